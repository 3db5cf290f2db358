/*
 * Handles a tap on a photo in a community album. It logs an analytics event, then opens
 * PhotoPreviewActivity with the adapter's full photo list, starting at the tapped holder's adapter
 * position. The holder, context and post are captured when the listener is built and are read only
 * when the tap arrives.
 */
package app.view.listeners;

import android.content.Context;
import android.view.View;

import app.meetups.model.FeedPost;
import app.prefs.AppUtils;

import com.fenroza.app.UserPhotoGalleryListView;
import com.fenroza.app.features.userprofile.PhotoPreviewActivity;

public final class CommunityPhotoClickListener implements View.OnClickListener {
    public final UserPhotoGalleryListView.PhotoAdapter.PhotoViewHolder holder;
    public final Context context;
    public final FeedPost item;

    public CommunityPhotoClickListener(UserPhotoGalleryListView.PhotoAdapter.PhotoViewHolder holder, Context context, FeedPost item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        UserPhotoGalleryListView.PhotoAdapter.PhotoViewHolder holder = this.holder;
        AppUtils.logAmplitudeEvent("Clicked on Photo in Community Album");
        // The position is read at click time rather than at binding, so it tracks the holder if
        // items shift. The owner id comes from the post's creator, and the simple class name of
        // the gallery's context is passed as the string argument near the end.
        PhotoPreviewActivity.start(this.context, holder.adapter.photos, holder.getAdapterPosition(), this.item.getCreatedBy().id, "IS_COMMUNITIES_PHOTOS", 1, holder.adapter.gallery.getContext().getClass().getSimpleName(), true);
    }
}
