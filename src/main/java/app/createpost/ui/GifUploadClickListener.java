package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

/**
 * The GIF button of the recommendation: asks for the media permissions if needed, then opens the
 * picker for images and GIFs.
 */
public class GifUploadClickListener implements View.OnClickListener {
    public final CreatePostRecoActivity activity;

    public GifUploadClickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPermissionsAndPick("Clicked on upload GIF", false);
    }
}
