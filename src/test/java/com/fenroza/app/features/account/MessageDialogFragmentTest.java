/*
 * Shows the message dialog fragment on a bare FragmentActivity, with its arguments set through a
 * Bundle. It checks that the message renders without HTML tags and that the close icon hides when
 * ARG_SHOW_CLOSE_ICON is false. It then checks that tapping the call to action calls the listener
 * and dismisses the dialog.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import core.app.main.features.dialogs.DialogCtaListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogFragmentTest {

    @Test
    public void showsTheMessageAndItsCallToActionRunsAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("ARG_TITLE", "Welcome");
        args.putString("ARG_MESSAGE", "Say <b>hi</b> to your neighbours");
        args.putString("ARG_CTA_TEXT", "Let's go");
        args.putBoolean("ARG_SHOW_CLOSE_ICON", false);
        dialog.setArguments(args);
        // A one-element array lets the anonymous listener record the click, since a captured local
        // must be effectively final.
        final boolean[] clicked = {false};
        // The listener is assigned before show, so it is in place by the time the call to action
        // can be tapped.
        dialog.listener = new DialogCtaListener() {
            @Override
            public void onCtaClicked() {
                clicked[0] = true;
            }
        };
        dialog.show(activity.getSupportFragmentManager(), MessageDialogFragment.TAG);
        // Idling the main looper runs the fragment transaction, so the dialog's views exist before
        // they are read.
        ShadowLooper.idleMainLooper();

        assertEquals("Say hi to your neighbours", dialog.message.getText().toString());
        assertEquals(View.GONE, dialog.closeIcon.getVisibility());
        dialog.cta.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(clicked[0]);
        // Either outcome counts as closed: the dialog may be gone entirely, or still exist but no
        // longer be showing.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
