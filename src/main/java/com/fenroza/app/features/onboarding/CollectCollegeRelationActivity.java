/*
 * Lets the user pick one of three relations to the college (student, alumni or admin), shows the
 * pick as a tinted dot, and submits it. The choice lives in selectedType, which onCreate loads
 * from the stored college_relation preference. updateTypeSelectionUi turns that value into dot
 * images and the Next button's enabled state, and it runs again in onResume. The listeners for the
 * three rows and for Next each receive this activity. submit saves the choice, sends it to the
 * server and moves on, after setLoading(true) swaps the Next button's icon and text for the
 * loader.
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

import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import core.app.common.ui.onboarding.AdminTypeClickListener;
import core.app.common.ui.onboarding.AluminiTypeClickListener;
import app.drawer.BaseActivity;
import core.app.common.ui.onboarding.EducationUpdateCallback;
import core.app.common.ui.onboarding.RelationNextClickListener;
import core.app.common.ui.onboarding.StudentTypeClickListener;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.network.ServiceManager;

public class CollectCollegeRelationActivity extends BaseActivity {

    /**
     * Empty means nothing is chosen. The UI code recognises only the exact strings STUDENT, ALUMNI
     * and ADMIN, while submit sends any non-empty value held here.
     */
    public String selectedType = "";

    @BindView(R.id.iv_type_student_dot)
    public ImageView studentDotIV;

    @BindView(R.id.iv_type_alumini_dot)
    public ImageView aluminiDotIV;

    @BindView(R.id.iv_type_admin_dot)
    public ImageView adminDotIV;

    @BindView(R.id.ll_type_student)
    public LinearLayout studentLL;

    @BindView(R.id.ll_type_alumni)
    public LinearLayout aluminiLL;

    @BindView(R.id.ll_type_admin)
    public LinearLayout adminLL;

    @BindView(R.id.linearlayout_next_action)
    public LinearLayoutCompat lytNext;

    @BindView(R.id.textview_next_action_text)
    public TextView txtNextButtonText;

    @BindView(R.id.imageview_next_icon)
    public ImageView imgNextIcon;

    @BindView(R.id.fenroza_loader)
    public FenrozaLoaderView fenrozaLoaderView;

    @BindView(R.id.ll_OnboardingScreenHelp)
    public LinearLayout gdprLayout;


    public static final int TYPE_NONE = 0;

    public final void updateTypeSelectionUi() {
        // With no choice, Next is disabled and the dots are left as they are. Any non-empty value
        // enables Next, even one matched by no case below, in which case no dot is touched.
        if (selectedType.equals("")) {
            lytNext.setEnabled(false);
        } else {
            lytNext.setEnabled(true);
            // Each case marks one dot with the accent-tinted filled image and resets the other two
            // to the unselected image, clearing their tint so an earlier accent does not linger.
            switch (selectedType) {
                case "STUDENT":
                    studentDotIV.setImageResource(R.drawable.pink_dot);
                    studentDotIV.setColorFilter(ThemeColors.getAccentColor(), PorterDuff.Mode.MULTIPLY);

                    aluminiDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
                    aluminiDotIV.clearColorFilter();

                    adminDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
                    adminDotIV.clearColorFilter();

                    break;
                case "ALUMNI":
                    aluminiDotIV.setImageResource(R.drawable.pink_dot);
                    aluminiDotIV.setColorFilter(ThemeColors.getAccentColor(), PorterDuff.Mode.MULTIPLY);

                    studentDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
                    studentDotIV.clearColorFilter();

                    adminDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
                    adminDotIV.clearColorFilter();

                    break;
                case "ADMIN":
                    adminDotIV.setImageResource(R.drawable.pink_dot);
                    adminDotIV.setColorFilter(ThemeColors.getAccentColor(), PorterDuff.Mode.MULTIPLY);

                    studentDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
                    studentDotIV.clearColorFilter();

                    aluminiDotIV.setImageResource(R.drawable.opinion_card_unselected_radio_button);
                    aluminiDotIV.clearColorFilter();

                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_college_relation_activity);
        // Binding must come before any use of the fields below; it fills the @BindView fields
        // through CollectCollegeRelationActivity_ViewBinding.
        ButterKnife.bind(this, getWindow().getDecorView());

        // GDPR
        if (AppUtils.shouldShowGdpr()) {
            gdprLayout.setVisibility(View.VISIBLE);
            this.setupScreenHelp("screen_college_relation", R.id.ll_OnboardingScreenHelp);
        } else {
            gdprLayout.setVisibility(View.GONE);
        }

        Bundle extras = getIntent().getExtras();

        // The key is checked with get first because getInt yields 0 for a missing key; this keeps
        // the progress bar hidden unless a value was passed.
        if (extras != null && extras.get("EXTRA_PROGRESS") != null) {
            int progress = extras.getInt("EXTRA_PROGRESS");
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        }

        lytNext.setOnClickListener(new RelationNextClickListener(this));
        studentLL.setOnClickListener(new StudentTypeClickListener(this));
        aluminiLL.setOnClickListener(new AluminiTypeClickListener(this));
        adminLL.setOnClickListener(new AdminTypeClickListener(this));

        // Restores an earlier choice, so on returning to this screen that choice is shown as
        // selected and Next is enabled.
        selectedType = UserPrefs.preferences.getString("college_relation", "");
        updateTypeSelectionUi();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the current selection each time the screen comes back to the front, not only
        // on its first creation.
        updateTypeSelectionUi();
    }

    public final void setLoading(boolean isLoading) {
        // A disabled Next button receives no clicks, so repeated taps cannot start a second submit
        // while loading.
        lytNext.setEnabled(!isLoading);
        imgNextIcon.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        txtNextButtonText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        fenrozaLoaderView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void submit() {
        // Without a choice, submit only shows a toast; nothing is saved, logged or sent.
        if (selectedType.equals("")) {
            Toast.makeText(this, getString(R.string.select_type), Toast.LENGTH_SHORT).show();
            return;
        }
        AppUtils.logEvent("Next_WhatsYourType");
        setLoading(true);

        // commit writes the preference synchronously before the request is queued, so the choice
        // is kept locally whatever the request's outcome.
        UserPrefs.editor.putString("college_relation", selectedType);
        UserPrefs.editor.commit();

        ServiceManager.api.updateEducation(selectedType).enqueue(new EducationUpdateCallback(this));

        // This is called right after enqueue, so moving on does not wait for the server's answer
        // to reach EducationUpdateCallback.
        moveToNextStep();
    }


}
