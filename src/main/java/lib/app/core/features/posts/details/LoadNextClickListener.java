package lib.app.core.features.posts.details;

import android.view.View;

import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;

/** "Load next" in the comments footer: asks the footer's listener for the next page. */
public class LoadNextClickListener implements View.OnClickListener {
    public final ShowMoreCommentsFooter footer;

    public LoadNextClickListener(ShowMoreCommentsFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        if (footer.listener != null) {
            footer.listener.onLoadNext();
        }
    }
}
