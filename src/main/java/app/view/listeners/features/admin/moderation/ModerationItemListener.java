/*
 * Binds the shared moderation actions to the polls tab. The base class gets the fragment and the
 * kind "polls", and it reaches the tab's rows, list adapter and empty-state text through the three
 * overridden hooks.
 */
package app.view.listeners.features.admin.moderation;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.features.admincontrol.contentmoderation.PollsModerationFragment;
import com.fenroza.app.features.admincontrol.handlers.ModerationActionListener;
import com.google.gson.JsonArray;

/**
 * Deletes, ignores or blacklists the writer of a poll on the polls moderation tab.
 */
public class ModerationItemListener extends ModerationActionListener {
    private final PollsModerationFragment fragment;

    public ModerationItemListener(PollsModerationFragment fragment) {
        super(fragment, "polls");
        this.fragment = fragment;
    }

    @Override
    protected JsonArray rows() {
        // The adapter's own array is returned, not a copy, so the listener and the list see one
        // set of rows; fragment.adapter must exist before any action runs.
        return fragment.adapter.data;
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
