/*
 * Fills the view fields of FeedMeetupCardView from its layout with one required lookup per field,
 * in the same way as the event card binding. A missing id or a view of the wrong class throws
 * during construction with the field name in the message, so the card's layout must contain every
 * id listed here. No reference to target or source is kept, and unbind is empty.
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
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

import butterknife.internal.Utils;

public class FeedMeetupCardView_ViewBinding implements Unbinder {
  public FeedMeetupCardView_ViewBinding(FeedMeetupCardView target, View source) {
    // meetup_share fills shareIcon here, while the event card binding puts the same id in a
    // differently named field.
    target.shareIcon = Utils.castView(Utils.findRequiredView(source, R.id.meetup_share, "field 'shareIcon'"), R.id.meetup_share, "field 'shareIcon'", ImageView.class);
    target.txtMeetupMessage1 = Utils.castView(Utils.findRequiredView(source, R.id.txt_meetup_card_message_1, "field 'txtMeetupMessage1'"), R.id.txt_meetup_card_message_1, "field 'txtMeetupMessage1'", TextView.class);
    target.txtMeetupMessage2 = Utils.castView(Utils.findRequiredView(source, R.id.txt_meetup_card_message_2, "field 'txtMeetupMessage2'"), R.id.txt_meetup_card_message_2, "field 'txtMeetupMessage2'", TextView.class);
    // Two edit controls are bound from separate ids: edit_btn as a TextView and edit_btn_upcoming
    // below as a ThemeTextView.
    target.editMeetup = Utils.castView(Utils.findRequiredView(source, R.id.edit_btn, "field 'editMeetup'"), R.id.edit_btn, "field 'editMeetup'", TextView.class);
    target.txtEmptySlots = Utils.castView(Utils.findRequiredView(source, R.id.txt_empty_slots, "field 'txtEmptySlots'"), R.id.txt_empty_slots, "field 'txtEmptySlots'", TextView.class);
    target.meetupLocation = Utils.castView(Utils.findRequiredView(source, R.id.meetup_location, "field 'meetupLocation'"), R.id.meetup_location, "field 'meetupLocation'", TextView.class);
    target.meetupLocationDistance = Utils.castView(Utils.findRequiredView(source, R.id.meetup_location_distance, "field 'meetupLocationDistance'"), R.id.meetup_location_distance, "field 'meetupLocationDistance'", TextView.class);
    target.mainActionContainer = Utils.castView(Utils.findRequiredView(source, R.id.main_action_container, "field 'mainActionContainer'"), R.id.main_action_container, "field 'mainActionContainer'", FrameLayout.class);
    target.btnMainAction = Utils.castView(Utils.findRequiredView(source, R.id.main_action, "field 'btnMainAction'"), R.id.main_action, "field 'btnMainAction'", TextView.class);
    target.imgInterestImage = Utils.castView(Utils.findRequiredView(source, R.id.img_interest_image, "field 'imgInterestImage'"), R.id.img_interest_image, "field 'imgInterestImage'", ImageView.class);
    // The attendee row must be an OverlappingQueueLayout or the cast throws.
    target.overlappingQueueLayout = Utils.castView(Utils.findRequiredView(source, R.id.meetup_attending_row, "field 'overlappingQueueLayout'"), R.id.meetup_attending_row, "field 'overlappingQueueLayout'", OverlappingQueueLayout.class);
    target.meetupPrivacy = Utils.castView(Utils.findRequiredView(source, R.id.meetup_privacy, "field 'meetupPrivacy'"), R.id.meetup_privacy, "field 'meetupPrivacy'", TextView.class);
    // The time details container is a LinearLayout held in timeDetailll, spelled as it stands.
    target.timeDetailll = Utils.castView(Utils.findRequiredView(source, R.id.layout_time_details, "field 'timeDetailll'"), R.id.layout_time_details, "field 'timeDetailll'", LinearLayout.class);
    target.eventDate = Utils.castView(Utils.findRequiredView(source, R.id.start_date, "field 'eventDate'"), R.id.start_date, "field 'eventDate'", TextView.class);
    target.eventTime = Utils.castView(Utils.findRequiredView(source, R.id.event_time, "field 'eventTime'"), R.id.event_time, "field 'eventTime'", TextView.class);
    // ends_timer and ends_in_text are separate required views, so the layout needs both.
    target.endsTimer = Utils.castView(Utils.findRequiredView(source, R.id.ends_timer, "field 'endsTimer'"), R.id.ends_timer, "field 'endsTimer'", TextView.class);
    target.endsInText = Utils.castView(Utils.findRequiredView(source, R.id.ends_in_text, "field 'endsInText'"), R.id.ends_in_text, "field 'endsInText'", TextView.class);
    target.editButtonUpcoming = Utils.castView(Utils.findRequiredView(source, R.id.edit_btn_upcoming, "field 'editButtonUpcoming'"), R.id.edit_btn_upcoming, "field 'editButtonUpcoming'", ThemeTextView.class);
    target.linearLayoutLocationContainer = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_location_info, "field 'linearLayoutLocationContainer'"), R.id.linearlayout_location_info, "field 'linearLayoutLocationContainer'", LinearLayout.class);
  }

  /**
   * Empty, so every field still points at its view after unbind.
   */
  @Override
  public void unbind() {
  }
}
