/*
 * Shows a welcome screen with the community's image and name taken from UserPrefs, and marks the
 * user as logged in as soon as the screen is created. The next button gets a
 * WelcomeNextClickListener holding this activity. proceedToNextScreen records that the welcome
 * screen was seen before handing over to BaseActivity's navigation.
 */
package com.fenroza.app.features.onboarding;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.core.common.ui.onboarding.WelcomeNextClickListener;
import app.drawer.BaseActivity;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;

public class WelcomeScreenActivity extends BaseActivity {

    /**
     * Views
     */
    public CircularImageView communityImage;
    public LinearLayoutCompat nextActionButton;
    public FrameLayout introToast;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome_screen);

        communityImage = (CircularImageView) findViewById(R.id.community_image);
        communityImage.setBorderWidth(6);
        communityImage.setBorderColor(Color.parseColor("#EAEAEA"));
        AppUtils.loadImage(communityImage, UserPrefs.prefs.getString("KEY_COMMUNITY_IMAGE_URL", ""));
        TextView communityName = (TextView) findViewById(R.id.community_name);
        // The stored name gets an exclamation mark appended, so a missing key shows just "!".
        communityName.setText(UserPrefs.prefs.getString("KEY_COMMUNITY_NAME", "") + "!");
        communityName.setTypeface(Typeface.DEFAULT_BOLD);
        nextActionButton = (LinearLayoutCompat) findViewById(R.id.linearlayout_next_action);
        nextActionButton.setSelected(true);
        introToast = (FrameLayout) findViewById(R.id.intro_toast);
        TextView welcomeFenrozaView = (TextView) findViewById(R.id.welcome_fenroza);

        nextActionButton.setOnClickListener(new WelcomeNextClickListener(this));

        // This is set on create, before the user taps next, so the user counts as logged in even
        // if they leave the screen some other way.
        UserPrefs.setLoggedIn(true);
    }

    @Override
    public void proceedToNextScreen() {
        // commit writes synchronously, so the flag is stored before the base class moves on.
        UserPrefs.editor.putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", true);
        UserPrefs.editor.commit();
        super.proceedToNextScreen();
    }
}
