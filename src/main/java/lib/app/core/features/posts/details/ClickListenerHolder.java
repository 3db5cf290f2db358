package lib.app.core.features.posts.details;

import android.view.View;

/**
 * Keeps the click listener last set on a view, so views built later (such as the avatars of the
 * online-users bar) can pass their clicks on to it.
 */
public class ClickListenerHolder implements View.OnClickListener {
    public View.OnClickListener listener;

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
