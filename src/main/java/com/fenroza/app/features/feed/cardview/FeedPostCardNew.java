/*
 * Renders one feed post as a card and handles the card's in-place actions: liking, writing a short
 * comment, opening profiles, post details and media, and the post's overflow menu. The constructor
 * inflates the layout, binds views and wires click handlers; bindPost must run before most
 * handlers fire, because they read postData. bindPost fills the header, price, badges, text, media
 * preview, latest comment and counts, then rebuilds the menu, through bindPostText,
 * showCommentPreview, setCommentTypingMode, setupMenu, updateLikeCount and updateCommentCount.
 * postData is the shared state: like flags, like counts and unsent comment drafts are written back
 * into it for a later bind to read. Network work is queued through ServiceManager.api, with
 * separate callback and listener classes that receive the card itself.
 */
package com.fenroza.app.features.feed.cardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.main.core.feed.posts.cards.CommentFocusChangeListener;
import app.main.core.feed.posts.cards.CommentUserPicClickListener;
import app.main.core.feed.posts.cards.CreateCommentCallback;
import app.main.core.feed.posts.cards.DeletePostCallback;
import app.main.core.feed.posts.cards.DocumentClickListener;
import app.main.core.feed.posts.cards.DocumentsAdapter;
import app.main.core.feed.posts.cards.HidePostCallback;
import app.main.core.feed.posts.cards.HighlightArrowAnimationListener;
import app.main.core.feed.posts.cards.LikeClickListener;
import app.main.core.feed.posts.cards.LikeCountClickListener;
import app.main.core.feed.posts.cards.LikeHintRunnable;
import app.main.core.feed.posts.cards.LinkPreviewClickListener;
import app.main.core.feed.posts.cards.MultipleImageClickListener;
import app.main.core.feed.posts.cards.MutePostCallback;
import app.main.core.feed.posts.cards.PinCancelClickListener;
import app.main.core.feed.posts.cards.PinConfirmClickListener;
import app.main.core.feed.posts.cards.PinDurationChoiceListener;
import app.main.core.feed.posts.cards.PinnedPostClickListener;
import app.main.core.feed.posts.cards.PostImageClickListener;
import app.main.core.feed.posts.cards.PreviewImageLoadCallback;
import app.main.core.feed.posts.cards.PushToWebCallback;
import app.main.core.feed.posts.cards.RemoveFromWebCallback;
import app.main.core.feed.posts.cards.RemoveTopPostCallback;
import app.main.core.feed.posts.cards.ReportPostCallback;
import app.main.core.feed.posts.cards.SendCommentClickListener;
import app.main.core.feed.posts.cards.UnmutePostCallback;
import app.drawer.BaseActivity;
import app.prefs.AppConfig;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.main.core.widgets.hashtag.HashTagClickSpan;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.prefs.ThemeColors;
import app.core.base.share.ShareUtils;
import helpers.BundleUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.airbnb.lottie.LottieAnimationView;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.EmojiconTextView;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.MultipleImageView;
import com.fenroza.app.custom.widgets.PostImageView;
import com.fenroza.app.custom.widgets.ProportionalLayout;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.features.posts.create.CreatePostActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.posts.details.UsersListActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.network.ServiceManager;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import androidx.core.graphics.drawable.DrawableCompat;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A LinearLayout holding the inflated card. Per-post state lives in public fields so that the
 * separate listener and callback classes it hands itself to can read and change it. bindPost
 * resets each view it touches before filling it, so one instance can be bound again to another
 * post.
 */
public class FeedPostCardNew extends LinearLayout implements View.OnClickListener {
    /**
     * Index 0. It is both the insert position of the inline comment editor in the comment
     * container and the index of the single slot in the pin-duration selection array.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Optional and null-checked before each call. It gets feedPosition when the inline editor
     * opens or closes and when a delete is confirmed, so it reports the position from the last
     * bindPost.
     */
    public FeedCardListener feedCardListener;
    public int feedPosition;
    public View feedPostLayout;
    public TextView userNameTv;
    @BindView(R.id.textview_feed_post_op_info)
    public TextView opInfo;
    public TextView timestampTv;
    public TextView likeCountTv;
    public TextView postTextView;
    public CircularImageView userPicImage;
    public View noPreviewLayout;
    public View previewLayout;
    public PostImageView previewImage;
    @BindView(R.id.textview_feed_post_preview_title)
    public TextView previewTextView;
    public TextView previewSourceTv;
    public ImageView sourceLogoImage;
    public View playIconView;
    public CircularImageView commentUserPic;
    public EmojiconTextView commentTextView;
    public ImageView photoMessageIcon;
    public TextView commentTypeTv;
    public ImageView highlightArrow;

    public Handler handler;
    /**
     * Posted by scheduleLikeHint on the handler with a five-second delay. It is removed in
     * onDetachedFromWindow and at the start of a like, so a pending hint is dropped when the card
     * leaves the window or the user likes the post.
     */
    public Runnable likeHintRunnable = new LikeHintRunnable(this);
    /**
     * True while the inline comment editor is open. setCommentTypingMode acts only when the
     * requested mode differs from this flag. postComment sets it to true just before closing, so
     * that the close branch runs and removes the emptied editor.
     */
    public boolean commentModeActive;
    public JsonObject rawPost;
    /**
     * The post object: rawPost's "post" child, or rawPost itself when bindPost gets direct set.
     * Handlers change it in place (liked_by_user, num_likes, cached_comment, cursor_pos), so these
     * values survive for the next bind of the same object.
     */
    public JsonObject postData;
    /**
     * The latest comment shown under the post. It is read from rawPost, not postData, and is null
     * when the key is absent or not a JSON object.
     */
    public JsonObject comment;
    /**
     * When true, setCommentTypingMode returns at once, so the inline editor can neither open nor
     * close.
     */
    public boolean disableNewComment;
    public String opUserId;


    public String postId;
    public String postType;

    /**
     * Author id of the comment now shown in the preview, set by showCommentPreview.
     */
    public String commenterId;
    /**
     * Read once when the card is built; setupMenu compares it with opUserId to decide which items
     * only the author sees.
     */
    public String currentUserId = UserPrefs.getUserInfoMap().get("id").toString();
    /**
     * Loaded from num_comments by bindPost and updateCommentCount. postComment raises it by one
     * locally without touching num_comments, so the next reload replaces the local value with the
     * server value.
     */
    public int commentCount;
    /**
     * Despite the name, true means the text is shown cut to four lines with "... more". A tap then
     * rebinds the text, whose pre-draw pass shows it in full and resets the flag to false. A tap
     * while the flag is false opens the detail screen.
     */
    public boolean textExpanded = false;
    /**
     * Rebuilt on every setupMenu call and never created while isMenuHidden returns true, which is
     * why updateTopPostMenu checks it for null.
     */
    public PopupMenu moreMenu;
    /**
     * Trimmed post text with newlines turned into HTML; the pre-draw listener in bindPostText
     * reads it later to decide truncation.
     */
    public String urlizedText;
    public EmojiconEditText commentEditText;

    /**
     * Set by bindPostText from pushed_to_web, false when the key is missing. bindPost calls
     * bindPostText before setupMenu, so the push and remove menu items see the current value.
     */
    public boolean pushedToWeb;
    public boolean isTopPost;
    public int viewType;
    @BindView(R.id.imageview_write_comment_userpic)
    public ImageView writeCommentUserIV;
    @BindView(R.id.multipleImageView)
    public MultipleImageView multipleImageView;
    @BindView(R.id.view_like_clicked)
    public View likeClickView;
    @BindView(R.id.like_icon)
    public LottieAnimationView likeIcon;
    @BindView(R.id.ll_enable_pricing)
    public LinearLayout llEnablePricing;
    @BindView(R.id.textview_price)
    public TextView textViewForPrice;
    @BindView(R.id.number_of_comments)
    public TextView numberOfComments;
    @BindView(R.id.img_send_icon)
    public ImageView imgSendIcon;
    @BindView(R.id.ll_url_describe)
    public LinearLayout urlSourceContainer;
    @BindView(R.id.recycler_view_documents)
    public RecyclerView recyclerViewDocuments;
    @BindView(R.id.iv_emoji_pop_up)
    public KeyBoardSwitchButton emojiSwitch;
    @BindView(R.id.previewContainer)
    public ProportionalLayout previewMultipleImageContainer;
    @BindView(R.id.text_view_comment)
    public TextView commentTv;
    @BindView(R.id.feed_post_title)
    public TextView textViewPostTitle;
    @BindView(R.id.text_view_like)
    public TextView likeTv;
    @BindView(R.id.feed_post_topic)
    public TextView postTopic;
    @BindView(R.id.highlight)
    public TextView txtCommentAssistence;
    @BindView(R.id.pinPostBanner)
    public LinearLayout pinnedPostLayout;
    @BindView(R.id.separator_dot)
    public ImageView seperatorDot;
    @BindView(R.id.rl_badge)
    public RelativeLayout badgeRl;
    @BindView(R.id.img_badge)
    public ImageView selectedBadgeIcon;
    @BindView(R.id.badge_bg)
    public ImageView selectedBadgeBg;
    @BindView(R.id.badge_text)
    public TextView badgeText;
    @BindView(R.id.layout_admin_badge)
    public FrameLayout frameLayoutAdminBadge;


    public FeedPostCardNew(final Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        LayoutInflater.from(context).inflate(R.layout.cardview_feed_post_new, this);
        ButterKnife.bind(this, this);

        //Find all the views for Feed Post layout
        feedPostLayout = findViewById(R.id.linearlayout_feed_post_layout);
        userNameTv = (TextView) findViewById(R.id.textview_feed_post_user_name);
        timestampTv = (TextView) findViewById(R.id.textview_feed_post_timestamp);
        likeCountTv = (TextView) findViewById(R.id.textview_feed_post_like_count);
        postTextView = (TextView) findViewById(R.id.textview_feed_post_text);
        postTextView.setLinkTextColor(ThemeColors.getLinkColor());
        userPicImage = (CircularImageView) findViewById(R.id.imageview_feed_post_userpic);
        noPreviewLayout = findViewById(R.id.linearlayout_no_preview_image_layout);
        previewLayout = findViewById(R.id.framelayout_feed_post_preview_layout);
        previewImage = (PostImageView) findViewById(R.id.imageview_feed_post_image);

        previewSourceTv = (TextView) findViewById(R.id.textview_feed_post_preview_source);
        sourceLogoImage = findViewById(R.id.source_logo);
        playIconView = findViewById(R.id.imageview_feed_post_play_icon);
        // Hands preview_link to the deep-link handler. bindPost shows this icon only for link
        // previews whose is_video flag is set.
        playIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FenrozaApp.sendAnalyticsEvent("FEED_CARD", "VIDEO_PLAY_ICON");
                String previewLink = postData.getAsJsonPrimitive("preview_link").getAsString();
                AppUtils.handleDeepLink(context, previewLink);
            }
        });
        // The multi-image container starts hidden with height bounds of 160 and 240; bindPost
        // shows it only for posts with an image and more than one media item.
        previewMultipleImageContainer.setMinHeight(160);
        previewMultipleImageContainer.setMaxHeight(240);
        previewMultipleImageContainer.setVisibility(GONE);

        // The like tap area is handled by LikeClickListener, which receives the card so it can use
        // the card's like logic and postData.
        likeClickView.setOnClickListener(new LikeClickListener(this));

        // After a like animation ends, the icon is swapped to the static frame that matches
        // liked_by_user, so it does not rest on the animation's last frame. Example: a like sets
        // liked_by_user to true before the animation plays, so on end the selected static frame is
        // loaded at progress 0.
        likeIcon.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                boolean userLiked = postData.getAsJsonPrimitive("liked_by_user").getAsBoolean();
                likeIcon.setAnimation(userLiked ? R.raw.like_selected_static_frame : R.raw.like_on_click);
                likeIcon.setRepeatCount(0);
                likeIcon.setProgress(0);
            }
        });

        commentUserPic = (CircularImageView) findViewById(R.id.imageview_feed_post_comment_userpic);
        commentTextView = (EmojiconTextView) findViewById(R.id.emojitextview_feed_post_comment_text);
        photoMessageIcon = (ImageView) findViewById(R.id.photo_message_icon);
        commentTypeTv = (TextView) findViewById(R.id.textview_comment_type);
        highlightArrow = (ImageView) findViewById(R.id.highlight_arrow);

        // The count and its label share one listener, so tapping the number or the word does the
        // same thing.
        LikeCountClickListener countClickListener = new LikeCountClickListener(this);
        likeCountTv.setOnClickListener(countClickListener);
        likeTv.setOnClickListener(countClickListener);

        //Set onnclick listener for feed post layouts
        userPicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar and name both open the author through openProfile, using opUserId from
                // the last bindPost.
                openProfile(getContext(), opUserId);
            }
        });
        userNameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(getContext(), opUserId);
            }
        });
        feedPostLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expand-then-open: if the text is cut (textExpanded true), bindPostText redraws
                // it in full and clears the flag; otherwise the detail screen opens without the
                // keyboard.
                if (!textExpanded) {
                    openPostDetail(false);
                } else {
                    FeedPostCardNew.this.bindPostText();
                }
            }
        });
        // Same rule as the card body, so a tap on the text itself also expands a cut text before
        // any tap opens details.
        postTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!textExpanded) {
                    openPostDetail(false);
                } else {
                    FeedPostCardNew.this.bindPostText();
                }
            }
        });

        // Created on the constructing thread's looper, which runs the delayed like hint.
        handler = new Handler();

        /*WriteComment Layout*/
        writeCommentUserIV = findViewById(R.id.imageview_write_comment_userpic);
        // The write-comment avatar shows the current user's picture from preferences, with an
        // empty URL when none is stored.
        String imageUrl = UserPrefs.prefs.getString("profile_picture", "");
        AppUtils.loadImageDefault(writeCommentUserIV, imageUrl);

        writeCommentUserIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(getContext(), UserPrefs.getUserId());
            }
        });

        View writeCommentSection = findViewById(R.id.linearlayout_write_comment_section);
        // setCommentTypingMode(false) acts only if an inline editor is open; it closes it, caching
        // any typed text, before the detail screen opens with the keyboard flag set.
        writeCommentSection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setCommentTypingMode(false);
                openPostDetail(true);
            }
        });

        commentUserPic.setOnClickListener(new CommentUserPicClickListener(this));

        // The send button's background drawable is tinted with a theme color and set back on the
        // button.
        int color = ThemeColors.getThemeColor(3);
        Drawable sendBackground = imgSendIcon.getBackground();
        sendBackground.setTint(color);
        imgSendIcon.setBackground(sendBackground);

        setupInterestBadgeTheme(context);
    }

    // Validates the typed comment and sends it, showing it as the card's comment preview.
    public static void postComment(FeedPostCardNew card, String commentText) {
        // The limit comes from the character_limit_post_comment preference, 300 when unset. Length
        // is counted in Java chars: an empty comment, or with the default limit a 301-char one,
        // gets a toast and nothing is sent.
        int characterLimit = UserPrefs.prefs.getInt("character_limit_post_comment", 300);
        if (commentText.length() < 1) {
            Toast.makeText(card.getContext(), "Type at least one character", Toast.LENGTH_SHORT).show();
        } else if (commentText.length() > characterLimit) {
            Toast.makeText(card.getContext(), "Comment exceeds " + characterLimit + " character limit", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> eventProperties = new HashMap<>();
            eventProperties.put("post_type", card.postType);
            eventProperties.put("from_gender", UserPrefs.prefs.getString("gender", "").toLowerCase());
            eventProperties.put("to_gender", UserPrefs.getTargetGender());
            eventProperties.put("screen", "Feed_Tabs");
            AppUtils.logAmplitudeEventWithProperties("Add_Comment", eventProperties);
            FenrozaApp.sendAnalyticsEvent("FEED_CARD", "CREATED_COMMENT");
            card.commentCount++;
            String mediaJson = BundleUtils.toJson(Collections.emptyList());
            // The comment has no attachments, so an empty JSON list goes as the media field.
            // CreateCommentCallback receives the card to handle the reply.
            ServiceManager.api.createPostComment(card.postId, commentText, "", mediaJson, UserPrefs.getCommunityId(), false, "COMMENTED_FROM_FEED")
                    .enqueue(new CreateCommentCallback(card));
            // Removing the cached draft and cursor keeps the next bind from putting the sent text
            // back into an editor.
            card.postData.remove("cached_comment");
            card.postData.remove("cursor_pos");
            User currentUser = AppConfig.currentUser;
            // The new comment shows at once, before the server replies. updateComment is true, so
            // showCommentPreview returns before its draft-editor handling.
            card.showCommentPreview(currentUser.id, currentUser.firstName.concat(" "), commentText, AppConfig.currentUser.profilePicture, "", true);
            // Forcing the flag on makes the following setCommentTypingMode(false) take its closing
            // branch. The editor text is cleared first, so that branch removes the editor and
            // restores the hint instead of caching a draft.
            card.commentModeActive = true;
            card.commentEditText.setText("");
            card.setCommentTypingMode(false);
            card.numberOfComments.setText(String.valueOf(card.commentCount));
        }
    }

    // Shows the pin or unpin option according to the current top-post state.
    public static void updateTopPostMenu(FeedPostCardNew card) {
        // Does nothing before setupMenu has created moreMenu. It applies the same admin and
        // isTopPost rule as setupMenu, so the pin and unpin items can be refreshed after isTopPost
        // changes without rebuilding the menu.
        PopupMenu popupMenu = card.moreMenu;
        if (popupMenu != null) {
            Menu menu = popupMenu.getMenu();
            MenuItem addTop = menu.findItem(R.id.add_top_post);
            MenuItem removeTop = menu.findItem(R.id.remove_top_post);
            boolean isAdmin = UserPrefs.prefs.getBoolean("KEY_IS_ADMIN", false);
            addTop.setVisible(isAdmin && !card.isTopPost);
            removeTop.setVisible(isAdmin && card.isTopPost);
        }
    }

    public View getRootLayout() {
        return feedPostLayout;
    }

    public final void scheduleLikeHint() {
        // Needs the handler and a bound post; a post already liked gets no hint. It is called from
        // onAttachedToWindow and after an unlike.
        if (handler != null && postData != null && !postData.getAsJsonPrimitive("liked_by_user").getAsBoolean()) {
            handler.postDelayed(likeHintRunnable, 5 * 1000);
        }
    }

    public void updateCommentHint() {
        // Picks one of four strings. QUESTION posts get answer wording and other types get comment
        // wording, each with its own zero-comment variant. It writes into whatever view
        // txtCommentAssistence holds; after bindPost that is the write-comment hint, not the view
        // ButterKnife bound.
        txtCommentAssistence.setTypeface(null, Typeface.BOLD);

        if ("QUESTION".equals(postType)) {
            txtCommentAssistence.setText(commentCount == 0 ? getContext().getString(R.string.be_the_first_one_to_answer) : getContext().getString(R.string.ask_reco_comment_hint));
        } else {
            txtCommentAssistence.setText(commentCount == 0 ? getContext().getString(R.string.be_the_first_one_to_comment) : getContext().getString(R.string.reco_comment_hint));
        }
    }

    public final void updateCommentCount() {
        // Reloads commentCount from num_comments. Example: 0 gives an empty number and the
        // zero-comments label, 1 gives "1" with the singular label, and 7 gives "7" with the
        // plural label.
        commentCount = postData.getAsJsonPrimitive("num_comments").getAsInt();

        if (commentCount == 0) {
            numberOfComments.setText("");
            this.commentTv.setText(getContext().getString(R.string.zero_comments));
        } else {
            numberOfComments.setText(String.valueOf(commentCount));
            this.commentTv.setText(commentCount == 1 ? getContext().getString(R.string.comment) :
                    getContext().getString(R.string.comments));
        }
    }

    public final void openProfile(Context context, String userId) {
        // The current user's own id opens tab 3 of the tab screen rather than a profile. For any
        // other id, the post's created_by object is passed whole when it is not JSON null,
        // whatever userId was given; the bare userId is used when there is no bound post or
        // created_by is JSON null.
        if (UserPrefs.isCurrentUserId(userId)) {
            TabScreenActivity.startWithTab(context, 3);
        } else {
            if (postData != null && !(postData.get("created_by") instanceof JsonNull)) {
                UserProfileActivity.startWithUserObject(context, postData.getAsJsonObject("created_by").toString());
            } else {
                UserProfileActivity.startWithUserId(context, userId);
            }
        }
    }

    public void bindPost(final JsonObject rawPost, boolean direct, int position) {
        this.rawPost = rawPost;
        // direct means rawPost already is the post. Otherwise the post sits under rawPost's "post"
        // key, while the preview comment stays on rawPost.
        postData = (!direct) ? rawPost.getAsJsonObject("post") : rawPost;

        // Stored for FeedCardListener calls made later by this card.
        feedPosition = position;

        // ***** Bind as top posts
        isTopPost = postData.has("is_top_post") && postData.get("is_top_post").getAsBoolean();

        // ***** Bind Header
        comment = null;
        // A JSON null comment is skipped by the instanceof check, leaving comment null so no
        // preview is shown.
        if (rawPost.has("comment") && rawPost.get("comment") instanceof JsonObject) {
            comment = rawPost.getAsJsonObject("comment");
        }

        if (rawPost.has("reason_message_urlized") && !rawPost.getAsJsonPrimitive("reason_message_urlized").getAsString().equals("")) {
            rawPost.getAsJsonPrimitive("reason_message_urlized").getAsString();
        }
        postId = postData.getAsJsonPrimitive("id").getAsString();
        postType = postData.getAsJsonPrimitive("type").getAsString();
        // Shown only for top posts while the menu is not hidden. is_top_post counts as false when
        // missing, and a present value must be a boolean. The banner listener is reattached on
        // every bind.
        pinnedPostLayout.setVisibility(isTopPost && !isMenuHidden() ? VISIBLE : GONE);
        pinnedPostLayout.setOnClickListener(new PinnedPostClickListener(this));

        // Pricing needs post_activity present, not JSON null, and carrying enable_pricing. The
        // price text is filled whenever price is non-empty, but its container is visible only when
        // enable_pricing is true.
        if (postData != null && postData.has("post_activity") && !(postData != null && postData.has("post_activity") && postData.get("post_activity") instanceof JsonNull)) {
            JsonObject activityObject = postData.getAsJsonObject("post_activity");
            if (activityObject != null && activityObject.has("enable_pricing")) {
                boolean pricingEnabled = activityObject.getAsJsonPrimitive("enable_pricing").getAsBoolean();
                String priceValue = "";
                if (postData.has("price")) {
                    priceValue = postData.getAsJsonPrimitive("price").getAsString();
                }
                if (!priceValue.isEmpty()) {
                    // The currency sign follows the measurement-system preference: IMPERIAL, also
                    // the default, gives "$" and any other value gives "₹". Example: price "250"
                    // under IMPERIAL shows "$ 250".
                    String measurementSytem = UserPrefs.prefs.getString("KEY_MEASUREMENT_SYSTEM", "IMPERIAL");

                    String currency = "";
                    if (measurementSytem.equals("IMPERIAL"))
                        currency = "$";
                    else
                        currency = "₹";

                    textViewForPrice.setText(currency + " " + priceValue);
                    textViewForPrice.setVisibility(VISIBLE);
                } else
                    textViewForPrice.setVisibility(GONE);
                llEnablePricing.setVisibility(pricingEnabled ? VISIBLE : GONE);
            } else
                llEnablePricing.setVisibility(GONE);

        } else
            llEnablePricing.setVisibility(GONE);


        // A new post starts collapsed, so a flag left over from an earlier bind is cleared.
        textExpanded = false;
        // Called after textExpanded is reset, so a long text is always first drawn cut.
        bindPostText();

        // created_by must hold id, first_name, last_name, is_admin, meta_data and profile_picture
        // as primitives, or the bind stops with an exception. opUserId is kept for profile taps
        // and for the author check in setupMenu.
        final JsonObject OP = postData.getAsJsonObject("created_by");
        opUserId = OP.getAsJsonPrimitive("id").getAsString();
        String firstName = OP.getAsJsonPrimitive("first_name").getAsString();
        String lastName = OP.getAsJsonPrimitive("last_name").getAsString();
        OP.getAsJsonPrimitive("is_admin").getAsBoolean();
        String metaData = OP.getAsJsonPrimitive("meta_data").getAsString();

        opInfo.setText(metaData);

        // Example: "Ann" and "Lee" give "Ann Lee". The names are arguments, not pattern text, so
        // MessageFormat quoting does not alter them.
        String userName = MessageFormat.format("{0} {1}", firstName, lastName);
        userNameTv.setText(userName);
        // The blank picture is set before loading, so a rebound card does not keep showing an
        // earlier author's picture until the new one is set.
        userPicImage.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
        AppUtils.loadImageDefault(userPicImage, OP.getAsJsonPrimitive("profile_picture").getAsString());
        JsonObject badgeObj = OP.getAsJsonObject("selected_badge");
        JsonObject tagObj = OP.getAsJsonObject("selected_tag");
        // The badge shows only when selected_badge has a non-empty image. Its color must then
        // parse with Color.parseColor, for example "#FF8800", or an IllegalArgumentException is
        // thrown. "#FFFFFF" is used only when image is missing, and the badge is hidden then
        // anyway.
        if (badgeObj != null) {
            String badgeIcon = "";
            String badgeBgColor = "#FFFFFF";
            if (badgeObj.getAsJsonPrimitive("image") != null) {
                badgeIcon = badgeObj.getAsJsonPrimitive("image").getAsString();
                badgeBgColor = badgeObj.getAsJsonPrimitive("color").getAsString();
            }

            if (!TextUtils.isEmpty(badgeIcon)) {
                int bgColor = Color.parseColor(badgeBgColor);
                // mutate gives this view's background its own state, so the tint does not carry
                // over to other views that use the same drawable resource.
                DrawableCompat.wrap(selectedBadgeBg.getBackground().mutate()).setTint(bgColor);

                badgeRl.setVisibility(VISIBLE);
                AppUtils.loadImageDefault(selectedBadgeIcon, badgeIcon);
            } else {
                badgeRl.setVisibility(GONE);
            }
        } else {
            badgeRl.setVisibility(GONE);
        }

        // The tag needs a non-empty display_name, and its color must parse like the badge color.
        // The separator dot is shown only when the tag is shown and meta_data is non-empty.
        if (tagObj != null) {
            JsonPrimitive jTagName = tagObj.getAsJsonPrimitive("display_name");
            if (jTagName == null || TextUtils.isEmpty(jTagName.getAsString())) {
                frameLayoutAdminBadge.setVisibility(GONE);
                seperatorDot.setVisibility(GONE);
            } else {
                String tagColor = tagObj.getAsJsonPrimitive("color").getAsString();
                int bgColor = Color.parseColor(tagColor);
                DrawableCompat.wrap(frameLayoutAdminBadge.getBackground().mutate()).setTint(bgColor);

                badgeText.setText(jTagName.getAsString());
                frameLayoutAdminBadge.setVisibility(VISIBLE);
                seperatorDot.setVisibility(TextUtils.isEmpty(metaData) ? GONE : VISIBLE);
            }
        } else {
            frameLayoutAdminBadge.setVisibility(GONE);
            seperatorDot.setVisibility(GONE);
        }

        // Topic label: the first category's name, or if categories is empty the first
        // people_to_meet entry's name, or otherwise an empty string. categories must be present in
        // the post.
        JsonArray categories = postData.getAsJsonArray("categories");


        String selectedCategoryName = "";
        if (categories.size() == 0) {
            selectedCategoryName = (postData.has("people_to_meet") && postData.get("people_to_meet") != null && postData.getAsJsonArray("people_to_meet").size()
                    > 0 ? postData.getAsJsonArray("people_to_meet").get(0).getAsJsonObject().getAsJsonPrimitive("name").getAsString() : "");
        } else {
            selectedCategoryName = categories.get(0).getAsJsonObject().getAsJsonPrimitive("name").getAsString();
        }
        postTopic.setText(selectedCategoryName);

        if (postData != null) {

            String postImage = postData.getAsJsonPrimitive("image").getAsString();
            final String previewLink = postData.getAsJsonPrimitive("preview_link").getAsString();
            String previewImage = postData.getAsJsonPrimitive("preview_image").getAsString();
            boolean fullWidthPreview = false;

            // Play icon, no-preview row, image and title are reset first, because each branch
            // below turns on only the views it needs.
            playIconView.setVisibility(View.GONE);

            if (noPreviewLayout != null) {
                noPreviewLayout.setVisibility(View.GONE);
            }

            this.previewImage.setImageResource(android.R.color.transparent);
            previewTextView.setVisibility(GONE);

            JsonArray media = postData.getAsJsonArray("media");

            boolean isOnlyDocuments = false;
            // isOnlyDocuments is true only for a non-empty media array in which every entry has
            // type DOCUMENT, compared ignoring case. Example: [DOCUMENT, DOCUMENT] gives true,
            // [DOCUMENT, IMAGE] stops at the second entry with false, and a missing or empty array
            // gives false.
            if (media != null && media.size() > 0) {
                isOnlyDocuments = true;

                for (JsonElement obj : media) {
                    if (!obj.getAsJsonObject().getAsJsonPrimitive("type").getAsString().equalsIgnoreCase("DOCUMENT")) {
                        isOnlyDocuments = false;
                        break;
                    }
                }
            }
            // The branches are tried in order, and the first match wins: documents only; then a
            // post image (a grid if media has more than one item, else a single image); then a
            // link with a preview image; then a preview image without a link; else no preview.
            if (isOnlyDocuments) {
                previewLayout.setVisibility(View.GONE);
                recyclerViewDocuments.setVisibility(View.VISIBLE);
                // A new layout manager, adapter and click listener are made on each bind, so the
                // list shows only this post's documents.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                DocumentsAdapter adapter = new DocumentsAdapter(getContext());
                DocumentClickListener imDocumentListener = new DocumentClickListener(this, media);
                adapter.listener = imDocumentListener;
                adapter.documents = media;
                adapter.notifyDataSetChanged();
                recyclerViewDocuments.setLayoutManager(layoutManager);
                recyclerViewDocuments.setAdapter(adapter);
                fullWidthPreview = true;
            } else if (!TextUtils.isEmpty(postImage)) {
                // The grid needs both a non-empty image field and more than one media item; with a
                // single item the single-image path runs. The container ratio is set to 0.75 and a
                // layout requested before the media list is handed over.
                if (media != null && media.size() > 1) {

                    final JsonArray mediaList = postData.getAsJsonArray("media");


                    previewMultipleImageContainer.setVisibility(VISIBLE);
                    previewMultipleImageContainer.setRatio(0.75f);
                    previewMultipleImageContainer.requestLayout();
                    multipleImageView.setUsedForFeed("KEY_ON_FEED");
                    multipleImageView.setMediaList(mediaList);

                    multipleImageView.setMultipleImageViewListener(new MultipleImageClickListener(this, mediaList));

                    previewLayout.setVisibility(View.VISIBLE);
                    this.previewImage.setVisibility(View.GONE);
                    previewMultipleImageContainer.setVisibility(View.VISIBLE);
                } else {

                    // Width and height come as floats and are cut to int. The loader gets one of
                    // two codes, chosen by whether the URL's extension contains "gif", together
                    // with the size and the URL.
                    final int imageWidth = (int) postData.getAsJsonPrimitive("image_width").getAsFloat();
                    final int imageHeight = (int) postData.getAsJsonPrimitive("image_height").getAsFloat();

                    String ext = MimeTypeMap.getFileExtensionFromUrl(postImage);
                    this.previewImage.loadImage((ext.contains("gif") ? (byte) 22 : (byte) 21), imageWidth, imageHeight, postImage);

                    this.previewLayout.setOnClickListener(new PostImageClickListener(this, previewLink));
                    previewMultipleImageContainer.setVisibility(View.GONE);
                    this.previewImage.setVisibility(View.VISIBLE);
                }
                this.recyclerViewDocuments.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the source row's space in the layout while hiding
                // it.
                this.urlSourceContainer.setVisibility(View.INVISIBLE);
                previewLayout.setVisibility(View.VISIBLE);
                fullWidthPreview = true;
            } else if (!TextUtils.isEmpty(previewLink) && !TextUtils.isEmpty(previewImage)) {
                this.recyclerViewDocuments.setVisibility(View.GONE);
                // Reached only when there is no post image and both the link and its preview image
                // are non-empty. The domain is shown when preview_source is non-empty; the source
                // logo is only shown or hidden here, not loaded.
                String previewDomain = postData.getAsJsonPrimitive("preview_source").getAsString();
                String title = postData.getAsJsonPrimitive("preview_title").getAsString();

                if (!title.isEmpty()) {
                    previewTextView.setText(title);
                    previewTextView.setTypeface(previewTextView.getTypeface(), Typeface.BOLD);
                    previewTextView.setVisibility(VISIBLE);
                } else
                    previewTextView.setVisibility(GONE);


                if (!TextUtils.isEmpty(previewDomain)) {
                    previewSourceTv.setText(previewDomain);
                    String sourceIcon = postData.getAsJsonPrimitive("preview_source_icon").getAsString();
                    if (!TextUtils.isEmpty(sourceIcon))
                        sourceLogoImage.setVisibility(VISIBLE);
                    else
                        sourceLogoImage.setVisibility(GONE);
                }
                final int imageWidth = (int) postData.getAsJsonPrimitive("preview_width").getAsFloat();
                final int imageHeight = (int) postData.getAsJsonPrimitive("preview_height").getAsFloat();
                PreviewImageLoadCallback callback = new PreviewImageLoadCallback(this);
                this.previewImage.setVisibility(View.VISIBLE);
                previewMultipleImageContainer.setVisibility(GONE);
                // With both dimensions known, the view is sized up front. If either is 0, its
                // height is set to WRAP_CONTENT and a generic loader fills it. Both paths report
                // to the same PreviewImageLoadCallback.
                if (imageHeight != 0 && imageWidth != 0) {
                    String ext = MimeTypeMap.getFileExtensionFromUrl(previewImage);
                    this.previewImage.loadImageWithCallback((ext.contains("gif") ? (byte) 22 : (byte) 21), imageWidth, imageHeight, previewImage, callback);
                } else {
                    ViewGroup.LayoutParams params = this.previewImage.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    this.previewImage.setLayoutParams(params);
                    AppUtils.loadImageWithCallback(this.previewImage, previewImage, callback);
                }
                this.previewLayout.setOnClickListener(new LinkPreviewClickListener(this, previewLink));

                if (postData.getAsJsonPrimitive("is_video").getAsBoolean()) {
                    playIconView.setVisibility(VISIBLE);
                }

                this.urlSourceContainer.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.VISIBLE);
                fullWidthPreview = true;
            } else if (TextUtils.isEmpty(previewLink) && !TextUtils.isEmpty(previewImage)) {
                // A preview image with no link shows the no-preview row. fullWidthPreview stays
                // false, so setPreviewPadding below also hides previewLayout.
                showNoPreviewSource();
            } else {
                this.recyclerViewDocuments.setVisibility(View.GONE);
            }

            // Runs for every branch: full-width previews get the small bottom padding, and every
            // other case gets the larger one with previewLayout hidden.
            setPreviewPadding(fullWidthPreview);

        }

        // ****** Add comment
        View commentSection = findViewById(R.id.linearlayout_comment_section);
        // The comment preview is cleared first, so a post without a comment does not keep the one
        // from an earlier bind.
        commentSection.setVisibility(View.GONE);
        commentTextView.setText("");
        commentUserPic.setImageResource(R.color.transparent);
        // Repoints the field from the ButterKnife-bound view to the write-comment hint. From here
        // on, updateCommentHint, the inline editor's hint and setCommentTypingMode all use this
        // view.
        this.txtCommentAssistence =
                ((TextView) findViewById(R.id.feed_post_write_comment));

        // commentCount must be loaded before updateCommentHint below, which chooses its wording
        // from it.
        commentCount = postData.getAsJsonPrimitive("num_comments").getAsInt();

        if (comment != null) {
            // updateComment is false here, so showCommentPreview also restores or removes the
            // inline draft editor according to cached_comment.
            showCommentPreview(
                    comment.getAsJsonObject("created_by").getAsJsonPrimitive("id").getAsString(),
                    comment.getAsJsonObject("created_by").getAsJsonPrimitive("first_name").getAsString() + " ",
                    comment.getAsJsonPrimitive("text").getAsString(),
                    comment.getAsJsonObject("created_by").getAsJsonPrimitive("profile_picture").getAsString(),
                    comment.getAsJsonPrimitive("image").getAsString(),
                    false);
        }

        updateCommentHint();

        // Closes an inline editor left open by an earlier bind; it does nothing when
        // commentModeActive is false.
        setCommentTypingMode(false);
        // The menu is rebuilt on each bind, because its items depend on this post's author,
        // top-post and web state and on the user's admin flag.
        setupMenu();

        // An empty formatted string hides the timestamp instead of showing a blank view.
        String timestamp = AppUtils.formatShortTimeAgo(postData.getAsJsonPrimitive("timestamp").getAsString());
        if (TextUtils.isEmpty(timestamp))
            timestampTv.setVisibility(View.GONE);
        else {
            timestampTv.setText(timestamp);
            timestampTv.setVisibility(View.VISIBLE);
        }

        // ------ Show like count
        updateLikeCount(true);

        // ------ Show comment count
        updateCommentCount();

        // View type 3 shows the book author line
        if (3 == viewType) {
            // book_author must be present for type 3 posts. The line reads "by " plus the author,
            // and is hidden when the author is blank after trimming.
            String postAuthor = postData.getAsJsonPrimitive("book_author").getAsString();
            if (findViewById(R.id.feed_post_book_author) != null) {
                TextView postAuthorTextView =
                        ((TextView) findViewById(R.id.feed_post_book_author));
                // text
                if (postAuthor.trim().length() > 0) {
                    postAuthorTextView.setText("by " + postAuthor);
                    postAuthorTextView.setVisibility(View.VISIBLE);
                } else {
                    postAuthorTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses a new Paint with only the text size set, so the width is measured in the default
     * typeface from the text's bounding box.
     */
    public final int measureTextWidth(String text, float textSize) {
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        return (int) Math.ceil(width);
    }


    /**
     * ARG_SHOW_ONLY_COMMENTS is always true from the card; only the keyboard flag varies between
     * the body tap and the write-comment tap.
     */
    public void openPostDetail(boolean showKeyboard) {
        Intent intent = new Intent(this.getContext(), PostDetailActivity.class);
        intent.putExtra("argPostId", postId);
        intent.putExtra("ARG_SHOW_KEYBOARD", showKeyboard);
        intent.putExtra("ARG_SHOW_ONLY_COMMENTS", true);
        this.getContext().startActivity(intent);
    }

    /**
     * Sets the title and text right away. The pre-draw listener added below decides the final
     * shown text after layout, when the line count is known.
     */
    public final void bindPostText() {
        // urlized_text and title must be present; pushed_to_web counts as false when missing.
        urlizedText = postData.getAsJsonPrimitive("urlized_text").getAsString().trim();
        String title = postData.getAsJsonPrimitive("title").getAsString();
        pushedToWeb = postData.has("pushed_to_web") && postData.getAsJsonPrimitive("pushed_to_web").getAsBoolean();
        if (!title.trim().equals("")) {
            textViewPostTitle.setVisibility(View.VISIBLE);
            textViewPostTitle.setText(title);
        } else {
            textViewPostTitle.setVisibility(View.GONE);
        }
        if (!urlizedText.trim().equals("")) {
            urlizedText = AppUtils.convertNewlinesToHtml(urlizedText);
            postTextView.setText(AppUtils.htmlToSpanned(urlizedText));

            // Truncates long text to four lines with a "... more" suffix once it is laid out
            postTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so it runs once for each bindPostText
                    // call.
                    postTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int maxTextLength = getContext().getResources().getInteger(R.integer.feed_post_text_truncate_length);
                    // The limit is a resource integer compared with the length of the HTML string,
                    // not the visible text, so markup counts toward it.
                    boolean shouldTruncate = urlizedText.length() > maxTextLength;
                    String text;
                    // Cutting happens only when the text is not already cut and is over the limit.
                    // A cut text reaching this point is shown in full and textExpanded is cleared,
                    // which gives the expand step of the tap handlers.
                    if (!textExpanded && shouldTruncate) {
                        text = urlizedText;
                        String moreText = "... more";
                        textExpanded = false;
                        if (postTextView.getLayout() != null) {
                            // Texts that pass the length check but lay out in four lines or fewer
                            // stay in full, and textExpanded stays false.
                            if (postTextView.getLayout().getLineCount() > 4) {
                                textExpanded = true;
                                int firstLineStart = postTextView.getLayout().getLineStart(0);
                                int endLine = postTextView.getLayout().getLineEnd(3);
                                text = postTextView.getText().toString()
                                        .substring(firstLineStart, endLine)
                                        .trim();
                                text = AppUtils.convertNewlinesToHtml(text);
                                // lineWidth is the width of the four-line text measured as one
                                // run. Words are dropped until the text plus " ... more" and two
                                // spaces fits in that width. Example: with lineWidth 1000 px and a
                                // suffix near 80 px, words worth at least 80 px are removed.
                                int lineWidth = measureTextWidth(text, postTextView.getTextSize());
                                int moreWidth = measureTextWidth(text + " " + moreText + "  ", postTextView.getTextSize());
                                // The loop trims text with trimAfterLast around its last space and
                                // measures again, and stops when the text fits or no space is
                                // left.
                                while (moreWidth > lineWidth && text.lastIndexOf(" ") >= 0) {
                                    text = BundleUtils.trimAfterLast(text, " ", 0);

                                    moreWidth = measureTextWidth(text + " " + moreText + "  ", postTextView.getTextSize());
                                }
                                // The suffix is added as HTML with a grey font tag, so it is drawn
                                // lighter than the post text after htmlToSpanned.
                                text = BundleUtils.concat(text, "<font color=\"#ababab\" size=\"14\">" + moreText
                                        + "</font>");

                            } else {
                                text = urlizedText;
                            }
                        } else {
                            text = urlizedText;
                        }
                    } else {
                        textExpanded = false;
                        text = urlizedText;
                    }
                    // Hashtag positions are found in the plain text of the same spanned string
                    // that the SpannableString wraps, so the start and end indexes match the spans
                    // set below.
                    ArrayList<int[]> hashTagWordList = HashTagClickSpan.findWordPositions(AppUtils.htmlToSpanned(text).toString(), '#'); //find the list of hashtag words in the description
                    SpannableString word = new SpannableString(AppUtils.htmlToSpanned(text));

                    for (int i = 0; i < hashTagWordList.size(); i++) {
                        int[] wordLoc = hashTagWordList.get(i);
                        word.setSpan(new HashTagClickSpan(getContext()), wordLoc[0], wordLoc[1], 0); // set click listeners for each word in the feed post
                    }

                    AppUtils.setLinkifiedText(getContext(), postTextView, word);
                    // The listener returns shouldTruncate, and returning false from onPreDraw
                    // cancels the current drawing pass.
                    return shouldTruncate;
                }
            });


            postTextView.setVisibility(View.VISIBLE);
        } else {
            postTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks raised with the card and its feedPosition when the inline comment editor opens or
     * closes, and with the position when the user confirms a delete.
     */
    public interface FeedCardListener {
        void onCommentModeOpened(View view, int position);

        void onCommentModeClosed(View view, int position);

        void onPostDeleted(int position);
    }


    public void setupMenu() {

        ImageView threeDotMenu = (ImageView) findViewById(R.id.three_dot_menu);
        // When the menu is hidden, the button is removed and moreMenu is not created.
        if (isMenuHidden()) {
            threeDotMenu.setVisibility(View.GONE);
            return;
        } else {
            threeDotMenu.setVisibility(View.VISIBLE);
        }

        ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), R.style.MenuStyle);
        moreMenu = new PopupMenu(ctw, threeDotMenu);
        moreMenu.inflate(R.menu.menu_post_details_options);
        final Menu menu = moreMenu.getMenu();
        final MenuItem editPost = menu.findItem(R.id.edit_post);
        final MenuItem deletePost = menu.findItem(R.id.delete_post);
        final MenuItem reportPost = menu.findItem(R.id.report_post);
        final MenuItem viewProfile = menu.findItem(R.id.view_profile);
        MenuItem sharePost = menu.findItem(R.id.share_post);
        final MenuItem notifyCommunity = menu.findItem(R.id.notify_community);
        final MenuItem hidePost = menu.findItem(R.id.hide_post);
        final MenuItem followItem = menu.findItem(R.id.follow_post);
        final MenuItem addTop = menu.findItem(R.id.add_top_post);
        final MenuItem removeTop = menu.findItem(R.id.remove_top_post);
        final MenuItem pushToWeb = menu.findItem(R.id.push_to_web);
        final MenuItem removeFromWeb = menu.findItem(R.id.remove_from_web);

        // Admin-only items are set by the admin flag and this post's top-post and web state, so
        // each pair shows exactly one of its two items to admins.
        final boolean isAdmin = UserPrefs.prefs.getBoolean("KEY_IS_ADMIN", false);
        addTop.setVisible(isAdmin && !isTopPost);
        removeTop.setVisible(isAdmin && isTopPost);
        pushToWeb.setVisible(isAdmin && !pushedToWeb);
        removeFromWeb.setVisible(isAdmin && pushedToWeb);
        notifyCommunity.setVisible(isAdmin);

        // The author or an admin sees edit and delete but not view profile or report; anyone else
        // sees the reverse. Example: a non-admin author gets edit and delete, and no admin items.
        if (!currentUserId.equals(opUserId) && !isAdmin) {
            editPost.setVisible(false);
            deletePost.setVisible(false);
        } else {
            viewProfile.setVisible(false);
            reportPost.setVisible(false);
        }

        hidePost.setVisible((isAdmin));
        // The share item's title depends on the post type, with a fixed fallback for other types.
        final String shareOption = postData.getAsJsonPrimitive("type").getAsString();
        if (shareOption.equals("DISCUSS")) {
            sharePost.setTitle(getResources().getString(R.string.post_option_invite_discussion));
        } else if (shareOption.equals("QUESTION")) {
            sharePost.setTitle(getResources().getString(R.string.post_option_invite_ask_recommendation));
        } else if (shareOption.equals("RECOMMEND")) {
            sharePost.setTitle(getResources().getString(R.string.share_post));
        } else if (shareOption.equals("SHARE")) {
            sharePost.setTitle(getResources().getString(R.string.post_option_share_opinion));
        } else if (shareOption.equals("LOOKING_TO_MEET")) {
            sharePost.setTitle(getResources().getString(R.string.post_option_share_meet));
        } else {
            sharePost.setTitle("Invite to post");
        }

        moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.edit_post:
                        Intent intent;
                        // Announcements open the admin editor with only argPostId. Other posts
                        // open the normal editor with both ARG_POST_ID and argPostId.
                        if (postData.getAsJsonPrimitive("is_announcement").getAsBoolean()) {
                            intent = new Intent(getContext(), CreateAdminPostActivity.class);
                        } else {
                            intent = new Intent(getContext(), CreatePostActivity.class);
                            intent.putExtra("ARG_POST_ID", postId);
                        }
                        // The context must be an AppCompatActivity, because the result (request
                        // code 32) goes back to the activity, not to the card.
                        intent.putExtra("argPostId", postId);
                        ((androidx.appcompat.app.AppCompatActivity) getContext()).startActivityForResult(intent, 32);
                        break;

                    case R.id.add_top_post:
                        final String[] timeOptions = new String[]{"6 hours", "1 day", "3 days"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
                        final TextView title = new TextView(getContext());
                        title.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.black));
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                        title.setPaddingRelative(80, 40, 0, 0);
                        title.setText("Pin to top for");
                        builder.setCustomTitle(title);

                        // The one-slot array lets the choice listener store the picked index for
                        // the confirm listener to read. It starts at 1, so "1 day" is preselected.
                        final int[] selectedTime = {1};
                        builder.setSingleChoiceItems(timeOptions, selectedTime[DEFAULT_INDEX], new PinDurationChoiceListener(FeedPostCardNew.this, selectedTime));
                        builder.setNegativeButton(getResources().getString(R.string.action_cancel_caps), new PinCancelClickListener(FeedPostCardNew.this));
                        builder.setPositiveButton(getResources().getString(R.string.action_ok), new PinConfirmClickListener(FeedPostCardNew.this, selectedTime));
                        final AlertDialog timeDialog = builder.create();
                        timeDialog.show();
                        // The buttons are read after show(), since AlertDialog creates them when
                        // it is shown and getButton returns null before that.
                        final Button buttonNegative = timeDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        BundleUtils.applyDialogButtonStyle(BundleUtils.styleDialogButton(buttonNegative, timeDialog, DialogInterface.BUTTON_POSITIVE));

                        break;

                    case R.id.remove_top_post:
                        ServiceManager.api.remove_as_top_post(postId).enqueue(new RemoveTopPostCallback(FeedPostCardNew.this));
                        break;

                    case R.id.delete_post:
                        final Dialog dialog = new Dialog(getContext());
                        Button yesBtn = (Button) BundleUtils.setUpDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.popup_delete_post, R.id.btnYes);
                        yesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener is told to remove the card's position before the
                                // delete request is queued.
                                String postIdBeforeCallingApi = postId;
                                if (feedCardListener != null)
                                    feedCardListener.onPostDeleted(feedPosition);
                                ServiceManager.api.deletePost(postIdBeforeCallingApi)
                                        .enqueue(new DeletePostCallback(FeedPostCardNew.this));
                                dialog.dismiss();
                            }
                        });
                        Button noBtn = (Button) dialog.findViewById(R.id.btnNo);
                        noBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;

                    case R.id.report_post:
                        final Dialog reportDialog = new Dialog(getContext());
                        Button btnYes = (Button) BundleUtils.setUpDialog(reportDialog, Window.FEATURE_NO_TITLE, R.layout.popup_report_post, R.id.btnYes);
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The report request is queued when the user confirms, and the
                                // dialog closes without waiting for the reply.
                                String postIdBeforeCallingApi = postId;
                                ServiceManager.api.reportSpanPost(postIdBeforeCallingApi)
                                        .enqueue(new ReportPostCallback(FeedPostCardNew.this));
                                reportDialog.dismiss();

                            }
                        });
                        Button btnNo = (Button) reportDialog.findViewById(R.id.btnNo);
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportDialog.dismiss();
                            }
                        });
                        reportDialog.show();
                        break;

                    case R.id.share_post:
                        FenrozaApp.sendAnalyticsEvent("FEED_CARD", "SHARE_ICON");
                        String currentPostId = postData.getAsJsonPrimitive("id").getAsString();
                        // Built from the share-URL preference, "/post/", unique_url and "?p_id="
                        // with the post id. Example: a base B, unique_url "abc" and id "42" give
                        // "B/post/abc?p_id=42".
                        String shareUrl = UserPrefs.prefs.getString("KEY_SHARE_URL", "https://app.example/") + "/post/" + postData.getAsJsonPrimitive("unique_url").getAsString() + "?p_id=" + currentPostId;
                        String sharePrompt = getContext().getString(R.string.p_share_post_type_meet_text);
                        String shareText = sharePrompt + " " + shareUrl;
                        ShareUtils.shareText(getContext(), "SHARE", shareText);
                        break;

                    case R.id.view_profile:
                        Intent intent1 = new Intent(getContext(), UserProfileActivity.class);
                        intent1.putExtra("argUserID", opUserId);
                        getContext().startActivity(intent1);
                        break;

                    case R.id.hide_post:
                        ServiceManager.api.hidePost(postId).enqueue(new HidePostCallback(FeedPostCardNew.this));
                        break;

                    case R.id.notify_community:
                        // The notify screen is started by class name string rather than by class
                        // reference, with the post id as ARG_POST_ID.
                        Intent intentNotify = new Intent().setClassName(getContext(), "com.fenroza.app.features.account.NotifyCommunityActivity");
                        intentNotify.putExtra("ARG_POST_ID", postId);
                        getContext().startActivity(intentNotify);
                        break;

                    case R.id.follow_post:
                        // A post with notifications on is muted and one with them off is unmuted;
                        // the toast shows before the request is queued. The flag in postData is
                        // not changed here.
                        if (postData.getAsJsonPrimitive("is_notification_on").getAsBoolean()) {
                            FenrozaApp.showShortToast(getContext(), R.string.toast_notif_turend_off);
                            ServiceManager.api.mutePost(postId)
                                    .enqueue(new MutePostCallback(FeedPostCardNew.this));
                        } else {
                            FenrozaApp.showShortToast(getContext(), R.string.toast_notif_turend_on);
                            ServiceManager.api.unmutePost(postId)
                                    .enqueue(new UnmutePostCallback(FeedPostCardNew.this));
                        }
                        break;

                    case R.id.push_to_web:
                        // The callback gets the menu as it is now, which it can use to update the
                        // push and remove items.
                        PopupMenu menuTemp = moreMenu;
                        ServiceManager.api.pushToWeb(postId, "POST").enqueue(new PushToWebCallback(FeedPostCardNew.this, menuTemp));
                        break;

                    case R.id.remove_from_web:
                        PopupMenu menuTemp2 = moreMenu;
                        ServiceManager.api.removeFromWeb(postId, "POST").enqueue(new RemoveFromWebCallback(FeedPostCardNew.this, menuTemp2));
                        break;
                }


                return false;
            }
        });

        moreMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });

        threeDotMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow title is set from is_notification_on each time the menu opens, so it
                // follows changes made after setupMenu ran.
                if (postData.getAsJsonPrimitive("is_notification_on").getAsBoolean())
                    followItem.setTitle(getContext().getString(R.string.turn_off_notifications));
                else
                    followItem.setTitle(getContext().getString(R.string.turn_on_notificatoins));

                moreMenu.show();
                AppUtils.logAmplitudeEvent("Clicked on Feed 3-dot menu ");
            }
        });

        //Iterate through menu and display only the profile and share options in case of guest user
        if (UserPrefs.isGuestUser()) {
            // This guest pass runs last, so it overrides every visibility set above and leaves
            // only view profile and share visible.
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getItemId() == R.id.view_profile || menu.getItem(i).getItemId() == R.id.share_post)
                    menu.getItem(i).setVisible(true);
                else
                    menu.getItem(i).setVisible(false);
            }
        }
    }

    // Whether the options menu and the pinned banner are hidden; false by default
    public boolean isMenuHidden() {
        return false;
    }

    /**
     * userName is expected to end with a space, as both callers add. photoUrl marks an image
     * comment, and updateComment true skips the draft-editor handling at the end.
     */
    public final void showCommentPreview(String commenterId, String userName, String commentText, String commentImageUrl, String photoUrl, boolean updateComment) {
        View commentSection = findViewById(R.id.linearlayout_comment_section);
        commentUserPic.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
        AppUtils.loadImageDefault(commentUserPic, commentImageUrl);

        this.commenterId = commenterId;

        // An image comment shows a GIF or Photo label based on the URL's extension, and its text
        // is replaced by an empty string.
        if ((!TextUtils.isEmpty(photoUrl))) {
            String typeOfImage = MimeTypeMap.getFileExtensionFromUrl(photoUrl);
            if (typeOfImage.equals("gif")) {
                commentTypeTv.setText("GIF");
                photoMessageIcon.setImageResource(R.drawable.chat_upload_gifs);
            } else {
                commentTypeTv.setText("Photo");
                photoMessageIcon.setImageResource(R.drawable.chat_upload_photos);
            }
            photoMessageIcon.setVisibility(View.VISIBLE);
            commentTypeTv.setVisibility(View.VISIBLE);

            commentText = "";
        } else {
            photoMessageIcon.setVisibility(View.GONE);
            commentTypeTv.setVisibility(View.GONE);
        }

        // Example: "Ann " and "hi" give a bold "Ann " followed by "hi", parsed as HTML.
        String comment = BundleUtils.concatFour("<b style='color:#4a434e;'>", userName, "</b>", commentText);
        commentTextView.setText(AppUtils.htmlToSpanned(comment));
        commentTextView.setVisibility(View.VISIBLE);

        commentSection.setVisibility(View.VISIBLE);

        // Set margins according to line count.
        commentTextView.post(new Runnable() {
            @Override
            public void run() {
                // After layout, a one-line comment gets 8 dp top and bottom margins around the
                // avatar, and a longer one 12 dp.
                if (commentTextView.getLineCount() == 1) {
                    int marginInPx = AppUtils.dpToPx(getResources(), 8);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentUserPic.getLayoutParams();
                    params.setMargins(params.leftMargin, marginInPx, params.rightMargin, marginInPx);
                } else {
                    int marginInPx = AppUtils.dpToPx(getResources(), 12);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) commentUserPic.getLayoutParams();
                    params.setMargins(params.leftMargin, marginInPx, params.rightMargin, marginInPx);
                }
            }
        });

        if (updateComment) {
            return;
        }

        // A cached_comment means an unsent draft from an earlier close, so an inline editor is
        // restored with it. The stored cursor position is not applied here.
        if (postData.has("cached_comment")) {
            // 505 is the id getCommentEditText gives its editor, so this finds an editor made
            // earlier for this card; a new one is inserted at the front of the comment container
            // otherwise.
            EmojiconEditText childAt = (EmojiconEditText) findViewById(505);
            if (childAt == null) {
                childAt = getCommentEditText();
                ((LinearLayout) findViewById(R.id.comment_container)).addView(childAt,
                        0);
            }
            commentEditText = childAt;

            String cachedComment = (postData.getAsJsonPrimitive("cached_comment").getAsString());

            commentEditText.setText(cachedComment);
            txtCommentAssistence.setVisibility(GONE);

            imgSendIcon.setVisibility(View.VISIBLE);
            txtCommentAssistence.setVisibility(View.GONE);
            writeCommentUserIV.setVisibility(View.GONE);
            imgSendIcon.setOnClickListener(new SendCommentClickListener(this));
            commentEditText.setOnFocusChangeListener(new CommentFocusChangeListener(this));
        } else {
            // Without a draft, any inline editor left over is removed and the hint and avatar are
            // shown again.
            EmojiconEditText childAt = (EmojiconEditText) findViewById(505);
            if (childAt != null) {
                ((LinearLayout) findViewById(R.id.comment_container)).removeView(childAt);
                childAt = null;
            }
            commentEditText = childAt;
            imgSendIcon.setVisibility(View.GONE);
            txtCommentAssistence.setVisibility(View.VISIBLE);
            writeCommentUserIV.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the inline comment editor in code. Its width is 0 with weight 1, so it fills the
     * space left in the row.
     */
    private EmojiconEditText getCommentEditText() {
        EmojiconEditText editText = new EmojiconEditText(getContext());
        int emojiTop = AppUtils.dpToPx(getResources(), 12);
        int emojiLeft = AppUtils.dpToPx(getResources(), 12);
        int highlightColor = Color.parseColor("#b1b1b1");
        int blackColor = Color.parseColor("#4a434e");
        int emojiiconSize = AppUtils.dpToPx(getResources(), 24);
        // The hint is copied from the current hint text, so updateCommentHint must have run before
        // an editor is built.
        CharSequence hint = txtCommentAssistence.getText();
        // The fixed id lets showCommentPreview find this editor later with findViewById(505).
        editText.setId(505);
        editText.setBackground(null);
        editText.setClickable(false);
        editText.setMinimumHeight(AppUtils.dpToPx(getResources(), 36));
        // Left and right padding are both 12 dp; the top and bottom keep the editor's own padding.
        editText.setPadding(emojiLeft, editText.getPaddingTop(), emojiTop, editText.getPaddingBottom());
        editText.setHint(hint);
        editText.setHintTextColor(highlightColor);
        editText.setTextColor(blackColor);
        editText.setTextSize(14.0F);
        editText.setEmojiconSize(emojiiconSize);
        // Sets the cursor drawable through TextView's private mCursorDrawableRes field. If the
        // field is missing or inaccessible, the exception is printed and the default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, R.drawable.cursor_drawable_pink);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextParams.gravity = Gravity.CENTER_VERTICAL;
        editTextParams.weight = 1;
        editText.setLayoutParams(editTextParams);
        return editText;

    }

    /**
     * Loads the static liked frame or the like animation at progress 0 without playing it.
     */
    private void setLikeIcon(boolean isOn) {

        likeIcon.setAnimation(isOn ? R.raw.like_selected_static_frame : R.raw.like_on_click);
        likeIcon.setRepeatCount(0);
        likeIcon.setProgress(0);
    }

    public final void setPreviewPadding(boolean haveFullWidthPreview) {
        // Full-width previews drop the minimum line count and use a 10 dp bottom padding. Other
        // cases hide previewLayout, set a minimum height from a dimension resource and use 26 dp.
        if (haveFullWidthPreview) {
            int twelve = AppUtils.dpToPx(getResources(), 10);
            postTextView.setMinLines(0);
            postTextView.setPadding(postTextView.getPaddingLeft(), postTextView.getPaddingTop(),
                    postTextView.getPaddingRight(), twelve);
        } else {

            int eleven = (int) getResources().getDimension(R.dimen.feed_comments_top_margin);
            int twentySix = AppUtils.dpToPx(getResources(), 26);

            previewLayout.setVisibility(View.GONE);
            postTextView.setMinHeight(eleven);
            postTextView.setPadding(postTextView.getPaddingLeft(), postTextView.getPaddingTop(),
                    postTextView.getPaddingRight(), twentySix);
        }
    }

    /**
     * Does nothing when the layout has no no-preview row. Otherwise it shows the source name and
     * opens preview_link on tap.
     */
    public final void showNoPreviewSource() {
        if (noPreviewLayout != null) {
            noPreviewLayout.setVisibility(View.VISIBLE);
            previewLayout.setVisibility(View.GONE);
            TextView srcTV = (TextView) findViewById(R.id.textview_no_preview_source);

            srcTV.setText(postData.getAsJsonPrimitive("preview_source").getAsString());
            this.noPreviewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String previewLink = postData.getAsJsonPrimitive("preview_link").getAsString();
                    AppUtils.handleDeepLink(getContext(), previewLink);
                    FenrozaApp.sendAnalyticsEvent("FEED_CARD", "READ_FULL_ARTICLE");

                }
            });
        }
    }

    /**
     * Paired with onDetachedFromWindow, so a hint is scheduled only while the card is on screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleLikeHint();
    }

    @Override
    public void onClick(final View view) {
        Intent intent;

        // Handles taps by view id: the like list, post detail, profile and like toggle. The
        // current user's own name opens the account tab screen instead of a profile.
        switch (view.getId()) {
            case R.id.fragment_feed_num_like:
                intent = new Intent(getContext(), UsersListActivity.class);
                intent.putExtra("postId", postId);
                intent.putExtra("KEY_LIST_TYPE", "KEY_POST_LIKE");
                getContext().startActivity(intent);
                break;
            case R.id.fragment_feed_activity_layout:
                openPostDetail(false);
                break;
            case R.id.fragment_feed_user_name:

                if (UserPrefs.isCurrentUserId(opUserId)) {
                    Intent in = new Intent(getContext(), UserAccountTabScreen.class);
                    getContext().startActivity(in);
                } else {
                    intent = new Intent(getContext(), UserProfileActivity.class);
                    intent.putExtra("argUserID", opUserId);

                    getContext().startActivity(intent);
                }
                break;
            case R.id.feed_post_user_picture:
                AppUtils.logAmplitudeEvent("Feed Profile Pic Click");
                openProfile(getContext(), opUserId);
                break;

            case R.id.fragment_feed_post_text:
                openPostDetail(false);
                break;

            case R.id.like_icon:
                onLikeClicked();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending like hint so it does not run after the card has left the window.
        if (handler != null)
            handler.removeCallbacks(likeHintRunnable);
    }

    public final void onLikeClicked() {
        // Guests are asked to log in and no state changes.
        if (UserPrefs.isGuestUser()) {
            shared.helpers.AppHelper.promptLogin(getContext());
            return;
        }

        boolean isLiked = postData.getAsJsonPrimitive("liked_by_user").getAsBoolean();
        String num = postData.getAsJsonPrimitive("num_likes").getAsString();
        String type = postData.getAsJsonPrimitive("type").getAsString();

        // num_likes is read as a string and must be an integer, or parseInt throws
        // NumberFormatException.
        int likeCount = Integer.parseInt(num);

        AppUtils.logAmplitudeEvent("Like On Feed");
        FenrozaApp.sendAnalyticsEvent("FEED_CARD", "LIKE_POST");
        // Unlike: the icon is reset without animation and the toast is skipped for QUESTION posts.
        // The flag and count change locally before the server replies.
        if (isLiked) {
            likeIcon.cancelAnimation();
            likeIcon.setAnimation(R.raw.like_on_click);
            likeIcon.setRepeatCount(0);
            likeIcon.setProgress(0);
            if (!"QUESTION".equals(type))
                FenrozaApp.showShortToast(getContext(), R.string.toast_unfollow_post);
            ServiceManager.api.unlikePost(postId).enqueue(new ApiCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement result, Response response) {

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    FenrozaApp.showShortToast(getContext(), R.string.error_occured);
                }
            });
            // Both like and unlike requests only toast on failure; postData keeps the changed flag
            // and count.
            postData.addProperty("liked_by_user", false);
            likeCount--;
            scheduleLikeHint();
        } else {
            // Like: the pending hint is removed, a running animation is restarted from the start,
            // and a toast shows re-ask wording for QUESTION posts and follow wording otherwise.
            handler.removeCallbacks(likeHintRunnable);
            if (likeIcon.isAnimating()) {
                likeIcon.cancelAnimation();
                likeIcon.setAnimation(R.raw.like_on_click);
                likeIcon.setRepeatCount(0);
                likeIcon.setProgress(0);
            }
            likeIcon.playAnimation();
            if ("QUESTION".equals(type))
                FenrozaApp.showShortToast(getContext(), R.string.toast_reask);
            else
                FenrozaApp.showShortToast(getContext(), R.string.toast_follow_post);

            FenrozaApp.logAppEvent(getContext().getApplicationContext(), "Liked Post on Feed");
            highlightArrow.setVisibility(View.VISIBLE);
            highlightArrow.setAlpha(1.0f);
            // All four value types are 0 (Animation.ABSOLUTE), so the arrow moves horizontally
            // from -5 to 2 pixels and not vertically. Each run takes 600 ms, and 9 repeats in
            // REVERSE mode give ten runs, about 6 seconds.
            TranslateAnimation animation = new TranslateAnimation(0, -5.0f, 0, 2.0f, 0, 0.0f, 0, 0.0f);
            animation.setDuration(600);
            animation.setRepeatCount(9);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new HighlightArrowAnimationListener(this));
            highlightArrow.setAnimation(null);
            highlightArrow.startAnimation(animation);

            // ArgbEvaluator blends the two colors by channel rather than as plain ints. The
            // write-comment hint fades between the two greys with the same timing as the arrow.
            ObjectAnimator colorAnimation = ObjectAnimator.ofInt(((TextView) findViewById(R.id.feed_post_write_comment)), "textColor",
                    new int[]{Color.parseColor("#b1b1b1"), Color.parseColor("#666666")});
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setRepeatMode(Animation.REVERSE);
            colorAnimation.setRepeatCount(9);
            colorAnimation.setDuration(600);
            colorAnimation.start();

            ServiceManager.api.likePost(postId).enqueue(new ApiCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement result, Response response) {

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    FenrozaApp.showShortToast(getContext(), R.string.error_occured);
                }
            });
            likeCount++;
            postData.addProperty("liked_by_user", true);
        }
        // The new count is written back and shown with updateLikeCount(false), which leaves the
        // icon alone so a just-started animation keeps playing. Example: num_likes 4, not liked,
        // becomes 5 with liked_by_user true.
        postData.addProperty("num_likes", likeCount);
        updateLikeCount(false);
    }

    public final void updateLikeCount(boolean updateLikeLayout) {

        int likeCount = postData.getAsJsonPrimitive("num_likes").getAsInt();
        // Zero or negative counts both show an empty number with the zero-likes label; 1 uses the
        // singular label and larger counts the plural one.
        if (likeCount <= 0) {
            likeCountTv.setText("");
            likeTv.setText(getContext().getString(R.string.zero_likes));
        } else {
            likeCountTv.setText(String.valueOf(likeCount));
            likeTv.setText(likeCount == 1 ?
                    getContext().getString(R.string.like) :
                    getContext().getString(R.string.likes));
        }

        // Only bindPost passes true, which loads the icon frame that matches liked_by_user.
        if (updateLikeLayout) {
            setLikeIcon(postData.getAsJsonPrimitive("liked_by_user").getAsBoolean());
        }
    }

    /**
     * Switches the write-comment row between its hint and an inline editor. A call asking for the
     * mode already in force does nothing.
     */
    public void setCommentTypingMode(boolean typingMode) {

        if (disableNewComment)
            return;

        if (!commentModeActive && typingMode) {
            commentModeActive = true;
            FenrozaApp.logAppEvent(getContext().getApplicationContext(), "Start Write Comment");
            FenrozaApp.sendAnalyticsEvent("FEED_CARD", "WRITE_COMMENT");
            LinearLayout writeCommentSection =
                    (LinearLayout) findViewById(R.id.linearlayout_write_comment_section);
            LinearLayout commentContainer = (LinearLayout) findViewById(R.id.comment_container);
            // The editor is created lazily and kept across closes while it holds text. Its send
            // and focus listeners and the emoji keyboard helper are attached once, when it is
            // created.
            if (commentEditText == null) {
                commentEditText = getCommentEditText();
                imgSendIcon.setOnClickListener(new SendCommentClickListener(this));
                commentEditText.setOnFocusChangeListener(new CommentFocusChangeListener(this));

                // The context must be an Activity here, because the keyboard helper needs the
                // window's root view.
                Activity activity = (Activity) getContext();
                View rootView = activity.getWindow().getDecorView().getRootView();
                KeyboardHelper helper = new KeyboardHelper(getContext(), rootView);
                helper.setup();
                helper.attachSwitchButton(commentEditText, emojiSwitch);
                commentContainer.addView(commentEditText, DEFAULT_INDEX);
            }

            if (feedCardListener != null) {
                feedCardListener.onCommentModeOpened(this, feedPosition);
            }
            // The keyboard opens only when the context is a BaseActivity; the ClassCastException
            // from other contexts is ignored.
            try {
                BaseActivity activity = (BaseActivity) getContext();
                activity.showKeyboard(commentEditText);
            } catch (ClassCastException e) {
            }

            // The editor and hint are excluded from the transition, so only the other views in the
            // row animate as they appear.
            final TransitionSet transition = new AutoTransition();
            transition.excludeTarget(commentEditText, true);
            transition.excludeTarget(txtCommentAssistence, true);
            androidx.transition.TransitionManager.beginDelayedTransition(writeCommentSection, transition);
            try {

                txtCommentAssistence.setVisibility(GONE);
                writeCommentUserIV.setVisibility(View.GONE);
                emojiSwitch.setVisibility(View.VISIBLE);
                imgSendIcon.setVisibility(View.VISIBLE);
                commentEditText.setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
            }

        } else if (commentModeActive && !typingMode) {

            commentModeActive = false;

            // The keyboard is hidden only when focus is inside an emoji editor and the context is
            // a BaseActivity. Focus then moves to the editor's parent.
            View focusedView = findFocus();
            if (focusedView instanceof EmojiconEditText) {
                if (getContext() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getContext();
                    activity.hideKeyboard();
                }
                ViewGroup parent = (ViewGroup) focusedView.getParent();
                if (parent != null) {
                    parent.requestFocus();
                }
            }

            LinearLayout writeCommentSection =
                    (LinearLayout) findViewById(R.id.linearlayout_write_comment_section);
            LinearLayout commentContainer = (LinearLayout) findViewById(R.id.comment_container);
            // An empty editor is removed and the hint restored. Text is kept in postData as
            // cached_comment with its cursor position, so showCommentPreview can restore the draft
            // on a later bind.
            if (commentEditText != null) {
                String currentCommentText = commentEditText.getText().toString();

                if (currentCommentText.isEmpty()) {
                    commentContainer.removeView(commentEditText);
                    commentEditText = null;
                    updateCommentHint();
                    androidx.transition.TransitionManager.beginDelayedTransition(writeCommentSection, null);
                    imgSendIcon.setVisibility(View.GONE);
                    emojiSwitch.setVisibility(View.GONE);
                    txtCommentAssistence.setVisibility(View.VISIBLE);
                    writeCommentUserIV.setVisibility(View.VISIBLE);

                } else {
                    // Keep the unsent text so it is restored when the card is bound again
                    postData.addProperty("cached_comment", currentCommentText);
                    postData.addProperty("cursor_pos", commentEditText.getSelectionStart());
                }
            }

            // The listener is told even when no editor existed, as long as the mode was active.
            if (feedCardListener != null)
                feedCardListener.onCommentModeClosed(this, feedPosition);
        }
    }

    public void setDisableNewComment(boolean disableCommentSection) {
        // The editor is closed before the flag is stored, because once disableNewComment is true
        // setCommentTypingMode returns at once and could not close it.
        if (disableCommentSection)
            setCommentTypingMode(false);
        disableNewComment = disableCommentSection;
    }

    public void setFeedCardListener(FeedCardListener cardListener) {
        this.feedCardListener = cardListener;
    }

    public void setupInterestBadgeTheme(Context context) {

        // Applies only when the enable_theme_interest_tag preference is set. The topic label then
        // gets the interest-tag background, a theme text color and 8 dp by 3 dp padding.
        boolean enableThemeInterestTag = AppUtils.getPreference("enable_theme_interest_tag", false);
        if (enableThemeInterestTag) {
            Drawable interestTagDrawable = context.getResources().getDrawable(R.drawable.theme_interest_tag, null);
            interestTagDrawable.setTint(ThemeColors.getThemeColor(8));
            this.postTopic.setBackgroundResource(R.drawable.theme_interest_tag);
            this.postTopic.setTextColor(ThemeColors.getThemeColor(9));
            int tagPadLeftRight = AppUtils.dpToPxContext(context, 8);
            int tagPadTopBottom = AppUtils.dpToPxContext(context, 3);
            this.postTopic.setPadding(tagPadLeftRight, tagPadTopBottom, tagPadLeftRight, tagPadTopBottom);
        }
    }
}
