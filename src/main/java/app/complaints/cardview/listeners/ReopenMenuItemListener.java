/*
 * Handles the card's popup menu: choosing the re-open item sets the complaint's status to the
 * localized open-status string through the card.
 */
package app.complaints.cardview.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.features.complaints.cardview.ComplaintCardView;

public final class ReopenMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ComplaintCardView cardView;

    public ReopenMenuItemListener(ComplaintCardView complaintCardView) {
        this.cardView = complaintCardView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ComplaintCardView complaintCardView = this.cardView;
        if (menuItem.getItemId() == R.id.re_open) {
            complaintCardView.changeStatus(complaintCardView.getContext().getString(R.string.complaint_status_open));
        }
        // Returns false for every item, including re-open, so the click is reported as not
        // consumed.
        return false;
    }
}
