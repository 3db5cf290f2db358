/*
 * Renders one comment or one reply from a Gson JsonObject and routes taps on it. The constructor
 * inflates one of two layouts and makes this view the click listener for the link preview, the
 * menu, the like button, the reply button and the avatar. bind or bindReply must run before any
 * tap, because onClick reads the stored comment object. bind reads top-level comment keys and
 * shows likes, images and link previews, while bindReply reads reply keys and hides those
 * controls. Like taps change the JSON in place and report to the adapter's listener, and menu taps
 * build a role-dependent PopupMenu that CommentMenuListener handles.
 */
package app.comments.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.features.postdetail.adapters.CommentsAdapter;
import app.text.spans.MentionSpan;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import java.util.ArrayList;

import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import app.drawer.BaseActivity;
import helpers.BundleUtils;

/**
 * CommentMenuListener reads position, postId, mentions and listener directly from these public
 * fields.
 */
public class CommentView extends LinearLayout implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * When true, the menu follows the hideActions rules: view profile and remove are hidden, and
     * only the author or an admin see edit and delete.
     */
    public boolean hideActions;
    public CommentsAdapter.CommentActionListener listener;
    public CircularImageView userPicture;
    /**
     * The JSON bound last; bind or bindReply set it, and the like toggle changes num_likes and
     * liked_by_user in it so that a rebind shows the toggled state.
     */
    public JsonObject comment;
    /**
     * user_mentions of the bound comment, handed to the edit callback.
     */
    public JsonArray mentions;
    public View linkPreview;
    public LinearLayout menuButton;
    public ImageView likeButton;
    public ImageView onlineIndicator;
    public TextView likeText;
    public ImageView moreMenu;
    /**
     * Adapter position from the last bind, passed to the delete and edit callbacks.
     */
    public int position;
    /**
     * postType comes from setPostType and only switches like wording to thank wording; ownerId is
     * compared with author ids to highlight the post owner's name and to choose the owner's menu.
     */
    public String postType, postId, ownerId;
    /**
     * For replies, avatar taps in onClick do nothing.
     */
    public boolean isReply = false;
    public TextView textComment, likesCount, timestamp;
    public LinearLayout likeContainer, likeActionContainer;
    public LinearLayout replyButton;
    public FrameLayout userImageContainer;
    public TextView userName;
    public TextView userMatch;
    public ImageView linkPreviewImage;
    public TextView linkPreviewTitle;
    public TextView linkPreviewSource;
    public ImageView linkPreviewVideoIcon;
    public ImageView commentImage;
    public CardView commentImageCard;
    public FrameLayout adminBadgeFrame;
    public TextView adminBadgeText;

    /**
     * search picks the search layout; both layouts must contain every id looked up below, or the
     * listener wiring at the end throws NullPointerException.
     */
    public CommentView(Context context, CommentsAdapter.CommentActionListener listener, String postId, String ownerId, boolean search, boolean hideAction) {
        super(context);
        this.listener = listener;
        this.postId = postId;
        this.ownerId = ownerId;
        this.hideActions = hideAction;
        int layout = search ? R.layout.comment_card_search : R.layout.cardview_comment_layout;
        // With a root given, inflate attaches the layout to this view and returns this view
        // itself.
        View inflateView = LayoutInflater.from(getContext()).inflate(layout, this);
        textComment = inflateView.findViewById(R.id.activity_post_detail_comment_text);
        likeButton = inflateView.findViewById(R.id.activity_post_detail_comment_like_button);
        likeContainer = inflateView.findViewById(R.id.activity_post_detail_comment_like);
        ConstraintLayout ll_container = inflateView.findViewById(R.id.ll_container);
        likesCount = inflateView.findViewById(R.id.activity_post_detail_comment_likes);
        replyButton = inflateView.findViewById(R.id.activity_post_detail_comment_reply);
        timestamp = inflateView.findViewById(R.id.activity_post_detail_comment_ts);
        userPicture = inflateView.findViewById(R.id.activity_post_detail_comment_user_picture);
        menuButton = inflateView.findViewById(R.id.comment_menu);
        userName = inflateView.findViewById(R.id.activity_post_detail_comment_user_name);
        userMatch = inflateView.findViewById(R.id.activity_post_detail_comment_user_match);
        linkPreview = inflateView.findViewById(R.id.comment_link_preview);
        linkPreviewImage = inflateView.findViewById(R.id.comment_link_preview_image);
        linkPreviewTitle = inflateView.findViewById(R.id.comment_link_preview_title);
        linkPreviewSource = inflateView.findViewById(R.id.comment_link_preview_source);
        linkPreviewVideoIcon = inflateView.findViewById(R.id.comment_link_preview_is_video);
        // Calling findViewById on this finds the same views as on inflateView, since both are the
        // same object.
        likeText = findViewById(R.id.activity_post_detail_comment_like_text);
        commentImage = findViewById(R.id.imageview_comment);
        commentImageCard = findViewById(R.id.cardview_comment_image);
        onlineIndicator = inflateView.findViewById(R.id.user_online_status_indicator);
        adminBadgeFrame = inflateView.findViewById(R.id.framelayout_admin_badge);
        adminBadgeText = inflateView.findViewById(R.id.tv_admin_badge);
        likeActionContainer = inflateView.findViewById(R.id.like_action_container);
        userImageContainer = inflateView.findViewById(R.id.user_image_container);
        moreMenu = inflateView.findViewById(R.id.iv_three_dot_menu);
        // Only these five views are registered here; all of them go to onClick, which tells them
        // apart by view id.
        linkPreview.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        likeContainer.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        userPicture.setOnClickListener(this);
    }

    /**
     * Dialog shared by the delete and remove menu items. action picks title and message: "DELETE"
     * and "REMOVE" each have their own strings, and any other value leaves the layout's default
     * text. The confirm listener gets the same commentId, position and action; the cancel listener
     * only gets the dialog.
     */
    public static void showDeleteDialog(Context context, String commentId, int position, String action, CommentsAdapter.CommentActionListener listener) {
        Dialog dialog = new Dialog(context);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the window has no title bar and the layout's
        // own title view stands in for it.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.popup_comment_delete);
        TextView messageView = dialog.findViewById(R.id.p_comment_delete_popup_message);
        TextView titleView = dialog.findViewById(R.id.p_comment_delete_popup_title);
        if ("DELETE".equals(action)) {
            messageView.setText(R.string.p_comment_delete_popup_delete_comment);
            titleView.setText(R.string.p_comment_delete_popup_delete_comment_title);
        } else if ("REMOVE".equals(action)) {
            messageView.setText(R.string.p_comment_delete_popup_remove_comment);
            titleView.setText(R.string.p_comment_delete_popup_remove_comment_title);
        }
        ((Button) dialog.findViewById(R.id.btnYes)).setOnClickListener(new DeleteCommentConfirmListener(listener, commentId, position, action, dialog));
        ((Button) dialog.findViewById(R.id.btnNo)).setOnClickListener(new DeleteCommentCancelListener(dialog));
        dialog.show();
    }

    /**
     * Fills in the text, the image, the likes and the timestamp. Top-level comments read
     * urlized_text, image, id, num_likes, liked_by_user and timestamp; replies read comment_text,
     * comment_id and updated_at. Each key is read through getAsJsonPrimitive, so a missing key
     * throws NullPointerException instead of being skipped.
     */
    private void setCommentDetails(boolean isReply) {
        String urlizedText;
        String imageUrl = "";
        String timestamp;
        if (!isReply) {
            urlizedText = this.comment.getAsJsonPrimitive("urlized_text").getAsString().trim();
            imageUrl = this.comment.getAsJsonPrimitive("image").getAsString();
            String id = this.comment.getAsJsonPrimitive("id").getAsString();
            timestamp = this.comment.getAsJsonPrimitive("timestamp").getAsString();
            // An empty image URL hides the image card; otherwise Glide loads the image, and a tap
            // on the card opens the image viewer with the same URL.
            if (!TextUtils.isEmpty(imageUrl)) {
                com.bumptech.glide.Glide.with(getContext()).load(imageUrl).into(this.commentImage);
                // The anonymous listener can only capture an effectively final local, and imageUrl
                // is assigned twice, so a copy is needed.
                String finalImageUrl = imageUrl;
                this.commentImageCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageViewerActivity.startImageViewerWithUrl(CommentView.this.getContext(), finalImageUrl);
                    }
                });
                this.commentImageCard.setVisibility(View.VISIBLE);
            } else {
                this.commentImageCard.setVisibility(View.GONE);
            }
            // The count is read as a string and shown as is; the like toggle in onClick reads it
            // as an int.
            String noOfLikes = this.comment.getAsJsonPrimitive("num_likes").getAsString();
            boolean likedByUser = this.comment.getAsJsonPrimitive("liked_by_user").getAsBoolean();
            this.likesCount.setText(noOfLikes);
            // QUESTION posts swap to thank icons and thank labels; other types use like icons and
            // like labels.
            if ("QUESTION".equals(this.postType)) {
                this.likeButton.setImageResource(likedByUser ? R.drawable.thank_pink : R.drawable.thank_grey);
                this.likeText.setText(likedByUser ? "Thanked" : "Thank");
            } else {
                this.likeButton.setImageResource(likedByUser ? R.drawable.like_comment_pink : R.drawable.like_comment);
                this.likeText.setText(likedByUser ? "Liked" : "Like");
            }
        } else {
            urlizedText = this.comment.getAsJsonPrimitive("comment_text").getAsString().trim();
            this.comment.getAsJsonPrimitive("comment_id").getAsString();
            timestamp = this.comment.getAsJsonPrimitive("updated_at").getAsString();
        }
        String htmlText = AppUtils.convertNewlinesToHtml(urlizedText);
        // Visibility depends on the trimmed text, so a comment of only whitespace plus an image
        // shows just the image.
        if (TextUtils.isEmpty(urlizedText)) {
            this.textComment.setVisibility(View.GONE);
        } else {
            this.textComment.setVisibility(View.VISIBLE);
        }
        // getAsJsonArray returns null when user_mentions is absent, and that null is stored as is.
        this.mentions = this.comment.getAsJsonArray("user_mentions");
        // Ranges are found on the plain text of the converted HTML, and the spannable wraps the
        // same converted text, so the offsets match. Each int[] holds the start at index 0 and the
        // end at index 1, and each range gets its own MentionSpan.
        ArrayList<int[]> tagRanges = MentionSpan.findTagRanges(AppUtils.htmlToSpanned(htmlText).toString(), '#');
        SpannableString spannableString = new SpannableString(AppUtils.htmlToSpanned(htmlText));
        for (int i = 0; i < tagRanges.size(); i++) {
            int[] range = tagRanges.get(i);
            int start = range[0];
            spannableString.setSpan(new MentionSpan(getContext()), start, range[1], 0);
        }
        // Mask 1 is Linkify.WEB_URLS; setLinkifiedText then sets the spannable, tag spans
        // included, as the view's text.
        Linkify.addLinks(this.textComment, 1);
        AppUtils.setLinkifiedText(getContext(), this.textComment, spannableString);
        // The raw timestamp string is shown as a short relative age.
        this.timestamp.setText(AppUtils.formatShortTimeAgo(timestamp));
    }

    /**
     * position is the adapter position, kept for later edit and delete callbacks.
     */
    public void bind(JsonObject jsonObject, int position) {
        // isReply and position are overwritten on every bind, so a view bound earlier by bindReply
        // handles avatar taps again.
        this.isReply = false;
        this.position = position;
        this.comment = jsonObject;
        // Both helpers read this.comment, so they must run after it is assigned.
        setUserDetails(false);
        setCommentDetails(false);
        // A link preview shows only when the comment has no image, and then only if preview_title
        // and preview_link are both non-empty; preview_image and is_video only control the
        // thumbnail and the video icon. Example: image "", title "X", link "L", preview_image ""
        // gives a visible preview without a thumbnail.
        if (TextUtils.isEmpty(this.comment.getAsJsonPrimitive("image").getAsString())) {
            String link = this.comment.getAsJsonPrimitive("preview_link").getAsString();
            String image = this.comment.getAsJsonPrimitive("preview_image").getAsString();
            String title = this.comment.getAsJsonPrimitive("preview_title").getAsString();
            String source = this.comment.getAsJsonPrimitive("preview_source").getAsString();
            boolean isVideo = this.comment.getAsJsonPrimitive("is_video").getAsBoolean();
            if (title.isEmpty() || link.isEmpty()) {
                this.linkPreview.setVisibility(View.GONE);
            } else {
                this.linkPreview.setVisibility(View.VISIBLE);
                this.linkPreviewTitle.setText(title);
                this.linkPreviewSource.setText(source);
                if (!image.isEmpty()) {
                    this.linkPreviewImage.setVisibility(View.VISIBLE);
                    AppUtils.loadImageDefault(this.linkPreviewImage, image);
                } else {
                    this.linkPreviewImage.setVisibility(View.GONE);
                }
                int videoVisibility = isVideo ? View.VISIBLE : View.GONE;
                this.linkPreviewVideoIcon.setVisibility(videoVisibility);
            }
        } else {
            this.linkPreview.setVisibility(View.GONE);
        }
        this.userImageContainer.setVisibility(View.VISIBLE);
        // Every bind hides the online indicator; setOnlieStatus can show it afterwards.
        this.onlineIndicator.setVisibility(View.GONE);
    }

    /**
     * Replies carry flat created_by_firstname, created_by_lastname, comment_text and updated_at
     * keys instead of the top-level layout, and the like, avatar and more-menu controls are
     * hidden.
     */
    public void bindReply(JsonObject comment, int position) {
        this.isReply = true;
        this.position = position;
        this.comment = comment;
        setUserDetails(true);
        setCommentDetails(true);
        this.onlineIndicator.setVisibility(View.GONE);
        this.likeActionContainer.setVisibility(View.GONE);
        this.userImageContainer.setVisibility(View.GONE);
        this.moreMenu.setVisibility(View.GONE);
    }

    public void openMessage() {
    }

    /**
     * created_by.id is read before the switch, so any tap on a wired view requires the bound
     * object to have a created_by object with an id. The context cast needs the view to live in a
     * BaseActivity.
     */
    public void onClick(View view) {
        BaseActivity baseActivity = (BaseActivity) getContext();
        JsonObject createdBy = this.comment.getAsJsonObject("created_by");
        String createdById = createdBy.getAsJsonPrimitive("id").getAsString();
        switch (view.getId()) {
            case R.id.activity_post_detail_comment_like: {
                // Guests get a login prompt, and nothing changes.
                if (UserPrefs.isGuestUser()) {
                    shared.helpers.AppHelper.promptLogin(getContext());
                    return;
                }
                // True for QUESTION posts, where thank icons and labels replace like icons and
                // labels.
                boolean equals = "QUESTION".equals(this.postType);
                String commentId = this.comment.getAsJsonPrimitive("id").getAsString();
                // The toggle is optimistic: the JSON and the views change first, and onLikeToggled
                // then reports the new state. Unliking never goes below zero, so 3 becomes 2 and 0
                // stays 0; liking adds one, so 3 becomes 4.
                if (this.comment.getAsJsonPrimitive("liked_by_user").getAsBoolean()) {
                    int likes = this.comment.getAsJsonPrimitive("num_likes").getAsInt();
                    if (likes > 0) {
                        likes--;
                    }
                    // addProperty replaces the existing key, so rebinding this same object shows
                    // the new count and state.
                    this.comment.addProperty("num_likes", likes);
                    this.comment.addProperty("liked_by_user", Boolean.FALSE);
                    this.likesCount.setText(Integer.toString(likes));
                    ImageView imageView = this.likeButton;
                    imageView.setImageResource(equals ? R.drawable.thank_grey : R.drawable.like_comment);
                    this.listener.onLikeToggled(commentId, false);
                    this.likeText.setText(equals ? "Thank" : "Like");
                } else {
                    int likes = this.comment.getAsJsonPrimitive("num_likes").getAsInt() + 1;
                    this.comment.addProperty("num_likes", likes);
                    this.comment.addProperty("liked_by_user", Boolean.TRUE);
                    this.likesCount.setText(Integer.toString(likes));
                    ImageView imageView2 = this.likeButton;
                    imageView2.setImageResource(equals ? R.drawable.thank_pink : R.drawable.like_comment_pink);
                    this.likeText.setText(equals ? "Thanked" : "Liked");
                    this.listener.onLikeToggled(commentId, true);
                }
                AppUtils.animatePulse(this.likeButton);
                return;
            }
            case R.id.activity_post_detail_comment_reply:
                // The comment author's JSON is turned into a User with a new Gson instance and
                // passed to the listener.
                this.listener.onReplyClicked(new com.google.gson.GsonBuilder().create().fromJson(createdBy, User.class));
                return;
            case R.id.activity_post_detail_comment_user_layout:
            case R.id.activity_post_detail_comment_user_picture:
                // For top-level comments, the current user's own avatar opens TabScreenActivity on
                // tab 3 and any other avatar opens that user's profile; reply avatars do nothing.
                if (!this.isReply) {
                    if (UserPrefs.isCurrentUser(createdById)) {
                        TabScreenActivity.startWithTab(view.getContext(), 3);
                        return;
                    } else {
                        UserProfileActivity.startWithUserId(view.getContext(), createdById);
                        return;
                    }
                } else {
                    return;
                }
            case R.id.comment_link_preview:
                AppUtils.handleDeepLink(baseActivity, this.comment.getAsJsonPrimitive("preview_link").getAsString());
                return;
            case R.id.comment_menu:
                final String commentId = this.comment.getAsJsonPrimitive("id").getAsString();
                // The menu carries the "text" key, not the urlized_text shown on screen.
                String text = BundleUtils.getAsString(this.comment, "text");
                final String authorId = this.comment.getAsJsonObject("created_by").getAsJsonPrimitive("id").getAsString();
                String currentUserId = UserPrefs.getCurrentUser().get("id").toString();
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.MenuStyle);
                PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, view);
                popupMenu.inflate(R.menu.menu_comments_options_menu);
                Menu menu = popupMenu.getMenu();
                MenuItem editItem = menu.findItem(R.id.edit);
                MenuItem deleteItem = menu.findItem(R.id.delete);
                MenuItem removeItem = menu.findItem(R.id.remove_comment);
                MenuItem viewProfileItem = menu.findItem(R.id.view_profile);
                MenuItem reportItem = menu.findItem(R.id.report);
                // hideActions rules: view profile and remove are always hidden. A guest sees
                // report but not edit or delete. A signed-in author gets edit and delete in place
                // of report. An admin then gets edit and delete with no report, whoever wrote the
                // comment.
                if (this.hideActions) {
                    viewProfileItem.setVisible(false);
                    removeItem.setVisible(false);
                    if (UserPrefs.isGuestUser()) {
                        reportItem.setVisible(true);
                        deleteItem.setVisible(false);
                        editItem.setVisible(false);
                    } else {
                        if (currentUserId.equals(authorId)) {
                            deleteItem.setVisible(true);
                            editItem.setVisible(true);
                            reportItem.setVisible(false);
                        } else {
                            deleteItem.setVisible(false);
                            editItem.setVisible(false);
                            reportItem.setVisible(true);
                        }
                        if (UserPrefs.isAdmin()) {
                            deleteItem.setVisible(true);
                            editItem.setVisible(true);
                            reportItem.setVisible(false);
                        }
                    }
                } else {
                    if (currentUserId.equals(authorId)) {
                        viewProfileItem.setVisible(false);
                        removeItem.setVisible(false);
                        reportItem.setVisible(false);
                    } else if (currentUserId.equals(this.ownerId)) {
                        reportItem.setVisible(false);
                        editItem.setVisible(false);
                        deleteItem.setVisible(false);
                    } else {
                        editItem.setVisible(false);
                        deleteItem.setVisible(false);
                        removeItem.setVisible(false);
                    }
                    if (UserPrefs.isAdmin()) {
                        deleteItem.setVisible(true);
                        editItem.setVisible(true);
                        reportItem.setVisible(false);
                        removeItem.setVisible(false);
                    }
                }
                // The author id goes to the listener as its userId, which its view profile item
                // sends as argUserID.
                popupMenu.setOnMenuItemClickListener(new CommentMenuListener(this, commentId, text, authorId));
                popupMenu.show();
                return;
            default:
        }
    }

    public void setOnlieStatus(boolean onlieStatus) {
        this.onlineIndicator.setVisibility(onlieStatus ? View.VISIBLE : View.GONE);
    }

    public void setPostTopicObj(JsonObject topicObj) {
    }

    /**
     * The value is read both when binding and on each like tap, so it should be set before bind
     * for the wording to match.
     */
    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Top-level comments show only the author's first name, with an owner highlight, an avatar, a
     * bracketed logged-in label for the current user, and an admin badge. Replies show first and
     * last name joined by a space.
     */
    public void setUserDetails(boolean isReply) {
        if (!isReply) {
            JsonObject createdBy = this.comment.getAsJsonObject("created_by");
            boolean isAdmin = createdBy.getAsJsonPrimitive("is_admin").getAsBoolean();
            String firstName = createdBy.getAsJsonPrimitive("first_name").getAsString();
            String lastName = createdBy.getAsJsonPrimitive("last_name").getAsString();
            String userId = createdBy.getAsJsonPrimitive("id").getAsString();
            String currentUserId = UserPrefs.getCurrentUser().get("id").toString();
            String profilePicture = createdBy.getAsJsonPrimitive("profile_picture").getAsString();
            this.userName.setText(firstName);
            // The themed background only goes on when the author is the post owner and the screen
            // is not ComplaintDetailActivity. Otherwise the background is cleared and the fixed
            // text color restored, so a highlight from an earlier bind does not stay.
            if (!userId.equals(this.ownerId) || (getContext() instanceof ComplaintDetailActivity)) {
                this.userName.setBackground(null);
                this.userName.setTextColor(Color.parseColor("#4a434e"));
            } else {
                Drawable background = getResources().getDrawable(R.drawable.circular_bg_blue_00b7d8, null);
                // mutate() gives this drawable its own state, so the color filter does not change
                // other uses of the same resource.
                background.mutate().setColorFilter(ThemeColors.getThemeColor(8), PorterDuff.Mode.SRC_IN);
                this.userName.setBackground(background);
                this.userName.setTextColor(ThemeColors.getThemeColor(9));
            }
            // The blank placeholder goes in first, so a reused view does not keep the previous
            // author's picture while the new one loads.
            this.userPicture.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
            AppUtils.loadImageDefault(this.userPicture, profilePicture);
            if (currentUserId.equals(userId)) {
                String loggedInLabel = BundleUtils.newStringBuilder("(")
                        .append(getContext().getString(R.string.activity_post_detail_loggedin_user_text))
                        .append(")")
                        .toString();
                this.userMatch.setText(loggedInLabel);
            } else {
                this.userMatch.setText("");
            }
            // The badge label comes from the admin_nomenclature preference and falls back to the
            // admin string resource; on complaint screens the badge is hidden even for admins.
            this.adminBadgeText.setText(UserPrefs.prefs.getString("admin_nomenclature", getResources().getString(R.string.admin)));
            this.adminBadgeFrame.setVisibility(isAdmin && !(getContext() instanceof ComplaintDetailActivity) ? View.VISIBLE : View.GONE);
            return;
        }
        String firstName = this.comment.getAsJsonPrimitive("created_by_firstname").getAsString();
        String lastName = this.comment.getAsJsonPrimitive("created_by_lastname").getAsString();
        this.userName.setText(firstName + " " + lastName);
    }
}
