/*
 * Turns mention typing into lookups. Both callbacks store the query in the activity's pendingText
 * and call fetchMentions from row 0, so ListScrollListener can later page the same query.
 */
package common.app.base.features.complaints.listeners;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/** Looks up the users matching the "@word" being typed in a comment (a lone "@" lists everyone). */
public class MentionDetectListener implements MentionEditText.MentionDetectCallback {
    public final ComplaintDetailActivity activity;

    public MentionDetectListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionDetected(CharSequence mention, int start, int count) {
        // Drops the first character, the "@", so "@ann" is sent as the query "ann". The start and
        // count arguments are unused.
        activity.pendingText = mention.subSequence(1, mention.length());
        ComplaintDetailActivity.fetchMentions(activity, 0, activity.pendingText);
    }

    @Override
    public void onMentionStarted(MentionEditText editText, int atPosition) {
        activity.pendingText = "";
        ComplaintDetailActivity.fetchMentions(activity, 0, "");
    }
}
