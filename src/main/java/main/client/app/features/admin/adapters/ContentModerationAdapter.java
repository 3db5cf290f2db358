/*
 * Shows posts held for moderation from a JSON array and lets the base row adapter draw them
 * through rows() and actions(). Pages are appended through setItems into the same array. Binding
 * the row at the last index calls the load listener, which asks the fragment for more posts. The
 * listener field is set from outside after construction.
 */
package main.client.app.features.admin.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import main.client.app.features.admin.actions.ContentLoadListener;
import main.client.app.features.admin.actions.ModerationItemListener;

import com.fenroza.app.features.admincontrol.adapters.ModerationRowAdapter;
import com.fenroza.app.features.admincontrol.handlers.ModerationActionListener;
import com.google.gson.JsonArray;

import im.ene.toro.widget.Container;

/**
 * The posts held for moderation, each with its moderation controls. Binding the last post asks
 * the load listener for the next page.
 */
public class ContentModerationAdapter extends ModerationRowAdapter {
    /**
     * Holds the array passed in, not a copy, and setItems adds to that same array rather than
     * replacing it.
     */
    public JsonArray items;
    public ModerationItemListener listener;
    private final ContentLoadListener loadListener;

    public ContentModerationAdapter(Context context, JsonArray items, Container container, ContentLoadListener loadListener) {
        super(context);
        this.items = items;
        this.loadListener = loadListener;
    }

    /** Adds a page of posts after those shown. */
    public void setItems(JsonArray page) {
        // Appends after the current rows. For example, 20 shown plus a page of 20 gives 40, and
        // the last index moves from 19 to 39.
        items.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This runs on every bind of the last row, so binding that row again can ask for the next
        // page again.
        if (position == items.size() - 1) loadListener.onLastItemShown();
    }

    @Override
    protected JsonArray rows() {
        return items;
    }

    @Override
    protected ModerationActionListener actions() {
        return listener;
    }
}
