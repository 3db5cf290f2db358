package com.community.app.ui.live.program;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Keeps the character counter and the send button in step with the comment being written.
 */
public class CommentTextWatcher implements TextWatcher {
    public final ProgramDetailActivity activity;

    public CommentTextWatcher(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.emojiconEditText.hasFocus() || s.length() > 0) {
            activity.updateCharCounter();
        }
    }
}
