package core.app.common.screens.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

import java.util.Arrays;

/**
 * "Who can join": offers all members, men only or women only; a pick sets the field and the
 * meetup's privacy.
 */
public class WhoCanJoinClickListener implements View.OnClickListener {
    public final CreateMeetupActivity activity;

    public WhoCanJoinClickListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EndTimeClickListener.showOptions(activity, v, activity.new OptionListAdapter(
                Arrays.asList("All", "Men only", "Women only"), "WHO_CAN_JOIN"));
    }
}
