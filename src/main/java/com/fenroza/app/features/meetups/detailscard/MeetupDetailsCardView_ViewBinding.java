/*
 * Wires a MeetupDetailsCardView to the child views of an inflated card layout by finding each one
 * by resource id in source and assigning it to the matching field of target. Every lookup uses
 * Butter Knife's required-view path, so the constructor must run after the layout has been
 * inflated into source and before any of these fields are read. A missing id or a view of the
 * wrong class throws while the binding is built, rather than leaving a null field to fail later.
 */
package com.fenroza.app.features.meetups.detailscard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;

import butterknife.internal.Utils;

public class MeetupDetailsCardView_ViewBinding implements Unbinder {
  /**
   * Runs the lookups in order. The string passed with each id names the field and appears only in
   * the exception message, so a layout without R.id.ends_timer reports field 'endsTimer'. The
   * first failing lookup ends the constructor, which leaves every later field unassigned.
   */
  public MeetupDetailsCardView_ViewBinding(MeetupDetailsCardView target, View source) {
    // castView checks the found view against the given class. If R.id.txt_meetup_detail pointed at
    // an ImageView, this would throw instead of assigning a view of the wrong type.
    target.postTextView = Utils.castView(Utils.findRequiredView(source, R.id.txt_meetup_detail, "field 'postTextView'"), R.id.txt_meetup_detail, "field 'postTextView'", TextView.class);
    target.aboutLable = Utils.castView(Utils.findRequiredView(source, R.id.txt_about_label, "field 'aboutLable'"), R.id.txt_about_label, "field 'aboutLable'", TextView.class);
    target.meetupLocation = Utils.castView(Utils.findRequiredView(source, R.id.meetup_location, "field 'meetupLocation'"), R.id.meetup_location, "field 'meetupLocation'", TextView.class);
    target.meetupLocationDistance = Utils.castView(Utils.findRequiredView(source, R.id.meetup_location_distance, "field 'meetupLocationDistance'"), R.id.meetup_location_distance, "field 'meetupLocationDistance'", TextView.class);
    target.meetupLocationIcon = Utils.castView(Utils.findRequiredView(source, R.id.meetup_details_location_icon, "field 'meetupLocationIcon'"), R.id.meetup_details_location_icon, "field 'meetupLocationIcon'", ImageView.class);
    target.endsTimer = Utils.castView(Utils.findRequiredView(source, R.id.ends_timer, "field 'endsTimer'"), R.id.ends_timer, "field 'endsTimer'", TextView.class);
    target.endsInText = Utils.castView(Utils.findRequiredView(source, R.id.ends_in_text, "field 'endsInText'"), R.id.ends_in_text, "field 'endsInText'", TextView.class);
    target.eventDate = Utils.castView(Utils.findRequiredView(source, R.id.start_date, "field 'eventDate'"), R.id.start_date, "field 'eventDate'", TextView.class);
    target.eventTime = Utils.castView(Utils.findRequiredView(source, R.id.event_time, "field 'eventTime'"), R.id.event_time, "field 'eventTime'", TextView.class);
    TextView timeMessage1 = Utils.castView(Utils.findRequiredView(source, R.id.time_text_1, "field 'timeMessage1'"), R.id.time_text_1, "field 'timeMessage1'", TextView.class);
    target.eventPrivacy = Utils.castView(Utils.findRequiredView(source, R.id.event_privacy, "field 'eventPrivacy'"), R.id.event_privacy, "field 'eventPrivacy'", TextView.class);
    target.participatingMembers = Utils.castView(Utils.findRequiredView(source, R.id.txt_participating_memebers, "field 'participatingMembers'"), R.id.txt_participating_memebers, "field 'participatingMembers'", TextView.class);
    target.chatStatusTv = Utils.castView(Utils.findRequiredView(source, R.id.textview_meetup_chat_disabled_message, "field 'chatStatusTv'"), R.id.textview_meetup_chat_disabled_message, "field 'chatStatusTv'", TextView.class);
    target.showPreviousComment = Utils.castView(Utils.findRequiredView(source, R.id.show_previous_comments, "field 'showPreviousComment'"), R.id.show_previous_comments, "field 'showPreviousComment'", LinearLayout.class);
    target.participantsTv = Utils.castView(Utils.findRequiredView(source, R.id.participants_info, "field 'participantsTv'"), R.id.participants_info, "field 'participantsTv'", TextView.class);
    target.interestName = Utils.castView(Utils.findRequiredView(source, R.id.interest_name, "field 'interestName'"), R.id.interest_name, "field 'interestName'", TextView.class);
    // The attendee row is bound as the app's own OverlappingQueueLayout, so the layout must
    // declare that exact class (or a subclass) under this id.
    target.overlappingQueueLayout = Utils.castView(Utils.findRequiredView(source, R.id.meetup_attending_row, "field 'overlappingQueueLayout'"), R.id.meetup_attending_row, "field 'overlappingQueueLayout'", OverlappingQueueLayout.class);
    target.shareIcon = Utils.castView(Utils.findRequiredView(source, R.id.meetup_share, "field 'shareIcon'"), R.id.meetup_share, "field 'shareIcon'", ImageView.class);
    // This lookup has no castView step, so shareIconBg accepts any View the layout places under
    // R.id.meetup_share_bg. It still throws if the id is absent.
    target.shareIconBg = Utils.findRequiredView(source, R.id.meetup_share_bg, "field 'shareIconBg'");
    target.imgVwMeetupInterest = Utils.castView(Utils.findRequiredView(source, R.id.imgvw_meetup_interest, "field 'imgVwMeetupInterest'"), R.id.imgvw_meetup_interest, "field 'imgVwMeetupInterest'", ImageView.class);
    target.btnMainAction = Utils.castView(Utils.findRequiredView(source, R.id.main_action, "field 'btnMainAction'"), R.id.main_action, "field 'btnMainAction'", TextView.class);
    // mainActionContainer and eventBookActionContainer must be FrameLayouts in the layout. The
    // action views bound on the lines next to them, btnMainAction and eventBookAction, must be
    // TextViews.
    target.mainActionContainer = Utils.castView(Utils.findRequiredView(source, R.id.main_action_container, "field 'mainActionContainer'"), R.id.main_action_container, "field 'mainActionContainer'", FrameLayout.class);
    // These two fields bind to the ids header_1 and info_1, whose names do not follow the field
    // names. Renaming either the field or the id means keeping this mapping in step.
    target.linearLayoutLocationContainerHeader = Utils.castView(Utils.findRequiredView(source, R.id.header_1, "field 'linearLayoutLocationContainerHeader'"), R.id.header_1, "field 'linearLayoutLocationContainerHeader'", LinearLayout.class);
    target.linearLayoutLocationContainer = Utils.castView(Utils.findRequiredView(source, R.id.info_1, "field 'linearLayoutLocationContainer'"), R.id.info_1, "field 'linearLayoutLocationContainer'", LinearLayout.class);
    target.meetupEventShare = Utils.castView(Utils.findRequiredView(source, R.id.meetup_event_share, "field 'meetupEventShare'"), R.id.meetup_event_share, "field 'meetupEventShare'", ImageView.class);
    target.eventBookAction = Utils.castView(Utils.findRequiredView(source, R.id.event_book_action, "field 'eventBookAction'"), R.id.event_book_action, "field 'eventBookAction'", TextView.class);
    target.rsvpRightMark = Utils.castView(Utils.findRequiredView(source, R.id.rsvp_right_mark, "field 'rsvpRightMark'"), R.id.rsvp_right_mark, "field 'rsvpRightMark'", ImageView.class);
    target.eventBookActionContainer = Utils.castView(Utils.findRequiredView(source, R.id.event_book_action_container, "field 'eventBookActionContainer'"), R.id.event_book_action_container, "field 'eventBookActionContainer'", FrameLayout.class);
    target.hostParticipantsInfo = Utils.castView(Utils.findRequiredView(source, R.id.host_participants_info, "field 'hostParticipantsInfo'"), R.id.host_participants_info, "field 'hostParticipantsInfo'", LinearLayout.class);
    target.eventActionCtaLayout = Utils.castView(Utils.findRequiredView(source, R.id.event_action_cta_layout, "field 'eventActionCtaLayout'"), R.id.event_action_cta_layout, "field 'eventActionCtaLayout'", LinearLayout.class);
    target.linearlayoutEventurlContainer = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_eventurl_container, "field 'linearlayoutEventurlContainer'"), R.id.linearlayout_eventurl_container, "field 'linearlayoutEventurlContainer'", LinearLayout.class);
  }

  /**
   * The constructor stores no reference to target or source on this object, so there is nothing
   * here for unbind to release.
   */
  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
