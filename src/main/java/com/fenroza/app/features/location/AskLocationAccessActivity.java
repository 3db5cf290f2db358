/*
 * Guides the user through granting location permission and turning on GPS, then moves on to the
 * home screen. onCreate picks the first screen state from whether fine location is already
 * granted. After that, permission results, the return from app settings and EventBus events lead
 * back into checkLocationAccess, openHomeScreen or one of the message setters. Each setter
 * rewrites the title, message and button text and stores a state code in ctaState, which onClick
 * reads to choose the next action. exitPending is shared between the back-press handler and the
 * runnable it schedules.
 */
package com.fenroza.app.features.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import app.view.listeners.events.LocationAccessDeniedEvent;
import app.view.listeners.events.LocationAccessGrantedEvent;
import app.drawer.BaseActivity;
import com.fenroza.app.ui.location.ExitBackPressRunnable;
import com.fenroza.app.ui.location.LocationPermissionHelper;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import common.config.FeatureFlags;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

public final class AskLocationAccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by the first back press; a second press while it is still true leaves the app.
     */
    public boolean exitPending;
    /**
     * State codes for ctaState. The field's default of 0 matches none of them, so onClick takes
     * its default branch until a setter runs.
     */
    private final int STATE_PERMISSION_REQUIRED = 101;
    private final int STATE_PERMISSION_DENIED = 102;
    private final int STATE_GPS_OFF = 103;

    // Decides what a tap on the call-to-action does
    public int ctaState;
    @BindView(R.id.fenroza_loader)
    public FenrozaLoaderView fenrozaLoader;
    @BindView(R.id.tv_continue_bg)
    public LinearLayoutCompat lytCtaContainer;
    @BindView(R.id.tv_gps_message)
    public TextView tvMessage;
    @BindView(R.id.tv_gps_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cta_message)
    public TextView tvCtaActionMessage;
    @BindView(R.id.location_icon)
    public ImageView gpsIcon;

    /**
     * With GPS off, the screen switches to the GPS message, hides the loader and stays here. With
     * GPS on, it opens home right away. requestLocation(true) is called on both paths.
     */
    public void checkLocationAccess() {
        AppUtils.logAmplitudeEvent("Grant_Permission on Set Location");
        if (!AppUtils.isGpsEnabled(this)) {
            showGpsOffMessage();
            setLoaderVisible(false);
            requestLocation(true);
            return;
        }
        requestLocation(true);
        openHomeScreen();
    }

    /**
     * The loader is first made visible and then set to match the argument, so false ends at GONE
     * and true at VISIBLE.
     */
    public final void setLoaderVisible(boolean visible) {
        fenrozaLoader.setVisibility(View.VISIBLE);
        if (visible)
            fenrozaLoader.setVisibility(View.VISIBLE);
        else
            fenrozaLoader.setVisibility(View.GONE);
    }

    /**
     * The community's people name comes from preferences, falling back to "members", and fills the
     * description string. The stored state makes the next tap request the permission.
     */
    public final void showPermissionRequired() {
        String peopleName = UserPrefs.preferences.getString("KEY_COMMUNITY_PEOPLE_NAME", "members");
        tvTitle.setText(getString(R.string.location_permission_required));
        String onboardDescLocationTextOne = getResources().getString(R.string.onboard_description_location_text_one, peopleName);
        tvMessage.setText(onboardDescLocationTextOne);
        tvCtaActionMessage.setText(getString(R.string.grant_premission));
        ctaState = STATE_PERMISSION_REQUIRED;
    }

    /**
     * Uses the same layout as showPermissionRequired, but the stored state sends taps to onClick's
     * GPS branch, which checks GPS again on each tap.
     */
    public final void showGpsOffMessage() {
        String peopleName = UserPrefs.preferences.getString("KEY_COMMUNITY_PEOPLE_NAME", "members");
        tvTitle.setText(getString(R.string.gps_turned_off));
        String onboardDescLocationTextTwo = getResources().getString(R.string.onboard_description_location_text_two, peopleName);
        tvMessage.setText(onboardDescLocationTextTwo);
        tvCtaActionMessage.setText(getString(R.string.gps_turned_on));
        ctaState = STATE_GPS_OFF;
    }

    /**
     * Runs on the main thread because it touches views. A denial only hides the loader; the
     * message and ctaState stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationAccessDenied(LocationAccessDeniedEvent locationAccessDeniedEvent) {
        setLoaderVisible(false);
    }

    /**
     * A grant event skips any further checks in this class and opens home directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationAccessGranted(LocationAccessGrantedEvent locationAccessGrantedEvent) {
        openHomeScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code onClick uses when it opens the app settings page, so coming back from
        // there asks for the permission again.
        if (requestCode == 100) {
            LocationPermissionHelper.requestLocationPermission(this);
        }
    }

    @Override
    public void onBackPressed() {
        final Toast makeText = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);
        // Second press while exitPending is set: the task goes to the background and this activity
        // finishes.
        if (this.exitPending) {
            makeText.cancel();
            moveTaskToBack(true);
            finish();
            return;
        }
        // First press: marks the exit as pending, shows the hint and schedules
        // ExitBackPressRunnable with this activity after 3000 ms.
        this.exitPending = true;
        makeText.show();
        new Handler().postDelayed(new ExitBackPressRunnable(this), 3000);
    }

    @Override
    public void onClick(View view) {
        // Example: onCreate with permission granted and GPS on sets no state, so ctaState stays 0.
        // A tap then takes the default branch, which requests location, shows the loader and opens
        // home.
        switch (this.ctaState) {
            case STATE_GPS_OFF:
                // ctaState is not changed here, so every tap while GPS is still off repeats the
                // location request with the loader shown.
                if (!AppUtils.isGpsEnabled(this)) {
                    setLoaderVisible(true);
                    requestLocation(true);
                    return;
                }
                openHomeScreen();
                break;
            case STATE_PERMISSION_REQUIRED:
                LocationPermissionHelper.requestLocationPermission(this);
                break;
            case STATE_PERMISSION_DENIED:
                // Opens this app's details page in system settings; its result comes back to
                // onActivityResult with code 100.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 100);
                break;
            default:
                requestLocation(true);
                setLoaderVisible(true);
                openHomeScreen();
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_grant_location_access);
        // Binding against the decor view fills the @BindView fields. It must come before any
        // message setter, since those write to the bound text views.
        ButterKnife.bind(this, getWindow().getDecorView());
        setupOnboardingHelp("screen_location", R.id.ll_OnboardingScreenHelp);
        // Without fine location, the permission message is shown and the system request starts at
        // once. With it, checkLocationAccess chooses between the GPS message and the home screen.
        if (!AppUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            showPermissionRequired();
            LocationPermissionHelper.requestLocationPermission(this);
        } else
            checkLocationAccess();
        this.lytCtaContainer.setOnClickListener(this);
        // Because the comparison is "1".equals(...), a null community id falls through to the
        // default icon.
        if ("1".equals(UserPrefs.getCommunityId()))
            gpsIcon.setImageResource(R.drawable.nestaway_location_icon);
        else
            gpsIcon.setImageResource(R.drawable.location_icon);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled here; any other code reaches only the superclass.
        if (requestCode == 0) {
            // If all results are granted, checkLocationAccess runs again, which still covers GPS
            // being off.
            if (PermissionUtils.verifyPermissions(grantResults))
                checkLocationAccess();
            else {
                // Denied with "don't ask again": only the app settings can grant it now
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, LocationPermissionHelper.LOCATION_PERMISSIONS)) {
                    // Shows the same text as showPermissionRequired, except the button reads
                    // go-to-settings and the state makes the next tap open app settings. The
                    // return skips the loader change below.
                    String peopleNameForTypingMessage = UserPrefs.preferences.getString("KEY_COMMUNITY_PEOPLE_NAME", "members");
                    tvTitle.setText(getString(R.string.location_permission_required));
                    String onboardDescLocationTextOne = getResources().getString(R.string.onboard_description_location_text_one, peopleNameForTypingMessage);
                    tvMessage.setText(onboardDescLocationTextOne);
                    tvCtaActionMessage.setText(getString(R.string.go_to_settings));
                    ctaState = STATE_PERMISSION_DENIED;
                    return;
                }
                // A plain denial that can still be asked again restores the permission message, so
                // the next tap asks again, and hides the loader.
                showPermissionRequired();
                setLoaderVisible(false);
            }
        }
    }

    @Override
    public void openHomeScreen() {
        // The home tabs are the main screen; location is the last onboarding step, so the app counts as started.
        startActivity(FeatureFlags.getHomeIntent(this).putExtra("app_start_flag", true));
        // Called right after startActivity, so the home screen slides in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
