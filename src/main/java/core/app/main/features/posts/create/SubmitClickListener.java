/*
 * Handles the form's submit tap. It asks the activity to refresh the submit state, then submits
 * when the form counts as valid. Otherwise it shows one toast naming the first missing field.
 */
package core.app.main.features.posts.create;

import android.text.TextUtils;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

/**
 * The submit button of the citizen news form: sends a complete form, or says what is still
 * missing.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final CreateCitizenNewsActivity activity;

    public SubmitClickListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateSubmitButtonState();
        if (activity.isFormValid) {
            activity.submitPost();
            return;
        }
        // The checks run in a fixed order, so only the first gap is named. With no description and
        // no media, the toast asks for the description. When description, media and place are all
        // present, the time is reported without being checked.
        int missing;
        if (TextUtils.isEmpty(activity.editTextDescription.getText())) {
            missing = R.string.citizen_news_missing_description;
        } else if (activity.mediaAdapter.getMediaCount() == 0) {
            missing = R.string.citizen_news_missing_media;
        } else if (TextUtils.isEmpty(activity.editTextIncidentPlace.getText())) {
            missing = R.string.citizen_news_missing_place;
        } else {
            missing = R.string.citizen_news_missing_time;
        }
        FenrozaApp.showShortToast(activity, activity.getString(missing));
    }
}
