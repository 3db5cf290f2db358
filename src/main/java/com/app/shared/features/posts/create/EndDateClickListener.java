/*
 * Asks the fragment to show its date picker with linearLayoutEndDate as the source view. Because
 * that view is not the start layout, DateSetListener writes the picked day into the end fields.
 */
package com.app.shared.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateEventFragment;

/**
 * Opens the date picker for the event's end day.
 */
public class EndDateClickListener implements View.OnClickListener {
    public final CreateEventFragment fragment;

    public EndDateClickListener(CreateEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker(fragment.linearLayoutEndDate);
    }
}
