/*
 * Confirmation dialog for closing the event editor: confirming finishes the CreateEventActivity,
 * while cancelling does nothing and leaves the editor open.
 */
package app.meetup.eventcard;

import android.content.Context;

import app.core.common.dialog.ConfirmDialog;

import com.fenroza.app.features.meetups.event.CreateEventActivity;

public class CreateEventCloseCallback extends ConfirmDialog {

    public final CreateEventActivity activity;

    public CreateEventCloseCallback(CreateEventActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
