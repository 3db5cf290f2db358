/*
 * Checks that WebViewActivity shows the title extra in its header, loads the webURL extra in its
 * WebView, and finishes when the back button is clicked.
 */
package com.fenroza.app.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ff21.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageUnderItsTitleAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webURL", "https://example.org/terms").putExtra("title", "Terms");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // The header shows the title extra as it was passed.
        assertEquals("Terms", ((TextView) activity.findViewById(R.id.headerTextView)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        // The WebView loads the webURL extra unchanged.
        assertEquals("https://example.org/terms", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.back_button).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
