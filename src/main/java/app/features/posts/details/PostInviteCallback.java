package app.features.posts.details;

import com.fenroza.app.features.posts.details.FenrozaShareActivity;

/**
 * The answer to inviting people to look at a post.
 */
public class PostInviteCallback extends InviteCallback {

    public PostInviteCallback(FenrozaShareActivity activity) {
        super(activity);
    }
}
