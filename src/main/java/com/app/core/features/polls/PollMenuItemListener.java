package com.app.core.features.polls;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.core.base.share.ShareUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.features.polls.PollsDetailActivity;

/**
 * The poll options menu: share sends the poll's link (KEY_SHARE_URL/poll?p_id=id, which opens the
 * poll again); notify community (admins) opens the push-to-members screen for the poll.
 */
public class PollMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final PollsDetailActivity activity;

    public PollMenuItemListener(PollsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.share_post) {
            String link = UserPrefs.prefs.getString("KEY_SHARE_URL", "https://app.example/") + "/poll?p_id=" + activity.pollId;
            ShareUtils.shareText(activity, "SHARE", activity.getString(R.string.poll_share_text, link));
            return true;
        }
        if (item.getItemId() == R.id.notify_community) {
            Intent intent = new Intent();
            // A Kotlin screen, opened by name.
            intent.setClassName(activity, "com.fenroza.app.features.account.NotifyCommunityActivity");
            intent.putExtra("ARG_POLL_ID", activity.pollId);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
