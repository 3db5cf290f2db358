package com.fenroza.app.features.account;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import com.ff21.community.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.drawer.BaseActivity;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.view.listeners.events.PlaceEvent;

/**
 * The app's settings: the user's city (tapping it reads the location again; the city shown
 * follows each new place), shake to meet (the shake settings' "shake_option"), video autoplay
 * (KEY_AUTOPLAY_ENABLED) and log out.
 */
public class SettingActivity extends BaseActivity {
    public TextView cityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupHeader();
        cityName = findViewById(R.id.setting_city_name);
        showCity();
        findViewById(R.id.setting_city_row).setOnClickListener(v -> requestLocation(true));

        Switch shake = findViewById(R.id.setting_shake_switch);
        shake.setChecked(AppUtils.getShakeSettings(this).getBoolean("shake_option", true));
        shake.setOnCheckedChangeListener((button, on) ->
                AppUtils.getShakeSettings(this).edit().putBoolean("shake_option", on).apply());

        Switch autoplay = findViewById(R.id.setting_autoplay_switch);
        autoplay.setChecked(UserPrefs.isAutoplayEnabled());
        autoplay.setOnCheckedChangeListener((button, on) ->
                UserPrefs.editor.putBoolean("KEY_AUTOPLAY_ENABLED", on).commit());

        findViewById(R.id.setting_logout).setOnClickListener(v -> UserPrefs.logout(this, null));
    }

    private void showCity() {
        String city = UserPrefs.getCity();
        cityName.setText(city == null || city.isEmpty() ? getString(R.string.setting_screen_city_unknown) : city);
    }

    /** The user's city place was updated. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readPlaceEvent(PlaceEvent event) {
        showCity();
    }
}
