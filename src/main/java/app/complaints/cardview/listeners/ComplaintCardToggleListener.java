/*
 * Click handler that asks its complaint card to toggle, passing false as the toggle argument on
 * every click.
 */
package app.complaints.cardview.listeners;

import android.view.View;

import com.fenroza.app.features.complaints.cardview.ComplaintCardView;

public final class ComplaintCardToggleListener implements View.OnClickListener {
    public final ComplaintCardView cardView;

    public ComplaintCardToggleListener(ComplaintCardView complaintCardView) {
        this.cardView = complaintCardView;
    }

    @Override
    public final void onClick(View view) {
        this.cardView.toggle( false);
    }
}
