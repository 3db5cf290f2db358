package app.shared.common.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * When the footer grows or shrinks (a longer message, a link preview), a chat that showed its
 * newest message keeps showing it, and the shadow above the footer shows while newer rows are
 * hidden below.
 */
public class FooterLayoutListener implements View.OnLayoutChangeListener {
    public final ChatActivity activity;

    public FooterLayoutListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top == oldBottom - oldTop) return;
        int last = activity.messageListView.getCount() - 1;
        boolean atEnd = activity.messageListView.getLastVisiblePosition() >= last - 1;
        if (atEnd) {
            activity.messageListView.setSelection(last);
        }
        activity.shadowImage.setVisibility(atEnd ? View.GONE : View.VISIBLE);
    }
}
