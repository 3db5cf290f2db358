/*
 * Assigns two views of CreateMeetupActivity, found by id in the given source view: the text view
 * for the meetup location character limit and the participants RangeSeekBar.
 * Utils.findRequiredView throws when either id is absent, and castView checks each view's type
 * before it is assigned.
 */
package com.fenroza.app.features.meetups;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.rangeseekbar.RangeSeekBar;

import butterknife.internal.Utils;

public class CreateMeetupActivity_ViewBinding implements Unbinder {
  public CreateMeetupActivity_ViewBinding(CreateMeetupActivity target, View source) {
    target.tvMeetupLocationCharLimit = Utils.castView(Utils.findRequiredView(source, R.id.tv_meetup_location_character_limit, "field 'tvMeetupLocationCharLimit'"), R.id.tv_meetup_location_character_limit, "field 'tvMeetupLocationCharLimit'", TextView.class);
    target.seekBarParticipants = Utils.castView(Utils.findRequiredView(source, R.id.participants_range_seekbar, "field 'seekBarParticipants'"), R.id.participants_range_seekbar, "field 'seekBarParticipants'", RangeSeekBar.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
