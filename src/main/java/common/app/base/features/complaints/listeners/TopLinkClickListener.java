package common.app.base.features.complaints.listeners;

import android.view.View;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/** The text of "show previous": loads the page of older comments. */
public class TopLinkClickListener implements View.OnClickListener {
    public final ComplaintDetailActivity activity;

    public TopLinkClickListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLoadMore();
    }
}
