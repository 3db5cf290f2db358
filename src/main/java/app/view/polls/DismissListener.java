package app.view.polls;

import android.view.View;
import android.widget.PopupWindow;

import com.fenroza.app.features.polls.PollsActivity;

/** When the filter popup goes away, so does the dimmed backdrop behind it. */
public class DismissListener implements PopupWindow.OnDismissListener {
    public final PollsActivity activity;
    public final View backDrop;

    public DismissListener(PollsActivity activity, View backDrop) {
        this.activity = activity;
        this.backDrop = backDrop;
    }

    @Override
    public void onDismiss() {
        backDrop.setVisibility(View.GONE);
    }
}
