/*
 * A tappable card showing one place, with selected and unselected looks. Tapping toggles selection
 * through setSelected, which restyles the card only while it is editable and, once construction is
 * done, sends an analytics event for each call. Place id, name and type are held for callers to
 * read back; setLocation sets the name and its label together, and setEditable locks the card in
 * its current state.
 */
package app.createpost.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LocationCardView extends LinearLayout implements View.OnClickListener {
    /**
     * Own selection flag; isSelected is overridden to return it instead of the View's built-in
     * selected state.
     */
    public boolean selected;
    public View layout;
    public ImageView unselectedIcon;
    public ImageView selectedIcon;
    public TextView locationText;
    public String placeId;
    public String placeName;
    public String placeType;
    public boolean editable = true;
    public View container;
    private boolean trackSelection;

    public LocationCardView(Context context) {
        super(context);
        container = LayoutInflater.from(context).inflate(R.layout.cardview_add_location, this);
        layout = container.findViewById(R.id.location_layout);
        locationText = container.findViewById(R.id.location_text);
        selectedIcon = container.findViewById(R.id.location_selected);
        unselectedIcon = container.findViewById(R.id.location_unselected);
        // The initial state is set before selections are tracked, so construction sends no
        // analytics event.
        setSelected(false);
        trackSelection = true;
        container.setOnClickListener(this);
    }

    public String getPlaceType() {
        return placeType;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }


    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void onClick(View v) {
        // Toggles from the card's own flag; when the card is not editable this leaves the state
        // unchanged but still sends an event.
        setSelected(!selected);
    }

    @Override
    public void setSelected(boolean bool) {
        // Non-editable cards keep both their state and their look; the tracking part of the method
        // still runs.
        if (editable) {
            selected = bool;
            if (bool) {
                layout.setBackgroundResource(R.drawable.invited_people_card_going_bg);
                selectedIcon.setVisibility(View.VISIBLE);
                selectedIcon.setImageResource(R.drawable.selected_location_circle);
                unselectedIcon.setVisibility(View.GONE);
                // Selected text is white on the selected background; unselected text returns to
                // gray.
                locationText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                layout.setBackgroundResource(R.drawable.invited_people_card_bg);

                selectedIcon.setVisibility(View.GONE);
                unselectedIcon.setVisibility(View.VISIBLE);
                locationText.setTextColor(Color.parseColor("#666666"));
            }
        }
        if (!trackSelection) {
            return;
        }
        // The event action is SELECT_ followed by the card's placeType, under the CREATE_POST
        // category; the context's application must be FenrozaApp for this cast to hold.
        Tracker tracker = ((FenrozaApp) getContext().getApplicationContext()).getTracker();
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.set("&ec", "CREATE_POST");
        eventBuilder.set("&ea", "SELECT_" + placeType);
        tracker.send(eventBuilder.build());
    }

    public void setLocation(String location) {
        placeName = location;
        locationText.setText(location);
    }

    /**
     * Hides or shows only the inner layout; the card view itself keeps its own visibility.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Locking a selected card swaps in the unchangeable icon; setSelected will not restyle it
        // until editable is set again, and unlocking alone does not restore the normal icon.
        if (!editable && selected) {
            selectedIcon.setImageResource(R.drawable.selected_location_circle_unchangable);
        }
    }
}
