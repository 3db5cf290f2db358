package app.features.postdetail.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.datamodel.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.comments.ui.CommentView;
import app.prefs.AppUtils;

/**
 * The comment list of a post (or complaint) screen: header views (the post card, "show previous"),
 * an optional loading row, the comments in the order shown (older pages are put in front, newer
 * pages and new comments at the end), then footer views. Comment positions given to the rows and
 * to the listener count comments only, without the headers.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What a comment row asks its screen to do. */
    public interface CommentActionListener {
        /** Puts the comment in the composer for editing. */
        void onEditComment(String postId, String commentId, String text, JsonArray mentions, int position);

        /** The comment was liked (true) or unliked on screen; the server is to be told. */
        void onLikeToggled(String commentId, boolean liked);

        /** Starts a reply that mentions the comment's author. */
        void onReplyClicked(User user);

        /** Deletes (action "DELETE", by its author) or removes (action "REMOVE", by the post owner) the comment. */
        void onDeleteComment(String commentId, int position, String action);

        /** Reports the comment to the moderators. */
        void onReportComment(String commentId, int position);
    }

    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_LOADING = 2;

    public final Context context;
    public JsonArray comments;
    /** Comments written on this screen since the last page load; shown after the loaded ones. */
    public JsonArray newComments = new JsonArray();
    /** The same for the screens that keep them under these names (programs, polls); shown after newComments. */
    public JsonArray secondaryComments = new JsonArray();
    public JsonArray pendingComments = new JsonArray();
    public String postId;
    /** The program whose comments these are, when the list is reused for another program. */
    public String programId;
    /** The comment whose replies are listed; null for top-level comments. */
    public String parentId;
    /** What the comments belong to: POST, PROGRAM... */
    public String contentType;
    public String creatorId;
    public String postType;
    /** The post type of the page, for screens that set it instead of postType. */
    public String pageViewType;
    /** Rows use the reduced comment menu (no view-profile or remove). */
    public boolean hideActions;
    /** The comments are complaint notes (comment_text, updated_at, created_by_firstname). */
    public boolean isThmComplaint;
    public CommentActionListener listener;
    public final List<View> headers = new ArrayList<>();
    public final List<View> footers = new ArrayList<>();
    private final Map<View, Integer> viewTypes = new IdentityHashMap<>();
    private int nextViewType = 1000;
    private boolean loading;
    private View loadingView;

    public CommentsAdapter(Context context, JsonArray comments, String postId, String creatorId, boolean hideActions, CommentActionListener listener) {
        this.context = context;
        this.comments = comments;
        this.postId = postId;
        this.creatorId = creatorId;
        this.hideActions = hideActions;
        this.listener = listener;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addHeader(View view) {
        if (!headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeader(View view) {
        if (headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooter(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View view) {
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void showFooter(View view) {
        addFooter(view);
    }

    public void hideFooter(View view) {
        removeFooter(view);
    }

    /** The lists shown, in order. */
    private JsonArray[] lists() {
        return new JsonArray[]{comments, newComments, secondaryComments, pendingComments};
    }

    /** Comments loaded plus comments written here. */
    public int getCommentCount() {
        int count = 0;
        for (JsonArray list : lists()) {
            count += list.size();
        }
        return count;
    }

    public int getTotalCount() {
        return getCommentCount();
    }

    public JsonObject getComment(int position) {
        for (JsonArray list : lists()) {
            if (position < list.size()) {
                return list.get(position).getAsJsonObject();
            }
            position -= list.size();
        }
        throw new IndexOutOfBoundsException();
    }

    /** Puts a page of older comments in front of those shown. */
    public void addComments(JsonArray older) {
        JsonArray merged = new JsonArray();
        merged.addAll(older);
        merged.addAll(comments);
        comments = merged;
        loading = false;
        notifyDataSetChanged();
    }

    public void appendComments(JsonArray older) {
        addComments(older);
    }

    /** Shows exactly these comments (a first or newest page). */
    public void replaceComments(JsonArray page) {
        comments = new JsonArray();
        comments.addAll(page);
        newComments = new JsonArray();
        secondaryComments = new JsonArray();
        pendingComments = new JsonArray();
        loading = false;
        notifyDataSetChanged();
    }

    public void clearComments() {
        comments = new JsonArray();
        newComments = new JsonArray();
        secondaryComments = new JsonArray();
        pendingComments = new JsonArray();
        notifyDataSetChanged();
    }

    public void clear() {
        clearComments();
    }

    /** Adds a comment written here at the end; returns its position. */
    public int addComment(JsonObject comment) {
        newComments.add(comment);
        int position = comments.size() + newComments.size() - 1;
        notifyDataSetChanged();
        return position;
    }

    public void updateComment(int position, JsonObject comment) {
        if (position < 0 || position >= getCommentCount()) {
            return;
        }
        for (JsonArray list : lists()) {
            if (position < list.size()) {
                list.set(position, comment);
                break;
            }
            position -= list.size();
        }
        notifyDataSetChanged();
    }

    /** Takes the comment with this id off the list; returns whether it was there. */
    public boolean removeComment(String commentId) {
        int position = findCommentPosition(commentId);
        if (position < 0) {
            return false;
        }
        for (JsonArray list : lists()) {
            if (position < list.size()) {
                list.remove(position);
                break;
            }
            position -= list.size();
        }
        notifyDataSetChanged();
        return true;
    }

    /** The position of the comment with this id among those shown, or -1. */
    public int findCommentPosition(String commentId) {
        for (int i = 0; i < getCommentCount(); i++) {
            JsonObject comment = getComment(i);
            String id = comment.has("id") ? comment.get("id").getAsString()
                    : comment.has("comment_id") ? comment.get("comment_id").getAsString() : null;
            if (commentId.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public int findCommentIndex(String commentId) {
        return findCommentPosition(commentId);
    }

    /** Shows the loading row until the next page arrives. */
    public void showLoadingIndicator() {
        if (!loading) {
            loading = true;
            notifyDataSetChanged();
        }
    }

    public void showLoading() {
        showLoadingIndicator();
    }

    /** Readies the list for the next page: the loading row shows until it arrives. */
    public void reset() {
        showLoadingIndicator();
    }

    private int loadingRows() {
        return loading ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headers.size() + loadingRows() + getCommentCount() + footers.size();
    }

    private int typeOf(View view) {
        Integer type = viewTypes.get(view);
        if (type == null) {
            type = nextViewType++;
            viewTypes.put(view, type);
        }
        return type;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return typeOf(headers.get(position));
        }
        position -= headers.size();
        if (position < loadingRows()) {
            return TYPE_LOADING;
        }
        position -= loadingRows();
        if (position < getCommentCount()) {
            return TYPE_COMMENT;
        }
        return typeOf(footers.get(position - getCommentCount()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_COMMENT) {
            view = new CommentView(context, listener, programId != null ? programId : postId, creatorId, false, hideActions);
        } else if (viewType == TYPE_LOADING) {
            if (loadingView == null) {
                loadingView = AppUtils.createLoadingFooter(context);
            }
            view = loadingView;
        } else {
            view = null;
            for (Map.Entry<View, Integer> entry : viewTypes.entrySet()) {
                if (entry.getValue() == viewType) {
                    view = entry.getKey();
                }
            }
        }
        ViewParent oldParent = view.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(view);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder.itemView instanceof CommentView)) {
            return;
        }
        int index = position - headers.size() - loadingRows();
        CommentView row = (CommentView) holder.itemView;
        row.setPostType(postType != null ? postType : pageViewType);
        JsonElement comment = getComment(index);
        if (isThmComplaint) {
            row.bindReply(comment.getAsJsonObject(), index);
        } else {
            row.bind(comment.getAsJsonObject(), index);
        }
    }
}
