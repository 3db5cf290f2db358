package com.fenroza.start;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The start's Play Store, for the app's in-app update check: Play's own stand-in for it,
 * FakeAppUpdateManager (served in com.google.android.play:core), which the start makes with an
 * update of the app out and hands to the screen that asks Play for its update manager.
 */
@Implements(AppUpdateManagerFactory.class)
public class StartPlayStore {
    static FakeAppUpdateManager playStore;

    @Implementation
    public static AppUpdateManager create(Context context) {
        return playStore;
    }
}
