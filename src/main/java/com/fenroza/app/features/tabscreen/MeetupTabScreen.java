package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.meetups.model.MeetupsItem;
import app.prefs.UserPrefs;
import app.view.listeners.events.MeetupEditedEvent;
import app.view.listeners.events.MeetupGoingEvent;
import app.view.listeners.events.MeetupIdEvent;
import app.view.listeners.events.MeetupObjectEvent;
import app.view.listeners.events.PlaceEvent;
import app.view.listeners.events.UserDeleteMeetupEvent;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.FeedEventCardView;
import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The meetup tab: the community's upcoming meetups near the user, newest first, each with its
 * activity, place, time and how many are going; a tap opens the meetup. Joins, leaves, edits and
 * deletions made elsewhere show here at once.
 */
public class MeetupTabScreen extends ListTabScreen {

    public SwipeRefreshLayout meetupFeedSwipeRefreshLayout;
    public View emptyMeetupFeedCardView;

    public MeetupTabScreen(Context context) {
        super(context);
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        meetupFeedSwipeRefreshLayout = swipeRefreshLayout;
        emptyMeetupFeedCardView = emptyView;
    }

    @Override
    public String getHeaderTitle() {
        return UserPrefs.prefs.getString("meetup_tab_header", getContext().getString(R.string.default_meetup_tab_header));
    }

    @Override
    public Call<JsonElement> request(int page) {
        return ServiceManager.apiService.getMeetupFeed(page);
    }

    @Override
    public String itemsKey() {
        return "meetups";
    }

    @Override
    public int emptyTextRes() {
        return R.string.empty_meetup_feed;
    }

    /** Each meetup shows on its feed card: an event (made by an admin) on the event card. */
    @Override
    public View createRowView(ViewGroup parent) {
        FrameLayout box = new FrameLayout(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    @Override
    public void bindRow(Row row, JsonObject meetup) {
        MeetupsItem item = MeetupsItem.initilize(meetup);
        ViewGroup box = (ViewGroup) row.itemView;
        box.removeAllViews();
        if (item.isAdminCreated()) {
            FeedEventCardView card = new FeedEventCardView(getContext());
            box.addView(card);
            card.bind(item);
        } else {
            FeedMeetupCardView card = new FeedMeetupCardView(getContext());
            box.addView(card);
            card.bind(item);
        }
    }

    @Override
    public void onRowClick(JsonObject meetup) {
        Intent intent = new Intent().setClassName(getContext(), "com.fenroza.app.features.meetups.MeetupDetailsActivity");
        intent.putExtra("meetupId", string(meetup, "id"));
        getContext().startActivity(intent);
    }

    @Override
    public void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userJoinEvent(MeetupGoingEvent event) {
        if (event.created) {
            // A meetup the user just created is not in the feed yet.
            reloadIfIdle();
            return;
        }
        updateGoing(event.meetupId, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLeaveEvent(MeetupIdEvent event) {
        updateGoing(event.meetupId, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userDeleteEvent(UserDeleteMeetupEvent event) {
        reloadIfIdle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEditEvent(MeetupEditedEvent event) {
        reloadIfIdle();
    }

    /** A meetup match came back: the matched meetup is in the feed once it reloads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchMeetupApiResponse(MeetupObjectEvent event) {
        if (event.meetup != null) {
            reloadIfIdle();
        }
    }

    /** The user's place changed, so the meetups near them did too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserLocation(PlaceEvent event) {
        reloadIfIdle();
    }

    /** With the place now known, an empty feed is asked for again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationAccessGranted(PlaceEvent event) {
        if (items.size() == 0) {
            reloadIfIdle();
        }
    }

    private void reloadIfIdle() {
        if (!loading) {
            refresh();
        }
    }

    private void updateGoing(String meetupId, boolean going) {
        JsonObject meetup = findItem(meetupId);
        if (meetup == null || (meetup.has("is_going") && meetup.get("is_going").getAsBoolean() == going)) {
            return;
        }
        meetup.addProperty("is_going", going);
        meetup.addProperty("num_going", Math.max(0, number(meetup, "num_going") + (going ? 1 : -1)));
        notifyItemChanged(meetupId);
    }
}
