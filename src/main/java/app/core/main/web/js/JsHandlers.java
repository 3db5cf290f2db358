package app.core.main.web.js;

import android.webkit.JavascriptInterface;

import com.fenroza.app.common.activity.BrowserActivity;

/**
 * What the app's own web pages can ask of the in-app browser through window.appJsHandlers:
 * close the browser (e.g. when a payment is done) or share a link. Pages call these off the main
 * thread, so each runs on the browser's UI thread.
 */
public class JsHandlers {
    public BrowserActivity activity;

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(activity::finish);
    }

    @JavascriptInterface
    public void share(final String text) {
        activity.runOnUiThread(() -> app.core.base.share.ShareUtils.shareText(activity, "BROWSER_PAGE", text));
    }
}
