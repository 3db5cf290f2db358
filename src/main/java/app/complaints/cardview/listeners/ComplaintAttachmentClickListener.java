/*
 * Opens the attachment held by a complaint card when the bound view is clicked, using the card's
 * own context.
 */
package app.complaints.cardview.listeners;

import android.view.View;

import com.fenroza.app.features.complaints.cardview.ComplaintCardView;

public final class ComplaintAttachmentClickListener implements View.OnClickListener {
    public final ComplaintCardView cardView;

    public ComplaintAttachmentClickListener(ComplaintCardView complaintCardView) {
        this.cardView = complaintCardView;
    }

    @Override
    public final void onClick(View view) {
        ComplaintCardView complaintCardView = this.cardView;
        // A card with no attachment ignores the click.
        if (complaintCardView.attachment != null) {
            complaintCardView.openAttachment(complaintCardView.getContext(), complaintCardView.attachment);
        }
    }
}
