package app.client.core.features.meetups;

import android.text.TextUtils;
import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * "Enter" on the welcome panel: the panel goes and the input asks the group's entry question,
 * whose answer is the newcomer's first message.
 */
public class EntryQuestionClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public EntryQuestionClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.entryQuestionView.setEntryVisible(false);
        if (activity.meetupData != null && !TextUtils.isEmpty(activity.meetupData.getEntryQuestion())) {
            activity.chatEditText.setHint(activity.meetupData.getEntryQuestion());
        }
        activity.chatEditText.requestFocus();
        activity.showKeyboard(activity.chatEditText);
    }
}
