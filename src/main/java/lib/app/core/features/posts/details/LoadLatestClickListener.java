package lib.app.core.features.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;

/** "Load latest" in the comments footer: asks the footer's listener to reload the newest comments. */
public class LoadLatestClickListener implements View.OnClickListener {
    public final ShowMoreCommentsFooter footer;

    public LoadLatestClickListener(ShowMoreCommentsFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        if (footer.listener != null) {
            footer.listener.onLoadLatest();
        }
    }
}
