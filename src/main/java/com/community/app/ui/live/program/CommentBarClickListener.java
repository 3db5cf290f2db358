package com.community.app.ui.live.program;

import android.view.View;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * A tap on the collapsed comment bar opens the composer with the keyboard.
 */
public class CommentBarClickListener implements View.OnClickListener {
    public final ProgramDetailActivity activity;

    public CommentBarClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateCharCounter();
        activity.emojiconEditText.requestFocus();
        activity.showKeyboard(activity.emojiconEditText);
    }
}
