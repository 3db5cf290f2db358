/*
 * Asks the fragment to show its date picker with linearLayoutStartDate as the source view.
 * DateSetListener matches that exact view and writes the picked day into the start fields.
 */
package com.app.shared.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateEventFragment;

/**
 * Opens the date picker for the event's start day.
 */
public class StartDateClickListener implements View.OnClickListener {
    public final CreateEventFragment fragment;

    public StartDateClickListener(CreateEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker(fragment.linearLayoutStartDate);
    }
}
