package com.fenroza.app.features.admincontrol.handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.core.ui.listeners.EndlessScrollListener;

import com.fenroza.app.features.admincontrol.fragments.MessagesModerationFragment;

/**
 * Asks the messages moderation tab for its next page when the list nears its end.
 */
public class MessagesScrollListener extends EndlessScrollListener {
    private final MessagesModerationFragment fragment;

    public MessagesScrollListener(MessagesModerationFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        fragment.loadMessages();
    }
}
