package app.shared.core.ui.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

/** The send button as the screen opens: posts (or saves the edit of) the typed comment. */
public class SendClickListener implements View.OnClickListener {
    public final PostDetailActivity activity;

    public SendClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new CommentSendClickListener(activity).onClick(view);
    }
}
