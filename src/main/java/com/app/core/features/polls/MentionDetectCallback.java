/*
 * Starts mention lookups for the poll comment field and records the query in pendingInput, which
 * ListScrollCallback reuses for later pages.
 */
package com.app.core.features.polls;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.polls.PollsDetailActivity;

/** Looks up the users matching the "@word" being typed in a poll comment (a lone "@" lists everyone). */
public class MentionDetectCallback implements MentionEditText.MentionDetectCallback {
    public final PollsDetailActivity activity;

    public MentionDetectCallback(PollsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionDetected(CharSequence mention, int start, int count) {
        // The leading "@" is dropped, so "@ann" is stored and searched as "ann"; both callbacks
        // search from offset 0.
        activity.pendingInput = mention.subSequence(1, mention.length());
        PollsDetailActivity.fetchMentions(activity, 0, activity.pendingInput);
    }

    @Override
    public void onMentionStarted(MentionEditText editText, int atPosition) {
        activity.pendingInput = "";
        PollsDetailActivity.fetchMentions(activity, 0, "");
    }
}
