package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * The interact tab: the community's posts in the chosen order ({@link #sortOrder}, LATEST or
 * POPULAR), each with its author, text and likes and comments; a tap opens the post. While a post
 * with media is uploading, a line above the list says how far it is.
 */
public class InteractTabScreen extends ListTabScreen {

    /** The feed's order, shared by every interact page; the header's switch changes it. */
    public static String sortOrder = "LATEST";

    public TextView uploadStatus;

    public InteractTabScreen(Context context) {
        super(context);
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        uploadStatus = view.findViewById(R.id.tv_upload_status);
        if (listener != null) {
            listener.showWelcomePopupIfNeeded();
        }
    }

    @Override
    public String getHeaderTitle() {
        return UserPrefs.prefs.getString("interact_tab_header", getContext().getString(R.string.default_interact_tab_header));
    }

    @Override
    public Call<JsonElement> request(int page) {
        return ServiceManager.apiService.getCommunityFeed(page, sortOrder);
    }

    @Override
    public String itemsKey() {
        return "posts";
    }

    @Override
    public int emptyTextRes() {
        return R.string.empty_interact_feed;
    }

    /** Each post in the feed's card: like, comment, menu. */
    @Override
    public View createRowView(ViewGroup parent) {
        FeedPostCardNew card = new FeedPostCardNew(getContext(), 1);
        card.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return card;
    }

    @Override
    public void bindRow(Row row, JsonObject post) {
        if (row.itemView instanceof FeedPostCardNew) {
            JsonObject item = new JsonObject();
            item.add("post", post);
            ((FeedPostCardNew) row.itemView).bindPost(item, false, row.getAdapterPosition());
            return;
        }
        JsonObject author = post.has("created_by") && post.get("created_by").isJsonObject() ? post.getAsJsonObject("created_by") : new JsonObject();
        row.title.setText(string(author, "first_name"));
        row.text.setText(string(post, "text"));
        row.meta.setText(getContext().getString(R.string.likes_comments_count, number(post, "num_likes"), number(post, "num_comments")));
        row.setImage(string(author, "profile_picture"));
    }

    @Override
    public void onRowClick(JsonObject post) {
        Intent intent = new Intent().setClassName(getContext(), "com.fenroza.app.features.posts.details.PostDetailActivity");
        intent.putExtra("argPostId", string(post, "id"));
        getContext().startActivity(intent);
    }

    /** Shows how the upload of a new post goes, above the list. */
    public void showUploadStatus(String text) {
        if (uploadStatus != null) {
            uploadStatus.setText(text);
            uploadStatus.setVisibility(VISIBLE);
        }
    }

    public void hideUploadStatus() {
        if (uploadStatus != null) {
            uploadStatus.setVisibility(GONE);
        }
    }
}
