package main.client.app.features.admin.actions;

import com.fenroza.app.features.admincontrol.fragments.ContentModerationFragment;

/**
 * Loads the next page of held posts once the last one shown comes into view.
 */
public class ContentLoadListener {
    private final ContentModerationFragment fragment;

    public ContentLoadListener(ContentModerationFragment fragment) {
        this.fragment = fragment;
    }

    public void onLastItemShown() {
        fragment.loadPosts();
    }
}
