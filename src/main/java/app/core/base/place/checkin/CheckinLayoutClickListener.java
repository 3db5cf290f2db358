package app.core.base.place.checkin;

import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

/**
 * A tap on the place's bar brings the place's header back into view at the top of the feed.
 */
public class CheckinLayoutClickListener implements View.OnClickListener {
    public final BusinessPlaceActivity activity;

    public CheckinLayoutClickListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.feedList.smoothScrollToPosition(0);
    }
}
