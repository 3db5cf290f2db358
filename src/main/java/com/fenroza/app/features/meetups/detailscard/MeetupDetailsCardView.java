/*
 * Builds and refreshes a card for one meetup. The card shows a participant sentence, spots left,
 * avatars, privacy, date and time, location, a countdown and a main action button. setMeetup
 * stores the MeetupsItem and calls updateDetails, which runs the other update methods in turn.
 * They all read the shared meetup field, so it must be set before any of them runs. Joining goes
 * through onJoinClicked, which either opens a swap popup or calls the join API, and markAsGoing
 * then updates local state and posts EventBus events. startCountdown and formatTimer drive a
 * once-a-minute timer that ends in showEndedState, which cancels the timer and clears the stored
 * joined-meetup id.
 */
package com.fenroza.app.features.meetups.detailscard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.meetup.detailcard.BookClickListener;
import app.meetup.detailcard.EndsInTextRunnable;
import app.meetup.detailcard.EndsTimerRunnable;
import app.meetup.detailcard.FullHouseClickListener;
import app.meetup.detailcard.InviteClickListener;
import app.meetup.detailcard.InvitedClickListener;
import app.meetup.detailcard.JoinClickListener;
import app.meetup.detailcard.JoinMeetupCallback;
import app.meetup.detailcard.JoineeCardAnimation;
import app.meetup.detailcard.JoineeClickListener;
import app.meetup.detailcard.LocationClickListener;
import app.meetup.detailcard.MainActionAnimationListener;
import app.meetup.detailcard.MeetupCardCallback;
import app.meetup.detailcard.MeetupCardController;
import app.meetup.detailcard.ParticipantsTextRunnable;
import app.meetup.detailcard.PreviousCommentClickListener;
import app.meetup.detailcard.RsvpClickListener;
import app.meetup.detailcard.ShareIconClickListener;
import app.meetup.detailcard.SwapPopupListener;
import app.meetup.detailcard.TimerTextRunnable;
import app.prefs.AppConfig;
import app.meetups.model.InterestItem;
import app.meetups.model.MeetupActivity;
import app.meetups.model.MeetupsItem;
import app.view.listeners.events.MeetupExpiredEvent;
import app.view.listeners.events.MeetupGoingEvent;
import app.view.listeners.events.MeetupIdEvent;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import app.core.base.share.ShareUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.popup.GenericPopup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import common.config.FeatureFlags;

/**
 * A LinearLayout that inflates its own layout into itself. Its view fields are public so the
 * listener and runnable helper classes, each handed `this`, can read and change them.
 */
public class MeetupDetailsCardView extends LinearLayout {

    public static final String TAG = MeetupDetailsCardView.class.getSimpleName();
    /**
     * Meetup being shown. It is null until setMeetup runs, and every update method dereferences it
     * without a check.
     */
    public MeetupsItem meetup;

    @BindView(R.id.tv_participants_text)
    public TextView participantsTv;

    @BindView(R.id.tv_participating_members)
    public TextView participatingMembers;

    @BindView(R.id.tv_interest_name)
    public TextView interestName;

    @BindView(R.id.tv_event_date)
    public TextView eventDate;

    @BindView(R.id.tv_event_time)
    public TextView eventTime;

    @BindView(R.id.image_view_meetup_interest)
    public ImageView imgVwMeetupInterest;

    @BindView(R.id.btn_actions)
    public TextView btnMainAction;

    @BindView(R.id.tv_meetup_location)
    public TextView meetupLocation;

    @BindView(R.id.tv_meetup_location_distance)
    public TextView meetupLocationDistance;

    @BindView(R.id.tv_meetup_event_time_end)
    public TextView endsTimer;

    @BindView(R.id.tv_meetup_event_time_end_text)
    public TextView endsInText;

    @BindView(R.id.investor_qa_top_post_text)
    public TextView postTextView;

    @BindView(R.id.investor_qa_top_post_lable)
    public TextView aboutLable;

    @BindView(R.id.linearlayout_location_container_header)
    public LinearLayout linearLayoutLocationContainerHeader;
    @BindView(R.id.linearlayout_location_container)
    public LinearLayout linearLayoutLocationContainer;

    @BindView(R.id.joinees_joinee_queue)
    public OverlappingQueueLayout overlappingQueueLayout;

    @BindView(R.id.main_action_container)
    public FrameLayout mainActionContainer;

    @BindView(R.id.show_previous_comment)
    public LinearLayout showPreviousComment;

    @BindView(R.id.meetup_host_participants_info)
    public LinearLayout hostParticipantsInfo;

    @BindView(R.id.tv_meetup_privacy)
    public TextView eventPrivacy;

    @BindView(R.id.tv_share_icon)
    public ImageView shareIcon;

    @BindView(R.id.img_right_mark)
    public ImageView rsvpRightMark;

    @BindView(R.id.chat_status)
    public TextView chatStatusTv;

    @BindView(R.id.img_vw_meetup_location)
    public ImageView meetupLocationIcon;

    @BindView(R.id.linear_layout_eventurl_container)
    public LinearLayout linearlayoutEventurlContainer;
    @BindView(R.id.tv_book_action)
    public TextView eventBookAction;

    @BindView(R.id.book_action_container)
    public FrameLayout eventBookActionContainer;
    @BindView(R.id.meetup_event_action_cta_layout)
    public LinearLayout eventActionCtaLayout;
    @BindView(R.id.meetup_event_share)
    public ImageView meetupEventShare;

    @BindView(R.id.share_icon_bg)
    public View shareIconBg;


    /**
     * Only startCountdown creates this timer, and only for ongoing meetups. showEndedState cancels
     * it and sets it back to null, so a non-null value means a countdown is running.
     */
    public CountDownTimer countDownTimer;
    /**
     * setMeetup sets this to true when the date helper reports "Ongoing". Nothing in this class
     * sets it back to false. updateDetails, startCountdown and formatTimer all branch on it.
     */
    public boolean isOngoing;
    /**
     * May be null. markAsGoing casts a non-null listener to MeetupDetailsActivity, so the cast
     * fails with any other implementation.
     */
    public MeetupCardController.MeetupCardListener listener;
    /**
     * The "+N" bubble added by the last updateJoineeAvatars call that needed one.
     */
    public View joineeCountView;
    /**
     * The participant sentence with bold spans, as last built by one of the participant-text
     * methods.
     */
    public SpannableStringBuilder participantsText;
    public boolean hasPendingAction;

    public boolean hasJoined;
    /**
     * Loaded once in initView from the assets font and shared by every bold span except the one in
     * updateSoloParticipantText.
     */
    public Typeface boldTypeface;

    /**
     * The listener is stored before inflating. No meetup is set yet, so the caller must call
     * setMeetup before the card can show anything.
     */
    public MeetupDetailsCardView(Context context, MeetupCardController.MeetupCardListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    /**
     * Inflates one avatar circle without attaching it, then sets its border, click listener and a
     * square size in pixels. It loads the picture and tags the item with the user id. With first
     * set to true the item goes in at index 0, which keeps the creator at the front of the queue;
     * otherwise it is appended.
     */
    public final void addJoineeView(String url, String userId, int ringThickness, int size, View.OnClickListener clickListener, boolean first) {
        LayoutInflater li = LayoutInflater.from(getContext());
        View overlappedItemView = li.inflate(R.layout.meetup_joinee_user_circle, overlappingQueueLayout, false);
        CircularImageView imageView = (CircularImageView) overlappedItemView.findViewById(R.id.user_pic);
        imageView.setBorderWidth(ringThickness);
        imageView.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.status_bar, null));
        imageView.setOnClickListener(clickListener);
        // The image's existing layout params are changed in place; the new size takes effect when
        // the item is added to the queue below.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        AppUtils.loadImageDefault(imageView, url);
        overlappedItemView.setTag(userId);
        if (first) {
            overlappingQueueLayout.addView(overlappedItemView, 0);
        } else {
            overlappingQueueLayout.addView(overlappedItemView);
        }
    }

    /**
     * Static helper that acts on the given card after a successful join or swap. It stores this
     * meetup's id as the user key, so the key marks the meetup the user has currently joined. When
     * prevJoined is true it posts a MeetupIdEvent carrying the previous id, then posts a
     * MeetupGoingEvent for the new one. It then updates the local model so the refresh calls below
     * see the new state without a reload.
     */
    public static void markAsGoing(MeetupDetailsCardView view, boolean prevJoined) {
        // The previous id has to be read before the save on the next line, otherwise the
        // MeetupIdEvent would carry the new id.
        final String prevMeetupId = UserPrefs.getUserKey();
        UserPrefs.saveUserKey(view.meetup.getId());
        if (prevJoined) {
            EventBus.getDefault().post(new MeetupIdEvent(prevMeetupId));
        }
        EventBus.getDefault().post(new MeetupGoingEvent(view.meetup.getId(), false));
        UserPrefs.saveUserKey(view.meetup.getId());
        view.meetup.setIsGoing(true);
        // The local model is changed directly: for example 3 going becomes 4, and with capacity 6
        // updateSpotsLeft then shows "2 more to join".
        view.meetup.setNumGoing(view.meetup.getNumGoing() + 1);
        view.meetup.getUsersGoing().add(AppConfig.getCurrentUser());
        if (view.listener != null) {
            // Once going, the activity is asked to rebuild its comment input and header menu for
            // the joined state.
            MeetupDetailsActivity detailsActivity = ((MeetupDetailsActivity) view.listener);
            detailsActivity.setupCommentInput(false);
            detailsActivity.setupHeaderMenu();
        }
        // isGoing was just set to true, so both the share icon and its background end up
        // INVISIBLE.
        view.shareIcon.setVisibility(view.meetup.isGoing() ? View.INVISIBLE : View.VISIBLE);
        view.shareIconBg.setVisibility(!view.meetup.isGoing() ? View.VISIBLE : View.INVISIBLE);
        AppUtils.animateView(view.btnMainAction, View.VISIBLE, 200, true, new JoineeCardAnimation(view));
        view.updateSpotsLeft();
        // After the increment, a count of 1 means only the creator is counted, so the solo
        // sentence is used.
        if (view.meetup.getNumGoing() == 1) {
            view.updateSoloParticipantText();
        } else {
            // If the number of participants is equal to or greater
            // than 2, use the below method to show the first 2
            // participants by name
            view.updateParticipantsText();
        }
    }

    /**
     * isOngoing is worked out before updateDetails because both updateDetails and startCountdown
     * branch on it.
     */
    public void setMeetup(MeetupsItem meetup) {
        this.meetup = meetup;
        if (AppUtils.formatEventDate(this.meetup.getStartTime(), this.meetup.getEndTime()).equals("Ongoing")) {
            isOngoing = true;
        }
        updateDetails();
    }

    /**
     * Inflates with this card as the attached root, so ButterKnife binds the fields from the
     * card's own children. This must run before any bound field is touched.
     */
    public void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.cardview_meetup_post_detail, this);
        ButterKnife.bind(this, view);
        showPreviousComment.setOnClickListener(new PreviousCommentClickListener(this));
        interestName.setTypeface(Typeface.DEFAULT_BOLD);
        boldTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Lato-Bold.ttf");

    }

    /***
     * Refresh the UI with the latest meetup's details
     */
    public void updateDetails() {
        btnMainAction = this.getBtnMainAction();
        mainActionContainer = this.getMainActionContainer();
        // The participant count picks the sentence builder: 1 uses the solo form, and any other
        // count, including 0, goes to updateParticipantsText.
        if (this.meetup.getNumGoing() == 1) {
            updateSoloParticipantText();
        } else {
            // If the number of participants is equal to or greater
            // than 2, use the below method to show the first 2
            // participants by name
            updateParticipantsText();
        }
        if (this.meetup.isGoing()) {
            chatStatusTv.setVisibility(View.GONE);
        } else {
            chatStatusTv.setVisibility(View.VISIBLE);
        }

        String text = meetup.getText();

        // TextUtils.isEmpty treats null and "" alike, so either value hides both the About label
        // and the body.
        if (!TextUtils.isEmpty(text)) {
            postTextView.setText(text);
            postTextView.setVisibility(View.VISIBLE);
            aboutLable.setText(R.string.about);
            aboutLable.setVisibility(View.VISIBLE);

            postTextView.setLinkTextColor(ThemeColors.getLinkColor());

        } else {
            aboutLable.setVisibility(View.GONE);
            postTextView.setVisibility(View.GONE);
        }

        // Without an activity, the label falls back to the first people-to-meet interest and then
        // to "General". A Crashlytics log line records the meetup id.
        MeetupActivity activity = meetup.getMeetupActivity();
        if (activity == null) {
            List<InterestItem> interestItems = meetup.getPeopleToMeet();
            if (interestItems != null && interestItems.size() > 0) {
                String interest = interestItems.get(0).getName();
                interestName.setText(interest);
            } else {
                interestName.setText("General");
            }
            FirebaseCrashlytics.getInstance().log("MeetupActivity was null for meetup " + meetup.getId());
        } else {
            String activityName = activity.getName();
            interestName.setText(activityName);
        }
        updateSpotsLeft();
        updateJoineeAvatars();

        String privacy = meetup.getPrivacy();
        // A String switch throws NullPointerException when privacy is null. Any value other than
        // the two listed shows " (All members)".
        switch (privacy) {
            case "WOMEN_ONLY":
                eventPrivacy.setText(" (Women only)");
                break;
            case "MEN_ONLY":
                eventPrivacy.setText(" (Men only)");
                break;
            default:
                eventPrivacy.setText(" (All members)");
                break;
        }

        // Both strings use the same parsed start time in the device locale. "EEE dd MMM" gives the
        // short weekday, two-digit day and short month. "hh:mm aa, " gives a 12-hour time such as
        // "06:30 PM, " with a trailing comma and space.
        Date parsedDate = AppUtils.parseUtcDate(meetup.getStartTime());
        String mmDDformat = new SimpleDateFormat("EEE dd MMM", Locale.getDefault()).format(parsedDate);
        String hhMMformat = new SimpleDateFormat("hh:mm aa, ", Locale.getDefault()).format(parsedDate);
        // For an ongoing meetup the start time is dropped, and the labels read "Today" and "For
        // next, " ahead of the remaining-time text written by the countdown.
        if (isOngoing) {
            eventTime.setText("For next, ");
            eventDate.setText("Today");
        } else {
            if (AppUtils.formatEventDate(meetup.getStartTime(), meetup.getEndTime()).equals("Today")) {
                eventDate.setText("Today");
            } else {
                eventDate.setText(mmDDformat);
            }
            eventTime.setText(hhMMformat);
        }

        AppUtils.loadImageDefault(imgVwMeetupInterest, meetup.getImage());

        // With the flag off, both location rows are hidden. With it on, only non-admin meetups are
        // made visible here; admin meetups keep the visibility they already had.
        if (!UserPrefs.isFlagSet("show_meetup_location")) {
            linearLayoutLocationContainer.setVisibility(View.GONE);
            linearLayoutLocationContainerHeader.setVisibility(View.GONE);
        } else {
            if (!meetup.isAdminCreated()) {
                linearLayoutLocationContainer.setVisibility(View.VISIBLE);
                linearLayoutLocationContainerHeader.setVisibility(View.VISIBLE);
            }


        }

        // With the full-address flag, only the address text is set. The click listeners, distance
        // text and color from updateLocation are not applied.
        if (FeatureFlags.useFullAddress()) {
            meetupLocation.setText(meetup.getAddress());
        } else {
            updateLocation();
        }

        shareIcon.setOnClickListener(new ShareIconClickListener(this));

        // startCountdown runs first because it can call showEndedState, which marks the meetup
        // expired. updateActionButton then sees isExpired and shows the expired state.
        startCountdown();
        updateActionButton();
        // Sharing is hidden for meetups the user already joined and for admin-created ones.
        if (meetup.isGoing() || meetup.isAdminCreated()) {
            shareIcon.setVisibility(View.INVISIBLE);
            shareIconBg.setVisibility(View.INVISIBLE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
            shareIconBg.setVisibility(View.VISIBLE);
        }
        // The host info, CTA row and event URL sections appear only for admin-created meetups.
        hostParticipantsInfo.setVisibility(meetup.isAdminCreated() ? VISIBLE : GONE);
        eventActionCtaLayout.setVisibility(meetup.isAdminCreated() ? VISIBLE : GONE);
        linearlayoutEventurlContainer.setVisibility(meetup.isAdminCreated() ? VISIBLE : GONE);
    }

    /**
     * A non-empty stored user key means another meetup is already joined, so a popup offers to
     * swap, and SwapPopupListener receives the choice. Otherwise the join request is queued
     * asynchronously and JoinMeetupCallback handles the reply. The button is made unclickable
     * right away, so a second tap cannot send another request while the first is in flight.
     */
    public final void onJoinClicked() {
        AppUtils.trackEvent("Joined Meetup");
        if (!UserPrefs.getUserKey().isEmpty()) {
            GenericPopup popup = GenericPopup.newInstance(
                    R.drawable.swap_meetup_popup_icon,
                    MeetupDetailsCardView.this.getResources().getString(R.string.swap_meetup_message),
                    MeetupDetailsCardView.this.getResources().getString(R.string.swap_meetup_positive),
                    MeetupDetailsCardView.this.getResources().getString(R.string.swap_meetup_negative),
                    new SwapPopupListener(this));
            // getContext() must be an Activity for this cast to succeed. The popup uses the
            // framework fragment manager.
            popup.show(((Activity) getContext()).getFragmentManager(), "GenericPopup");
        } else {
            ServiceManager.apiService.joinMeetup(meetup.getId()).enqueue(new JoinMeetupCallback(this));
            AppUtils.animateView(btnMainAction, View.VISIBLE, 200, true, new MainActionAnimationListener(this));
            btnMainAction.setClickable(false);
        }
    }

    /**
     * Picks a display name from the meetup's places. For each type, the last matching place in the
     * list wins. The venue falls back from BUSINESS to AREA to CITY: places [CITY "C", AREA "A"]
     * give "A", and no matching places leave an empty name. getLocations() must not be null for
     * the loop.
     */
    public void updateLocation() {
        String metup_area = "";
        String meetup_venue = "";
        String meetup_city = "";
        String address = "";

        for (Place place : meetup.getLocations()) {
            if ("AREA".equals(place.getType())) {
                metup_area = place.getName();
            }
            if ("CITY".equals(place.getType())) {
                meetup_city = place.getName();
            }
            if ("BUSINESS".equals(place.getType())) {
                meetup_venue = place.getName();
                address = place.getAddress();
            }
        }

        if (meetup_venue.length() <= 0) {
            if (metup_area.length() > 0) {
                meetup_venue = metup_area;
            } else {
                meetup_venue = meetup_city;
            }
        }

        String location_detail_text = "";

        double distanceAway = meetup.getMeetupDistance();

        SharedPreferences shared_pref_obj = UserPrefs.prefs;
        // The stored "measurement_system" preference defaults to "METRIC". Any other value,
        // whatever it is, gives miles.
        String system_of_measurement = shared_pref_obj.getString("measurement_system", "METRIC");

        // No distance text is shown for 1 unit or less
        if (distanceAway > 1) {
            String unit = " kms away)";
            if (!system_of_measurement.equals("METRIC")) {
                unit = " miles away)";
            }
            // The distance is rounded up: 2.1 becomes " (3 kms away)", 1.01 becomes " (2 kms
            // away)", and 1.0 shows nothing because of the check above.
            location_detail_text = " (" + String.valueOf((int) Math.ceil(distanceAway)) + unit;
        }

        if (TextUtils.isEmpty(location_detail_text)) {
            meetupLocationDistance.setVisibility(View.GONE);
        } else {
            meetupLocationDistance.setVisibility(View.VISIBLE);
            meetupLocationDistance.setText(location_detail_text);
        }
        meetupLocation.setText(meetup_venue);

        int themeColor = ThemeColors.getThemeColor(7);
        meetupLocation.setTextColor(themeColor);

        double lat = meetup.getLat();
        double lan = meetup.getLan();


        // One listener instance is shared by the name, icon and distance views, so a tap on any of
        // them uses the same coordinates.
        LocationClickListener locationClickListener = new LocationClickListener(this, lat, lan);
        meetupLocation.setOnClickListener(locationClickListener);
        meetupLocationIcon.setOnClickListener(locationClickListener);
        meetupLocationDistance.setOnClickListener(locationClickListener);

        meetupLocationIcon.setVisibility(View.VISIBLE);


    }


    public TextView getBtnMainAction() {
        return btnMainAction;
    }

    public FrameLayout getMainActionContainer() {
        return mainActionContainer;
    }

    /**
     * If the number of participants is equal to or greater than 2, use
     * this method to show the first 2 participants by name
     */
    public final void updateParticipantsText() {

        // getCreatedBy() and its firstName must be non-null, because the StringBuilder constructor
        // throws on a null String. Tower details follow as "<first name> (T2)".
        StringBuilder builder = new StringBuilder(meetup.getCreatedBy().firstName);

        String creatorTower = meetup.getCreatedBy().apartmentTower;
        if (!TextUtils.isEmpty(creatorTower)) {
            builder.append(" ");
            builder.append('(');
            builder.append(creatorTower);
            builder.append(')');
        }

        // With exactly two going, the loop appends the first name of each user whose id differs
        // from the creator's. The last such user is remembered as other for bolding.
        if (meetup.getNumGoing() == 2) {

            builder.append(" and ");

            List<User> participants = meetup.getUsersGoing();
            User other = null;
            for (User participant : participants) {
                if (!participant.id.equals(meetup.getCreatedBy().id)) {
                    builder.append(participant.firstName);
                    other = participant;
                }
            }

            builder.append(" are free to");

            // The creator span covers firstName only, so the tower suffix stays regular weight.
            int makeBoldPostLen = meetup.getCreatedBy().firstName.length();
            participantsText = new SpannableStringBuilder(builder);
            // Change the typeface of only the meetup creator's name
            // to bold
            CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(boldTypeface);
            participantsText.setSpan(span, 0, makeBoldPostLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (other != null) {
                // indexOf finds the first occurrence of the name anywhere in the builder. The +1
                // stretches the span one character past the name. In "Ann and Ben are free to",
                // Ben starts at 8 and the span covers 8..12, which is "Ben ".
                int otherPos = builder.indexOf(other.firstName);
                int endBoldPos = otherPos + other.firstName.length() + 1;
                CalligraphyTypefaceSpan span2 = new CalligraphyTypefaceSpan(boldTypeface);
                participantsText.setSpan(span2, otherPos, endBoldPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {

            // This branch handles counts of 0, 1 and 3 or more.
            StringBuilder rec = new StringBuilder();
            int othersCount = 0;

            // When the current user is going and isn't the creator,
            // show the current user's name as well

            if (meetup.isGoing() && !meetup.getCreatedBy().id.equals(AppConfig.getCurrentUser().id)) {
                rec.append(", ");
                rec.append(AppConfig.getCurrentUser().firstName);
                rec.append(" and ");
                othersCount = meetup.getNumGoing() - 2;
            } else if (meetup.getNumGoing() != 0) {
                rec.append(" and ");
                othersCount = meetup.getNumGoing() - 1;
            }

            // This is reached when nobody else is left to count, for example 1 going, or 0 going
            // while the user is not going. The sentence becomes "<creator> is free to", and the
            // method returns before the setText at its end, so participantsTv keeps the text it
            // already had.
            if (othersCount <= 0) {

                builder.append(" is free to");
                participantsText = new SpannableStringBuilder(builder);
                return;
            }

            builder.append(rec).append(othersCount).append(" others are free to");
            int makeBoldPostLen = meetup.getCreatedBy().firstName.length();
            String countStr = Integer.toString(othersCount);
            // The count's position is measured back from the end. With othersCount 3, the suffix
            // "3 others are free to" is 20 characters, so strPos is length - 20 and endBoldPos is
            // strPos + 8, which bolds "3 others".
            int strPos = builder.length() - (countStr + " others are free to").length();
            int endBoldPos = strPos + (countStr + " others").length();
            participantsText = new SpannableStringBuilder(builder);
            // Change the typeface of only the meetup creator's name
            // to bold
            CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(boldTypeface);
            participantsText.setSpan(span, 0, makeBoldPostLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CalligraphyTypefaceSpan span2 = new CalligraphyTypefaceSpan(boldTypeface);
            participantsText.setSpan(span2, strPos, endBoldPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        participantsTv.setText(participantsText, TextView.BufferType.SPANNABLE);

    }

    /**
     * Shows the finished state. The text changes go through runnables posted to each view's queue
     * rather than being set directly. It also stops the timer, marks the meetup expired and clears
     * the joined-meetup key when it points at this meetup.
     */
    public void showEndedState() {
        endsTimer.post(new EndsTimerRunnable(this));
        endsInText.post(new EndsInTextRunnable(this));
        SpannableStringBuilder spannableStringBuilder;
        // With more than one going, the sentence is "<creator> and N others were part of this
        // activity". The first bold span runs up to and including the first space, so it covers
        // the creator's first word. The second span is a fixed 7 characters starting at the first
        // occurrence of the count text.
        if (meetup.getNumGoing() > 1) {
            StringBuilder builderString = new StringBuilder(meetup.getCreatedBy().firstName);
            builderString.append(" and ").append(meetup.getNumGoing() - 1);
            builderString.append(" others were part of this activity");
            int makeBoldPostLen = builderString.indexOf(" ");
            int countStrPos = builderString.indexOf(Integer.toString(meetup.getNumGoing() - 1));
            spannableStringBuilder = new SpannableStringBuilder(builderString);
            spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(boldTypeface), 0, makeBoldPostLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(boldTypeface), countStrPos, countStrPos + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The solo sentence is "<creator>'s activity ended " followed by the relative time.
            // start is just past the first space, which bolds "<name>'s " for a one-word name. end
            // marks where the appended time begins. If the time text contains "ago", the part
            // between end and "ago" is also bolded; otherwise indexOf returns -1 and the second
            // span is skipped.
            StringBuilder stringBuilder = new StringBuilder(meetup.getCreatedBy().firstName);
            stringBuilder.append("'s activity ended ");
            String relTimeStr = AppUtils.formatRelativeMinutes(meetup.getEndTime(), 0);
            int start = stringBuilder.indexOf(" ") + 1;
            int end = stringBuilder.length();
            stringBuilder.append(relTimeStr);
            int start2 = stringBuilder.indexOf("ago");
            spannableStringBuilder = new SpannableStringBuilder(stringBuilder);
            spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(boldTypeface), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (end >= 0 && start2 >= 0) {
                spannableStringBuilder.setSpan(new CalligraphyTypefaceSpan(boldTypeface), end, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        participantsTv.post(new ParticipantsTextRunnable(this, spannableStringBuilder));
        // The timer is cancelled so it stops ticking, and nulled so startCountdown's null check
        // would allow a new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The expired flag is what later makes updateActionButton choose its expired state.
        meetup.setIsExpired(true);
        // When the stored joined-meetup id is this meetup, it is cleared so the next join goes
        // straight to the API without the swap popup. A MeetupIdEvent is posted with this id.
        if (UserPrefs.getUserKey().equals(meetup.getId())) {
            UserPrefs.saveUserKey("");
            EventBus.getDefault().post(new MeetupIdEvent(meetup.getId()));
        }
        rsvpRightMark.setVisibility(View.GONE);

    }

    /**
     * Rebuilds the avatar queue from scratch. The creator always comes first at the larger size.
     * Next comes the current user, if going and not the creator. Other participants follow,
     * skipping the current user and the creator: one more when the current user was shown, two
     * otherwise. For example, with 7 going and the current user shown, 3 avatars appear plus a
     * "+4" bubble.
     */
    public void updateJoineeAvatars() {
        int joineeCount = meetup.getNumGoing();
        View.OnClickListener listener = new JoineeClickListener(this);
        // Size of overlap. Depends on your avatar sizes.
        int otherAvatarOverlap = AppUtils.dpToPx(getResources(), 12);
        overlappingQueueLayout.setOverlap(otherAvatarOverlap);
        overlappingQueueLayout.removeAllViews();
        int ringThickness = AppUtils.dpToPx(getResources(), 2);
        int shownJoinees = 1;
        // The creator is dereferenced here, before the null check below, so getCreatedBy() must be
        // non-null.
        String op = meetup.getCreatedBy().profilePicture;
        String userId = meetup.getCreatedBy().id;
        int size = (int) getResources().getDimension(R.dimen.op_attending_meetup_dimen);
        addJoineeView(op, userId, ringThickness, size, listener, true);
        size = (int) getResources().getDimension(R.dimen.others_attending_meetup_dimen);
        boolean oneExists = false;
        User meetupCreator = meetup.getCreatedBy();
        if (meetup.isGoing() && meetupCreator != null) {
            if (!meetupCreator.id.equals(AppConfig.getCurrentUser().id)) {
                addJoineeView(AppConfig.getCurrentUser().profilePicture, AppConfig.getCurrentUser().id, ringThickness, size, listener, false);
                oneExists = true;
                shownJoinees += 1;
            }
        }

        List<User> partipants = meetup.getUsersGoing();
        int othersShownCount = 0;
        for (User joinee : partipants) {
            // This stop condition caps the queue at three avatars, whether or not the current user
            // was added.
            if ((oneExists && othersShownCount == 1) || othersShownCount == 2) {
                break;
            }
            if (!joinee.id.equals(AppConfig.getCurrentUser().id)) {
                if (!joinee.id.equals(meetup.getCreatedBy().id)) {
                    addJoineeView(joinee.profilePicture, joinee.id, ringThickness, size, listener, false);
                    othersShownCount++;
                }
            }
        }
        overlappingQueueLayout.setVisibility(View.VISIBLE);
        int viewsAlreadyShown = shownJoinees + othersShownCount;
        // Anyone not drawn as an avatar is summarised in a grey circle reading "+N". It gets
        // RelativeLayout params, vertical centering and a 4dp start margin.
        if (joineeCount > viewsAlreadyShown) {
            LayoutInflater li = LayoutInflater.from(getContext());
            joineeCountView = li.inflate(R.layout.meetup_joinee_count_text, overlappingQueueLayout, false);
            TextView countTV = (TextView) joineeCountView.findViewById(R.id.textview_feed_meetup_attendee_count);
            countTV.setText("+" + String.valueOf(joineeCount - viewsAlreadyShown));
            Resources resources = getResources();
            countTV.setBackground(resources.getDrawable(R.drawable.circle_grey, null));
            int margin = AppUtils.dpToPx(resources, 4);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.setMarginStart(margin);
            overlappingQueueLayout.addView(joineeCountView, lp);
        }
    }

    /**
     * If the number of participants is equal to 1, use
     * this method to show the creator's name
     */
    public final void updateSoloParticipantText() {
        // Produces "<first name> (tower) is free to", with only the first name in bold. Unlike the
        // multi-participant path, this always writes the result to participantsTv. It loads its
        // own bold typeface from the assets font into a local variable that shadows the field.
        String name = meetup.getCreatedBy().firstName;
        StringBuilder rec = new StringBuilder(name);
        // If creator has apartment and tower details, add them
        // to the name
        String creatorTower = meetup.getCreatedBy().apartmentTower;
        if (!TextUtils.isEmpty(creatorTower)) {
            rec.append(" ");
            rec.append('(');
            rec.append(creatorTower);
            rec.append(')');
        }
        rec.append(" is free to");
        participantsText = new SpannableStringBuilder(rec);
        // Change the typeface of only the meetup creator's name
        // to bold
        Typeface boldTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Lato-Bold.ttf");

        CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(boldTypeface);
        int makeBoldPostLen = meetup.getCreatedBy().firstName.length();
        participantsText.setSpan(span, 0, makeBoldPostLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        participantsTv.setText(participantsText, TextView.BufferType.SPANNABLE);
    }

    /**
     * The loading view is looked up by id on each call. If it or the previous-comment link is
     * missing, nothing changes; otherwise exactly one of the two is visible.
     */
    public void setLoading(boolean isLoading) {
        View loading = findViewById(R.id.loading);
        if (showPreviousComment == null || loading == null) {
            return;
        }
        if (isLoading) {
            loading.setVisibility(View.VISIBLE);
            showPreviousComment.setVisibility(View.GONE);
        } else {
            loading.setVisibility(View.GONE);
            showPreviousComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disables and animates the button the same way as a direct join. It then asks the server to
     * move the user from the stored meetup id to this one, and MeetupCardCallback handles the
     * reply.
     */
    public void swapMeetup() {
        AppUtils.animateView(btnMainAction, View.VISIBLE, 200, true, new MainActionAnimationListener(this));
        btnMainAction.setClickable(false);
        ServiceManager.apiService.swapMeetup(UserPrefs
                .getUserKey(), meetup.getId()).enqueue(new MeetupCardCallback(this));
    }

    /**
     * Chooses one of four local states: expired, RSVP (already going), join, or house full. The
     * integer constants only serve as distinct switch labels. active starts as joineeCount <
     * capacity. It is forced to false when a "male" user views a WOMEN_ONLY meetup or a "female"
     * user views a MEN_ONLY one. getGender() and getPrivacy() must be non-null, because equals is
     * called on them.
     */
    public final void updateActionButton() {
        int joineeCount = meetup.getNumGoing();
        int capacity = meetup.getMaxNumOfParticipants();
        final int RSVP_ACTIVE = 299;
        final int JOIN_ACTIVE = 300;
        final int HOUSE_FULL = 301;
        final int MEETUP_EXPIRED = 298;
        int action = JOIN_ACTIVE;
        boolean active = true;
        if (meetup.isExpired()) {
            active = false;
            action = MEETUP_EXPIRED;
        } else if (meetup.isGoing()) {
            // A going user can still get inactive: with capacity 6 and 6 going the state is RSVP
            // with active false, and the final block below handles that.
            active = joineeCount < capacity;
            action = RSVP_ACTIVE;
        } else {
            active = joineeCount < capacity;
            action = active ? JOIN_ACTIVE : HOUSE_FULL;
        }

        String userGender = UserPrefs.getGender();
        String meetupGender = meetup.getPrivacy();
        boolean genderCheck = (userGender.equals("male") && meetupGender.equals("WOMEN_ONLY")) || (userGender.equals("female") && meetupGender.equals("MEN_ONLY"));

        if (genderCheck) {
            active = false;
        }
        int btnTextColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
        btnMainAction.setTextColor(btnTextColor);

        meetupEventShare.setOnClickListener(new ShareUtils.ShareClickListener(getContext(),
                meetup.getShareText(), "Invite to meetup"));
        eventBookAction.setText(R.string.book_caps);
        // The book button shows only for paid admin events. The expired case below hides it again.
        if (meetup.isPaidEvent() && meetup.isAdminCreated()) {
            eventBookActionContainer.setVisibility(VISIBLE);
        } else {
            eventBookActionContainer.setVisibility(GONE);
        }
        eventBookAction.setOnClickListener(new BookClickListener(this));


        int colorId;
        int textColor;
        switch (action) {
            case MEETUP_EXPIRED:
                btnMainAction.setText(R.string.expired_caps);
                mainActionContainer.setOnClickListener(null);
                rsvpRightMark.setVisibility(View.GONE);
                eventBookActionContainer.setVisibility(GONE);
                meetupEventShare.setVisibility(GONE);
                break;
            case HOUSE_FULL:
                Drawable bg = getResources().getDrawable(R.drawable.circular_bg_yellow, null);
                colorId = ThemeColors.getThemeColor(8);
                bg.setTint(colorId);
                textColor = ThemeColors.getThemeColor(6);
                btnMainAction.setTextColor(textColor);
                btnMainAction.setText(R.string.full_house_caps);
                mainActionContainer.setBackground(bg);
                mainActionContainer.setOnClickListener(new FullHouseClickListener(this));
                break;
            // The listener set after this if/else replaces any listener set inside it, so
            // JoinClickListener handles taps for both regular and admin meetups.
            case JOIN_ACTIVE:
                if (!meetup.isAdminCreated()) {
                    btnMainAction.setText(R.string.join_caps);
                } else {
                    //admin events card cta
                    Drawable drawable = getResources().getDrawable(R.drawable.circular_bg_blue_00b7d8, null);
                    drawable.setTint(getResources().getColor(R.color.rsvp_cta_bgr));
                    btnMainAction.setTextColor(getResources().getColor(R.color.rsvp_cta_color));
                    btnMainAction.setText(R.string.rsvp_caps);
                    mainActionContainer.setBackground(drawable);
                    mainActionContainer.setOnClickListener(new InviteClickListener(this));
                    rsvpRightMark.setVisibility(GONE);

                }
                mainActionContainer.setOnClickListener(new JoinClickListener(this));
                break;
            case RSVP_ACTIVE:
                Drawable bgRsvp;
                if (!meetup.isAdminCreated()) {
                    bgRsvp = getResources().getDrawable(R.drawable.rounded_blue_bg_themed, null);
                    colorId = ThemeColors.getThemeColor(5);
                    bgRsvp.setTint(colorId);
                    textColor = ThemeColors.getThemeColor(6);
                    btnMainAction.setTextColor(textColor);
                    btnMainAction.setText(R.string.invite_caps);
                    mainActionContainer.setOnClickListener(new ShareUtils.ShareClickListener(getContext(),
                            meetup.getShareText(), "Invite to meetup"));
                    mainActionContainer.setBackground(bgRsvp);

                } else {
                    bgRsvp = getResources().getDrawable(R.drawable.rounded_border_blue_00b7d8, null);
                    colorId = ThemeColors.getThemeColor(7);
                    btnMainAction.setTextColor(getResources().getColor(R.color.rsvp_cta_bgr));
                    btnMainAction.setText(R.string.rsvp_caps);
                    rsvpRightMark.setVisibility(View.VISIBLE);
                    mainActionContainer.setBackground(bgRsvp);
                    mainActionContainer.setOnClickListener(new RsvpClickListener(this));
                }
                break;
            default:
                break;
        }
        // The final block runs for expired, for join, and for RSVP when inactive; it skips house
        // full and active RSVP. When inactive, InvitedClickListener replaces any earlier listener,
        // including the null set for expired, and the rejected background is used. The text color
        // stays -1, which as an ARGB int is opaque white, unless this is an active non-admin join.
        // That also overrides the admin join text color set above.
        if ((action == RSVP_ACTIVE && !active) || (action != RSVP_ACTIVE && action != HOUSE_FULL)) {
            if (!active) {
                mainActionContainer.setOnClickListener(new InvitedClickListener(this));
            }

            Drawable bg;
            int color = -1;
            if (active) {
                bg = getResources().getDrawable(R.drawable.rounded_blue_bg_themed, null);
                if (meetup.isAdminCreated()) {
                    bg.setTint(getResources().getColor(R.color.rsvp_cta_bgr));
                } else {
                    bg.setTint(ThemeColors.getThemeColor(5));
                    color = ThemeColors.getThemeColor(6);
                }
            } else {
                bg = getResources().getDrawable(R.drawable.invited_card_rejected_bg, null);
            }
            mainActionContainer.setBackground(bg);
            btnMainAction.setTextColor(color);
        }
    }

    /**
     * Example: capacity 10 with 7 going gives "3 more to join", while 10 or more going shows the
     * house-full string. The subtraction runs before the string concatenation because + is
     * evaluated left to right.
     */
    public final void updateSpotsLeft() {
        int capacity = meetup.getMaxNumOfParticipants();
        int attendee_count = meetup.getNumGoing();
        if (attendee_count < capacity) {
            String spotsLeft = capacity - attendee_count + " more to join";
            participatingMembers.setText(spotsLeft);
        } else {
            participatingMembers.setText(R.string.housefull_message);
        }
    }

    /**
     * Splits the remaining seconds: 5430 s gives hours 5430/3600 = 1 and minutes (5430/60) % 60 =
     * 30. An ongoing meetup shows "01:30", or just "05" when under an hour. A meetup that is not
     * ongoing shows only the hours ("1") or, with no full hour, the minutes. Under 60 seconds both
     * parts are 0, so showEndedState runs before the text is still built and posted.
     */
    public String formatTimer(int seconds) {
        final int minutesRemaining = seconds / 60 % 60;
        final int hoursRemaining = seconds / 3600;
        if (hoursRemaining == 0 && minutesRemaining == 0) {
            showEndedState();
        }
        StringBuilder rec = new StringBuilder();
        if (isOngoing) {
            if (hoursRemaining != 0) {
                if (hoursRemaining < 10) {
                    rec.append('0').append(hoursRemaining);
                } else {
                    rec.append(hoursRemaining);
                }
                rec.append(':');
            }
            if (minutesRemaining < 10) {
                rec.append('0').append(minutesRemaining);
            } else {
                rec.append(minutesRemaining);
            }
        } else {
            if (hoursRemaining != 0) {
                rec.append(hoursRemaining);
            } else {
                rec.append(minutesRemaining);
            }
        }
        // TimerTextRunnable gets the hours and minutes along with the built text, and the update
        // is posted to the view's queue.
        endsTimer.post(new TimerTextRunnable(this, minutesRemaining, hoursRemaining, rec));
        return rec.toString();
    }

    /**
     * Seconds left until the end decide the path. Zero or less goes straight to the ended state.
     * An ongoing meetup gets a CountDownTimer ticking every 60000 ms, created only if none exists,
     * so repeated updateDetails calls do not stack timers. A meetup that has not started shows its
     * full start-to-end duration once, with no timer.
     */
    public final void startCountdown() {
        int secondsLeft = AppUtils.getSecondsUntil(meetup.getEndTime());
        if (secondsLeft <= 0) {
            showEndedState();
        } else if (isOngoing) {
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(secondsLeft * 1000, 60000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick converts the remaining milliseconds to whole seconds and
                        // re-renders the timer text through formatTimer.
                        formatTimer((int) (millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // Only non-admin meetups post MeetupExpiredEvent and switch to the ended
                        // state here. Admin meetups keep their last timer text when the countdown
                        // finishes.
                        if (!meetup.isAdminCreated()) {
                            EventBus.getDefault().post(new MeetupExpiredEvent(meetup.getId()));
                            showEndedState();
                        }
                    }
                };
                countDownTimer.start();
            }
        } else {
            formatTimer(AppUtils.getSecondsBetween(meetup.getStartTime(), meetup.getEndTime()));
        }
    }
}
