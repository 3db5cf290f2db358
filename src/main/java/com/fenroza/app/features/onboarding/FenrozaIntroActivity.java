/*
 * Intro screen that greets the user by first name, shows the stored intro message and profile
 * picture, then fades in the first welcome message. onCreate hides the three welcome messages and
 * the share row. It wires the share row and the first message to click listeners that receive this
 * activity. Last, it starts a delayed alpha animation whose listener receives both the activity
 * and the animated view.
 */
package com.fenroza.app.features.onboarding;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.a.a.b.e0.IntroAnimationListener;
import c.a.a.b.e0.ShareClickListener;
import c.a.a.b.e0.WelcomeClickListener;
import app.prefs.AppConfig;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import java.util.HashMap;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class FenrozaIntroActivity extends Activity {

    public static final int defaultRequestCode;
    public CircularImageView userPictureView;
    public LinearLayout shareSomethingLayout;
    public FrameLayout introToastContainer;
    public TextView welcomeTextView;
    /**
     * animationDuration sets the fade length in onCreate; the start delay used there is the
     * literal 1000 ms.
     */
    public long animationDuration = 500;
    public long animationDelay = 300;

    static {
        defaultRequestCode = 0;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on views inflated by
        // this activity, including those from setContentView below.
        Context context = ViewPumpContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenroza_intro);
        userPictureView = (CircularImageView) findViewById(R.id.fragment_feed_user_picture);
        userPictureView.setBorderWidth(2);

        shareSomethingLayout = (LinearLayout) findViewById(R.id.linearlayout_share_something);
        shareSomethingLayout.setSelected(true);
        introToastContainer = (FrameLayout) findViewById(R.id.intro_toast);
        welcomeTextView = (TextView) findViewById(R.id.welcome_fenroza);

        HashMap userInfoMap = UserPrefs.getUserInfoMap();
        // The stored prefix, or the resource fallback, is joined to the first name with no
        // separator, so any space must be part of the prefix itself. The intro message below
        // defaults to empty.
        welcomeTextView.setText(UserPrefs.prefs.getString("KEY_INTRO_WELCOME_TEXT", getString(R.string.welcome_to_commmunities)) + userInfoMap.get("first_name").toString());
        ((TextView) findViewById(R.id.textview_intro_message)).setText(AppConfig.prefs.getString("KEY_INTRO_WELCOME_MESSAGE", ""));
        // Any failure while loading the profile bitmap leaves the picture view as the layout
        // defines it, and onCreate continues.
        try {
            userPictureView.setImageBitmap(UserPrefs.getProfileBitmap());
        } catch (Exception e) {
        }

        shareSomethingLayout.setOnClickListener(new ShareClickListener(this));

        // INVISIBLE rather than GONE keeps each view's space in the layout, so showing these views
        // later does not shift the screen.
        findViewById(R.id.welcome_msg_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.welcome_msg_2).setVisibility(View.INVISIBLE);
        findViewById(R.id.welcome_msg_3).setVisibility(View.INVISIBLE);
        findViewById(R.id.linearlayout_share_something).setVisibility(View.INVISIBLE);

        View introWdigetView = findViewById(R.id.welcome_msg_1);
        introWdigetView.setOnClickListener(new WelcomeClickListener(FenrozaIntroActivity.this));

        // The animator changes only alpha, from 0 to 1, over animationDuration (500 ms) after a
        // 1000 ms delay. It does not alter the INVISIBLE visibility set above.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(introWdigetView, "alpha", 0.0F, 1.0F).setDuration(animationDuration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setStartDelay(1000);
        objectAnimator.addListener(new IntroAnimationListener(this, introWdigetView));

        objectAnimator.start();
    }

}
