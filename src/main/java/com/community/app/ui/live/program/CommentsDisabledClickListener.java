package com.community.app.ui.live.program;

import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

import app.prefs.UserPrefs;

/**
 * Taps on a locked composer say why: guests are asked to sign in, others told comments are off.
 */
public class CommentsDisabledClickListener implements View.OnClickListener {
    public final ProgramDetailActivity activity;

    public CommentsDisabledClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, UserPrefs.isGuestUser() ? R.string.program_login_to_comment
                : R.string.comments_have_been_turned_off, Toast.LENGTH_SHORT).show();
    }
}
