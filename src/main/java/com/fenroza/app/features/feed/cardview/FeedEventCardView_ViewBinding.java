/*
 * Fills the view fields of FeedEventCardView from its inflated layout, one required lookup per
 * field. findRequiredView throws when no view with that id exists under source, naming the field
 * in the message, and castView throws when the view is not of the given class, so the layout ids
 * must stay in step with this list. It binds only the fields listed here and keeps no reference to
 * target or source, which is why unbind has nothing to clear.
 */
package com.fenroza.app.features.feed.cardview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.custom.widgets.ProportionalLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

import butterknife.internal.Utils;

public class FeedEventCardView_ViewBinding implements Unbinder {
  public FeedEventCardView_ViewBinding(FeedEventCardView target, View source) {
    // Field and id names often differ, so renaming an id means changing it both here and in the
    // layout.
    target.txtMeetupMessage2 = Utils.castView(Utils.findRequiredView(source, R.id.txt_meetup_card_message_2, "field 'txtMeetupMessage2'"), R.id.txt_meetup_card_message_2, "field 'txtMeetupMessage2'", TextView.class);
    target.txtEmptySlots = Utils.castView(Utils.findRequiredView(source, R.id.txt_empty_slots, "field 'txtEmptySlots'"), R.id.txt_empty_slots, "field 'txtEmptySlots'", TextView.class);
    target.meetupLocation = Utils.castView(Utils.findRequiredView(source, R.id.meetup_location, "field 'meetupLocation'"), R.id.meetup_location, "field 'meetupLocation'", TextView.class);
    target.meetupLocationDistance = Utils.castView(Utils.findRequiredView(source, R.id.meetup_location_distance, "field 'meetupLocationDistance'"), R.id.meetup_location_distance, "field 'meetupLocationDistance'", TextView.class);
    target.mainActionContainer = Utils.castView(Utils.findRequiredView(source, R.id.main_action_container, "field 'mainActionContainer'"), R.id.main_action_container, "field 'mainActionContainer'", FrameLayout.class);
    target.btnMainAction = Utils.castView(Utils.findRequiredView(source, R.id.main_action, "field 'btnMainAction'"), R.id.main_action, "field 'btnMainAction'", TextView.class);
    target.imgInterestImage = Utils.castView(Utils.findRequiredView(source, R.id.img_interest_image, "field 'imgInterestImage'"), R.id.img_interest_image, "field 'imgInterestImage'", ImageView.class);
    // The view under meetup_attending_row must be an OverlappingQueueLayout or a subclass, or the
    // cast fails.
    target.overlappingQueueLayout = Utils.castView(Utils.findRequiredView(source, R.id.meetup_attending_row, "field 'overlappingQueueLayout'"), R.id.meetup_attending_row, "field 'overlappingQueueLayout'", OverlappingQueueLayout.class);
    target.textViewEventTitle = Utils.castView(Utils.findRequiredView(source, R.id.textview_event_title, "field 'textViewEventTitle'"), R.id.textview_event_title, "field 'textViewEventTitle'", TextView.class);
    target.textViewEventDescription = Utils.castView(Utils.findRequiredView(source, R.id.textview_description, "field 'textViewEventDescription'"), R.id.textview_description, "field 'textViewEventDescription'", TextView.class);
    target.textViewEventMemberCount = Utils.castView(Utils.findRequiredView(source, R.id.textview_num_user_count, "field 'textViewEventMemberCount'"), R.id.textview_num_user_count, "field 'textViewEventMemberCount'", TextView.class);
    // The image container must be a ProportionalLayout; a plain layout under this id fails the
    // cast.
    target.proportionalLayout = Utils.castView(Utils.findRequiredView(source, R.id.proportion_layout_feed_post_image_container, "field 'proportionalLayout'"), R.id.proportion_layout_feed_post_image_container, "field 'proportionalLayout'", ProportionalLayout.class);
    target.textViewEventDate = Utils.castView(Utils.findRequiredView(source, R.id.textview_event_date, "field 'textViewEventDate'"), R.id.textview_event_date, "field 'textViewEventDate'", TextView.class);
    // Two date views are bound from separate ids, textview_event_date above and
    // event_date_and_time here, so the layout needs both even if one is not shown.
    target.textViewEventDateTime = Utils.castView(Utils.findRequiredView(source, R.id.event_date_and_time, "field 'textViewEventDateTime'"), R.id.event_date_and_time, "field 'textViewEventDateTime'", TextView.class);
    // Only this field is typed ThemeTextView, so the duration view in the layout must be that
    // class.
    target.textViewEventDuration = Utils.castView(Utils.findRequiredView(source, R.id.textview_event_duration, "field 'textViewEventDuration'"), R.id.textview_event_duration, "field 'textViewEventDuration'", ThemeTextView.class);
    target.linearLayoutHostContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_host_details, "field 'linearLayoutHostContainer'"), R.id.ll_host_details, "field 'linearLayoutHostContainer'", LinearLayout.class);
    target.imageViewHostImage = Utils.castView(Utils.findRequiredView(source, R.id.host_image, "field 'imageViewHostImage'"), R.id.host_image, "field 'imageViewHostImage'", ImageView.class);
    target.textViewHostName = Utils.castView(Utils.findRequiredView(source, R.id.host_name, "field 'textViewHostName'"), R.id.host_name, "field 'textViewHostName'", TextView.class);
    target.eventType = Utils.castView(Utils.findRequiredView(source, R.id.textview_event_type, "field 'eventType'"), R.id.textview_event_type, "field 'eventType'", TextView.class);
    target.eventPayment = Utils.castView(Utils.findRequiredView(source, R.id.textview_event_pay_type, "field 'eventPayment'"), R.id.textview_event_pay_type, "field 'eventPayment'", TextView.class);
    target.eventDot = Utils.castView(Utils.findRequiredView(source, R.id.event_type_dot, "field 'eventDot'"), R.id.event_type_dot, "field 'eventDot'", ImageView.class);
    // The field is spelled evevntMeetupShare and takes the meetup_share id, the same id the meetup
    // card binds as shareIcon.
    target.evevntMeetupShare = Utils.castView(Utils.findRequiredView(source, R.id.meetup_share, "field 'evevntMeetupShare'"), R.id.meetup_share, "field 'evevntMeetupShare'", ImageView.class);
    target.linearLayoutLocation = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_location, "field 'linearLayoutLocation'"), R.id.linearlayout_location, "field 'linearLayoutLocation'", LinearLayout.class);
    target.rsvpRightMark = Utils.castView(Utils.findRequiredView(source, R.id.rsvp_right_mark, "field 'rsvpRightMark'"), R.id.rsvp_right_mark, "field 'rsvpRightMark'", ImageView.class);
  }

  /**
   * Nothing is released, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
