package app.comments.detail;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

/**
 * An "@" typed in the comment asks the server for the members to mention, narrowed as the word
 * grows ("@an" looks for "an").
 */
public class MentionDetectListener implements MentionEditText.MentionDetectCallback {
    public final MeetupDetailsActivity activity;

    public MentionDetectListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionDetected(CharSequence mention, int start, int count) {
        MeetupDetailsActivity.fetchMentions(activity, 0, mention.subSequence(1, mention.length()));
    }

    @Override
    public void onMentionStarted(MentionEditText editText, int atPosition) {
        MeetupDetailsActivity.fetchMentions(activity, 0, "");
    }
}
