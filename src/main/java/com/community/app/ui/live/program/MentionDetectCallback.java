/*
 * Turns typing in the comment field into mention lookups: each detected or newly started mention
 * stores its query in the screen's pendingText and calls loadMentions with it, so the reply can
 * later be shown against that same text.
 */
package com.community.app.ui.live.program;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Looks up people for the "@name" being typed in a comment (a lone "@" lists everyone).
 */
public class MentionDetectCallback implements MentionEditText.MentionDetectCallback {
    public final ProgramDetailActivity activity;

    public MentionDetectCallback(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionDetected(CharSequence mention, int start, int count) {
        // "@ann" gives "ann"; a mention one character long gives "".
        activity.pendingText = mention.length() > 1 ? mention.subSequence(1, mention.length()).toString() : "";
        ProgramDetailActivity.loadMentions(activity, 0, activity.pendingText);
    }

    @Override
    public void onMentionStarted(MentionEditText editText, int atPosition) {
        activity.pendingText = "";
        ProgramDetailActivity.loadMentions(activity, 0, "");
    }
}
