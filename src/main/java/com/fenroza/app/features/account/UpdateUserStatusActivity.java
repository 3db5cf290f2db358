/*
 * Lets the user edit their status text in an emoji-capable field seeded from the USER_STATUS
 * intent extra. A counter shows the remaining characters. A text watcher keeps the update button
 * disabled unless the text is non-empty, not blank and within the limit. The click on the button
 * goes to UpdateStatusClickListener, which is given the activity. The views and the limit are
 * public fields, so that listener can read them from the activity.
 */
package com.fenroza.app.features.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import client.app.core.account.listeners.UpdateStatusClickListener;
import app.drawer.BaseActivity;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;

public class UpdateUserStatusActivity extends BaseActivity {

    public EmojiconEditText statusEditText;
    public ThemeLinearLayout updateButton;
    public TextView characterLimitText;
    /**
     * Read once when the activity is constructed. Unboxing throws NullPointerException if the map
     * has no character_limit_status entry, and the cast throws if the value is not an Integer.
     */
    public int characterLimit = (Integer) UserPrefs.getUserInfoMap().get("character_limit_status");
    public View progressBar;

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenrozaApp.logEvent(this.getApplicationContext(), "Added Bio");
        setContentView(R.layout.activity_update_user_status);
        HeaderFragment header = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);
        // The layout must contain a HeaderFragment with id header, or this call throws
        // NullPointerException.
        header.initHeader();

        statusEditText = (EmojiconEditText) findViewById(R.id.user_status_edit_text);
        updateButton = (ThemeLinearLayout) findViewById(R.id.user_status_update_button);
        // The button starts half-transparent and disabled. The watcher added below is the only
        // thing that enables it.
        updateButton.setAlpha(0.5f);
        updateButton.setEnabled(false);
        progressBar = findViewById(R.id.done_progress_bar);

        // getExtras() must be non-null. A missing USER_STATUS key gives an empty field.
        final String userStatus = getIntent().getExtras().getString("USER_STATUS", "");
        statusEditText.setText(userStatus);
        // Puts the cursor after the seeded text.
        statusEditText.setSelection(userStatus.length());
        TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
        characterLimitText = (TextView) findViewById(R.id.user_status_character_limit);
        // The watcher is attached after the seeded setText, so that text does not trigger it. The
        // counter shows the full limit and the button stays disabled until the first edit.
        characterLimitText.setText(Integer.toString(characterLimit));

        statusEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters before the limit is reached
                int characterCount = characterLimit - s.length();
                characterLimitText.setText(Integer.toString(characterCount));
                // Because characterCount equals characterLimit only when the length is 0, this is
                // false just for empty text and not for text equal to the original status. With a
                // limit of 150, "hi" gives 148 and true, while "" gives 150 and false.
                boolean hasChanged = characterCount != characterLimit;

                boolean shouldDisableSubmit = !hasChanged;
                if (!hasChanged) {
                    characterLimitText.setTextColor(Color.parseColor("#888888"));
                    shouldDisableSubmit = true;
                } else {
                    // A negative count means the text is over the limit. With a limit of 150, 152
                    // characters show -2 in red and disable submit.
                    if (characterCount < 0) {
                        characterLimitText.setTextColor(Color.RED);
                        shouldDisableSubmit = true;
                    } else {
                        // Whitespace-only text is within the limit but still blocks submit.
                        if (TextUtils.getTrimmedLength(s) == 0) {
                            characterLimitText.setTextColor(Color.parseColor("#888888"));
                            shouldDisableSubmit = true;
                        } else {
                            characterLimitText.setTextColor(Color.parseColor("#888888"));
                        }
                    }
                }

                // Alpha, selected and enabled move together, so the button looks dimmed exactly
                // when it cannot be pressed.
                if (shouldDisableSubmit) {
                    updateButton.setAlpha(0.5f);
                    updateButton.setSelected(false);
                    updateButton.setEnabled(false);
                } else {
                    updateButton.setAlpha(1f);
                    updateButton.setEnabled(true);
                    updateButton.setSelected(true);
                    updateButton.setEnabled(true);
                }
            }
        });

        String headerNameText = getString(R.string.title_activity_update_status);
        headerTextView.setText(headerNameText);

        KeyboardHelper keyboardHelper = new KeyboardHelper(this, getWindow().getDecorView());
        keyboardHelper.setup();
        // Connects the keyboard switch button so it toggles keyboards for the status field.
        keyboardHelper.attachSwitchButton(statusEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));

        updateButton.setOnClickListener(new UpdateStatusClickListener(this));

        // Runs last, after every view above has been found and configured.
        applyThemeColors();
    }
}
