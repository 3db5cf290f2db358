package app.client.core.features.meetups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Gives the list's top spacer the pinned-questions bar's height once both are laid out, so the
 * first messages are not hidden under the bar.
 */
public class EmptyHeaderSetup implements Runnable {
    public final LiveMeetupActivity activity;
    public final View header;

    public EmptyHeaderSetup(LiveMeetupActivity activity, View header) {
        this.activity = activity;
        this.header = header;
    }

    @Override
    public void run() {
        int height = activity.liveChatQuestionsBar.getVisibility() == View.GONE ? 0 : activity.liveChatQuestionsBar.getHeight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        header.setLayoutParams(params);
    }
}
