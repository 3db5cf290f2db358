package com.fenroza.app.custom.widgets.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;

/**
 * The comments under a news article: the count, the latest few comments, and buttons to read all
 * of them or write one on the post detail screen (opened for result 7, after which the news screen
 * reloads its comments).
 */
public class NewsCommentsCard extends LinearLayout {

    /** Request code of the comments screen opened from here. */
    public static final int REQUEST_COMMENTS = 7;
    /** The most comments shown on the card. */
    public static final int SHOWN_COMMENTS = 3;

    public String postId;
    public TextView countView;
    public LinearLayout commentsContainer;
    public TextView viewAllView, writeView;

    public NewsCommentsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_news_comments, this);
        countView = findViewById(R.id.news_comments_count);
        commentsContainer = findViewById(R.id.news_comments_list);
        viewAllView = findViewById(R.id.news_comments_view_all);
        writeView = findViewById(R.id.news_comments_write);
        viewAllView.setOnClickListener(v -> openComments(false));
        writeView.setOnClickListener(v -> openComments(true));
    }

    /** Shows the last SHOWN_COMMENTS of comments (a page, oldest first) and the article's total. */
    public void setComments(String postId, JsonArray comments, int total) {
        this.postId = postId;
        countView.setText(getResources().getQuantityString(R.plurals.post_details_comment_count, total, total));
        commentsContainer.removeAllViews();
        for (int i = Math.max(0, comments.size() - SHOWN_COMMENTS); i < comments.size(); i++) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            View row = LayoutInflater.from(getContext()).inflate(R.layout.view_news_comment_row, commentsContainer, false);
            JsonObject author = comment.getAsJsonObject("created_by");
            ((TextView) row.findViewById(R.id.news_comment_author)).setText(string(author, "first_name"));
            ((TextView) row.findViewById(R.id.news_comment_text)).setText(AppUtils.htmlToSpanned(string(comment, "urlized_text")));
            ((TextView) row.findViewById(R.id.news_comment_time)).setText(AppUtils.formatShortTimeAgo(string(comment, "timestamp")));
            commentsContainer.addView(row);
        }
        viewAllView.setVisibility(total > comments.size() || total > SHOWN_COMMENTS ? VISIBLE : GONE);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Opens the article's comments on the post detail screen, with the keyboard up to write one. */
    public void openComments(boolean write) {
        Intent intent = new Intent();
        intent.setClassName(getContext(), "com.fenroza.app.features.posts.details.PostDetailActivity");
        intent.putExtra("argPostId", postId);
        intent.putExtra("ARG_SHOW_ONLY_COMMENTS", true);
        intent.putExtra("ARG_IS_NEWS_POST", true);
        intent.putExtra("ARG_SHOW_KEYBOARD", write);
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_COMMENTS);
    }
}
