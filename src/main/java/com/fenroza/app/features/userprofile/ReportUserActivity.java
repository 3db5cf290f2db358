/*
 * Lets the user pick one reason for reporting another user and submits it along with that user's
 * id. onCreate reads the id and first name from the intent and finds the reason rows and their
 * radio images. It wires each fixed row so that a tap clears every selection, marks its own radio
 * and writes a sentence into the shared reason field, while the free-text row builds reason from
 * an EditText. Every change to reason goes through updateSubmitState, which gates the submit
 * button. Submit finishes the activity and queues the report request, and a layout listener hides
 * the title icon while the keyboard is open.
 */
package com.fenroza.app.features.userprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.main.features.userprofile.ReportUserCallback;
import app.drawer.BaseActivity;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.network.ServiceManager;

import common.config.FeatureFlags;

public class ReportUserActivity extends BaseActivity {

    public static final int placeholderIndex = 0;
    public String userId;
    public String firstName;
    public ImageView notProfessorRadio;
    public ImageView notFromCollegeRadio;
    public ImageView notAcceptingRadio;
    public ImageView shareOffensiveRadio;
    public ImageView annoyingRadio;
    public ImageView fakeUserRadio;
    public ImageView promotionalRadio;
    public ImageView wrongInfoRadio;
    public ImageView otherIssueRadio;
    public View notProfessorLayout;
    public View notFromCollegeLayout;
    public View notAcceptingRequestLayout;
    public View shareOffensiveLayout;
    public View annoyingLayout;
    public View fakeUserLayout;
    public View promotionalLayout;
    public View wrongInfoLayout;
    public View otherIssueLayout;
    public EditText otherIssueEdit;
    public TextView otherIssueText;
    public View confirmView;
    public View issueView;
    public ImageView titleIcon;
    /**
     * Holds the text sent as the report. The empty string means no reason has been chosen yet,
     * which keeps submit disabled.
     */
    public String reason = "";
    public ThemeLinearLayout submitButton;
    public TextView backLoginTextView;

    /**
     * Static helper that the listeners call with the activity after changing reason. Submit is
     * enabled exactly when reason has at least one character: "" disables it, and "This is a fake
     * account." enables it.
     */
    public static void updateSubmitState(ReportUserActivity reportUserActivity) {
        if (reportUserActivity.reason.length() > 0) {
            reportUserActivity.setSubmitEnabled(true);
        } else {
            reportUserActivity.setSubmitEnabled(false);
        }
    }

    /**
     * Closes with no enter animation for the screen underneath and a slide-down exit for this one.
     * overridePendingTransition is called right after finish() so that it applies to this closing
     * transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.layout_slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_user);

        // The launching intent must carry an extras bundle with a non-null "first_name" string,
        // since getExtras() and the name's length are used without checks. userId is read the same
        // way and passed on as it is.
        Bundle b = getIntent().getExtras();
        userId = b.getString("argUserID");
        firstName = b.getString("first_name");
        // An empty first name keeps the title from the layout instead of showing "What's the issue
        // with ?".
        if (firstName.length() > 0) {
            ((TextView) findViewById(R.id.textview_report_user_title)).setText("What's the issue with " + firstName + "?");
        }

        notProfessorLayout = findViewById(R.id.linear_layout_report_not_professor);
        notFromCollegeLayout = findViewById(R.id.linear_layout_report_not_from_college);
        annoyingLayout = findViewById(R.id.linear_layout_report_issue_annoying);
        notAcceptingRequestLayout = findViewById(R.id.linear_layout_report_issue_not_accepting_request);
        shareOffensiveLayout = findViewById(R.id.linear_layout_report_issue_share_offensive);
        fakeUserLayout = findViewById(R.id.linear_layout_report_user_fake);
        promotionalLayout = findViewById(R.id.linear_layout_report_promotional_purpose);
        wrongInfoLayout = findViewById(R.id.linear_layout_report_wrong_info);
        otherIssueLayout = findViewById(R.id.linear_layout_report_issue_other);

        notProfessorRadio = findViewById(R.id.imageview_report_not_professor);
        notFromCollegeRadio = findViewById(R.id.imageview_report_not_from_college);
        annoyingRadio = findViewById(R.id.imageview_report_issue_annoying);
        notAcceptingRadio = findViewById(R.id.imageview_report_issue_not_accepting_request);
        shareOffensiveRadio = findViewById(R.id.imageview_report_issue_share_offensive);
        fakeUserRadio = findViewById(R.id.imageview_report_issue_user_fake);
        promotionalRadio = findViewById(R.id.imageview_report_promotional_purpose);
        wrongInfoRadio = findViewById(R.id.imageview_report_wrong_info);
        otherIssueRadio = findViewById(R.id.imageview_report_issue_other);

        // These two rows are only made visible here when the flag is on; otherwise they keep the
        // visibility declared in the layout.
        if (FeatureFlags.isEnabled()) {
            notProfessorLayout.setVisibility(View.VISIBLE);
            notFromCollegeLayout.setVisibility(View.VISIBLE);
        }

        // Every fixed-reason row follows the same steps. clearSelections resets all radios first,
        // so only the tapped row shows the tinted pink dot. Then reason is replaced with that
        // row's sentence and the submit state is recomputed, which always enables submit because
        // every sentence is non-empty.
        notProfessorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelections();
                notProfessorRadio.setImageResource(R.drawable.pink_dot);
                // Tints the dot drawable just set with the current theme accent color.
                notProfessorRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                reason = "This person is a professor, not a student.";
                updateSubmitState(ReportUserActivity.this);
            }
        });

        notFromCollegeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelections();
                notFromCollegeRadio.setImageResource(R.drawable.pink_dot);
                notFromCollegeRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                reason = "This person is not from my college.";
                updateSubmitState(ReportUserActivity.this);
            }
        });

        notAcceptingRequestLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelections();
                notAcceptingRadio.setImageResource(R.drawable.pink_dot);
                notAcceptingRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                reason = "They're not accepting my friend request.";
                updateSubmitState(ReportUserActivity.this);
            }
        });

        shareOffensiveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelections();
                shareOffensiveRadio.setImageResource(R.drawable.pink_dot);
                shareOffensiveRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                reason = "They're sharing inappropriate or offensive posts.";
                updateSubmitState(ReportUserActivity.this);
            }
        });

        annoyingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelections();
                annoyingRadio.setImageResource(R.drawable.pink_dot);
                annoyingRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                reason = "This person is annoying me.";
                updateSubmitState(ReportUserActivity.this);
            }
        });

        fakeUserLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelections();
                fakeUserRadio.setImageResource(R.drawable.pink_dot);
                fakeUserRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                reason = "This is a fake account.";
                updateSubmitState(ReportUserActivity.this);
            }
        });

        promotionalLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelections();
                promotionalRadio.setImageResource(R.drawable.pink_dot);
                promotionalRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                reason = "They're using it for promotional purposes.";
                updateSubmitState(ReportUserActivity.this);
            }
        });

        wrongInfoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearSelections();
                wrongInfoRadio.setImageResource(R.drawable.pink_dot);
                wrongInfoRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                reason = "They've given wrong personal info.";
                updateSubmitState(ReportUserActivity.this);
            }
        });

        // This listener reads otherIssueEdit and otherIssueText, which are assigned further down
        // in onCreate. A click can only arrive after onCreate has returned, so both are set by
        // then.
        otherIssueLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                clearSelections();
                otherIssueRadio.setImageResource(R.drawable.pink_dot);
                otherIssueRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                // reason becomes the raw typed text with no prefix. With an empty box it is "", so
                // submit stays disabled until typing triggers the text watcher.
                reason = otherIssueEdit.getText().toString();
                otherIssueText.setVisibility(View.GONE);
                otherIssueEdit.setVisibility(View.VISIBLE);
                ReportUserActivity.updateSubmitState(ReportUserActivity.this);
                // Focus is requested before showSoftInput so the keyboard opens for this EditText.
                // SHOW_IMPLICIT marks the request as one the user did not explicitly ask for.
                otherIssueEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) ReportUserActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(otherIssueEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });


        otherIssueEdit = findViewById(R.id.edittext_report_issue_other);
        otherIssueText = findViewById(R.id.textview_report_issue_other);

        // Tapping the box itself repeats the row's selection steps, but it only requests focus and
        // does not call showSoftInput.
        otherIssueEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelections();
                otherIssueText.setVisibility(View.GONE);
                otherIssueEdit.setVisibility(View.VISIBLE);
                otherIssueRadio.setImageResource(R.drawable.pink_dot);
                otherIssueRadio.getDrawable().setTint(ThemeColors.getAccentColor());
                reason = otherIssueEdit.getText().toString();
                updateSubmitState(ReportUserActivity.this);
                otherIssueEdit.requestFocus();
            }
        });

        // Rebuilds reason after each edit as the report_issue_other string, a space and the typed
        // text. Typing "spam" gives that string plus " spam". Deleting everything leaves the
        // string plus a trailing space, which is still non-empty, so submit stays enabled.
        otherIssueEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                reason = getString(R.string.report_issue_other) + " ";
                if (editable.length() > 0) {
                    reason += editable.toString();
                }
                updateSubmitState(ReportUserActivity.this);
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

        confirmView = findViewById(R.id.activity_report_issue_confirm_view);
        // The confirmation view starts hidden, and nothing else in this class changes its
        // visibility.
        confirmView.setVisibility(View.GONE);

        issueView = findViewById(R.id.activity_report_issue_view);
        titleIcon = findViewById(R.id.activity_report_issue_title_icon);

        submitButton = findViewById(R.id.activity_report_issue_submit);
        // Submit starts disabled and unselected to match the empty reason. After this,
        // setSubmitEnabled keeps the two flags in step.
        submitButton.setEnabled(false);
        submitButton.setSelected(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finish() only schedules the close, so the event is logged and the report queued
                // while the activity still exists. The callback is given this activity even though
                // it is finishing.
                finish();

                // The event is logged on tap, before any response to the report arrives.
                AppUtils.logAmplitudeEvent("Reported User Successfully");
                ServiceManager.apiService.reportUser(userId,reason).enqueue(new ReportUserCallback(ReportUserActivity.this));
            }
        });

        backLoginTextView = findViewById(R.id.activity_report_issue_back_login_textview);
        backLoginTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Goes through onBackPressed so this link closes with the same slide-down
                // animation as the back action.
                onBackPressed();
            }
        });

        // Hide the title icon while the soft keyboard takes up the screen
        final View rootView = findViewById(R.id.activity_report_issue_root_view);
        // Runs on every layout pass, so the icon is shown again as soon as the height difference
        // drops back below the threshold.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The threshold is 100dp converted to pixels. At density 3.0 it is 300, so a
                // 900px-tall keyboard gives a diff near 900 and hides the icon, while a 60px gap
                // keeps it visible.
                int diff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (diff > ((int) (100.0f * getResources().getDisplayMetrics().density))) {
                    titleIcon.setVisibility(View.GONE);
                } else {
                    titleIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Must run after otherIssueText and otherIssueEdit are found, since it sets their
        // visibility. It puts every radio in the unselected state and shows the label in place of
        // the text box.
        clearSelections();
        onSetupComplete();
    }

    /**
     * Enabled and selected are always set to the same value, both true or both false.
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
     * Resets all nine radio images and swaps the free-text box back to its label. It leaves reason
     * untouched, so callers set reason afterwards.
     */
    public final void clearSelections() {
        notProfessorRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        notFromCollegeRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        notAcceptingRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        shareOffensiveRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        annoyingRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        otherIssueRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        promotionalRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        fakeUserRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        wrongInfoRadio.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        otherIssueText.setVisibility(View.VISIBLE);
        otherIssueEdit.setVisibility(View.GONE);
    }
}
