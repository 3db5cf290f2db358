package app.core.shared.features.profile;

import android.view.View;

import com.fenroza.app.features.userprofile.PhotoPreviewFragment;

/**
 * The back arrow on a photo page: closes the preview as Back does.
 */
public class BackButtonClickListener implements View.OnClickListener {
    public final PhotoPreviewFragment fragment;

    public BackButtonClickListener(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
