/*
 * Inflates the post detail layout into this vertical LinearLayout and keeps its child views in
 * fields. bind fills those views from a post's JSON object and keeps the object in post, where the
 * author tap and the complaint subclass read it later. Missing or JSON-null fields read as empty
 * strings through text, and an empty value hides its row. After bind, the screen drives the
 * comment rows through setCommentCount, setHasMoreComments and setCommentsLoading, which change
 * only those views. When videoUri is set, it is used instead of the post's own video address.
 */
package com.fenroza.app.features.posts.details.detailscard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.main.core.widgets.hashtag.HashTagClickSpan;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import client.app.common.text.mention.MentionUtils;

/**
 * The post as the head of the post detail screen: author, time, title and full text (hashtags and
 * mentions are links), its picture, link preview or video, the like row and the comment count,
 * with a link to older comments while there are some.
 */
public class PostDetailsCardView extends LinearLayout {

    /**
     * Set at construction. When not null, it lets a post flagged is_video show the play icon even
     * with no video address, and it is what the viewer is given in place of that address.
     */
    public final Uri videoUri;
    /**
     * The object last passed to bind, null until then, which openAuthor checks. The complaint
     * subclass reads its id and status from here.
     */
    public JsonObject post;
    public CircularImageView userPicture;
    public TextView userName, opInfo, timestamp, titleView, textView;
    public ImageView imageView, playIcon, previewImage;
    public View linkPreview;
    public TextView previewTitle, previewSource;
    public TextView commentCountView;
    public TextView previousCommentsView;
    public View commentsLoadingView;

    public PostDetailsCardView(Context context, Uri videoUri) {
        super(context);
        this.videoUri = videoUri;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.cardview_post_details, this);
        userPicture = findViewById(R.id.post_details_user_pic);
        userName = findViewById(R.id.post_details_user_name);
        opInfo = findViewById(R.id.post_details_op_info);
        timestamp = findViewById(R.id.post_details_timestamp);
        titleView = findViewById(R.id.post_details_title);
        textView = findViewById(R.id.post_details_text);
        imageView = findViewById(R.id.post_details_image);
        playIcon = findViewById(R.id.post_details_play_icon);
        linkPreview = findViewById(R.id.post_details_link_preview);
        previewImage = findViewById(R.id.post_details_preview_image);
        previewTitle = findViewById(R.id.post_details_preview_title);
        previewSource = findViewById(R.id.post_details_preview_source);
        commentCountView = findViewById(R.id.post_details_comment_count);
        previousCommentsView = findViewById(R.id.post_details_previous_comments);
        commentsLoadingView = findViewById(R.id.post_details_comments_loading);
        // One listener serves both the picture and the name, so either tap opens the author.
        OnClickListener openAuthor = v -> openAuthor();
        userPicture.setOnClickListener(openAuthor);
        userName.setOnClickListener(openAuthor);
    }

    /**
     * Returns "" when the key is absent or holds JSON null, so callers test isEmpty rather than
     * null; a JSON number comes back as its text.
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public void bind(JsonObject post) {
        this.post = post;
        JsonObject author = post.getAsJsonObject("created_by");
        // The names are joined with a space and then trimmed, so a first name with an empty last
        // name shows without a trailing space.
        userName.setText((text(author, "first_name") + " " + text(author, "last_name")).trim());
        opInfo.setText(text(author, "meta_data"));
        opInfo.setVisibility(TextUtils.isEmpty(opInfo.getText()) ? GONE : VISIBLE);
        // The blank picture goes in first, so nothing from an earlier bind stays visible while the
        // author's picture loads or when there is none.
        userPicture.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
        AppUtils.loadImageDefault(userPicture, text(author, "profile_picture"));
        timestamp.setText(AppUtils.formatShortTimeAgo(text(post, "timestamp")));

        String title = text(post, "title");
        titleView.setText(title);
        titleView.setVisibility(title.trim().isEmpty() ? GONE : VISIBLE);
        // urlized_text is preferred; plain text is used only when urlized_text is missing or blank
        // after trimming.
        String body = text(post, "urlized_text").trim();
        if (body.isEmpty()) {
            body = text(post, "text").trim();
        }
        if (body.isEmpty()) {
            textView.setVisibility(GONE);
        } else {
            // Newlines are turned into HTML breaks before the HTML is converted, so the post's
            // line breaks survive as styled text.
            SpannableString spanned = new SpannableString(AppUtils.htmlToSpanned(AppUtils.convertNewlinesToHtml(body)));
            // Hashtag positions are found in the converted string, so their offsets match spanned
            // and not the raw body.
            ArrayList<int[]> tags = HashTagClickSpan.findWordPositions(spanned.toString(), '#');
            for (int[] tag : tags) {
                spanned.setSpan(new HashTagClickSpan(getContext()), tag[0], tag[1], 0);
            }
            // Mentions from user_mentions are applied on the same spannable, after the hashtags.
            MentionUtils.applyMentions(getContext(), spanned, " post ", text(post, "id"), post.getAsJsonArray("user_mentions"));
            AppUtils.setLinkifiedText(getContext(), textView, spanned);
            textView.setVisibility(VISIBLE);
        }

        final String image = text(post, "image");
        final String previewLink = text(post, "preview_link");
        final String video = text(post, "video");
        // All media views are reset to hidden on each bind. At most one of image and link preview
        // is then shown, and the image wins when both are present.
        imageView.setVisibility(GONE);
        playIcon.setVisibility(GONE);
        linkPreview.setVisibility(GONE);
        if (!image.isEmpty()) {
            imageView.setVisibility(VISIBLE);
            AppUtils.loadImageDefault(imageView, image);
            // The play icon needs the is_video flag plus something to play: a video address or
            // videoUri. With is_video true, no video and videoUri null, a tap opens the picture
            // viewer instead.
            final boolean isVideo = post.has("is_video") && post.get("is_video").getAsBoolean() && (!video.isEmpty() || videoUri != null);
            playIcon.setVisibility(isVideo ? VISIBLE : GONE);
            imageView.setOnClickListener(v -> {
                if (isVideo) {
                    Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                    intent.putExtra("video", videoUri != null ? videoUri : Uri.parse(video));
                    getContext().startActivity(intent);
                } else {
                    ImageViewerActivity.startImageViewerWithUrl(getContext(), image);
                }
            });
        } else if (!previewLink.isEmpty()) {
            linkPreview.setVisibility(VISIBLE);
            previewTitle.setText(text(post, "preview_title"));
            previewSource.setText(text(post, "preview_source"));
            String previewImageUrl = text(post, "preview_image");
            previewImage.setVisibility(previewImageUrl.isEmpty() ? GONE : VISIBLE);
            AppUtils.loadImageDefault(previewImage, previewImageUrl);
            linkPreview.setOnClickListener(v -> AppUtils.handleDeepLink(getContext(), previewLink));
        }
        // A post without num_comments counts as zero, and the count is shown again on every bind.
        int comments = post.has("num_comments") ? post.get("num_comments").getAsInt() : 0;
        setCommentCount(comments, 0);
    }

    private void openAuthor() {
        if (post == null) {
            return;
        }
        String authorId = text(post.getAsJsonObject("created_by"), "id");
        // For the current user, this opens the tab screen at tab 3 instead of the profile screen.
        if (UserPrefs.isCurrentUser(authorId)) {
            TabScreenActivity.startWithTab(getContext(), 3);
        } else {
            UserProfileActivity.startWithUserId(getContext(), authorId);
        }
    }

    /** Shows how many comments the post has. */
    public void setCommentCount(int total, int loaded) {
        // total both selects the plural form and fills the format argument.
        commentCountView.setText(getResources().getQuantityString(R.plurals.post_details_comment_count, total, total));
    }

    /** While older comments remain, "View previous comments" shows and asks onLoadMore for them. */
    public void setHasMoreComments(boolean hasMore, OnClickListener onLoadMore) {
        previousCommentsView.setVisibility(hasMore ? VISIBLE : GONE);
        // When nothing remains, the listener is cleared. A tap shows the spinner before calling
        // onLoadMore; nothing here hides it again, so the caller does that through
        // setCommentsLoading(false).
        previousCommentsView.setOnClickListener(hasMore ? v -> {
            setCommentsLoading(true);
            onLoadMore.onClick(v);
        } : null);
    }

    /** Shows or hides the spinner of a page of comments on its way. */
    public void setCommentsLoading(boolean loading) {
        commentsLoadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    /**
     * Same effect as setCommentsLoading.
     */
    public void setLoading(boolean loading) {
        setCommentsLoading(loading);
    }
}
