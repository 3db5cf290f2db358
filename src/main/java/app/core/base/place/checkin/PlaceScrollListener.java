package app.core.base.place.checkin;

import android.widget.AbsListView;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.fenroza.app.network.ServiceManager;

/**
 * Darkens the place's header as the feed scrolls over it, and asks for the next page of the
 * conversation when the feed nears its end.
 */
public class PlaceScrollListener implements AbsListView.OnScrollListener {
    public final BusinessPlaceActivity activity;

    public PlaceScrollListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        BusinessPlaceActivity.updateOverlayAlpha(activity, activity.feedList.getCurrentScrollY());
        PlaceFeedAdapter adapter = activity.getFeedAdapter();
        if (adapter != null && adapter.hasMore && !adapter.loading && adapter.getCount() > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - 3) {
            adapter.loading = true;
            ServiceManager.api.getPlaceConversations(activity.placeId, ++activity.conversationPage)
                    .enqueue(new PlaceConversationsCallback(activity));
        }
    }
}
