package app.shared.core.ui.posts.details.card;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.detailscard.PostDetailsCardView;

/**
 * Keeps a detail screen's post card (detailsCard, set by the screen once the post is loaded) and
 * passes the card's requests back to the screen: older comments, a new complaint status, leaving
 * the screen. Calls made before the card exists (or in comments-only mode, where there is none)
 * are kept and applied to nothing.
 */
public class MediaPresenter {

    /**
     * The screen's side. Each screen overrides the names it uses; the presenter calls
     * onLoadMoreComments, onComplaintStatusChanged and onCloseRequested, which lead to the others.
     */
    public interface Listener {
        default void onLoadMore() {
        }

        default void onLoadMoreComments() {
            onLoadMore();
        }

        default void onStatusChanged(String status) {
        }

        default void onComplaintStatusChanged(String status) {
            onStatusChanged(status);
        }

        default void onNavigateBack() {
        }

        default void onCloseRequested() {
            onNavigateBack();
        }
    }

    public final CardConfig cardConfig;
    public final Listener listener;
    public PostDetailsCardView detailsCard;
    public boolean hasMoreComments;

    public MediaPresenter(Activity activity, Uri videoUri, Listener listener) {
        this.listener = listener;
        this.cardConfig = new CardConfig(activity, videoUri, listener);
        View back = activity.findViewById(R.id.imageview_post_detail_back);
        if (back != null) {
            back.setOnClickListener(v -> listener.onCloseRequested());
        }
    }

    /** Whether older comments remain; the card then offers to show them. */
    public void setHasMoreComments(boolean hasMore) {
        hasMoreComments = hasMore;
        if (detailsCard != null) {
            detailsCard.setHasMoreComments(hasMore, v -> listener.onLoadMoreComments());
        }
    }

    /** total: the post's comments on the server; loaded: those on screen. */
    public void updateCommentCount(int total, int loaded) {
        if (detailsCard != null) {
            detailsCard.setCommentCount(total, loaded);
        }
    }

    /** A view of the post card, by id. */
    public View findCardView(int id) {
        return detailsCard == null ? null : detailsCard.findViewById(id);
    }
}
