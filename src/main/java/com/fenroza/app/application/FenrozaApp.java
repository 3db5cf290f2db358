package com.fenroza.app.application;

import android.app.Application;

import app.prefs.UserPrefs;

/**
 * The application: opens the user's preferences at start.
 */
public class FenrozaApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UserPrefs.init(this);
    }
}
