package common.app.base.features.complaints.listeners;

import android.view.View;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/** The arrow of "show previous": loads the page of older comments. */
public class PreviousLinkClickListener implements View.OnClickListener {
    public final ComplaintDetailActivity activity;

    public PreviousLinkClickListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLoadMore();
    }
}
