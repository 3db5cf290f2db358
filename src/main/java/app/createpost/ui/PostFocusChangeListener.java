/*
 * One listener serves both post screens, and whichever activity field is non-null picks the
 * branch. Gaining focus turns off suggestions on that screen. The highlight follows focus both
 * ways.
 */
package app.createpost.ui;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

/**
 * Marks the post text as the field being written in (its highlight line) while it has focus,
 * and stops place suggestions from showing meanwhile.
 */
public class PostFocusChangeListener implements View.OnFocusChangeListener {
    public final CreatePostRecoActivity recoActivity;
    public final CreateAdminPostActivity adminActivity;

    public PostFocusChangeListener(CreatePostRecoActivity activity) {
        this.recoActivity = activity;
        this.adminActivity = null;
    }

    public PostFocusChangeListener(CreateAdminPostActivity activity) {
        this.recoActivity = null;
        this.adminActivity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (recoActivity != null) {
            if (hasFocus) {
                // Only gaining focus changes the flag; losing focus does not turn suggestions back
                // on.
                recoActivity.autoSuggestEnabled = false;
            }
            // GONE removes the reco highlight from the layout, while the admin indicator below
            // uses INVISIBLE and keeps its space.
            recoActivity.findViewById(R.id.imageview_description_highlight).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        } else {
            if (hasFocus) {
                adminActivity.searchActive = false;
                // Also hides a suggestion list that is already showing, not just later searches.
                adminActivity.autosuggestLayout.setVisibility(View.GONE);
            }
            adminActivity.descriptionFocusIndicator.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
