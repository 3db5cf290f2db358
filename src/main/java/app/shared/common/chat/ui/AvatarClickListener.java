/*
 * A click handler for the chat header's picture that opens the profile of the user in
 * activity.otherUserId.
 */
package app.shared.common.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

/** The other user's picture in the header: opens their profile. */
public class AvatarClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public AvatarClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // otherUserId is read at the moment of the click, so it reflects whatever the activity
        // holds then.
        UserProfileActivity.startWithUserId(activity, activity.otherUserId);
    }
}
