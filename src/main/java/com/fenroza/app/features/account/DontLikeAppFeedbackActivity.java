/*
 * Shows a one-choice survey of why the user dislikes the app and sends the chosen reason as
 * feedback. Each reason row's click handler clears every radio image, marks its own, writes a
 * fixed text into selectedReason and recomputes whether submit is enabled. The Other row instead
 * reveals a text box whose typed text becomes the reason. selectedReason is the one piece of state
 * shared by these handlers, the text watcher and the submit button, and submit stays disabled
 * while it is empty. Submitting posts it with debug info under the tag DONT_LIKE_APP, and the
 * title icon hides while the keyboard is up.
 */
package com.fenroza.app.features.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawer.BaseActivity;
import app.prefs.AppUtils;

import lib.app.core.features.account.FeedbackCallback;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

public class DontLikeAppFeedbackActivity extends BaseActivity {
    public static final int defaultReason = 0;
    public ImageView titleIcon;
    public Button submitButton;
    public View reportIssueView;
    public  View noPeopleLayout;
    public  View notSafeFbAccountLayout;
    public  View loginFailedLayout;
    public  View otherLayout;
    public  View appSlowLayout;
    public  View batteryDrainLayout;
    public View fbLoginLayout;
    public ImageView noFbAccountRadio;
    public ImageView notSafeFbAccountRadio;
    public ImageView loginFailedRadio;
    public ImageView appSlowRadio;
    public ImageView batteryDrainRadio;
    public ImageView otherRadio;
    public ImageView fbLoginRadio;
    public EditText otherReasonEditText;
    public TextView otherReasonLabel;
    public View confirmView;
    public TextView backLoginTextView;
    /**
     * Empty means no reason chosen; only a non-empty value lets the submit button be enabled.
     */
    public String selectedReason = "";

    @Override
    public void onBackPressed() {
        // Closes with a slide-down exit animation instead of the default; the transition call must
        // come right after finish to apply to this exit.
        finish();
        overridePendingTransition( 0, R.anim.layout_slide_down);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_dont_like_app_feedback);

        noPeopleLayout = findViewById(R.id.linear_layout_report_issue_no_people);
        notSafeFbAccountLayout = findViewById(R.id.linear_layout_report_issue_not_safe_fb_account);
        loginFailedLayout = findViewById(R.id.linear_layout_report_issue_login_failed);
        otherLayout = findViewById(R.id.linear_layout_report_issue_other);
        appSlowLayout = findViewById(R.id.linear_layout_report_app_slow);
        batteryDrainLayout = findViewById(R.id.linear_layout_report_battery_drain);
        fbLoginLayout = findViewById(R.id.linear_layout_fb_login);

        // The handlers below read radio fields that are only looked up further down; that works
        // because clicks arrive after onCreate has finished assigning them. Resetting first is
        // what makes the rows act as a single radio group.
        noPeopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetReasonSelection();
                noFbAccountRadio.setImageResource(R.drawable.pink_dot);
                selectedReason = "Not enough people near me.";
                updateSubmitState(DontLikeAppFeedbackActivity.this);
            }
        });

        notSafeFbAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetReasonSelection();
                notSafeFbAccountRadio.setImageResource(R.drawable.pink_dot);
                selectedReason = "People are not accepting friend requests.";
                updateSubmitState(DontLikeAppFeedbackActivity.this);
            }
        });

        loginFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetReasonSelection();
                loginFailedRadio.setImageResource(R.drawable.pink_dot);
                selectedReason = "I thought it was a dating app.";
                updateSubmitState(DontLikeAppFeedbackActivity.this);
            }
        });

        appSlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetReasonSelection();
                appSlowRadio.setImageResource(R.drawable.pink_dot);
                selectedReason = "App is slow.";
                updateSubmitState(DontLikeAppFeedbackActivity.this);
            }
        });

        batteryDrainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetReasonSelection();
                batteryDrainRadio.setImageResource(R.drawable.pink_dot);
                selectedReason = "Battery consumption is high.";
                updateSubmitState(DontLikeAppFeedbackActivity.this);
            }
        });

        fbLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetReasonSelection();
                fbLoginRadio.setImageResource(R.drawable.pink_dot);
                selectedReason = "Not comfortable using Facebook login.";
                updateSubmitState(DontLikeAppFeedbackActivity.this);
            }
        });

        // Reset hides the text box and shows the label, so this handler must run it first and then
        // swap them back, or the box would stay hidden.
        otherLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetReasonSelection();
                otherRadio.setImageResource(R.drawable.pink_dot);
                // Here the reason is the box's raw text, without the prefix the text watcher adds,
                // so an empty box keeps submit disabled until something is typed.
                selectedReason = otherReasonEditText.getText().toString();
                otherReasonLabel.setVisibility(View.GONE);
                otherReasonEditText.setVisibility(View.VISIBLE);
                updateSubmitState(DontLikeAppFeedbackActivity.this);
                // Focus is moved to the box before the keyboard is requested; flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                otherReasonEditText.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(otherReasonEditText, 1);
            }
        });

        noFbAccountRadio = (ImageView) findViewById(R.id.imageview_report_issue_no_fb_account);
        notSafeFbAccountRadio = (ImageView) findViewById(R.id.imageview_report_issue_not_safe_fb_account);

        loginFailedRadio = (ImageView) findViewById(R.id.imageview_report_issue_login_failed);
        appSlowRadio = (ImageView) findViewById(R.id.imageview_report_app_slow);
        batteryDrainRadio = (ImageView) findViewById(R.id.imageview_report_battery_drain);
        fbLoginRadio = (ImageView) findViewById(R.id.imageview_fb_login);

        otherRadio = (ImageView) findViewById(R.id.imageview_report_issue_other);
        otherReasonEditText = (EditText) findViewById(R.id.edittext_report_issue_other);
        otherReasonLabel = (TextView) findViewById(R.id.textview_report_issue_other);
        // Tapping the box repeats the Other row's selection steps, except that it does not request
        // the keyboard itself.
        otherReasonEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetReasonSelection();
                otherReasonLabel.setVisibility(View.GONE);
                otherReasonEditText.setVisibility(View.VISIBLE);
                otherRadio.setImageResource(R.drawable.pink_dot);
                selectedReason = otherReasonEditText.getText().toString();
                updateSubmitState(DontLikeAppFeedbackActivity.this);
                otherReasonEditText.requestFocus();
            }
        });
        otherReasonEditText.addTextChangedListener(new TextWatcher() {
            // Every edit rebuilds the reason as the report_issue_other string followed by the
            // typed text. For example, typing ads gives that string followed by ads. Deleting all
            // the text leaves just the string, and submit is then decided by its length alone.
            public void afterTextChanged(Editable editable) {
                selectedReason = getString(R.string.report_issue_other);
                if (editable.length() > 0) {
                    selectedReason += editable.toString();
                }
                updateSubmitState(DontLikeAppFeedbackActivity.this);
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        confirmView = findViewById(R.id.activity_report_issue_confirm_view);
        confirmView.setVisibility(View.GONE);
        reportIssueView = findViewById(R.id.activity_report_issue_view);
        titleIcon = (ImageView) findViewById(R.id.activity_report_issue_title_icon);
        submitButton = (Button) findViewById(R.id.activity_report_issue_submit);
        // Submit starts both disabled and unselected, matching the empty starting reason.
        submitButton.setEnabled(false);
        submitButton.setSelected(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sends whatever selectedReason holds at tap time, together with AppUtils debug
                // info and the DONT_LIKE_APP type; the response is handled by a FeedbackCallback
                // given this activity.
                DontLikeAppFeedbackActivity feedbackReportActivity=DontLikeAppFeedbackActivity.this;
                        ServiceManager.api.writeFeedback(feedbackReportActivity.selectedReason, AppUtils.buildDebugInfo(), "DONT_LIKE_APP").enqueue(new FeedbackCallback(feedbackReportActivity));
            }
        });
        backLoginTextView = (TextView) findViewById(R.id.activity_report_issue_back_login_textview);
        backLoginTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Takes the same exit path as the system back button, including its slide-down
                // animation.
                onBackPressed();
            }
        });
        final View rootView = findViewById(R.id.activity_report_issue_root_view);
        // Hide the title icon while the soft keyboard takes up the screen
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The keyboard counts as shown when the window's root view is taller than this
                // layout by more than 100dp. At density 2.0 the limit is 200px, so a 1920px root
                // over a 1100px layout (an 820px gap) hides the icon.
                if (rootView.getRootView().getHeight() - rootView.getHeight() > ((int) (DontLikeAppFeedbackActivity.this.getResources().getDisplayMetrics().density * 100.0f))) {
                    titleIcon.setVisibility(View.GONE);
                } else {
                    titleIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs only after every radio and the text box have been looked up, since it touches all
        // of them; it sets the starting look, with all rows unselected and the Other box hidden.
        resetReasonSelection();

        onViewsCreated();
    }

    /**
     * Enabled and selected are always set together, so the button's look follows whether it can be
     * tapped.
     */
    public final void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled) {
            submitButton.setEnabled(true);
            submitButton.setSelected(true);
            return;
        }
        submitButton.setEnabled(false);
        submitButton.setSelected(false);
    }

    /**
     * Only changes images and visibility; selectedReason is left untouched, so each caller sets
     * the reason itself after calling this.
     */
    public final void resetReasonSelection() {
        noFbAccountRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        notSafeFbAccountRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        loginFailedRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        otherRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);

        batteryDrainRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        appSlowRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        fbLoginRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        otherReasonLabel.setVisibility(View.VISIBLE);
        otherReasonEditText.setVisibility(View.GONE);
    }

    /**
     * Enables submit for any non-empty reason. For example, "App is slow." enables it and ""
     * disables it; whitespace alone still counts as a reason.
     */
    public static void updateSubmitState(DontLikeAppFeedbackActivity activity) {
        if (activity.selectedReason.length() > 0) {
            activity.setSubmitEnabled(true);
        } else {
            activity.setSubmitEnabled(false);
        }
    }
}
