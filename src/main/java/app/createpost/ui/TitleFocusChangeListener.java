package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

/**
 * Marks the admin post's title as the field being written in (its highlight line) while it has
 * focus.
 */
public class TitleFocusChangeListener implements View.OnFocusChangeListener {
    public final CreateAdminPostActivity activity;

    public TitleFocusChangeListener(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.titleFocusIndicator.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
