/*
 * Click handler that shows the dialog held by its complaint card, so that dialog must exist on the
 * card before the first click.
 */
package app.complaints.cardview.listeners;

import android.view.View;

import com.fenroza.app.features.complaints.cardview.ComplaintCardView;

public final class ComplaintDialogListener implements View.OnClickListener {
    public final ComplaintCardView cardView;

    public ComplaintDialogListener(ComplaintCardView complaintCardView) {
        this.cardView = complaintCardView;
    }

    @Override
    public final void onClick(View view) {
        this.cardView.dialog.show();
    }
}
