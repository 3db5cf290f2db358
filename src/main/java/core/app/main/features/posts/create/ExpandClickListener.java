package core.app.main.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

/**
 * Opens the description field to its full text; the collapse mark takes the expand mark's place.
 */
public class ExpandClickListener implements View.OnClickListener {
    public final CreateCitizenNewsActivity activity;

    public ExpandClickListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editTextDescription.setMaxLines(Integer.MAX_VALUE);
        activity.ivExpandEditText.setVisibility(View.GONE);
        activity.ivCollapseEditText.setVisibility(View.VISIBLE);
    }
}
