/*
 * Shows one program: it plays the program's video in the player view, puts the program info at the
 * top of a paged comment list and lets the user write, edit, reply to and attach images or GIFs to
 * comments. Data flows from loadProgramDetails through callbacks into onProgramLoaded, which calls
 * resetState and then bindProgram, which rebuilds the adapter and calls loadComments for the first
 * page. The page counters, the isSending flag, the edit fields and uploadedImageUrl are shared
 * state that the callbacks read and change. The player is paused, resumed, released or moved into
 * picture-in-picture as the activity lifecycle, back presses and device orientation change.
 */
package com.fenroza.app.features.live.streaming;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.drawer.BaseActivity;
import app.drawer.KeyboardVisibilityListener;
import com.community.app.databinding.ProgramDetailBinding;
import app.view.listeners.events.live.streaming.pip.PipCloseEvent;
import com.community.app.models.ProgramModel;
import app.network.interceptor.ApiCallback;
import com.community.app.sharing.SharePopupHelper;
import com.community.app.ui.live.program.CommentBarClickListener;
import com.community.app.ui.live.program.CommentBoxClickListener;
import com.community.app.ui.live.program.CommentTextWatcher;
import com.community.app.ui.live.program.CommentsAdapterListener;
import com.community.app.ui.live.program.CommentsDisabledClickListener;
import com.community.app.ui.live.program.CreateCommentCallback;
import com.community.app.ui.live.program.EditCommentCallback;
import com.community.app.ui.live.program.FooterStateCallback;
import com.community.app.ui.live.program.GestureListener;
import com.community.app.ui.live.program.HideTypingRunnable;
import com.community.app.ui.live.program.ListScrollListener;
import com.community.app.ui.live.program.LivePlayerListener;
import com.community.app.ui.live.program.LoadingPageListener;
import com.community.app.ui.live.program.MentionDetectCallback;
import com.community.app.ui.live.program.MentionsCallback;
import com.community.app.ui.live.program.NewCommentsClickListener;
import com.community.app.ui.live.program.NewCommentsFadeListener;
import com.community.app.ui.live.program.NoOpTouchListener;
import app.main.core.features.media.player.PlayerHolder;
import com.community.app.ui.live.program.RecommendationCallback;
import com.community.app.ui.live.program.RecyclerTouchListener;
import com.community.app.ui.live.program.ScrollToLastCommentRunnable;
import com.community.app.ui.live.program.ScrollToPositionRunnable;
import com.community.app.ui.live.program.SendCommentClickListener;
import com.community.app.ui.live.program.ShowMoreListener;
import com.community.app.ui.live.program.ShowPreviousImageClickListener;
import com.community.app.ui.live.program.ShowPreviousTextClickListener;
import com.community.app.ui.live.program.SingleProgramCallback;
import com.community.app.ui.live.program.SuggestionAnimationListener;
import com.community.app.ui.live.program.ToolbarClickListener;
import com.community.app.ui.live.program.TypingFadeListener;
import app.features.postdetail.adapters.CommentsAdapter;
import app.shared.core.ui.posts.details.card.MediaPresenter;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import com.fenroza.app.custom.widgets.OrientationManager;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import com.esafirm.imagepicker.features.ImagePicker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.android.exoplayer2.SimpleExoPlayer;
import media.pip.PipModeNotifier;
import common.config.FeatureFlags;

import com.esafirm.imagepicker.model.Image;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.realtime.stream.LivePlayerView;
import com.fenroza.app.features.meetups.AddCaptionActivity;
import com.fenroza.app.features.posts.details.PostCommentFooterLayout;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;
import com.fenroza.app.network.ServiceManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Besides its own click handling, it receives media-presenter callbacks and device orientation
 * changes, and registers for the latter only between onResume and onPause.
 */
public class ProgramDetailActivity extends BaseActivity implements
        View.OnClickListener,
        MediaPresenter.Listener,
        OrientationManager.OrientationListener {

    /**
     * Intent extra key for the live flag; readIntentExtras reads it, and false is assumed when it
     * is absent.
     */
    public static final String IS_LIVE = "IS_LIVE_PROGRAM";
    private static final String PROGRAM_ID = "PROGRAM_ID";
    /**
     * Value that resetState writes to pageCount, so that loadComments works out the page total
     * again on the next response.
     */
    public static final int DEFAULT_ZERO = 0;
    private static final String ARG_MEDIA_CAPTION = "ARG_MEDIA_CAPTION";
    private static final String ARG_POST_URI = "ARG_POST_URI";
    public ImageView sendButton;
    public String programId;
    public CommentsAdapter commentAdapter;
    public PostCommentFooterLayout commentFooter;
    public ShowMoreCommentsFooter showMoreFooter;
    public View topLinkView;
    public View postDetailFooter;
    public View commentCountView;
    public ImageView savePostIcon;
    public GestureDetector gestureDetector;
    public EmojiconEditText emojiconEditText;
    public ImageView sharePostIcon;
    public boolean isLiveProgram;
    public ProgramInfoView programInfoView;
    public JsonObject pendingJsonFirst;
    public String pendingStringFirst;
    public JsonObject pendingJsonSecond;
    public String pendingStringSecond;
    public ProgramDetailBinding binding;
    /**
     * Upper bound on a comment's length, read once from preferences with 300 as the default.
     * onCreate applies it as an input filter, and updateCharCounter checks the trimmed text
     * against it.
     */
    public int characterLimit = UserPrefs.prefs.getInt("character_limit_post_comment", 300);
    public boolean commentsEnabled = true;
    /**
     * Smallest and largest comment pages held by the adapter; both 0 means nothing is loaded yet.
     * loadComments uses them to decide whether a page is appended or merged, and
     * onLoadMoreComments asks for maxLoadedPage + 1.
     */
    public int maxLoadedPage = 0, minLoadedPage = 0;
    /**
     * pageCount is worked out from commentCount on the first response that arrives while it is 0;
     * commentCount comes from the bound program.
     */
    public int pageCount, commentCount;
    public TextView charLimitText;
    public LoadingPage loadingPage;
    public ProgramModel programModel;
    public View newCommentsView, typingIndicatorView;

    /**
     * Uploaded image url
     */
    public String uploadedImageUrl = "";
    /**
     * Sent with a new comment as the id it replies to; the empty string means a top-level comment,
     * and resetCommentInput clears it.
     */
    public String replyTarget = "";
    /**
     * First page requested by bindProgram, with reset set to true.
     */
    public int initialPage = 1;

    /**
     * Set when a response holds no comments and cleared when one holds any.
     */
    public boolean hasNoComments = false;
    /**
     * Set when this activity pauses the player, so that onResume plays it again only when the
     * pause came from here.
     */
    public boolean wasPlayerPaused;
    public Handler handler;
    public View previousLinkView;
    /**
     * A one-shot request: the next loadComments response without a target id scrolls to the last
     * item and clears this flag.
     */
    public boolean scrollToEndPending = false;
    public String commentId;
    /**
     * Guards postComment against a second send while a request is in flight; onCommentPosted
     * clears it.
     */
    public boolean isSending = false;
    /**
     * Adapter position of the comment being edited, or -1 when a new comment is being written;
     * postComment takes the edit path only when this and commentId are both set.
     */
    public int editingPosition = -1;
    /**
     * Does nothing until something replaces it; onStop removes it from handler when handler
     * exists.
     */
    public Runnable scrollRunnable = () -> { };
    /**
     * Built lazily by enterPipMode and then reused for each later entry into picture-in-picture.
     */
    public PictureInPictureParams.Builder pipParamsBuilder;

    /**
     * Used only to debounce orientation changes; onOrientationChanged clears every pending message
     * on it.
     */
    public Handler mainHandler = new Handler();
    public CharSequence pendingText;
    public Runnable hideTypingRunnable;

    /**
     * Looks up the current user's id from preferences and discards the result.
     */
    public ProgramDetailActivity() {
        UserPrefs.getUserInfoMap().get("id").toString();
    }

    /**
     * Starts the screen for a program id and marks it as not live.
     */
    public static void startProgramDetail(Context context, String programId) {
        Intent intent = new Intent(context, ProgramDetailActivity.class);
        intent.putExtra(PROGRAM_ID, programId);
        intent.putExtra(IS_LIVE, false);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with the id in extras and the Uri as intent data. readIntentExtras falls
     * back to the Uri's program_id parameter when the id is empty, and the live flag defaults to
     * false.
     */
    public static void startProgramDetailFromUri(Context context, String programId, Uri uri) {
        Bundle args = new Bundle();
        args.putString(ProgramDetailActivity.PROGRAM_ID, programId);
        Intent intent = new Intent(context, ProgramDetailActivity.class);
        intent.setData(uri);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Asks for mention suggestions matching the typed query, from the given offset, and hands them
     * to MentionsCallback. Nothing is requested while comments are disabled.
     */
    public static void loadMentions(ProgramDetailActivity fragment, int offset, CharSequence query) {
        if (fragment.commentsEnabled) {
            ServiceManager.api.getMentions(fragment.programId, offset, "POST", query).enqueue(new MentionsCallback(fragment));
        }
    }

    /**
     * Runs once a comment has been saved: it leaves edit mode, clears the input, swaps the
     * progress view back for the send button and releases the isSending guard. The list position
     * adds the adapter's header count, so comment 0 with two headers scrolls to item 2.
     */
    public static void onCommentPosted(ProgramDetailActivity fragment, int position) {
        fragment.editingPosition = -1;
        fragment.commentId = null;
        fragment.resetCommentInput();
        fragment.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        fragment.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        fragment.isSending = false;
        fragment.binding.commentsList.smoothScrollToPosition(position + fragment.commentAdapter.getHeaderCount());
    }

    /**
     * Brings back the new-comments and typing indicators. Pending hide runnables are removed from
     * both views first, so an earlier scheduled hide cannot fade them out again straight away.
     */
    public static void fadeInOverlays(ProgramDetailActivity fragment) {
        if (fragment.hideTypingRunnable != null) {
            fragment.newCommentsView.removeCallbacks(fragment.hideTypingRunnable);
            fragment.typingIndicatorView.removeCallbacks(fragment.hideTypingRunnable);
        }
        // Only a view that is fully transparent is animated, so a view that is already visible or
        // mid-fade is left alone; each fade takes 200 ms from alpha 0 to 1.
        if (0f == fragment.newCommentsView.getAlpha()) {
            ValueAnimator newCommentsAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
            newCommentsAnimator.setInterpolator(new LinearInterpolator());
            newCommentsAnimator.addUpdateListener(new NewCommentsFadeListener(fragment));
            newCommentsAnimator.start();
        }

        if (0f == fragment.typingIndicatorView.getAlpha()) {
            ValueAnimator typingIndicatorAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
            typingIndicatorAnimator.setInterpolator(new LinearInterpolator());
            typingIndicatorAnimator.addUpdateListener(new TypingFadeListener(fragment));
            typingIndicatorAnimator.start();
        }
    }

    /**
     * Inflates the comment-count header only once, without a parent, so the adapter can add and
     * remove the same view; callers use getParent to tell whether it is currently shown.
     */
    public static View getCommentCountView(ProgramDetailActivity fragment) {
        if (fragment.commentCountView == null) {
            fragment.commentCountView = LayoutInflater.from(fragment).inflate(R.layout.layout_comment_count, null, false);
        }
        return fragment.commentCountView;
    }

    /**
     * Shows a program. The video starts with its controls hidden, but only when the program has a
     * video URL. The comment adapter is created on the first call and reset on later ones, with
     * the info view as its first header. Then comments start loading from initialPage with reset
     * set, so the list starts empty.
     */
    public final void bindProgram(ProgramModel program) {
        if (program.hasVideoUrl()) {
            binding.player.setVideoUrl(program.getStreamingResolutionModel(), program.getVideoUrl());
            binding.player.setMediaTitleForFullScreen(program.getTitle());
            binding.player.setPlayerControlsVisibility(false);
            binding.player.play();
        }

        programInfoView.bindProgram(program);
        commentCount = program.getNumComments();
        if (commentAdapter == null) {
            commentAdapter = new CommentsAdapter(this, new JsonArray(), programId, null, true, new CommentsAdapterListener(this));
        } else {
            // Views still attached from an earlier program are detached first, and only if they
            // have a parent, so that one view is never added twice.
            if (commentCountView != null && commentCountView.getParent() != null) {
                commentAdapter.removeHeader(commentCountView);
            }
            if (commentFooter != null && commentFooter.getParent() != null) {
                commentAdapter.removeFooter(commentFooter);
            }
            if (noCommentsFooter != null && noCommentsFooter.getParent() != null) {
                commentAdapter.removeFooter(noCommentsFooter);
            }
            commentAdapter.programId = programId;
            commentAdapter.parentId = null;
        }
        commentAdapter.comments = new JsonArray();
        commentAdapter.secondaryComments = new JsonArray();
        commentAdapter.notifyDataSetChanged();
        commentAdapter.contentType = "PROGRAM";
        commentAdapter.addHeader(programInfoView);
        // The item animator is removed, so the bulk notifyDataSetChanged updates that paging makes
        // redraw at once without animation.
        binding.commentsList.setItemAnimator(null);
        binding.commentsList.setAdapter(commentAdapter);
        loadComments(initialPage, null, true);
    }

    /**
     * Switches the composer between disabled and enabled. When disabled, the footer, field, send
     * button, comment bar and box all route taps to one CommentsDisabledClickListener, and the
     * keyboard switch and field are dimmed to half alpha. Guests see the ordinary hint instead of
     * the turned-off message. When enabled, the send button gets a listener that posts the typed
     * text with no attachment, which replaces the one set in onCreate, since onResume always calls
     * this method.
     */
    public final void updateCommentInputState(boolean commentsDisabled) {
        if (commentsDisabled) {
            CommentsDisabledClickListener lis = new CommentsDisabledClickListener(this);
            View footer = findViewById(R.id.post_detail_footer);
            footer.setClickable(true);
            footer.setOnClickListener(lis);
            findViewById(R.id.keyboard_switch_action).setEnabled(false);
            findViewById(R.id.keyboard_switch_action).setAlpha(0.5f);
            emojiconEditText.setOnClickListener(lis);
            emojiconEditText.setFocusableInTouchMode(false);
            emojiconEditText.clearFocus();
            emojiconEditText.setAlpha(0.5f);
            sendButton.setOnClickListener(lis);
            emojiconEditText.setHint(getString(UserPrefs.isGuestUser() ? R.string.reco_comment_hint : R.string.comments_have_been_turned_off));
            // Any text already typed is dropped, so a disabled composer cannot keep content that
            // could be sent later.
            resetCommentInput();
            binding.commentBar.setOnClickListener(lis);
            binding.commentBox.setOnClickListener(lis);
        } else {
            View footer = findViewById(R.id.post_detail_footer);
            footer.setClickable(false);
            footer.setOnClickListener(null);
            findViewById(R.id.keyboard_switch_action).setAlpha(1);
            findViewById(R.id.keyboard_switch_action).setEnabled(true);
            emojiconEditText.setOnClickListener(null);
            emojiconEditText.setFocusableInTouchMode(true);
            emojiconEditText.setAlpha(1);
            emojiconEditText.setHint(R.string.reco_comment_hint);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = emojiconEditText.getText().toString();
                    postComment(text, "");
                }
            });
            setFooterClickListeners();
        }
    }

    /**
     * Waits until orientation readings have been steady for 500 ms before switching layout: each
     * new reading cancels the pending one. A reading of 90 or 270 degrees means landscape, and any
     * other value means portrait.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isLandscape = orientation == 90 || orientation == 270;
                applyFullscreenLayout(isLandscape, true);
            }
        }, 500);
    }

    /**
     * Fullscreen hides the header and footer bars and tells the player to go fullscreen; leaving
     * it restores both bars. The requested orientation is locked to landscape or portrait only
     * when changeOrientation is true.
     */
    public void applyFullscreenLayout(boolean isFullscreen, boolean changeOrientation) {
        if (isFullscreen) {
            if (changeOrientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            binding.player.setFullscreen(true);
            binding.footerBar.setVisibility(View.GONE);
            binding.headerBar.setVisibility(View.GONE);
        } else {
            if (changeOrientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            binding.player.setFullscreen(false);
            binding.footerBar.setVisibility(View.VISIBLE);
            binding.headerBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the picture-in-picture feature check fails or below API 26. Otherwise the
     * window's aspect ratio is the player's current pixel size, so a 1080 by 608 player gives
     * 1080:608.
     */
    public final void enterPipMode() {
        if (!FeatureFlags.isPipAvailable(this)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Rational aspectRatio = new Rational(binding.player.getWidth(), binding.player.getHeight());
            if (pipParamsBuilder == null) {
                pipParamsBuilder = new PictureInPictureParams.Builder();
            }
            enterPictureInPictureMode(pipParamsBuilder.setAspectRatio(aspectRatio).build());
        }
    }

    /**
     * Load comments from API
     *
     * @param page     Number of page to load
     * @param targetId Optional. If provided, the list is scrolled to this comment once loaded.
     * @param reset    Whether current comments should be cleared.
     */
    public void loadComments(int page, String targetId, boolean reset) {
        Call<JsonElement> c = ServiceManager.api.getProgramComments(programId, page);
        c.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object body, Response rawResponse) {
                JsonElement response = (JsonElement) body;
                JsonObject result = response.getAsJsonObject();
                if (!ServiceManager.isSuccess(response, rawResponse)) {
                    return;
                }
                // The page number in the body is used from here on instead of the requested one,
                // and it decides how the comments are merged and which page bounds change.
                int page = result.getAsJsonPrimitive("page").getAsInt();
                JsonArray comments = result.getAsJsonArray("comments");

                // The count header is shown as soon as a page holds comments, and never added
                // twice.
                if (getCommentCountView(ProgramDetailActivity.this).getParent() == null
                        && comments.size() > 0) {
                    commentAdapter.addHeader(getCommentCountView(ProgramDetailActivity.this));
                }
                // Rounds up to pages of ten: 25 comments give 25 / 10 + 1 = 3 pages, and 30 give
                // exactly 3. With 0 comments pageCount stays 0, so the sum is done again on the
                // next response.
                if (pageCount == 0) {
                    if (commentCount % 10 != 0) {
                        pageCount = (commentCount / 10) + 1;
                    } else {
                        pageCount = (commentCount / 10);
                    }
                }

                boolean hasPreviousPage = result.getAsJsonPrimitive("has_next_page").getAsBoolean();
                // Check if should show top link
                if (previousLinkView == null) {
                    previousLinkView = LayoutInflater.from(ProgramDetailActivity.this).inflate(R.layout.show_previous_link, binding.commentsList, false);
                    previousLinkView.setBackgroundColor(getResources().getColor(R.color.white));
                    View showPreviousImg = previousLinkView.findViewById(R.id.imageView40);
                    View showPreviousText = previousLinkView.findViewById(R.id.textView22);
                    showPreviousImg.setOnClickListener(new ShowPreviousImageClickListener(ProgramDetailActivity.this));
                    showPreviousText.setOnClickListener(new ShowPreviousTextClickListener(ProgramDetailActivity.this));
                }
                if (hasPreviousPage) {
                    if (previousLinkView.getParent() == null) {
                        commentAdapter.addHeader(previousLinkView);
                    }
                } else {
                    commentAdapter.removeHeader(previousLinkView);
                }
                // Check if should show bottom footers
                if (page == 1 || minLoadedPage == 1) {
                    commentAdapter.addFooter(commentFooter);
                    commentAdapter.removeFooter(showMoreFooter);
                    if (commentCount > 0) {
                        commentFooter.setNoMoreCommentsMessage(R.string.no_more_comments);
                    } else {
                        commentFooter.setNoMoreCommentsMessage("");
                    }
                } else {
                    commentAdapter.removeFooter(commentFooter);
                    commentAdapter.addFooter(showMoreFooter);
                    // With 3 pages in all, only page 2 offers the load-latest action; on other
                    // pages the load-next and load-latest actions are hidden.
                    if (page == pageCount - 1) {
                        showMoreFooter.setLoadLatestVisible(true);
                    } else {
                        showMoreFooter.setLoadNextVisible(false);
                        showMoreFooter.setLoadLatestVisible(false);
                    }
                }
                if (comments.size() == 0) {
                    updateNoCommentsFooter(true);
                }

                if (comments.size() == 0 && !hasNoComments) {
                    hasNoComments = true;
                } else if (comments.size() > 0) {
                    hasNoComments = false;
                }

                // Clearing happens before the merge below, so a reset load leaves only this
                // response's comments.
                if (reset) {
                    commentAdapter.clearComments();
                }

                // Set comments to adapter
                if (page > maxLoadedPage) { // Load new page comments
                    commentAdapter.appendComments(comments);
                } else if (page < minLoadedPage) { // Add comments of an earlier page
                    // Comments from an earlier page are added to the end of the backing array
                    // followed by a full refresh; a page that lies within the loaded range is
                    // added nowhere.
                    commentAdapter.comments.addAll(comments);
                    commentAdapter.notifyDataSetChanged();
                }
                updateCommentCountText();

                // Scroll to target comment, if any.
                if (targetId != null) {
                    int position = commentAdapter.findCommentPosition(targetId);
                    if (position >= 0) {
                        binding.commentsList.post(new ScrollToPositionRunnable(ProgramDetailActivity.this, position));
                    }
                } else {
                    // With no target, the pending scroll-to-end request is handled here and
                    // cleared, so it runs once; the last position is the adapter's total count
                    // minus one.
                    if (scrollToEndPending) {
                        scrollToEndPending = false;
                        int position = commentAdapter.getTotalCount() - 1;
                        binding.commentsList.post(new ScrollToLastCommentRunnable(ProgramDetailActivity.this, position));
                    }
                }
                if (commentCount > 0) {
                    commentFooter.setNoMoreCommentsMessage(R.string.no_more_comments);
                } else {
                    commentFooter.setNoMoreCommentsMessage("");
                }
                // Track the range of loaded pages
                if (minLoadedPage == 0 && maxLoadedPage == 0) {
                    maxLoadedPage = page;
                    minLoadedPage = page;
                } else if (page > maxLoadedPage) {
                    maxLoadedPage = page;
                } else if (page < minLoadedPage) {
                    minLoadedPage = page;
                }
            }
        });
    }

    /**
     * Shows the adapter's loading row and asks for the page after the highest one loaded, keeping
     * the comments already shown.
     */
    @Override
    public void onLoadMoreComments() {
        commentAdapter.showLoading();
        loadComments(maxLoadedPage + 1, null, false);
    }

    /**
     * Starts two independent requests. The program arrives through SingleProgramCallback, and
     * recommendations through RecommendationCallback; their order of arrival is not fixed.
     */
    public final void loadProgramDetails() {
        // Load program info
        Call<JsonElement> call = ServiceManager.api.getSingleProgram(programId);
        call.enqueue(new SingleProgramCallback(this));

        // Load recommendations
        ServiceManager.api.getProgramRecommendation(programId).enqueue(new RecommendationCallback(this));
    }

    /**
     * Reads the id and live flag from extras. If the id is missing or empty, it tries the
     * program_id query parameter of the given intent's Uri. A missing Uri leaves programId as it was.
     */
    public final void readIntentExtras(Intent intent) {
        // The live flag is overwritten on each call, so a new intent without the extra turns it
        // back to false.
        Bundle bundle = intent.getExtras();
        programId = bundle.getString(PROGRAM_ID, "");
        isLiveProgram = bundle.getBoolean(IS_LIVE, false);
        if (TextUtils.isEmpty(programId)) {
            try {
                // With no Uri, getData returns null and the NullPointerException is swallowed, so
                // programId stays empty.
                programId = intent.getData().getQueryParameter("program_id");
            } catch (NullPointerException e) {
            }
        }
    }

    public final void onLikeClick() {
        throw null;
    }

    /**
     * Shows the loading page and sets both page bounds and the page total back to zero, so the
     * next comment response is treated as the first. It then releases the shared player and
     * empties the adapter before a program is bound again.
     */
    public final void resetState() {
        loadingPage.startLoading();
        // Reset paginations
        pageCount = DEFAULT_ZERO;
        maxLoadedPage = 0;
        minLoadedPage = 0;

        PlayerHolder holder = PlayerHolder.getInstance();
        SimpleExoPlayer player = holder.player;
        // The shared player in PlayerHolder is passed to release() and the holder is cleared, so it no
        // longer points to that player.
        if (player != null) {
            player.release();
            holder.player = null;
        }

        // Reset comments state
        if (commentAdapter != null) {
            commentAdapter.clearComments();
            commentAdapter.notifyDataSetChanged();
        }
        binding.player.setSource(LivePlayerView.Source.PROGRAM);
    }

    /**
     * Posts the text, or edits it when an edit is under way. The call returns early if a send is
     * in flight, or if the text is blank and there is no attachment URL. Mentions are sent as JSON
     * from the field. The send button is hidden behind a progress view until a callback restores
     * it, and the suggestion row slides away.
     */
    public final void postComment(String text, String url) {
        if (isSending) return;
        if (text.trim().length() == 0 && TextUtils.isEmpty(url)) {
            return;
        }
        int position;
        Call<JsonElement> call;
        isSending = true;
        // Edit mode needs both commentId and editingPosition; the edit call sends an empty
        // attachment and no reply target.
        if (commentId != null && editingPosition != -1) {
            position = editingPosition;
            // Update program comment
            call = ServiceManager.api.editProgramComment(
                    commentId,
                    text,
                    "",
                    new Gson().toJson(emojiconEditText.getMentions()),
                    UserPrefs.getCommunityName(),
                    UserPrefs.isFbPostAccessGranted());
            call.enqueue(new EditCommentCallback(this, position));
        } else {
            ((FenrozaApp) getApplication()).getTracker()
                    .send(new HitBuilders.EventBuilder()
                            .set("&ec", "POST_DETAILS")
                            .set("&ea", "CREATED_COMMENT")
                            .build());
            // Post program comment
            FenrozaApp.logAppEvent(getApplicationContext(), "Write Comment");
            call = ServiceManager.api.createProgramComment(
                    programId,
                    text,
                    url,
                    new Gson().toJson(emojiconEditText.getMentions()),
                    UserPrefs.getCommunityName(),
                    UserPrefs.isFbPostAccessGranted(),
                    replyTarget);
            call.enqueue(new CreateCommentCallback(this));
        }
        findViewById(R.id.c_footer_active).setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        FenrozaLoaderView glv = findViewById(R.id.done_progress_bar);
        glv.setVisibility(View.VISIBLE);
        glv.animate().alpha(1f);
        updateCharCounter();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.layout_slide_down);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        findViewById(R.id.comment_suggestion_ll).startAnimation(animation);
        animation.setAnimationListener(new SuggestionAnimationListener(this));
    }

    /**
     * Turns the program JSON into a model and takes its id as the current programId, which may
     * replace the id read from the intent. It then resets state, binds the program and asks for
     * recommendations again for that id.
     */
    public void onProgramLoaded(JsonObject jsonObject) {
        programModel = new Gson().fromJson(jsonObject, ProgramModel.class);
        programId = programModel.getStringId();
        resetState();
        bindProgram(programModel);
        ServiceManager.api.getProgramRecommendation(programId).enqueue(new RecommendationCallback(this));
    }

    /**
     * Used on start-up and when comments are turned back on, to put back the normal bar and box
     * listeners after the disabled state replaced them.
     */
    public final void setFooterClickListeners() {
        binding.commentBar.setOnClickListener(new CommentBarClickListener(this));
        binding.commentBox.setOnClickListener(new CommentBoxClickListener(this));
    }

    /**
     * Combines the given animation at 200 ms with a 1000 ms fade-in. AnimationSet(false) keeps
     * each child's own interpolator. The set is attached to the view with setAnimation rather than
     * startAnimation.
     */
    public void playEntranceAnimation(final int animId) {
        Animation animation = AnimationUtils.loadAnimation(this, animId);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeInAnimation);
        animationSet.addAnimation(animation);
        binding.animatedView.setAnimation(animationSet);
    }

    /**
     * Created lazily by updateNoCommentsFooter; bindProgram detaches it when a new program is
     * bound.
     */
    public PostCommentFooterLayout noCommentsFooter;

    /**
     * Adds or removes the no-comments footer. The parent checks make repeated calls with the same
     * flag do nothing.
     */
    public final void updateNoCommentsFooter(boolean showFooter) {
        if (noCommentsFooter == null) {
            noCommentsFooter = new PostCommentFooterLayout(this);
            noCommentsFooter.setNoMoreCommentsMessage(getString(R.string.no_comments_to_show));
        }

        if (showFooter) {
            if (noCommentsFooter.getParent() == null) {
                commentAdapter.addFooter(noCommentsFooter);
            }
        } else {
            if (noCommentsFooter.getParent() != null) {
                commentAdapter.removeFooter(noCommentsFooter);
            }
        }
    }

    /**
     * Shows the active footer and sets the send button and remaining-count label from the trimmed
     * text length, so text that is only spaces counts as 0 and disables sending. Within the limit
     * the button takes theme colors, and hitting the limit exactly shows a toast. Above it the
     * label turns red and the button is disabled. The label shows limit minus count, so 310
     * characters against 300 shows -10.
     */
    public final void updateCharCounter() {
        View active = findViewById(R.id.c_footer_active);
        View normal = findViewById(R.id.c_footer_normal);
        active.setVisibility(View.VISIBLE);
        normal.setVisibility(View.GONE);

        int charCount = emojiconEditText.getText().toString().trim().length();
        if (charCount <= 0) {
            charLimitText.setTextColor(Color.parseColor("#ff888888"));
            sendButton.setEnabled(false);
            Drawable d = sendButton.getBackground();
            d.setTint(Color.parseColor("#CACACA"));
            sendButton.setBackground(d);
            sendButton.setColorFilter(Color.WHITE);
        } else if (charCount <= characterLimit) {
            charLimitText.setTextColor(Color.parseColor("#ff888888"));
            sendButton.setEnabled(true);

            int bgColor = ThemeColors.getThemeColor(3);
            int iconColor = ThemeColors.getThemeColor(4);
            Drawable d = sendButton.getBackground();
            d.setTint(bgColor);
            sendButton.setBackground(d);
            sendButton.setColorFilter(iconColor);
            if (charCount == characterLimit) {
                FenrozaApp.showShortToast(ProgramDetailActivity.this, "Max characters limit reached!");
            }
        } else {
            charLimitText.setTextColor(Color.RED);
            sendButton.setEnabled(false);
            Drawable d = sendButton.getBackground();
            d.setTint(Color.parseColor("#CACACA"));
            sendButton.setBackground(d);
            sendButton.setColorFilter(Color.WHITE);
        }
        charLimitText.setText(String.valueOf(characterLimit - charCount));
    }

    /**
     * Returns early until the count header has been inflated. It also shows the no-comments footer
     * exactly when commentCount is 0.
     */
    public final void updateCommentCountText() {
        if (commentCountView == null) {
            return;
        }
        TextView commentCountText = commentCountView.findViewById(R.id.tv_comment_count);
        commentCountText.setText(String.format(getString(R.string.comment_count), commentCount));
        updateNoCommentsFooter(commentCount == 0);
    }

    /**
     * Uploads a local image or GIF and stores the returned image_url in uploadedImageUrl. When
     * forPost is true it then posts the comment with that URL; when false it only uploads early,
     * for the caption flow to use later.
     */
    public final void uploadImageComment(boolean forPost, String text, Uri source) {
        if (forPost) {
            // Show progressbar
            findViewById(R.id.c_footer_active).setVisibility(View.VISIBLE);
            findViewById(R.id.done_progress_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.comment_action_send).setVisibility(View.GONE);
        }
        String encodedImage = "";
        RequestBody requestFile;
        MultipartBody.Part image = null;
        File f = new File(source.getPath());
        // The extension is taken from the Uri string; only "gif" skips the base64 step, and any
        // other extension is resized and encoded as well as attached as a file.
        String extension = MimeTypeMap.getFileExtensionFromUrl(source.toString());
        if (extension.equals("gif")) {
            requestFile = RequestBody.create(MediaType.parse("video/*"), f);
            image = MultipartBody.Part.createFormData("gif", f.getName(), requestFile);
        } else {
            encodedImage = AppUtils.resizeImageToBase64(this, source);
            requestFile = RequestBody.create(MediaType.parse("image/*"), f);
            image = MultipartBody.Part.createFormData("gif", f.getName(), requestFile);
        }
        // The request carries the fixed type "POST", the base64 string, which stays empty for
        // GIFs, the extension and the file part.
        Call<JsonElement> call = ServiceManager.api.uploadImageString(
                ServiceManager.toRequestBody("POST"),
                ServiceManager.toRequestBody(encodedImage),
                ServiceManager.toRequestBody(extension),
                image);
        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object body, Response rawResponse) {
                JsonElement response = (JsonElement) body;
                if (ServiceManager.isSuccess(response, rawResponse)) {
                    // Upload success!
                    JsonObject obj = (JsonObject) response;
                    if (obj.has("image_url")) {
                        uploadedImageUrl = obj.get("image_url").getAsString();
                        if (forPost) {
                            postComment(text, uploadedImageUrl);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the global picture-in-picture flag before asking the platform;
     * onPictureInPictureModeChanged later sets it to the actual state.
     */
    @Override
    public boolean enterPictureInPictureMode(PictureInPictureParams params) {
        FeatureFlags.inPipMode = true;
        return super.enterPictureInPictureMode(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // A GIF choice brings back a remote URL, which is stored as the attachment and
                // passed to the caption screen with the current draft text.
                case 641:
                    String urlString = data.getStringExtra("GIF_URL");
                    uploadedImageUrl = urlString;
                    AddCaptionActivity.open(this, Uri.parse(urlString), emojiconEditText.getText().toString(), "");
                    break;
                // The caption result picks a source in order: a valid http(s) URL is posted as it
                // is, then an attachment already uploaded, and last an upload of the local Uri
                // followed by posting.
                case 15313:
                    String postCaption = data.getStringExtra(ARG_MEDIA_CAPTION);
                    Uri uri = data.getParcelableExtra(ARG_POST_URI);
                    if (uri != null) {
                        if (URLUtil.isValidUrl(uri.toString())
                                && AppUtils.isHttpUri(uri))
                            postComment(postCaption, uri.toString());
                        else if (!TextUtils.isEmpty(uploadedImageUrl)) { // already uploaded or selected gif
                            postComment(postCaption, uploadedImageUrl);
                        } else { // upload from local uri
                            uploadImageComment(true, postCaption, uri);
                        }
                    }
                    // fall through
                case 846:
                    // Reached from both the caption result and request code 846: the player is set
                    // back to the program source, and playback resumes unless the result says it
                    // was not playing.
                    binding.player.setSource(LivePlayerView.Source.PROGRAM);
                    boolean shouldPlay = data.getBooleanExtra("CURRENT_PLAYBACK_STATE", true);
                    if (shouldPlay) {
                        binding.player.play();
                    }
                    break;
            }
        }
        // The picker result is checked on its own, whatever the switch above matched.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null) {
                Uri uri = Uri.fromFile(new File(image.getPath()));
                // Permission counts as granted below API 23, when storage read access is held, or
                // when the Uri is not reported unreadable.
                boolean permissionGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        || !AppUtils.isUriUnreadable(this, uri);
                if (!permissionGranted) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
                // A stale attachment is cleared first, so a later caption result cannot post the
                // previous image while the new upload runs in the background.
                uploadedImageUrl = "";
                uploadImageComment(false, "", uri);
                if (permissionGranted) {
                    // Go straight to caption screen
                    AddCaptionActivity.open(this, uri, emojiconEditText.getText().toString(), "");
                }
            }
        }
    }

    /**
     * While the video is playing and picture-in-picture is available, Back shrinks the screen into
     * picture-in-picture instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (FeatureFlags.isPipAvailable(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && binding.player.isPlaying()) {
            enterPipMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imageview_feed_post_save:
                throw null;
            case R.id.like_click_view:
                onLikeClick();
                break;
            case R.id.share_post:
                throw null;
            // Hides the top link and scrolls the list to its first item on the next frame, once
            // layout is done.
            case R.id.post_details_top_link:
                topLinkView.setVisibility(View.GONE);
                binding.commentsList.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.commentsList.smoothScrollToPosition(0);
                        binding.commentsList.removeCallbacks(this);
                    }
                });
                break;
        }
    }

    /**
     * Set-up order matters. The intent is read before the info view gets the live flag. The field,
     * counter label and send button must exist before updateCharCounter runs. Program loading
     * starts last, once every view and listener is ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProgramDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras(getIntent());
        programInfoView = new ProgramInfoView(this);
        programInfoView.setIsLiveProgram(isLiveProgram);
        binding.commentsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentFooter = new PostCommentFooterLayout(this);
        commentFooter.setNoMoreCommentsMessage("Loading comments...");
        showMoreFooter = new ShowMoreCommentsFooter(this, new ShowMoreListener(this));
        topLinkView = findViewById(R.id.post_details_top_link);
        postDetailFooter = findViewById(R.id.post_detail_footer);
        sharePostIcon = findViewById(R.id.share_post);
        sharePostIcon.setVisibility(View.GONE);
        sharePostIcon.setOnClickListener(this);
        // The SDK is initialised before the share dialog is built.
        com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
        new com.facebook.share.widget.ShareDialog(this);
        topLinkView.setOnClickListener(this);
        binding.headerBar.setOnClickListener(new ToolbarClickListener(this));
        loadingPage = findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new LoadingPageListener(this));
        hideTypingRunnable = new HideTypingRunnable(this);
        newCommentsView = findViewById(R.id.linearlayout_new_comments);
        typingIndicatorView = findViewById(R.id.linearlayout_someone_typing);
        newCommentsView.setOnClickListener(new NewCommentsClickListener(this));
        savePostIcon = findViewById(R.id.imageview_feed_post_save);
        binding.player.setSource(LivePlayerView.Source.PROGRAM);
        binding.player.setLivePlayerViewListener(new LivePlayerListener(this));

        gestureDetector = new GestureDetector(this, new GestureListener(this));
        binding.commentsList.setOnTouchListener(new RecyclerTouchListener(this));
        emojiconEditText = findViewById(R.id.emojicon_edit_text);
        emojiconEditText.setAnchorView(postDetailFooter);
        View rootView = getWindow().getDecorView();
        KeyboardHelper helper = new KeyboardHelper(this, rootView);
        helper.setup();
        helper.attachSwitchButton(emojiconEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
        emojiconEditText.clearFocus();
        // The same character limit that updateCharCounter checks also limits typing here.
        emojiconEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(characterLimit)});
        emojiconEditText.setMentionDetectCallback(new MentionDetectCallback(this));
        emojiconEditText.setOnListScrollListener(new ListScrollListener(this));
        // NoOpTouchListener replaces the field's touch listener.
        emojiconEditText.setOnTouchListener(NoOpTouchListener.INSTANCE);
        charLimitText = findViewById(R.id.char_limit_info);
        View footerActive = findViewById(R.id.c_footer_active);
        View footerNormal = findViewById(R.id.c_footer_normal);
        FooterStateCallback stateCb = new FooterStateCallback(this, footerActive, footerNormal);
        KeyboardVisibilityListener visibilityListener = new KeyboardVisibilityListener(this, rootView, stateCb);
        // Keyboard show and hide events switch the footer between its active and normal layouts
        // through FooterStateCallback.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(visibilityListener);
        sendButton = findViewById(R.id.comment_action_send);
        updateCharCounter();
        // updateCharCounter showed the active footer as a side effect, so it is hidden again until
        // the user starts typing.
        footerActive.setVisibility(View.GONE);
        emojiconEditText.addTextChangedListener(new CommentTextWatcher(this));
        sendButton.setOnClickListener(new SendCommentClickListener(this));
        setupSuggestions();
        int leftOffset = AppUtils.dpToPx(getResources(), 12);
        int rightOffset = leftOffset;
        // The mentions popup spans the screen width less 2.7 offsets: at 36 px per offset on a
        // 1080 px screen that is 1080 - 97.2, which the int cast turns into 982.
        int width = (int) ((AppUtils.getScreenWidth() - (rightOffset * 2.7)));
        ListPopupWindow popupWindow = emojiconEditText.getPopupWindow();
        emojiconEditText.setMaxMentionsDisplayInList(4);
        popupWindow.setHorizontalOffset(leftOffset);
        popupWindow.setWidth(width);
        popupWindow.setAnchorView(findViewById(R.id.popup_anchor));
        setFooterClickListeners();
        new SharePopupHelper(this, binding.sharePopup);
        // The player's settings button is shown only for live programs.
        binding.player.exoSettingsButton.setVisibility(isLiveProgram ? View.VISIBLE : View.GONE);
        loadProgramDetails();

    }

    /**
     * Pauses the player and releases the shared instance, clearing the holder so no later screen
     * gets the released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.player.pause();
        PlayerHolder holder = PlayerHolder.getInstance();
        SimpleExoPlayer player = holder.player;
        if (player != null) {
            player.release();
            holder.player = null;
        }
    }

    /**
     * Reuses this instance for another program: the new extras are read, state is reset and
     * loading starts again. The info view's live flag is updated, since onCreate will not run
     * again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
        resetState();
        loadProgramDetails();
        if (programInfoView != null) {
            programInfoView.setIsLiveProgram(isLiveProgram);
        }
    }

    /**
     * In picture-in-picture on API 24 and up the video keeps playing; otherwise a playing video is
     * paused and marked for resuming. Orientation updates stop until the next onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (binding.player.isPlaying()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!isInPictureInPictureMode()) {
                    binding.player.pause();
                    wasPlayerPaused = true;
                }
            } else {
                binding.player.pause();
                wasPlayerPaused = true;
            }
        }
        OrientationManager.getInstance(this).unregisterListener(this);
    }

    /**
     * Controls stay hidden and the header bar is hidden while shrunk. The global flag and other
     * listeners are told about the new mode.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        binding.player.setPlayerControlsVisibility(false);
        binding.headerBar.setVisibility(isInPictureInPictureMode ? View.GONE : View.VISIBLE);
        FeatureFlags.inPipMode = isInPictureInPictureMode;
        PipModeNotifier.notifyPipModeChanged(isInPictureInPictureMode);
    }

    /**
     * Closes the screen when picture-in-picture is dismissed, unless the activity is already
     * destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPipClose(PipCloseEvent event) {
        if (!isDestroyed())
            finish();
    }

    /**
     * Guests always get the disabled composer. Playback resumes only if this activity paused it
     * and it is not already playing.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCommentInputState(UserPrefs.isGuestUser());
        if (wasPlayerPaused && !binding.player.isPlaying()) {
            binding.player.play();
            wasPlayerPaused = false;
        }
        OrientationManager.getInstance(this).registerListener(this);
    }

    /**
     * Always pauses the player and marks it for resuming, so returning to the screen restarts the
     * video.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(scrollRunnable);
        }
        binding.player.pause();
        wasPlayerPaused = true;
    }

    /**
     * Leaving by Home or a similar action tries picture-in-picture; enterPipMode decides whether
     * it can.
     */
    @Override
    public void onUserLeaveHint() {
        enterPipMode();
    }

    /**
     * A status equal to the closed-complaint string disables commenting, and any other status
     * enables it.
     */
    @Override
    public void onComplaintStatusChanged(String status) {
        if (getString(R.string.complaint_status_closed).equals(status)) {
            updateCommentInputState(true);
        } else {
            updateCommentInputState(false);
        }
    }

    /** Empties the comment field and its reply target, and puts the keyboard away. */
    @Override
    public void resetCommentInput() {
        if (emojiconEditText != null) {
            emojiconEditText.setText("");
        }
        replyTarget = "";
        super.resetCommentInput();
    }

    /**
     * Quick replies over the composer: a tap puts the reply in the comment field, ready to send.
     * They slide away once a comment has been sent.
     */
    public final void setupSuggestions() {
        android.view.ViewGroup suggestions = findViewById(R.id.comment_suggestion_ll);
        suggestions.removeAllViews();
        for (final String reply : getResources().getStringArray(R.array.program_quick_replies)) {
            TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.item_quick_reply, suggestions, false);
            chip.setText(reply);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserPrefs.isGuestUser() || !commentsEnabled) {
                        return;
                    }
                    // The reply replaces any draft, and the cursor moves to its end so the user
                    // can keep typing after it.
                    emojiconEditText.setText(reply);
                    emojiconEditText.setSelection(emojiconEditText.getText().length());
                    // Setting the text does not refresh the send button here, so the counter is
                    // updated by hand.
                    updateCharCounter();
                }
            });
            suggestions.addView(chip);
        }
    }
}
