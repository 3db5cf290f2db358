package common.app.main.features.gallery;

import android.view.View;

import com.fenroza.app.features.gallery.CommunitiesGallery;

/**
 * A tap on the gallery's title goes back to the top of the grid.
 */
public class HeaderTitleClickListener implements View.OnClickListener {
    public final CommunitiesGallery gallery;

    public HeaderTitleClickListener(CommunitiesGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        gallery.galleryRecyclerView.scrollToPosition(0);
    }
}
