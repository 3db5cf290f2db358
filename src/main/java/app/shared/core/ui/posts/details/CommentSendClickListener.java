package app.shared.core.ui.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

/** The send button of an unlocked composer: posts (or saves the edit of) the typed comment. */
public class CommentSendClickListener implements View.OnClickListener {
    public final PostDetailActivity activity;

    public CommentSendClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitComment(activity.commentEditText.getText().toString(), "");
    }
}
