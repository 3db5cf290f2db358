/*
 * Shows a list of feed posts in one of two layouts chosen by the media type given at construction:
 * every row uses the document layout when that type is "DOCUMENT" and the media layout otherwise.
 * Binding fills a row and sets a click that reads the row's current position only when tapped, so
 * open acts on the post at that place at click time. The host gallery serves as the context and as
 * the starter of the pager, the player and the document viewer, and its canAddMedia, isUserProfile
 * and userId fields steer what open passes on.
 */
package com.fenroza.app.features.gallery;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.toro.SinglePlayerActivity;
import com.fenroza.app.features.userprofile.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import app.meetups.model.FeedPost;
import common.app.main.model.DocumentMedia;

/**
 * The gallery's grid. Photos and videos show as square tiles (videos with a play mark),
 * documents as cards with their file name. A photo opens the photo pager over the gallery's
 * photos, a video the player (request 569, which hands a deleted video's post id back), a
 * document the app the system picks for it. page is the last page shown.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CommunitiesGallery gallery;
    public final Context context;
    public final String mediaType;
    /**
     * Public so the gallery can fill it; this class only reads it and removes from it, and callers
     * must notify the adapter after changing it.
     */
    public final List<FeedPost> items = new ArrayList<>();
    /**
     * Handed on to the photo pager; nothing in this class changes it.
     */
    public int page;

    public GalleryAdapter(CommunitiesGallery gallery, String mediaType) {
        this.gallery = gallery;
        // The gallery doubles as the context, so CommunitiesGallery must be a Context; it also
        // starts activities for results.
        this.context = gallery;
        this.mediaType = mediaType;
    }

    /** Takes the post with this id out of the grid. */
    public void removePostById(int postId) {
        // Removes only the first post with that id; an id that is not in the list leaves the grid
        // unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == postId) {
                items.remove(i);
                // Notifying by index animates just that row out and shifts the later rows up
                // without rebinding the whole grid.
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; the layout depends only on mediaType, so all rows of one adapter
        // share a layout.
        int layout = "DOCUMENT".equals(mediaType) ? R.layout.gallery_document_item : R.layout.gallery_media_item;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; rows are
        // looked up with findViewById at bind time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FeedPost post = items.get(position);
        View view = holder.itemView;
        if ("DOCUMENT".equals(mediaType)) {
            TextView name = view.findViewById(R.id.gallery_document_name);
            name.setText(documentName(post));
        } else {
            ImageView image = view.findViewById(R.id.gallery_media_image);
            boolean video = !TextUtils.isEmpty(post.getVideo());
            view.findViewById(R.id.gallery_media_play).setVisibility(video ? View.VISIBLE : View.GONE);
            // With no image, the video's address is handed to Glide as the tile's picture; with
            // both, the image wins.
            String picture = TextUtils.isEmpty(post.getImage()) ? post.getVideo() : post.getImage();
            image.setContentDescription(video ? "Video" : "Photo");
            com.bumptech.glide.Glide.with(image).load(picture).centerCrop().into(image);
        }
        // The position is read when tapped, not when bound, so a row moved by a removal still
        // opens its own post; it can be -1 once the row is gone.
        view.setOnClickListener(v -> open(holder.getAdapterPosition()));
    }

    private void open(int position) {
        // Rejects -1 and any index past the end, so a tap on a row that is being removed does
        // nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        FeedPost post = items.get(position);
        if ("DOCUMENT".equals(mediaType)) {
            openDocument(post);
        } else if (!TextUtils.isEmpty(post.getVideo())) {
            // Deleting from the player is offered only when the gallery allows adding media and
            // the post has a non-zero id.
            Intent player = SinglePlayerActivity.createIntentWithDelete(gallery, 0, Uri.parse(post.getVideo()), null,
                    gallery.canAddMedia && post.getId() != 0, post.getId());
            gallery.startActivityForResult(player, 569);
        } else {
            // The pager reads the photos from the gallery's list rather than from the intent.
            CommunitiesGallery.galleryItems = new ArrayList<>(items);
            // On a user profile the owner is the profile's user; otherwise it is the post's
            // creator, or null when the post has none.
            String ownerId = gallery.isUserProfile ? gallery.userId
                    : post.getCreatedBy() == null ? null : post.getCreatedBy().id;
            PhotoPreviewActivity.start(gallery, null, position, ownerId,
                    gallery.isUserProfile ? "IS_USER_PHOTOS" : "IS_COMMUNITIES_PHOTOS", page,
                    gallery.getClass().getSimpleName(), !gallery.isUserProfile);
        }
    }

    private void openDocument(FeedPost post) {
        // Only the first media entry is used; a post with no media or an empty document address
        // opens nothing.
        DocumentMedia document = post.getMedia() == null || post.getMedia().isEmpty() ? null : post.getMedia().get(0);
        if (document == null || TextUtils.isEmpty(document.getDoc())) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(document.getDoc()));
        // Lends the viewer read access when the address is a content URI this app can grant.
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            gallery.startActivity(view);
        } catch (ActivityNotFoundException e) {
            FenrozaApp.showShortToast(gallery, "No app here can open this document");
        }
    }

    /** The document's file name: the last part of its address. */
    private static String documentName(FeedPost post) {
        if (post.getMedia() == null || post.getMedia().isEmpty() || post.getMedia().get(0).getDoc() == null) {
            return "";
        }
        // A document address whose path ends in /files/report.pdf gives "report.pdf"; an address
        // with no path segment gives null, shown as an empty name.
        String name = Uri.parse(post.getMedia().get(0).getDoc()).getLastPathSegment();
        return name == null ? "" : name;
    }
}
