package com.core.app.features.posts.create;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

/** The ticket's location row: opens the location picker, whose answer (request 80) sets the place. */
public class LocationClickListener implements View.OnClickListener {
    public final CreateComplaintsActivity activity;

    public LocationClickListener(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, LocationPickerActivity.class), 80);
    }
}
