/*
 * Posts the text currently in the card's reply field as a new comment through
 * ComplaintCardView.postComment.
 */
package app.complaints.cardview.listeners;

import android.view.View;

import com.fenroza.app.features.complaints.cardview.ComplaintCardView;

public class ReplySubmitClickListener implements View.OnClickListener {
    public final ComplaintCardView cardView;

    public ReplySubmitClickListener(ComplaintCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view) {
        // A NullPointerException thrown while reading the field or posting is caught and
        // discarded, so the click just ends.
        try {
            ComplaintCardView.postComment( cardView,cardView.replyInput.getText().toString());
        } catch (NullPointerException e) {

        }
    }
}
