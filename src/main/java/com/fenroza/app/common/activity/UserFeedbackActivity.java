/*
 * Collects an email address and feedback text, keeping the send button visually enabled only while
 * both fields are non-blank after trimming. The feedback type comes from the "FEEDBACK_INTENT"
 * extra and defaults to "FEEDBACK". Each field has a watcher that re-checks both fields, so typing
 * in either one re-evaluates the button through updateSendButton. Clicks are handled by
 * FeedbackSendClickListener, which receives this activity.
 */
package com.fenroza.app.common.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ff21.community.R;
import app.drawer.BaseActivity;
import com.fenroza.app.common.base.FeedbackSendClickListener;
import app.util.SimpleTextWatcher;
import app.prefs.ThemeColors;

public class UserFeedbackActivity extends BaseActivity {

    public EditText emailEditText;
    public EditText feedbackEditText;
    public LinearLayoutCompat sendButton;
    /**
     * Replaced by the "FEEDBACK_INTENT" extra when present; otherwise stays "FEEDBACK".
     */
    public String feedbackType = "FEEDBACK";
    public View progressBar;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("FEEDBACK_INTENT")) {
                feedbackType = extras.getString("FEEDBACK_INTENT");
            }
        }

        emailEditText = (EditText) findViewById(R.id.user_email_id);
        feedbackEditText = (EditText) findViewById(R.id.user_feedback_edit_text);
        sendButton = (LinearLayoutCompat) findViewById(R.id.send_feedback_button);
        sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_grey);

        progressBar = findViewById(R.id.done_progress_bar);

        // Starts in the disabled look, grey at half opacity, since both fields are empty at
        // launch.
        updateSendButton(false);

        feedbackEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length ignores surrounding whitespace, so an email field holding only "
                // " counts as empty and keeps the button disabled.
                boolean isEmailEntered = TextUtils.getTrimmedLength(emailEditText.getText()) > 0;
                boolean isFeedbackEntered = TextUtils.getTrimmedLength(s) > 0;
                updateSendButton(isFeedbackEntered && isEmailEntered);
            }
        });

        ((TextView) findViewById(R.id.headerTextView)).setText(getString(R.string.title_activity_user_feedback));

        emailEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the feedback watcher with the roles swapped, so the button state is
                // correct whichever field is edited last.
                boolean isFeedbackEntered = TextUtils.getTrimmedLength(feedbackEditText.getText()) > 0;
                boolean isEmailEntered = TextUtils.getTrimmedLength(s) > 0;
                updateSendButton(isFeedbackEntered && isEmailEntered);
            }
        });

        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action moves focus to the feedback field; returning false for
                // others leaves them to the default handling.
                if (actionId != EditorInfo.IME_ACTION_NEXT)
                    return false;

                feedbackEditText.requestFocus();
                return true;
            }
        });
        sendButton.setOnClickListener(new FeedbackSendClickListener(this));

        setUpHeader();
        applyThemeColors();
    }


    /**
     * Enabled uses the pink drawable at full opacity; disabled uses the grey one at 0.5 alpha.
     */
    public final void updateSendButton(boolean enable) {
        Drawable drawable = getResources().getDrawable(enable ?
                R.drawable.custom_button_round_corner_pink : R.drawable.custom_button_round_corner_grey, null);
        if (enable) {
            int tintColor = ThemeColors.getThemeColor(3);
            // The theme tint is applied only when the returned color is above Integer.MIN_VALUE; a
            // MIN_VALUE result keeps the drawable's own pink.
            if (tintColor > Integer.MIN_VALUE) {
                // mutate() gives this drawable its own state, so the color filter does not spill
                // onto other users of the same resource.
                drawable.mutate();
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            }
        }
        sendButton.setBackground(drawable);
        sendButton.setAlpha(enable ? 1.0f : 0.5f);
    }

    public static final int defaultValue = 0;
}
