/*
 * Builds a screen where the user picks a reason for reporting another user. onCreate reads the
 * target user's id and first name from the launching intent and puts the name into the title. It
 * then finds six reason rows with their radio icons, the free-text field, and the submit and back
 * buttons, and hands each of them a listener built around this activity. resetOptions, which is
 * public, returns every icon to the unselected drawable and hides the free-text field behind its
 * label.
 */
package com.fenroza.app.features.userprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.core.features.blacklist.BackClickListener;
import app.main.core.features.blacklist.FalseNewsClickListener;
import app.main.core.features.blacklist.HateClickListener;
import app.main.core.features.blacklist.OffensiveClickListener;
import app.main.core.features.blacklist.OtherClickListener;
import app.main.core.features.blacklist.OtherDescriptionClickListener;
import app.main.core.features.blacklist.OtherTextWatcher;
import app.main.core.features.blacklist.SpamClickListener;
import app.main.core.features.blacklist.SubmitClickListener;
import app.main.core.features.blacklist.UnauthorizedSalesClickListener;
import app.drawer.BaseActivity;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;

/**
 * Activity is to create the blacklist user screen
 */
public class BlackListUserActivity extends BaseActivity {
    public static final int DEFAULT_REASON = 0;
    public ThemeLinearLayout submitButton;
    public String firstName;
    public View hateLayout;
    public View offensiveLayout;
    public View unauthorizedSalesLayout;
    public View falseNewsLayout;
    public View spamLayout;
    public View otherLayout;
    public ImageView hateIcon;
    public ImageView offensiveIcon;
    public ImageView unauthorizedSalesIcon;
    public ImageView falseNewsIcon;
    public ImageView spamIcon;
    public ImageView otherIcon;
    public ImageView backButton;
    public EditText otherDescriptionEdit;
    public TextView otherLabel;
    public String userId;
    /**
     * Starts as an empty string rather than null, so it holds a usable value before any text is
     * typed.
     */
    public String otherReason = "";
    @Override
    public void onBackPressed() {
        // overridePendingTransition is called after finish so it applies to this exit. The 0 gives
        // the returning screen no enter animation, while this one slides down.
        finish();
        overridePendingTransition(0, R.anim.layout_slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist_user);

        // Guards against an activity started with no extras; userId and firstName then stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            // The first name is read only when the id key is present, so a bundle carrying only a
            // name leaves the title as the layout defines it.
            if (bundle.containsKey("argUserID")) {
                userId = bundle.getString("argUserID");
                firstName = bundle.getString("first_name");
            }
        }

        // A missing or empty name keeps the layout's title. A name such as "Lee" gives "What's the
        // issue with Lee?".
        if (firstName != null && firstName.length() > 0){
            TextView textView = findViewById(R.id.textview_blacklist_title);
            textView.setText(new StringBuilder("What's the issue with ").append(firstName).append("?").toString());
        }

        hateLayout = findViewById(R.id.ll_promoting_hate);
        offensiveLayout = findViewById(R.id.ll_posting_offensive_contentt);
        unauthorizedSalesLayout = findViewById(R.id.ll_doing_unauthorized_sales);
        falseNewsLayout = findViewById(R.id.ll_spreading_false_news);
        spamLayout = findViewById(R.id.ll_continuously_spamming);
        otherLayout = findViewById(R.id.ll_something_else);

        hateIcon = (ImageView) findViewById(R.id.imageview_promoting_hate);
        offensiveIcon = (ImageView) findViewById(R.id.imageview_posting_offensive_content);
        unauthorizedSalesIcon = (ImageView) findViewById(R.id.imageview_doing_unauthorized_sales);
        falseNewsIcon = (ImageView) findViewById(R.id.imageview_spreading_false_news);
        spamIcon = (ImageView) findViewById(R.id.imageview_continuously_spamming);
        otherIcon = (ImageView) findViewById(R.id.imageview_something_else);

        backButton = (ImageView) findViewById(R.id.back_button_blacklist);
        otherDescriptionEdit = (EditText) findViewById(R.id.edittext_something_else_description);
        otherLabel = (TextView) findViewById(R.id.textview_something_else);

        // The submit button is put in the non-activated state first, and its background tint is
        // applied after that state is set.
        submitButton = (ThemeLinearLayout) findViewById(R.id.activity_blacklist_user_submit);
        submitButton.setActivated(false);
        AppUtils.tintViewBackground(submitButton);

        // Each listener is given this activity, whose view fields are public.
        hateLayout.setOnClickListener(new HateClickListener(this));
        offensiveLayout.setOnClickListener(new OffensiveClickListener(this));
        unauthorizedSalesLayout.setOnClickListener(new UnauthorizedSalesClickListener(this));
        falseNewsLayout.setOnClickListener(new FalseNewsClickListener(this));
        spamLayout.setOnClickListener(new SpamClickListener(this));
        otherLayout.setOnClickListener(new OtherClickListener(this));
        // The description field gets its own click listener, separate from the text watcher
        // attached further down.
        otherDescriptionEdit.setOnClickListener(new OtherDescriptionClickListener(this));

        // resetOptions must run after all the findViewById calls above, because it dereferences
        // the icon, label and edit fields. It sets the starting state with no reason marked.
        resetOptions();
        initAmplitudeAndUi();

        // The text watcher is attached only after the initial setup calls have finished.
        otherDescriptionEdit.addTextChangedListener(new OtherTextWatcher(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Sets each of the six icons to the unselected drawable and shows the "something else" label.
     * The description field is set to GONE, so it takes no layout space until shown again.
     */
    public final void resetOptions() {
        AppUtils.loadResourceImage(hateIcon, R.drawable.opinion_card_unselected_radio_button);
        AppUtils.loadResourceImage(offensiveIcon, R.drawable.opinion_card_unselected_radio_button);
        AppUtils.loadResourceImage(unauthorizedSalesIcon, R.drawable.opinion_card_unselected_radio_button);
        AppUtils.loadResourceImage(falseNewsIcon, R.drawable.opinion_card_unselected_radio_button);
        AppUtils.loadResourceImage(spamIcon, R.drawable.opinion_card_unselected_radio_button);
        AppUtils.loadResourceImage(otherIcon, R.drawable.opinion_card_unselected_radio_button);
        otherLabel.setVisibility(View.VISIBLE);
        otherDescriptionEdit.setVisibility(View.GONE);
    }

}
