/*
 * Turns mention events from the comment field into first-page lookups, offset 0. The query is
 * stored in activity.pendingTypingText so the mention list's scroll handler can ask for later
 * pages of the same word.
 */
package app.shared.core.ui.posts.details;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.posts.details.PostDetailActivity;

/** Looks up the users matching the "@word" being typed in a comment (a lone "@" lists everyone). */
public class MentionDetectHandler implements MentionEditText.MentionDetectCallback {
    public final PostDetailActivity activity;

    public MentionDetectHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionDetected(CharSequence mention, int start, int count) {
        // Drops the leading "@", so typing "@ann" stores and queries "ann".
        activity.pendingTypingText = mention.subSequence(1, mention.length());
        PostDetailActivity.fetchMentions(activity, 0, activity.pendingTypingText);
    }

    @Override
    public void onMentionStarted(MentionEditText editText, int atPosition) {
        activity.pendingTypingText = "";
        PostDetailActivity.fetchMentions(activity, 0, "");
    }
}
