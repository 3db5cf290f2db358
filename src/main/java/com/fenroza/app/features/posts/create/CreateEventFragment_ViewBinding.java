/*
 * Binds the event form's views onto a CreateEventFragment. The superclass constructor binds the
 * base fragment's fields first, then each field here is found by id in source and cast to its
 * declared type. findRequiredView throws when an id is missing from the inflated layout, and
 * castView throws when the view has a different class. The layout ids and view types must
 * therefore stay in step with the @BindView fields.
 */
package com.fenroza.app.features.posts.create;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class CreateEventFragment_ViewBinding extends CreateAdminPostFragment_ViewBinding {

  public CreateEventFragment_ViewBinding(CreateEventFragment target, View source) {
    super(target, source);

    // The quoted field names appear only in the messages of those exceptions.
    target.textViewLocation = Utils.castView(Utils.findRequiredView(source, R.id.textview_location_address, "field 'textViewLocation'"), R.id.textview_location_address, "field 'textViewLocation'", TextView.class);
    target.textViewStartDate = Utils.castView(Utils.findRequiredView(source, R.id.textview_start_date, "field 'textViewStartDate'"), R.id.textview_start_date, "field 'textViewStartDate'", TextView.class);
    target.textViewStartTime = Utils.castView(Utils.findRequiredView(source, R.id.textview_start_time, "field 'textViewStartTime'"), R.id.textview_start_time, "field 'textViewStartTime'", TextView.class);
    target.linearLayoutStartDate = Utils.castView(Utils.findRequiredView(source, R.id.start_date_container, "field 'linearLayoutStartDate'"), R.id.start_date_container, "field 'linearLayoutStartDate'", LinearLayout.class);
    target.linearLayoutStartTime = Utils.castView(Utils.findRequiredView(source, R.id.start_time_container, "field 'linearLayoutStartTime'"), R.id.start_time_container, "field 'linearLayoutStartTime'", LinearLayout.class);
    target.textViewEndDate = Utils.castView(Utils.findRequiredView(source, R.id.textview_end_date, "field 'textViewEndDate'"), R.id.textview_end_date, "field 'textViewEndDate'", TextView.class);
    target.textViewEndTime = Utils.castView(Utils.findRequiredView(source, R.id.textview_end_time, "field 'textViewEndTime'"), R.id.textview_end_time, "field 'textViewEndTime'", TextView.class);
    target.linearLayoutEndDate = Utils.castView(Utils.findRequiredView(source, R.id.end_date_container, "field 'linearLayoutEndDate'"), R.id.end_date_container, "field 'linearLayoutEndDate'", LinearLayout.class);
    target.linearLayoutEndTime = Utils.castView(Utils.findRequiredView(source, R.id.end_time_container, "field 'linearLayoutEndTime'"), R.id.end_time_container, "field 'linearLayoutEndTime'", LinearLayout.class);
    target.locationDetailsContainer = Utils.castView(Utils.findRequiredView(source, R.id.details_container, "field 'locationDetailsContainer'"), R.id.details_container, "field 'locationDetailsContainer'", LinearLayout.class);
    target.linkDetailsContainer = Utils.castView(Utils.findRequiredView(source, R.id.link_details_container, "field 'linkDetailsContainer'"), R.id.link_details_container, "field 'linkDetailsContainer'", LinearLayout.class);
    // Both choice cards must be PostVisibilityCardView instances in the layout, or the cast fails
    // at bind time.
    target.eventInPerson = Utils.castView(Utils.findRequiredView(source, R.id.event_in_person, "field 'eventInPerson'"), R.id.event_in_person, "field 'eventInPerson'", PostVisibilityCardView.class);
    target.eventOnline = Utils.castView(Utils.findRequiredView(source, R.id.event_online, "field 'eventOnline'"), R.id.event_online, "field 'eventOnline'", PostVisibilityCardView.class);
    target.editviewEventLink = Utils.castView(Utils.findRequiredView(source, R.id.editview_event_link, "field 'editviewEventLink'"), R.id.editview_event_link, "field 'editviewEventLink'", EditText.class);
  }
}
