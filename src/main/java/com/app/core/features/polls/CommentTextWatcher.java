package com.app.core.features.polls;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.polls.PollsDetailActivity;

/** Keeps the poll composer's footer (characters left, send enabled) in step with the typed comment. */
public class CommentTextWatcher implements TextWatcher {
    public final PollsDetailActivity activity;

    public CommentTextWatcher(PollsDetailActivity activity) {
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
        activity.updateCharCount();
    }
}
