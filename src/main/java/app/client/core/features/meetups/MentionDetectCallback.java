/*
 * Both detection events clear and restart the mention search: each stores the query without its
 * "@" in the activity's shared mentionText, which the scroll listener and result callback also
 * read, and asks fetchMentions for rows from offset 0.
 */
package app.client.core.features.meetups;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Looks up the room's members for the "@name" being typed (a lone "@" lists them all).
 */
public class MentionDetectCallback implements MentionEditText.MentionDetectCallback {
    public final LiveMeetupActivity activity;

    public MentionDetectCallback(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionDetected(CharSequence mention, int start, int count) {
        // For "@ann" the query is "ann"; a lone "@" of length 1 gives the same empty query that
        // onMentionStarted sends.
        activity.mentionText = mention.length() > 1 ? mention.subSequence(1, mention.length()).toString() : "";
        LiveMeetupActivity.fetchMentions(activity, 0, activity.mentionText);
    }

    @Override
    public void onMentionStarted(MentionEditText editText, int atPosition) {
        activity.mentionText = "";
        LiveMeetupActivity.fetchMentions(activity, 0, "");
    }
}
