package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

/**
 * The video button of the recommendation: asks for the media permissions if needed, then opens the
 * picker for one video.
 */
public class VideoUploadClickListener implements View.OnClickListener {
    public final CreatePostRecoActivity activity;

    public VideoUploadClickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPermissionsAndPick("Clicked on upload Video", true);
    }
}
