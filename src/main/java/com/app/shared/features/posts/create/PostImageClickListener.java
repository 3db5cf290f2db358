package com.app.shared.features.posts.create;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.MultiMediaItemCard;

import app.post.media.MediaSelection;
import app.post.media.types.Media;
import core.app.main.features.posts.create.MediaAdapter;

/**
 * A tap on a media thumbnail: shows that photo (or plays that video) full size in the device's
 * viewer.
 */
public class PostImageClickListener implements View.OnClickListener {
    public final MultiMediaItemCard card;

    public PostImageClickListener(MultiMediaItemCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        MediaAdapter adapter = MediaAdapter.of(card);
        // With no adapter, or no item at the card's position, the tap does nothing.
        Media media = adapter == null ? null : adapter.getMedia(card.position);
        if (media != null) {
            view(card, media, media.getMediaType() == MediaSelection.MediaType2.VIDEO ? "video/*" : "image/*");
        }
    }

    /**
     * When no installed app handles the type, a short toast is shown and the exception does not
     * escape the click.
     */
    static void view(View from, Media media, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(media.getUri(), type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            from.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(from.getContext(), R.string.no_viewer_app, Toast.LENGTH_SHORT).show();
        }
    }
}
