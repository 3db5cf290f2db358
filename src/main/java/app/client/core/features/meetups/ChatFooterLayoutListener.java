package app.client.core.features.meetups;

import android.view.View;
import android.widget.ListView;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * When the input grows or shrinks (more lines, the reply bar, a link preview), a reader at the end
 * of the chat stays at its end.
 */
public class ChatFooterLayoutListener implements View.OnLayoutChangeListener {
    public final LiveMeetupActivity activity;

    public ChatFooterLayoutListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top == oldBottom - oldTop) {
            return;
        }
        ListView list = activity.messagesListView;
        if (list.getLastVisiblePosition() >= list.getCount() - 2) {
            list.post(() -> list.setSelection(list.getCount() - 1));
        }
    }
}
