package core.app.main.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

/**
 * The back arrow of the citizen news form: leaves it as the back key does.
 */
public class BackClickListener implements View.OnClickListener {
    public final CreateCitizenNewsActivity activity;

    public BackClickListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
