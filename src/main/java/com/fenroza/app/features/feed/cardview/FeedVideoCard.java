/*
 * Binds one video post, given as Gson JSON, into a recycled feed card, and also lets a toro
 * Container drive playback for that card. bindPost fills the card's text, author header, badges,
 * media area, comment preview, options menu and counts, and stores the post and its mediaUri. The
 * Container then calls initialize, play, pause and release: play and pause swap between the still
 * image and the PlayerView, and release drops the player helper. All cards share one static volume
 * flag, which the helper's volume listener and volume-up events update. Likes update the post JSON
 * locally without waiting for the server reply, and a delayed auto-like is scheduled while the
 * card is attached and the post is not liked.
 */
package com.fenroza.app.features.feed.cardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.view.listeners.events.VolumeUpEvent;
import app.feed.FeedItemSource;
import client.app.common.features.feed.cards.AutoLikeRunnable;
import client.app.common.features.feed.cards.CommentUserClickListener;
import client.app.common.features.feed.cards.LikeAnimationListener;
import client.app.common.features.feed.cards.LikeClickListener;
import client.app.common.features.feed.cards.LikeCountClickListener;
import client.app.common.features.feed.cards.OptionsMenuButtonClickListener;
import client.app.common.features.feed.cards.OptionsMenuDismissListener;
import client.app.common.features.feed.cards.OptionsMenuItemClickListener;
import client.app.common.features.feed.cards.PinnedPostClickListener;
import client.app.common.features.feed.cards.PlayIconClickListener;
import client.app.common.features.feed.cards.PlayerDispatchers;
import client.app.common.features.feed.cards.WriteCommentClickListener;
import client.app.common.features.feed.cards.WriteCommentSectionClickListener;
import app.network.interceptor.ApiCallback;
import client.app.common.text.hashtag.HashtagSpan;
import client.app.common.text.mention.MentionUtils;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import helpers.BundleUtils;
import im.ene.toro.ToroUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.airbnb.lottie.LottieAnimationView;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconTextView;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.ProportionalLayout;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.posts.details.UsersListActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

import java.text.MessageFormat;
import java.util.ArrayList;

import androidx.core.graphics.drawable.DrawableCompat;
import shared.helpers.AppHelper;

import org.greenrobot.eventbus.ThreadMode;

import im.ene.toro.ToroPlayer;

import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;

/**
 * Feed card for a video post. It binds one post JSON into the card views and also serves as a
 * playback target for the toro Container through the methods getPlayerView() to getPlayerOrder(), play(), pause() and
 * release(). The holder is recycled, so bindPost resets every view it may have changed on an
 * earlier bind.
 */
public class FeedVideoCard extends RecyclerView.ViewHolder implements ToroPlayer, View.OnClickListener {
    @BindView(R.id.pinned_post_layout)
    public LinearLayout pinnedPostLayout;
    @BindView(R.id.comment_tv)
    public TextView commentTv;
    @BindView(R.id.like_tv)
    public TextView likeTv;
    @BindView(R.id.text_view_for_price)
    public TextView textViewForPrice;
    @BindView(R.id.op_info)
    public TextView opInfo;
    @BindView(R.id.frame_layout_admin_badge)
    public FrameLayout frameLayoutAdminBadge;
    @BindView(R.id.ll_enable_pricing)
    public LinearLayout llEnablePricing;
    @BindView(R.id.badge_text)
    public TextView badgeText;
    @BindView(R.id.seperator_dot)
    public ImageView seperatorDot;
    @BindView(R.id.badge_rl)
    public RelativeLayout badgeRl;
    @BindView(R.id.like_icon)
    public LottieAnimationView likeIcon;
    @BindView(R.id.selected_badge_icon)
    public ImageView selectedBadgeIcon;
    @BindView(R.id.selected_badge_bg)
    public ImageView selectedBadgeBg;
    /**
     * Static, so every card shares it. updateVolumeState writes it and getVolumeInfo reads it. It
     * starts false, so autoplayed video starts muted until a volume change or a volume-up event
     * sets it.
     */
    public static boolean volumeOn;
    public ProportionalLayout imageContainer;
    /**
     * Set on each bindPost from "is_top_post", where a missing key counts as false. It drives the
     * pinned banner and the add/remove top-post menu items.
     */
    public boolean isTopPost;
    /**
     * Created at the end of the constructor. It is the only queue autoLikeRunnable is posted to,
     * so cancelling through it clears a pending auto-like.
     */
    public Handler handler;
    /**
     * Holds the cleaned HTML text from bindDescription. The pre-draw listener reads it later, when
     * the layout is ready.
     */
    public String postText;
    /**
     * bindDescription overwrites this from "is_announcement". bindPost reads it only after calling
     * bindDescription, so the header and write-comment section follow the current post.
     */
    public boolean isAnnouncement;
    public TextView timestampTv;
    public FeedItemSource feedItemSource;
    public TextView postTextTv;
    /**
     * Null until initialize and again after release. Every playback method checks it for null
     * before use.
     */
    public im.ene.toro.exoplayer.ExoPlayerViewHelper playerHelper;
    public boolean isPushedToWeb;
    public TextView userNameTv;
    public String authorId;
    /**
     * bindPost sets this from the post's "video" field. initialize throws when it is still null,
     * so a post must be bound before the Container initializes this player.
     */
    public Uri mediaUri;
    public ImageView highlightArrow;
    public TextView likeCountTv;
    /**
     * Rebuilt on every bindPost. updateAdminMenu does nothing while this is still null.
     */
    public PopupMenu optionsMenu;
    public CircularImageView userPicIv;
    public View noPreviewLayout;
    /**
     * truncateText sets this when it shortens the text. On a tap, the card re-runs bindDescription
     * instead of opening the detail screen, and the pre-draw pass then shows the full text and
     * clears the flag.
     */
    public boolean isTruncated;
    public View postLayout;
    public TextView commentCountTv;
    @BindView(R.id.post_topic)
    public TextView postTopic;
    public View previewLayout;
    public Runnable autoLikeRunnable;
    /**
     * Read once per holder from the stored user info. If that map has no "id" entry, calling
     * toString throws a NullPointerException here.
     */
    public String currentUserId;
    public ImageView postImage;
    public View playIcon;
    public Context context;
    @BindView(R.id.write_comment_user_iv)
    public ImageView writeCommentUserIV;
    public CircularImageView commentUserPic;
    public EmojiconTextView commentText;
    /**
     * May be null. bindPost then leaves the player selector and dispatcher untouched.
     */
    public Container container;
    public TextView writeCommentHint;
    public View cardView;
    public PlayerView playerView;
    /**
     * The preview comment from the outer JSON, or null when it is absent or not a JSON object.
     * bindPost shows the comment section only when this is non-null.
     */
    public JsonObject comment;
    public String postType;
    public String postId;
    public JsonObject post;
    @BindView(R.id.url_source_container)
    public LinearLayout urlSourceContainer;
    @BindView(R.id.like_click_view)
    public View likeClickView;

    /**
     * Wires views and listeners once per holder, while per-post data arrives later through
     * bindPost. The click listeners read post, postId and authorId when clicked, so they act on
     * whichever post was bound last.
     */
    public FeedVideoCard(View view, Context context2, Container container, FeedItemSource feedItemSource) {
        super(view);
        this.isAnnouncement = false;
        this.currentUserId = UserPrefs.getUserInfoMap().get("id").toString();
        autoLikeRunnable = new AutoLikeRunnable(this);
        this.isTruncated = false;
        this.context = context2;
        this.cardView = view;
        // Must come before the interest-tag styling and the likeClickView listener below, which
        // use bound fields.
        ButterKnife.bind(this, view);
        this.container = container;
        this.feedItemSource = feedItemSource;
        this.playerView = view.findViewById(R.id.video_view);
        this.postLayout = view.findViewById(R.id.linearlayout_feed_post_layout);
        this.userNameTv = view.findViewById(R.id.textview_feed_post_user_name);
        // Only when the remote config flag is on: the topic tag gets the themed drawable, a theme
        // text color and padding of 8dp horizontally and 3dp vertically.
        if (AppUtils.getBooleanConfig("enable_theme_interest_tag", Boolean.FALSE).booleanValue()) {
            context2.getResources().getDrawable(R.drawable.theme_interest_tag, null).setTint(ThemeColors.getColor(8));
            this.postTopic.setBackgroundResource(R.drawable.theme_interest_tag);
            this.postTopic.setTextColor(ThemeColors.getColor(9));
            int horizontalPadding = AppUtils.dpToPx(context2, 8);
            int verticalPadding = AppUtils.dpToPx(context2, 3);
            this.postTopic.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
        this.timestampTv = (TextView) view.findViewById(R.id.textview_feed_post_timestamp);
        this.likeCountTv = (TextView) view.findViewById(R.id.textview_feed_post_like_count);
        this.commentCountTv = (TextView) view.findViewById(R.id.textview_feed_post_comment_count);
        TextView textView = (TextView) view.findViewById(R.id.textview_feed_post_text);
        this.postTextTv = textView;
        textView.setLinkTextColor(ThemeColors.getLinkColor().intValue());
        this.userPicIv = view.findViewById(R.id.imageview_feed_post_userpic);
        // EventBus registration follows window attachment, so onVolumeUpPress reaches only
        // attached cards. Attaching also schedules the auto-like. scheduleAutoLike returns early
        // while handler or post is still null, for example before the first bind. Detaching
        // unregisters the card and removes any pending auto-like.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                org.greenrobot.eventbus.EventBus.getDefault().register(FeedVideoCard.this);
                FeedVideoCard.this.scheduleAutoLike();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(FeedVideoCard.this);
                if (FeedVideoCard.this.handler != null) {
                    FeedVideoCard.this.handler.removeCallbacks(FeedVideoCard.this.autoLikeRunnable);
                }
            }
        });
        this.noPreviewLayout = view.findViewById(R.id.linearlayout_no_preview_image_layout);
        this.previewLayout = view.findViewById(R.id.framelayout_feed_post_preview_layout);
        this.imageContainer = view.findViewById(R.id.proportion_layout_feed_post_image_container);
        this.postImage = view.findViewById(R.id.imageview_feed_post_image);
        TextView textView2 = (TextView) view.findViewById(R.id.textview_feed_post_preview_source);
        ImageView imageView = (ImageView) view.findViewById(R.id.source_logo);
        this.playIcon = view.findViewById(R.id.imageview_feed_post_play_icon);
        // A dedicated touch area, separate from likeIcon, receives the like tap.
        this.likeClickView.setOnClickListener(new LikeClickListener(this));
        // After any like animation finishes, the icon is reset to frame 0 of the asset that
        // matches the current liked_by_user value. The icon then shows the static liked frame, or
        // the unliked start frame ready for the next tap.
        this.likeIcon.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                boolean liked = FeedVideoCard.this.post.getAsJsonPrimitive("liked_by_user").getAsBoolean();
                FeedVideoCard.this.likeIcon.setAnimation(liked ? R.raw.like_selected_static_frame : R.raw.like_on_click);
                FeedVideoCard.this.likeIcon.setRepeatCount(0);
                FeedVideoCard.this.likeIcon.setProgress(0.0f);
            }
        });
        this.commentUserPic = view.findViewById(R.id.imageview_feed_post_comment_userpic);
        this.commentText = view.findViewById(R.id.emojitextview_feed_post_comment_text);
        this.highlightArrow = view.findViewById(R.id.highlight_arrow);
        // One listener instance serves both the number and its label, so tapping either does the
        // same thing.
        LikeCountClickListener likeCountClickListener = new LikeCountClickListener(this, context2);
        this.likeCountTv.setOnClickListener(likeCountClickListener);
        this.likeTv.setOnClickListener(likeCountClickListener);
        this.userPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                FeedVideoCard.this.openUserProfile(context, FeedVideoCard.this.authorId);
            }
        });
        this.userNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                FeedVideoCard.this.openUserProfile(context, FeedVideoCard.this.authorId);
            }
        });
        // Both postLayout and postTextTv use the same rule: a truncated text expands in place, and
        // any other tap opens the post detail without the keyboard.
        this.postLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (FeedVideoCard.this.isTruncated) {
                    FeedVideoCard.this.bindDescription();
                } else {
                    FeedVideoCard.this.openPostDetail(false);
                }
            }
        });
        this.postTextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (FeedVideoCard.this.isTruncated) {
                    FeedVideoCard.this.bindDescription();
                } else {
                    FeedVideoCard.this.openPostDetail(false);
                }
            }
        });
        this.handler = new Handler();
        // The full-view icon is made visible once here. Its click hands the view, the position,
        // the post JSON and the playback state to feedItemSource, and does nothing when no source
        // was given.
        view.findViewById(R.id.image_view_full_view_icon).setVisibility(0);
        view.findViewById(R.id.image_view_full_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                FeedItemSource source = FeedVideoCard.this.feedItemSource;
                if (source != null) {
                    // Passes the current playback info. getCurrentPlaybackInfo() returns a new, empty PlaybackInfo when
                    // no player helper exists yet.
                    source.onFullScreenClick(FeedVideoCard.this.playerView, FeedVideoCard.this.getAdapterPosition(), FeedVideoCard.this.post, FeedVideoCard.this.getCurrentPlaybackInfo());
                }
            }
        });
    }

    /**
     * Refreshes only the two top-post items on the existing menu, for example after isTopPost
     * changed, without rebuilding it. For an admin with isTopPost true, "add" is hidden and
     * "remove" is shown. For non-admins, both stay hidden.
     */
    public static void updateAdminMenu(FeedVideoCard feedVideoCard) {
        PopupMenu popupMenu = feedVideoCard.optionsMenu;
        if (popupMenu != null) {
            Menu menu = popupMenu.getMenu();
            MenuItem findItem = menu.findItem(R.id.add_top_post);
            MenuItem findItem2 = menu.findItem(R.id.remove_top_post);
            boolean isAdmin = UserPrefs.prefs.getBoolean("KEY_IS_ADMIN", false);
            findItem.setVisible(isAdmin && !feedVideoCard.isTopPost);
            findItem2.setVisible(isAdmin && feedVideoCard.isTopPost);
        }
    }

    /**
     * Shortens text that lays out to more than maxLines lines and appends a grey "... more". It
     * also sets isTruncated, which the click handlers use to expand the text. This needs a
     * finished layout: with no layout yet, or with maxLines or fewer lines, text comes back
     * unchanged and isTruncated is false.
     */
    public static String truncateText(FeedVideoCard feedVideoCard, TextView textView, String text, int maxLines) {
        feedVideoCard.isTruncated = false;
        if (textView.getLayout() != null && textView.getLayout().getLineCount() > maxLines) {
            feedVideoCard.isTruncated = true;
            int lineStart = textView.getLayout().getLineStart(0);
            int lineEnd = textView.getLayout().getLineEnd(maxLines - 1);
            String trim = AppUtils.cleanText(textView.getText().toString().substring(lineStart, lineEnd).trim());
            // Both widths are single-line pixel widths at the view's text size. The first one is
            // the budget the suffixed text must fit in.
            int measureTextWidth = feedVideoCard.measureTextWidth(trim, textView.getTextSize());
            int measureTextWidth2 = feedVideoCard.measureTextWidth(BundleUtils.joinThree(trim, " ... more", "  "), textView.getTextSize());
            // Drop words from the end until the text plus the "more" suffix fits the original width
            while (measureTextWidth2 > measureTextWidth && trim.lastIndexOf(" ") >= 0) {
                // Each round shortens trim with cutAtLast and measures again. The loop stops once
                // the suffixed width is no larger than the budget, or when trim has no space left
                // to cut at.
                trim = BundleUtils.cutAtLast(trim, " ", 0);
                measureTextWidth2 = feedVideoCard.measureTextWidth(BundleUtils.joinThree(trim, " ... more", "  "), textView.getTextSize());
            }
            // The result is HTML. Callers pass it through fromHtml, which renders the "... more"
            // suffix in grey.
            text = BundleUtils.joinTwo(trim, "<font color=\"#ababab\" size=\"14\">... more</font>");
        }
        return text;
    }

    /**
     * The flag is true only for an unmuted volume above zero. For example, VolumeInfo(false, 0.0f)
     * gives false, and VolumeInfo(true, 1.0f) also gives false.
     */
    public static void updateVolumeState(VolumeInfo volumeInfo) {
        volumeOn = !volumeInfo.isMute() && volumeInfo.getVolume() > 0.0f;
    }

    @Override
    public View getPlayerView() {
        return this.playerView;
    }

    /**
     * Returns false, so in bindPost the pinned banner's visibility depends on isTopPost alone.
     */
    public boolean isPinnedHidden() {
        return false;
    }

    @Override
    public boolean wantsToPlay() {
        // True only when ToroUtil.visibleAreaOffset for this card and its parent returns at least 0.75.
        return ToroUtil.visibleAreaOffset(this, this.cardView.getParent()) >= 0.75d;
    }

    /**
     * Reports false while no helper exists, for example before initialize or after release.
     */
    @Override
    public boolean isPlaying() {
        im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper = this.playerHelper;
        return playbackHelper != null && playbackHelper.isPlaying();
    }

    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
        im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper = this.playerHelper;
        return playbackHelper != null ? playbackHelper.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    /**
     * Creates the helper on first use and reuses it on later calls until release clears it. The
     * registered listener copies each volume change into the static volumeOn, so cards that start
     * playing later use the same mute state.
     */
    @Override
    public void initialize(Container container, PlaybackInfo playbackInfo) {
        if (this.mediaUri != null) {
            if (this.playerHelper == null) {
                this.playerHelper = new im.ene.toro.exoplayer.ExoPlayerViewHelper(this, this.mediaUri);
            }
            this.playerHelper.initialize(container, playbackInfo);
            im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper = this.playerHelper;
            ToroPlayer.OnVolumeChangeListener volumeChangeListener = FeedVideoCard::updateVolumeState;
            playbackHelper.addOnVolumeChangeListener(volumeChangeListener);
            return;
        }
        throw new IllegalStateException("mediaUri is null.");
    }

    /**
     * The Container orders players by adapter position. An unbound holder reports
     * RecyclerView.NO_POSITION (-1).
     */
    @Override
    public int getPlayerOrder() {
        return getAdapterPosition();
    }

    /**
     * When direct is true, jsonObject is the post itself. Otherwise the post sits under "post". The
     * preview comment is always read from the outer object.
     */
    public void bindPost(JsonObject jsonObject, boolean direct) {
        String str;
        String color;
        // In direct mode, the outer object and the post are the same object. Otherwise the post is
        // read from "post", and the "comment" lookup below still uses the outer object.
        JsonObject postJson = jsonObject;
        if (!direct) {
            postJson = jsonObject.getAsJsonObject("post");
        }
        this.post = postJson;
        if (postJson.has("is_top_post") && this.post.get("is_top_post").getAsBoolean()) {
            this.isTopPost = true;
        } else {
            this.isTopPost = false;
        }
        // A post without a "video" key makes getAsJsonPrimitive return null, and this line then
        // throws.
        this.mediaUri = Uri.parse(this.post.getAsJsonPrimitive("video").getAsString());
        if (!jsonObject.has("comment") || !(jsonObject.get("comment") instanceof JsonObject)) {
            this.comment = null;
        } else {
            this.comment = jsonObject.getAsJsonObject("comment");
        }
        if (jsonObject.has("reason_message_urlized") && !jsonObject.getAsJsonPrimitive("reason_message_urlized").getAsString().equals("")) {
            jsonObject.getAsJsonPrimitive("reason_message_urlized").getAsString();
        }
        this.postId = this.post.getAsJsonPrimitive("id").getAsString();
        this.postType = this.post.getAsJsonPrimitive("type").getAsString();
        boolean topPost = this.isTopPost;
        // Visibility is set on both branches, so a recycled holder does not keep the previous
        // post's banner.
        if (!topPost || isPinnedHidden()) {
            this.pinnedPostLayout.setVisibility(8);
        } else {
            this.pinnedPostLayout.setVisibility(0);
        }
        this.pinnedPostLayout.setOnClickListener(new PinnedPostClickListener(this));
        JsonObject jsonObject2 = this.post;
        // Pricing example: when post_activity.enable_pricing is true and price is "20" with the
        // IMPERIAL setting, the row shows "$ 20". Any other measurement system uses "₹". A null or
        // missing post_activity, or one without enable_pricing, hides the whole pricing row.
        if (jsonObject2 == null || !jsonObject2.has("post_activity") || (this.post.get("post_activity") instanceof JsonNull)) {
            this.llEnablePricing.setVisibility(8);
        } else {
            JsonObject postActivity = this.post.getAsJsonObject("post_activity");
            if (postActivity != null && postActivity.has("enable_pricing")) {
                boolean pricingEnabled = postActivity.getAsJsonPrimitive("enable_pricing").getAsBoolean();
                if (this.post.has("price")) {
                    str = this.post.getAsJsonPrimitive("price").getAsString();
                } else {
                    str = "";
                }
                if (!str.isEmpty()) {
                    String str2 = UserPrefs.prefs.getString("KEY_MEASUREMENT_SYSTEM", "IMPERIAL").equals("IMPERIAL") ? "$" : "₹";
                    TextView textView = this.textViewForPrice;
                    textView.setText(str2 + " " + str);
                    this.textViewForPrice.setVisibility(0);
                } else {
                    this.textViewForPrice.setVisibility(8);
                }
                if (pricingEnabled) {
                    this.llEnablePricing.setVisibility(0);
                } else {
                    this.llEnablePricing.setVisibility(8);
                }
            } else {
                this.llEnablePricing.setVisibility(8);
            }
        }
        // A new post starts collapsed, so a flag left over from an earlier bind is cleared.
        this.isTruncated = false;
        // Must run before the two isAnnouncement reads that follow, since it sets that flag from
        // the new post.
        bindDescription();
        this.cardView.findViewById(R.id.ll_user_details_header).setVisibility(this.isAnnouncement ? 8 : 0);
        // The author header needs id, first_name, last_name, is_admin, meta_data and
        // profile_picture under created_by. A missing key makes getAsJsonPrimitive return null,
        // and getAsString or getAsBoolean then throws.
        JsonObject createdBy = this.post.getAsJsonObject("created_by");
        this.authorId = createdBy.getAsJsonPrimitive("id").getAsString();
        String firstName = createdBy.getAsJsonPrimitive("first_name").getAsString();
        String lastName = createdBy.getAsJsonPrimitive("last_name").getAsString();
        createdBy.getAsJsonPrimitive("is_admin").getAsBoolean();
        String metaData = createdBy.getAsJsonPrimitive("meta_data").getAsString();
        this.opInfo.setText(metaData);
        this.userNameTv.setText(MessageFormat.format("{0} {1}", firstName, lastName));
        // The placeholder is set before loadImage, which replaces whatever picture the recycled
        // holder showed for its last post.
        this.userPicIv.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
        AppUtils.loadImage(this.userPicIv, createdBy.getAsJsonPrimitive("profile_picture").getAsString());
        // The badge shows only when selected_badge has a non-empty "image". Color.parseColor
        // throws IllegalArgumentException on a malformed color. The background is mutated before
        // tinting, so the tint does not spread to other views that share the same drawable state.
        JsonObject selectedBadge = createdBy.getAsJsonObject("selected_badge");
        JsonObject selectedTag = createdBy.getAsJsonObject("selected_tag");
        if (selectedBadge != null) {
            if (selectedBadge.getAsJsonPrimitive("image") != null) {
                str = selectedBadge.getAsJsonPrimitive("image").getAsString();
                color = selectedBadge.getAsJsonPrimitive("color").getAsString();
            } else {
                str = "";
                color = "#FFFFFF";
            }
            if (!TextUtils.isEmpty(str)) {
                DrawableCompat.wrap(this.selectedBadgeBg.getBackground().mutate()).setTint(Color.parseColor(color));
                this.badgeRl.setVisibility(0);
                AppUtils.loadImage(this.selectedBadgeIcon, str);
            } else {
                this.badgeRl.setVisibility(8);
            }
        } else {
            this.badgeRl.setVisibility(8);
        }
        // The tag chip needs a non-empty display_name. The separator dot between tag and meta data
        // is shown only when meta_data is non-empty. For example, a tag with empty meta_data shows
        // the chip but hides the dot.
        if (selectedTag != null) {
            JsonPrimitive displayName = selectedTag.getAsJsonPrimitive("display_name");
            if (displayName != null && !TextUtils.isEmpty(displayName.getAsString())) {
                String tagColor = selectedTag.getAsJsonPrimitive("color").getAsString();
                DrawableCompat.wrap(this.frameLayoutAdminBadge.getBackground().mutate()).setTint(Color.parseColor(tagColor));
                this.badgeText.setText(displayName.getAsString());
                this.frameLayoutAdminBadge.setVisibility(0);
                ImageView separator = this.seperatorDot;
                int visibility = 0;
                if (TextUtils.isEmpty(metaData)) {
                    visibility = 8;
                }
                separator.setVisibility(visibility);
            } else {
                this.frameLayoutAdminBadge.setVisibility(8);
                this.seperatorDot.setVisibility(8);
            }
        } else {
            this.frameLayoutAdminBadge.setVisibility(8);
            this.seperatorDot.setVisibility(8);
        }
        // The topic label is the first category's name. When "categories" is empty, it uses the
        // first "people_to_meet" entry instead. If that array is also empty, get(0) throws
        // IndexOutOfBoundsException.
        JsonArray q2 = this.post.getAsJsonArray("categories");
        if (q2.size() == 0) {
            q2 = this.post.getAsJsonArray("people_to_meet");
            this.postTopic.setText(q2.get(0).getAsJsonObject().getAsJsonPrimitive("name").getAsString());
        } else {
            this.postTopic.setText(q2.get(0).getAsJsonObject().getAsJsonPrimitive("name").getAsString());
        }
        JsonObject jsonObject3 = this.post;
        if (jsonObject3 != null) {
            String imageUrl = jsonObject3.getAsJsonPrimitive("image").getAsString();
            this.post.getAsJsonPrimitive("preview_link").getAsString();
            this.post.getAsJsonPrimitive("preview_image").getAsString();
            // Each bind starts in the still-image state: image shown, player and play icon hidden.
            // play() later swaps this around.
            this.postImage.setVisibility(0);
            this.playerView.setVisibility(8);
            this.playIcon.setVisibility(8);
            View view = this.noPreviewLayout;
            if (view != null) {
                view.setVisibility(8);
            }
            this.postImage.setImageResource(android.R.color.transparent);
            this.postImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            boolean hasImage = false;
            // The same ratio goes to both the image and video containers. A width of 1200 and
            // height of 800 gives 1.5, which becomes 1/1.5 ≈ 0.667. A width of 4000 and height of
            // 1000 gives 4, which is capped at 0.3333. A square gives 1.0. A width of 800 and
            // height of 1000 gives 0.8, and zero dimensions also fall to 1.25.
            if (!TextUtils.isEmpty(imageUrl)) {
                ProportionalLayout proportionalLayout = (ProportionalLayout) this.cardView.findViewById(R.id.proportion_layout_feed_post_video_container);
                float imageHeight = this.post.getAsJsonPrimitive("image_height").getAsFloat();
                float imageWidth = this.post.getAsJsonPrimitive("image_width").getAsFloat();
                if (imageHeight == 0.0f || imageWidth == 0.0f) {
                    this.imageContainer.setRatio(1.25f);
                    proportionalLayout.setRatio(1.25f);
                } else {
                    float f2 = imageWidth / imageHeight;
                    if (f2 == 1.0f) {
                        this.imageContainer.setRatio(1.0f);
                        proportionalLayout.setRatio(1.0f);
                    } else if (f2 > 3.0f) {
                        this.imageContainer.setRatio(0.33333334f);
                        proportionalLayout.setRatio(0.33333334f);
                    } else if (f2 > 1.0f) {
                        float f3 = 1.0f / f2;
                        this.imageContainer.setRatio(f3);
                        proportionalLayout.setRatio(f3);
                    } else if (f2 > 0.44444445f) {
                        this.imageContainer.setRatio(1.25f);
                        proportionalLayout.setRatio(1.25f);
                    } else {
                        this.imageContainer.setRatio(1.25f);
                        proportionalLayout.setRatio(1.25f);
                    }
                }
                // A layout pass is requested because setRatio changes the size the containers
                // should measure to.
                this.imageContainer.requestLayout();
                proportionalLayout.requestLayout();
                if (this.container != null) {
                    // The selector depends on the autoplay preference. Without autoplay, the
                    // existing helper gets setVolume(1.0f) instead of the shared volume state.
                    if (UserPrefs.isAutoPlayEnabled()) {
                        this.container.setPlayerSelector(im.ene.toro.PlayerSelector.DEFAULT);
                        this.container.setPlayerDispatcher(PlayerDispatchers.DEFAULT);
                        im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper = this.playerHelper;
                        if (playbackHelper != null) {
                            playbackHelper.setVolumeInfo(getVolumeInfo());
                        }
                    } else {
                        this.container.setPlayerSelector(im.ene.toro.PlayerSelector.NONE);
                        im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper2 = this.playerHelper;
                        if (playbackHelper2 != null) {
                            playbackHelper2.setVolume(1.0f);
                        }
                    }
                }
                AppUtils.loadImage(this.postImage, imageUrl);
                this.playerView.setShowBuffering(1);
                this.playerView.setControllerHideOnTouch(true);
                // INVISIBLE rather than GONE, so the source row still takes up its space.
                this.urlSourceContainer.setVisibility(4);
                // The play icon and video container appear only when is_video is true. The click
                // listener is set either way.
                if (this.post.getAsJsonPrimitive("is_video").getAsBoolean()) {
                    this.playIcon.setVisibility(0);
                    proportionalLayout.setVisibility(0);
                }
                this.playIcon.setOnClickListener(new PlayIconClickListener(this));
                hasImage = true;
            }
            // hasImage is true only when "image" is a non-empty URL. Then the preview shows and
            // the text gets 10dp of bottom padding. Otherwise the preview is hidden, the text gets
            // a minimum height from feed_comments_top_margin and 26dp of bottom padding.
            if (hasImage) {
                int bottomPadding = AppUtils.dpToPixels(this.context.getResources(), 10);
                this.previewLayout.setVisibility(0);
                this.postTextTv.setMinLines(0);
                TextView textView3 = this.postTextTv;
                textView3.setPadding(textView3.getPaddingLeft(), this.postTextTv.getPaddingTop(), this.postTextTv.getPaddingRight(), bottomPadding);
            } else {
                int dimension = (int) this.context.getResources().getDimension(R.dimen.feed_comments_top_margin);
                int bottomPadding = AppUtils.dpToPixels(this.context.getResources(), 26);
                this.previewLayout.setVisibility(8);
                this.postTextTv.setMinHeight(dimension);
                TextView textView4 = this.postTextTv;
                textView4.setPadding(textView4.getPaddingLeft(), this.postTextTv.getPaddingTop(), this.postTextTv.getPaddingRight(), bottomPadding);
            }
        }
        // Announcements hide both the user header and the write-comment section, based on the flag
        // bindDescription just set.
        this.cardView.findViewById(R.id.linearlayout_write_comment_section).setVisibility(this.isAnnouncement ? 8 : 0);
        View commentSection = this.cardView.findViewById(R.id.linearlayout_comment_section);
        // The comment section is hidden, and its text and picture are cleared, before the check
        // below. A recycled holder whose new post has no comment therefore shows nothing left from
        // the old one.
        commentSection.setVisibility(8);
        this.writeCommentHint = this.cardView.findViewById(R.id.feed_post_write_comment);
        this.writeCommentHint.setTypeface(null, 1);
        this.commentText.setText("");
        this.commentUserPic.setImageResource(R.color.transparent);
        int commentCount = this.post.getAsJsonPrimitive("num_comments").getAsInt();
        if (this.comment != null) {
            JsonObject commentAuthor = this.comment.getAsJsonObject("created_by");
            this.commentUserPic.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
            AppUtils.loadImage(this.commentUserPic, commentAuthor.getAsJsonPrimitive("profile_picture").getAsString());
            String commentAuthorId = commentAuthor.getAsJsonPrimitive("id").getAsString();
            this.commentUserPic.setOnClickListener(new CommentUserClickListener(this, commentAuthorId));
            // The preview is built as HTML, with the commenter's first name in bold ahead of the
            // comment text, then rendered through fromHtml.
            this.commentText.setText(AppUtils.fromHtml(BundleUtils.joinFour("<b style='color:#4a434e;'>", commentAuthor.getAsJsonPrimitive("first_name").getAsString() + " ", "</b>", this.comment.getAsJsonPrimitive("text").getAsString())));
            this.commentText.setVisibility(0);
            commentSection.setVisibility(0);
        }
        // The write-comment row shows the signed-in user's stored picture. Its old click listener
        // is dropped first, and a new one is set after the hint is chosen.
        String string = UserPrefs.prefs.getString("profile_picture", "");
        AppUtils.loadImage(this.writeCommentUserIV, string);
        this.writeCommentUserIV.setOnClickListener(null);
        // For QUESTION posts, zero comments gives be_the_first_one_to_answer and otherwise
        // ask_reco_comment_hint. Every other type uses be_the_first_one_to_comment or
        // reco_comment_hint.
        if ("QUESTION".equals(this.postType)) {
            if (commentCount == 0) {
                this.writeCommentHint.setText(this.context.getString(R.string.be_the_first_one_to_answer));
            } else {
                this.writeCommentHint.setText(R.string.ask_reco_comment_hint);
            }
        } else if (commentCount == 0) {
            this.writeCommentHint.setText(R.string.be_the_first_one_to_comment);
        } else {
            this.writeCommentHint.setText(R.string.reco_comment_hint);
        }
        this.writeCommentUserIV.setOnClickListener(new WriteCommentClickListener(this));
        this.cardView.findViewById(R.id.linearlayout_write_comment_section).setOnClickListener(new WriteCommentSectionClickListener(this));
        ImageView imageView2 = this.cardView.findViewById(R.id.three_dot_menu);
        // A fresh PopupMenu is built on each bind, themed with MenuStyle and anchored to the
        // three-dot icon. Item visibility is therefore worked out again for every post.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this.context, R.style.MenuStyle);
        this.optionsMenu = new PopupMenu(contextThemeWrapper, imageView2);
        this.optionsMenu.inflate(R.menu.menu_post_details_options);
        Menu menu = this.optionsMenu.getMenu();
        MenuItem findItem = menu.findItem(R.id.edit_post);
        MenuItem findItem2 = menu.findItem(R.id.delete_post);
        MenuItem findItem3 = menu.findItem(R.id.report_post);
        MenuItem findItem4 = menu.findItem(R.id.view_profile);
        MenuItem findItem5 = menu.findItem(R.id.share_post);
        MenuItem findItem6 = menu.findItem(R.id.notify_community);
        MenuItem findItem7 = menu.findItem(R.id.hide_post);
        MenuItem findItem8 = menu.findItem(R.id.follow_post);
        MenuItem findItem9 = menu.findItem(R.id.add_top_post);
        MenuItem findItem10 = menu.findItem(R.id.remove_top_post);
        MenuItem findItem11 = menu.findItem(R.id.push_to_web);
        MenuItem findItem12 = menu.findItem(R.id.remove_from_web);
        // Admins see the top-post, web and notify items according to the current flags. The author
        // or an admin loses "view profile" and "report", and anyone else loses "edit" and
        // "delete". For example, an admin viewing another user's post keeps edit and delete, but
        // not report.
        boolean isAdmin = UserPrefs.prefs.getBoolean("KEY_IS_ADMIN", false);
        findItem9.setVisible(isAdmin && !this.isTopPost);
        findItem10.setVisible(isAdmin && this.isTopPost);
        findItem11.setVisible(isAdmin && !this.isPushedToWeb);
        findItem12.setVisible(isAdmin && this.isPushedToWeb);
        findItem6.setVisible(isAdmin);
        if (this.currentUserId.equals(this.authorId) || isAdmin) {
            findItem4.setVisible(false);
            findItem3.setVisible(false);
        } else {
            findItem.setVisible(false);
            findItem2.setVisible(false);
        }
        findItem7.setVisible(isAdmin);
        // The share item's title follows the post type. Any type not listed gets the literal
        // "Invite to post".
        String type = this.post.getAsJsonPrimitive("type").getAsString();
        if (type.equals("DISCUSS")) {
            findItem5.setTitle(this.context.getResources().getString(R.string.post_option_invite_discussion));
        } else if (type.equals("QUESTION")) {
            findItem5.setTitle(this.context.getResources().getString(R.string.post_option_invite_ask_recommendation));
        } else if (type.equals("RECOMMEND")) {
            findItem5.setTitle(this.context.getResources().getString(R.string.share_post));
        } else if (type.equals("SHARE")) {
            findItem5.setTitle(this.context.getResources().getString(R.string.post_option_share_opinion));
        } else if (type.equals("LOOKING_TO_MEET")) {
            findItem5.setTitle(this.context.getResources().getString(R.string.post_option_share_meet));
        } else {
            findItem5.setTitle("Invite to post");
        }
        this.optionsMenu.setOnMenuItemClickListener(new OptionsMenuItemClickListener(this, type));
        this.optionsMenu.setOnDismissListener(new OptionsMenuDismissListener(this));
        imageView2.setOnClickListener(new OptionsMenuButtonClickListener(this, findItem8, contextThemeWrapper));
        // Runs last so that it overrides everything above. A guest sees only view_profile and
        // share_post.
        if (UserPrefs.isGuestUser()) {
            for (int i = 0; i < menu.size(); i++) {
                if (!(menu.getItem(i).getItemId() == R.id.view_profile || menu.getItem(i).getItemId() == R.id.share_post)) {
                    menu.getItem(i).setVisible(false);
                } else {
                    menu.getItem(i).setVisible(true);
                }
            }
        }
        // An empty formatted timestamp hides the view instead of showing a blank line.
        String timestamp = AppUtils.formatTimestamp(this.post.getAsJsonPrimitive("timestamp").getAsString());
        if (TextUtils.isEmpty(timestamp)) {
            this.timestampTv.setVisibility(8);
        } else {
            this.timestampTv.setText(timestamp);
            this.timestampTv.setVisibility(0);
        }
        // Passing true also resets the like icon to match liked_by_user, which a recycled holder
        // needs.
        updateLikeCount(true);
        // Zero comments shows an empty number and the zero_comments label. A count of 1 shows "1"
        // with "comment", and a count of 5 shows "5" with "comments".
        if (commentCount == 0) {
            this.commentCountTv.setText("");
            this.commentTv.setText(this.context.getString(R.string.zero_comments));
            return;
        }
        this.commentCountTv.setText(String.valueOf(commentCount));
        this.commentTv.setText(this.context.getString(commentCount == 1 ? R.string.comment : R.string.comments));
    }

    /**
     * The volume level stays at 1.0 in both branches, and only the mute flag follows the shared
     * volumeOn.
     */
    public final VolumeInfo getVolumeInfo() {
        if (volumeOn) {
            return new VolumeInfo(false, 1.0f);
        }
        return new VolumeInfo(true, 1.0f);
    }

    /**
     * Measures with a fresh Paint that carries only the given text size, and rounds the bounds
     * width up to whole pixels.
     */
    public final int measureTextWidth(String text, float textSize) {
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        return (int) Math.ceil((double) rect.width());
    }

    /**
     * The current user goes to the tab screen (tab 3). When a post with a created_by object is
     * bound, the whole author JSON is passed as a string. Otherwise only the id is passed.
     */
    public final void openUserProfile(Context context, String userId) {
        if (UserPrefs.isCurrentUser(userId)) {
            TabScreenActivity.startWithTab(context, 3);
        } else if (this.post == null || ((Object) this.post.getAsJsonObject("created_by")) instanceof JsonNull) {
            UserProfileActivity.startWithUserId(context, userId);
        } else {
            UserProfileActivity.startWithUserObject(context, this.post.getAsJsonObject("created_by").toString());
        }
    }

    /**
     * Non-announcement posts also get ARG_SHOW_ONLY_COMMENTS=true. Announcements open without that
     * extra.
     */
    public final void openPostDetail(boolean showKeyboard) {
        Intent intent = new Intent(this.cardView.getContext(), PostDetailActivity.class);
        intent.putExtra("argPostId", this.postId);
        intent.putExtra("ARG_SHOW_KEYBOARD", showKeyboard);
        if (!this.isAnnouncement) {
            intent.putExtra("ARG_SHOW_ONLY_COMMENTS", true);
        }
        this.cardView.getContext().startActivity(intent);
    }

    /**
     * Posts autoLikeRunnable to run after 5000 ms, only when a post is bound and it is not liked
     * yet. Liking cancels it, and detaching the view removes it.
     */
    public final void scheduleAutoLike() {
        if (this.handler != null && this.post != null && !this.post.getAsJsonPrimitive("liked_by_user").getAsBoolean()) {
            this.handler.postDelayed(this.autoLikeRunnable, 5000);
        }
    }

    /**
     * Dispatches on the clicked view's id, and ignores unknown ids. For the user-name id, the
     * current user opens the account screen instead of a profile.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feed_post_user_picture:
                AppUtils.trackEvent("Feed Profile Pic Click");
                openUserProfile(this.context, this.authorId);
                return;
            case R.id.fragment_feed_activity_layout:
            case R.id.fragment_feed_post_text:
                openPostDetail(false);
                return;
            case R.id.fragment_feed_num_like:
                Intent intent = new Intent(this.context, UsersListActivity.class);
                intent.putExtra("postId", this.postId);
                intent.putExtra("KEY_LIST_TYPE", "KEY_POST_LIKE");
                this.context.startActivity(intent);
                return;
            case R.id.fragment_feed_user_name:
                if (UserPrefs.isCurrentUser(this.authorId)) {
                    this.context.startActivity(new Intent(this.context, UserAccountTabScreen.class));
                    return;
                }
                Intent intent2 = new Intent(this.context, UserProfileActivity.class);
                intent2.putExtra("argUserID", this.authorId);
                this.context.startActivity(intent2);
                return;
            case R.id.like_icon:
                toggleLike();
                return;
            default:
                return;
        }
    }

    /**
     * Delivered on the main thread, and only while the card is attached. It unmutes at full volume
     * both in the shared flag and on this card's helper, if one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolumeUpPress(VolumeUpEvent volumeUpEvent) {
        VolumeInfo volumeInfo = new VolumeInfo(false, 1.0f);
        updateVolumeState(volumeInfo);
        im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper = this.playerHelper;
        if (playbackHelper != null) {
            playbackHelper.setVolumeInfo(volumeInfo);
        }
    }

    /**
     * The still image and play icon return whether or not a helper exists.
     */
    @Override
    public void pause() {
        im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper = this.playerHelper;
        if (playbackHelper != null) {
            playbackHelper.pause();
        }
        this.playIcon.setVisibility(0);
        this.postImage.setVisibility(0);
        this.playerView.setVisibility(8);
    }

    /**
     * Starts the helper first, then shows the player view in place of the image and play icon.
     */
    @Override
    public void play() {
        im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper = this.playerHelper;
        if (playbackHelper != null) {
            playbackHelper.play();
        }
        this.playIcon.setVisibility(8);
        this.postImage.setVisibility(8);
        this.playerView.setVisibility(0);
        // With autoplay, the shared volume state is applied. Without it, the helper gets setVolume(1.0f).
        if (UserPrefs.isAutoPlayEnabled()) {
            im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper2 = this.playerHelper;
            if (playbackHelper2 != null) {
                playbackHelper2.setVolumeInfo(getVolumeInfo());
                return;
            }
            return;
        }
        im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper3 = this.playerHelper;
        if (playbackHelper3 != null) {
            playbackHelper3.setVolume(1.0f);
        }
    }

    /**
     * Reads the post text and the announcement and web flags, then sets the text. Truncation and
     * spans are deferred to a pre-draw pass, because truncateText needs the finished layout's line
     * count.
     */
    public final void bindDescription() {
        this.post.getAsJsonPrimitive("title").getAsString();
        this.postText = this.post.getAsJsonPrimitive("urlized_text").getAsString().trim();
        this.isAnnouncement = this.post.getAsJsonPrimitive("is_announcement").getAsBoolean();
        this.isPushedToWeb = this.post.has("pushed_to_web") && this.post.getAsJsonPrimitive("pushed_to_web").getAsBoolean();
        if (!this.postText.trim().equals("")) {
            if (!this.isAnnouncement) {
                // Cleanup for non-announcement posts: trailing spaces are removed, runs of three
                // or more newlines collapse to two, and each double newline becomes one. For
                // example, "a  \n\n\n\nb" becomes "a\n\n\n\nb", then "a\n\nb", then "a\nb".
                this.postText = this.postText.trim().replaceAll("(?m) +$", "").replaceAll("(\r?\n){3,}", "\n\n").replaceAll("\n\n", "\n");
            }
            this.postText = AppUtils.cleanText(this.postText);
            this.postTextTv.setText(AppUtils.fromHtml(this.postText));
            // The listener removes itself first, so it runs once per bindDescription call. Its
            // return value goes back to the ViewTreeObserver: true lets the pending draw go ahead,
            // and false cancels that draw pass.
            this.postTextTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    boolean isLongText;
                    String shownText;
                    FeedVideoCard.this.postTextTv.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Long means the cleaned HTML string is longer than the
                    // feed_post_text_truncate_length resource, counted in characters.
                    if (FeedVideoCard.this.postText.length() > FeedVideoCard.this.context.getResources().getInteger(R.integer.feed_post_text_truncate_length)) {
                        isLongText = true;
                    } else {
                        isLongText = false;
                    }
                    // Already truncated (the user just tapped) or short text shows in full and
                    // clears the flag. Otherwise truncateText keeps 8 lines for announcements and
                    // 4 for other posts.
                    if (FeedVideoCard.this.isTruncated || !isLongText) {
                        FeedVideoCard.this.isTruncated = false;
                        shownText = FeedVideoCard.this.postText;
                    } else if (FeedVideoCard.this.isAnnouncement) {
                        shownText = FeedVideoCard.truncateText(FeedVideoCard.this, FeedVideoCard.this.postTextTv, FeedVideoCard.this.postText, 8);
                    } else {
                        shownText = FeedVideoCard.truncateText(FeedVideoCard.this, FeedVideoCard.this.postTextTv, FeedVideoCard.this.postText, 4);
                    }
                    // Hashtags are found on the rendered plain text, so their offsets match the
                    // SpannableString built from the same fromHtml output.
                    ArrayList hashtagRanges = HashtagSpan.findHashtags(AppUtils.fromHtml(shownText).toString(), '#');
                    SpannableString spannableString = new SpannableString(AppUtils.fromHtml(shownText));
                    for (int i = 0; i < hashtagRanges.size(); i++) {
                        int[] iArr = (int[]) hashtagRanges.get(i);
                        spannableString.setSpan(new HashtagSpan(FeedVideoCard.this.context), iArr[0], iArr[1], 0);
                    }
                    // Mention spans are added using the post id and its user_mentions array, and
                    // the result is set as linked text on postTextTv.
                    SpannableString mentionText = MentionUtils.applyMentions(FeedVideoCard.this.context, spannableString, " post ", FeedVideoCard.this.post.getAsJsonPrimitive("id").getAsString(), FeedVideoCard.this.post.getAsJsonArray("user_mentions"));
                    FeedVideoCard feedVideoCard = FeedVideoCard.this;
                    AppUtils.setLinkedText(feedVideoCard.context, feedVideoCard.postTextTv, mentionText);
                    return isLongText;
                }
            });
            this.postTextTv.setVisibility(0);
            return;
        }
        this.postTextTv.setVisibility(8);
    }

    /**
     * Flips the like state in the post JSON and the UI at once, then sends the request. A failed
     * request only shows an error toast and does not roll back the local change. num_likes is
     * parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    public final void toggleLike() {
        // Guests cannot like. They get AppHelper.promptLogin and nothing changes.
        if (UserPrefs.isGuestUser()) {
            AppHelper.promptLogin(this.context);
            return;
        }
        boolean liked = this.post.getAsJsonPrimitive("liked_by_user").getAsBoolean();
        String numLikes = this.post.getAsJsonPrimitive("num_likes").getAsString();
        String type = this.post.getAsJsonPrimitive("type").getAsString();
        int parseInt = Integer.parseInt(numLikes);
        AppUtils.trackEvent("Like On Feed");
        FenrozaApp.sendAnalyticsEvent("FEED_CARD", "LIKE_POST");
        if (liked) {
            // Unliking stops any running animation and shows frame 0 of like_on_click. An
            // auto-like is scheduled again afterwards, because the post is now unliked.
            this.likeIcon.cancelAnimation();
            this.likeIcon.setAnimation(R.raw.like_on_click);
            this.likeIcon.setRepeatCount(0);
            this.likeIcon.setProgress(0.0f);
            if (!"QUESTION".equals(type)) {
                FenrozaApp.showShortToast(this.cardView.getContext(), R.string.toast_unfollow_post);
            }
            ServiceManager.api.unlikePost(this.postId).enqueue(new ApiCallback<JsonElement>() {
                @Override
                public void onFailure(Call<JsonElement> call, Throwable th) {
                    FenrozaApp.showShortToast(FeedVideoCard.this.cardView.getContext(), R.string.error_occured);
                }

                @Override
                public void onSuccess(JsonElement jsonElement, Response response) {
                }
            });
            this.post.addProperty("liked_by_user", Boolean.FALSE);
            parseInt--;
            scheduleAutoLike();
        } else {
            // A manual like cancels the pending auto-like so it cannot run on top of this one.
            this.handler.removeCallbacks(this.autoLikeRunnable);
            // Resets the icon to frame 0 of like_on_click before playAnimation() runs.
            if (this.likeIcon.isAnimating()) {
                this.likeIcon.cancelAnimation();
                this.likeIcon.setAnimation(R.raw.like_on_click);
                this.likeIcon.setRepeatCount(0);
                this.likeIcon.setProgress(0.0f);
            }
            this.likeIcon.playAnimation();
            if ("QUESTION".equals(type)) {
                FenrozaApp.showShortToast(this.cardView.getContext(), R.string.toast_reask);
            } else {
                FenrozaApp.showShortToast(this.cardView.getContext(), R.string.toast_follow_post);
            }
            FenrozaApp.logAppEvent(this.cardView.getContext().getApplicationContext(), "Liked Post on Feed");
            this.highlightArrow.setVisibility(0);
            this.highlightArrow.setAlpha(1.0f);
            // Nudges the arrow by absolute pixel offsets, from -5 to 2 on x. With 9 reversing
            // repeats of 600 ms, it runs 10 passes, about 6 seconds.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, -5.0f, 0, 2.0f, 0, 0.0f, 0, 0.0f);
            translateAnimation.setDuration(600);
            translateAnimation.setRepeatCount(9);
            translateAnimation.setRepeatMode(2);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            translateAnimation.setAnimationListener(new LikeAnimationListener(this));
            // Clears any earlier animation on the arrow before starting the new one.
            this.highlightArrow.setAnimation(null);
            this.highlightArrow.startAnimation(translateAnimation);
            // The write-comment hint text swings between two greys on the same 600 ms, 9-repeat
            // reversing cycle as the arrow.
            ObjectAnimator ofInt = ObjectAnimator.ofInt((TextView) this.cardView.findViewById(R.id.feed_post_write_comment), "textColor", Color.parseColor("#b1b1b1"), Color.parseColor("#666666"));
            ofInt.setEvaluator(new ArgbEvaluator());
            ofInt.setRepeatMode(2);
            ofInt.setRepeatCount(9);
            ofInt.setDuration(600L);
            ofInt.start();
            ServiceManager.api.likePost(this.postId).enqueue(new ApiCallback<JsonElement>() {
                @Override
                public void onFailure(Call<JsonElement> call, Throwable th) {
                    FenrozaApp.showShortToast(FeedVideoCard.this.cardView.getContext(), R.string.error_occured);
                }

                @Override
                public void onSuccess(JsonElement jsonElement, Response response) {
                }
            });
            parseInt++;
            this.post.addProperty("liked_by_user", Boolean.TRUE);
        }
        // For example, num_likes "3" liked becomes 4, and "3" unliked becomes 2. Passing false
        // keeps the like animation that just started from being reset.
        this.post.addProperty("num_likes", parseInt);
        updateLikeCount(false);
    }

    /**
     * Frees the player when the Container is done with this card. It leaves the views as they are,
     * unlike pause().
     */
    @Override
    public void release() {
        im.ene.toro.exoplayer.ExoPlayerViewHelper playbackHelper = this.playerHelper;
        if (playbackHelper != null) {
            playbackHelper.release();
            // Cleared so that the next initialize() call builds a fresh helper.
            this.playerHelper = null;
        }
    }

    /**
     * A count of 0 or less shows an empty number with the zero_likes label. A count of 1 uses
     * "like", and 2 or more uses "likes". With updateLikeLayout true, the icon is also reset to
     * frame 0 of the asset that matches liked_by_user.
     */
    public final void updateLikeCount(boolean updateLikeLayout) {
        int likeCount = this.post.getAsJsonPrimitive("num_likes").getAsInt();
        if (likeCount <= 0) {
            this.likeCountTv.setText("");
            this.likeTv.setText(this.context.getString(R.string.zero_likes));
        } else {
            this.likeCountTv.setText(String.valueOf(likeCount));
            this.likeTv.setText(this.context.getString(likeCount == 1 ? R.string.like : R.string.likes));
        }
        if (updateLikeLayout) {
            boolean liked = this.post.getAsJsonPrimitive("liked_by_user").getAsBoolean();
            this.likeIcon.setAnimation(liked ? R.raw.like_selected_static_frame : R.raw.like_on_click);
            this.likeIcon.setRepeatCount(0);
            this.likeIcon.setProgress(0.0f);
        }
    }
}
