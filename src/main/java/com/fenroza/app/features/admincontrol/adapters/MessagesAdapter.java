/*
 * Gives the moderation row adapter the held chat messages from its public data array. Row controls
 * go to clickListener, which the caller sets after construction.
 */
package com.fenroza.app.features.admincontrol.adapters;

import android.content.Context;

import com.fenroza.app.features.admincontrol.handlers.MessageClickListener;
import com.fenroza.app.features.admincontrol.handlers.ModerationActionListener;
import com.google.gson.JsonArray;

/**
 * The chat messages held for moderation, each with its moderation controls.
 */
public class MessagesAdapter extends ModerationRowAdapter {
    public JsonArray data;
    public MessageClickListener clickListener;

    public MessagesAdapter(Context context, JsonArray data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    protected JsonArray rows() {
        return data;
    }

    @Override
    protected ModerationActionListener actions() {
        // clickListener must be set before any row control is tapped, because each tap calls
        // actions().
        return clickListener;
    }
}
