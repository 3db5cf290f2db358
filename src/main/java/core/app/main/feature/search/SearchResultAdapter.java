/*
 * Lays out news search results as at most one header, the posts, then at most one footer, keeping
 * its own references to the header and footer to work out positions. Each post item is turned into
 * a JSON object, read by key into a SearchResultNewsPostCardView, and its title and text are
 * highlighted with the current query.
 */
package core.app.main.feature.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.meetups.model.FeedPost;
import app.prefs.AppUtils;
import app.ui.list.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.features.search.SearchResultNewsPostCardView;

import java.util.List;

/**
 * News search results: the section header (result count), one SearchResultNewsPostCardView per
 * news post with the query highlighted, then the loader footer.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_POST = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Raw list: elements are read only through Gson, so each must serialise to a JSON object.
     */
    public List items;
    /**
     * Set before binding; null or empty turns highlighting off.
     */
    public String query = "";
    private final Context context;
    private View header;
    private View footer;

    public SearchResultAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void addHeader(View view) {
        header = view;
        super.addHeader(view);
    }

    @Override
    public void addFooter(View view) {
        footer = view;
        super.addFooter(view);
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size() + (footer == null ? 0 : 1);
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, three posts and a footer: position 0 is the header, 1 to 3 are posts and
        // 4 is the footer.
        if (position < headerCount()) return TYPE_HEADER;
        return position - headerCount() < items.size() ? TYPE_POST : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_POST) {
            view = new SearchResultNewsPostCardView(context);
        } else {
            // Header and footer are single existing views; each is detached from any former parent
            // first, because a view can belong to only one parent.
            view = viewType == TYPE_HEADER ? header : footer;
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_POST) return;
        // The item is serialised to a JSON tree, then parsed again as a FeedPost; the tree serves
        // the fields read by key, the FeedPost the id and like count.
        JsonObject post = new Gson().toJsonTree(items.get(position - headerCount())).getAsJsonObject();
        SearchResultNewsPostCardView card = (SearchResultNewsPostCardView) holder.itemView;
        card.newsPost = new Gson().fromJson(post, FeedPost.class);
        card.newsId = String.valueOf(card.newsPost.getId());
        // Pattern.quote makes regex characters in the query match literally in highlightText.
        card.highlightQuery = query == null || query.isEmpty() ? "" : java.util.regex.Pattern.quote(query);
        card.postLabelTextView.setText(string(post, "label"));
        card.postTitleTextView.setText(card.highlightText(string(post, "title")));
        card.postDescriptionTextView.setText(card.highlightText(string(post, "text")));
        card.txtViewNewsLikesCount.setText(String.valueOf(card.newsPost.getNumLikes()));
        card.txtViewNewsLikes.setText(card.newsPost.getNumLikes() == 1 ? "Like" : "Likes");
        // A missing comment count shows 0; a count of exactly 1 takes the singular label, as for
        // likes.
        int comments = post.has("num_comments") ? post.get("num_comments").getAsInt() : 0;
        card.txtViewNewsCommentsCount.setText(String.valueOf(comments));
        card.txtViewNewsComments.setText(comments == 1 ? "Comment" : "Comments");
        String created = string(post, "timestamp");
        card.txtViewNewsTimeStamp.setText(created.isEmpty() ? "" : AppUtils.timeAgo(created));
    }

    /**
     * Missing keys and JSON nulls become an empty string, so the setters never get null and an
     * absent timestamp leaves the time blank.
     */
    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
