package com.app.shared.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateEventFragment;

/**
 * Choosing "in person" keeps the two choices exclusive and swaps the link field for the place
 * field.
 */
public class InPersonClickListener implements View.OnClickListener {
    public final CreateEventFragment fragment;

    public InPersonClickListener(CreateEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.eventInPerson.setChosen(true);
        fragment.eventOnline.setChosen(false);
        fragment.locationDetailsContainer.setVisibility(View.VISIBLE);
        fragment.linkDetailsContainer.setVisibility(View.GONE);
        fragment.refreshPostButton();
    }
}
