/*
 * Holds the coordinates given at construction and, on a tap, sends them as a geo: URI to any app
 * that handles ACTION_VIEW; with no such app, the tap only logs the exception.
 */
package app.meetup.detailcard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import java.util.Locale;

/**
 * Opens the meetup's place in a maps app, with a pin at its coordinates.
 */
public class LocationClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;
    public final double lat;
    public final double lng;

    public LocationClickListener(MeetupDetailsCardView cardView, double lat, double lng) {
        this.cardView = cardView;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void onClick(View v) {
        // Locale.ENGLISH keeps '.' as the decimal mark, and %f gives six decimals, so 12.5 and
        // 77.25 become "12.500000,77.250000".
        String point = String.format(Locale.ENGLISH, "%f,%f", lat, lng);
        try {
            cardView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
