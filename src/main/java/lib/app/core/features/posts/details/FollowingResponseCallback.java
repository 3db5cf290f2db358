package lib.app.core.features.posts.details;

import com.fenroza.app.features.posts.details.UsersListActivity;

/**
 * A page of the people a user follows for the users list.
 */
public class FollowingResponseCallback extends UsersPageCallback {

    public FollowingResponseCallback(UsersListActivity activity) {
        super(activity);
    }
}
