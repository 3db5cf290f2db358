/*
 * Checks how BrowserActivity builds the address it loads from the keyWebUrl extra and the tokens
 * kept in UserPrefs. A <HOUSE_MONK_TOKEN> placeholder in the address is replaced with the stored
 * house_monk_token. When is_fenroza_web_url is set, the stored KEY_SOCKET_IO_TOKEN is added as an
 * auth_token query, both on the first load and on later links under the same host, but not on
 * links to other hosts. The header menu's copy-link item puts the loaded address on the clipboard,
 * shows a toast and closes the menu.
 */
package com.fenroza.app.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.ff21.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.prefs.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void fillsTheUsersTokenIntoTheAddressAndCopiesTheLink() {
        UserPrefs.editor.putString("house_monk_token", "tok42").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("keyWebUrl", "https://pay.example.org/dues?token=<HOUSE_MONK_TOKEN>");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

        // The placeholder has become the stored token, tok42.
        assertEquals("https://pay.example.org/dues?token=tok42", shadowOf(activity.webView).getLastLoadedUrl());

        activity.findViewById(R.id.header_menu).performClick();
        // The header menu is a PopupWindow outside the activity's view tree, so it is found
        // through the application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_copy_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pay.example.org/dues?token=tok42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.browser_link_copy_msg), ShadowToast.getTextOfLatestToast());
        // The menu closes once the link is copied.
        assertEquals(false, menu.isShowing());
    }

    @Test
    public void addsTheSignInTokenToTheAppsOwnPages() {
        UserPrefs.editor.putString("KEY_SOCKET_IO_TOKEN", "s3cr3t").commit();
        // The own-site flag is passed as the string "true", not as a boolean extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("keyWebUrl", "https://web.example.org/events")
                .putExtra("is_fenroza_web_url", "true");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

        // A slash is added to the path before the query: /events becomes
        // /events/?auth_token=s3cr3t.
        assertEquals("https://web.example.org/events/?auth_token=s3cr3t",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void keepsTheSignInTokenFromOtherSitesTheUserFollows() {
        UserPrefs.editor.putString("KEY_SOCKET_IO_TOKEN", "s3cr3t").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("keyWebUrl", "https://web.example.org/events")
                .putExtra("is_fenroza_web_url", "true");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

        // Calls the WebViewClient the way the WebView does when a link is followed, then reads
        // which address the activity loaded.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://tickets.example.net/buy");
        // A link to another host loads unchanged, with no token.
        assertEquals("https://tickets.example.net/buy", shadowOf(activity.webView).getLastLoadedUrl());

        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://web.example.org/events/7");
        // A link back under the app's own host gets the token again, in the same /?auth_token=
        // form.
        assertEquals("https://web.example.org/events/7/?auth_token=s3cr3t", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
