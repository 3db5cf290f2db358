/*
 * Binds the shared moderation actions to the posts moderation tab. The base class receives the
 * fragment and the "posts" kind. These overrides give it the tab's row array, adapter and
 * empty-state text, all read from the fragment on each call.
 */
package main.client.app.features.admin.actions;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.features.admincontrol.fragments.ContentModerationFragment;
import com.fenroza.app.features.admincontrol.handlers.ModerationActionListener;
import com.google.gson.JsonArray;

/**
 * Deletes, ignores or blacklists the writer of a post on the posts moderation tab.
 */
public class ModerationItemListener extends ModerationActionListener {
    private final ContentModerationFragment fragment;

    public ModerationItemListener(ContentModerationFragment fragment) {
        super(fragment, "posts");
        this.fragment = fragment;
    }

    @Override
    protected JsonArray rows() {
        return fragment.adapter.items;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return fragment.adapter;
    }

    @Override
    protected TextView emptyView() {
        return fragment.textViewEmpty;
    }
}
