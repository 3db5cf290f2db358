package app.features.discovery;

import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/** The header's back arrow: as the back key, it first closes an open filter popup. */
public class BackButtonListener implements View.OnClickListener {
    public final DiscoverPeopleActivity activity;

    public BackButtonListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
