package com.app.shared.features.posts.create;

import android.Manifest;

/**
 * The permissions the location picker needs.
 */
public class LocationPermission {
    public static final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
}
