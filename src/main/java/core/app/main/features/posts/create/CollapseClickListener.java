package core.app.main.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

/**
 * Folds the description field back to a few lines; the expand mark takes the collapse mark's place.
 */
public class CollapseClickListener implements View.OnClickListener {
    public static final int COLLAPSED_LINES = 4;
    public final CreateCitizenNewsActivity activity;

    public CollapseClickListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editTextDescription.setMaxLines(COLLAPSED_LINES);
        activity.ivCollapseEditText.setVisibility(View.GONE);
        activity.ivExpandEditText.setVisibility(View.VISIBLE);
    }
}
