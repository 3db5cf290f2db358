/*
 * Shows FeedPost photos as a horizontal RecyclerView of fixed-size square image tiles. setPhotos
 * replaces the adapter's list and refreshes every row. Each bound tile loads its photo's image and
 * gets a CommunityPhotoClickListener for that photo.
 */
package com.fenroza.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.meetups.model.FeedPost;
import app.prefs.AppUtils;
import app.view.listeners.CommunityPhotoClickListener;

/**
 * A row of community album photos that scrolls sideways; a tap opens the photo pager at that
 * photo.
 */
public class UserPhotoGalleryListView extends RecyclerView {
    public final PhotoAdapter adapter;

    public UserPhotoGalleryListView(Context context) {
        this(context, null);
    }

    public UserPhotoGalleryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PhotoAdapter(this);
        setAdapter(adapter);
    }

    /** Shows these photos instead of the ones shown so far. */
    public void setPhotos(List<FeedPost> photos) {
        // The adapter keeps its own list, so later changes to the caller's list are not shown
        // until setPhotos runs again.
        adapter.photos.clear();
        adapter.photos.addAll(photos);
        // Every row is redrawn because the whole list may differ.
        adapter.notifyDataSetChanged();
    }

    /** The photos as square tiles. */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        public final UserPhotoGalleryListView gallery;
        public final ArrayList<FeedPost> photos = new ArrayList<>();

        public PhotoAdapter(UserPhotoGalleryListView gallery) {
            this.gallery = gallery;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Tiles are 96dp square with a 2dp end margin as the gap; at a density of 2.0 that
            // rounds to 192 pixels and a 4-pixel margin.
            int size = Math.round(96 * parent.getResources().getDisplayMetrics().density);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMarginEnd(Math.round(2 * parent.getResources().getDisplayMetrics().density));
            image.setLayoutParams(params);
            return new PhotoViewHolder(this, image);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            FeedPost photo = photos.get(position);
            AppUtils.loadImage((ImageView) holder.itemView, photo.getImage());
            // The listener is set on every bind because a recycled tile would otherwise keep the
            // listener of the photo it showed before.
            holder.itemView.setOnClickListener(new CommunityPhotoClickListener(holder, gallery.getContext(), photo));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        /** One photo tile. */
        public static class PhotoViewHolder extends RecyclerView.ViewHolder {
            public final PhotoAdapter adapter;

            public PhotoViewHolder(PhotoAdapter adapter, ImageView view) {
                super(view);
                this.adapter = adapter;
            }
        }
    }
}
