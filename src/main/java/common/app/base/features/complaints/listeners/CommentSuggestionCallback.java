package common.app.base.features.complaints.listeners;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/**
 * The comment row answers when the screen shows a complaint post (not a ticket): the same edit,
 * reply, like, delete and report as for ticket comments, on the post's comments.
 */
public class CommentSuggestionCallback extends CommentActionListener {

    public CommentSuggestionCallback(ComplaintDetailActivity activity) {
        super(activity);
    }
}
