package app.features.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.CommentSuggestionsLayout;

/** The close icon of the comment suggestions: tells the layout's listener to close them. */
public class CommentCloseListener implements View.OnClickListener {
    public final CommentSuggestionsLayout layout;

    public CommentCloseListener(CommentSuggestionsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.listener != null) {
            layout.listener.close();
        }
    }
}
