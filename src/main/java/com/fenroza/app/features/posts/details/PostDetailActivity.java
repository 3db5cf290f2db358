/*
 * Shows one post with its paged comment thread and a comment composer. It fetches the post first
 * and its comments second. onCreate takes the post id from a deep-link query parameter or from
 * intent extras, wires the views and listeners, and calls loadPost. The loadPost response builds
 * the header, the options menu, the comments adapter and the details card, then calls loadComments
 * for page 1 or for the page holding a target comment. Each page holds ten comments; page 1 has
 * the highest comment indexes, and firstPageLoaded and lastPageLoaded bound the loaded range.
 * Likes and saves change postData and the UI before their requests are sent, and isSubmitting
 * blocks a second comment until onCommentSubmitted clears it.
 */
package com.fenroza.app.features.posts.details;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.KeyboardVisibilityListener;
import app.drawer.SwipeBackActivity;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import app.core.base.share.ShareUtils;
import app.shared.core.ui.posts.details.CommentActionListener;
import app.shared.core.ui.posts.details.CommentSendClickListener;
import app.shared.core.ui.posts.details.CommentTextWatcher;
import app.shared.core.ui.posts.details.CommentTouchListener;
import app.features.postdetail.adapters.CommentsAdapter;
import app.shared.core.ui.posts.details.CommentsDisabledClickListener;
import app.shared.core.ui.posts.details.CreateCommentCallback;
import app.shared.core.ui.posts.details.EditCommentCallback;
import app.shared.core.ui.posts.details.GifUploadClickListener;
import app.shared.core.ui.posts.details.ImageUploadClickListener;
import app.shared.core.ui.posts.details.KeyboardStateListener;
import app.shared.core.ui.posts.details.LikeAnimatorListener;
import app.shared.core.ui.posts.details.LikeHintRunnable;
import app.shared.core.ui.posts.details.LikePostCallback;
import app.shared.core.ui.posts.details.MentionDetectHandler;
import app.shared.core.ui.posts.details.MentionListScrollHandler;
import app.shared.core.ui.posts.details.MentionsCallback;
import app.shared.core.ui.posts.details.NewCommentsFadeListener;
import app.shared.core.ui.posts.details.OptionsMenuClickListener;
import app.shared.core.ui.posts.details.OptionsMenuDismissListener;
import app.shared.core.ui.posts.details.PostOptionsItemClickListener;
import app.shared.core.ui.posts.details.SavePostCallback;
import app.shared.core.ui.posts.details.ScrollToCommentRunnable;
import app.shared.core.ui.posts.details.ScrollToLastCommentRunnable;
import app.shared.core.ui.posts.details.SendClickListener;
import app.shared.core.ui.posts.details.ShowPreviousIconClickListener;
import app.shared.core.ui.posts.details.ShowPreviousLabelClickListener;
import app.shared.core.ui.posts.details.TypingFadeListener;
import app.shared.core.ui.posts.details.UnlikePostCallback;
import app.shared.core.ui.posts.details.UnsavePostCallback;
import app.shared.core.ui.posts.details.card.CardConfig;
import app.shared.core.ui.posts.details.card.MediaPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.FacebookSdk;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeRelativeLayout;
import com.fenroza.app.features.meetups.AddCaptionActivity;
import com.fenroza.app.features.posts.details.detailscard.ComplaintsDetailsCardView;
import com.fenroza.app.features.posts.details.detailscard.PostDetailsCardView;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles clicks on the like area, share button, save icon and top link through onClick, and
 * passes itself to MediaPresenter as its listener so the presenter can call back into the paging,
 * navigation and status methods below.
 */
public class PostDetailActivity extends SwipeBackActivity implements View.OnClickListener, MediaPresenter.Listener {

    public static final int DEFAULT_INDEX;

    /**
     * Created in onCreate with the video URI from the intent. It holds the details card that
     * loadPost builds and that loadComments reads to stop its loading state, so it must exist
     * before either response is handled.
     */
    public MediaPresenter mediaPresenter;

    /**
     * Set in onCreate from the deep-link p_id parameter or the argPostId extra, then overwritten
     * in loadPost with the id inside the loaded post, so later requests use the server's value.
     */
    public String postId;

    public String postType;

    /**
     * The first post object from the getSinglePost response. The like, save and comment code reads
     * and writes its fields in place, so liked_by_user, num_likes and is_saved here always match
     * what the UI last showed.
     */
    public JsonObject postData;

    public ImageView sendButton;

    public String authorId;

    /**
     * Rebuilt by every loadPost response, so any page state it held is dropped on reload and
     * loadComments starts again from an empty list.
     */
    public CommentsAdapter commentsAdapter;

    public View topLinkView;
    public View postFooter;

    public ImageView shareButton;

    /**
     * The plain footer is shown once page 1 is loaded, and the show-more footer while only older
     * pages are loaded; loadComments swaps one for the other on each response.
     */
    public PostCommentFooterLayout commentFooter;
    public ShowMoreCommentsFooter showMoreFooter;

    public CommentSuggestionsLayout commentSuggestions;

    /**
     * Read from preferences for each instance, with 300 as the fallback. It feeds both the input
     * LengthFilter in onCreate and the remaining-characters counter in updateCommentFooter.
     */
    public int characterLimit = UserPrefs.prefs.getInt("character_limit_post_comment", 300);

    /**
     * Copied from num_likes and num_comments by loadPost. likeCount then changes locally with each
     * toggle, while commentCount drives the page arithmetic, the comment total and the footer
     * messages.
     */
    public int likeCount, commentCount;

    public TextView charLimitInfo;

    /**
     * Zero means not yet derived. loadComments computes it from commentCount only while it is
     * zero, so a reload with a different comment count keeps the earlier value.
     */
    public int totalPages;

    public boolean mentionsEnabled = true;

    // last page of comments loaded
    public int lastPageLoaded = 0;
    /**
     * Together with lastPageLoaded this bounds the range of loaded pages. Both at 0 means nothing
     * is loaded, and loadComments then sets both to the page of the first response.
     */
    public int firstPageLoaded = 0;

    /**
     * Server URL of the last uploaded image or chosen GIF. An empty value means no usable upload
     * exists yet, and onActivityResult then uploads the image again before it posts the comment.
     */
    public String pendingImageUrl = "";

    // Show the keyboard when the screen opens.
    public boolean showKeyboardOnOpen = false;

    // Show only the comments, without the post card.
    public boolean onlyComments = false;

    // Hide the three dot menu; only applies together with onlyComments.
    public boolean hideThreeDotMenu = false;

    // The post details view was opened from the news post screen
    public boolean isNewsPost = false;

    /**
     * Sent with every new comment. It is empty by default and is set from an intent extra or by a
     * click on a comment suggestion.
     */
    public String commentSource = "";
    public LoadingPage loadingPage;

    /**
     * Read from the stored user profile when the activity is constructed, so the profile must
     * already hold an id. loadPost compares it with authorId to choose the options-menu items.
     */
    public String currentUserId = UserPrefs.getUserProfile().get("id").toString();
    /**
     * Set when a page comes back with no comments and cleared when a page has any, so repeated
     * empty pages leave it unchanged.
     */
    public boolean noCommentsReported = false;
    public RecyclerView commentsRecyclerView;
    public CharSequence pendingTypingText;
    /**
     * When set, the next loadComments response that has no target comment scrolls to the last
     * comment and clears this flag.
     */
    public boolean jumpToLatestPending = false;
    /**
     * Set by submitComment before its request and cleared by onCommentSubmitted. While it is set,
     * further submissions return at once.
     */
    public boolean isSubmitting = false;
    /**
     * Created on first use by getShowPreviousView and then reused, so the same instance can be
     * added to and removed from the adapter headers.
     */
    public View showPreviousView;
    /**
     * -1 means no comment is being edited. Only when this is not -1 and editingCommentId is not
     * null does submitComment send an edit instead of a new comment.
     */
    public int editingPosition = -1;
    public String editingCommentId;

    public LottieAnimationView likeAnimation;
    /**
     * A new Handler is created on every scheduleLikeHint call. likeHintRunnable is posted to it 5
     * seconds later, and only while the post is not liked; liking the post and onStop remove it.
     */
    public Handler likeHintHandler;
    public Runnable likeHintRunnable = new LikeHintRunnable(this);

    public View newCommentsView;
    public View typingView;
    public TextView likeCountView;
    public TextView likeLabelView;
    /**
     * Shared by both activity indicators. hideActivityIndicators removes it from both views before
     * it fades them, so a delayed hide cannot run after an immediate one.
     */
    public Runnable hideIndicatorRunnable;

    public EmojiconEditText commentEditText;
    public Toast toast;
    /**
     * Either DETAIL_CARD_TYPE_POST or DETAIL_CARD_TYPE_COMPLAINT, chosen in loadPost. It selects
     * the header colours, the menu rules and which details card class is created.
     */
    public String detailCardType;
    /**
     * Bound by ButterKnife in onCreate. setCommentsEnabled swaps the listeners on this view and on
     * gifUpload between the upload listeners and the disabled-comments listener.
     */
    @BindView(R.id.image_upload)
    public ImageView imageUpload;
    @BindView(R.id.gif_upload)
    public ImageView gifUpload;

    /**
     * Set from is_top_post in loadPost, and false when that field is absent.
     * updateOptionsMenuVisibility reads it to pick which top-post item admins see.
     */
    public boolean isTopPost;
    /**
     * Null until a loadPost response builds it, and stays null when the three-dot menu is hidden
     * in comments-only mode.
     */
    public PopupMenu optionsMenu;
    public ImageView saveIcon;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Static and takes the activity explicitly. It does nothing before the menu exists. For an
     * admin exactly one of the add and remove top-post items is visible, chosen by isTopPost; for
     * any other user both are hidden.
     */
    public static void updateOptionsMenuVisibility(PostDetailActivity activity) {
        PopupMenu optionsMenu = activity.optionsMenu;
        if (optionsMenu != null) {
            Menu menu = optionsMenu.getMenu();
            MenuItem addTop = menu.findItem(R.id.add_top_post);
            MenuItem removeTop = menu.findItem(R.id.remove_top_post);
            boolean isAdmin = UserPrefs.prefs.getBoolean("KEY_IS_ADMIN", false);
            addTop.setVisible(isAdmin && !activity.isTopPost);
            removeTop.setVisible(isAdmin && activity.isTopPost);
        }
    }

    /**
     * Puts the id in the argPostId extra and also sets the data URI. onCreate reads p_id from the
     * data URI first and falls back to the extras only when the intent has no data URI.
     */
    public static void launchPostDetail(Context context, String postId, Uri postDataUri)
    {
        Bundle postDetailData = new Bundle();
        postDetailData.putString("argPostId", postId);
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.setData(postDataUri);
        intent.putExtras(postDetailData);
        context.startActivity(intent);
    }

    /**
     * Requests mention candidates for this post that match the typed query on the given page, and
     * hands the response to MentionsCallback. With mentionsEnabled false no request is made.
     */
    public static void fetchMentions(PostDetailActivity activity, int page, CharSequence query) {
        if (activity.mentionsEnabled) {
            ServiceManager.api.getMentions(activity.postId, page, "POST", query).enqueue(new MentionsCallback(activity));
        }
    }

    /**
     * Leaves edit mode, hides the keyboard, swaps the progress loader back for the send button and
     * clears isSubmitting, so submitComment accepts the next comment. The scroll target adds the
     * header count because adapter positions include header views: with one header, comment 4 sits
     * at adapter position 5.
     */
    public static void onCommentSubmitted(PostDetailActivity activity, int position) {
        activity.editingPosition = -1;
        activity.editingCommentId = null;
        activity.hideKeyboard();
        activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        activity.isSubmitting = false;
        activity.commentsRecyclerView.smoothScrollToPosition(activity.commentsAdapter.getHeaderCount() + position);
    }

    /**
     * Cancels any delayed hide pending on either indicator view, then starts a 200 ms linear
     * animator for each indicator that is fully opaque. The fade listeners receive the activity
     * and apply the animated values. An indicator whose alpha is not exactly 1 gets no animator.
     */
    public static void hideActivityIndicators(PostDetailActivity activity) {
        Runnable hideRunnable = activity.hideIndicatorRunnable;
        if (hideRunnable != null) {
            activity.newCommentsView.removeCallbacks(hideRunnable);
            activity.typingView.removeCallbacks(activity.hideIndicatorRunnable);
        }
        if (1.0f == activity.newCommentsView.getAlpha()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new NewCommentsFadeListener(activity));
            animator.start();
        }
        if (1.0f == activity.typingView.getAlpha()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new TypingFadeListener(activity));
            animator.start();
        }
    }

    /**
     * Passing true locks the composer: the footer, field, send, image and GIF controls all get the
     * same disabled-comments listener, the field loses focus and drops to half alpha, and the
     * keyboard is hidden. Passing false restores full alpha and attaches the real send, image and
     * GIF listeners. loadPost, onResume and onStatusChanged call it.
     */
    public final void setCommentsEnabled(boolean enabled)
    {
        int hint = R.string.reco_comment_hint;
        if (enabled) {
            CommentsDisabledClickListener disabledClickListener = new CommentsDisabledClickListener(this);
            View footer = findViewById(R.id.post_detail_footer);
            footer.setClickable(true);
            footer.setOnClickListener(disabledClickListener);
            findViewById(R.id.keyboard_switch_action).setEnabled(false);
            findViewById(R.id.keyboard_switch_action).setAlpha(.5f);
            commentEditText.setOnClickListener(disabledClickListener);
            commentEditText.setFocusableInTouchMode(false);
            commentEditText.clearFocus();
            commentEditText.setAlpha(.5f);
            sendButton.setOnClickListener(disabledClickListener);
            // Signed-in users see the comments-turned-off hint, while guests keep the normal
            // comment hint.
            commentEditText.setHint(getString(!UserPrefs.isGuestUser() ? R.string.comments_have_been_turned_off : hint));
            hideKeyboard();
            imageUpload.setOnClickListener(disabledClickListener);
            gifUpload.setOnClickListener(disabledClickListener);
        } else {
            View footer = findViewById(R.id.post_detail_footer);
            footer.setClickable(false);
            footer.setOnClickListener(null);
            findViewById(R.id.keyboard_switch_action).setAlpha(1f);
            findViewById(R.id.keyboard_switch_action).setEnabled(true);
            commentEditText.setOnClickListener(null);
            commentEditText.setFocusableInTouchMode(true);
            commentEditText.setAlpha(1f);
            commentEditText.setHint(R.string.reco_comment_hint);
            sendButton.setOnClickListener(new CommentSendClickListener(this));
            imageUpload.setOnClickListener(new ImageUploadClickListener(this));
            gifUpload.setOnClickListener(new GifUploadClickListener(this));
        }
    }

    // Steps back through pages of ten comments until the index falls inside one.
    public final int pageForIndex(int commentIndex, int base, int page) {
        // Each page covers the ten indexes above base - 10, up to and including base. Example with
        // 35 comments: loadPost calls this for index 12 with base 25 and page 2; 12 is not above
        // 15, so it recurses with base 15 and page 3, where 12 fits and 3 is returned. The caller
        // must pass a commentIndex no greater than base, or the window moves away and the
        // recursion does not end.
        if (commentIndex > base - 10 && commentIndex <= base) {
            return page;
        }
        return pageForIndex(commentIndex, base - 10, page + 1);
    }

    /**
     * Gets or creates the 'show previous' header view.
     *
     * @return Existing or new 'show previous' view.
     */
    public final View getShowPreviousView() {
        if (showPreviousView == null) {
            // Inflated against the recycler view so it gets matching layout params, but not
            // attached to it, because the adapter adds it as a header. The arrow and the label
            // each get their own click listener.
            showPreviousView =
                LayoutInflater.from(this).inflate(
                    R.layout.show_previous_link,
                    commentsRecyclerView,
                    false
            );
            View showPrevCta = showPreviousView.findViewById(R.id.imageView40);
            View showPrevLabel = showPreviousView.findViewById(R.id.textView22);
            showPrevCta.setOnClickListener(new ShowPreviousIconClickListener(this));
            showPrevLabel.setOnClickListener(new ShowPreviousLabelClickListener(this));
        }
        return showPreviousView;
    }

    /**
     * Fetches one page of comments and merges it into the adapter. refreshComments clears the
     * existing comments first. A non-null targetCommentId scrolls to that comment once the page is
     * in. All bookkeeping below uses the page number from the response, not the argument.
     */
    public void loadComments(int targetPageToLoad, final String targetCommentId, final boolean refreshComments) {
        ServiceManager.api.getPostComments(postId, targetPageToLoad).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object callResponse, Response response) {
                JsonElement jsonResponse = (JsonElement) callResponse;
                // The details card is null in comments-only mode, so its loading state is reset
                // only when the card exists.
                PostDetailsCardView detailsCard = mediaPresenter.detailsCard;
                if (detailsCard != null) {
                    detailsCard.setCommentsLoading(false);
                }
                JsonObject responseObject = jsonResponse.getAsJsonObject();
                if (ServiceManager.isSuccessful(jsonResponse, response)) {
                    // Ten matches the page size that pageForIndex assumes when it maps a comment
                    // index to a page.
                    int targetPage = responseObject.getAsJsonPrimitive("page").getAsInt();
                    int pageSize = 10;

                    // Derive the number of comment pages from the comment count once.
                    if (totalPages == 0) {
                        // Example: 23 comments leave a remainder of 3, giving 23 / 10 + 1 = 3
                        // pages; 20 comments divide evenly into exactly 2.
                        if (commentCount % pageSize != 0) {
                            totalPages = commentCount / pageSize + 1;
                        } else {
                            totalPages = commentCount / pageSize;
                        }
                    }

                    // The server's has_next_page flag tells the presenter whether to offer loading
                    // more. In comments-only mode it also adds or removes the show-previous
                    // header.
                    if (!responseObject.getAsJsonPrimitive("has_next_page").getAsBoolean()) {
                        mediaPresenter.setHasMoreComments(false);

                        // No older comments left, so the 'show previous' link goes away.
                        if (onlyComments) {
                            View showPrevView = getShowPreviousView();
                            commentsAdapter.removeHeader(showPrevView);
                        }
                    } else {
                        mediaPresenter.setHasMoreComments(true);
                        if (onlyComments) {
                            // We need to activate the "Show previous" link now.
                            View showPrevView = getShowPreviousView();
                            // A view that already has a parent is already a header, so repeated
                            // pages do not add it twice.
                            if (showPrevView.getParent() == null) {
                                commentsAdapter.addHeader(showPrevView);
                            }
                        }
                    }

                    // When neither this page nor the first loaded page is 1, the page with the
                    // highest comment indexes is not loaded, so the show-more footer replaces the
                    // plain one. Only for page totalPages - 1 is its load-latest action shown;
                    // other pages hide both actions. Example with 3 pages: a response for page 2
                    // shows load-latest. Once page 1 is in, the plain footer shows an end message,
                    // which stays empty when there are no comments.
                    if (targetPage != 1 && firstPageLoaded != 1) {
                        commentsAdapter.removeFooter(commentFooter);
                        commentsAdapter.addFooter(showMoreFooter);
                        if (targetPage == totalPages - 1) {
                            showMoreFooter.setLoadLatestVisible(true);
                        } else {
                            showMoreFooter.setLoadNextVisible(false);
                            showMoreFooter.setLoadLatestVisible(false);
                        }
                    } else {
                        commentsAdapter.addFooter(commentFooter);
                        commentsAdapter.removeFooter(showMoreFooter);
                        if ("QUESTION".equals(postType)) {
                            if (commentCount > 0) {
                                commentFooter.setNoMoreCommentsMessage(R.string.no_more_answers);
                            } else {
                                commentFooter.setNoMoreCommentsMessage("");
                            }
                        } else if (commentCount > 0) {
                            commentFooter.setNoMoreCommentsMessage(R.string.no_more_comments);
                        } else {
                            commentFooter.setNoMoreCommentsMessage("");
                        }
                    }

                    // post_comments holds this page's comments in server order and is used for the
                    // empty checks, the merge and the suggestion rule.
                    JsonArray rc = responseObject.getAsJsonArray("post_comments");
                    // showNoComments acts only in comments-only mode, so an empty page changes
                    // nothing when the post card is shown.
                    if (rc.size() == 0) {
                        showNoComments(true);
                    }
                    if (rc.size() == 0 && !noCommentsReported) {
                        noCommentsReported = true;
                    } else if (rc.size() > 0) {
                        noCommentsReported = false;
                    }

                    // Clearing happens before the merge, so a refresh of page 1 replaces the list
                    // instead of appending to it.
                    if (refreshComments) {
                        commentsAdapter.clearComments();
                    }

                    // A page above the loaded range goes through addComments, and a page below it
                    // is appended straight to the adapter's array followed by a full refresh; a
                    // page inside the range is not merged. Example: after page 3, page 4 goes
                    // through addComments and page 2 is appended directly. On the first response
                    // lastPageLoaded is 0, so any page goes through addComments.
                    if (targetPage > lastPageLoaded) {
                        commentsAdapter.addComments(rc);
                    } else if (targetPage < firstPageLoaded) {
                        CommentsAdapter adapter = commentsAdapter;
                        adapter.comments.addAll(rc);
                        adapter.notifyDataSetChanged();
                    }

                    // Passes both the post's total comment count and the number of comments the
                    // adapter now holds, so the presenter can compare them.
                    mediaPresenter.updateCommentCount(commentCount, commentsAdapter.getCommentCount());

                    if (targetCommentId != null) {
                        // We have a request to scroll down to a comment.
                        int targetIndex = commentsAdapter.findCommentPosition(targetCommentId);
                        if (targetIndex >= 0) {
                            commentsRecyclerView.post(new ScrollToCommentRunnable(PostDetailActivity.this, targetIndex));
                        }
                    } else if (jumpToLatestPending) {
                        jumpToLatestPending = false;

                        // Example: with 12 comments in the adapter the runnable gets index 11.
                        int lastPosition = commentsAdapter.getCommentCount() - 1;
                        commentsRecyclerView.post(new ScrollToLastCommentRunnable(PostDetailActivity.this, lastPosition));
                    }

                    // The footer message is set again after the merge, so it reflects commentCount
                    // even when the show-more branch above left it unchanged.
                    if ("QUESTION".equals(postType)) {
                        if (commentCount > 0) {
                            commentFooter.setNoMoreCommentsMessage(R.string.no_more_answers);
                        } else {
                            // No footer message when there are no answers.
                            commentFooter.setNoMoreCommentsMessage("");
                        }
                    } else if (commentCount > 0) {
                        commentFooter.setNoMoreCommentsMessage(R.string.no_more_comments);
                    } else {
                        commentFooter.setNoMoreCommentsMessage("");
                    }

                    // Suggestions pop up only on page 1 of a post that accepts comments, has at
                    // most two comments on that page and has at least one suggestion.
                    if (postData.getAsJsonPrimitive("comments_enabled").getAsBoolean()
                        && targetPage == 1 && rc.size() <= 2
                        && commentSuggestions.suggestions.size() > 0) {
                        showCommentSuggestions(true);
                    }

                    // First response for page 3 sets both bounds to 3; page 4 then raises
                    // lastPageLoaded and page 2 lowers firstPageLoaded. A page inside the range
                    // changes neither.
                    if (firstPageLoaded == 0 && lastPageLoaded == 0) {
                        lastPageLoaded = targetPage;
                        firstPageLoaded = targetPage;
                    } else if (targetPage > lastPageLoaded) {
                        lastPageLoaded = targetPage;
                    } else if (targetPage < firstPageLoaded) {
                        firstPageLoaded = targetPage;
                    }
                }
            }
        });
    }

    /**
     * Fetches the post, fills the post-level fields and header views, builds the options menu,
     * adapter and details card, then starts the first loadComments. isMain is true only for the
     * call from onCreate, and only then are the commentIndex and commentId extras used to open the
     * thread at a given comment. Retry and the request-code-32 result reload with false.
     */
    public final void loadPost(final boolean isMain) {
        ServiceManager.api.getSinglePost(postId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object callResponse, Response response) {
                JsonElement jsonResponse = (JsonElement) callResponse;
                // The loading page is hidden on every response, successful or not; only a
                // transport failure shows its error state.
                loadingPage.hideLoading();
                final int targetPage;
                final String targetCommentId;

                if (ServiceManager.isSuccessful(jsonResponse, response)) {

                    JsonArray posts = jsonResponse.getAsJsonObject().getAsJsonArray("posts");
                    // Only the first post in the array is used.
                    postData = posts.get(0).getAsJsonObject();

                    postId = postData.getAsJsonPrimitive("id").getAsString();
                    postType = postData.getAsJsonPrimitive("type").getAsString();

                    detailCardType = "DETAIL_CARD_TYPE_POST";
                    JsonArray peopleToMeet = postData.getAsJsonArray("people_to_meet");
                    if (peopleToMeet != null && peopleToMeet.size() > 0) {
                        // A post whose first people_to_meet entry has unique_id Complaints gets
                        // the complaint card. With no entries it stays a normal post.
                        detailCardType = peopleToMeet.get(0).getAsJsonObject().getAsJsonPrimitive("unique_id").getAsString().equals("Complaints")
                                ? "DETAIL_CARD_TYPE_COMPLAINT" : "DETAIL_CARD_TYPE_POST";
                    }
                    JsonObject createdBy = postData.getAsJsonObject("created_by");
                    String authorName = createdBy.getAsJsonPrimitive("first_name").getAsString();
                    authorId = createdBy.getAsJsonPrimitive("id").getAsString();

                    // The counts are read as long and cast to int.
                    likeCount = (int) postData.getAsJsonPrimitive("num_likes").getAsLong();
                    commentCount =  (int) postData.getAsJsonPrimitive("num_comments").getAsLong();
                    if (postData.has("is_top_post") && postData.get("is_top_post").getAsBoolean()) {
                        isTopPost = true;
                    } else {
                        isTopPost = false;
                    }

                    if (postData.has("pushed_to_web")) {
                        postData.getAsJsonPrimitive("pushed_to_web").getAsBoolean();
                    }

                    // Question posts get their own composer hint, and every other type gets the
                    // normal comment hint.
                    if ("QUESTION".equals(postType)) {
                        commentEditText.setHint(R.string.ask_reco_comment_hint);
                    } else {
                        commentEditText.setHint(R.string.reco_comment_hint);
                    }
                    // Blocked posts and posts with comments turned off take no new comments.
                    boolean enableComments = postData.getAsJsonPrimitive("comments_enabled").getAsBoolean();
                    // A non-empty blocked_by or a false comments_enabled locks the composer. This
                    // path only ever locks it.
                    if (!postData.getAsJsonPrimitive("blocked_by").getAsString().isEmpty() || !enableComments){
                        setCommentsEnabled(true);
                    }

                    Bundle postDetailData = getIntent().getExtras();

                    // Example with 35 comments: index 30 is above 25 and opens page 1, index 12
                    // goes through pageForIndex and opens page 3, and an index above 35 falls back
                    // to page 1.
                    if (isMain && postDetailData != null &&
                        postDetailData.containsKey("commentIndex") &&
                        postDetailData.containsKey("commentId")) {
                        int targetIndex = postDetailData.getInt("commentIndex");
                        if (targetIndex <= commentCount) {
                            if (targetIndex > commentCount - 10 && targetIndex <= commentCount) {
                                // The target comment is on the first page.
                                targetPage = 1;
                            } else {
                                targetPage = pageForIndex(targetIndex, commentCount - 10, 2);
                            }
                        } else {
                            targetPage = 1;
                        }

                        targetCommentId = postDetailData.getString("commentId");
                    } else {
                        targetPage = 1;
                        targetCommentId = null;
                    }

                    JsonArray suggestions = postData.getAsJsonArray("comment_suggestions");
                    // The suggestion list is replaced on each load, not appended to, and
                    // refreshSuggestions then redraws it.
                    commentSuggestions.suggestions = new ArrayList<>(suggestions.size());
                    for (JsonElement suggestion : suggestions) {
                        String suggestionText = suggestion.getAsString();
                        commentSuggestions.suggestions.add(suggestionText);
                    }
                    commentSuggestions.refreshSuggestions();

                    String post_type = postData.getAsJsonPrimitive("type").getAsString();
                    TextView typeTitle = (TextView)findViewById(R.id.textview_post_detail_type_title);
                    RelativeLayout header = (ThemeRelativeLayout) findViewById(R.id.linearlayout_post_detail_header);

                    ThemeImageView mTypeIcon = (ThemeImageView)findViewById(R.id.imageview_post_detail_type_icon);
                    TextView post_detail_topic = ((TextView)findViewById(R.id.textview_post_detail_topic));
                    post_detail_topic.setTypeface(null, Typeface.BOLD);

                    // For RECOMMEND posts the topic is the sub-interest name on complaints;
                    // otherwise it is the first category name, or the first people_to_meet name
                    // when there are no categories. Other post types show no topic.
                    if(post_type.equals("RECOMMEND")){
                        if(detailCardType.equals("DETAIL_CARD_TYPE_COMPLAINT")) {
                            post_detail_topic.setText(postData.getAsJsonObject("sub_interest").getAsJsonPrimitive("name").getAsString());
                        }else {
                            JsonArray categories = postData.getAsJsonArray("categories");
                            if(categories.size()==0){
                                post_detail_topic.setText(postData.getAsJsonArray("people_to_meet").get(0).getAsJsonObject().getAsJsonPrimitive("name").getAsString());
                            }else {
                                post_detail_topic.setText(categories.get(0).getAsJsonObject().getAsJsonPrimitive("name").getAsString());
                            }
                        }
                    } else {
                        post_detail_topic.setText("");
                    }

                    // Icon, title and header background depend on post type. Complaints opt out of
                    // theme tinting and use white text on their own header.
                    if(post_type.equals("QUESTION")) {
                        mTypeIcon.setImageResource(R.drawable.interest_thumb_icon);
                        typeTitle.setText(UserPrefs.isCurrentUser(authorId) ? R.string.c_fragment_feed_activity_post_type_question_by_op : R.string.c_fragment_feed_activity_post_type_question);
                        header.setBackgroundResource(R.drawable.rounded_corner_feedcard_header_ask_top_4);
                    } else if(post_type.equals("RECOMMEND")){
                        if (detailCardType.equals("DETAIL_CARD_TYPE_COMPLAINT")) {
                            mTypeIcon.setExcludeFromTheme(true);
                            mTypeIcon.clearColorFilter();
                            mTypeIcon.setImageResource(R.drawable.complaint_header_icon);
                            typeTitle.setText("Complaint in");
                            typeTitle.setTextColor(Color.WHITE);
                            post_detail_topic.setTextColor(Color.WHITE);
                        } else {
                            mTypeIcon.setImageResource(R.drawable.interest_thumb_icon);
                            typeTitle.setText(getString(R.string.c_fragment_feed_activity_post_type_recommend));
                        }
                        header.setBackgroundResource(R.drawable.rounded_corner_feedcard_header_reco_top_4);
                    } else {
                        mTypeIcon.setImageResource(R.drawable.interest_thumb_icon);
                        typeTitle.setText(getString(R.string.c_fragment_feed_activity_post_type_recommend));
                        header.setBackgroundResource(R.drawable.rounded_corner_feedcard_header_reco_top_4);
                    }

                    TextView postTimeTitle = (TextView) findViewById(R.id.textview_post_detail_timestamp);
                    String postTime = postData.getAsJsonPrimitive("timestamp").getAsString();

                    // An empty formatted time hides the timestamp view but keeps its space.
                    postTime = AppUtils.formatShortTimeAgo(postTime);

                    if (TextUtils.isEmpty(postTime)) {
                        postTimeTitle.setVisibility(View.INVISIBLE);
                    } else {
                        postTimeTitle.setVisibility(View.VISIBLE);
                        postTimeTitle.setText(postTime);
                    }

                    TextView commentTotal = findViewById(R.id.textview_comment_total);
                    commentTotal.setTypeface(null, Typeface.BOLD);
                    commentTotal.setText("Comments (" + commentCount + ")");

                    // Comments-only mode shows a bold comment total in place of the type icon,
                    // title, topic and timestamp. updateCommentTotal also toggles the no-comments
                    // view.
                    if(onlyComments){
                        mTypeIcon.setVisibility(View.GONE);
                        typeTitle.setVisibility(View.GONE);
                        post_detail_topic.setGravity(Gravity.CENTER_HORIZONTAL);
                        postTimeTitle.setVisibility(View.GONE);
                        commentTotal.setVisibility(View.VISIBLE);
                        post_detail_topic.setVisibility(View.GONE);
                        updateCommentTotal();
                    }else {
                        mTypeIcon.setVisibility(View.VISIBLE);
                        typeTitle.setVisibility(View.VISIBLE);
                        postTimeTitle.setVisibility(View.VISIBLE);
                        commentTotal.setVisibility(View.GONE);
                        post_detail_topic.setVisibility(View.VISIBLE);
                    }

                    // Normal posts take the theme's primary colour for the header, and complaints
                    // use a fixed colour with a white timestamp.
                    if(detailCardType.equals("DETAIL_CARD_TYPE_POST")){
                        header.getBackground().setTint(ThemeColors.getPrimaryColor());
                    }else{
                        header.getBackground().setTint(Color.parseColor("#FD7553"));
                        GradientDrawable background = (GradientDrawable) postTimeTitle.getBackground();
                        postTimeTitle.setTextColor(Color.WHITE);
                    }

                    ThemeImageView moreOptionsImage = (ThemeImageView) findViewById(R.id.imageview_post_detail_menu);
                    // The menu is skipped only when both comments-only mode and the hide flag are
                    // set, which also leaves optionsMenu null.
                    if (onlyComments && hideThreeDotMenu) {
                        moreOptionsImage.setVisibility(View.GONE);
                    } else {
                        // The wrapper applies the menu style to the popup without changing the
                        // activity theme.
                        ContextThemeWrapper wrapper = new ContextThemeWrapper(PostDetailActivity.this, R.style.MenuStyle);

                        optionsMenu = new PopupMenu(wrapper, moreOptionsImage);
                        if(detailCardType.equals("DETAIL_CARD_TYPE_COMPLAINT")){
                            moreOptionsImage.setExcludeFromTheme(true);
                            moreOptionsImage.clearColorFilter();
                            int color = Color.WHITE;
                            moreOptionsImage.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                        }
                        optionsMenu.inflate(R.menu.menu_post_details_options);

                        Menu menu = optionsMenu.getMenu();
                        MenuItem edit = menu.findItem(R.id.edit_post);
                        MenuItem delete = menu.findItem(R.id.delete_post);
                        MenuItem report = menu.findItem(R.id.report_post);
                        MenuItem viewAuthorProfile = menu.findItem(R.id.view_profile);
                        MenuItem shareConversation = menu.findItem(R.id.share_post);
                        MenuItem notifyCommunity = menu.findItem(R.id.notify_community);
                        MenuItem hidePost = menu.findItem(R.id.hide_post);
                        MenuItem lockPost = menu.findItem(R.id.stop_comments);
                        MenuItem addTop = menu.findItem(R.id.add_top_post);
                        MenuItem removeTop = menu.findItem(R.id.remove_top_post);
                        MenuItem pushToWeb = menu.findItem(R.id.push_to_web);
                        MenuItem removeFromWeb = menu.findItem(R.id.remove_from_web);
                        MenuItem follow = menu.findItem(R.id.follow_post);

                        boolean isAdmin = UserPrefs.prefs.getBoolean("KEY_IS_ADMIN", false);
                        // Rules apply in order, so later ones override earlier ones: authors lose
                        // view-profile and report and gain lock-comments, other users lose edit
                        // and delete, and admins then regain lock, edit and delete.
                        notifyCommunity.setVisible(isAdmin);

                        if (currentUserId.equals(authorId)) {
                            viewAuthorProfile.setVisible(false);
                            report.setVisible(false);
                            lockPost.setVisible(true);
                        } else {
                            edit.setVisible(false);
                            delete.setVisible(false);
                        }

                        if (isAdmin) {
                            lockPost.setVisible(true);
                            edit.setVisible(true);
                            delete.setVisible(true);
                        }

                        // Placed after the admin block so that, on a complaint, edit and delete
                        // stay hidden for anyone but its author, admins included.
                        if(detailCardType.equals("DETAIL_CARD_TYPE_COMPLAINT") && !UserPrefs.isCurrentUser(authorId)){
                            edit.setVisible(false);
                            delete.setVisible(false);
                        }

                        hidePost.setVisible(isAdmin);

                        // The share item's title depends on the post type, with a fixed fallback
                        // title for any unknown type.
                        String postType = postData.getAsJsonPrimitive("type").getAsString();
                        if (postType.equals("DISCUSS")) {
                            shareConversation.setTitle(PostDetailActivity.this.getResources().getString(R.string.post_option_invite_discussion));
                        } else if (postType.equals("QUESTION")) {
                            shareConversation.setTitle(PostDetailActivity.this.getResources().getString(R.string.post_option_invite_ask_recommendation));
                        } else if (postType.equals("RECOMMEND")) {
                            shareConversation.setTitle(PostDetailActivity.this.getResources().getString(R.string.share_post));
                        } else if (postType.equals("SHARE")) {
                            shareConversation.setTitle(PostDetailActivity.this.getResources().getString(R.string.post_option_share_opinion));
                        } else if (postType.equals("LOOKING_TO_MEET")) {
                            shareConversation.setTitle(PostDetailActivity.this.getResources().getString(R.string.post_option_share_meet));
                        } else {
                            shareConversation.setTitle("Invite to post");
                        }

                        optionsMenu.setOnMenuItemClickListener(new PostOptionsItemClickListener(PostDetailActivity.this, postType));
                        optionsMenu.setOnDismissListener(new OptionsMenuDismissListener(PostDetailActivity.this, moreOptionsImage));

                        // The click listener gets the follow and lock items and the anchor view so
                        // it can adjust them each time the menu opens.
                        moreOptionsImage.setOnClickListener(new OptionsMenuClickListener(PostDetailActivity.this, follow, lockPost, moreOptionsImage));
                    }

                    String currentPostType = PostDetailActivity.this.postType;
                    // Starts with an empty array; comments arrive only through loadComments.
                    commentsAdapter = new CommentsAdapter(PostDetailActivity.this,
                        new JsonArray(),
                        PostDetailActivity.this.postId,
                        PostDetailActivity.this.authorId,
                        isNewsPost,
                        new CommentActionListener(PostDetailActivity.this));
                    commentsAdapter.postType = currentPostType;

                    if (!onlyComments) {
                        // The details card is built only outside comments-only mode, and so are
                        // the like views. toggleLike and updateLikeViews therefore need this
                        // branch to have run.
                        CardConfig cardConfig = mediaPresenter.cardConfig;
                        // Complaints get a card that also receives the presenter's status
                        // listener, which is how onStatusChanged below gets called.
                        mediaPresenter.detailsCard = !detailCardType.equals("DETAIL_CARD_TYPE_COMPLAINT")
                                ? new PostDetailsCardView(cardConfig.context, cardConfig.videoUri)
                                : new ComplaintsDetailsCardView(cardConfig.context, cardConfig.statusListener, cardConfig.videoUri);
                        mediaPresenter.detailsCard.bind(postData);
                        commentsAdapter.addHeader(mediaPresenter.detailsCard);
                        mediaPresenter.findCardView(R.id.like_click_view).setOnClickListener(PostDetailActivity.this);
                        likeAnimation = (LottieAnimationView) mediaPresenter.findCardView(R.id.like_icon);
                        likeAnimation.addAnimatorListener(new LikeAnimatorListener(PostDetailActivity.this));
                        likeCountView = (TextView) mediaPresenter.findCardView(R.id.activity_post_detail_num_likes);
                        likeLabelView = (TextView) mediaPresenter.findCardView(R.id.textview_activity_postdetail_like);
                        // true also sets the like animation to the frame matching liked_by_user.
                        updateLikeViews(true);
                    }

                    // Without an item animator, the full notifyDataSetChanged refreshes from
                    // paging redraw with no item animations.
                    commentsRecyclerView.setItemAnimator(null);
                    commentsRecyclerView.setAdapter(commentsAdapter);

                    // The range is reset before loading with refresh, so the first response is
                    // treated as the first page loaded.
                    firstPageLoaded = 0;
                    lastPageLoaded = 0;
                    loadComments(targetPage, targetCommentId, true);

                    // loadComments only enqueues its request, so these empty arrays are in place
                    // before its response adds the first page.
                    CommentsAdapter adapter = commentsAdapter;
                    adapter.comments = new JsonArray();
                    adapter.newComments = new JsonArray();
                    commentsAdapter.notifyDataSetChanged();

                    findViewById(R.id.loading_page).setVisibility(View.GONE);

                    // The save icon, like hint and save click are set up only after postData
                    // exists, since each reads it.
                    updateSaveIcon();
                    scheduleLikeHint();
                    saveIcon.setOnClickListener(PostDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingPage.showError();
            }
        });
    }

    /**
     * Asks for the page after the last one loaded. With pages 1 to 2 loaded it requests page 3,
     * which loadComments adds because 3 is above lastPageLoaded.
     */
    @Override
    public void onLoadMore() {
        commentsAdapter.showLoadingIndicator();
        loadComments(lastPageLoaded + 1, null, false);
    }

    /**
     * Flips liked_by_user in postData before the request, so the UI changes at once, and writes
     * likeCount back to num_likes for updateLikeViews to read. Each direction also sends an
     * analytics event. Example: 4 likes and not liked becomes liked with 5, and the label reads
     * "likes".
     */
    public final void toggleLike()
    {
        String postId = postData.getAsJsonPrimitive("id").getAsString();
        String postType = postData.getAsJsonPrimitive("type").getAsString();

        if (postData.getAsJsonPrimitive("liked_by_user").getAsBoolean())
        {
            Tracker mTracker = ((FenrozaApp) getApplication()).getTracker();
            HitBuilders.HitBuilder<HitBuilders.EventBuilder> eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.set("&ec", "POST_DETAILS");
            eventBuilder.set("&ea", "UNLIKE_POST");
            mTracker.send(eventBuilder.build());
            postData.addProperty("liked_by_user", Boolean.FALSE);

            likeCount -= 1;

            // Unliking resets the animation to the first frame of the click animation without
            // playing it.
            likeAnimation.cancelAnimation();
            likeAnimation.setAnimation(R.raw.like_on_click);
            likeAnimation.setRepeatCount(0);
            likeAnimation.setProgress(0);

            // Question posts skip the unlike toast; all other types show it.
            if (!"QUESTION".equals(postType)) {
                showToast(getString(R.string.toast_unfollow_post));
            }

            ServiceManager.api.unlikePost(postId).enqueue(new UnlikePostCallback(this));
            // After an unlike the hint is armed again, since the post is no longer liked.
            scheduleLikeHint();
        }
        else
        {
            Tracker mTracker = ((FenrozaApp) getApplication()).getTracker();
            HitBuilders.HitBuilder<HitBuilders.EventBuilder> eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.set("&ec", "POST_DETAILS");
            eventBuilder.set("&ea", "LIKE_POST");
            mTracker.send(eventBuilder.build());

            postData.addProperty("liked_by_user", Boolean.TRUE);
            // Liking removes any pending hint so it does not show after the like.
            likeHintHandler.removeCallbacks(likeHintRunnable);

            // A running animation is reset to the click animation's start before it is played, so
            // each like plays from its first frame.
            if (likeAnimation.isAnimating()) {
                likeAnimation.cancelAnimation();
                likeAnimation.setAnimation(R.raw.like_on_click);
                likeAnimation.setRepeatCount(0);
                likeAnimation.setProgress(0);
            }

            likeAnimation.playAnimation();

            likeCount += 1;

            int msg = "QUESTION".equals(postType) ?
                R.string.toast_reask : R.string.toast_follow_post;

            showToast(getString(msg));

            ServiceManager.api.likePost(postId).enqueue(new LikePostCallback(this));
        }

        // Keeps num_likes in step with likeCount, because updateLikeViews reads postData and not
        // the field.
        postData.addProperty("num_likes", likeCount);
        updateLikeViews(false);
    }

    /**
     * Posts likeHintRunnable after 5000 ms on a fresh Handler, but only while the post is not
     * liked.
     */
    public final void scheduleLikeHint() {
        likeHintHandler = new Handler();
        if (!postData.getAsJsonPrimitive("liked_by_user").getAsBoolean()) {
            likeHintHandler.postDelayed(likeHintRunnable, 5000);
        }
    }

    public final void submitComment(String comment, String imageUrl)
    {
        // If we're already in the process of submitting a comment, don't try again...
        if (isSubmitting) {
            // A second call while a request is in flight is dropped; onCommentSubmitted clears the
            // flag.
            return;
        }

        // A comment needs text and/or an image.
        if (comment.trim().length() == 0 && TextUtils.isEmpty(imageUrl)) {
            // Whitespace-only text with no image sends nothing and leaves isSubmitting false.
            return;
        }
        // Set before any request so that a tap made during the request returns early.
        isSubmitting = true;

        String commentId = editingCommentId;
        int dataEditingPosition;
        // The edit path needs both an id and a position, because EditCommentCallback gets the
        // position to update that row.
        if (commentId != null && (dataEditingPosition = editingPosition) != -1) {
            // Editing an existing comment...
            String postAuthorId = UserPrefs.getPostAsId();
            boolean isAnonymous = UserPrefs.isPostingAnonymously();
            // Mentions picked in the field are sent as a JSON string in both the edit and the
            // create request.
            String mentions = new Gson().toJson(commentEditText.getMentions());

            // The edit request passes an empty image argument; the image passed to this method is
            // not sent with an edit.
            ServiceManager.api.editPostComment(
                commentId,
                comment,
                "",
                mentions,
                postAuthorId,
                isAnonymous
            ).enqueue(new EditCommentCallback(this, dataEditingPosition));

        } else {
            Tracker mTracker = ((FenrozaApp) getApplication()).getTracker();
            HitBuilders.HitBuilder<HitBuilders.EventBuilder> eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.set("&ec", "POST_DETAILS");
            eventBuilder.set("&ea", "CREATED_COMMENT");
            mTracker.send(eventBuilder.build());

            FenrozaApp.logEvent(getApplicationContext(), "Write Comment");

            String postAuthorId = UserPrefs.getPostAsId();
            boolean isAnonymous = UserPrefs.isPostingAnonymously();
            String mentions = new Gson().toJson(commentEditText.getMentions());

            // New comments carry the image URL (possibly empty), the posting identity and
            // commentSource.
            ServiceManager.api.createPostComment(
                postId,
                comment,
                imageUrl,
                mentions,
                postAuthorId,
                isAnonymous,
                commentSource
            ).enqueue(new CreateCommentCallback(this));
        }

        // The send button is hidden and the loader shown until onCommentSubmitted swaps them back.
        findViewById(R.id.c_footer_active).setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        FenrozaLoaderView progressBar = (FenrozaLoaderView) findViewById(R.id.done_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animate().alpha(1);

        // Refreshes the counter and send state, and closes any suggestion popup.
        updateCommentFooter();
        showCommentSuggestions(false);
    }

    public final void updateSaveIcon() {
        // Shows the selected or default bookmark icon from is_saved, which onClick flips before
        // calling this.
        if (postData.getAsJsonPrimitive("is_saved").getAsBoolean()) {
            saveIcon.setImageResource(R.drawable.bookmarks_recommendation_selected);
        } else {
            saveIcon.setImageResource(R.drawable.bookmarks_recommendation_default);
        }
    }

    @Override
    public void onNavigateBack() {
        onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * true makes the popup visible and slides the panel up after a 1000 ms delay over 300 ms;
     * false slides it down and sets the popup to GONE when the animation ends.
     */
    public final void showCommentSuggestions(boolean b) {
        if (b) {
            findViewById(R.id.comment_suggestions_popup).setVisibility(View.VISIBLE);
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.layout_slide_up);
            bottomUp.setStartOffset(1000);
            bottomUp.setDuration(300);
            bottomUp.setInterpolator(new AccelerateDecelerateInterpolator());
            View commentSuggestionPanel = findViewById(R.id.comment_suggestion_ll);
            commentSuggestionPanel.startAnimation(bottomUp);
        } else {
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.layout_slide_down);
            bottomUp.setInterpolator(new AccelerateDecelerateInterpolator());
            View commentSuggestionPanel = findViewById(R.id.comment_suggestion_ll);
            commentSuggestionPanel.startAnimation(bottomUp);
            bottomUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.comment_suggestions_popup).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Has an effect only in comments-only mode; with the post card shown, the no-comments view is
     * never changed here.
     */
    public final void showNoComments(boolean b) {
        if (onlyComments) {
            if (b) {
                findViewById(R.id.no_comments_view).setVisibility(View.VISIBLE);
                ImageView noCommentsImage = (ImageView) findViewById(R.id.no_comments_graphic);
                // Users with partner graphics get a different no-comments image loaded through a
                // different helper.
                if (UserPrefs.usesPartnerGraphics()) {
                    AppUtils.loadGraphic(noCommentsImage, R.drawable.no_comments_graphic_nestaway);
                } else {
                    AppUtils.loadDrawable(noCommentsImage, R.drawable.no_comments_graphic);
                }
            } else {
                findViewById(R.id.no_comments_view).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the share link from the share base URL in preferences, /post/, unique_url and a p_id
     * query parameter. Example: unique_url abc and id 7 give the base followed by
     * /post/abc?p_id=7. onCreate reads the same p_id parameter name from a deep link.
     */
    public final void sharePost(){
        FenrozaApp.trackEvent("POST_DETAILS", "SHARE_ICON");

        String postID = postData.getAsJsonPrimitive("id").getAsString();

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UserPrefs.prefs.getString("KEY_SHARE_URL", "https://api.example/")).append("/post/");
        urlBuilder.append(postData.getAsJsonPrimitive("unique_url").getAsString()).append("?p_id=").append(postID);
        String shareurl = urlBuilder.toString();

        String sharetext = getString(R.string.p_share_post_type_meet_text) + " " + shareurl;
        ShareUtils.shareText(this,"SHARE",sharetext);
    }

    /**
     * Cancels the previous toast before showing a new one, so rapid toggles replace the message
     * instead of queuing it.
     */
    public void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the active footer and sets the send button and counter from the trimmed text length
     * against characterLimit. With a limit of 300: 0 characters disables send in grey, 1 to 300
     * enable it in theme colours, and more than 300 turns the counter red and disables send. 42
     * characters show 258 remaining.
     */
    public final void updateCommentFooter()
    {
        View cFooterActive = findViewById(R.id.c_footer_active);
        View cFooterNormal = findViewById(R.id.c_footer_normal);

        cFooterActive.setVisibility(View.VISIBLE);
        cFooterNormal.setVisibility(View.GONE);

        // Trimming means leading and trailing spaces do not count, so text of only spaces leaves
        // send disabled.
        int numChars = commentEditText.getText().toString().trim().length();
        if (numChars <= 0) {
            charLimitInfo.setTextColor(Color.parseColor("#ff888888"));
            sendButton.setEnabled(false);
            Drawable background = sendButton.getBackground();
            background.setTint(Color.parseColor("#CACACA"));
            sendButton.setBackground(background);
            sendButton.setColorFilter(Color.WHITE);
        } else if (numChars <= characterLimit) {
            charLimitInfo.setTextColor(Color.parseColor("#ff888888"));
            sendButton.setEnabled(true);
            int sendIconBackgroundColor = ThemeColors.getColor(3);
            int sendIconColor = ThemeColors.getColor(4);
            Drawable background = sendButton.getBackground();
            background.setTint(sendIconBackgroundColor);
            sendButton.setBackground(background);
            sendButton.setColorFilter(sendIconColor);

            // Reaching the limit exactly shows a message; send stays enabled.
            if (numChars == characterLimit) {
                String message = "Max characters limit reached!";
                FenrozaApp.showMessage(this, message);
            }
        } else {
            charLimitInfo.setTextColor(Color.RED);
            sendButton.setEnabled(false);
            Drawable background = sendButton.getBackground();
            background.setTint(Color.parseColor("#CACACA"));
            sendButton.setBackground(background);
            sendButton.setColorFilter(Color.WHITE);
        }

        charLimitInfo.setText(String.valueOf(characterLimit - numChars));
    }

    /**
     * Also shows the no-comments view exactly when commentCount is 0, in comments-only mode.
     */
    public final void updateCommentTotal() {
        TextView commentTotal = (TextView) findViewById(R.id.textview_comment_total);
        commentTotal.setTypeface(null, Typeface.BOLD);
        commentTotal.setText("Comments (" + commentCount + ")");
        showNoComments(commentCount == 0);
    }

    /**
     * Reads num_likes from postData. Zero or less shows an empty count with the zero-likes label,
     * 1 shows "like" and larger counts show "likes". initializeAnimation sets the animation to the
     * liked static frame or to the unliked click animation, at progress 0.
     */
    public final void updateLikeViews(boolean initializeAnimation) {

        int rawLikeCount = postData.getAsJsonPrimitive("num_likes").getAsInt();
        if (rawLikeCount <= 0) {
            likeCountView.setText("");
            likeLabelView.setText(getString(R.string.zero_likes));
        } else {
            likeCountView.setText(String.valueOf(rawLikeCount));
            String likeLabelText = (rawLikeCount == 1) ? getString(R.string.like) : getString(R.string.likes);
            likeLabelView.setText(likeLabelText);
        }

        // The like animation only needs to get set up once.
        if (initializeAnimation) {
            boolean likedByUser = postData.getAsJsonPrimitive("liked_by_user").getAsBoolean();
            int likeAnimationRes = likedByUser ? R.raw.like_selected_static_frame : R.raw.like_on_click;

            likeAnimation.setAnimation(likeAnimationRes);
            likeAnimation.setRepeatCount(0);
            likeAnimation.setProgress(0);
        }
    }

    /**
     * Uploads a local image or GIF and stores the returned image_url in pendingImageUrl. With
     * postComment true it also shows the loader and posts the caption with that URL once the
     * upload succeeds. With false it only uploads, so a later caption result can reuse
     * pendingImageUrl.
     */
    public final void uploadImage(final boolean postComment, final String caption, Uri imageUri)
    {
        if (postComment) {
            findViewById(R.id.c_footer_active).setVisibility(View.VISIBLE);
            findViewById(R.id.done_progress_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.comment_action_send).setVisibility(View.GONE);
        }

        File file = new File(imageUri.getPath());
        RequestBody requestFile;
        MultipartBody.Part body;
        String base64Image = "";

        // The extension comes from the URI string, so a URI without a dot-extension yields an
        // empty string and goes through the image branch.
        String ext = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString());
        if(ext.equals("gif"))
        {
            requestFile = RequestBody.create(MediaType.parse("video/*"), file);
            body = MultipartBody.Part.createFormData("gif", file.getName(), requestFile);
        }
        else
        {
            // Other images are sent both as a base64 string and as the multipart file; both
            // branches use the same gif form field name.
            base64Image = AppUtils.encodeImage(this, imageUri);
            requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            body = MultipartBody.Part.createFormData("gif", file.getName(), requestFile);
        }

        // The upload also sends the POST type and the extension as text parts.
        ServiceManager.api.uploadImageString(
            ServiceManager.toRequestBody("POST"),
            ServiceManager.toRequestBody(base64Image),
            ServiceManager.toRequestBody(ext),
            body
        ).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object callResponse, Response response) {
                JsonElement jsonResponse = (JsonElement) callResponse;
                if (ServiceManager.isSuccessful(jsonResponse, response)) {
                    JsonObject responseObject = (JsonObject) jsonResponse;
                    if (responseObject.has("image_url")) {
                        // A successful response without image_url leaves pendingImageUrl unchanged
                        // and posts nothing.
                        pendingImageUrl = responseObject.get("image_url").getAsString();

                        if (postComment) {
                            submitComment(caption, pendingImageUrl);
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles the caption, GIF and reload results when the result is OK, and the image picker
     * result independently of that switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The caption result picks its image source in order: a remote URL is posted
                // directly, then an already uploaded pendingImageUrl, and only otherwise a fresh
                // upload that posts when it completes. A null URI posts nothing.
                case 15313:
                    String caption = data.getStringExtra("ARG_MEDIA_CAPTION");
                    Uri postUri = (Uri) data.getParcelableExtra("ARG_POST_URI");
                    if (postUri != null) {
                        if (URLUtil.isValidUrl(postUri.toString()) && AppUtils.isRemoteUri(postUri)) {
                            submitComment(caption, postUri.toString());
                        } else if (!TextUtils.isEmpty(pendingImageUrl)){
                            submitComment(caption, pendingImageUrl);
                        } else {
                            uploadImage(true, caption, postUri);
                        }
                    }
                    break;
                // The chosen GIF's URL becomes the pending upload, and the caption screen opens
                // with it and the current mention text; the caption result then posts it.
                case 641:
                    String gifUrl = data.getStringExtra("GIF_URL");
                    pendingImageUrl = gifUrl;
                    Uri gifURI = Uri.parse(gifUrl);
                    String mentions = commentEditText.getMentionText();
                    AddCaptionActivity.launch(this, gifURI, mentions, "POST");
                    break;
                // Reloads the post without honouring the comment-target extras.
                case 32:
                    loadPost(false);
                    break;
            }
        }
        // Checked after the switch and regardless of resultCode; ImagePicker decides whether this
        // result is its own.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image == null) return;

            Uri imageURI = Uri.fromFile(new File(image.getPath()));
            boolean requestingPermission = false;

            // From Android M on, a file that needs read access without the permission granted
            // triggers a request, and the caption screen is then not opened for this pick.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (AppUtils.needsReadPermission(this, imageURI)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        requestingPermission = true;
                    }
                }
            }

            // Cleared before the upload so the caption result cannot reuse the URL of an earlier
            // image; the upload itself runs while the caption screen is open.
            pendingImageUrl = "";
            uploadImage(false, "", imageURI);

            if (!requestingPermission) {
                String mentions = commentEditText.getMentionText();
                AddCaptionActivity.launch(this, imageURI, mentions, "POST");
            }
        }
    }

    /**
     * News-post callers get RESULT_OK. When opened from an external link, the tab screen is
     * started on tab 1 before finishing, so back leads into the app and not out of it.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(0, R.anim.slide_out_bottom);
        if (isNewsPost) {
            setResult(Activity.RESULT_OK);
        }

        if(openedFromExternalLink) {
            startActivity(new Intent(this, TabScreenActivity.class).putExtra("keyWhichTab", 1));
            finish();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View clicked) {
        switch (clicked.getId()) {
            case R.id.like_click_view:
                toggleLike();
                break;
            case R.id.share_post:
                sharePost();
                break;
            case R.id.imageview_feed_post_save:
                // The new saved state is computed and written to postData before the request is
                // answered, so the icon flips at once.
                boolean isSaved = !postData.getAsJsonPrimitive("is_saved").getAsBoolean();
                if (isSaved) {
                    FenrozaApp.showToast(getApplicationContext(), R.string.toast_save_post);
                    FenrozaApp.logEvent(getApplicationContext(), "Saved");
                    ServiceManager.api.savePost(postId).enqueue(new SavePostCallback(this));
                } else {
                    FenrozaApp.showToast(getApplicationContext(), R.string.toast_unsave_post);
                    ServiceManager.api.unsavePost(postId).enqueue(new UnsavePostCallback(this));
                }

                postData.addProperty("is_saved", isSaved);
                updateSaveIcon();
                AppUtils.animateClick(saveIcon);
                break;
            case R.id.post_details_top_link:
                // Hides the link and scrolls to the top on the next frame, after the visibility
                // change is laid out.
                topLinkView.setVisibility(View.GONE);
                commentsRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        commentsRecyclerView.smoothScrollToPosition(0);
                        commentsRecyclerView.removeCallbacks(this);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the window, reads the intent, builds the footers, presenter and listeners, and
     * starts loadPost. Later statements assign commentEditText, sendButton and charLimitInfo,
     * which the loadPost response uses, so that response must not be handled before onCreate
     * returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FenrozaApp.logEvent(getApplicationContext(), "Open PD");

        setContentView(R.layout.activity_post_detail);
        // Binding must precede any use of imageUpload and gifUpload, which only ButterKnife
        // assigns.
        ButterKnife.bind(this, getWindow().getDecorView());

        int colorBackground = ResourcesCompat.getColor(getResources(), R.color.backdrop_background, null);
        getWindow().setBackgroundDrawable(new ColorDrawable(colorBackground));
        overridePendingTransition(R.anim.slide_in_bottom, 0);

        // Forces the window out of fullscreen so the status bar stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Get the payload from Deep Link.
        try {
            // With no data URI, getQueryParameter is called on null and throws, and the catch
            // reads the extras instead. When a data URI is present, none of the extras below are
            // read, and a URI without p_id leaves postId null.
            Uri data = this.getIntent().getData();
            postId = data.getQueryParameter("p_id");
        } catch (NullPointerException e) {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                if (args.containsKey("argPostId")) {
                    postId = args.getString("argPostId");
                }

                if (args.containsKey("openFromExternalLink")) {
                    openedFromExternalLink = args.getBoolean("openFromExternalLink");
                }

                if (args.containsKey("ARG_SHOW_KEYBOARD")) {
                    showKeyboardOnOpen = args.getBoolean("ARG_SHOW_KEYBOARD");
                }

                if (args.containsKey("ARG_SHOW_ONLY_COMMENTS")) {
                    onlyComments = args.getBoolean("ARG_SHOW_ONLY_COMMENTS");
                }

                // Read only when the comments-only key is present; getBoolean returns false when
                // ARG_HIDE_THREE_DOT_MENU itself is absent.
                if (args.containsKey("ARG_SHOW_ONLY_COMMENTS")) {
                    hideThreeDotMenu = args.getBoolean("ARG_HIDE_THREE_DOT_MENU");
                }

                if (args.containsKey("ARG_IS_NEWS_POST")) {
                    isNewsPost = args.getBoolean("ARG_IS_NEWS_POST");
                }

                // Only the key's presence matters here: it marks comments from this screen as
                // coming from a feed suggestion.
                if (args.containsKey("ARG_COMMENT_SUGGESTION")) {
                    String msg = args.getString("ARG_COMMENT_SUGGESTION");
                    commentSource = "FEED_COMMENT_SUGGESTION";
                }
            }
        }

        commentsRecyclerView = (RecyclerView) findViewById(R.id.postCommentsListView);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commentFooter = new PostCommentFooterLayout(this);
        // This placeholder message stays until loadComments sets the end-of-comments message.
        commentFooter.setNoMoreCommentsMessage("Loading comments...");
        // Load-next asks for the page just below firstPageLoaded. Load-latest resets the range and
        // reloads page 1 with refresh, replacing the list.
        showMoreFooter = new ShowMoreCommentsFooter(this, new ShowMoreCommentsFooter.CommentsFooterListener() {
            @Override
            public void onLoadNext() {
                commentsAdapter.showLoadingIndicator();
                loadComments(firstPageLoaded - 1, null, false);
            }

            @Override
            public void onLoadLatest() {
                firstPageLoaded = 0;
                lastPageLoaded = 0;
                commentsAdapter.showLoadingIndicator();
                loadComments(1, null, true);
            }
        });

        Intent intent = getIntent();
        Uri videoUri = (Uri) intent.getParcelableExtra("video");

        mediaPresenter = new MediaPresenter(this, videoUri,this);

        // The swipe-back gesture watches the comment list so it can tell list scrolling from a
        // swipe.
        swipeView.setScrollChild(commentsRecyclerView);
        topLinkView = findViewById(R.id.post_details_top_link);
        postFooter = findViewById(R.id.post_detail_footer);

        shareButton = (ImageView) findViewById(R.id.share_post);
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        FacebookSdk.sdkInitialize(getApplicationContext());

        new com.facebook.share.widget.ShareDialog(this);
        topLinkView.setOnClickListener(this);

        loadingPage = (LoadingPage) findViewById(R.id.loading_page);
        // Retry reloads with isMain false, so the comment-target extras are not used again.
        loadingPage.setLoadingListener(new LoadingPage.RetryListener() {
            @Override
            public void onRetry() {
                loadPost(false);
            }
        });

        // Runs hideActivityIndicators and then removes itself from both views, so no copy remains
        // queued on either.
        hideIndicatorRunnable = new Runnable() {
            @Override
            public void run() {
                hideActivityIndicators(PostDetailActivity.this);
                newCommentsView.removeCallbacks(hideIndicatorRunnable);
                typingView.removeCallbacks(hideIndicatorRunnable);
            }
        };

        newCommentsView = findViewById(R.id.linearlayout_new_comments);
        typingView = findViewById(R.id.linearlayout_someone_typing);
        // Tapping the new-comments indicator scrolls to the last adapter item on the next frame
        // and hides both indicators.
        newCommentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentsRecyclerView != null && commentsAdapter != null) {
                    commentsRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            commentsRecyclerView.scrollToPosition(commentsAdapter.getItemCount() - 1);
                            hideActivityIndicators(PostDetailActivity.this);
                            commentsRecyclerView.removeCallbacks(this);
                        }
                    });
                }
            }
        });

        saveIcon = (ImageView) findViewById(R.id.imageview_feed_post_save);
        commentSuggestions = (CommentSuggestionsLayout) findViewById(R.id.comment_suggestion_layout);
        // Close hides the popup. A tap on a suggestion posts its text at once with no image and
        // tags the comment's source as a post suggestion.
        commentSuggestions.setCommentSuggestionListener(new CommentSuggestionsLayout.CommentSuggestionListener() {
            @Override
            public void close() {
                showCommentSuggestions(false);
            }

            @Override
            public void onSuggestionClick(String text) {
                commentSource = "POST_COMMENT_SUGGESTION";
                submitComment(text, "");
                FenrozaApp.trackEventWithLabel("POST_DETAILS", "SUGGESTED_COMMENT", text);
            }
        });

        // Only enqueues the request; the views assigned below are in place by the time its
        // response is handled.
        loadPost(true);

        commentEditText = (EmojiconEditText) findViewById(R.id.emojicon_edit_text);
        commentEditText.setAnchorView(postFooter);
        View decorView = getWindow().getDecorView();
        KeyboardHelper keyboardHelper = new KeyboardHelper(this, decorView);
        keyboardHelper.setup();
        keyboardHelper.attachSwitchButton(commentEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));

        commentEditText.clearFocus();
        // The filter caps the raw text length at characterLimit, matching the counter in
        // updateCommentFooter.
        commentEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(characterLimit)
        });

        // Opens the keyboard when the intent extra asked for it.
        if (showKeyboardOnOpen) {
            showKeyboard(commentEditText);
        }

        // The mention handlers call back into the activity, which fetches candidates through
        // fetchMentions.
        commentEditText.setMentionDetectCallback(new MentionDetectHandler(this));

        commentEditText.setOnListScrollListener(new MentionListScrollHandler(this));
        commentEditText.setOnTouchListener(CommentTouchListener.INSTANCE);

        charLimitInfo = (TextView) findViewById(R.id.char_limit_info);
        View cFooterActive = findViewById(R.id.c_footer_active);
        View cFooterNormal = findViewById(R.id.c_footer_normal);

        // Set up keyboard listener.
        KeyboardStateListener keyboardListener = new KeyboardStateListener(this, cFooterActive, cFooterNormal);

        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(
                this, decorView, keyboardListener);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityListener);

        sendButton = (ImageView) findViewById(R.id.comment_action_send);
        // updateCommentFooter sets the send state and counter but also shows the active footer and
        // hides the normal one, so the active footer is hidden again right after.
        updateCommentFooter();
        cFooterActive.setVisibility(View.GONE);

        commentEditText.addTextChangedListener(new CommentTextWatcher(this));

        // onResume runs after this and calls setCommentsEnabled, which replaces this listener for
        // every user.
        sendButton.setOnClickListener(new SendClickListener(this));

        setupSwipeBack();

        // Example: if 12 dp is 36 px on a 1080 px wide screen, the width is 1080 - 97.2 = 982.8,
        // cut to 982 by the int cast.
        int mentionDropdownOffset = AppUtils.dpToPx(getResources(), 12);
        int mentionDropdownWidth = (int) (AppUtils.getScreenWidth() - mentionDropdownOffset * 2.7);

        ListPopupWindow listPopupWindow = commentEditText.getPopupWindow();
        // The dropdown lists at most four mentions and is anchored to a dedicated view instead of
        // the text field.
        commentEditText.setMaxMentionsDisplayInList(4);
        listPopupWindow.setHorizontalOffset(mentionDropdownOffset);
        listPopupWindow.setWidth(mentionDropdownWidth);

        int customAnchor = R.id.popup_anchor;
        listPopupWindow.setAnchorView(findViewById(customAnchor));

        imageUpload.setOnClickListener(new ImageUploadClickListener(this));
        gifUpload.setOnClickListener(new GifUploadClickListener(this));

    }

    /**
     * Runs on every return to the screen: guests get the composer locked and other users get the
     * working listeners, which undoes a lock set by loadPost or onStatusChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCommentsEnabled(UserPrefs.isGuestUser());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removes a pending like hint so it does not run while the screen is stopped.
        Handler handler = likeHintHandler;
        if (handler != null) {
            handler.removeCallbacks(likeHintRunnable);
        }
    }

    /**
     * A status equal to the localised closed label locks the composer, and any other status
     * unlocks it.
     */
    @Override
    public void onStatusChanged(String status) {
        String closed = getString(R.string.complaint_status_closed);
        if (closed.equals(status)) {
            // A closed complaint takes no more comments.
            setCommentsEnabled(true);

        } else {
            setCommentsEnabled(false);
        }
    }
}
