package app.features.posts.details;

import com.fenroza.app.features.posts.details.FenrozaShareActivity;

/**
 * The answer to inviting people to an event.
 */
public class EventInviteCallback extends InviteCallback {

    public EventInviteCallback(FenrozaShareActivity activity) {
        super(activity);
    }
}
