package app.shared.core.ui.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

/** The label of "show previous": loads the page of older comments. */
public class ShowPreviousLabelClickListener implements View.OnClickListener {
    public final PostDetailActivity activity;

    public ShowPreviousLabelClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLoadMore();
    }
}
