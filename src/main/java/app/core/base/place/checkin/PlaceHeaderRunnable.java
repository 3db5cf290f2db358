package app.core.base.place.checkin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

/**
 * Once laid out, the feed's first (empty) header takes the height of the bars over the feed, so the
 * place's header starts below them.
 */
public class PlaceHeaderRunnable implements Runnable {
    public final BusinessPlaceActivity activity;
    public final View fakeHeader;
    public final View placeBar;

    public PlaceHeaderRunnable(BusinessPlaceActivity activity, View fakeHeader, View placeBar) {
        this.activity = activity;
        this.fakeHeader = fakeHeader;
        this.placeBar = placeBar;
    }

    @Override
    public void run() {
        int height = activity.checkinHeader.getHeight();
        ViewGroup.LayoutParams params = fakeHeader.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        fakeHeader.setLayoutParams(params);
        fakeHeader.setMinimumHeight(height);
        BusinessPlaceActivity.updateOverlayAlpha(activity, activity.feedList.getCurrentScrollY());
    }
}
