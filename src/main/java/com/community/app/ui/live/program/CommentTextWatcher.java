package com.community.app.ui.live.program;

import android.text.Editable;

import app.util.SimpleTextWatcher;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Keeps the character counter and the send button in step with the comment being written.
 */
public class CommentTextWatcher extends SimpleTextWatcher {
    public final ProgramDetailActivity activity;

    public CommentTextWatcher(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.emojiconEditText.hasFocus() || s.length() > 0) {
            activity.updateCharCounter();
        }
    }
}
