package common.app.base.features.complaints.listeners;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

import app.prefs.UserPrefs;
import shared.helpers.AppHelper;

/** A tap on the locked composer: guests are asked to sign in, others told that comments are off. */
public class CommentsDisabledClickListener implements View.OnClickListener {
    public final ComplaintDetailActivity activity;

    public CommentsDisabledClickListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UserPrefs.isGuestUser()) {
            AppHelper.promptLogin(activity);
        } else {
            FenrozaApp.showShortToast(activity, R.string.comments_have_been_turned_off);
        }
    }
}
