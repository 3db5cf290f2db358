package core.app.main.features.posts.create;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

/**
 * Moves the cursor under the media list as it scrolls, so its place in the bar tells how far
 * along the list is.
 */
public class MediaScrollListener extends RecyclerView.OnScrollListener {
    public final CreateCitizenNewsActivity activity;

    public MediaScrollListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
        int track = activity.scrollbarContainer.getWidth() - activity.mediaScrollbar.getWidth();
        if (range <= 0 || track <= 0) {
            activity.mediaScrollbar.setTranslationX(0);
            return;
        }
        float fraction = Math.min(1f, Math.max(0f, recyclerView.computeHorizontalScrollOffset() / (float) range));
        activity.mediaScrollbar.setTranslationX(fraction * track);
    }
}
