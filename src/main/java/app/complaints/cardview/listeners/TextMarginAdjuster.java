/*
 * Runnable that sets the vertical margins of the card's text container from the title's line
 * count, then requests a new layout. A one-line title gets 8dp above and below, and any other
 * count gets 12dp.
 */
package app.complaints.cardview.listeners;

import android.widget.LinearLayout;

import app.prefs.AppUtils;

import com.fenroza.app.features.complaints.cardview.ComplaintCardView;

public class TextMarginAdjuster implements Runnable {
    public final ComplaintCardView cardView;

    public TextMarginAdjuster(ComplaintCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void run() {
        // getLineCount reports 0 until the title has a layout, so running this before layout takes
        // the 12dp branch.
        if (cardView.titleText.getLineCount() == 1) {
            int margin = AppUtils.dpToPx(cardView.getResources(), 8);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.textContainer.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, margin);
        } else {
            int margin = AppUtils.dpToPx(cardView.getResources(), 12);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.textContainer.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, margin);
        }
        // Editing the LayoutParams fields in place does not relayout by itself; requestLayout
        // applies the new margins.
        cardView.textContainer.requestLayout();
    }
}
