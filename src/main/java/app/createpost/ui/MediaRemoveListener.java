/*
 * Reacts to the remove control on a picked media thumbnail in the recommendation. It drops the
 * item from the activity's media selection and redraws the remaining thumbnails, passing itself as
 * their remove listener. It then decides which media buttons to show and refreshes the post
 * button.
 */
package app.createpost.ui;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.mcp.SelectedSearchResultView;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import java.util.List;

import app.post.media.types.Media;

/**
 * Removes a picked media item from the recommendation and shows the rest; the media buttons come
 * back as the remaining media allow (no mixing of video with images, at most the selection's
 * limit).
 */
public class MediaRemoveListener implements SelectedSearchResultView.MediaRemovedListener {
    public final CreatePostRecoActivity activity;

    public MediaRemoveListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaRemoved(int index) {
        // A null return means nothing was removed at that index, so the views stay as they are.
        if (activity.mediaSelection.removeMedia(index) == null) {
            return;
        }
        List<Media> remaining = activity.mediaSelection.getAllMedia();
        activity.selectedResultView.setMedia(remaining, this, true);
        View videoButton = activity.findViewById(R.id.video_upload_button);
        // With a video, all buttons are hidden. With images only, the container shows but the
        // video button stays hidden. With nothing picked, both show.
        if (activity.mediaSelection.hasVideos()) {
            activity.mediaButtonsContainer.setVisibility(View.GONE);
        } else if (activity.mediaSelection.hasImages()) {
            activity.mediaButtonsContainer.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.GONE);
        } else {
            activity.mediaButtonsContainer.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.VISIBLE);
        }
        // This runs after the type check and overrides it: a full selection hides the buttons even
        // when images alone would show them.
        if (activity.mediaSelection.getRemainingCount() == 0) {
            activity.mediaButtonsContainer.setVisibility(View.GONE);
        } else if (remaining.isEmpty()) {
            activity.selectedResultView.setVisibility(View.GONE);
        }
        activity.updatePostButton();
    }
}
