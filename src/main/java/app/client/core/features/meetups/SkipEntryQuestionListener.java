package app.client.core.features.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Skips an optional entry question: the welcome panel goes and the media buttons come.
 */
public class SkipEntryQuestionListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public SkipEntryQuestionListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showImageUploadOnly();
    }
}
