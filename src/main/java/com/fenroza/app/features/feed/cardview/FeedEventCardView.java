/*
 * Shows one meetup as a feed card. bind copies the item's title, image, location, event type,
 * dates, host and attendees into the inflated views, then chooses the main action button's look
 * and click listener from the item's state and the stored user key and gender. For an item whose
 * date text reads "Ongoing", a java.util.Timer refreshes a "for the next N minutes/hours" line
 * every fifteen minutes and switches to an ended message when time runs out. While attached, the
 * card listens on the default EventBus and refreshes the button, and on a leave event also the
 * attendee text and countdown. Clicks go to listener objects that are each given this view.
 */
package com.fenroza.app.features.feed.cardview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.core.features.feed.cards.CardClickListener;
import app.base.core.features.feed.cards.DescriptionClickListener;
import app.base.core.features.feed.cards.FullHouseClickListener;
import app.base.core.features.feed.cards.HostClickListener;
import app.base.core.features.feed.cards.ImageClickListener;
import app.base.core.features.feed.cards.JoinAnimationListener;
import app.base.core.features.feed.cards.JoinClickListener;
import app.base.core.features.feed.cards.JoinMeetupCallback;
import app.base.core.features.feed.cards.JoineeClickListener;
import app.base.core.features.feed.cards.RejectedClickListener;
import app.base.core.features.feed.cards.RsvpClickListener;
import app.base.core.features.feed.cards.ShareClickListener;
import app.base.core.features.feed.cards.SwapMeetupListener;
import app.prefs.AppConfig;
import app.meetups.model.MeetupsItem;
import app.view.listeners.events.MeetupExpiredEvent;
import app.view.listeners.events.MeetupGoingEvent;
import app.view.listeners.events.MeetupIdEvent;
import app.view.listeners.events.UserDeleteMeetupEvent;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.custom.widgets.ProportionalLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.popup.GenericPopup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every field is public, and each listener and callback is built with this view as its argument,
 * so any of them can read or change the card's state.
 */
public class FeedEventCardView extends LinearLayout {

    public static final String TAG = FeedEventCardView.class.getSimpleName();

    // States of the main action button
    private static final int BTN_STATE_EXPIRED = 298;
    /**
     * These values are only compared with each other in updateActionButton; the numbers have no
     * other use in this class.
     */
    private static final int BTN_STATE_VIEW_TASK = 299;
    private static final int BTN_STATE_JOIN_TASK = 300;
    private static final int BTN_STATE_FULL_HOUSE = 301;

    @BindView(R.id.img_interest_image) public ImageView imgInterestImage;

    @BindView(R.id.text_view_event_title) public TextView textViewEventTitle;
    @BindView(R.id.text_view_event_description) public TextView textViewEventDescription;

    @BindView(R.id.text_view_event_member_count) public TextView textViewEventMemberCount;
    @BindView(R.id.overlapping_queue_layout) public OverlappingQueueLayout overlappingQueueLayout;
    @BindView(R.id.btn_main_action) public TextView btnMainAction;
    @BindView(R.id.main_action_container) public FrameLayout mainActionContainer;
    @BindView(R.id.text_view_event_date_time) public TextView textViewEventDateTime;
    @BindView(R.id.text_view_event_date) public TextView textViewEventDate;
    @BindView(R.id.text_view_event_duration) public ThemeTextView textViewEventDuration;
    @BindView(R.id.meetup_location_txt) public TextView meetupLocation;
    @BindView(R.id.meetup_location_distance) public TextView meetupLocationDistance;

    @BindView(R.id.imageView_host_image) public ImageView imageViewHostImage;
    @BindView(R.id.text_view_host_name) public TextView textViewHostName;
    @BindView(R.id.linear_layout_host_container) public LinearLayout linearLayoutHostContainer;

    @BindView(R.id.right_mark) public ImageView rsvpRightMark;
    @BindView(R.id.evevnt_meetup_share) public ImageView evevntMeetupShare;
    @BindView(R.id.proportional_layout) public ProportionalLayout proportionalLayout;
    @BindView(R.id.txt_empty_slots) public TextView txtEmptySlots;
    @BindView(R.id.txt_meetup_card_message_2) public TextView txtMeetupMessage2;
    @BindView(R.id.linear_layout_location) public LinearLayout linearLayoutLocation;
    @BindView(R.id.event_type) public TextView eventType;
    @BindView(R.id.event_dot) public ImageView eventDot;
    @BindView(R.id.event_payment) public TextView eventPayment;

    public boolean isEnabled = false;

    /**
     * Set in bind and read by most other methods, which assume it is non-null; only
     * onAttachedToWindow checks it for null first.
     */
    public MeetupsItem meetup;
    /**
     * Built by buildAttendingText or setNoUserAttendingText. This class puts it on no view
     * directly; setTimeAsText copies it as the start of the countdown line.
     */
    public SpannableStringBuilder attendeesText;
    /**
     * Loaded once in the constructor and reused for every bold span, except in
     * setNoUserAttendingText, which loads its own copy.
     */
    public Typeface boldTypeface;

    public boolean pendingFlag;
    /**
     * Set once a task is scheduled, so repeated startCountdown calls add no second task; only
     * stopTimer sets it back to false.
     */
    public boolean timerScheduled;
    /**
     * Decided in bind. It picks the wording: "is free" / "are free" while ongoing, "is looking to"
     * / "are looking to" otherwise.
     */
    public boolean isOngoing;
    /**
     * Seconds left until the end time, read again by the timer task on each tick.
     */
    public int remainingSeconds;

    /**
     * Created on demand in startCountdown. stopTimer and markEnded cancel it and set it to null;
     * the timer task cancels it too but leaves the field set.
     */
    public Timer countdownTimer;

    public String placeholder = "";

    public FeedEventCardView(Context context) {
        super(context);

        final Resources resources = context.getResources();

        // Inflating with this as the root attaches the layout's views as this card's children, and
        // ButterKnife can bind the fields only after that; if the order were reversed, the
        // @BindView fields would stay null and the calls below would throw.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.cardview_feed_event, this);
        ButterKnife.bind(this, view);

        // Taps on the description go to its own listener set below, because a clickable child
        // handles the touch itself.
        setOnClickListener(new CardClickListener(this));

        boldTypeface = TypefaceUtils.load(resources.getAssets(), "fonts/Lato-Bold.ttf");
        // Width fills the parent and height wraps the content, so stacked cards each take only
        // their own height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        textViewEventDescription.setLinkTextColor(ThemeColors.getLinkColor());
        textViewEventDescription.setOnClickListener(new DescriptionClickListener(this));
    }


    public void bind(MeetupsItem item) {

        // isOngoing and the timer are reset first so nothing from an earlier bind carries over.
        // isOngoing must be final before the attending text is built, since the wording reads it.
        isOngoing = false;
        stopTimer();
        txtMeetupMessage2.setVisibility(GONE);
        this.meetup = item;
        // Whether the item is ongoing is decided only by comparing the formatted date text with
        // the literal "Ongoing"; any other text leaves the flag false.
        if (AppUtils.formatEventDate(item.getStartTime(), item.getEndTime()).equals("Ongoing")) {
            isOngoing = true;
        }

        // Exactly one going uses the host-only sentence. Every other count, zero included, goes
        // through buildAttendingText.
        if (item.getNumGoing() == 1)
            setNoUserAttendingText(item);
        else
            buildAttendingText();
        textViewEventTitle.setText(item.getTitle());
        setPostImage(item);

        // With this flag on, the raw address is shown as is, and the distance view keeps whatever
        // visibility and text an earlier bind left on it.
        if (common.config.FeatureFlags.useFullAddress()) {
            String area = item.getAddress();
            meetupLocation.setText(area);

        } else {
            String city = "";
            String area = "";
            String business = "";

            // A later entry of the same type overwrites an earlier one, so the last AREA, CITY or
            // BUSINESS entry wins.
            for (Place l : meetup.getLocations()) {
                if ("AREA".equals(l.getType())) {
                    area = l.getName();
                }

                if ("CITY".equals(l.getType())) {
                    city = l.getName();
                }

                if ("BUSINESS".equals(l.getType())) {
                    business = l.getName();
                    l.getAddress();
                }
            }

            String azzas = "";
            // The order of preference is business, then area, then city. For example, entries AREA
            // "X" and CITY "Y" with no BUSINESS show "X"; with none of the three, the label is
            // empty.
            if (business.length() > 0) {
                azzas = business;
            } else if (area.length() > 0) {
                azzas = area;
            } else {
                azzas = city;
            }

            // At 1 or less, no text is built and the distance view is hidden. Above 1, the value
            // is rounded up: 3.2 with "METRIC" gives " (4 kms away)". Any other preference value
            // uses miles; the number is the same, only the label changes.
            double meetupDistance = meetup.getMeetupDistance();
            String measurementSystemPref = UserPrefs.prefs.getString("measurement_system", "METRIC");
            String measurement = "";
            if (meetupDistance <= 1) {
                measurementSystemPref.equals("METRIC");
            } else {
                if (measurementSystemPref.equals("METRIC")) {
                    measurement = " kms away)";
                } else {
                    measurement = " miles away)";
                }
                meetupDistance = Math.ceil(meetupDistance);
                int int_meetupDistance = (int) meetupDistance;
                measurement = " (" + String.valueOf(int_meetupDistance) + measurement;
            }

            if (TextUtils.isEmpty(measurement)) {
                meetupLocationDistance.setVisibility(GONE);
            } else {
                meetupLocationDistance.setVisibility(VISIBLE);
                meetupLocationDistance.setText(measurement);
            }

            meetupLocation.setText(azzas);

        }


        // This runs after the location text is set, and it hides the whole location row for online
        // items.
        setEventType(item);
        updateAttendees();
        setEventDateTime(item);

        // The countdown needs attendeesText, which was built above, because setTimeAsText uses it
        // as the start of its line.
        if (isOngoing) {
            startCountdown();
        }

        updateActionButton();

        // One HostClickListener serves both the host picture and the host name.
        linearLayoutHostContainer.setVisibility(View.VISIBLE);
        AppUtils.loadCircleImage(imageViewHostImage, item.getCreatedBy().profilePicture, new CircleCrop());
        textViewHostName.setText(item.getCreatedBy().getName());

        HostClickListener hostClickListener = new HostClickListener(this, item);
        imageViewHostImage.setOnClickListener(hostClickListener);
        textViewHostName.setOnClickListener(hostClickListener);
    }

    /**
     * When no timer exists, there is nothing to cancel, but timerScheduled is still cleared so the
     * next startCountdown can schedule a fresh task. Per Timer.cancel, a task that is already
     * running finishes its current run.
     */
    public final void stopTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        countdownTimer = null;
        timerScheduled = false;
    }

    /**
     * Uses a new Paint with only the size set, so the default typeface is measured, not the card's
     * fonts. getTextBounds returns the tight ink bounds, which can be slightly narrower than
     * Paint.measureText.
     */
    public final int measureTextWidth(String text, float size) {
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(size);
        paint.getTextBounds(text, 0, text.length(), bounds);
        return (int) Math.ceil(bounds.width());
    }

    public final void joinMeetup() {
        AppUtils.logAmplitudeEvent("Joined Meetup");

        String currentUserKey = UserPrefs.getUserKey();
        // An empty stored user key or an admin-created item joins at once; a non-empty key with a
        // user-created item shows the swap popup instead.
        if (currentUserKey.isEmpty() || meetup.isAdminCreated()) {
            ServiceManager.api.joinMeetup(meetup.getId()).enqueue(new JoinMeetupCallback(this, false));

            AppUtils.animateButton(btnMainAction, 0, 200, true, new JoinAnimationListener(this));
            // The container stops taking clicks while the join request and button animation run,
            // so a second tap cannot send a second request.
            mainActionContainer.setClickable(false);

        } else {
            // The cast requires the view's context to be an Activity, otherwise it throws
            // ClassCastException. The popup uses the platform fragment manager.
            GenericPopup.newInstance(
                    R.drawable.swap_meetup_popup_icon,
                    getResources().getString(R.string.swap_meetup_message),
                    getResources().getString(R.string.swap_meetup_positive),
                    getResources().getString(R.string.swap_meetup_negative),
                    new SwapMeetupListener(this))
                    .show(((Activity) getContext()).getFragmentManager(), "GenericPopup");
        }
    }


    /**
     * The text starts with the host's first name and, if present, the tower in parentheses. With
     * exactly two going, the first non-host user is named; otherwise a count of others is used.
     * Host first name and the second name or count are bolded. Example: "Ann and Raj are free"
     * bolds 0–3 and, since Raj sits at 8 and the end is 8+3+1=12, "Raj " including the space.
     */
    public final void buildAttendingText() {

        StringBuilder text = new StringBuilder();

        // The try covers only the first-name append. If it throws, the failure is recorded in
        // Crashlytics as a NullPointerException carrying the meetup id, and the method goes on to
        // build the rest of the text.
        try {
            text.append(meetup.getCreatedBy().firstName);
        } catch (Exception e) {
            NullPointerException e2 = new NullPointerException(e.getMessage() + " for meetup id = " + meetup.getId());
            FirebaseCrashlytics.getInstance().recordException(e2);
        }

        String towerNumber = meetup.getCreatedBy().apartmentTower;
        if (!TextUtils.isEmpty(towerNumber)) {
            text.append(" (");
            text.append(towerNumber);
            text.append(')');
        }

        // If every entry in usersGoing has the host's id, someChap stays null and only the host's
        // name is bolded.
        if (meetup.getNumGoing() == 2) {
            text.append(" and ");
            User someChap = null;
            List<User> usersGoing = meetup.getUsersGoing();
            for (User u : usersGoing) {
                if (!u.id.equals(meetup.getCreatedBy().id)) {
                    text.append(u.firstName);
                    someChap = u;
                    break;
                }
            }

            text.append(isOngoing ? " are free" : " are looking to");

            int firstNameLength = meetup.getCreatedBy().firstName.length();
            attendeesText = new SpannableStringBuilder(text);
            CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(boldTypeface);
            attendeesText.setSpan(typefaceSpan, 0, firstNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (someChap != null) {
                int someChapPos = text.indexOf(someChap.firstName);
                int someChapLength = someChap.firstName.length();
                int from = someChapPos + someChapLength + 1;
                CalligraphyTypefaceSpan someChapFirstNameSpan = new CalligraphyTypefaceSpan(boldTypeface);
                attendeesText.setSpan(someChapFirstNameSpan, someChapPos, from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {
            int otherCount = 0;
            StringBuilder othersText = new StringBuilder();
            // When the current user is going and is not the host, their name follows the host's
            // and the count leaves out both. Five going while ongoing gives "Ann, Bo and 3 others
            // are free". Otherwise a non-zero count leaves out only the host: four going gives
            // "Ann and 3 others are free".
            if (meetup.isGoing() && !meetup.getCreatedBy().id.equals(AppConfig.getCurrentUser().id)) {
                othersText.append(", ");
                othersText.append(AppConfig.getCurrentUser().firstName);
                othersText.append(" and ");
                otherCount = meetup.getNumGoing() - 2;
            } else if (meetup.getNumGoing() != 0) {
                othersText.append(" and ");
                otherCount = meetup.getNumGoing() - 1;
            }

            // Zero or fewer others drops othersText completely, so the host appears alone with the
            // singular wording.
            if (otherCount <= 0) {
                text.append(isOngoing ? " is free to meet" : " is looking to");
                attendeesText = new SpannableStringBuilder(text);
            } else {
                text.append(othersText);
                text.append(otherCount);
                text.append(isOngoing ? " others are free" : " are looking to");

                int firstNameLength = meetup.getCreatedBy().firstName.length();
                String otherCountString = Integer.toString(otherCount);
                // lastIndexOf finds the count that was appended near the end, not an equal digit
                // earlier in the tower text; for example, tower "3" with 3 others still bolds the
                // count. The span covers the count plus seven more characters, the length of "
                // others".
                int otherCountPos = text.lastIndexOf(otherCountString);
                int otherWordLength = " others".length();
                int from = otherCountPos + otherCountString.length() + otherWordLength;

                attendeesText = new SpannableStringBuilder(text);
                CalligraphyTypefaceSpan boldFirstNameSpan = new CalligraphyTypefaceSpan(boldTypeface);
                attendeesText.setSpan(boldFirstNameSpan, 0, firstNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                CalligraphyTypefaceSpan boldCountSpan = new CalligraphyTypefaceSpan(boldTypeface);
                attendeesText.setSpan(boldCountSpan, otherCountPos, from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


    private void setEventType(MeetupsItem item) {
        item.getExternalLink();
        String eventPrice = item.getEventPrice();
        // Online items show the "ONLINE" label and dot and hide the location row; other items do
        // the reverse.
        if (item.isIsOnline()) {
            eventType.setVisibility(View.VISIBLE);
            eventDot.setVisibility(View.VISIBLE);
            linearLayoutLocation.setVisibility(View.GONE);
            eventType.setText("ONLINE");
        } else {
            eventType.setVisibility(View.GONE);
            eventDot.setVisibility(View.GONE);
            linearLayoutLocation.setVisibility(View.VISIBLE);
        }

        // Paid items show the item's price text as given, without formatting it.
        if (item.isPaidEvent()) {
            eventPayment.setText(eventPrice);
        } else {
            eventPayment.setText("FREE EVENT");
        }
    }

    /**
     * Builds the host's first name, an optional tower in parentheses, then "is free" or "is
     * looking to", and bolds only the first name. It loads the bold font into a local variable
     * instead of using the field.
     */
    private void setNoUserAttendingText(MeetupsItem item) {
        String firstName = item.getCreatedBy().firstName;
        StringBuilder text = new StringBuilder(firstName);

        String towerNumber = item.getCreatedBy().apartmentTower;
        if (!TextUtils.isEmpty(towerNumber)) {
            text.append(" (");
            text.append(towerNumber);
            text.append(')');
        }

        text.append(isOngoing ? " is free" : " is looking to");
        attendeesText = new SpannableStringBuilder(text);

        Typeface boldTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Lato-Bold.ttf");
        CalligraphyTypefaceSpan boldSpan = new CalligraphyTypefaceSpan(boldTypeface);
        int attendeesFrom = item.getCreatedBy().firstName.length();
        attendeesText.setSpan(boldSpan, 0, attendeesFrom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }


    private void setTimeAsText(int secondsRemaining) {

        // Splits the seconds into whole hours and minutes past the hour. Under 60 seconds, both
        // are zero and the card is marked ended rather than showing a countdown.
        int hoursRemaining = secondsRemaining / 3600;
        int mins = secondsRemaining / 60;
        int minutesRemaining = mins % 60;

        if (hoursRemaining == 0 && minutesRemaining == 0) {
            markEnded();
        } else {

            // The copy keeps attendeesText and its spans unchanged, so each tick rebuilds the line
            // from the same starting text.
            SpannableStringBuilder text = new SpannableStringBuilder(attendeesText);
            text.append(" for the next ");

            int from = text.length();

            // Minutes are shown when under an hour is left, or under two hours with at most 30
            // minutes past the hour. Example: 5000 s is 1 h and 23 min, giving 83 minutes; 83 % 15
            // = 8, so it is rounded up to (5+1)×15 = 90 and the line reads "… for the next 90
            // minutes to".
            if ((hoursRemaining < 2 && minutesRemaining <= 30) || hoursRemaining < 1) {
                String units = " minutes";
                int minutESremaining = (hoursRemaining * 60) + minutesRemaining;

                // round up to a multiple of 15 minutes
                int minutesText = minutESremaining;

                // Values of 15 or less are shown as they are, so 10 minutes stays "10 minutes".
                if (minutESremaining > 15) {
                    int n = minutESremaining % 15;
                    if (n != 0) {

                        int divide = (minutESremaining / 15) + 1;

                        minutesText = divide * 15;
                    }
                }

                int time = minutesText;

                units = Integer.toString(time).concat(units);
                text.append(units);
                int to = units.length() + from;
                CalligraphyTypefaceSpan boldMinutesSpan = new CalligraphyTypefaceSpan(boldTypeface);
                text.setSpan(boldMinutesSpan, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String units = " hours";
                // Any extra minutes round the hours up. Example: 9000 s is 2 h and 30 min, which
                // fails the minutes test and shows "3 hours". Exactly 7200 s shows "2 hours".
                int time = minutesRemaining != 0 ? hoursRemaining + 1 : hoursRemaining;
                units = Integer.toString(time).concat(units);
                text.append(units);
                int to = units.length() + from;
                CalligraphyTypefaceSpan boldSpan = new CalligraphyTypefaceSpan(boldTypeface);
                text.setSpan(boldSpan, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append(" to");
            txtMeetupMessage2.setText(text);
            txtMeetupMessage2.setVisibility(VISIBLE);
        }
    }


    public final void markEnded() {
        // With more than one going, the text is "Ann and 3 others were part of this activity". The
        // first span bolds up to and including the first space. The second bolds a fixed seven
        // characters starting at the first place the count appears.
        if (meetup.getNumGoing() > 1) {
            StringBuilder text = new StringBuilder(meetup.getCreatedBy().firstName);
            text.append(" and ");
            text.append(meetup.getNumGoing() - 1);
            text.append(" others were part of this activity");

            int firstNameEnd = text.indexOf(" ");
            int someText = text.indexOf(Integer.toString(meetup.getNumGoing() - 1 ));

            SpannableStringBuilder someTextSpan = new SpannableStringBuilder(text);

            CalligraphyTypefaceSpan boldFirstNameSpan = new CalligraphyTypefaceSpan(boldTypeface);
            someTextSpan.setSpan(boldFirstNameSpan, 0, firstNameEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CalligraphyTypefaceSpan boldThanOthersSpan = new CalligraphyTypefaceSpan(boldTypeface);
            someTextSpan.setSpan(boldThanOthersSpan, someText, someText + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtMeetupMessage2.setText(someTextSpan);

        } else {
            // With one or none going, the host's name is followed by "'s activity ended " and the
            // relative time. The time is bolded up to the word "ago"; if the text has no "ago",
            // indexOf gives -1 and only the name span is set.
            StringBuilder text = new StringBuilder(meetup.getCreatedBy().firstName);
            text.append("'s activity ended ");
            String timeAgo = AppUtils.formatRelativeMinutes(meetup.getEndTime(), 15);
            int firstNameEnd = text.indexOf(" ") + 1;
            int from = text.length();
            text.append(timeAgo);
            int to = text.indexOf("ago");
            SpannableStringBuilder boldFirstName = new SpannableStringBuilder(text);
            CalligraphyTypefaceSpan boldFirstNameSpan = new CalligraphyTypefaceSpan(boldTypeface);
            boldFirstName.setSpan(boldFirstNameSpan, 0, firstNameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (from >= 0 && to >= 0) {
                CalligraphyTypefaceSpan boldTimeSpan = new CalligraphyTypefaceSpan(boldTypeface);
                boldFirstName.setSpan(boldTimeSpan, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtMeetupMessage2.setText(boldFirstName);
        }
        txtMeetupMessage2.setVisibility(VISIBLE);
        // Stops further ticks. Unlike stopTimer, this leaves timerScheduled as it was.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }

        // The item itself is marked expired, so updateActionButton and later binds of the same
        // object show the expired state.
        meetup.setIsExpired(true);

        String userkey = UserPrefs.getUserKey();
        // When the stored user key equals this meetup's id, the key is cleared and a MeetupIdEvent
        // is posted; this card's own onUserLeaveMeetupEvent receives it too while attached.
        if (userkey.equals(meetup.getId())) {
            UserPrefs.saveUserKey("");
            EventBus.getDefault().post(new MeetupIdEvent(meetup.getId()));
        }

        rsvpRightMark.setVisibility(GONE);
    }

    public final void updateAttendees() {

        // The layout takes up to seven items, but the loop below adds at most six faces, and never
        // the host's.
        overlappingQueueLayout.setMaxItemCount(7);

        int numberOfAttendees = meetup.getNumGoing();

        // With zero or negative counts, the faces layout is made INVISIBLE rather than GONE, so it
        // keeps its space in the card.
        if (numberOfAttendees <= 0) {
            txtEmptySlots.setText(getResources().getString(R.string.waiting_for_members_to_join));
            textViewEventMemberCount.setVisibility(GONE);
            overlappingQueueLayout.setVisibility(View.INVISIBLE);
            return;
        }

        txtEmptySlots.setText(getResources().getString(R.string.attendees));
        textViewEventMemberCount.setVisibility(VISIBLE);
        overlappingQueueLayout.setVisibility(VISIBLE);

        // Counts above 100 get a plus sign, so 150 shows "150+"; 100 itself shows "100".
        if (numberOfAttendees > 100) {
            String addSuffix = meetup.getNumGoing() + "+";
            textViewEventMemberCount.setText(addSuffix);
        } else {
            textViewEventMemberCount.setText(String.valueOf(numberOfAttendees));
        }

        JoineeClickListener joineeClickListener = new JoineeClickListener(this);

        // The overlap is 12dp converted to pixels, whatever the variable name says; each face gets
        // a 1dp white border.
        int px_2dp = AppUtils.dpToPx(getResources(), 12);
        int borderWidth = AppUtils.dpToPx(getResources(), 1);
        int viewSize = (int) (getResources().getDimension(R.dimen.others_attending_meetup_dimen));

        overlappingQueueLayout.setOverlap(px_2dp);

        // Old faces are removed first, so rebinding or a leave event does not add faces on top of
        // the old ones.
        overlappingQueueLayout.removeAllViews();

        int count = 0;

        for (User user : meetup.getUsersGoing()) {
            if (!user.id.equals(meetup.getCreatedBy().id)) {

                String userImage = user.profilePicture;

                View itemView = LayoutInflater.from(getContext())
                        .inflate(R.layout.meetup_joinee_user_circle, overlappingQueueLayout, false);
                CircularImageView userPic = (CircularImageView) itemView.findViewById(R.id.user_pic);

                userPic.setBorderWidth(borderWidth);
                userPic.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                userPic.setOnClickListener(joineeClickListener);


                // The params are changed in place before addView, so the new size applies when the
                // face is first laid out.
                ViewGroup.LayoutParams layoutParams = userPic.getLayoutParams();
                layoutParams.width = viewSize;
                layoutParams.height = viewSize;

                AppUtils.loadImageDefault(userPic, userImage);

                overlappingQueueLayout.addView(itemView);

                ++count;
            }
            // The check comes after every user, so the loop stops as soon as six non-host faces
            // have been added.
            if (count >= 6) {
                break;
            }
        }
    }

    /**
     * Picks one of four states. Expired items give EXPIRED. A going user gives VIEW. A full item
     * the user is not in gives FULL_HOUSE. A non-full item gives JOIN, or VIEW when the stored
     * user key equals the item's id. hasSlots is then cleared for a full or expired item or a
     * gender/privacy mismatch. Example: not going, 4 of 10, key differs, gender "male", privacy
     * "WOMEN_ONLY" gives JOIN without slots, so the last block sets the rejected background and
     * listener.
     */
    public final void updateActionButton() {
        int currentUserState = BTN_STATE_VIEW_TASK;
        // false when the meetup is full or expired, or the user's gender is excluded
        boolean hasSlots = true;

        int attendeesCount = meetup.getNumGoing();
        int totalSlots = meetup.getMaxNumOfParticipants();

        if (!meetup.isExpired()) {
            if (meetup.isGoing()) {
                currentUserState = BTN_STATE_VIEW_TASK;
                if (attendeesCount >= totalSlots) {
                    hasSlots = false;
                }

            } else {
                if (attendeesCount >= totalSlots) {
                    currentUserState = BTN_STATE_FULL_HOUSE;
                    hasSlots = false;
                } else {
                    String currentUserKey = UserPrefs.getUserKey();
                    if (!currentUserKey.equals(meetup.getId())) {
                        currentUserState = BTN_STATE_JOIN_TASK;
                    } else {
                        if (attendeesCount >= totalSlots) {
                            hasSlots = false;
                        }
                        currentUserState = BTN_STATE_VIEW_TASK;
                    }
                }
            }

        } else {
            currentUserState = BTN_STATE_EXPIRED;
            hasSlots = false;
        }
        // Only the exact pairs "male"/"WOMEN_ONLY" and "female"/"MEN_ONLY" block joining; any
        // other gender or privacy value leaves hasSlots unchanged.
        String strGender = UserPrefs.getGender();
        String strPreference = meetup.getPrivacy();
        if (
                (strGender.equals("male") && strPreference.equals("WOMEN_ONLY"))
                        ||
                        (strGender.equals("female") && strPreference.equals("MEN_ONLY"))
        ) {
            hasSlots = false;
        }

        int whiteColor = ResourcesCompat.getColor(getResources(), R.color.white, null);

        // White is the default text color; each case below may override it.
        btnMainAction.setTextColor(whiteColor);
        // The share button is shown and its listener set again on every refresh. The EXPIRED case
        // hides the share button.
        evevntMeetupShare.setVisibility(VISIBLE);
        evevntMeetupShare.setOnClickListener(new ShareClickListener(this));
        switch (currentUserState) {
            case BTN_STATE_JOIN_TASK: {
                Drawable btnJoinBackground = getResources().getDrawable(R.drawable.circular_bg_blue_00b7d8, null);
                btnJoinBackground.setTint(getResources().getColor(R.color.rsvp_cta_bgr));
                btnMainAction.setTextColor(getResources().getColor(R.color.rsvp_cta_color));
                btnMainAction.setText(R.string.rsvp_caps);
                mainActionContainer.setBackground(btnJoinBackground);
                mainActionContainer.setOnClickListener(new JoinClickListener(this));
                rsvpRightMark.setVisibility(GONE);
                break;
            }

            case BTN_STATE_VIEW_TASK: {
                Drawable btnViewBackground = getResources().getDrawable(R.drawable.rounded_border_blue_00b7d8, null);
                mainActionContainer.setBackground(btnViewBackground);
                btnMainAction.setTextColor(getResources().getColor(R.color.rsvp_cta_bgr));
                btnMainAction.setText(R.string.rsvp_caps);
                rsvpRightMark.setVisibility(VISIBLE);
                mainActionContainer.setOnClickListener(new RsvpClickListener(this));
                break;
            }

            case BTN_STATE_FULL_HOUSE: {
                Drawable container_background = getResources().getDrawable(R.drawable.circular_bg_yellow, null);
                container_background.setTint(ThemeColors.getThemeColor(8));

                int textColor = ThemeColors.getThemeColor(6);
                btnMainAction.setTextColor(textColor);
                btnMainAction.setText(R.string.full_house_caps);
                mainActionContainer.setBackground(container_background);
                mainActionContainer.setOnClickListener(new FullHouseClickListener(this));
                break;
            }

            // The expired case sets no background or listener here; the last block always supplies
            // them, because EXPIRED comes with hasSlots false.
            case BTN_STATE_EXPIRED: {
                btnMainAction.setText(R.string.expired_caps);
                rsvpRightMark.setVisibility(GONE);
                evevntMeetupShare.setVisibility(GONE);
                break;
            }
        }

        // This block runs for VIEW without slots, and for JOIN or EXPIRED; FULL_HOUSE never
        // reaches it, so it keeps FullHouseClickListener even when hasSlots is false. Here JOIN
        // with slots gets the themed blue background in place of the one set in its case, and the
        // text ends up white in every path.
        if ((currentUserState == BTN_STATE_VIEW_TASK && !hasSlots) || (currentUserState != BTN_STATE_VIEW_TASK && currentUserState != BTN_STATE_FULL_HOUSE)) {
            Drawable btnViewBackground;
            if (!hasSlots) {
                mainActionContainer.setOnClickListener(new RejectedClickListener(this));
                int blackOrWhite = ResourcesCompat.getColor(getResources(), R.color.white, null);
                btnMainAction.setTextColor(blackOrWhite);
            }

            if (hasSlots) {
                btnViewBackground = getResources().getDrawable(R.drawable.rounded_blue_bg_themed, null);
                btnViewBackground.setTint(getResources().getColor(R.color.rsvp_cta_bgr));
            } else {
                btnViewBackground = getResources().getDrawable(R.drawable.invited_card_rejected_bg, null);
                btnViewBackground.setTint(getResources().getColor(R.color.card_rejected_bg));
            }
            mainActionContainer.setBackground(btnViewBackground);
            btnMainAction.setTextColor(Color.WHITE);
        }
    }

    public final void startCountdown() {
        // The text is shown at once, before any timer exists. Example: 3000 s left is 50 minutes;
        // 50 % 15 = 5, so the first tick comes after 300000 ms, when 45 minutes are left. When the
        // minutes left are an exact multiple of 15, the delay is 0 and the first tick comes
        // immediately.
        int remainingSeconds = AppUtils.getSecondsUntil(meetup.getEndTime());

        setTimeAsText(remainingSeconds);
        this.remainingSeconds = remainingSeconds;
        // initial delay in milliseconds: the minutes left past a whole quarter hour, so each tick
        // falls on a whole quarter hour left
        int timerSpeed = ((remainingSeconds / 60) % 60) % 15 * 60 * 1000;

        // Zero or negative time ends the card here without creating a timer.
        if (remainingSeconds <= 0) {
            markEnded();
        } else {

            // An existing timer is reused, and timerScheduled stops a second task from being added
            // to it.
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }

            if (timerScheduled) {
                return;
            }
            timerScheduled = true;
            // The task runs on the Timer's own background thread, not the main thread, and fires
            // after the initial delay and then every 15 minutes. It posts its view work to the main
            // thread.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // When the count reaches zero, the task cancels its own timer and marks the
                    // activity ended. Otherwise it reads the time left again and rebuilds the
                    // countdown text.
                    if (FeedEventCardView.this.remainingSeconds <= 0) {
                        countdownTimer.cancel();
                        countdownTimer.purge();
                        post(() -> markEnded());
                    } else {
                        // The time is read again from the end time instead of subtracting the
                        // period, so a late tick still shows the real time left.
                        FeedEventCardView.this.remainingSeconds = AppUtils.getSecondsUntil(meetup.getEndTime());
                        post(() -> updateTime(FeedEventCardView.this, FeedEventCardView.this.remainingSeconds));
                    }
                }
            }, timerSpeed, 1000 * 60 * 15);
        }
    }

    /**
     * Static entry point for the timer task's posted runnable; it only forwards to setTimeAsText
     * on the given card.
     */
    public static void updateTime(FeedEventCardView feedEventCardView, int remainingSeconds) {
        feedEventCardView.setTimeAsText(remainingSeconds);
    }

    /**
     * The date is formatted as " MMM dd ", with spaces on both sides and English month names
     * whatever the device language, in the device's default time zone. A start on 5 March shows "
     * Mar 05 ".
     */
    private void setEventDateTime(MeetupsItem item) {

        String startTime = item.getStartTime();
        String format_given = " MMM dd ";
        String checkDate = new SimpleDateFormat(format_given, Locale.ENGLISH).format(AppUtils.parseUtcDate(startTime));
        textViewEventDate.setText(checkDate);


        // Duration, date and time are shown as the item supplies them; this method formats only
        // the short date label.
        String meetupDuration = item.getMeetupDuration();
        String meetupDateTime = item.getMeetupDate() + " | " + item.getMeetupTime();
        textViewEventDuration.setText(meetupDuration);
        textViewEventDateTime.setText(meetupDateTime);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering and unregistering are paired with attach and detach; EventBus rejects
        // registering the same object twice. If the card is bound, the button is refreshed from
        // the item and the stored prefs at attach time.
        EventBus.getDefault().register(this);
        if (meetup != null) {
            updateActionButton();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching also stops the timer. Reattaching does not restart it, so the countdown line
        // stays as it was until the next bind or event.
        EventBus.getDefault().unregister(this);
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Every attached card receives expiry events for any meetup, and ThreadMode.MAIN runs them on
     * the main thread. Only the matching card whose user is going restarts its countdown;
     * startCountdown returns early if a task is still scheduled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetupExpired(MeetupExpiredEvent meetupExpiredEvent) {
        if (meetupExpiredEvent.meetupId.equals(meetup.getId()) && meetup.isGoing()) {
            updateActionButton();
            startCountdown();
        } else {
            updateActionButton();
        }
    }

    /**
     * The button is refreshed whichever meetup was deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeleteMeetupEvent(UserDeleteMeetupEvent userDeleteMeetupEvent) {
        updateActionButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserJoinMeetupEvent(MeetupGoingEvent meetupGoingEvent) {
        meetupGoingEvent.meetupId.equals(meetup.getId());
        // The button is refreshed whichever meetup was joined.
        updateActionButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveMeetupEvent(MeetupIdEvent meetupIdEvent) {
        meetup.getId();
        // For a matching meetup the user is in, the item is updated first: going cleared, the
        // current user removed from usersGoing (List.remove compares with equals), and the count
        // reduced by one. Only then are the text, faces, button and countdown rebuilt, because
        // each reads those values.
        if (meetupIdEvent.meetupId.equals(meetup.getId()) && meetup.isGoing()) {
            meetup.setIsGoing(false);
            meetup.getUsersGoing().remove(AppConfig.getCurrentUser());
            meetup.setNumGoing(meetup.getNumGoing() - 1);
            if (meetup.getNumGoing() == 1) {
                setNoUserAttendingText(meetup);
            } else {
                buildAttendingText();
            }
            updateAttendees();
            updateActionButton();
            startCountdown();
        } else {
            updateActionButton();
        }
    }

    public void setPostImage(MeetupsItem item) {
        // 174 is passed as given; every shape below also calls requestLayout so the new ratio
        // takes effect.
        proportionalLayout.setMaxHeight(174);
        float height = item.getImageHeight();
        float width = item.getImageWidth();
        float ratio;
        if (height != 0f && width != 0f) {
            // The ratio passed is width/height, clamped. For example, 1600×400 gives 4, which is
            // above 3, so 1/3 is passed; 800×400 gives 2, so 1/2 is passed. A square image gives
            // 1. Images taller than wide, and images with a zero dimension, give 5/4.
            ratio = width / height;
            if (ratio == 1) {
                proportionalLayout.setRatio(1f);
            } else if (ratio > 3) {
                proportionalLayout.setRatio(1f / 3);
            } else if (ratio > 1) {
                proportionalLayout.setRatio(1f / ratio);
            } else if (ratio > 4f / 9) {
                proportionalLayout.setRatio(5f / 4);
            } else {
                proportionalLayout.setRatio(5f / 4);

            }
        } else {
            proportionalLayout.setRatio(5 / 4f);
        }
        proportionalLayout.requestLayout();
        // The image is loaded after the ratio is set, and tapping the image area goes to
        // ImageClickListener.
        String post_image = item.getImage();
        AppUtils.loadImageDefault(imgInterestImage, post_image);
        proportionalLayout.setOnClickListener(new ImageClickListener(this));

    }
}
