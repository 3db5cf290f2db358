package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

/**
 * "Tap to select a photo" under the recommendation: the same as the image button.
 */
public class TapSelectCardClickListener implements View.OnClickListener {
    public final CreatePostRecoActivity activity;

    public TapSelectCardClickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPermissionsAndPick("Clicked on tap to select", false);
    }
}
