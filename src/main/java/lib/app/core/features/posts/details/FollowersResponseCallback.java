package lib.app.core.features.posts.details;

import com.fenroza.app.features.posts.details.UsersListActivity;

/**
 * A page of a user's followers for the users list.
 */
public class FollowersResponseCallback extends UsersPageCallback {

    public FollowersResponseCallback(UsersListActivity activity) {
        super(activity);
    }
}
