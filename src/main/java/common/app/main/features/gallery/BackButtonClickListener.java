package common.app.main.features.gallery;

import android.view.View;

import com.fenroza.app.features.gallery.CommunitiesGallery;

/**
 * The gallery's back arrow: leaves the gallery as Back does.
 */
public class BackButtonClickListener implements View.OnClickListener {
    public final CommunitiesGallery gallery;

    public BackButtonClickListener(CommunitiesGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        gallery.onBackPressed();
    }
}
