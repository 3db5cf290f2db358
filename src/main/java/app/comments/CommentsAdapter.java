package app.comments;

import com.google.gson.JsonArray;

import com.fenroza.app.datamodel.User;

/**
 * The comments list's adapter as its screens see it: the listener they give it for taps on a
 * comment's picture, reply, user and image, and for changes in the comment being typed.
 */
public class CommentsAdapter {

    public interface Listener {
        void onProfilePictureClick(String picUrl, boolean challengeJoined);

        void onReplyClick(String string, int postId, String parentId);

        void onUserClick(User user);

        void onImageClick(String url, String postOwner, String caption, JsonArray comments, int postId);

        void onCommentTextChanged(boolean emptyTextComment);
    }
}
