package lib.app.core.features.posts.details;

import com.fenroza.app.features.posts.details.UsersListActivity;

/**
 * A page of a poll's voters for the users list.
 */
public class PollVotersResponseCallback extends UsersPageCallback {

    public PollVotersResponseCallback(UsersListActivity activity) {
        super(activity);
    }
}
