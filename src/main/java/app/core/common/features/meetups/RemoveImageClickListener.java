/*
 * Clears the question's image: it resets the url, picked uri and uploading flag, empties and hides
 * the preview and progress bar, shows the image button again and has the activity recompute
 * whether posting is allowed.
 */
package app.core.common.features.meetups;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.AskRecomendationActivity;

/**
 * Takes the image off the question: it is no longer sent, and the image button comes back.
 */
public class RemoveImageClickListener implements View.OnClickListener {
    public final AskRecomendationActivity activity;

    public RemoveImageClickListener(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.postImageUrl = "";
        // Nulling the uri makes a pending upload callback, which compares its own uri with this
        // one, ignore its answer.
        activity.selectedImageUri = null;
        activity.isUploadingImage = false;
        activity.postImageView.setImageDrawable(null);
        activity.uploadImageContainer.setVisibility(View.GONE);
        activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        activity.imageUploadButton.setVisibility(View.VISIBLE);
        activity.updateSubmitState();
    }
}
