/*
 * Opens a screen that shows a trial-experience title and description, plus a button for contacting
 * the admin. The text comes from saved user preferences when present and from string resources
 * otherwise. newIntent copies the two preference values into intent extras. onCreate binds the
 * views, reads those extras back, swaps in the resource string for any empty value, renders both
 * as HTML and wires the button. Build the intent through newIntent so the extras carry the
 * preference text.
 */
package com.fenroza.app.features.TrialExperience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import c.app.core.features.trial.ContactAdminClickListener;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

public class TrialExperienceActivity extends BaseActivity {
    @BindView(R.id.header_text_trial_activity)
    public ThemeTextView headerText;
    @BindView(R.id.description_text_trial_activity)
    public ThemeTextView descriptionText;
    @BindView(R.id.button_contact_admin)
    public ThemeTextView btnContactAdmin;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, TrialExperienceActivity.class);
        // The empty-string default means a missing preference reaches onCreate as "", which
        // TextUtils.isEmpty then replaces with the resource string.
        intent.putExtra("KEY_TRAIL_EXPERIENCE_TITLE_MESSAGE", UserPrefs.getPref("trial_experience_title_message", ""));
        intent.putExtra("KEY_TRAIL_EXPERIENCE_DESCRIPTION_MESSAGE", UserPrefs.getPref("trial_experience_description_message", ""));
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_experience);

        // Binding must come after setContentView because the views are looked up in the inflated
        // decor view; before this call the three fields are null.
        ButterKnife.bind(this, getWindow().getDecorView());

        String titleMessage = "";
        String descriptionMessage = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null for an absent key, and the isEmpty checks below treat null
            // the same as "".
            titleMessage = bundle.getString("KEY_TRAIL_EXPERIENCE_TITLE_MESSAGE");
            descriptionMessage = bundle.getString("KEY_TRAIL_EXPERIENCE_DESCRIPTION_MESSAGE");
        }

        if (TextUtils.isEmpty(titleMessage))
            titleMessage = getResources().getString(R.string.trial_experience_title);
        if (TextUtils.isEmpty(descriptionMessage))
            descriptionMessage = getResources().getString(R.string.trial_experience_description);

        headerText.setText(AppUtils.htmlToSpanned(titleMessage));
        descriptionText.setText(AppUtils.htmlToSpanned(descriptionMessage));
        // LinkMovementMethod makes links inside the HTML-rendered description respond to taps.
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        btnContactAdmin.setOnClickListener(new ContactAdminClickListener(this));
    }
}
