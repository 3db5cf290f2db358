package com.fenroza.app.features.meetups.detailscard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import core.app.base.ui.meetups.card.HostClickListener;
import app.meetup.detailcard.MeetupCardController;
import app.meetups.model.MeetupsItem;
import app.prefs.AppUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.ff21.community.R;
import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;

import java.text.MessageFormat;

import androidx.core.content.res.ResourcesCompat;

/**
 * Event variant of the details card: it hides the generic meetup rows and shows date, time, host,
 * link and price rows instead.
 */
public class MeetupEventCardView extends MeetupDetailsCardView {

    public MeetupEventCardView(Context context, MeetupCardController.MeetupCardListener callbackHandler) {
        super(context, callbackHandler);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        ButterKnife.bind(this, this);

        // Hidden by default; updateDetails shows it again only for online, admin-created events.
        this.<TextView>findViewById(R.id.event_url).setVisibility(View.GONE);

        this.<LinearLayout>findViewById(R.id.event_info_line1).setVisibility(View.VISIBLE);
        this.<LinearLayout>findViewById(R.id.linearlayout_date_container).setVisibility(View.VISIBLE);

        interestName.setVisibility(View.GONE);
        participantsTv.setVisibility(View.GONE);
        this.<LinearLayout>findViewById(R.id.header_1).setVisibility(View.GONE);
        this.<LinearLayout>findViewById(R.id.header_2).setVisibility(View.GONE);
        this.<LinearLayout>findViewById(R.id.info_1).setVisibility(View.GONE);
        this.<LinearLayout>findViewById(R.id.info_2).setVisibility(View.GONE);
        this.<LinearLayout>findViewById(R.id.dont_know_what_to_name).setVisibility(View.GONE);

        // DIP units keep the text at 16dp regardless of the user's font-scale setting, unlike SP.
        postTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    }

    @Override
    public void setMeetup(MeetupsItem meetupInstance) {
        super.setMeetup(meetupInstance);
        String time = meetup.getStartTime();
        String state = AppUtils.formatEventDate(time, meetup.getEndTime());
        boolean isOngoing = "Ongoing".equals(state);
        this.<TextView>findViewById(R.id.event_title).setText(meetup.getTitle());

        AppUtils.loadTransformedImage(this.<ImageView>findViewById(R.id.host_image),
                meetup.getCreatedBy().profilePicture, new CircleCrop());

        this.<TextView>findViewById(R.id.host_name).setText(meetup.getCreatedBy().getName());


        // One listener is shared by the host image and the host name, so both taps behave the
        // same.
        HostClickListener profileClickListener = new HostClickListener(this);
        this.<ImageView>findViewById(R.id.host_image).setOnClickListener(profileClickListener);
        this.<TextView>findViewById(R.id.host_name).setOnClickListener(profileClickListener);
    }

    @Override
    public void updateDetails() {
        super.updateDetails();

        String date = meetup.getMeetupDate();
        String time = meetup.getMeetupTime();
        // Null and empty offsets both leave the time as is; otherwise the offset string is
        // appended directly to the displayed time.
        if ("".equals(meetup.getTimezoneDiffFromUtc()) || meetup.getTimezoneDiffFromUtc() == null) {
            time = meetup.getMeetupTime();
        } else {
            time = time + meetup.getTimezoneDiffFromUtc();
        }
        String duration = meetup.getMeetupDuration();

        this.<TextView>findViewById(R.id.event_date).setText(date);
        this.<TextView>findViewById(R.id.event_duration).setText(duration);
        this.<LinearLayout>findViewById(R.id.linearlayout_time_container).setVisibility(View.VISIBLE);
        this.<TextView>findViewById(R.id.textview_event_time).setVisibility(View.VISIBLE);
        this.<TextView>findViewById(R.id.event_book_action).setVisibility(View.VISIBLE);
        this.<TextView>findViewById(R.id.textview_event_time).setText(time);

        AppUtils.loadImage(imgVwMeetupInterest, meetup.getImage());
        imgVwMeetupInterest.setOnClickListener(v -> {
            Uri uri = Uri.parse(meetup.getImage());
            ImageViewerActivity.startImageViewer(getContext(), uri, imgVwMeetupInterest);
        });

        this.<LinearLayout>findViewById(R.id.ll_host_details).setVisibility(View.VISIBLE);

        if (meetup.isIsOnline() & meetup.isAdminCreated()) {
            this.<TextView>findViewById(R.id.event_url).setVisibility(View.VISIBLE);
            this.<LinearLayout>findViewById(R.id.linearlayout_eventurl_container).setVisibility(View.VISIBLE);
            this.<TextView>findViewById(R.id.event_url).setText(meetup.getExternalLink());
            this.<LinearLayout>findViewById(R.id.event_info_line2).setVisibility(View.GONE);

            this.<TextView>findViewById(R.id.event_meetup_location).setVisibility(View.GONE);
            this.<TextView>findViewById(R.id.event_url).setTextColor(meetupLocation.getTextColors());
            this.<ThemeImageView>findViewById(R.id.event_meetup_details_location_icon).setVisibility(View.VISIBLE);
            this.<TextView>findViewById(R.id.event_url).setOnClickListener(v -> {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(meetup.getExternalLink()));
                getContext().startActivity(browserIntent);
            });
        } else {
            this.<LinearLayout>findViewById(R.id.linearlayout_eventurl_container).setVisibility(View.GONE);
            this.<LinearLayout>findViewById(R.id.event_info_line2).setVisibility(View.VISIBLE);
        }

        String price = meetup.getEventPrice();

        // The price row appears only for paid, admin-created events.
        if (meetup.isPaidEvent() & meetup.isAdminCreated()) {
            this.<LinearLayout>findViewById(R.id.linearlayout_payment_container).setVisibility(View.VISIBLE);
            this.<TextView>findViewById(R.id.event_price).setText(price);
        } else {
            this.<LinearLayout>findViewById(R.id.linearlayout_payment_container).setVisibility(View.GONE);
        }

        // This runs after the branch above, so for expired events it clears the link listener that
        // branch may just have set.
        if (meetup.isExpired()) {
            this.<TextView>findViewById(R.id.event_url).setOnClickListener(null);
            this.<TextView>findViewById(R.id.event_meetup_location).setOnClickListener(null);
            this.<ThemeImageView>findViewById(R.id.event_meetup_details_location_icon).setOnClickListener(null);
        }

    }

    @Override
    public void showEndedState() {
        super.showEndedState();

        // not doing anything special
    }

    @Override
    public void updateJoineeAvatars() {
        //getting the joinee avatars.
        // 6 avatars + 1 = 7
        this.<OverlappingQueueLayout>findViewById(R.id.event_meetup_attending_row).setMaxItemCount(7);
        // A count of zero or less hides the label and count. The avatar row goes INVISIBLE, not
        // GONE, so it keeps its space in the layout.
        int totalAttending = meetup.getNumGoing();

        this.<TextView>findViewById(R.id.textview_num_user_count).setText(String.valueOf(totalAttending));
        if (totalAttending <= 0) {
            this.<TextView>findViewById(R.id.txt_empty_slots).setVisibility(View.GONE);
            this.<TextView>findViewById(R.id.textview_num_user_count).setVisibility(View.GONE);
            this.<OverlappingQueueLayout>findViewById(R.id.event_meetup_attending_row).setVisibility(View.INVISIBLE);


        } else {
            this.<TextView>findViewById(R.id.txt_empty_slots).setVisibility(View.VISIBLE);
            this.<TextView>findViewById(R.id.txt_empty_slots).setText(getResources().getString(R.string.attendees));
            this.<TextView>findViewById(R.id.textview_num_user_count).setVisibility(View.VISIBLE);
            this.<OverlappingQueueLayout>findViewById(R.id.event_meetup_attending_row).setVisibility(View.VISIBLE);
            this.<TextView>findViewById(R.id.textview_num_user_count).setText(totalAttending > 100
                    ? totalAttending + "+"
                    : String.valueOf(totalAttending));


            View.OnClickListener onClickListener = v -> UsersJoiningMeetupActivity.start(getContext(), meetup.getId());

            OverlappingQueueLayout oLayout = findViewById(R.id.event_meetup_attending_row);

            int overlapping = AppUtils.dpToPx(getResources(), 12);
            oLayout.setOverlap(overlapping);
            // Cleared first because this can run again for the same card; without this, avatars
            // from earlier calls would pile up.
            oLayout.removeAllViews();
            int borderWidth = AppUtils.dpToPx(getResources(), 1);
            int picDimen = (int) getResources().getDimension(R.dimen.others_attending_meetup_dimen);
            int count = 0;
            // The host is skipped, and count rises only when an avatar is added, so at most six
            // non-host users are shown. The check runs after every user, including skipped ones.
            for (User user : meetup.getUsersGoing()) {
                if (!user.id.equals(meetup.getCreatedBy().id)) {
                    View userView = LayoutInflater.from(getContext()).inflate(
                            R.layout.meetup_joinee_user_circle,
                            oLayout, false);
                    CircularImageView themeImageView = userView.findViewById(R.id.user_pic);
                    themeImageView.setBorderWidth(borderWidth);
                    themeImageView.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                    themeImageView.setOnClickListener(onClickListener);
                    ViewGroup.LayoutParams lp = themeImageView.getLayoutParams();
                    lp.width = picDimen;
                    lp.height = picDimen;
                    if (user.profilePicture == null)
                        throw new NullPointerException("profilePicture");
                    AppUtils.loadImage(themeImageView, user.profilePicture);
                    // Index 0 puts each new avatar in front of the earlier ones, so the row shows
                    // usersGoing in reverse order.
                    oLayout.addView(userView, 0);
                    count++;
                }
                if (count >= 6)
                    break;

            }

            this.<OverlappingQueueLayout>findViewById(R.id.event_meetup_attending_row).setVisibility(View.VISIBLE);
            this.<TextView>findViewById(R.id.textview_num_user_count).setText(MessageFormat.format("{0}", meetup.getNumGoing()));
        }

    }

    @Override
    public FrameLayout getMainActionContainer() {
        return findViewById(R.id.event_main_action_container);
    }

    @Override
    public TextView getBtnMainAction() {
        return findViewById(R.id.event_main_action);
    }

    @Override
    public void updateLocation() {
        super.updateLocation();

        this.<TextView>findViewById(R.id.event_meetup_location).setText(meetupLocation.getText());
        this.<TextView>findViewById(R.id.event_meetup_location).setTextColor(meetupLocation.getTextColors());
        this.<TextView>findViewById(R.id.event_meetup_location_distance).setText(meetupLocationDistance.getText());
        this.<ThemeImageView>findViewById(R.id.event_meetup_details_location_icon).setVisibility(View.VISIBLE);

        // The same coordinates serve as map centre and query so map apps drop a pin there, e.g.
        // lat 12.9, lon 77.6 gives "geo:12.9,77.6?q=12.9,77.6". If no app handles geo URIs, the
        // error is logged and the tap does nothing.
        View.OnClickListener listener = v -> {
            try {
                double _lat = meetup.getLat();
                double _lon = meetup.getLan();
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + _lat + "," + _lon + "?q=" + _lat + "," + _lon)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        };

        // The location text, icon and distance all open the same map view.
        this.<TextView>findViewById(R.id.event_meetup_location).setOnClickListener(listener);
        this.<ThemeImageView>findViewById(R.id.event_meetup_details_location_icon).setOnClickListener(listener);
        this.<TextView>findViewById(R.id.event_meetup_location_distance).setOnClickListener(listener);
    }

}
