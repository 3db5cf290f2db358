package app.shared.core.ui.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

/** The arrow of "show previous": loads the page of older comments. */
public class ShowPreviousIconClickListener implements View.OnClickListener {
    public final PostDetailActivity activity;

    public ShowPreviousIconClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLoadMore();
    }
}
