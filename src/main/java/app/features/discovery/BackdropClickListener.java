package app.features.discovery;

import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/** A tap on the dimmed backdrop closes the filter popup without applying it. */
public class BackdropClickListener implements View.OnClickListener {
    public final DiscoverPeopleActivity activity;

    public BackdropClickListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideFilterPopup();
    }
}
