/*
 * Shows a meetup in the feed and keeps that display current as time passes and as the user joins
 * or leaves. The constructor inflates and binds the views and wires the taps. bind fills the text,
 * place, privacy and free places, then calls showAttendees, showTime and updateActionButton. While
 * the meetup runs, showTime posts itself back on the main-thread handler every second. Attaching
 * to the window registers the card on EventBus and refreshes the time, detaching unregisters it
 * and stops the countdown, and the event handlers change the shared MeetupsItem in place and
 * redraw.
 */
package com.fenroza.app.features.feed.cardview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.datamodel.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.meetups.model.MeetupsItem;
import app.prefs.AppConfig;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.view.listeners.events.MeetupExpiredEvent;
import app.view.listeners.events.MeetupGoingEvent;
import app.view.listeners.events.MeetupIdEvent;
import app.view.listeners.events.UserDeleteMeetupEvent;
import butterknife.BindView;
import butterknife.ButterKnife;
import common.config.FeatureFlags;

/**
 * A meetup in the meetups feed: its activity image, title and text, where (and how far) and when,
 * who is going and the free places. Before the start it shows the date and time, while it runs a
 * countdown to its end. Join (or Going) opens the meetup's page, where the user joins or leaves;
 * the card follows those changes through the meetup events. The host can edit it from here, and
 * anyone can share it.
 */
public class FeedMeetupCardView extends LinearLayout {
    /**
     * The details and edit screens are opened by class name.
     */
    private static final String MEETUP_SCREEN = "com.fenroza.app.features.meetups.MeetupDetailsActivity";
    private static final String EDIT_SCREEN = "com.fenroza.app.features.meetups.CreateMeetupActivity";

    @BindView(R.id.meetup_share) public ImageView shareIcon;
    @BindView(R.id.txt_meetup_card_message_1) public TextView txtMeetupMessage1;
    @BindView(R.id.txt_meetup_card_message_2) public TextView txtMeetupMessage2;
    @BindView(R.id.edit_btn) public TextView editMeetup;
    @BindView(R.id.txt_empty_slots) public TextView txtEmptySlots;
    @BindView(R.id.meetup_location) public TextView meetupLocation;
    @BindView(R.id.meetup_location_distance) public TextView meetupLocationDistance;
    @BindView(R.id.main_action_container) public FrameLayout mainActionContainer;
    @BindView(R.id.main_action) public TextView btnMainAction;
    @BindView(R.id.img_interest_image) public ImageView imgInterestImage;
    @BindView(R.id.meetup_attending_row) public OverlappingQueueLayout overlappingQueueLayout;
    @BindView(R.id.meetup_privacy) public TextView meetupPrivacy;
    @BindView(R.id.layout_time_details) public LinearLayout timeDetailll;
    @BindView(R.id.start_date) public TextView eventDate;
    @BindView(R.id.event_time) public TextView eventTime;
    @BindView(R.id.ends_timer) public TextView endsTimer;
    @BindView(R.id.ends_in_text) public TextView endsInText;
    @BindView(R.id.edit_btn_upcoming) public ThemeTextView editButtonUpcoming;
    @BindView(R.id.linearlayout_location_info) public LinearLayout linearLayoutLocationContainer;

    /**
     * The item is changed in place by the event handlers, so anything else holding the same object
     * sees the new going state and counts.
     */
    public MeetupsItem meetup;
    /**
     * Runs on the main looper, so each countdown tick updates the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick calls showTime again, which posts the next tick only while the meetup is live.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            showTime();
        }
    };

    public FeedMeetupCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_feed_meetup, this);
        ButterKnife.bind(this, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both a tap on the card and the main action open the meetup's page; joining and leaving
        // happen there.
        setOnClickListener(v -> openMeetup());
        mainActionContainer.setOnClickListener(v -> openMeetup());
        shareIcon.setOnClickListener(v -> share());
        editMeetup.setOnClickListener(v -> edit());
        editButtonUpcoming.setOnClickListener(v -> edit());
    }

    public void bind(MeetupsItem item) {
        meetup = item;
        // Uses the title, then the activity's name, then "".
        txtMeetupMessage1.setText(item.getTitle() != null && !item.getTitle().isEmpty() ? item.getTitle()
                : item.getMeetupActivity() != null ? item.getMeetupActivity().getName() : "");
        txtMeetupMessage2.setText(item.getText());
        txtMeetupMessage2.setVisibility(item.getText() == null || item.getText().isEmpty() ? GONE : VISIBLE);
        AppUtils.loadImageDefault(imgInterestImage, item.getImage());

        // With the flag on, the full address is used when present, else the city; the distance
        // shows only with the flag off and above 0.
        String place = FeatureFlags.useFullAddress() && item.getAddress() != null ? item.getAddress() : item.getCity();
        linearLayoutLocationContainer.setVisibility(place == null || place.isEmpty() ? GONE : VISIBLE);
        meetupLocation.setText(place);
        boolean showDistance = !FeatureFlags.useFullAddress() && item.getMeetupDistance() > 0;
        meetupLocationDistance.setVisibility(showDistance ? VISIBLE : GONE);
        // Formatted in the device locale even when hidden; for example 3.26 gives "3.3 km", and
        // some locales use a decimal comma.
        meetupLocationDistance.setText(String.format(Locale.getDefault(), "%.1f km", item.getMeetupDistance()));

        // Any privacy value other than private, women only or men only shows as public.
        meetupPrivacy.setText("PRIVATE".equals(item.getPrivacy()) ? R.string.meetup_card_private
                : MeetupsItem.WOMEN_ONLY.equals(item.getPrivacy()) ? R.string.meetup_card_women_only
                : MeetupsItem.MEN_ONLY.equals(item.getPrivacy()) ? R.string.meetup_card_men_only : R.string.meetup_card_public);
        // For example, a maximum of 10 with 7 going shows 3 free places; a maximum of 0, or a full
        // meetup, hides the text; the count is clamped to 0 so more people going than the maximum
        // never gives a negative plural.
        int free = item.getMaxNumOfParticipants() - item.getNumGoing();
        txtEmptySlots.setVisibility(item.getMaxNumOfParticipants() > 0 && free > 0 ? VISIBLE : GONE);
        txtEmptySlots.setText(getResources().getQuantityString(R.plurals.meetup_card_free_places, Math.max(free, 0), Math.max(free, 0)));

        showAttendees();
        showTime();
        updateActionButton();
    }

    private boolean isHost() {
        // The user is the host when the creator's id is the current user's id.
        return meetup.getCreatedBy() != null && UserPrefs.isCurrentUserId(meetup.getCreatedBy().id);
    }

    /** Upcoming: its day and time (host: edit); running: the time left; over: "Ended". */
    private void showTime() {
        // Any pending tick is removed first, so repeated calls from bind, attach and the events
        // never leave two countdowns running.
        handler.removeCallbacks(countdown);
        // Without both a start and an end time, the time row is hidden and no countdown starts.
        if (meetup.getStartTime() == null || meetup.getEndTime() == null) {
            timeDetailll.setVisibility(GONE);
            return;
        }
        // An expired flag overrides the computed status; any status other than UPCOMING or LIVE is
        // shown as ended.
        String status = meetup.isExpired() ? "ENDED" : AppUtils.getEventStatus(meetup.getStartTime(), meetup.getEndTime());
        timeDetailll.setVisibility(VISIBLE);
        boolean upcoming = status.equals("UPCOMING");
        eventDate.setVisibility(upcoming ? VISIBLE : GONE);
        eventTime.setVisibility(upcoming ? VISIBLE : GONE);
        // The host gets one edit button beside the date before the start and the other while the
        // meetup runs; neither shows once it has ended.
        editButtonUpcoming.setVisibility(upcoming && isHost() ? VISIBLE : GONE);
        editMeetup.setVisibility(status.equals("LIVE") && isHost() ? VISIBLE : GONE);
        endsInText.setVisibility(upcoming ? GONE : VISIBLE);
        endsTimer.setVisibility(status.equals("LIVE") ? VISIBLE : GONE);
        if (upcoming) {
            eventDate.setText(AppUtils.formatEventDate(meetup.getStartTime(), meetup.getEndTime()));
            // The parsed start time is formatted in the device's default time zone and locale.
            eventTime.setText(new SimpleDateFormat("h:mm a", Locale.getDefault()).format(AppUtils.parseUtcDate(meetup.getStartTime())));
        } else if (status.equals("LIVE")) {
            int left = AppUtils.getSecondsUntil(meetup.getEndTime());
            endsInText.setText(R.string.meetup_card_ends_in);
            // For example, 3725 seconds left shows 1:02:05; hours do not wrap, so 26 hours left
            // shows 26:00:00.
            endsTimer.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
            // Reposts each second only on the LIVE branch, so the countdown stops by itself once
            // the meetup ends.
            handler.postDelayed(countdown, 1000);
        } else {
            endsInText.setText(R.string.meetup_card_ended);
        }
    }

    private void showAttendees() {
        overlappingQueueLayout.removeAllViews();
        if (meetup.getUsersGoing() == null) {
            return;
        }
        // One 28 dp avatar per user going, rebuilt from scratch on each bind.
        int size = AppUtils.dpToPx(getContext(), 28);
        for (User user : meetup.getUsersGoing()) {
            CircularImageView face = new CircularImageView(getContext());
            face.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            AppUtils.loadProfileImage(face, user.profilePicture);
            overlappingQueueLayout.addView(face);
        }
    }

    public final void updateActionButton() {
        // The meetup counts as ended when it is flagged expired or when its end time has passed.
        boolean ended = meetup.isExpired() || (meetup.getEndTime() != null
                && AppUtils.getEventStatus(meetup.getStartTime(), meetup.getEndTime()).equals("ENDED"));
        btnMainAction.setText(ended ? R.string.meetup_card_ended : meetup.isGoing() ? R.string.meetup_card_going : R.string.meetup_card_join);
        btnMainAction.setSelected(meetup.isGoing());
        // Only the main action is disabled once the meetup has ended; a tap on the card still
        // opens the meetup.
        mainActionContainer.setEnabled(!ended);
    }

    private void openMeetup() {
        // Guards taps that arrive before the first bind.
        if (meetup == null) {
            return;
        }
        getContext().startActivity(new Intent().setClassName(getContext(), MEETUP_SCREEN).putExtra("meetupId", meetup.getId()));
    }

    private void edit() {
        getContext().startActivity(new Intent().setClassName(getContext(), EDIT_SCREEN)
                .putExtra("argPostId", meetup.getId())
                .putExtra("argMeetupEditFromDetailScreen", false));
    }

    private void share() {
        // The meetup's share text goes through the system chooser.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, meetup.getShareText());
        getContext().startActivity(Intent.createChooser(send, getContext().getString(R.string.share_via)));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects registering the same subscriber twice, so the card checks first when it
        // is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Time has passed while the card was detached and its countdown was stopped, so the time
        // and the button are recomputed.
        if (meetup != null) {
            showTime();
            updateActionButton();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering and removing the tick keep a detached card from receiving events or
        // ticking.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(countdown);
        super.onDetachedFromWindow();
    }

    /** The user now goes to this meetup: it counts them among the people going. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserJoinMeetupEvent(MeetupGoingEvent event) {
        // Ignores events for other meetups, and events when the user already counts as going, so a
        // repeated event does not count them twice.
        if (meetup == null || !event.meetupId.equals(meetup.getId()) || meetup.isGoing()) {
            return;
        }
        meetup.setIsGoing(true);
        // The count goes up by one, the current user is added when both the user and the list
        // exist, and bind redraws everything from the changed item.
        meetup.setNumGoing(meetup.getNumGoing() + 1);
        User me = AppConfig.getCurrentUser();
        if (me != null && meetup.getUsersGoing() != null) {
            meetup.getUsersGoing().add(me);
        }
        bind(meetup);
    }

    /** The user left this meetup. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveMeetupEvent(MeetupIdEvent event) {
        if (meetup == null || !event.meetupId.equals(meetup.getId()) || !meetup.isGoing()) {
            return;
        }
        meetup.setIsGoing(false);
        // The count is clamped at 0, and the user is removed only if the list holds a User equal
        // to the current one.
        meetup.setNumGoing(Math.max(0, meetup.getNumGoing() - 1));
        if (meetup.getUsersGoing() != null) {
            meetup.getUsersGoing().remove(AppConfig.getCurrentUser());
        }
        bind(meetup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetupExpired(MeetupExpiredEvent event) {
        // Once expired, showTime shows "Ended" and stops the countdown, and the main action shows
        // Ended and is disabled.
        if (meetup != null && event.meetupId.equals(meetup.getId())) {
            meetup.setIsExpired(true);
            showTime();
            updateActionButton();
        }
    }

    /** A meetup of the user's was deleted; the event names none, so the card checks its own is still shown right. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeleteMeetupEvent(UserDeleteMeetupEvent event) {
        // Only the action button is re-evaluated from the item's current state.
        if (meetup != null) {
            updateActionButton();
        }
    }
}
