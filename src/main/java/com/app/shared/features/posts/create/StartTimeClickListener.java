/*
 * Asks the fragment to show its time picker and passes linearLayoutStartTime as the view it was
 * opened from. The date listeners pass their layouts in the same way.
 */
package com.app.shared.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateEventFragment;

/**
 * Opens the time picker for the event's start time.
 */
public class StartTimeClickListener implements View.OnClickListener {
    public final CreateEventFragment fragment;

    public StartTimeClickListener(CreateEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTimePicker(fragment.linearLayoutStartTime);
    }
}
