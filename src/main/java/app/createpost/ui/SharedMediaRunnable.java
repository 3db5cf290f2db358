package app.createpost.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

/**
 * Adds the image or video shared into the recommendation (the share's EXTRA_STREAM) to its media,
 * shows it, and opens the topic picker with the keyboard down.
 */
public class SharedMediaRunnable implements Runnable {
    public final CreatePostRecoActivity activity;

    public SharedMediaRunnable(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri shared = activity.getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (shared != null && activity.mediaSelection.getMediaCount() == 0) {
            activity.mediaSelection.addMediaFromUri(activity, shared, "", "");
        }
        activity.selectedResultView.setMedia(activity.mediaSelection.getAllMedia(), new MediaRemoveListener(activity), false);
        activity.showSearchResults(false);
        if (activity.mediaSelection.hasVideos()) {
            activity.mediaButtonsContainer.setVisibility(View.GONE);
        } else if (activity.mediaSelection.hasImages()) {
            activity.findViewById(R.id.video_upload_button).setVisibility(View.GONE);
        }
        activity.hideKeyboard();
        activity.topicSelectionLayout.setExpanded(true);
    }
}
