/*
 * Runs a login-help form where the user picks one of four issue reasons, gives an email and sends
 * the report as feedback to the server. Every option click first calls resetOptions so only one
 * radio shows the pink dot, then sets issueTitle and issueDescription. The "other" option swaps
 * its label for a free-text field whose contents become the description. Each selection change and
 * each text change calls refreshSubmitState, which enables the submit view only when both
 * description and email are non-empty. Submitting joins email, title and description into one
 * text, shows the progress bar and queues the request with a FeedbackCallback holding this
 * activity.
 */
package com.fenroza.app.features.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import core.app.shared.feature.login.FeedbackCallback;
import app.drawer.BaseActivity;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.network.ServiceManager;

public class ReportIssueActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    public EditText emailField;
    public TextView backLoginText;
    public ThemeLinearLayout submitLayout;
    public ImageView noCommunityRadio;
    public ImageView somethingWrongRadio;
    public ImageView loginFailedRadio;
    public ImageView otherRadio;
    public TextView noCommunityLabel;
    public TextView somethingWrongLabel;
    public TextView loginFailedLabel;
    public TextView otherLabel;
    public EditText otherEdit;
    public View noCommunityOption;
    public View somethingWrongOption;
    public View loginFailedOption;
    public View otherOption;
    public ThemeImageView titleIcon;
    public View confirmView;
    public View contentView;
    /**
     * Text sent as the issue detail; it starts empty, not null, so refreshSubmitState can call
     * length() before any option is picked, and empty means "not ready".
     */
    public String issueDescription = "";
    /**
     * Label placed before the description in the submitted text; each option click sets it.
     */
    public String issueTitle = "";

    /**
     * Submit is enabled only when both strings are non-empty; whitespace still counts as content.
     * For example, picking "other" with an empty field leaves submit off until a character is
     * typed there and the email has text.
     */
    public static void refreshSubmitState(ReportIssueActivity activity) {
        if (activity.issueDescription.length() > 0 && activity.emailField.getText().toString().length() > 0) {
            activity.setSubmitEnabled(true);
        } else {
            activity.setSubmitEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_issue);
        noCommunityOption = findViewById(R.id.linear_layout_report_issue_no_community);
        somethingWrongOption = findViewById(R.id.linear_layout_report_issue_something_wrong);
        loginFailedOption = findViewById(R.id.linear_layout_report_issue_login_failed);
        otherOption = findViewById(R.id.linear_layout_report_issue_other);
        noCommunityRadio = (ImageView) findViewById(R.id.imageview_report_issue_no_community);
        somethingWrongRadio = (ImageView) findViewById(R.id.imageview_report_issue_something_wrong);
        loginFailedRadio = (ImageView) findViewById(R.id.imageview_report_issue_login_failed);
        otherRadio = (ImageView) findViewById(R.id.imageview_report_issue_other);
        noCommunityLabel = (TextView) findViewById(R.id.textview_report_issue_no_community);
        somethingWrongLabel = (TextView) findViewById(R.id.textview_report_issue_something_wrong);
        otherEdit = (EditText) findViewById(R.id.edittext_report_issue_other);
        otherLabel = (TextView) findViewById(R.id.textview_report_issue_other);
        loginFailedLabel = (TextView) findViewById(R.id.textview_report_issue_login_failed);
        // Each option click resets all radios first and only then marks its own, which keeps a
        // single visible selection.
        noCommunityOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetOptions();
                noCommunityRadio.setImageResource(R.drawable.pink_dot);
                issueDescription = "Email or Number not registered";
                issueTitle = "Email or Number not registered";
                refreshSubmitState(ReportIssueActivity.this);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
        });
        somethingWrongOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetOptions();
                somethingWrongRadio.setImageResource(R.drawable.pink_dot);
                issueDescription = "Something wrong";
                issueTitle = "Something wrong";
                refreshSubmitState(ReportIssueActivity.this);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
        });
        loginFailedOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetOptions();
                loginFailedRadio.setImageResource(R.drawable.pink_dot);
                issueTitle = issueDescription = "Existient user";
                refreshSubmitState(ReportIssueActivity.this);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
        });
        // The description is read from the field's current text rather than cleared, because
        // resetOptions only hides the field; text typed earlier survives switching away and back.
        otherOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetOptions();
                otherRadio.setImageResource(R.drawable.pink_dot);
                issueDescription = otherEdit.getText().toString();
                otherLabel.setVisibility(View.GONE);
                otherEdit.setVisibility(View.VISIBLE);
                issueTitle = getString(R.string.report_issue_other);
                refreshSubmitState(ReportIssueActivity.this);
                // Focus is requested before showSoftInput so the keyboard opens for this field.
                otherEdit.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(otherEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // The field is visible only after "other" was chosen, so issueTitle already holds the
        // "other" string and is left as it is; this click re-marks the radio and re-reads the
        // text.
        otherEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetOptions();
                otherLabel.setVisibility(View.GONE);
                otherEdit.setVisibility(View.VISIBLE);
                otherRadio.setImageResource(R.drawable.pink_dot);
                issueDescription = otherEdit.getText().toString();
                refreshSubmitState(ReportIssueActivity.this);
                otherEdit.requestFocus();
            }
        });
        otherEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // The description is reset to "" and refilled only for non-empty text, so deleting
            // every character disables submit again.
            public void afterTextChanged(Editable editable) {
                issueDescription = "";
                if (editable.length() > 0) {
                    issueDescription = editable.toString();
                }
                refreshSubmitState(ReportIssueActivity.this);
            }
        });
        confirmView = findViewById(R.id.activity_report_issue_confirm_view);
        contentView = findViewById(R.id.activity_report_issue_view);
        titleIcon = (ThemeImageView) findViewById(R.id.activity_report_issue_title_icon);
        this.emailField = (EditText) findViewById(R.id.activity_report_issue_email);
        emailField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Email edits re-check the same two conditions as the option clicks.
            public void afterTextChanged(Editable editable) {
                refreshSubmitState(ReportIssueActivity.this);
            }
        });
        submitLayout = (ThemeLinearLayout) findViewById(R.id.linearlayout_report_issue);
        // Starts in the same disabled, unselected state that setSubmitEnabled(false) sets, until
        // both fields have content.
        submitLayout.setEnabled(false);
        submitLayout.setSelected(false);
        submitLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String androidBuildInfo = AppUtils.buildDebugInfo();
                AccountManager manager = AccountManager.get(ReportIssueActivity.this);
                for (Account account : manager.getAccounts()) {
                    if (account.type.equals("com.google")) {
                        break;
                    }
                }
                String extra = ((new StringBuilder().append("Issue Info:").append("\n Email: ").append(emailField.getText().toString()).toString() + "\n Issue Desc: ") + issueTitle + " :-") + issueDescription;

                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ReportIssueActivity.this.emailField.getWindowToken(), 0);
                // Hiding the submit view while the progress bar shows keeps it from being tapped
                // again while the request is queued.
                findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.GONE);
                // "FB_LOGIN" is passed as the third argument with the debug info from AppUtils;
                // the callback receives this activity.
                ServiceManager.service.writeFeedback(extra, androidBuildInfo, "FB_LOGIN").enqueue(new FeedbackCallback(ReportIssueActivity.this));
            }
        });
        this.backLoginText = (TextView) findViewById(R.id.activity_report_issue_back_login_textview);
        backLoginText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The back button may be missing from the layout, so the listener is attached only when it
        // was found.
        ThemeImageView backButton = (ThemeImageView) findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        final View rootView = findViewById(R.id.activity_report_issue_root_view);
        // Hide the title icon while the soft keyboard takes up the screen
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The height gap between the window root and this view is taken as keyboard
                // height. Example: at density 2.0 the threshold is 200 px, so a 700 px gap hides
                // the icon and a 50 px gap shows it again.
                int absoluteKeyboardHeight = rootView.getRootView().getHeight() - rootView.getHeight();
                int thresholdSoftInputHeight = (int) (100.0f * ReportIssueActivity.this.getResources().getDisplayMetrics().density);
                if (absoluteKeyboardHeight > thresholdSoftInputHeight) {
                    titleIcon.setVisibility(View.GONE);
                } else {
                    titleIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs after all views are bound, so the screen opens with every radio unselected and the
        // free-text field hidden.
        resetOptions();
        initAmplitude();
    }

    /**
     * Enabled and selected always change together, so the submit view never ends up in a mixed
     * state.
     */
    public final void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitLayout.setEnabled(true);
            submitLayout.setSelected(true);
            return;
        }
        submitLayout.setEnabled(false);
        submitLayout.setSelected(false);
    }

    /**
     * Only resets views: it leaves issueTitle, issueDescription and the field's text unchanged, so
     * every caller sets the new values after calling it.
     */
    public final void resetOptions() {
        noCommunityRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        somethingWrongRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        loginFailedRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        otherRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        noCommunityLabel.setVisibility(View.VISIBLE);
        somethingWrongLabel.setVisibility(View.VISIBLE);
        loginFailedLabel.setVisibility(View.VISIBLE);
        otherLabel.setVisibility(View.VISIBLE);
        otherEdit.setVisibility(View.GONE);
        loginFailedLabel.setVisibility(View.VISIBLE);
    }

}
