package lib.app.core.features.posts.details;

import com.fenroza.app.features.posts.details.UsersListActivity;

/**
 * A page of a post's likers for the users list.
 */
public class PostLikersResponseCallback extends UsersPageCallback {

    public PostLikersResponseCallback(UsersListActivity activity) {
        super(activity);
    }
}
