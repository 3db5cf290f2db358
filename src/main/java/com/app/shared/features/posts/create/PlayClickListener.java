package com.app.shared.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.MultiMediaItemCard;

import app.post.media.types.Media;
import core.app.main.features.posts.create.MediaAdapter;

/**
 * The play mark on a video thumbnail: plays that video in the device's video player.
 */
public class PlayClickListener implements View.OnClickListener {
    public final MultiMediaItemCard card;

    public PlayClickListener(MultiMediaItemCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        MediaAdapter adapter = MediaAdapter.of(card);
        Media media = adapter == null ? null : adapter.getMedia(card.position);
        if (media != null) {
            PostImageClickListener.view(card, media, "video/*");
        }
    }
}
