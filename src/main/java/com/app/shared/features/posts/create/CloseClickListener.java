package com.app.shared.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.MultiMediaItemCard;

import core.app.main.features.posts.create.MediaAdapter;

/**
 * The cross on a media thumbnail: removes that item from the list it is in.
 */
public class CloseClickListener implements View.OnClickListener {
    public final MultiMediaItemCard card;

    public CloseClickListener(MultiMediaItemCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        MediaAdapter adapter = MediaAdapter.of(card);
        if (adapter != null) {
            adapter.removeMedia(card.position);
        }
        if (card.mediaSelectionListener != null) {
            card.mediaSelectionListener.updateSubmitButtonState();
        }
    }
}
