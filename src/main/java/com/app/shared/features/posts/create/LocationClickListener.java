package com.app.shared.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateEventFragment;

import permissions.dispatcher.PermissionUtils;

/**
 * The event form's place field: opens the location picker, asking for the location permission
 * first when it is missing (request 7; the form opens the picker when it is granted).
 */
public class LocationClickListener implements View.OnClickListener {
    public final CreateEventFragment fragment;

    public LocationClickListener(CreateEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), LocationPermission.permissions)) {
            fragment.openLocationPicker();
        } else {
            fragment.requestPermissions(LocationPermission.permissions, 7);
        }
    }
}
