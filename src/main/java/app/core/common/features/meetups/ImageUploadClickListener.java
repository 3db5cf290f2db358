/*
 * Opens a system chooser for one openable image when the question's image button is tapped; the
 * picked image returns to the activity's result handler under request code 71.
 */
package app.core.common.features.meetups;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

/**
 * The image button of the question: opens the gallery to pick one image (request 71).
 */
public class ImageUploadClickListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public ImageUploadClickListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skipping while an upload is in flight keeps a second pick from starting beside it.
        if (activity.isUploadingImage) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pick, "Pick an image"), 71);
    }
}
