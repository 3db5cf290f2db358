package com.community.app.ui.live.program;

import android.view.View;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Sends the comment written (a new one, or the edit of the comment being edited).
 */
public class SendCommentClickListener implements View.OnClickListener {
    public final ProgramDetailActivity activity;

    public SendCommentClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.postComment(activity.emojiconEditText.getText().toString(), "");
    }
}
