/*
 * Handles taps on the browser screen's overflow popup. It opens the current page in an external
 * app, copies its link, or steps the web view back or forward, then closes the popup. It reads the
 * activity's url and webView fields directly, so both must be set before the menu can be used.
 */
package app.drawer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.common.activity.BrowserActivity;

public class BrowserMenuListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final BrowserActivity activity;

    public BrowserMenuListener(BrowserActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }


    @Override
    public void onClick(View v) {
        // Unrecognised ids fall to the default branch, so every tap still reaches the dismiss call
        // after the switch.
        switch (v.getId()) {
            case R.id.menu_open_in_browser:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.url)));
                break;

            case R.id.menu_copy_link:
                // The link is placed on the clipboard as plain text under the label URL, and a
                // short toast confirms the copy.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                //noinspection ConstantConditions
                clipboard.setPrimaryClip(ClipData.newPlainText("URL", activity.url));
                Toast.makeText(activity, R.string.browser_link_copy_msg, Toast.LENGTH_SHORT).show();
                break;

            case R.id.browser_action_back:
                // Back and forward are guarded by canGoBack and canGoForward, so at either end of
                // the history the tap only closes the popup.
                if(activity.webView.canGoBack()){
                    activity.webView.goBack();
                }
                break;

            case R.id.browser_action_forward:
                if (activity.webView.canGoForward()){
                    activity.webView.goForward();
                }
                break;

            default:
                break;
        }
        // The popup is dismissed after the switch, so it closes for every item, including ids the
        // switch does not handle.
        popupWindow.dismiss();
    }
}
