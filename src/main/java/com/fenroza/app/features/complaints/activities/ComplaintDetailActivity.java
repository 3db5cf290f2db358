/*
 * Shows one complaint, or one post, as a header card above a paged list of its comments, with a
 * composer at the bottom for writing, editing and attaching media to comments. onCreate reads the
 * intent, builds the list, footers and listeners, and then calls loadPost. The loadPost response
 * binds the header through bindPostDetails and starts loadComments. Comment pages are tracked by
 * the shared window minPageLoaded..maxPageLoaded, which decides whether a fetched page replaces or
 * extends the list and which footer is shown. Text changes go to updateSendState and sends go
 * through submitComment; picked images and GIFs pass through uploadMedia and onActivityResult, via
 * the caption screen, before reaching submitComment.
 */
package com.fenroza.app.features.complaints.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.complaints.feed.ImagesAdapter;
import app.complaints.cardview.listeners.ComplaintCardToggleListener;
import common.app.base.features.complaints.listeners.CommentActionListener;
import common.app.base.features.complaints.listeners.CommentSuggestionCallback;
import common.app.base.features.complaints.listeners.CommentTextWatcher;
import common.app.base.features.complaints.listeners.CommentTouchListener;
import common.app.base.features.complaints.listeners.CommentsDisabledClickListener;
import common.app.base.features.complaints.listeners.CreateCommentCallback;
import common.app.base.features.complaints.listeners.EditCommentCallback;
import common.app.base.features.complaints.listeners.FadeInUpdateListener;
import common.app.base.features.complaints.listeners.FooterLayoutHelper;
import common.app.base.features.complaints.listeners.GifUploadClickListener;
import common.app.base.features.complaints.listeners.ImageUploadClickListener;
import common.app.base.features.complaints.listeners.ListScrollListener;
import common.app.base.features.complaints.listeners.MentionDetectListener;
import common.app.base.features.complaints.listeners.MentionsCallback;
import common.app.base.features.complaints.listeners.PostCommentScrollRunnable;
import common.app.base.features.complaints.listeners.PreviousLinkClickListener;
import common.app.base.features.complaints.listeners.SavePostCallback;
import common.app.base.features.complaints.listeners.ScrollToCommentRunnable;
import common.app.base.features.complaints.listeners.SendClickListener;
import common.app.base.features.complaints.listeners.TopLinkClickListener;
import common.app.base.features.complaints.listeners.TypingFadeUpdateListener;
import common.app.base.features.complaints.listeners.UnsavePostCallback;
import app.features.postdetail.adapters.CommentsAdapter;
import app.shared.core.ui.posts.details.card.MediaPresenter;
import app.network.interceptor.ApiCallback;
import app.core.base.share.ShareUtils;
import app.drawer.KeyboardVisibilityListener;
import app.drawer.SwipeBackActivity;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import helpers.BundleUtils;
import com.esafirm.imagepicker.features.ImagePicker;
import common.sdk.reports.tools.CrashReporter;

import com.esafirm.imagepicker.model.Image;
import com.facebook.FacebookSdk;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.complaints.cardview.ComplaintCardView;
import com.fenroza.app.features.meetups.AddCaptionActivity;
import com.fenroza.app.features.posts.details.CommentSuggestionsLayout;
import com.fenroza.app.features.posts.details.PostCommentFooterLayout;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.analytics.HitBuilders;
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

public class ComplaintDetailActivity extends SwipeBackActivity implements View.OnClickListener, MediaPresenter.Listener {

    /**
     * Base for the "not editing" marker: DEFAULT_INDEX - 1 gives -1, which submitComment tests
     * for. The same 0 is the list position the top link scrolls to and the page that a retry
     * stores in pageToLoad.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maximum comment length, read from preferences with 300 as the fallback. It sets the
     * LengthFilter on the input and drives the counter and send-button states in updateSendState.
     */
    public int characterLimit = UserPrefs.preferences.getInt("character_limit_post_comment", 300);
    public RecyclerView commentsRecyclerView;
    public CommentsAdapter commentsAdapter;
    public ImageView shareButton;
    public PostCommentFooterLayout commentFooter;
    public ShowMoreCommentsFooter showMoreFooter;
    /**
     * Number of pages for numComments. It is computed only once, on the first successful page load
     * while it is still 0, and is then used to decide when the load-latest button appears.
     */
    public int totalPages;
    public View footerView;
    public View topLinkView;
    public EmojiconEditText commentEditText;
    public View showPreviousLinkView;
    public boolean mentionsEnabled = true;
    public String creatorId;
    public String postType;
    public JsonObject postData;
    /**
     * numComments comes from the loaded record and feeds the page count, the footer messages and
     * the jump-to-comment page lookup in loadPost.
     */
    public int numLikes, numComments;
    /**
     * Window of comment pages held in the list. Both ends at 0 means nothing is loaded yet;
     * loadComments widens the window after each page, and the footers fetch the pages just outside
     * it.
     */
    public int maxPageLoaded = 0, minPageLoaded = 0;
    public String postId;
    public boolean isThmComplaint;
    public String complaintId;
    /**
     * Card shown as the header of the comments list.
     */
    public ComplaintCardView cardView;
    /**
     * Presenter for the header details: loadComments clears its card loading state and reports
     * whether more pages exist and how many comments are held.
     */
    public MediaPresenter mediaPresenter;
    /**
     * Both flags are read from intent extras in onCreate, only when the intent carries no data
     * Uri.
     */
    public boolean showKeyboardOnOpen = false, onlyCommentsMode = false;
    public LoadingPage loadingPage;
    @BindView(R.id.image_upload_button)
    public ImageView imageUpload;
    @BindView(R.id.gif_upload_button)
    public ImageView gifUpload;
    public TextView charCountText;
    @BindView(R.id.comment_action_send)
    public ImageView sendButton;
    /**
     * URL returned by the last successful media upload. It is empty until then and is reset before
     * each newly picked image, so a finished pre-upload can be reused by the caption result
     * instead of uploading again.
     */
    public String uploadedImageUrl = "";
    public CommentSuggestionsLayout suggestionsLayout;
    public View typingView, newCommentsView;
    /**
     * Runs fadeOutIndicators and then removes itself from both indicator views.
     */
    public Runnable hideIndicatorsRunnable;
    public Handler likeHintHandler;
    /**
     * Posted by scheduleLikeHint five seconds after the post loads when it is not liked, and
     * cancelled in onStop and when liking; as assigned here, running it does nothing.
     */
    public Runnable likeHintRunnable = () -> {
    };
    /**
     * Source tag sent with new post comments; it is set from the intent extras or from a
     * suggestion tap.
     */
    public String commentSource = "";
    /**
     * Id of the comment being edited. A non-null id, together with an editingCommentIndex other
     * than -1, makes submitComment send an edit instead of a new comment.
     */
    public String editingCommentId;
    /**
     * Page passed to loadComments when a complaint is reloaded; it starts at 1, and a retry or
     * request code 32 sets it to 0.
     */
    public int pageToLoad = 1;
    public int editingCommentIndex;
    /**
     * Guard against double sends: submitComment sets it and onCommentPosted clears it, so while a
     * request is in flight further send taps return at once.
     */
    public boolean submittingComment = false;
    public CharSequence pendingText;
    public boolean noCommentsFlag = false;
    /**
     * Read by loadComments only when no target commentId is given: it clears the flag and scrolls
     * to the last comment once the page arrives.
     */
    public boolean scrollToBottomPending = false;

    public ComplaintDetailActivity() {
        String currentUserId = UserPrefs.getUserInfoMap().get("id").toString();
        // Starts in the not-editing state, -1, matching the check in submitComment and the reset
        // in onCommentPosted.
        editingCommentIndex = DEFAULT_INDEX - 1;
    }

    /**
     * Cancels any pending run of hideIndicatorsRunnable on both indicator views first, so a
     * delayed run cannot fire again after this call.
     */
    public static void fadeOutIndicators(ComplaintDetailActivity activity) {
        if (activity.hideIndicatorsRunnable != null) {
            activity.newCommentsView.removeCallbacks(activity.hideIndicatorsRunnable);
            activity.typingView.removeCallbacks(activity.hideIndicatorsRunnable);
        }

        // Only an indicator at full alpha is animated. Each one gets its own 200 ms linear
        // animator running from 0 to 1, and its update listener, which receives the activity, is
        // what changes the views.
        if (activity.newCommentsView.getAlpha() == 1f) {
            final ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            fadeIn.setInterpolator(new LinearInterpolator());
            fadeIn.addUpdateListener(new FadeInUpdateListener(activity));
            fadeIn.start();
        }
        if (activity.typingView.getAlpha() == 1f) {
            final ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            fadeIn.setInterpolator(new LinearInterpolator());
            fadeIn.addUpdateListener(new TypingFadeUpdateListener(activity));
            fadeIn.start();
        }
    }

    /**
     * Asks the server for mention candidates for the current text, scoped to this post and the
     * type "POST", with the result handled by MentionsCallback. Nothing is requested while
     * mentions are turned off.
     */
    public static void fetchMentions(ComplaintDetailActivity activity, int textLength, CharSequence newText) {
        if (activity.mentionsEnabled) {
            ServiceManager.api.getMentions(activity.postId, textLength, "POST", newText).enqueue(new MentionsCallback(activity));
        }
    }

    /**
     * Creates the comments adapter and binds the header card, either for a complaint or for a post.
     *
     * @param data           type of the post, used when it is not a complaint
     * @param isThmComplaint whether the screen shows a complaint
     */
    public static void bindPostDetails(ComplaintDetailActivity activity, String data, boolean isThmComplaint) {

        // Complaint branch: the adapter is keyed by complaintId with a CommentActionListener, and
        // every card field is filled here by hand from postData. The post branch keys the adapter
        // by postId and lets the card bind itself.
        if (isThmComplaint) {

            activity.commentsAdapter = new CommentsAdapter(activity, new JsonArray(), activity.complaintId, activity.creatorId, false, new CommentActionListener(activity));

            ComplaintCardView cardView = activity.cardView;

            cardView.data = activity.postData;
            // status, complaint_uuid, updated_at and created_at are read without has() checks, so
            // the complaint JSON must contain them or these lines throw.
            String status = cardView.data.getAsJsonPrimitive("status").getAsString();
            cardView.setStatus(status, false);

            // A missing key, a JSON null or a non-primitive value all give an empty topic; for
            // example category_name sent as an object yields "".
            if (cardView.data.has("category_name")) {
                String category_name = null;
                if (cardView.data.get("category_name").isJsonNull()) {
                    category_name = "";
                } else {
                    if (cardView.data.get("category_name").isJsonPrimitive()) {
                        category_name = cardView.data.get("category_name").getAsString();
                    } else {
                        category_name = "";
                    }
                }

                cardView.postTopic.setText(category_name);
            } else {
                cardView.postTopic.setText("");
            }

            if (cardView.data.has("sub_category_name")) {
                String sub_category_name = null;
                // isJsonNull is tested first so getAsString is never reached for a JSON null; an
                // empty string hides the subtopic in the same way.
                if (cardView.data.get("sub_category_name").isJsonNull() || TextUtils.isEmpty(cardView.data.get("sub_category_name").getAsString())) {
                    cardView.postSubTopic.setVisibility(View.GONE);
                } else {
                    sub_category_name = cardView.data.get("sub_category_name").getAsString();
                    cardView.postSubTopic.setVisibility(View.VISIBLE);
                    cardView.postSubTopic.setText(sub_category_name);
                }
            } else {
                cardView.postSubTopic.setVisibility(View.GONE);
            }

            cardView.textViewTicketNumber.setText(cardView.data.get("complaint_uuid").getAsString());
            cardView.refreshTitle();

            String updatedAt = cardView.data.get("updated_at").getAsString();
            String createdAt = cardView.data.get("created_at").getAsString();

            // The update time is touched only when updated_at differs from created_at; when they
            // are equal the update views keep whatever visibility the layout gave them. An empty
            // value, or an empty timeAgo result, hides the label, the value and the second dot
            // together.
            if (!TextUtils.equals(updatedAt, createdAt)) {
                if (TextUtils.isEmpty(updatedAt)) {
                    cardView.updatedTimeStampTitleTV.setVisibility(View.GONE);
                    cardView.textViewComplaintUpdateTime.setVisibility(View.GONE);
                    cardView.separatorDot2.setVisibility(View.GONE);
                } else {
                    String delta_time = AppUtils.timeAgo(updatedAt);
                    if (TextUtils.isEmpty(delta_time)) {
                        cardView.updatedTimeStampTitleTV.setVisibility(View.GONE);
                        cardView.textViewComplaintUpdateTime.setVisibility(View.GONE);
                        cardView.separatorDot2.setVisibility(View.GONE);
                    } else {
                        cardView.updatedTimeStampTitleTV.setVisibility(View.VISIBLE);
                        cardView.textViewComplaintUpdateTime.setVisibility(View.VISIBLE);
                        cardView.textViewComplaintUpdateTime.setText(delta_time);
                        cardView.separatorDot2.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The created time follows the same rule: an empty value or an empty timeAgo result
            // hides the text and separatorDot1.
            if (TextUtils.isEmpty(createdAt)) {
                cardView.createdTimeText.setVisibility(View.GONE);
                cardView.separatorDot1.setVisibility(View.GONE);
            } else {
                String created_at_human = AppUtils.timeAgo(createdAt);
                if (TextUtils.isEmpty(created_at_human)) {
                    cardView.createdTimeText.setVisibility(View.GONE);
                    cardView.separatorDot1.setVisibility(View.GONE);
                } else {
                    cardView.createdTimeText.setVisibility(View.VISIBLE);
                    cardView.separatorDot1.setVisibility(View.VISIBLE);
                    cardView.createdTimeText.setText(created_at_human);
                }
            }

            // An empty creator name also hides separatorDot1, overriding a dot made visible by the
            // created-time step above, so this step must stay after that one. A missing key hides
            // the name but leaves the dot as it was.
            if (cardView.data.has("created_by_firstname")) {
                String created_by_firstname = cardView.data.get("created_by_firstname").getAsString();

                if (TextUtils.isEmpty(created_by_firstname)) {

                    cardView.complaintRisedBy.setVisibility(View.GONE);
                    cardView.complaintRisedByTitle.setVisibility(View.GONE);
                    cardView.separatorDot1.setVisibility(View.GONE);

                } else {
                    cardView.complaintRisedBy.setVisibility(View.VISIBLE);
                    cardView.complaintRisedByTitle.setVisibility(View.VISIBLE);
                    cardView.complaintRisedBy.setText(created_by_firstname);
                }
            } else {
                cardView.complaintRisedBy.setVisibility(View.GONE);
                cardView.complaintRisedByTitle.setVisibility(View.GONE);

            }

            // A missing or empty complaint_type hides both the type and its separator, so no dot
            // is left beside empty text.
            if (cardView.data.has("complaint_type")) {
                String ticket_type = cardView.data.get("complaint_type").getAsString();

                if (TextUtils.isEmpty(ticket_type)) {
                    cardView.tvTicketType.setVisibility(View.GONE);
                    cardView.separatorDot.setVisibility(View.GONE);
                } else {
                    cardView.tvTicketType.setVisibility(View.VISIBLE);
                    cardView.tvTicketType.setText(ticket_type);
                    cardView.separatorDot.setVisibility(View.VISIBLE);
                }
            } else {
                cardView.tvTicketType.setVisibility(View.GONE);
                cardView.separatorDot.setVisibility(View.GONE);
            }

            // Attached files go into a horizontal image strip with a fresh ImagesAdapter; a
            // missing or empty files array turns the file area off instead.
            if (cardView.data.has("files")) {

                if (cardView.data.getAsJsonArray("files").size() > 0) {

                    Context context = cardView.getContext();
                    ImagesAdapter adapter = new ImagesAdapter(context);
                    cardView.imagesRecyclerView.setLayoutManager(new LinearLayoutManager(cardView.getContext(), RecyclerView.HORIZONTAL, false));
                    cardView.imagesRecyclerView.setAdapter(adapter);
                    adapter.setItems(cardView.data.getAsJsonArray("files"));
                    adapter.notifyDataSetChanged();
                    cardView.imagesRecyclerView.setVisibility(View.VISIBLE);
                    cardView.setFilesVisible(true);

                } else {
                    cardView.setFilesVisible(false);
                }
            } else {
                cardView.setFilesVisible(false);
            }

            // The emergency tag is always hidden for complaints shown here.
            cardView.emergencyTag.setVisibility(View.GONE);

            // The toggle button gets a listener bound to this card, so expand and collapse act on
            // the header only.
            cardView.toggleButton.setOnClickListener(new ComplaintCardToggleListener(cardView));


        } else {


            // The post branch hands the post type on to the adapter and uses
            // CommentSuggestionCallback as the adapter's listener.
            activity.commentsAdapter = new CommentsAdapter(activity, new JsonArray(), activity.postId, activity.creatorId, false, new CommentSuggestionCallback(activity));
            activity.commentsAdapter.postType = data;
            activity.cardView.bind(activity.postData, true);
        }

        // The card is added as the list header in both branches, which is why scroll targets
        // elsewhere add getHeaderCount.
        activity.commentsAdapter.addHeader(activity.cardView);

        // With the item animator removed, pages inserted through notifyDataSetChanged appear
        // without change animations.
        activity.commentsRecyclerView.setItemAnimator(null);
        activity.commentsRecyclerView.setAdapter(activity.commentsAdapter);
    }

    /**
     * Called once a comment request succeeds: it returns the edit state to -1 and null, hides the
     * keyboard, swaps the loader back for the send button, releases the submittingComment guard
     * and scrolls to the new item. The header offset is added, so position 4 with one header card
     * scrolls to list position 5.
     */
    public static void onCommentPosted(ComplaintDetailActivity activity, int position) {
        activity.editingCommentIndex = DEFAULT_INDEX - 1;
        activity.editingCommentId = null;
        activity.hideKeyboard();
        activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        activity.submittingComment = false;
        activity.commentsRecyclerView.smoothScrollToPosition(position + activity.commentsAdapter.getHeaderCount());
    }

    /**
     * Disabling sends taps on the footer, the input and the send button to one
     * CommentsDisabledClickListener and fades the controls; enabling clears those listeners and
     * installs a send handler that submits the typed text with no attachment, replacing the
     * SendClickListener set in onCreate.
     */
    public final void setCommentsDisabled(boolean disabled) {
        if (disabled) {
            final CommentsDisabledClickListener clickListener = new CommentsDisabledClickListener(this);
            final View footerView = findViewById(R.id.post_detail_footer);
            footerView.setClickable(true);
            footerView.setOnClickListener(clickListener);
            findViewById(R.id.keyboard_switch_action).setEnabled(false);
            findViewById(R.id.keyboard_switch_action).setAlpha(0.5f);
            commentEditText.setOnClickListener(clickListener);
            // Turning off focus in touch mode and clearing focus keep taps from raising the
            // keyboard, so the click listener receives them instead.
            commentEditText.setFocusableInTouchMode(false);
            commentEditText.clearFocus();
            commentEditText.setAlpha(0.5f);
            sendButton.setOnClickListener(clickListener);
            commentEditText.setHint("Comments have been turned off");
            hideKeyboard();
        } else {
            final View footerView = findViewById(R.id.post_detail_footer);
            footerView.setClickable(false);
            footerView.setOnClickListener(null);
            findViewById(R.id.keyboard_switch_action).setAlpha(1f);
            findViewById(R.id.keyboard_switch_action).setEnabled(true);
            commentEditText.setOnClickListener(null);
            commentEditText.setFocusableInTouchMode(true);
            commentEditText.setAlpha(1f);
            commentEditText.setHint(R.string.reco_comment_hint);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String messageContent = commentEditText.getText().toString();
                    String fileUrl = "";

                    submitComment(messageContent, fileUrl);
                }
            });
        }
    }

    /**
     * Find the page in which the particular index will be. This assumes the backend
     * pagination works in ranges of 10 per page, counted down from the upper limit.
     */
    public final int findPageForIndex(int indexToFind, int upperLimit, int currPage) {
        // Worked example with 35 comments and index 12: loadPost calls this with upperLimit 25 and
        // page 2; the range 16..25 misses, so it recurses with 15 and page 3, whose range 6..15
        // holds 12 and returns 3. Ranges only step downward, so loadPost calls it only for an
        // index at or below upperLimit.
        int lowerLimit = upperLimit - 10;
        if (indexToFind > lowerLimit && indexToFind <= upperLimit) {
            return currPage;
        } else {
            return findPageForIndex(indexToFind, lowerLimit, ++currPage);
        }
    }

    /**
     * The link view is inflated once and cached; icon and text get separate listeners, and
     * loadComments checks getParent before adding it to the list again.
     */
    public final View getPreviousLinkView() {
        if (null == showPreviousLinkView) {
            showPreviousLinkView = LayoutInflater.from(this).inflate(R.layout.show_previous_link, commentsRecyclerView, false);
            View icon = showPreviousLinkView.findViewById(R.id.imageView40);
            View text = showPreviousLinkView.findViewById(R.id.textView22);
            icon.setOnClickListener(new PreviousLinkClickListener(this));
            text.setOnClickListener(new TopLinkClickListener(this));
        }
        return showPreviousLinkView;
    }

    /**
     * Fetches one page of comments for the complaint or the post. removeExistingComments clears
     * the adapter before the page is inserted, and commentId, when given, is scrolled to after
     * insertion.
     */
    public void loadComments(int page, final String commentId, final boolean removeExistingComments) {

        Call<JsonElement> call = null;

        if (isThmComplaint) {
            call = ServiceManager.api.getThmComplaintComments(complaintId, page);
        } else {
            call = ServiceManager.api.getPostComments(postId, page);
        }

        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object data, Response response) {
                JsonElement json = (JsonElement) data;
                // The card loading state and the loading page are cleared before the success
                // check, so a response that fails the check still stops both spinners.
                if (mediaPresenter.detailsCard != null) {
                    mediaPresenter.detailsCard.setLoading(false);
                }
                loadingPage.hide();
                JsonObject content = json.getAsJsonObject();
                if (ServiceManager.isSuccessful(json, response)) {
                    int pageLoaded = content.getAsJsonPrimitive("page").getAsInt();
                    JsonArray comments;
                    if (isThmComplaint) {
                        comments = content.getAsJsonArray("comments");
                    } else {
                        comments = content.getAsJsonArray("post_comments");
                    }

                    // Rounds numComments / 10 up: 23 comments give 2 + 1 = 3 pages, while 20 give
                    // exactly 2.
                    if (totalPages == 0) {
                        if (numComments % 10 != 0) {
                            totalPages = (numComments / 10) + 1;
                        } else {
                            totalPages = numComments / 10;
                        }
                    }

                    // has_next_page drives the presenter's more-comments state; in
                    // onlyCommentsMode the cached previous link is added when more pages exist and
                    // taken out otherwise. When the key is absent, neither is changed.
                    if (content.has("has_next_page")) {
                        if (!content.getAsJsonPrimitive("has_next_page").getAsBoolean()) {
                            mediaPresenter.setHasMoreComments(false);
                            if (onlyCommentsMode) {
                                View view = getPreviousLinkView();
                                commentsAdapter.removeFooter(view);
                            }
                        } else {
                            mediaPresenter.setHasMoreComments(true);
                            if (onlyCommentsMode) {
                                View view = getPreviousLinkView();
                                if (view.getParent() == null) {
                                    commentsAdapter.addHeader(view);
                                }
                            }
                        }
                    }

                    // When page 1, the page load-latest fetches, was just loaded or is already in
                    // the window, the end-of-list footer replaces the show-more footer. Otherwise
                    // show-more is shown, and its load-latest button turns on only when this page
                    // equals totalPages - 1; for any other page both buttons are turned off.
                    if (pageLoaded == 1 || minPageLoaded == 1) {
                        commentsAdapter.showFooter(commentFooter);
                        commentsAdapter.hideFooter(showMoreFooter);

                        if ("QUESTION".equals(postType)) {
                            if (numComments > 0) {
                                commentFooter.setNoMoreCommentsMessage(R.string.no_more_answers);
                            } else {
                                commentFooter.setNoMoreCommentsMessage("");
                            }
                        } else {
                            if (numComments > 0) {
                                commentFooter.setNoMoreCommentsMessage(R.string.no_more_comments);
                            } else {
                                commentFooter.setNoMoreCommentsMessage("");
                            }
                        }

                    } else {
                        commentsAdapter.hideFooter(commentFooter);
                        commentsAdapter.showFooter(showMoreFooter);
                        if (pageLoaded == totalPages - 1) {
                            showMoreFooter.setLoadLatestVisible(true);
                        } else {
                            showMoreFooter.setLoadNextVisible(false);
                            showMoreFooter.setLoadLatestVisible(false);
                        }
                    }

                    // In onlyCommentsMode the no-comments graphic is shown on every successful
                    // load, as a GIF in partner builds and as a static image otherwise.
                    if (onlyCommentsMode) {
                        findViewById(R.id.no_comments_view).setVisibility(View.VISIBLE);
                        ImageView noCommentsImg = (ImageView) findViewById(R.id.no_comments_graphic);
                        if (UserPrefs.isPartnerBuild()) {
                            AppUtils.loadGifResource(noCommentsImg, R.drawable.no_comments_graphic_nestaway);
                        } else {
                            AppUtils.loadResourceImage(noCommentsImg, R.drawable.no_comments_graphic);
                        }
                    }
                    // noCommentsFlag ends up tracking whether the page just received was empty.
                    if (comments.size() == 0 && !noCommentsFlag) {
                        noCommentsFlag = true;
                    } else if (comments.size() > 0) {
                        noCommentsFlag = false;
                    }

                    // Clearing comes before the window comparison below, so a full reload starts
                    // from an empty adapter before the page goes in.
                    if (removeExistingComments) {
                        commentsAdapter.clearComments();
                    }

                    if (isThmComplaint) {
                        commentsAdapter.isThmComplaint = true;
                    }

                    // The comparison uses the window as it was before the update at the end of
                    // this method. On the first load the window is 0..0, so page 1 is above 0 and
                    // replaces the list; a page below minPageLoaded is appended and the list
                    // redrawn; a page already inside the window adds nothing.
                    if (pageLoaded > maxPageLoaded) {
                        commentsAdapter.replaceComments(comments);
                    } else if (pageLoaded < minPageLoaded) {
                        commentsAdapter.comments.addAll(comments);
                        commentsAdapter.notifyDataSetChanged();
                    }

                    // The presenter gets both the server total and the number of comments now held
                    // by the adapter.
                    mediaPresenter.updateCommentCount(numComments, commentsAdapter.getCommentCount());

                    // A target commentId takes precedence over a pending scroll to the bottom. The
                    // scroll is posted so it runs after the list lays out the new items, and an id
                    // that is not found gives a negative index and no scroll.
                    if (commentId != null) {
                        int index = commentsAdapter.findCommentIndex(commentId);
                        if (index >= 0) {
                            commentsRecyclerView.post(new ScrollToCommentRunnable(ComplaintDetailActivity.this, index));
                        }
                    } else if (scrollToBottomPending) {
                        scrollToBottomPending = false;
                        int lastIndex = commentsAdapter.getCommentCount() - 1;
                        commentsRecyclerView.post(new PostCommentScrollRunnable(ComplaintDetailActivity.this, lastIndex));
                    }

                    // This block runs after the footer block above, so its message is the one that
                    // remains: for non-question posts "No more notes to show" when this page had
                    // comments, "No notes to show" when it was empty, and blank when numComments
                    // is 0.
                    if ("QUESTION".equals(postType)) {
                        if (numComments > 0) {
                            commentFooter.setNoMoreCommentsMessage(R.string.no_more_answers);
                        } else {
                            commentFooter.setNoMoreCommentsMessage("");
                        }
                    } else {
                        if (numComments > 0) {
                            String msg = comments.size() > 0 ? "No more notes to show" : "No notes to show";
                            commentFooter.setNoMoreCommentsMessage(msg);
                        } else {
                            commentFooter.setNoMoreCommentsMessage("");
                        }
                    }

                    // Complaints never show suggestions. A post shows them only when comments are
                    // on, page 1 was just loaded with at most two comments and suggestions exist;
                    // for example page 1 with one comment and three suggestions slides the popup
                    // up.
                    boolean isPostCommentsEnabled = false;
                    if (!isThmComplaint) {
                        isPostCommentsEnabled = postData.getAsJsonPrimitive("comments_enabled").getAsBoolean();
                    }

                    if (isPostCommentsEnabled && pageLoaded == 1 && comments.size() <= 2 && suggestionsLayout.suggestions.size() > 0) {
                        setSuggestionsVisible(true);
                    }

                    // The first page sets both ends of the window; later pages extend whichever
                    // end they pass, and a page inside the window leaves it unchanged.
                    if (minPageLoaded == 0 && maxPageLoaded == 0) {
                        maxPageLoaded = pageLoaded;
                        minPageLoaded = pageLoaded;
                    } else {
                        if (pageLoaded > maxPageLoaded) {
                            maxPageLoaded = pageLoaded;
                        } else if (pageLoaded < minPageLoaded) {
                            minPageLoaded = pageLoaded;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the complaint or the post itself. With isRefresh true, the intent's commentIndex and
     * commentId choose the starting page and the comment to scroll to, for posts only.
     */
    public final void loadPost(boolean isRefresh) {
        Call<JsonElement> call = null;

        if (isThmComplaint) {
            call = ServiceManager.api.getSingleComplaint(complaintId);
        } else {
            call = ServiceManager.api.getSinglePost(postId);
        }

        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object data, Response response) {
                JsonElement json = (JsonElement) data;
                if (ServiceManager.isSuccessful(json, response)) {
                    JsonObject content = json.getAsJsonObject();
                    if (isThmComplaint) {
                        // The header is bound first, then the window is reset to 0..0 so the first
                        // page replaces the list. The adapter arrays are emptied right after the
                        // request is queued; the callback arrives later on the main thread, so the
                        // page lands in the empty arrays.
                        postData = content.getAsJsonObject("complaint");

                        bindPostDetails(ComplaintDetailActivity.this, postType, isThmComplaint);
                        creatorId = postData.get("created_by_id").getAsString();
                        numComments = content.size();
                        minPageLoaded = 0;
                        maxPageLoaded = 0;
                        // Complaints start from pageToLoad, which is 1 on open and 0 after a retry
                        // or request code 32.
                        loadComments(pageToLoad, null, true);
                        commentsAdapter.comments = new JsonArray();
                        commentsAdapter.newComments = new JsonArray();
                        commentsAdapter.notifyDataSetChanged();
                    } else {
                        // Only the first entry of posts is used, and type, created_by, num_likes,
                        // num_comments, comments_enabled and blocked_by must all be present.
                        JsonArray posts = content.getAsJsonArray("posts");
                        postData = posts.get(0).getAsJsonObject();

                        postType = postData.getAsJsonPrimitive("type").getAsString();

                        JsonArray peopleToMeet = postData.getAsJsonObject().getAsJsonArray("people_to_meet");
                        peopleToMeet.get(0).getAsJsonObject().getAsJsonPrimitive("unique_id").getAsString().equals("Complaints");

                        JsonObject createdBy = postData.getAsJsonObject("created_by");
                        String creatorName = createdBy.getAsJsonPrimitive("first_name").getAsString();
                        creatorId = createdBy.getAsJsonPrimitive("id").getAsString();
                        numLikes = (int) postData.getAsJsonPrimitive("num_likes").getAsLong();
                        numComments = (int) postData.getAsJsonPrimitive("num_comments").getAsLong();

                        boolean commentsEnabled = postData.getAsJsonPrimitive("comments_enabled").getAsBoolean();
                        String blockedBy = postData.getAsJsonPrimitive("blocked_by").getAsString();

                        // A non-empty blocked_by or comments_enabled false disables the composer;
                        // nothing in this method turns it back on, which happens only through
                        // onStatusChanged.
                        if (blockedBy.length() > 0 || !commentsEnabled) {
                            setCommentsDisabled(true);
                        }
                        int commentIndexToJumpTo = -1;
                        int startingpage = 1;
                        String commentId = null;
                        Bundle extras = getIntent().getExtras();
                        // With 35 comments, commentIndex 30 lies in 26..35, the first page, so
                        // loading starts at page 1; commentIndex 12 starts at page 3 through
                        // findPageForIndex. An index above numComments keeps page 1, and commentId
                        // is still passed on as the scroll target.
                        if (isRefresh && extras != null && extras.containsKey("commentIndex") && extras.containsKey("commentId")) {
                            commentIndexToJumpTo = extras.getInt("commentIndex");

                            if (!(commentIndexToJumpTo > numComments)) {
                                boolean isInFirstPage = commentIndexToJumpTo > numComments - 10 && commentIndexToJumpTo <= numComments;
                                if (!isInFirstPage) {
                                    startingpage = findPageForIndex(commentIndexToJumpTo, numComments - 10, 2);
                                }
                            }
                            commentId = extras.getString("commentId");
                        }

                        // Suggestions are rebuilt from comment_suggestions and redrawn before
                        // loadComments decides whether to show the popup.
                        JsonArray suggestions = postData.getAsJsonArray("comment_suggestions");
                        suggestionsLayout.suggestions = new ArrayList<>(suggestions.size());
                        for (JsonElement suggestion : suggestions) {
                            String temp = suggestion.getAsString();
                            suggestionsLayout.suggestions.add(temp);
                        }
                        suggestionsLayout.refreshSuggestions();

                        // As in the complaint branch, the window is reset and the adapter arrays
                        // are emptied after the first page request is queued.
                        bindPostDetails(ComplaintDetailActivity.this, postType, isThmComplaint);
                        minPageLoaded = 0;
                        maxPageLoaded = 0;
                        loadComments(startingpage, commentId, true);
                        commentsAdapter.comments = new JsonArray();
                        commentsAdapter.newComments = new JsonArray();
                        commentsAdapter.notifyDataSetChanged();
                        findViewById(R.id.loading_page).setVisibility(View.GONE);
                        // scheduleLikeHint reads liked_by_user, so it must run after postData is
                        // assigned above.
                        scheduleLikeHint();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
                // A failed request switches the loading page to its error state; its retry calls
                // loadPost(false) again.
                loadingPage.showError();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Loads the page after maxPageLoaded without clearing the list; loadComments then sees a
        // page above the window and replaces the comments.
        commentsAdapter.reset();
        loadComments(maxPageLoaded + 1, null, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_feed_post_save: {
                boolean isSaved;
                // The saved flag in postData is flipped immediately, before the save or unsave
                // request answers, so the next tap sends the opposite request.
                if (!postData.getAsJsonPrimitive("is_saved").getAsBoolean()) {
                    isSaved = true;
                    FenrozaApp.showShortToast(getApplicationContext(), R.string.toast_save_post);
                    FenrozaApp.logAppEvent(getApplicationContext(), "Saved");
                    ServiceManager.api.savePost(postId).enqueue(new SavePostCallback(this));
                } else {
                    isSaved = false;
                    FenrozaApp.showShortToast(getApplicationContext(), R.string.toast_unsave_post);
                    ServiceManager.api.unsavePost(postId).enqueue(new UnsavePostCallback(this));
                }
                postData.addProperty("is_saved", isSaved);
            }
            break;
            case R.id.like_click_view:
                toggleLike();
                break;

            case R.id.share_post:
                // The share text is built from a base URL stored in preferences under
                // KEY_SHARE_URL, followed by "/post/" and the post's unique part, and is shared
                // behind a localized prefix.
                FenrozaApp.sendAnalyticsEvent("POST_DETAILS", "SHARE_ICON");
                String postId = postData.getAsJsonPrimitive("id").getAsString();
                StringBuilder shareTextBuilder = new StringBuilder();
                BundleUtils.appendPrefUrl(UserPrefs.preferences, "KEY_SHARE_URL", "https://app.example/", shareTextBuilder, "/post/");
                String uniqueTag = BundleUtils.appendUniqueUrl(postData, "unique_url", shareTextBuilder, "?p_id=", postId);
                ShareUtils.share(this, "SHARE", getString(R.string.p_share_post_type_meet_text) + " " + uniqueTag);
                break;

            case R.id.post_details_top_link:
                // The top link hides itself and then, after the current layout pass, scrolls to
                // position 0, the header card; the runnable also removes itself from the list's
                // queue.
                topLinkView.setVisibility(View.GONE);
                commentsRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        commentsRecyclerView.smoothScrollToPosition(DEFAULT_INDEX);
                        commentsRecyclerView.removeCallbacks(this);
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenrozaApp.logAppEvent(getApplicationContext(), "Open PD");
        setContentView(R.layout.activity_complaint_detail);
        // Binding right after setContentView fills imageUpload, gifUpload and sendButton before
        // any of them is used below.
        ButterKnife.bind(this, getWindow().getDecorView());

        Resources res = getResources();

        int primaryColor = ResourcesCompat.getColor(res, R.color.backdrop_background, null);

        getWindow().setBackgroundDrawable(new ColorDrawable(primaryColor));

        overridePendingTransition(R.anim.slide_in_bottom, 0);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // For a deep link, postId comes from the p_id query parameter. Without a data Uri, getData
        // returns null and the call throws NullPointerException, and only then are the extras
        // read, so a deep-link open never reads the keyboard, comments-only or suggestion extras.
        try {
            Uri data = getIntent().getData();
            postId = data.getQueryParameter("p_id");
        } catch (NullPointerException e) {
            Bundle extras = getIntent().getExtras();
            if (null != extras) {
                postId = extras.getString("argPostId");
                if (extras.containsKey("ARG_SHOW_KEYBOARD")) {
                    showKeyboardOnOpen = extras.getBoolean("ARG_SHOW_KEYBOARD");
                }
                if (extras.containsKey("ARG_SHOW_ONLY_COMMENTS")) {
                    onlyCommentsMode = extras.getBoolean("ARG_SHOW_ONLY_COMMENTS");
                }
                if (extras.containsKey("ARG_COMMENT_SUGGESTION")) {
                    String suggestionText = extras.getString("ARG_COMMENT_SUGGESTION");
                    commentSource = "FEED_COMMENT_SUGGESTION";
                }
            }
        }

        // The list is vertical and set up before the footers and header card are created for it.
        commentsRecyclerView = (RecyclerView) findViewById(R.id.postCommentsListView);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        commentFooter = new PostCommentFooterLayout(this);
        commentFooter.setNoMoreCommentsMessage("Loading comments...");
        commentsRecyclerView.setBackground(getDrawable(R.drawable.bg_complaint));

        mediaPresenter = new MediaPresenter(this, (Uri) getIntent().getParcelableExtra("video"), this);

        // getExtras is used here and below without a null check, so the screen needs extras
        // carrying is_thm_complaint_details, the same flag read into isThmComplaint a few lines
        // down.
        cardView = new ComplaintCardView(this, 2, true, getIntent().getExtras().getBoolean("is_thm_complaint_details"));
        topLinkView = findViewById(R.id.post_details_top_link);
        footerView = findViewById(R.id.post_detail_footer);


        shareButton = (ImageView) findViewById(R.id.share_post);
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        new CrashReporter(this);


        topLinkView.setOnClickListener(this);


        loadingPage = (LoadingPage) findViewById(R.id.loading_page);

        isThmComplaint = getIntent().getExtras().getBoolean("is_thm_complaint_details");
        // Load next fetches the page below minPageLoaded and keeps the list; load latest resets
        // the window to 0..0 and reloads page 1 with the list cleared.
        showMoreFooter = new ShowMoreCommentsFooter(this, new ShowMoreCommentsFooter.CommentsFooterListener() {
            @Override
            public void onLoadNext() {
                commentsAdapter.reset();
                loadComments(minPageLoaded - 1, null, false);
            }

            @Override
            public void onLoadLatest() {
                minPageLoaded = 0;
                maxPageLoaded = 0;
                commentsAdapter.reset();
                loadComments(1, null, true);
            }
        });


        // The swipe-to-dismiss view is given the comments list as its scroll child, so scrolling
        // the list is not mistaken for a swipe back.
        swipeView.setScrollChild(commentsRecyclerView);


        loadingPage.setLoadingListener(new LoadingPage.LoadingListener() {
            @Override
            public void onRetry() {
                // A retry resets pageToLoad to 0 and reloads without the jump-to-comment lookup,
                // because isRefresh is false.
                pageToLoad = DEFAULT_INDEX;
                loadPost(false);
            }
        });


        hideIndicatorsRunnable = new Runnable() {
            @Override
            public void run() {
                fadeOutIndicators(ComplaintDetailActivity.this);
                newCommentsView.removeCallbacks(hideIndicatorsRunnable);
                typingView.removeCallbacks(hideIndicatorsRunnable);
            }
        };

        newCommentsView = findViewById(R.id.linearlayout_new_comments);
        typingView = findViewById(R.id.linearlayout_someone_typing);
        // Tapping the new-comments indicator scrolls to the last adapter item, a count that
        // includes the header and footers, and then runs fadeOutIndicators.
        newCommentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentsRecyclerView != null && commentsAdapter != null) {
                    commentsRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            commentsRecyclerView.scrollToPosition(commentsAdapter.getItemCount() - 1);
                            fadeOutIndicators(ComplaintDetailActivity.this);
                            commentsRecyclerView.removeCallbacks(this);
                        }
                    });
                }
            }
        });
        suggestionsLayout = (CommentSuggestionsLayout) findViewById(R.id.comment_suggestion_layout);
        // Tapping a suggestion sends it as a comment with the source POST_COMMENT_SUGGESTION and
        // no attachment; closing the panel only hides the popup.
        suggestionsLayout.setCommentSuggestionListener(new CommentSuggestionsLayout.CommentSuggestionListener() {

            @Override
            public void close() {
                setSuggestionsVisible(false);
            }

            @Override
            public void onSuggestionClick(String s) {
                commentSource = "POST_COMMENT_SUGGESTION";
                submitComment(s, "");
                FenrozaApp.sendAnalyticsEventWithLabel("POST_DETAILS", "SUGGESTED_COMMENT", s);

            }
        });


        // In complaint mode complaintId is read before loadPost below, because both requests use
        // it, and the image and GIF upload buttons are hidden.
        if (isThmComplaint) {
            complaintId = getIntent().getExtras().getString("complaint_id");


            gifUpload.setVisibility(View.GONE);

            imageUpload.setVisibility(View.GONE);


        }


        // loadPost is queued before commentEditText and later views are assigned; its callback
        // runs after onCreate returns, by which time setCommentsDisabled and the suggestion code
        // find those fields set.
        loadPost(true);


        commentEditText = (EmojiconEditText) findViewById(R.id.emojicon_edit_text);
        commentEditText.setAnchorView(footerView);

        View rootView = getWindow().getDecorView();
        KeyboardHelper keyboardHelper = new KeyboardHelper(this, rootView);
        keyboardHelper.setup();
        KeyBoardSwitchButton keyboardSwitchAction = (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action);
        keyboardHelper.attachSwitchButton(commentEditText, keyboardSwitchAction);
        commentEditText.clearFocus();
        // The length filter caps the raw input at characterLimit characters; updateSendState works
        // on the trimmed length.
        commentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(characterLimit)});


        // show keyboard on post open
        if (showKeyboardOnOpen) {
            showKeyboard(commentEditText);
        }
        commentEditText.setMentionDetectCallback(new MentionDetectListener(this));
        commentEditText.setOnListScrollListener(new ListScrollListener(this));
        // The touch listener is a single shared instance instead of one per screen.
        commentEditText.setOnTouchListener(CommentTouchListener.INSTANCE);

        charCountText = (TextView) findViewById(R.id.char_limit_info);
        View activeFooter = findViewById(R.id.c_footer_active);
        View normalFooter = findViewById(R.id.c_footer_normal);
        FooterLayoutHelper footerHelper = new FooterLayoutHelper(this, normalFooter, activeFooter);
        // A global layout listener on the root view watches keyboard visibility and switches
        // between the normal and active footers through FooterLayoutHelper.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootView, footerHelper));

        // The first call sets the counter to the full limit and the send button to its disabled
        // look for empty input.
        updateSendState();


        // For posts the active footer is hidden again after updateSendState made it visible.
        if (!isThmComplaint) {
            activeFooter.setVisibility(View.GONE);
        }


        commentEditText.addTextChangedListener(new CommentTextWatcher(this));

        // SendClickListener handles sends until setCommentsDisabled(false) installs its own
        // handler in its place.
        sendButton.setOnClickListener(new SendClickListener(this));


        initViews();


        // The mention popup is inset from the screen edges: if 12 dp is 36 px on a 1080 px screen,
        // the width is 1080 − 36 × 2.7 = 982.8, cast to 982, with a horizontal offset of 36.
        int padding = AppUtils.dpToPx(getResources(), 12);
        int width = (int) (AppUtils.getScreenWidth() - padding * 2.7);
        ListPopupWindow listPopupWindow = commentEditText.getPopupWindow();
        commentEditText.setMaxMentionsDisplayInList(4);
        listPopupWindow.setHorizontalOffset(padding);
        listPopupWindow.setWidth(width);

        View popupAnchor = findViewById(R.id.popup_anchor);

        listPopupWindow.setAnchorView(popupAnchor);


        imageUpload.setOnClickListener(new ImageUploadClickListener(this));

        gifUpload.setOnClickListener(new GifUploadClickListener(this));


    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a pending like hint when the screen stops; the handler stays null until a post
        // has loaded.
        if (likeHintHandler != null) {
            likeHintHandler.removeCallbacks(likeHintRunnable);
        }
    }

    /**
     * A new handler is created on each call, and the hint is posted only when liked_by_user is
     * false.
     */
    public final void scheduleLikeHint() {
        likeHintHandler = new Handler();
        if (!postData.getAsJsonPrimitive("liked_by_user").getAsBoolean()) {
            likeHintHandler.postDelayed(likeHintRunnable, 5000);
        }
    }

    public final void toggleLike() {
        String postId = postData.getAsJsonPrimitive("id").getAsString();
        String postType = postData.getAsJsonPrimitive("type").getAsString();
        // The branch follows liked_by_user: the unlike path sends UNLIKE_POST, sets the flag false
        // and lowers numLikes, while the like path sends LIKE_POST, sets it true and cancels the
        // pending like hint.
        if (postData.getAsJsonPrimitive("liked_by_user").getAsBoolean()) {
            ((FenrozaApp) getApplication()).getTracker().send(new HitBuilders.EventBuilder().set("&ec", "POST_DETAILS").set("&ea", "UNLIKE_POST").build());
            postData.addProperty("liked_by_user", false);
            numLikes--;
            // liking is not supported on this screen and always fails
            throw new NullPointerException();
        }
        ((FenrozaApp) getApplication()).getTracker().send(new HitBuilders.EventBuilder().set("&ec", "POST_DETAILS").set("&ea", "LIKE_POST").build());
        postData.addProperty("liked_by_user", true);
        likeHintHandler.removeCallbacks(likeHintRunnable);
        throw new NullPointerException();
    }

    public final void submitComment(String text, String imagePath) {


        // While a send is in flight the call returns at once; onCommentPosted clears the guard.
        if (submittingComment) {
            return;
        }


        // Whitespace-only text with no attachment is ignored, but text with an attachment goes
        // through; for example "  " with an image URL is still sent.
        if (text.trim().length() == 0 && TextUtils.isEmpty(imagePath)) {
            return;
        }
        submittingComment = true;
        // The edit path sends the text with an empty image and the current mentions. The create
        // path depends on the type: posts send the image, mentions, community name, Facebook flag
        // and source, while complaints send only the text.
        if (editingCommentId != null && editingCommentIndex != -1) {
            String channelname = UserPrefs.getCommunityName();
            boolean isFbPostAccessGranted = UserPrefs.isFbPostAccessGranted();
            String mentionsJson = BundleUtils.mentionsToJson(commentEditText.getMentions());
            ServiceManager.api.editPostComment(editingCommentId, text, "", mentionsJson, channelname, isFbPostAccessGranted).enqueue(new EditCommentCallback(this, editingCommentIndex));

        } else {
            ((FenrozaApp) getApplication()).getTracker().send(new HitBuilders.EventBuilder().set("&ec", "POST_DETAILS").set("&ea", "CREATED_COMMENT").build());
            FenrozaApp.logAppEvent(getApplicationContext(), "Write Comment");
            String channelname = UserPrefs.getCommunityName();
            boolean isFbPostAccessGranted = UserPrefs.isFbPostAccessGranted();
            String mentionsJson = BundleUtils.mentionsToJson(commentEditText.getMentions());
            Call<JsonElement> call;
            if (!isThmComplaint) {
                call = ServiceManager.api.createComplaintNote(
                        postId, text, imagePath, mentionsJson,
                        channelname, isFbPostAccessGranted, commentSource
                );
            } else {
                call = ServiceManager.api.createThmComplaintComment(complaintId, text);
            }


            call.enqueue(new CreateCommentCallback(this));
        }
        // After queueing, the send button is swapped for a loader faded up to full alpha and the
        // suggestions are closed; onCommentPosted swaps the button back.
        findViewById(R.id.c_footer_active).setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        FenrozaLoaderView loaderView = (FenrozaLoaderView) findViewById(R.id.done_progress_bar);
        loaderView.setVisibility(View.VISIBLE);
        loaderView.animate().alpha(1);
        updateSendState();
        setSuggestionsVisible(false);

    }

    public final void setSuggestionsVisible(boolean toShow) {
        if (toShow) {
            // The popup container is made visible first so the slide-up has something to show; the
            // slide starts after a 1000 ms offset and lasts 300 ms.
            findViewById(R.id.comment_suggestions_popup).setVisibility(View.VISIBLE);
            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.layout_slide_up);
            slideUp.setStartOffset(1000);
            slideUp.setDuration(300);
            slideUp.setInterpolator(new AccelerateDecelerateInterpolator());
            findViewById(R.id.comment_suggestion_ll).startAnimation(slideUp);
        } else {
            Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.layout_slide_down);
            slideDown.setInterpolator(new AccelerateDecelerateInterpolator());
            findViewById(R.id.comment_suggestion_ll).startAnimation(slideDown);
            // The container is set to GONE only when the slide-down ends, so the animation plays
            // before the popup disappears.
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.comment_suggestions_popup).setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onCloseRequested() {
        // Closing goes through onBackPressed, then replaces its slide-out transition with a fade.
        onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    public final void updateSendState() {

        // Every call shows the active footer and hides the normal one, whatever the input holds.
        final View activeFooter = findViewById(R.id.c_footer_active);
        final View normalFooter = findViewById(R.id.c_footer_normal);
        activeFooter.setVisibility(View.VISIBLE);
        normalFooter.setVisibility(View.GONE);

        // charLeft holds the trimmed text length. With a limit of 300, "hi " gives 2, enables send
        // and shows 298; exactly 300 enables send, shows a toast and shows 0; empty or blank input
        // disables send and shows 300.
        int charLeft = commentEditText.getText().toString().trim().length();

        if (charLeft <= 0) {
            charCountText.setTextColor(Color.parseColor("#ff888888"));
            sendButton.setEnabled(false);
            Drawable sendDrawable = sendButton.getBackground();
            sendDrawable.setTint(Color.parseColor("#CACACA"));
            sendButton.setBackground(sendDrawable);
            sendButton.setColorFilter(Color.WHITE);

        } else if (charLeft <= characterLimit) {
            charCountText.setTextColor(Color.parseColor("#ff888888"));
            sendButton.setEnabled(true);

            int themeColor = ThemeColors.getColor(3);
            int themeIconColor = ThemeColors.getColor(4);

            Drawable sendDrawable = sendButton.getBackground();
            sendDrawable.setTint(themeColor);
            sendButton.setBackground(sendDrawable);
            sendButton.setColorFilter(themeIconColor);

            if (charLeft == characterLimit) {
                FenrozaApp.showShortToast(this, "Max characters limit reached!");
            }

        } else {
            charCountText.setTextColor(Color.RED);
            sendButton.setEnabled(false);

            Drawable sendDrawable = sendButton.getBackground();
            sendDrawable.setTint(Color.parseColor("#CACACA"));
            sendButton.setBackground(sendDrawable);
            sendButton.setColorFilter(Color.WHITE);
        }

        charCountText.setText(String.valueOf(characterLimit - charLeft));
    }

    /**
     * With sendPost true the loader replaces the send button and the comment is submitted once the
     * upload returns a URL; with false the URL is only stored in uploadedImageUrl for a later
     * send.
     */
    public final void uploadMedia(boolean sendPost, String messageText, Uri imageUri) {
        if (sendPost) {
            findViewById(R.id.c_footer_active).setVisibility(View.VISIBLE);
            findViewById(R.id.done_progress_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.comment_action_send).setVisibility(View.GONE);
        }


        File file = new File(imageUri.getPath());
        String postImageString = "";
        MultipartBody.Part bodyPart;
        // The type is the file extension taken from the URI string. Only "gif" skips the resize
        // step; any other type also sends a resized base64 copy, and both branches attach the file
        // under the form field "gif".
        String type = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString());

        if (type.equals("gif")) {
            String videoPath = "video/*";

            RequestBody reqFile = RequestBody.create(MediaType.parse(videoPath), file);
            bodyPart = MultipartBody.Part.createFormData("gif", file.getName(), reqFile);
        } else {
            postImageString = AppUtils.resizeImageToBase64(this, imageUri);
            String videoPath = "image/*";
            RequestBody reqFile = RequestBody.create(MediaType.parse(videoPath), file);
            bodyPart = MultipartBody.Part.createFormData("gif", file.getName(), reqFile);
        }

        // The kind "POST", the base64 string, empty for GIFs, and the extension go up as plain
        // text parts next to the file.
        RequestBody postType = ServiceManager.textBody("POST");
        RequestBody postImageStringRequestBody = ServiceManager.textBody(postImageString);

        RequestBody fileType = ServiceManager.textBody(type);


        Call<JsonElement> call = ServiceManager.api.uploadImageString(postType, postImageStringRequestBody, fileType, bodyPart);

        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object data, Response response) {
                JsonElement json = (JsonElement) data;
                if (ServiceManager.isSuccessful(json, response)) {
                    JsonObject content = (JsonObject) json;
                    // A response without image_url leaves uploadedImageUrl as it was and sends
                    // nothing.
                    if (content.has("image_url")) {
                        uploadedImageUrl = content.get("image_url").getAsString();
                        if (sendPost) {

                            submitComment(messageText, uploadedImageUrl);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch runs only for RESULT_OK. Request code 641 stores the GIF URL and opens the
        // caption screen with the current text; 32 reloads from page 0; 15313 receives the caption
        // result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 641: {
                    uploadedImageUrl = data.getStringExtra("GIF_URL");

                    AddCaptionActivity.start(this, Uri.parse(uploadedImageUrl), commentEditText.getText().toString(), "");

                    break;
                }
                case 32: {
                    pageToLoad = 0;
                    loadPost(false);
                    break;
                }
                case 15313:

                    String message = data.getStringExtra("ARG_MEDIA_CAPTION");

                    Uri path = (Uri) data.getParcelableExtra("ARG_POST_URI");

                    // A null path is ignored. A web URL is submitted as is; a local file reuses a
                    // finished pre-upload when uploadedImageUrl is set, or else is uploaded first
                    // and sent when the upload returns.
                    if (path != null) {
                        if (URLUtil.isValidUrl(path.toString()) && AppUtils.isHttpUri(path)) {
                            submitComment(message, path.toString());

                        } else {
                            if (!TextUtils.isEmpty(uploadedImageUrl)) {
                                submitComment(message, uploadedImageUrl);
                            } else {
                                uploadMedia(true, message, path);
                            }
                        }
                    }
                    break;

            }
        }

        // The image picker result is checked separately from the switch above, for any request and
        // result code.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image == null) {
                return;
            }
            File imgFile = new File(image.getPath());
            Uri imgUri = Uri.fromFile(imgFile);
            // without read permission the caption screen is not opened
            boolean showCaptionActivity = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (AppUtils.isUriUnreadable(this, imgUri)) {
                    showCaptionActivity = false;
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            0
                    );
                }
            }

            // The previous URL is cleared so a stale upload is never reused, and the pre-upload
            // starts even when the permission request keeps the caption screen closed.
            uploadedImageUrl = "";
            uploadMedia(false, "", imgUri);
            if (!showCaptionActivity) {
                return;
            }

            AddCaptionActivity.start(this, imgUri, commentEditText.getText().toString(), "");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing slides the screen out toward the bottom, matching the slide-in from the bottom
        // set in onCreate.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onStatusChanged(String status) {
        // The status is compared with the localized closed-status string; a closed complaint
        // disables the composer, and any other status enables it.
        if (getString(R.string.complaint_status_closed).equals(status)) {
            setCommentsDisabled(true);
        } else {
            setCommentsDisabled(false);
        }
    }
}
