package com.community.app.ui.live.program;

import android.view.View;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * A tap in the comment field shows the full composer (counter and send button).
 */
public class CommentBoxClickListener implements View.OnClickListener {
    public final ProgramDetailActivity activity;

    public CommentBoxClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateCharCounter();
        activity.showKeyboard(activity.emojiconEditText);
    }
}
