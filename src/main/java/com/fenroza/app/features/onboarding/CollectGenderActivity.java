/*
 * Lets the user pick one of three gender options, marks the choice with a tinted dot and sends it
 * on when Next is pressed. The gender field is the shared state: it starts from the stored
 * preference, updateGenderDots redraws the dots and the Next state from it on each resume, and
 * submit reads it. The three option rows carry the tags "male", "female" and "other" and share one
 * GenderClickListener, while Next goes through a NextClickListener. submit writes the value to
 * preferences, queues the server update with a GenderUpdateCallback and moves on without waiting
 * for the reply.
 */
package com.fenroza.app.features.onboarding;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.core.base.ui.onboarding.GenderUpdateCallback;
import app.core.base.ui.onboarding.NextClickListener;
import app.core.base.ui.onboarding.GenderClickListener;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.network.ServiceManager;

/**
 * Collects the gender of the user.
 */
public class CollectGenderActivity extends BaseActivity {
    /**
     * Read once when the instance is built. The empty string means no choice yet, and it is what
     * keeps Next disabled.
     */
    public String gender = UserPrefs.getGender();

    @BindView(R.id.linearlayout_next_action)
    public LinearLayoutCompat lytNext;
    @BindView(R.id.iv_gender_male_dot)
    public ImageView maleDotIV;
    @BindView(R.id.iv_gender_female_dot)
    public ImageView femaleDotIV;
    @BindView(R.id.iv_gender_other_dot)
    public ImageView otherDotIV;
    @BindView(R.id.textview_next_action_text)
    public TextView txtNextButtonText;
    @BindView(R.id.imageview_next_icon)
    public ImageView imgNextIcon;
    @BindView(R.id.fenroza_loader)
    public FenrozaLoaderView fenrozaLoaderView;
    @BindView(R.id.ll_gender_female)
    public LinearLayout femaleLL;
    @BindView(R.id.ll_gender_other)
    public LinearLayout otherLL;
    @BindView(R.id.ll_gender_male)
    public LinearLayout maleLL;
    @BindView(R.id.ll_OnboardingScreenHelp)
    public LinearLayout gdprLayout;

    public final void updateGenderDots() {
        // With no choice the dots are left as they are and only the Next button is disabled.
        if(gender.equals("")) {
            lytNext.setEnabled(false);
            return;
        } else {
            lytNext.setEnabled(true);
        }

        // The chosen dot gets the pink_dot drawable multiplied by the theme's primary color. The
        // other two get the unselected drawable and lose any tint left from an earlier choice.
        if (gender.equals("male")) {
            maleDotIV.setImageResource(R.drawable.pink_dot);
            maleDotIV.setColorFilter(ThemeColors.getPrimaryColor(), PorterDuff.Mode.MULTIPLY);
            femaleDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
            femaleDotIV.clearColorFilter();
            otherDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
            otherDotIV.clearColorFilter();
        } else if (gender.equals("female")) {
            maleDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
            maleDotIV.clearColorFilter();
            femaleDotIV.setImageResource(R.drawable.pink_dot);
            femaleDotIV.setColorFilter(ThemeColors.getPrimaryColor(), PorterDuff.Mode.MULTIPLY);
            otherDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
            otherDotIV.clearColorFilter();
        } else {
            maleDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
            maleDotIV.clearColorFilter();
            femaleDotIV.clearColorFilter();
            femaleDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
            otherDotIV.setImageResource(R.drawable.pink_dot);
            otherDotIV.setColorFilter(ThemeColors.getPrimaryColor(), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_gender_activity);
        // Binding has to follow setContentView, since the fields are found in the inflated layout.
        ButterKnife.bind(this, getWindow().getDecorView());

        if (AppUtils.shouldShowGdpr()) {
            gdprLayout.setVisibility(View.VISIBLE);
            setupScreenHelp("screen_gender", R.id.ll_OnboardingScreenHelp);
        } else {
            gdprLayout.setVisibility(View.GONE);
        }

        Bundle extras = getIntent().getExtras();
        // Checking get() first matters because getInt returns 0 for an absent key. Without the
        // check the bar would be shown even when no progress was passed.
        if(extras != null && extras.get("EXTRA_PROGRESS") != null) {
            int progress = extras.getInt("EXTRA_PROGRESS");
            ProgressBar progressBar = findViewById(R.id.horizontal_progress);
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        }

        // One listener serves all three rows. The tags set here are the same strings that
        // updateGenderDots compares against.
        GenderClickListener listener = new GenderClickListener(this);
        maleLL.setTag("male");
        maleLL.setOnClickListener(listener);
        femaleLL.setTag("female");
        femaleLL.setOnClickListener(listener);
        otherLL.setTag("other");
        otherLL.setOnClickListener(listener);
        lytNext.setOnClickListener(new NextClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again on each return to the screen, so the dots and the Next
        // state match the current gender value.
        updateGenderDots();
    }

    /**
     * While true, hides the Next icon and label, shows the loader and disables Next so it can't be
     * pressed twice; false restores them.
     */
    public final void setLoading(boolean loading) {
        lytNext.setEnabled(!loading);
        imgNextIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
        txtNextButtonText.setVisibility(loading ? View.GONE : View.VISIBLE);
        fenrozaLoaderView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void submit() {
        // Blocks submitting before any choice and shows a short message instead.
        if (gender.equals("")) {
            Toast.makeText(this, getString(R.string.select_gender), Toast.LENGTH_SHORT).show();
            return;
        }
        AppUtils.logAmplitudeEvent("Next_WhatsYourGender");
        setLoading(true);
        // commit writes synchronously, so the stored gender is in place before the network call
        // starts.
        UserPrefs.editor.putString("gender", gender);
        UserPrefs.editor.commit();
        ServiceManager.instance
                .updateGender(gender)
                .enqueue(new GenderUpdateCallback(this));
        // Called right after the request is queued, not from its callback, so the next step opens
        // while the update is still in flight.
        moveToNextStep();
    }
}
