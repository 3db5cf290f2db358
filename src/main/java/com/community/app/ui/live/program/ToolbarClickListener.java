package com.community.app.ui.live.program;

import android.view.View;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * A tap on the header goes back to the top of the programme.
 */
public class ToolbarClickListener implements View.OnClickListener {
    public final ProgramDetailActivity activity;

    public ToolbarClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.commentsList.smoothScrollToPosition(0);
    }
}
