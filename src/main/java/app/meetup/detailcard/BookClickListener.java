/*
 * On a tap, reads the meetup's booking link and opens it through an ACTION_VIEW intent; both a
 * missing link and a link no app can open end in the same "booking not open" toast.
 */
package app.meetup.detailcard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

/**
 * The Book button of a paid event: opens the event's booking page in the browser.
 */
public class BookClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public BookClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        String link = cardView.meetup.getBookingLink();
        if (TextUtils.isEmpty(link)) {
            FenrozaApp.showShortToast(cardView.getContext(), R.string.booking_not_open);
            return;
        }
        try {
            // Uri.parse accepts any string, so a link that no installed app can open shows up here
            // as ActivityNotFoundException rather than earlier.
            cardView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            FenrozaApp.showShortToast(cardView.getContext(), R.string.booking_not_open);
        }
    }
}
