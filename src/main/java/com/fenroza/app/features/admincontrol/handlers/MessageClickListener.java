/*
 * Applies the shared moderation actions to the messages tab. Requests use the "messages" kind, and
 * a moderated message leaves the adapter's data array.
 */
package com.fenroza.app.features.admincontrol.handlers;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.features.admincontrol.fragments.MessagesModerationFragment;
import com.google.gson.JsonArray;

/**
 * Deletes, ignores or blacklists the writer of a chat message on the messages moderation tab.
 */
public class MessageClickListener extends ModerationActionListener {
    private final MessagesModerationFragment fragment;

    public MessageClickListener(MessagesModerationFragment fragment) {
        super(fragment, "messages");
        this.fragment = fragment;
    }

    @Override
    protected JsonArray rows() {
        // This is the same array the adapter binds from, so removing an element here changes what
        // the list shows.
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
