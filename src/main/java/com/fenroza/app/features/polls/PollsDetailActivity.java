/*
 * Shows one poll with its paged comment thread and a comment composer. onCreate reads the poll id,
 * taking the p_id query parameter from the launch Uri or else the ARG_POLL_ID extra. It then wires
 * the list, footers, keyboard helpers and mention popup, and calls loadPollDetails. That call
 * binds the poll card, builds a fresh CommentsAdapter and starts loadComments. loadComments keeps
 * the loaded page range in minLoadedPage and maxLoadedPage, which the card's load-more and the
 * show-more footer read to pick the next page. The helper listeners are given this activity, and
 * its public fields hold the state they share with the static methods.
 */
package com.fenroza.app.features.polls;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawer.KeyboardVisibilityListener;
import app.drawer.SwipeBackActivity;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.features.postdetail.adapters.CommentsAdapter;
import com.app.core.features.polls.CommentActionListener;
import com.app.core.features.polls.CommentTextWatcher;
import com.app.core.features.polls.FooterStateTracker;
import com.app.core.features.polls.ListScrollCallback;
import com.app.core.features.polls.MentionDetectCallback;
import com.app.core.features.polls.MentionsCallback;
import com.app.core.features.polls.MenuOpenClickListener;
import com.app.core.features.polls.NewCommentsFadeListener;
import com.app.core.features.polls.PollMenuItemListener;
import com.app.core.features.polls.ScrollToCommentRunnable;
import com.app.core.features.polls.ScrollToLastRunnable;
import com.app.core.features.polls.SendClickListener;
import com.app.core.features.polls.SomeoneTypingFadeListener;
import app.meetups.model.ListResponseWrapper;
import com.app.core.model.Poll;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import helpers.BundleUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.facebook.FacebookSdk;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.posts.details.PostCommentFooterLayout;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;
import com.fenroza.app.network.ServiceManager;

import java.util.HashMap;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;

import retrofit2.Call;
import retrofit2.Response;

public class PollsDetailActivity extends SwipeBackActivity {
    /**
     * Replaced by each successful loadPollDetails and null before the first one, so the load-more
     * callbacks depend on the poll having loaded.
     */
    public CommentsAdapter commentsAdapter;
    public PostCommentFooterLayout postCommentFooter;
    public View footerView;
    public ImageView sendButton;
    public String pollId;
    public RecyclerView commentsList;
    public boolean showKeyboardOnOpen = false;
    public String commentSource = "";
    public LoadingPage loadingPage;
    public ShowMoreCommentsFooter showMoreFooter;
    /**
     * Page handed to loadComments once the poll loads; the retry and activity-result paths set it
     * to 0 before reloading.
     */
    public int requestedPage = 1;
    /**
     * Set when a page comes back with no comments and cleared by any non-empty page.
     */
    public boolean emptyPageReached = false;
    // When set, the next loaded page scrolls to the last comment
    public boolean scrollToNewComment = false;
    /**
     * Cleared by onCommentSent, together with restoring the send button and hiding the progress
     * bar.
     */
    public boolean commentPending = false;
    /**
     * Taken from the poll's reported comment count; it drives totalPages and the footer message.
     */
    public int commentCount;
    public Poll poll;
    /**
     * Computed in loadComments only while it is still 0, as commentCount divided by 10 rounded up.
     */
    public int totalPages;

    // comment editmode
    public int editedCommentIndex = -1;

    public EmojiconEditText commentInput;
    public TextView charLimitInfo;
    /**
     * null means a top-level comment; onCommentSent resets it to null.
     */
    public String replyToCommentId = null;
    /**
     * Read from preferences when the activity is constructed, defaulting to 300, and compared with
     * the trimmed input length in updateCharCount.
     */
    public int characterLimit = UserPrefs.prefs.getInt("character_limit_post_comment", 300);
    /**
     * While false, fetchMentions sends no request.
     */
    public boolean mentionsEnabled = true;
    public PollDetailsCardView pollCardView;

    public static String bannedWordsText;
    public static String[] bannedWords;
    /**
     * Each lower-cased banned word maps to itself, so a lower-cased lookup tells whether a word is
     * in the list.
     */
    public static HashMap bannedWordMap = new HashMap();

    static {
        // Runs once when the class loads, so banned words saved to preferences later are not seen
        // by these fields for the rest of the process.
        bannedWordsText = UserPrefs.prefs.getString("KEY_BANNED_WORDS", "");
        bannedWords = bannedWordsText.split(",");
        for (String word : bannedWords) {
            bannedWordMap.put(word.toLowerCase(), word.toLowerCase());
        }
    }

    public CharSequence pendingInput;


    public View newCommentsView;
    public View someoneTypingView;


    /**
     * Passes the id only as the ARG_POLL_ID extra with no data Uri, so onCreate reads it through
     * its extras branch.
     */
    public static void launchPollDetail(Context context, String pollId, Uri postUri) {
        Bundle extras = BundleUtils.withString("ARG_POLL_ID", pollId);

        Intent intent = new Intent(context, PollsDetailActivity.class);
        intent.setData(null);
        intent.putExtras(extras);
        context.startActivity(intent);
    }


    @Override
    public void onSwipeBack() {
        onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 32 reloads, and the reload then asks for comment page
        // 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 32) {
            requestedPage = 0;
            loadPollDetails();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * Highest and lowest comment pages held by the adapter; both 0 means nothing is loaded yet,
     * and the first page response sets both.
     */
    public int maxLoadedPage = 0;
    public int minLoadedPage = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenrozaApp.logAppEvent(getApplicationContext(), "Open PD");
        setContentView(R.layout.activity_poll_detail);

        int color = ResourcesCompat.getColor(getResources(), R.color.backdrop_background, null);
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        // Slides the screen in from the bottom, matching the slide-out set in onBackPressed.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
        // Leave fullscreen mode so the status bar stays visible
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int statusBarColor = ResourcesCompat.getColor(getResources(), R.color.welcome_back_activity_status_barr_color, null);
        getWindow().setStatusBarColor(statusBarColor);


        RecyclerView.LayoutManager mLayoutManager;
        try {
            // With no data Uri, getData returns null and the call on it throws, so the catch reads
            // the id and flags from the extras instead; when a Uri is present the extras are never
            // read.
            Uri uri = getIntent().getData();
            pollId = uri.getQueryParameter("p_id");
        } catch (NullPointerException e) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pollId = extras.getString("ARG_POLL_ID");
                if (extras.containsKey("ARG_SHOW_KEYBOARD")) {
                    showKeyboardOnOpen = extras.getBoolean("ARG_SHOW_KEYBOARD");
                }
                if (extras.containsKey("ARG_COMMENT_SUGGESTION")) {
                    commentSource = extras.getString("ARG_COMMENT_SUGGESTION");
                    commentSource = "FEED_COMMENT_SUGGESTION";
                }
            }
        }
        commentsList = (RecyclerView) findViewById(R.id.postCommentsListView);
        mLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        commentsList.setLayoutManager(mLayoutManager);

        postCommentFooter = new PostCommentFooterLayout(this);
        // Placeholder until loadComments replaces it with the no-more-comments text or an empty
        // message.
        postCommentFooter.setNoMoreCommentsMessage("Loading comments…");

        showMoreFooter = new ShowMoreCommentsFooter(this, new ShowMoreCommentsFooter.CommentsFooterListener() {
            @Override
            public void onLoadNext() {
                // Asks for the page just below the lowest loaded; e.g. with pages 3–5 loaded it
                // requests 2, which loadComments adds to the backing array.
                commentsAdapter.showLoading();
                // Load previous page
                loadComments(minLoadedPage - 1, null, false);
            }

            @Override
            public void onLoadLatest() {
                // Refresh comments list
                minLoadedPage = 0;
                // Zeroing both bounds makes page 1 count as newer than the range, and replace=true
                // clears the old comments before that page is appended.
                maxLoadedPage = 0;
                commentsAdapter.showLoading();
                loadComments(1, null, true);
            }
        });
        commentsList.setBackgroundColor(Color.parseColor("#eaeaea"));
        pollCardView = new PollDetailsCardView(this) {
            @Override
            public void onLoadMore() {
                commentsAdapter.showLoading();
                // Asks for the page just above the highest loaded; e.g. with maxLoadedPage 2 it
                // requests 3, which loadComments appends through the adapter.
                loadComments(maxLoadedPage + 1, null, false);
            }
        };
        swipeView.setScrollChild(commentsList);
        footerView = findViewById(R.id.post_detail_footer);
        ImageView shareButton = (ImageView) findViewById(R.id.share_post);
        shareButton.setVisibility(View.GONE);
        FacebookSdk.sdkInitialize(getApplicationContext());
        new com.facebook.share.widget.ShareDialog(this);

        loadingPage = (LoadingPage) findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new LoadingPage.LoadingListener() {
            @Override
            public void onRetry() {
                // Retry reloads the poll and then requests comment page 0, the same as the
                // activity-result path.
                requestedPage = 0;
                loadPollDetails();
            }
        });

        // Hides both indicators and removes itself from both views' queues. It looks the views up
        // only when it runs, so creating it before they are found below works.
        hideIndicatorRunnable = new Runnable() {
            @Override
            public void run() {
                hideNewIndicators(PollsDetailActivity.this);
                newCommentsView.removeCallbacks(hideIndicatorRunnable);
                someoneTypingView.removeCallbacks(hideIndicatorRunnable);
            }
        };

        newCommentsView = findViewById(R.id.linearlayout_new_comments);
        someoneTypingView = findViewById(R.id.linearlayout_someone_typing);
        newCommentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentsList != null && commentsAdapter != null) {
                    // Posted to the list's queue so the scroll happens on a later pass, not inside
                    // the click.
                    commentsList.post(new Runnable() {
                        @Override
                        public void run() {
                            commentsList.scrollToPosition(commentsAdapter.getItemCount() - 1);
                            hideNewIndicators(PollsDetailActivity.this);
                            commentsList.removeCallbacks(this);
                        }
                    });
                }
            }
        });


        // Starts the asynchronous poll request; the comment input below is set up while it is in
        // flight.
        loadPollDetails();

        commentInput = findViewById(R.id.emojicon_edit_text);
        commentInput.setAnchorView(footerView);
        {
            /**
             *
             * KeyboardHelper will help to handle situations with emoji keyboard open and the
             * button clicked to close the emoji keyboard and open the default keyboard
             */
            View rootPanel = getWindow().getDecorView();
            KeyboardHelper keyboardHelper = new KeyboardHelper(this, rootPanel);
            keyboardHelper.setup();

            keyboardHelper.attachSwitchButton(commentInput, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
        }
        // Focus is cleared first, so the keyboard opens only when the ARG_SHOW_KEYBOARD extra
        // asked for it.
        commentInput.clearFocus();
        if (showKeyboardOnOpen) {
            showKeyboard(commentInput);
        }

        commentInput.setMentionDetectCallback(new MentionDetectCallback(this));
        commentInput.setOnListScrollListener(new ListScrollCallback(this));

        charLimitInfo = findViewById(R.id.char_limit_info);


        View normalFooter = findViewById(R.id.c_footer_active);
        View emptyFooter = findViewById(R.id.c_footer_normal);

        // Receives both footer views; updateCharCount later shows c_footer_active and hides
        // c_footer_normal.
        FooterStateTracker footerStateTracker = new FooterStateTracker(
                this,
                normalFooter,
                emptyFooter
        );

        View activityRootView = getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new
                KeyboardVisibilityListener(this, activityRootView, footerStateTracker);
        // Registered on the decor view's tree, so it is called on every global layout of the
        // window.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        sendButton = findViewById(R.id.comment_action_send);

        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        sendButton.setOnClickListener(new SendClickListener(this));

        final Resources res = getResources();
        initViews();

        // Start initializing inline autosuggestions
        // Calculate autosuggestion popup dimensions adaptively based on screen metrics
        int margin = AppUtils.dpToPx(res, 12);

        // Removes 2.7 margins of 12dp from the screen width; e.g. with 12dp = 36px on a 1080px
        // screen, 1080 − 97.2 = 982.8, cast down to 982.
        int popUpWidth = (int) (AppUtils.getScreenWidth() - margin * 2.7);

        ListPopupWindow popup = commentInput.getPopupWindow();
        // At most four mention suggestions are listed in the popup.
        commentInput.setMaxMentionsDisplayInList(4);
        popup.setHorizontalOffset(margin);
        popup.setWidth(popUpWidth);

        // to force the popup window to appear right above footer handler
        // this anchor view must be above footer and below the lowest bound of comment viewer
        View popupAnchorView = findViewById(R.id.popup_anchor);
        popup.setAnchorView(popupAnchorView);
    }


    public Runnable hideIndicatorRunnable;

    /**
     * Cancels any pending auto-hide runnable on both views. Then, for each indicator at exactly
     * full alpha, it starts a 200 ms linear animator from 0 to 1 whose updates go to that view's
     * fade listener. An indicator already below full alpha gets no animation.
     */
    public static void hideNewIndicators(PollsDetailActivity activity) {
        if (activity.hideIndicatorRunnable != null) {
            activity.newCommentsView.removeCallbacks(activity.hideIndicatorRunnable);
            activity.someoneTypingView.removeCallbacks(activity.hideIndicatorRunnable);
        }

        if (1f == activity.newCommentsView.getAlpha()) {
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            fadeAnimator.setInterpolator(new LinearInterpolator());
            fadeAnimator.addUpdateListener(new NewCommentsFadeListener(activity));
            fadeAnimator.start();
        }
        if (1f == activity.someoneTypingView.getAlpha()) {
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            fadeAnimator.setInterpolator(new LinearInterpolator());
            fadeAnimator.addUpdateListener(new SomeoneTypingFadeListener(activity));
            fadeAnimator.start();
        }
    }

    public final void loadPollDetails() {
        // On a successful flag it binds the first poll, sets up the menu and a fresh adapter, and
        // requests comments. A failed flag shows the loading page's error state, and so does a
        // transport failure after the base callback's own handling.
        ServiceManager.api.getPollDetails(pollId).enqueue(new ApiCallback<ListResponseWrapper<Poll>>() {
            @Override
            public void onSuccess(ListResponseWrapper<Poll> response, retrofit2.Response<ListResponseWrapper<Poll>> httpResponse) {
                loadingPage.hideLoading();

                if (!response.isSuccess()) {
                    loadingPage.showError();
                } else {
                    // Only the first element of the data list is used.
                    poll = response.getData().get(0);
                    pollCardView.bind(poll);

                    commentCount = poll.getNumberOfComments();

                    // Only admins and the poll's creator get the options menu
                    final ImageView menu = findViewById(R.id.imageview_post_detail_menu);
                    if (UserPrefs.isAdmin() || poll.getCreatedBy().id.equals(UserPrefs.getUserId())) {
                        final ContextThemeWrapper cpw = new ContextThemeWrapper(
                                PollsDetailActivity.this,
                                R.style.MenuStyle);
                        final PopupMenu popup = new PopupMenu(cpw, menu);
                        popup.inflate(R.menu.menu_polls_options);
                        popup.setOnMenuItemClickListener(new PollMenuItemListener(PollsDetailActivity.this));
                        menu.setOnClickListener(new MenuOpenClickListener(popup));
                        // notify_community is shown only to admins, so a creator who is not an
                        // admin gets the menu without that item.
                        popup.getMenu().findItem(R.id.notify_community).setVisible(UserPrefs.isAdmin());
                    } else {
                        // With the view hidden and its listener removed, other users have no way
                        // to open the menu.
                        menu.setVisibility(View.GONE);
                        menu.setOnClickListener(null);
                    }


                    // A new adapter with empty arrays replaces any earlier one, and the poll card
                    // becomes its header.
                    commentsAdapter = new CommentsAdapter(PollsDetailActivity.this, new JsonArray(), pollId, null, false, new CommentActionListener(PollsDetailActivity.this));
                    commentsAdapter.addHeader(pollCardView);
                    commentsAdapter.pageViewType = "RECOMMEND";

                    commentsList.setItemAnimator(null);
                    commentsList.setAdapter(commentsAdapter);
                    // Reset so the first page that arrives sets both bounds.
                    minLoadedPage = 0;
                    maxLoadedPage = 0;
                    // replace is true so that a reload starts from an empty list.
                    loadComments(requestedPage, null, true);

                    // These resets run as soon as the request is queued, not when it returns.
                    commentsAdapter.comments = new JsonArray();
                    commentsAdapter.pendingComments = new JsonArray();
                    commentsAdapter.notifyDataSetChanged();

                    findViewById(R.id.loading_page).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ListResponseWrapper<Poll>> call, Throwable t) {
                super.onFailure(call, t);
                loadingPage.showError();
            }
        });
    }

    /**
     * Fetches one comment page and fits it into the adapter. It sets the footers from the page
     * number and adds the comments at the newer or older end of the loaded range. It then
     * refreshes the card's count, optionally scrolls to targetCommentId or to the newest comment,
     * and finally widens the bounds. An unsuccessful response changes nothing, and no failure
     * handler is overridden here.
     */
    public void loadComments(final int page, final String targetCommentId, final boolean replace) {
        ServiceManager.api.getPollComments(pollId, page).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement response, retrofit2.Response httpResponse) {
                JsonObject responseWrapper = response.getAsJsonObject();
                if (ServiceManager.isSuccessful(response, httpResponse)) {

                    // The page number comes from the response rather than the argument, so the
                    // range bookkeeping follows what the server returned.
                    int responsePage = responseWrapper.getAsJsonPrimitive("page").getAsInt();

                    // Rounds up: 25 comments give 2 + 1 = 3 pages and 30 give exactly 3. With 0
                    // comments it stays 0 and is recomputed on every page.
                    if (totalPages == 0) {
                        if (commentCount % 10 != 0) {
                            totalPages = (commentCount / 10) + 1;
                        } else {
                            totalPages = (commentCount / 10);
                        }
                    }

                    // has_next_page alone decides whether the card's load-more control is visible.
                    if (!responseWrapper.getAsJsonPrimitive("has_next_page").getAsBoolean()) {
                        pollCardView.setLoadMoreVisible(false);
                    } else {
                        pollCardView.setLoadMoreVisible(true);
                    }

                    // Page 1, or a range that already reaches page 1, means nothing older remains,
                    // so the no-more-comments footer replaces the show-more footer.
                    if (responsePage == 1 || minLoadedPage == 1) {
                        commentsAdapter.addFooter(postCommentFooter);
                        commentsAdapter.removeFooter(showMoreFooter);

                        if (commentCount > 0) {
                            postCommentFooter.setNoMoreCommentsMessage(R.string.no_more_comments);
                        } else {
                            postCommentFooter.setNoMoreCommentsMessage("");
                        }
                    } else {
                        commentsAdapter.removeFooter(postCommentFooter);
                        commentsAdapter.addFooter(showMoreFooter);
                        // The last page is counted as one below totalPages; e.g. with totalPages 3
                        // that is page 2.
                        if (responsePage == (totalPages - 1)) {
                            showMoreFooter.setLastPageReached(true);
                        } else {
                            showMoreFooter.setLoading(false);
                            showMoreFooter.setLastPageReached(false);
                        }
                    }

                    JsonArray jsonArray = responseWrapper.getAsJsonArray("post_comments");

                    // A repeated empty page leaves the flag true.
                    if (jsonArray.size() == 0 && !emptyPageReached) {
                        emptyPageReached = true;
                    } else if (jsonArray.size() > 0) {
                        emptyPageReached = false;
                    }

                    // Clearing first means this page is added to an empty list.
                    if (replace) {
                        commentsAdapter.clear();
                    }

                    // Pages newer than the range are appended through the adapter. Older ones go
                    // straight into the backing array and need a full refresh. A page already
                    // inside the range adds nothing, so bounds must be reset before reloading it,
                    // as onLoadLatest does.
                    if (responsePage > maxLoadedPage) {
                        commentsAdapter.appendComments(jsonArray);
                    } else if (responsePage < minLoadedPage) {
                        // addAll puts older pages at the end of the backing array, after the
                        // comments already held.
                        commentsAdapter.comments.addAll(jsonArray);
                        commentsAdapter.notifyDataSetChanged();
                    }

                    // Uses the count the adapter now holds rather than the poll's reported count.
                    pollCardView.setCommentCount(commentsAdapter.getCommentCount());

                    // A target comment takes priority, and scrollToNewComment then stays set for a
                    // later page.
                    if (targetCommentId != null) {
                        int scrollIndex = commentsAdapter.findCommentPosition(targetCommentId);

                        // Target comment found; scroll to the comment
                        if (scrollIndex >= 0) {
                            commentsList.post(new ScrollToCommentRunnable(PollsDetailActivity.this, scrollIndex));
                        }

                    } else if (scrollToNewComment) {
                        scrollToNewComment = false;
                        // Index of the last held comment; e.g. with 12 comments held,
                        // ScrollToLastRunnable receives 11.
                        int scrollIndex = commentsAdapter.getCommentCount() - 1;

                        commentsList.post(new ScrollToLastRunnable(PollsDetailActivity.this, scrollIndex));
                    }

                    // Set again for every page, whichever footer is attached, so the text depends
                    // only on commentCount.
                    if (commentCount > 0) {
                        postCommentFooter.setNoMoreCommentsMessage(R.string.no_more_comments);
                    } else {
                        postCommentFooter.setNoMoreCommentsMessage("");
                    }

                    // An empty first page adds a no-comments footer, inflated against the list so
                    // it gets the list's layout params.
                    if (responsePage == 1 && jsonArray.size() == 0) {
                        View noCommentsView = LayoutInflater.from(PollsDetailActivity.this).inflate(R.layout.no_comments_layout, commentsList, false);
                        commentsAdapter.addFooter(noCommentsView);
                    }

                    // Runs after the add step because that step compares against the old bounds.
                    // Example: with range 2–2, page 3 raises max to 3; a later page 1 lowers min
                    // to 1.
                    if (minLoadedPage == 0 && maxLoadedPage == 0) {
                        maxLoadedPage = responsePage;
                        minLoadedPage = responsePage;
                    } else if (responsePage > maxLoadedPage) {
                        maxLoadedPage = responsePage;
                    } else if (responsePage < minLoadedPage) {
                        minLoadedPage = responsePage;
                    }

                }
            }
        });
    }

    /*
    Shows the active footer and updates the send button
    and the remaining character count
     */
    public final void updateCharCount() {
        View contentView = findViewById(R.id.c_footer_active);
        View emptyView = findViewById(R.id.c_footer_normal);
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Trimmed length, so whitespace-only input counts as empty. With limit 300: 0 disables
        // sending in grey; 120 enables it with 180 remaining; 305 disables it in red with -5
        // remaining.
        int commentLen = commentInput.getText().toString().trim().length();
        if (commentLen <= 0) {
            charLimitInfo.setTextColor(Color.parseColor("#ff888888"));
            sendButton.setEnabled(false);
            sendButton.setImageResource(R.drawable.footer_chat_send_disabled);
        } else if (commentLen <= characterLimit) {
            charLimitInfo.setTextColor(Color.parseColor("#ff888888"));
            sendButton.setEnabled(true);
            sendButton.setImageResource(R.drawable.footer_chat_send_normal);
        } else {
            charLimitInfo.setTextColor(Color.RED);
            sendButton.setEnabled(false);
            sendButton.setImageResource(R.drawable.footer_chat_send_disabled);
        }

        // Goes negative once the input is past the limit.
        charLimitInfo.setText(String.valueOf(characterLimit - commentLen));
    }

    /**
     * Requests mention suggestions while mentions are enabled
     */
    public static void fetchMentions(PollsDetailActivity activity, int cursorPosition, CharSequence mention) {
        if (activity.mentionsEnabled) {
            // Sends the poll id, cursor position and typed text with type POST, and
            // MentionsCallback handles the reply.
            ServiceManager.api.getMentions(activity.pollId, cursorPosition, "POST", mention).enqueue(new MentionsCallback(activity));
        }
    }

    /**
     * Returns the composer to idle after a send. It clears the edit and reply targets, hides the
     * keyboard, swaps the progress bar back for the send button and clears commentPending. The
     * scroll position offsets index by the header count; e.g. one header and index 3 scroll to
     * position 4.
     */
    public static void onCommentSent(PollsDetailActivity activity, int index) {
        activity.editedCommentIndex = -1;
        activity.replyToCommentId = null;
        activity.hideKeyboard();

        {
            activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
            activity.commentPending = false;

            activity.commentsList.smoothScrollToPosition(activity.commentsAdapter.getHeaderCount() + index);
        }
    }

}
