package app.core.base.place.checkin;

import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

/**
 * "People here": the people checked in at the place, once the place has loaded.
 */
public class CheckinPeopleClickListener implements View.OnClickListener {
    public final BusinessPlaceActivity activity;

    public CheckinPeopleClickListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.place != null) {
            BusinessPlaceActivity.openPeopleList(activity);
        }
    }
}
