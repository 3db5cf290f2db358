/*
 * Fills an article card from a post's JSON object, where a missing or null field reads as an empty
 * string and an empty value hides the picture, the text or the read-more link. setPost also makes
 * this card's swipe handler the activity's swipe listener, so a swipe scrolls the nearest
 * ScrollView ancestor back to its top. Toggling a like changes the JSON and the view at once, then
 * calls like or unlike on the server. On success the server's count is kept; on failure the change
 * is undone. The share and like handlers read the post field, so setPost has to run before either
 * is tapped.
 */
package com.fenroza.app.custom.widgets.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.NewsDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.shared.core.ui.posts.details.PostActions;
import retrofit2.Response;
import shared.helpers.AppHelper;

/**
 * The article itself on the news screen: picture, title, source and time, text, a link to the full
 * article, and like and share. A swipe to another article scrolls the card back to its top.
 */
public class NewsBasicDetailsCard extends LinearLayout {

    /** Told when the reader swipes to another article. */
    public interface NewsCardActionListener extends NewsDetailsActivity.SwipeListener {
        void onSwipe();
    }

    /** Scrolls the article back to its top when the reader swipes to another one. */
    public final NewsCardActionListener swipeHandler = this::scrollToTop;
    /**
     * Null until setPost runs; share and like read it when clicked.
     */
    public JsonObject post;
    public ImageView imageView;
    public TextView titleView, sourceView, textView, readMoreView, likeView, shareView;

    public NewsBasicDetailsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_news_basic_details, this);
        imageView = findViewById(R.id.news_image);
        titleView = findViewById(R.id.news_title);
        sourceView = findViewById(R.id.news_source);
        textView = findViewById(R.id.news_text);
        readMoreView = findViewById(R.id.news_read_more);
        likeView = findViewById(R.id.news_like);
        shareView = findViewById(R.id.news_share);
        likeView.setOnClickListener(v -> toggleLike());
        // The post is read at click time, so the article shared is the one set most recently.
        shareView.setOnClickListener(v -> PostActions.share(getContext(), post));
    }

    /**
     * An absent key and a JSON null both become "". Any other value goes through getAsString, so a
     * number comes back as its text.
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public void setPost(JsonObject post, NewsDetailsActivity activity) {
        this.post = post;
        // Each call replaces the activity's listener with this card's handler.
        activity.swipeListener = swipeHandler;
        String image = text(post, "image");
        imageView.setVisibility(image.isEmpty() ? GONE : VISIBLE);
        // The image still goes to the loader when it is empty; the view is just hidden.
        AppUtils.loadImageDefault(imageView, image);
        titleView.setText(text(post, "title"));
        String source = text(post, "preview_source");
        String time = AppUtils.formatShortTimeAgo(text(post, "timestamp"));
        // With source "Daily" and time "2h", this shows "Daily · 2h". If either part is empty,
        // only the other is shown.
        sourceView.setText(TextUtils.isEmpty(source) ? time : TextUtils.isEmpty(time) ? source : source + " · " + time);
        // The text is trimmed before the empty check, so text made only of whitespace hides the
        // view. Newlines become HTML breaks before the text is turned into spans.
        String body = text(post, "urlized_text").trim();
        textView.setText(AppUtils.htmlToSpanned(AppUtils.convertNewlinesToHtml(body)));
        textView.setVisibility(body.isEmpty() ? GONE : VISIBLE);
        // The click listener is replaced on every call and captures this post's link.
        final String link = text(post, "preview_link");
        readMoreView.setVisibility(link.isEmpty() ? GONE : VISIBLE);
        readMoreView.setOnClickListener(v -> {
            AppUtils.handleDeepLink(getContext(), link);
            FenrozaApp.sendAnalyticsEvent("NEWS_DETAILS", "READ_FULL_ARTICLE");
        });
        showLikes();
    }

    private void showLikes() {
        // A missing count shows 0, and a missing flag counts as not liked.
        int likes = post.has("num_likes") ? post.get("num_likes").getAsInt() : 0;
        boolean liked = post.has("liked_by_user") && post.get("liked_by_user").getAsBoolean();
        likeView.setText(getResources().getQuantityString(R.plurals.news_likes, likes, likes));
        likeView.setSelected(liked);
    }

    /** Likes or unlikes the article: shown at once, then the server's count is kept. */
    public void toggleLike() {
        // A guest is asked to log in, and nothing about the like changes.
        if (UserPrefs.isGuestUser()) {
            AppHelper.promptLogin(getContext());
            return;
        }
        // Example: not liked with 4 likes gives like=true, and 5 is shown before the server
        // replies. Math.max stops an unlike from going below 0.
        final boolean like = !(post.has("liked_by_user") && post.get("liked_by_user").getAsBoolean());
        int likes = post.has("num_likes") ? post.get("num_likes").getAsInt() : 0;
        post.addProperty("liked_by_user", like);
        post.addProperty("num_likes", Math.max(0, likes + (like ? 1 : -1)));
        showLikes();
        String postId = post.get("id").getAsString();
        ApiCallback<JsonElement> callback = new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    // The server's count replaces the count guessed above.
                    post.addProperty("num_likes", body.getAsJsonObject().get("num_likes").getAsInt());
                    post.addProperty("liked_by_user", like);
                } else {
                    // The change is undone against the current values: a shown 5 that is liked
                    // goes back to 4 and not liked.
                    post.addProperty("liked_by_user", !like);
                    post.addProperty("num_likes", Math.max(0, post.get("num_likes").getAsInt() + (like ? -1 : 1)));
                    FenrozaApp.showShortToast(getContext(), R.string.error_occured);
                }
                // The card is redrawn in both outcomes.
                showLikes();
            }
        };
        if (like) {
            ServiceManager.api.likePost(postId).enqueue(callback);
        } else {
            ServiceManager.api.unlikePost(postId).enqueue(callback);
        }
    }

    public void scrollToTop() {
        View parent = (View) getParent();
        // Climbs the ancestors to the nearest ScrollView. If there is none, nothing scrolls.
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        if (parent != null) {
            parent.scrollTo(0, 0);
        }
    }
}
