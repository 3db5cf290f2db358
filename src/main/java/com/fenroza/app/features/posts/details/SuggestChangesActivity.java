/*
 * A screen where the user writes a suggested change to a post, starting from the post's text when
 * one is passed in. The send button starts grey, half transparent and disabled. A text watcher
 * switches it to pink, opaque and enabled while the field holds any text, and back when the field
 * is cleared. A SuggestClickListener built with this activity handles the send tap.
 */
package com.fenroza.app.features.posts.details;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ff21.community.R;

import lib.app.core.features.posts.details.SuggestClickListener;
import app.drawer.BaseActivity;

public class SuggestChangesActivity extends BaseActivity {
    public String postText;
    public String userId;
    public LinearLayoutCompat sendButton;
    public EditText feedbackEditText;
    public View progressBar;

    @Override
    public void onBackPressed() {
        // Back ends the activity directly with finish.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // postText and userId stay null when the extras are missing or lack these keys, since
            // getString returns null for an absent key.
            postText = extras.getString("postText");
            userId = extras.getString("argUserID");
        }
        feedbackEditText = (EditText) findViewById(R.id.user_feedback_edit_text);
        // The feedback layout's send button is a LinearLayoutCompat holding its label.
        sendButton = (LinearLayoutCompat) findViewById(R.id.send_feedback_button);
        sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_grey);
        ((TextView) findViewById(R.id.send_feedback_text)).setText("Suggest");
        feedbackEditText.setHint("Start typing your suggestion");
        sendButton.setAlpha(0.5f);
        sendButton.setEnabled(false);
        progressBar = findViewById(R.id.done_progress_bar);
        String str = this.postText;
        if (str != null) {
            // The text is set before the watcher is added, so the prefill alone does not enable
            // the button; the cursor is placed after the last character.
            feedbackEditText.setText(str);
            feedbackEditText.setSelection(this.postText.length());
        }
        feedbackEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                boolean empty = true;
                // Only the length counts, so a field holding just spaces still enables sending,
                // and deleting the last character disables it.
                if (s.length() > 0) {
                    empty = false;
                }
                if (empty) {
                    sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_grey);
                    sendButton.setAlpha(0.5f);
                    sendButton.setEnabled(false);
                    return;
                }
                sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_pink);
                sendButton.setAlpha(1.0f);
                sendButton.setEnabled(true);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Default Methods | no code required
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Default Methods | no code required
            }
        });
        ((TextView) findViewById(R.id.headerTextView)).setText("Suggest Changes");
        sendButton.setOnClickListener(new SuggestClickListener(SuggestChangesActivity.this));
        initActivity();
    }


}
