/*
 * A click opens people discovery through DiscoverPeopleActivity.launchWithFilter, passing a
 * user-tag filter type, the localized celebrities title and the CELEBRITY tag.
 */
package app.features.discovery;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/** The celebrities card: opens discovery for the members tagged CELEBRITY. */
public class CelebrityClickListener implements View.OnClickListener {
    public final DiscoverPeopleActivity activity;

    public CelebrityClickListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoverPeopleActivity.launchWithFilter(activity, "FILTER_TYPE_USER_TAG", activity.getString(R.string.celebrities), "CELEBRITY");
    }
}
