package core.app.main.features.posts.create;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shared.features.posts.create.MediaSelectionListener;
import com.esafirm.imagepicker.model.Image;
import com.fenroza.app.features.posts.create.MultiMediaItemCard;

import java.util.ArrayList;
import java.util.List;

import app.post.media.MediaSelection;
import app.post.media.types.Media;

/**
 * A horizontal list of picked media: header views first (such as the "add" tile), then one
 * thumbnail card per item of mediaItems. Removing an item also takes it out of the selection and
 * brings back a header removed for a full list.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MEDIA = 0;
    private static final int TYPE_HEADER = 1;

    public final Context context;
    public final Selection mediaSelection;
    public final List<Media> mediaItems = new ArrayList<>();
    /** When true a tap on a thumbnail only marks it; when false each thumbnail can be viewed and removed. */
    public boolean isSelectionMode;
    public MediaSelectionListener listener;

    private final List<View> headers = new ArrayList<>();
    private final List<View> removedHeaders = new ArrayList<>();

    public MediaAdapter(Context context, MediaSelection selection) {
        this.context = context;
        this.mediaSelection = new Selection(context, selection);
    }

    /** The adapter of the list a media card sits in, or null. */
    public static MediaAdapter of(View card) {
        if (card.getParent() instanceof RecyclerView
                && ((RecyclerView) card.getParent()).getAdapter() instanceof MediaAdapter) {
            return (MediaAdapter) ((RecyclerView) card.getParent()).getAdapter();
        }
        return null;
    }

    public int getMediaCount() {
        return mediaItems.size();
    }

    public Media getMedia(int position) {
        return position >= 0 && position < mediaItems.size() ? mediaItems.get(position) : null;
    }

    public void addHeader(View header) {
        if (!headers.contains(header)) {
            headers.add(header);
            removedHeaders.remove(header);
            notifyDataSetChanged();
        }
    }

    /** Takes a header out of the list; it comes back once an item is removed. */
    public void removeHeader(View header) {
        if (headers.remove(header)) {
            removedHeaders.add(header);
            notifyDataSetChanged();
        }
    }

    /** Removes the media item at position from the list and from the selection. */
    public void removeMedia(int position) {
        if (position < 0 || position >= mediaItems.size()) {
            return;
        }
        mediaSelection.remove(mediaItems.remove(position));
        for (View header : new ArrayList<>(removedHeaders)) {
            addHeader(header);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? TYPE_HEADER : TYPE_MEDIA;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mediaItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        MultiMediaItemCard card = new MultiMediaItemCard(context);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            android.widget.FrameLayout frame = (android.widget.FrameLayout) holder.itemView;
            View header = headers.get(position);
            if (header.getParent() != frame) {
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                frame.removeAllViews();
                frame.addView(header);
            }
            return;
        }
        int index = position - headers.size();
        Media media = mediaItems.get(index);
        MultiMediaItemCard card = (MultiMediaItemCard) holder.itemView;
        boolean video = media.getMediaType() == MediaSelection.MediaType2.VIDEO;
        Uri thumbnail = video && media.getExtraUri() != Uri.EMPTY ? media.getExtraUri() : media.getUri();
        card.setMedia(thumbnail.toString(), index, video);
        card.mediaSelectionListener = listener;
        card.closeIcon.setVisibility(isSelectionMode ? View.GONE : View.VISIBLE);
    }

    /**
     * The picked media behind the list (a MediaSelection); what it adds it also puts in the list's
     * items.
     */
    public static final class Selection {
        private final Context context;
        private final MediaSelection selection;

        Selection(Context context, MediaSelection selection) {
            this.context = context;
            this.selection = selection;
        }

        /** Adds picked images and videos to the selection, and the selection's new order to items. */
        public void addImages(List<Media> items, List<Image> images) {
            selection.addMediaFromImages(context, images);
            items.clear();
            items.addAll(selection.getAllMedia());
        }

        /** Adds one media item (such as one already on the server) by its uri and name. */
        public Media addUri(List<Media> items, Uri uri, String name) {
            Media media = selection.addMediaFromUri(context, uri, "", name);
            items.clear();
            items.addAll(selection.getAllMedia());
            return media;
        }

        public List<Media> getAllMedia() {
            return selection.getAllMedia();
        }

        void remove(Media media) {
            List<Media> all = selection.getAllMedia();
            int index = all.indexOf(media);
            if (index >= 0) {
                selection.removeMedia(index);
            }
        }
    }
}
