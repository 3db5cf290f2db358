/*
 * Supplies the polls under moderation to ModerationRowAdapter through its rows() and actions()
 * hooks. The JSON array is held by reference, so ModerationItemListener, which reads
 * fragment.adapter.data, works on the same rows this adapter returns.
 */
package app.view.listeners.features.admin.adapters;

import android.content.Context;

import app.view.listeners.features.admin.moderation.ModerationItemListener;

import com.fenroza.app.features.admincontrol.adapters.ModerationRowAdapter;
import com.fenroza.app.features.admincontrol.handlers.ModerationActionListener;
import com.google.gson.JsonArray;

/**
 * The polls held for moderation, each with its moderation controls.
 */
public class ModerationAdapter extends ModerationRowAdapter {
    public JsonArray data;
    /**
     * The constructor leaves this unset, so actions() returns null until a caller assigns the
     * listener.
     */
    public ModerationItemListener itemListener;

    public ModerationAdapter(Context context, JsonArray data) {
        super(context);
        this.data = data;
    }

    /** The number of polls shown. */
    public int getDataItemCount() {
        return data.size();
    }

    @Override
    protected JsonArray rows() {
        return data;
    }

    @Override
    protected ModerationActionListener actions() {
        return itemListener;
    }
}
