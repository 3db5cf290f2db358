/*
 * Runs the live chat screen for one meetup. It loads the meetup and its paged message history
 * through Rx streams that can read the cache before the network. It joins the meetup's socket room
 * on resume, leaves it on pause, and posts incoming socket events to handlers on the main thread.
 * Outgoing messages are built as JSON, shown in the adapter at once, and emitted over the socket
 * by handleSendMessage; local images are uploaded first and videos go to UploadChatVideoService.
 * loadMeetup drives most screen state (entry question, join request, expiry header, menu items,
 * admin-only restrictions). Shared state such as meetupData, roomId, the page counters and the
 * reply target sits in public fields, which the listener classes reach through the activity
 * reference they are built with.
 */
package com.fenroza.app.features.meetups;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.drawer.KeyboardVisibilityListener;
import app.main.core.ui.listeners.PaginationScrollListener;
import app.meetups.model.ChatMessage;
import app.meetups.model.ChatMessageInfo;
import app.client.core.chat.MessagePreview;
import app.view.listeners.events.MessageNotificationEvent;
import app.view.listeners.events.NetworkStateEvent;
import lib.app.core.features.posts.details.ClickListenerHolder;
import app.client.core.features.meetups.AddMemberClickListener;
import app.client.core.features.meetups.ChatEditClickListener;
import app.client.core.features.meetups.ChatEditorActionListener;
import app.client.core.features.meetups.ChatFooterLayoutListener;
import app.client.core.features.meetups.ChatTextWatcher;
import app.client.core.features.meetups.CloseReplyClickListener;
import app.client.core.features.meetups.ConsumeClickListener;
import app.client.core.features.meetups.ContextMenuActionListener;
import app.client.core.features.meetups.CopyInviteLinkClickListener;
import app.client.core.features.meetups.DeleteMessageHandler;
import app.client.core.features.meetups.EmptyHeaderSetup;
import app.client.core.features.meetups.EntryQuestionClickListener;
import app.client.core.features.meetups.ExpiryTimerTask;
import app.client.core.features.meetups.GifUploadClickListener;
import app.client.core.features.meetups.GroupMembersCallback;
import app.client.core.features.meetups.GroupMembersClickListener;
import app.client.core.features.meetups.HideExpiryHeaderRunnable;
import app.client.core.features.meetups.ImageUploadClickListener;
import app.client.core.features.meetups.KeyboardVisibilityCallback;
import app.client.core.features.meetups.LoadingRetryListener;
import app.client.core.features.meetups.MeetupMessageHandler;
import app.client.core.features.meetups.MeetupMessagesAdapter;
import app.client.core.features.meetups.MeetupOptionsMenuListener;
import app.client.core.features.meetups.MentionDetectCallback;
import app.client.core.features.meetups.MentionListScrollListener;
import app.client.core.features.meetups.MentionTextWatcher;
import app.client.core.features.meetups.MentionsCallback;
import app.client.core.features.meetups.MenuDismissListener;
import app.client.core.features.meetups.MenuIconClickListener;
import app.client.core.features.meetups.MessagesErrorConsumer;
import app.client.core.features.meetups.MessagesPageConsumer;
import app.client.core.features.meetups.MessagesScrollListener;
import app.client.core.features.meetups.PostOnFeedCallback;
import app.client.core.features.meetups.RemoveUserHandler;
import app.client.core.features.meetups.ResetUnreadCountCallback;
import app.client.core.features.meetups.SendClickListener;
import app.client.core.features.meetups.SkipEntryQuestionListener;
import app.client.core.features.meetups.SocketConnectErrorListener;
import app.client.core.features.meetups.SocketConnectListener;
import app.client.core.features.meetups.SocketDisconnectListener;
import app.client.core.features.meetups.StopTypingListener;
import app.client.core.features.meetups.TypingListener;
import app.client.core.features.meetups.ViewLatestClickListener;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.client.core.input.mention.Mention;
import app.network.interceptor.ApiCallback;
import app.client.core.network.CachedMeetupFunction;
import app.client.core.network.CachedMessagesFunction;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.airbnb.lottie.LottieAnimationView;
import com.esafirm.imagepicker.model.Image;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.ContextMenuTopBar;
import com.fenroza.app.custom.widgets.LinkPreview;
import com.fenroza.app.custom.widgets.MonitoringEditText;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout;
import com.fenroza.app.datamodel.MeetupData;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.groups.GroupMemberListActivity;
import com.fenroza.app.features.meetups.chat.EntryQuestionView;
import com.fenroza.app.features.meetups.chat.LiveChatQuestionsBar;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ChatServiceManager;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.UploadChatVideoService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import common.config.FeatureFlags;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.socket.client.Socket;

import retrofit2.Call;
import retrofit2.Response;

public class LiveMeetupActivity extends BaseActivity {

    /**
     * Read once, when the class is first loaded, from the KEY_BANNED_WORDS preference. A later
     * change to that preference is not seen by these static fields until the class is loaded again
     * in a new process.
     */
    public static String bannedWordsRaw = UserPrefs.preferences.getString("KEY_BANNED_WORDS", "");

    public static String[] bannedWords = bannedWordsRaw.split(",");
    public static HashMap<String, String> bannedWordsMap = new HashMap();

    static {
        // Each comma-separated entry is stored lowercased as both key and value, so a
        // case-insensitive check can lowercase a word and test the map. Entries that differ only
        // in case collapse into one key. split does not trim, so a space after a comma stays part
        // of the stored word.
        for (String word : bannedWords) {
            bannedWordsMap.put(word.toLowerCase(), word.toLowerCase());
        }
    }

    /**
     * Null until the first successful meetup result in loadMeetup. updateExpiringHeader,
     * openGroupMembers and onPause check for null before reading it.
     */
    public MeetupData meetupData;
    @BindView(R.id.card_view)
    public LinkPreview previewLayout;
    @BindView(R.id.rl_add_invite_members_view)
    public RelativeLayout addInviteMemberLayout;
    @BindView(R.id.tv_copy_invite_link_button)
    public RelativeLayout copyInviteLinkButton;
    @BindView(R.id.tv_add_member_button)
    public RelativeLayout addMemberButton;
    @BindView(R.id.tv_invite_or_add)
    public TextView addButtonText;
    @BindView(R.id.iv_add_member_icon)
    public ImageView addMemberIcon;
    @BindView(R.id.tv_add_invite_members_description)
    public TextView inviteLinkDescriptionText;
    @BindView(R.id.meetup_title)
    public TextView meetupTitleText;
    @BindView(R.id.community_forum_photo)
    public CircularImageView communityForumPhoto;
    @BindView(R.id.expiring_time_header)
    public FrameLayout expiringTimeHeader;
    @BindView(R.id.timer)
    public TextView timerCounter;
    @BindView(R.id.timer_text)
    public TextView timerText;
    @BindView(R.id.live_chat_questions_bar)
    public LiveChatQuestionsBar liveChatQuestionsBar;
    @BindView(R.id.root_view)
    public RelativeLayout rootView;
    @BindView(R.id.chat_footer)
    public View chatFooter;
    @BindView(R.id.mentionEditText)
    public MentionEditText chatEditText;
    @BindView(R.id.loading_page)
    public LoadingPage loadingPage;
    @BindView(R.id.typing_status_footer_view)
    public RelativeLayout typingStatusFooterView;
    @BindView(R.id.iv_open_image_upload_modal)
    public ImageView imageUpload;
    @BindView(R.id.btn_send)
    public ImageView sendButton;
    @BindView(R.id.iv_open_gif_upload_modal)
    public ImageView uploadGif;
    @BindView(R.id.timerImageView)
    public LottieAnimationView timerImageView;
    @BindView(R.id.send_action_button_view)
    public View sendActionButtonView;
    @BindView(R.id.contextMenuTopBar)
    public ContextMenuTopBar contextMenuTopBar;
    @BindView(R.id.emojiImageButton)
    public KeyBoardSwitchButton keyBoardSwitchButton;
    @BindView(R.id.group_chat_members_container)
    public LinearLayout groupChatMembersContainer;
    @BindView(R.id.group_chat_members)
    public OverlappingQueueLayout groupChatMembers;
    @BindView(R.id.group_chat_members_description)
    public TextView groupChatMembersCount;
    @BindView(R.id.iv_back_icon)
    public ImageView backIcon;
    @BindView(R.id.text_above_edit_text)
    public TextView freezeText;
    @BindView(R.id.view_latest_button)
    public ThemeFrameLayout viewLatestButton;
    @BindView(R.id.userTypingImage)
    public ImageView userTypingImage;
    @BindView(R.id.imgPreview_CaptionActivity)
    public ImageView replyImage;
    @BindView(R.id.bg_shadow)
    public ImageView shadowImage;
    @BindView(R.id.lv_chats)
    public ListView messagesListView;
    @BindView(R.id.qv_entry_question_view)
    public EntryQuestionView entryQuestionView;
    /**
     * Holds the link preview for the message being typed. sendChatMessage and the video branch of
     * onActivityResult attach it to the outgoing JSON as "preview". Closing the preview layout
     * sets it back to null.
     */
    public MessagePreview messagePreview = new MessagePreview();
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    public String expiryStatus;
    /**
     * Filled from the ARG_UNREAD_COUNT extra in onCreate and capped at 30 there.
     */
    public int pendingCount = 0;
    /**
     * When false, fetchMentions makes no request at all.
     */
    public boolean mentionsEnabled = true;
    public CharSequence mentionText = "";
    public ClickListenerHolder clickListenerHolder;

    public String meetupId = "";

    public String messageId = "";
    public String summaryMessageId = "";
    public boolean pushNotificationHandled = false;
    /**
     * Page bookkeeping for loadMessages. lastLoadedPage is the page most recently requested, and
     * loadedPageCount is compared against it to decide whether a new request may start.
     * onNewIntent resets both to zero.
     */
    public int loadedPageCount = 0, lastLoadedPage = 0;
    public boolean isLoadingMessages = false;
    public View loaderHeaderView;
    public PaginationScrollListener scrollListener;

    /**
     * Created on first use by getMentionsParser. Read it through that method, not directly.
     */
    public Gson mentionsParser;
    /**
     * updateExpiringTimer stores the seconds left until the meetup's end time here before it
     * starts ExpiryTimerTask.
     */
    public int unreadCount;
    /**
     * Set to "meetup_" followed by the meetup id in onCreate, loadMeetup and onNewIntent. It is
     * the key for socket payloads, chat drafts and the unread-count reset.
     */
    public String roomId;
    /**
     * Holds the media type code (200, 300 or 400) most recently computed in onActivityResult.
     */
    public int lastMediaType;
    public boolean isQuestionsBarAnimating;
    /**
     * Starts from UserPrefs.isAdmin() in onCreate. loadMeetup can only set it to true. It decides
     * whether the edit, manage-members and freeze items appear in the options popup.
     */
    public boolean isAdminUser = false;
    /**
     * Copied from MeetupData.isEnableLeaveGroup() in loadMeetup. It decides whether the leave item
     * is visible.
     */
    public boolean isGroupAdminFlag = false;
    /**
     * Set from the caption result in onActivityResult. The next sent message consumes it:
     * handleSendMessage clears it before posting to the feed, and the video branch clears it after
     * starting the upload service.
     */
    public boolean isPostOnFeedEnabled;
    public boolean isDeletingMessage = false;
    /**
     * Set before the join request is enqueued. loadMeetup can run twice, once for the cache and
     * once for the network, and this flag stops it from sending a second join for the same screen.
     */
    public boolean joinRequested = false;
    /**
     * Connection listeners are built once per activity. registerSocketListeners attaches them on
     * each resume, after onPause removed them with off().
     */
    public io.socket.emitter.Emitter.Listener connectListener = new SocketConnectListener(this);
    public io.socket.emitter.Emitter.Listener disconnectListener = new SocketDisconnectListener(this);
    public io.socket.emitter.Emitter.Listener connectErrorListener = new SocketConnectErrorListener(this);
    /**
     * Socket events may arrive on a thread other than the main one. Each handler is posted with
     * runOnUiThread so it can touch views and the adapter safely.
     */
    public io.socket.emitter.Emitter.Listener messageListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new MeetupMessageHandler(LiveMeetupActivity.this, args));
        }
    };
    public io.socket.emitter.Emitter.Listener deleteMessageListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new DeleteMessageHandler(LiveMeetupActivity.this, args));
        }
    };
    public io.socket.emitter.Emitter.Listener removeUserListener = new io.socket.emitter.Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new RemoveUserHandler(LiveMeetupActivity.this, args));
        }
    };

    public io.socket.emitter.Emitter.Listener typingListener = new TypingListener(this);
    public io.socket.emitter.Emitter.Listener stopTypingListener = new StopTypingListener(this);
    /**
     * Set by setReplyTarget and consumed by buildMessageJson. Building a message clears it, so a
     * reply id is attached to exactly one outgoing message.
     */
    public ChatMessage replyToMessage = null;
    /**
     * Captured from the options popup each time loadMeetup builds it. Until then they are null.
     */
    public MenuItem muteMenuItem, unmuteMenuItem, leaveMenuItem;
    /**
     * Taken from the application in registerSocketListeners, so it is null before the first
     * onResume. Every emit in this class checks it for null first.
     */
    public Socket realtimeSocket;

    /**
     * Puts the meetup id inside a bundle under ARG_MEETUP_ID, which onCreate reads back, plus a
     * separate launched_from_notification boolean extra.
     */
    public static void start(Context context, String meetupId, boolean launchedFromNotification) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_MEETUP_ID", meetupId);
        Intent intent = new Intent(context, LiveMeetupActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("launched_from_notification", launchedFromNotification);
        context.startActivity(intent);
    }

    /**
     * Requests the next page only when lastLoadedPage equals loadedPageCount. lastLoadedPage is
     * raised before the request, so a second call before loadedPageCount catches up does nothing.
     * Example: both are 0, so page 1 is requested and lastLoadedPage becomes 1. Another call while
     * loadedPageCount is still 0 sees 1 != 0 and skips.
     */
    public static void loadMessages(LiveMeetupActivity activity, boolean fromNetwork) {

        int nextPage = activity.lastLoadedPage;
        if (nextPage == activity.loadedPageCount) {
            nextPage++;
            activity.lastLoadedPage = nextPage;
            long startTime = System.currentTimeMillis();
            String userId = UserPrefs.getUserId();
            String roomId = activity.roomId;
            int page = activity.lastLoadedPage;

            // load old messages with pagination
            io.reactivex.rxjava3.disposables.Disposable subscription = (FeatureFlags.shouldUseCache(fromNetwork, page)
                    ? Observable.concat(ChatServiceManager.cachedApi.getMeetupMessagesFromCache(userId, roomId, page).map(CachedMessagesFunction.INSTANCE),
                    ChatServiceManager.cachedApi.getMeetupMessagesFromNetwork(userId, roomId, page))
                    : ChatServiceManager.cachedApi.getMeetupMessagesFromNetwork(userId, roomId, page)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MessagesPageConsumer(activity, startTime), new MessagesErrorConsumer(activity));
            // When FeatureFlags.shouldUseCache allows it, concat subscribes to the network stream
            // only after the cached stream completes. MessagesPageConsumer can then be called
            // twice for one page, first with the mapped cache result and then with the network
            // result. Adding the subscription to disposables lets onDestroy cancel it.
            activity.disposables.add(subscription);
        }
    }

    /**
     * The search is scoped to this meetup with the type "MEETUP". MentionsCallback receives the
     * page of results for the given keyword.
     */
    public static void fetchMentions(LiveMeetupActivity activity, int page, CharSequence keyword) {

        if (activity.mentionsEnabled) {
            ServiceManager.api.getMentions(activity.meetupId, page, "MEETUP", keyword).enqueue(new MentionsCallback(activity));
        }
    }

    // Socket Utility functions
    public final void sendJoinMeetup() {
        // The server is told which room this user joins by room_id and user_id. With no socket
        // yet, the join is skipped silently, and a JSON failure is only printed.
        try {
            JSONObject object = new JSONObject();
            object.put("room_id", roomId);
            object.put("user_id", UserPrefs.getUserId());

            if (realtimeSocket != null) {
                realtimeSocket.emit("join_meetup", object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the room that this user stopped typing, using room id, user id and first name. Back
     * press, onPause, onStop and onDestroy all call it, so the typing indicator on other devices
     * is cleared however the screen is left.
     */
    public final void sendStopTyping() {
        JSONObject message = new JSONObject();
        try {
            message.put("room_id", roomId);
            message.put("from_user_id", UserPrefs.getUserId());
            message.put("from_user_name", UserPrefs.getFirstName());

            if (realtimeSocket != null) {
                realtimeSocket.emit("stop_typing", message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before anything emits, because it is what assigns realtimeSocket. onResume calls
     * it, which pairs with onPause removing every listener with off() and emitting leave_meetup.
     */
    public final void registerSocketListeners() {
        realtimeSocket = ((FenrozaApp) getApplication()).getSocket();

        realtimeSocket.on("connect", connectListener);
        realtimeSocket.on("disconnect", disconnectListener);
        realtimeSocket.on("connect_error", connectErrorListener);

        realtimeSocket.on("meetup_message", messageListener);
        realtimeSocket.on("delete_meetup_message", deleteMessageListener);
        realtimeSocket.on("typing", typingListener);
        realtimeSocket.on("stop_typing", stopTypingListener);
        realtimeSocket.on("remove_meetup_user", removeUserListener);

        // Listeners are attached before connect() so the connect event and early messages reach
        // them. The join is emitted right after the connect call.
        realtimeSocket.connect();

        sendJoinMeetup();
    }

    /**
     * Shows the countdown header only when AppUtils.getEventStatus reports LIVE or ENDED, and
     * hides the questions bar while it is shown. Any other status hides the header.
     */
    public final void updateExpiringTimer() {

        String meetupStatus = AppUtils.getEventStatus(this.meetupData.getStartTime(), this.meetupData.getEndTime());

        if ("LIVE".equals(meetupStatus) || "ENDED".equals(meetupStatus)) {
            this.expiringTimeHeader.setVisibility(View.VISIBLE);
            animateQuestionsBar(false);
            // The seconds until the end time go into unreadCount, where ExpiryTimerTask can reach
            // them through the activity.
            this.unreadCount = AppUtils.getSecondsUntil(this.meetupData.getEndTime());
            Timer timer = new Timer();
            // The first tick runs immediately and later ticks run every 1000 ms. Each call creates
            // its own Timer and passes it to the task.
            timer.scheduleAtFixedRate(new ExpiryTimerTask(this, timer), 0L, 1000L);
            // HideExpiryHeaderRunnable is posted on the header view to run 5000 ms later.
            this.expiringTimeHeader.postDelayed(new HideExpiryHeaderRunnable(this), 5000L);
        } else {
            this.expiringTimeHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Re-evaluates the header without starting a timer. It is used after the context menu closes
     * or the selection empties.
     */
    public final void updateExpiringHeader() {

        if (this.meetupData == null)
            return;

        long expiringIn = AppUtils.getSecondsUntil(this.meetupData.getEndTime());

        if (!this.meetupData.getEndTime().equals("")) {
            // The header shows when 5 * 60 = 300 seconds or fewer remain. Example: 240 seconds
            // left shows it and 600 hides it. A meetup already past its end gives a value of 300
            // or less, so it also shows. An empty end time leaves the header's visibility as it
            // was.
            if (expiringIn <= 5 * 60) {
                expiringTimeHeader.setVisibility(View.VISIBLE);
                animateQuestionsBar(false);
            } else {
                this.expiringTimeHeader.setVisibility(View.GONE);
            }
        }

    }

    /**
     * While messages are selected, Back only ends the selection mode and keeps the screen open.
     * Otherwise it stops typing and leaves the screen.
     */
    @Override
    public void onBackPressed() {

        /*
         * If context menu is opened, dismiss it.
         * */
        if (getMessagesAdapter().selectedCount > 0) {
            getMessagesAdapter().clearSelection();

            final ContextMenuTopBar contextMenuTopBar1 = this.contextMenuTopBar;
            if (contextMenuTopBar1 != null) {
                contextMenuTopBar1.hide();
                updateExpiringHeader();
            }

        } else {
            sendStopTyping();
            resetTypingState();

            // When isLaunchedFromNotification is set, TabScreenActivity is started with
            // keyWhichTab = 2 before this screen finishes, so the user lands on that tab rather
            // than leaving the app's screens entirely.
            if (isLaunchedFromNotification) {
                startActivity(new Intent(this, TabScreenActivity.class).putExtra("keyWhichTab", 2));
                finish();
            } else
                finish();
        }
    }

    // handle message callback
    public final void handleSendMessage(JSONObject message) {

        // The post-on-feed flag is cleared first so that only this one message is posted. The
        // message then goes to the feed API rather than the socket, and PostOnFeedCallback
        // receives the original JSON.
        if (isPostOnFeedEnabled) {
            isPostOnFeedEnabled = false;

            String mentions = "", imageurl = "", text = "";
            // getString throws when a key is absent, and the keys are read in order. If image_url
            // is missing, the mentions and text already read are kept and the image url stays "".
            try {
                mentions = message.getString("user_mentions");
                text = message.getString("message");
                imageurl = message.getString("image_url");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ArrayList<String> selectedAgents = meetupData.getPeopleToMeet();
            String communityName = UserPrefs.getCommunityName();


            // The post carries the text, the mentions, the image url, the meetup's people-to-meet
            // list and the community name. The other arguments are fixed values.
            ServiceManager.api.createPostReco("", text, mentions, "", "", "", "", "", "", Collections.emptyList(), imageurl, "", "0", "0", Collections.singletonList("-1"), Collections.singletonList("-1"),
                    Collections.emptyMap(),

                    selectedAgents, communityName, false, "AddCaptionActivity", "", "false", "", false, "", false).enqueue(new PostOnFeedCallback(this, message));
        } else {

            // Only the first message from this user changes local state. It marks the meetup as
            // messaged and APPROVED, removes the entry prompt and re-checks the timer header.
            // Later sends only emit.
            if (realtimeSocket != null) {
                realtimeSocket.emit("meetup_message", message);

                if (this.meetupData != null && !this.meetupData.isHasMessaged()) {
                    this.meetupData.setHasMessaged(true);
                    this.meetupData.setMeetupRequestStatus("APPROVED");
                    showImageUploadOnly();
                    updateExpiringTimerVisibility();
                }
            }

            // The emit above is still attempted on a disconnected socket. The disconnect is also
            // reported with the room, the user and the full message JSON.
            if (null != realtimeSocket && !realtimeSocket.connected()) {
                ServiceManager.reportIssue("CHAT_ISSUE : Socket disconnected", new StringBuilder().append("\nRoom Id : ").append(roomId).append("\nUser Id : ").append(UserPrefs.getUserId()).append("\nMessage Object : ").append(message.toString()).toString());
            }
        }
    }

    // build json object
    public final JSONObject buildMessageJson(String msg, String mentions) throws JSONException {
        // The status is ERROR when no network is available at build time and SENT otherwise. The
        // optimistic copy shown in the adapter starts in that status.
        String status = ChatMessageInfo.SENT;

        if (!ServiceManager.isNetworkAvailable(getApplicationContext()))
            status = ChatMessageInfo.ERROR;

        // Callers pass mention JSON they already have, such as the caption screen's mention
        // string. Only when none is given are the edit text's current mention spans serialized
        // with Gson.
        if (TextUtils.isEmpty(mentions)) {
            List<Mention> mentionSpanList = chatEditText.getMentions();
            mentions = getMentionsParser().toJson(mentionSpanList);
        }

        String uuid = UUID.randomUUID().toString();

        JSONObject newMessageObject = new JSONObject();
        newMessageObject.put("room_id", roomId);
        newMessageObject.put("message", msg);
        newMessageObject.put("community_id", UserPrefs.getCommunityId());
        newMessageObject.put("from_user_id", UserPrefs.getUserId());
        newMessageObject.put("first_name", UserPrefs.getFirstName());
        newMessageObject.put("profile_pic", UserPrefs.getProfilePicture());
        newMessageObject.put("status", status);
        newMessageObject.put("uuid", uuid);
        newMessageObject.put("notify_user", false);
        newMessageObject.put("user_mentions", mentions);

        // Attaching the reply id also hides the reply bar and clears replyToMessage, so the reply
        // target is used up by this build.
        if (replyToMessage != null) {

            newMessageObject.put("reply_msg_id", replyToMessage.getId());
            findViewById(R.id.ll_reply_to_view).setVisibility(View.GONE);
            replyToMessage = null;
        }
        return newMessageObject;
    }

    public void setReplyTarget(int position) {

        // -1 means there is no message to reply to. It only ends the selection and leaves any
        // current reply target untouched.
        if (position == -1) {
            getMessagesAdapter().clearSelection();
            return;
        }

        // The position indexes adapter.messages directly. It is not a ListView position, which
        // would also count the two header views.
        replyToMessage = getMessagesAdapter().messages.get(position);
        findViewById(R.id.ll_reply_to_view).setVisibility(View.VISIBLE);

        CircularImageView replyUserImage = (CircularImageView) findViewById(R.id.iv_reply_user);
        AppUtils.loadImageDefault(replyUserImage, replyToMessage.getFromUserProfilePic());

        TextView replyUserName = (TextView) findViewById(R.id.tv_reply_user_name);
        replyUserName.setTypeface(replyUserName.getTypeface(), Typeface.BOLD);
        replyUserName.setText(replyToMessage.getFromUserFirstName());
        // The name takes the message's own user name color, parsed from its color string.
        replyUserName.setTextColor(Color.parseColor(replyToMessage.getUserNameColor()));

        TextView replyMessageText = (TextView) findViewById(R.id.tv_reply_to_msg);
        replyMessageText.setTypeface(replyMessageText.getTypeface(), Typeface.BOLD);
        replyMessageText.setText(AppUtils.htmlToSpanned(replyToMessage.getText()));


        if (replyToMessage.hasImage()) {
            replyImage.setVisibility(View.VISIBLE);

            AppUtils.loadUriImage(replyImage, replyToMessage.getImageUri());

        } else {
            replyImage.setVisibility(View.GONE);
        }

        // The close button's listener is set again on each call. Replacing a listener is harmless,
        // and the button then acts on the current target.
        findViewById(R.id.iv_close_reply_to_view).setOnClickListener(new CloseReplyClickListener(this));

        // Choosing a reply ends selection mode, so the context bar state resets once the reply bar
        // is shown.
        getMessagesAdapter().clearSelection();
    }

    /**
     * Creates the adapter lazily on first call. onCreate adds the header views before this can
     * run, so ListView wraps the adapter in a HeaderViewListAdapter and the wrapped adapter has to
     * be unwrapped below.
     */
    public final MeetupMessagesAdapter getMessagesAdapter() {

        final ListView mw = messagesListView;
        // The adapter is created once. Every later call finds it on the ListView and only unwraps
        // it.
        if (mw.getAdapter() == null) {
            final MeetupMessagesAdapter adapter = new MeetupMessagesAdapter(this, new ArrayList<>());
            // Drives which context bar buttons show as messages are checked. Mode changes fade the
            // bar in or hide it, and count changes refine the button set.
            adapter.selectionListener = new MeetupMessagesAdapter.SelectionListener() {
                @Override
                public void onSelectionModeChanged(boolean hasItemChecked) {

                    ContextMenuTopBar contextMenuTopBar1 = contextMenuTopBar;

                    // The fade-in runs only when the bar is not already visible. It first shows
                    // the moderator, delete and copy buttons, which onSelectionChanged then
                    // narrows.
                    if (hasItemChecked) {
                        if (contextMenuTopBar1.getVisibility() != View.VISIBLE) {
                            // fade in animation
                            contextMenuTopBar1.setAlpha(0);
                            contextMenuTopBar1.setVisibility(View.VISIBLE);
                            contextMenuTopBar1.animate().alpha(1);

                            contextMenuTopBar1.moderatorActionButton.setVisibility(View.VISIBLE);
                            contextMenuTopBar1.deleteButton.setVisibility(View.VISIBLE);

                            contextMenuTopBar1.copyButton.setVisibility(View.VISIBLE);

                        }
                    } else {
                        contextMenuTopBar1.hide();
                    }

                }

                @Override
                public void onSelectionChanged(int checkedItemCount, int totalCount) {

                    ContextMenuTopBar contextMenuTopBar1 = contextMenuTopBar;
                    // With nothing checked, the expiry header is re-evaluated, since the context
                    // bar no longer covers it.
                    if (checkedItemCount == 0) {
                        updateExpiringHeader();
                    } else {
                        if (checkedItemCount >= 1) {
                            contextMenuTopBar1.copyButton.setVisibility(View.VISIBLE);
                        } else {
                            contextMenuTopBar1.copyButton.setVisibility(View.GONE);
                        }

                        // Moderators and admins always see delete. For other users, delete is
                        // hidden whenever totalCount is 1 or more. Example: a regular user with
                        // totalCount 0 sees delete, and with totalCount 2 does not.
                        if (!UserPrefs.isModerator() && !UserPrefs.isAdmin()) {
                            if (totalCount >= 1) {
                                contextMenuTopBar1.deleteButton.setVisibility(View.GONE);
                            } else {
                                contextMenuTopBar1.deleteButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            contextMenuTopBar1.deleteButton.setVisibility(View.VISIBLE);
                        }

                        // Report and moderator action need a single checked item with totalCount
                        // == 1. Report is for non-moderators, and moderator action is for
                        // moderators or admins. Example: an admin who is not a moderator, with one
                        // item and totalCount 1, sees both.
                        if (checkedItemCount <= 1 && totalCount == 1 && !UserPrefs.isModerator()) {
                            contextMenuTopBar1.reportButton.setVisibility(View.VISIBLE);
                        } else {
                            contextMenuTopBar1.reportButton.setVisibility(View.GONE);
                        }

                        if (checkedItemCount <= 1 && totalCount == 1 && (UserPrefs.isModerator() || UserPrefs.isAdmin())) {
                            contextMenuTopBar1.moderatorActionButton.setVisibility(View.VISIBLE);
                        } else {
                            contextMenuTopBar1.moderatorActionButton.setVisibility(View.GONE);
                        }

                        // Reply is offered only with at most one checked item, matching
                        // setReplyTarget, which takes a single position.
                        if (checkedItemCount <= 1) {
                            contextMenuTopBar1.replyButton.setVisibility(View.VISIBLE);
                        } else {
                            contextMenuTopBar1.replyButton.setVisibility(View.GONE);
                        }
                    }

                }
            };


            // scrollListener must already exist at this point, which is why onCreate creates it
            // before loadMeetup can trigger the first adapter access.
            mw.setAdapter(adapter);
            mw.setOnScrollListener(scrollListener);
        }

        final ListAdapter adapter = mw.getAdapter();
        // A ListView with header views returns a HeaderViewListAdapter from getAdapter(), so the
        // real adapter is its wrapped one.
        if (adapter instanceof HeaderViewListAdapter) {
            return (MeetupMessagesAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            return (MeetupMessagesAdapter) adapter;
        }
    }

    /**
     * Builds the JSON and routes it. An http image is emitted directly, while a local file is
     * uploaded first and emitted from the upload callback. It then adds a local copy to the
     * adapter right away, before any server echo.
     */
    public final void sendChatMessage(final String message, Uri uri, String extraMentionStr) {

        AppUtils.logAmplitudeEvent("Chat with group");

        // Nothing is sent when the text is blank after trimming and the uri has no text form.
        if (message.trim().length() == 0 && TextUtils.isEmpty(uri.toString()))
            return;

        try {
            JSONObject newMessageObject = buildMessageJson(message, extraMentionStr);

            // The preview is attached only when it is non-null and non-empty, serialized to a JSON
            // tree with the shared Gson.
            if (messagePreview.getPreview() != null && !messagePreview.getPreview().isEmpty()) {
                newMessageObject.put("preview", getMentionsParser().toJsonTree(messagePreview.getPreview()));
            }

            // a non-empty uri means a captioned image; online images are sent directly, local ones are uploaded first
            if (uri != null && !Uri.EMPTY.equals(uri)) {
                // Both checks must pass for the uri to count as online. A local file uri fails
                // them and goes to uploadMediaToMeetup with its local path recorded in the JSON.
                if (URLUtil.isValidUrl(uri.toString()) && AppUtils.isHttpUri(uri)) {
                    newMessageObject.put("image_url", uri.toString());
                    handleSendMessage(newMessageObject);
                } else {
                    newMessageObject.put("image_local_path", uri.toString());
                    uploadMediaToMeetup(newMessageObject, uri);
                }
            } else {
                handleSendMessage(newMessageObject);
            }

            MeetupMessagesAdapter adapter = getMessagesAdapter();
            ChatMessage c = ChatMessage.createNewMessage(newMessageObject);
            // The uploading flag is true for any uri other than Uri.EMPTY, including an http image
            // that is sent without an upload.
            c.setImageUploading(!Uri.EMPTY.equals(uri)); // if image starting uploading then show upload id
            adapter.messages.add(c);
            adapter.notifyDataSetChanged();
            updateNoChatsView(false);

            // Scrolls to the new last row. The exception is swallowed so a call made off the main
            // thread cannot end the screen.
            try {
                messagesListView.setSelection(adapter.messages.size() - 1);
            } catch (Exception e) {/*Avoid crash if its called from wrong thread.*/}

            FenrozaApp.logEvent("NEW_CHAT", "MESSAGE_SENT_IN_SOCKET");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after any JSON failure too, so the typed text is cleared even when nothing was
        // sent.
        chatEditText.setText("");
    }

    /**
     * Derives the type from the uri's file extension through MimeTypeMap. Example: "clip.mp4" maps
     * to a video/ MIME type, giving 200, and "photo.jpg" gives 300. An extension with no known
     * MIME type also gives 300.
     */
    public final int getMediaTypeForUri(Uri uri) {

        // 400 for gifs, 200 for videos, 300 otherwise
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType != null) {
            // The gif test looks at the extension, not the MIME type, and runs first. A ".gif" uri
            // gives 400 before the video test is reached.
            if (extension.contains("gif")) {
                return 400;
            }
            if (mimeType.contains("video")) {
                return 200;
            }
        }
        return 300;
    }

    /**
     * One lazily made Gson instance serializes mention spans, link previews and the preview trees
     * in outgoing messages.
     */
    public final Gson getMentionsParser() {
        if (mentionsParser == null) {
            mentionsParser = new Gson();
        }
        return mentionsParser;
    }

    /**
     * With fromNetwork false, the cached meetup is emitted first (mapped by CachedMeetupFunction)
     * and the network one second. The success consumer below can then run twice and rebuild the
     * whole screen each time. onNewIntent passes true to skip the cache.
     */
    public final void loadMeetup(final boolean fromNetwork) {

        // get meetup by id and check request status, then update the ui
        io.reactivex.rxjava3.disposables.Disposable subscription = (fromNetwork ? ServiceManager.cachedApi.getSingleMeetupFromNetwork(meetupId)
                : Observable.concat(ServiceManager.cachedApi.getSingleMeetupFromCache(meetupId).map(CachedMeetupFunction.INSTANCE),
                ServiceManager.cachedApi.getSingleMeetupFromNetwork(meetupId))).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer() {
            @Override
            public void accept(Object result) throws Throwable {
                Response response = (Response) result;

                // The body is taken as a JSON object with a "meetups" array. Only the first entry
                // is used, and an empty array changes nothing on screen.
                if (ServiceManager.isSuccessful((com.google.gson.JsonElement) response.body(), response)) {

                    com.google.gson.JsonArray meetups = ((com.google.gson.JsonElement) response.body()).getAsJsonObject().getAsJsonArray("meetups");

                    if (meetups.size() > 0) {

                        MeetupData tempMeetupData = new MeetupData(meetups.get(0).getAsJsonObject());
                        meetupData = tempMeetupData;

                        meetupId = meetupData.getId();
                        // The meetup id is taken from the loaded data, and the room id is rebuilt
                        // from it, so socket and draft keys follow the server's id.
                        roomId = "meetup_" + meetupId;

                        // A meetup missing either its start or its end time is treated as LIVE.
                        if (!TextUtils.isEmpty(meetupData.getStartTime())
                                && !TextUtils.isEmpty(meetupData.getEndTime())) {
                            expiryStatus = AppUtils.getEventStatus(meetupData.getStartTime(), meetupData.getEndTime());
                        } else {
                            expiryStatus = "LIVE";
                        }
                        meetupTitleText.setText(tempMeetupData.getTitle());
                        meetupTitleText.setTypeface(null, Typeface.BOLD);

                        AppUtils.loadImageDefault(communityForumPhoto, tempMeetupData.getImage());

                        liveChatQuestionsBar.setQuestions(tempMeetupData.getPinnedTopic());

                        // fetch group members
                        ServiceManager.api.getUsersGoingToMeetupSerialised(meetupId, 1).enqueue(new GroupMembersCallback(LiveMeetupActivity.this));

                        // check expiry date
                        if ("ENDED".equals(expiryStatus)) {
                            // An ended meetup gets the timer check and loses the entry prompt, and
                            // no join is attempted.
                            updateExpiringTimerVisibility();
                            // no need of joining the community or showing joining ui
                            entryQuestionView.setEntryVisible(false);
                        } else {
                            // && binds tighter than ||. The prompt is hidden when the status is
                            // non-empty and is neither REQUESTED nor ENTERED, or when there is no
                            // entry question. Example: APPROVED hides it. An empty status with a
                            // question shows it. REQUESTED with an empty question hides it.
                            String s = meetupData.getMeetupRequestStatus();
                            if (!"".equals(s) && !s.equals("REQUESTED") && !s.equals("ENTERED")
                                    || TextUtils.isEmpty(meetupData.getEntryQuestion())) {
                                entryQuestionView.setEntryVisible(false);
                                imageUpload.setVisibility(View.VISIBLE);
                            } else {
                                // show the join ui with the entry question
                                entryQuestionView.setEntryVisible(true);
                                EntryQuestionView entryQuestionView1 = entryQuestionView;
                                String bodyText = meetupData.getText();
                                EntryQuestionClickListener listener = new EntryQuestionClickListener(LiveMeetupActivity.this);

                                entryQuestionView1.enterCta.setOnClickListener(listener);
                                entryQuestionView1.setOnClickListener(listener);

                                entryQuestionView1.fenrozaLoaderView.setVisibility(View.GONE);
                                entryQuestionView1.tvCommunityDescription.setVisibility(View.VISIBLE);
                                entryQuestionView1.tvCommunityDescription.setText(bodyText);
                                if (UserPrefs.isNestiesBuild()) {
                                    AppUtils.loadGifResource(entryQuestionView1.entryQuestionImage, R.drawable.welcome_chat_graphic_n);
                                } else {
                                    AppUtils.loadResourceImage(entryQuestionView1.entryQuestionImage, R.drawable.welcome_chat_graphic);
                                }

                                /*
                                 * Set skip question listener
                                 * */
                                if (!meetupData.isEntryQuestionManditory()) {
                                    entryQuestionView.setEntryQuestionNotMandatory(new SkipEntryQuestionListener(LiveMeetupActivity.this));
                                }

                                // A user shown the entry question is also sent a join request once
                                // per screen, guarded by joinRequested.
                                if (!joinRequested)
                                    joinGroupChat();
                            }

                            // Runs for every meetup that has not ended, after the entry state
                            // above has been set.
                            updateExpiringTimerVisibility();

                            inviteLinkDescriptionText.setText(String.format("Anyone from %s can follow this link to join this group.", UserPrefs.preferences.getString("KEY_COMMUNITY_NAME", "")));

                            // The add-member and copy-link buttons, their icon and their text are
                            // tinted with the primary theme color. The add button's background is
                            // cast to GradientDrawable so only its 1-pixel stroke changes.
                            GradientDrawable border = (GradientDrawable) addMemberButton.getBackground();
                            border.setStroke(1, ThemeColors.getPrimaryColor().intValue());
                            addMemberButton.setBackground(border);

                            addMemberButton.setOnClickListener(new AddMemberClickListener(LiveMeetupActivity.this));

                            Drawable copyLinkBackground = copyInviteLinkButton.getBackground();
                            copyLinkBackground.setColorFilter(ThemeColors.getPrimaryColor().intValue(), PorterDuff.Mode.SRC_IN);
                            copyInviteLinkButton.setBackground(copyLinkBackground);

                            copyInviteLinkButton.setOnClickListener(new CopyInviteLinkClickListener(LiveMeetupActivity.this));

                            addMemberIcon.setColorFilter(ThemeColors.getPrimaryColor().intValue(), PorterDuff.Mode.MULTIPLY);
                            addButtonText.setTextColor(ThemeColors.getPrimaryColor().intValue());

                            String requestStatus = meetupData.getMeetupRequestStatus();
                            // A user-created meetup with no request status joins automatically,
                            // even without an entry question, unless a join was already requested.
                            if ("USER_CREATED".equals(meetupData.getMeetupType()) && requestStatus.equals("") && !joinRequested) {
                                joinGroupChat();
                            }
                        }

                        // The creator id is compared case-insensitively with the current user id,
                        // and only when created_by exists and is not a JsonNull. This method only
                        // ever sets isAdminUser to true, so it never withdraws an admin flag set
                        // in onCreate or by an earlier load.
                        if (meetups.get(0).getAsJsonObject().has("created_by")) {
                            com.google.gson.JsonElement tempElement = meetups.get(0).getAsJsonObject().get("created_by");
                            if (!(tempElement instanceof com.google.gson.JsonNull)) {
                                JsonObject userJSONData = meetups.get(0).getAsJsonObject().getAsJsonObject("created_by");
                                User u = new User(userJSONData);
                                if (u.id.equalsIgnoreCase(UserPrefs.getUserId())) {
                                    isAdminUser = true;
                                }
                            }
                        }

                        if (tempMeetupData.isGroupAdmin()) {
                            isAdminUser = true;
                        }

                        // isGroupAdminFlag takes this value on every load and controls the leave
                        // menu item further down.
                        isGroupAdminFlag = tempMeetupData.isEnableLeaveGroup();


                        // A cache result followed by a network result calls this twice. The second
                        // call starts a request only if the first page has been counted by then.
                        loadMessages(LiveMeetupActivity.this, false);
                        PopupMenu popup;
                        // Initializing the popup menu and giving the reference as current context
                        ImageView rootView;
                        // The popup is anchored to the menu icon and rebuilt on each load.
                        // MenuIconClickListener receives the newest popup, so menu state follows
                        // the latest meetup data.
                        rootView = (ImageView) findViewById(R.id.iv_menu);
                        ContextThemeWrapper ctw = new ContextThemeWrapper(LiveMeetupActivity.this, R.style.MenuStyle);

                        popup = new PopupMenu(ctw, rootView);
                        popup.inflate(R.menu.menu_live_meetup_options);
                        Menu menu = popup.getMenu();
                        menu.findItem(R.id.edit_group).setVisible(isAdminUser);
                        menu.findItem(R.id.manage_members).setVisible(isAdminUser);
                        menu.findItem(R.id.freeze_chat).setVisible(isAdminUser);

                        // Non-admins in an ADMIN_ONLY chat see the custom access message, or a
                        // default string when it is empty. They also lose the send button, and the
                        // edit text is limited to 48 pixels of height.
                        if (meetupData.getChatAccess().equalsIgnoreCase("ADMIN_ONLY") && !UserPrefs.isAdmin()) {
                            freezeText.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(meetupData.getChatAccessMessage()))
                                freezeText.setText(getResources().getString(R.string.only_admin_can_send_message));
                            else
                                freezeText.setText(meetupData.getChatAccessMessage());
                            chatEditText.setMaxHeight(48);
                            sendButton.setVisibility(View.GONE);
                        }
                        // An ADMIN_ONLY chat uses channel wording for mute, unmute and leave. Any
                        // other access value uses group wording.
                        if (meetupData.getChatAccess().equalsIgnoreCase("ADMIN_ONLY")) {
                            menu.findItem(R.id.mute_group).setTitle(R.string.mute_channel);
                            menu.findItem(R.id.unmute_group).setTitle(R.string.unmute_channel);
                            menu.findItem(R.id.leave_group).setTitle(R.string.leave_channel);
                        } else {
                            menu.findItem(R.id.mute_group).setTitle(R.string.mute_group);
                            menu.findItem(R.id.unmute_group).setTitle(R.string.unmute_group);
                            menu.findItem(R.id.leave_group).setTitle(R.string.leave_group);
                        }
                        muteMenuItem = menu.findItem(R.id.mute_group);
                        unmuteMenuItem = menu.findItem(R.id.unmute_group);
                        leaveMenuItem = menu.findItem(R.id.leave_group);
                        // The leave item follows isGroupAdminFlag, and mute and unmute are shown
                        // as opposites according to isMuted().
                        if (isGroupAdminFlag) {
                            leaveMenuItem.setVisible(true);
                        } else {
                            leaveMenuItem.setVisible(false);
                        }
                        if (meetupData.isMuted()) {
                            muteMenuItem.setVisible(false);
                            unmuteMenuItem.setVisible(true);
                        } else {
                            muteMenuItem.setVisible(true);
                            unmuteMenuItem.setVisible(false);
                        }
                        // Copy link appears only for user-created meetups, matching the
                        // invite-link UI set up above.
                        menu.findItem(R.id.copy_link).setVisible("USER_CREATED".equals(meetupData.getMeetupType()));
                        popup.setOnMenuItemClickListener(new MeetupOptionsMenuListener(LiveMeetupActivity.this));

                        popup.setOnDismissListener(new MenuDismissListener(rootView));

                        rootView.setOnClickListener(new MenuIconClickListener(LiveMeetupActivity.this, rootView, popup));
                    }
                } else if (response.raw().networkResponse() != null && getMessagesAdapter().messages.isEmpty()) {
                    // The server answered with an error; a miss of the cache, not from the network, waits for it.
                    loadingPage.showError();
                }
            }

        }, new io.reactivex.rxjava3.functions.Consumer() {
            @Override
            public void accept(Object result) throws Throwable {
                Throwable throwable = (Throwable) result;
                // No answer, or one that could not be read: a room with nothing shown offers a retry.
                if (getMessagesAdapter().messages.isEmpty()) {
                    loadingPage.showError();
                }
            }
        });
        disposables.add(subscription);
    }

    /**
     * Called after the first message is sent so that a user who joined by messaging sees the image
     * button and no entry prompt.
     */
    public final void showImageUploadOnly() {
        imageUpload.setVisibility(View.VISIBLE);
        entryQuestionView.setEntryVisible(false);
    }

    /**
     * joinRequested is set before enqueuing so later callers skip. Any result that reaches
     * onSuccess sets the local status to APPROVED. Only a successful response also sets RESULT_OK
     * for whoever started this activity.
     */
    public final void joinGroupChat() {
        joinRequested = true;

        ServiceManager.api.joinGroupChat(meetupData.getId()).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object result, Response response) {
                com.google.gson.JsonElement body = (com.google.gson.JsonElement) result;

                meetupData.setMeetupRequestStatus("APPROVED");

                // Subscribers on the default EventBus are told with
                // MessageNotificationEvent(true), even when the response body reports a failure.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageNotificationEvent(true));

                if (ServiceManager.isSuccessful(body, response)) {
                    setResult(RESULT_OK);
                }
            }
        });
    }

    /**
     * Decides whether updateExpiringTimer runs. Without an end time the header stays hidden.
     */
    public final void updateExpiringTimerVisibility() {

        if (TextUtils.isEmpty(meetupData.getEndTime())) {
            expiringTimeHeader.setVisibility(View.GONE);
            return;
        }

        // The timer runs when the user is APPROVED, or when there is no entry question, or when
        // the meetup has ENDED. Example: REQUESTED with a question and a LIVE status hides the
        // header, while the same case with ENDED starts the timer.
        if (!meetupData.getMeetupRequestStatus().equals("APPROVED") && TextUtils.isEmpty(meetupData.getEntryQuestion())) updateExpiringTimer();
        else if (meetupData.getMeetupRequestStatus().equals("APPROVED")) updateExpiringTimer();
        else if (expiryStatus.equals("ENDED"))
            updateExpiringTimer();
        else
            expiringTimeHeader.setVisibility(View.GONE);
    }

    /**
     * The flag decides the empty-state UI. Any message hides both empty views. With no messages,
     * true stops the loader and shows an empty state, and false hides both.
     */
    public final void updateNoChatsView(boolean scrollToLastAnswer) {

        if (getMessagesAdapter().messages.size() > 0) {
            addInviteMemberLayout.setVisibility(View.GONE);
            findViewById(R.id.no_chats_view).setVisibility(View.GONE);
        } else {

            // Admins of a user-created meetup get the invite panel instead of the empty graphic.
            // UserPrefs.isNestiesBuild() chooses which graphic is loaded.
            if (scrollToLastAnswer) {

                loadingPage.stopLoading();
                if (meetupData != null && "USER_CREATED".equals(meetupData.getMeetupType()) && UserPrefs.isAdmin()) {
                    findViewById(R.id.no_chats_view).setVisibility(View.GONE);
                    addInviteMemberLayout.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.no_chats_view).setVisibility(View.VISIBLE);
                    ImageView no_answers_graphic = (ImageView) findViewById(R.id.no_chats_graphic);
                    if (UserPrefs.isNestiesBuild()) {
                        AppUtils.loadGifResource(no_answers_graphic,
                                R.drawable.no_comments_graphic_nestaway);
                    } else {
                        AppUtils.loadResourceImage(no_answers_graphic, R.drawable.no_comments_graphic);
                    }
                }
            } else {
                addInviteMemberLayout.setVisibility(View.GONE);
                findViewById(R.id.no_chats_view).setVisibility(View.GONE);
            }
        }
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void appNetworkStateReceiver(NetworkStateEvent event) {


    }

    /**
     * Slides the pinned questions bar in or out. It returns early while an animation runs or when
     * the bar is already in the requested state.
     */
    public final void animateQuestionsBar(boolean show) {

        if (isQuestionsBarAnimating) {
            return;
        }

        // return if trying to show an already shown liveChatQuestionsBar
        // or trying to hide an already hidden one
        if ((show && liveChatQuestionsBar.getVisibility() == View.VISIBLE) || (!show && liveChatQuestionsBar.getVisibility() != View.VISIBLE)) {
            return;
        }

        // While the context bar is visible, the questions bar is just made INVISIBLE with no
        // animation, and this is done for a show request too.
        if (contextMenuTopBar.getVisibility() == View.VISIBLE) {
            liveChatQuestionsBar.setVisibility(View.INVISIBLE);
            return;
        }

        // The distance is the bar's current height. Before layout that height is 0, so visibility
        // changes with no visible slide.
        final float movementDistance = liveChatQuestionsBar.getHeight();
        // Over 250 ms, showing moves translationY from -height to 0 and hiding moves it back.
        // Example: a 120 px bar slides from -120 to 0 when shown.
        ObjectAnimator animation = ObjectAnimator.ofFloat(liveChatQuestionsBar, "translationY", (show ? -movementDistance : 0), (show ? 0 : -movementDistance)).setDuration(250);

        // The bar becomes VISIBLE when a show starts and INVISIBLE only after a hide ends, so it
        // stays drawn for the whole slide. The busy flag blocks overlapping runs.
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isQuestionsBarAnimating = true;
                if (show) liveChatQuestionsBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isQuestionsBarAnimating = false;
                if (!show) liveChatQuestionsBar.setVisibility(View.INVISIBLE);
            }

            // A cancel only clears the busy flag and leaves visibility as the animation left it.
            @Override
            public void onAnimationCancel(Animator animation) {
                isQuestionsBarAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animation.start();
    }

    /**
     * Shows or hides the typing footer and starts or cancels its dot animation to match. It does
     * nothing when the footer view is absent.
     */
    public final void setTypingVisible(boolean visible) {


        if (typingStatusFooterView != null) {
            LottieAnimationView animationView = (LottieAnimationView) typingStatusFooterView.findViewById(R.id.lottie_dot_animation);
            if (visible) {
                typingStatusFooterView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            } else {
                typingStatusFooterView.setVisibility(View.GONE);
                animationView.cancelAnimation();
            }
        }
    }

    public final void resetTypingState() {

    }

    /**
     * With text typed, the background is tinted with theme colors 3 and 4 from
     * ThemeColors.getColor. Otherwise it gets a fixed gray with a white icon.
     */
    public final void updateSendButtonState(boolean isMessageTyped) {
        if (isMessageTyped) {
            int sendButtonColorMessageTyped = ThemeColors.getColor(3);
            int textColor = ThemeColors.getColor(4);
            Drawable drawable = sendButton.getBackground();
            drawable.setTint(sendButtonColorMessageTyped);
            sendButton.setBackground(drawable);
            sendButton.setColorFilter(textColor);
        } else {
            Drawable drawable = sendButton.getBackground();
            drawable.setTint(Color.parseColor("#CACACA"));
            sendButton.setBackground(drawable);
            sendButton.setColorFilter(Color.WHITE);
        }
    }

    /**
     * Uploads a local file and then emits the message with the returned url. The file is read from
     * the uri's path, so this expects a file-path uri.
     */
    public final void uploadMediaToMeetup(final JSONObject message, Uri intentUri) {
        File file = new File(intentUri.getPath());
        String caption = "", type = MimeTypeMap.getFileExtensionFromUrl(intentUri.toString());
        MultipartBody.Part filePart;
        if (type.equals("gif")) {
            RequestBody reqFile = RequestBody.create(MediaType.parse("video/*"), file);
            filePart = MultipartBody.Part.createFormData("file", file.getName(), reqFile);
        } else {
            caption = AppUtils.resizeImageToBase64(this, intentUri);

            RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
            filePart = MultipartBody.Part.createFormData("file", file.getName(), reqFile);

        }

        // The form fields are the meetup id, the caption, the extension as type, and the file part
        // named "file".
        ServiceManager.api.addMediaToMeetup(ServiceManager.toRequestBody(meetupId), ServiceManager.toRequestBody(caption), ServiceManager.toRequestBody(type), filePart).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object result, Response response) {
                com.google.gson.JsonElement jsonElement = (com.google.gson.JsonElement) result;

                if (ServiceManager.isSuccessful(jsonElement, response)) {
                    AppUtils.logAmplitudeEvent("Photo Uploaded to Group Successfully");
                    // The hosted url is read from image.image in the body. It replaces
                    // image_local_path, and the message then goes through handleSendMessage like
                    // any direct send.
                    String imageURL = jsonElement.getAsJsonObject().getAsJsonObject("image").getAsJsonPrimitive("image").getAsString();
                    try {
                        message.put("image_url", imageURL);
                        message.remove("image_local_path");
                        handleSendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, final Throwable t) {
                super.onFailure(call, t);
                // The toast shows the throwable's message. The message is not emitted.
                Toast.makeText(LiveMeetupActivity.this, "failed + " + t.getMessage().toString(), Toast.LENGTH_SHORT).show();
                AppUtils.logAmplitudeEvent("Photo Upload to Group Failed");

            }
        });


    }

    /**
     * Only successful results with data are handled. Each request code branch returns once it is
     * done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {

            // The result of request 15323 carries the caption, the post-on-feed flag, the media
            // uri and the mention JSON.
            if (requestCode == 15323) {
                String caption = data.getStringExtra("ARG_MEDIA_CAPTION");
                isPostOnFeedEnabled = data.getBooleanExtra("ARG_IS_POST_ON_FEED_ENABLE", false);
                Uri uri = data.getParcelableExtra("ARG_POST_URI");
                String extraMentionsString = data.getStringExtra("ARG_MENTION_STRING");

                if (uri != null) {
                    // Media type 200 (video) is handed to UploadChatVideoService after a local
                    // copy is shown. Anything else is sent through sendChatMessage.
                    if ((lastMediaType = getMediaTypeForUri(uri)) == 200) {
                        AppUtils.logAmplitudeEvent("Chat with group");
                        String intentPath = uri.getPath();
                        if (intentPath != null && !intentPath.isEmpty()) {
                            try {
                                JSONObject newMessageObject = buildMessageJson(caption, extraMentionsString);

                                if (messagePreview.getPreview() != null) {
                                    newMessageObject.put("preview", getMentionsParser().toJsonTree(messagePreview.getPreview()));
                                }

                                // is_video_uploading marks the JSON before the local copy is made
                                // from it. The same object is then passed to the upload service.
                                newMessageObject.put("is_video_uploading", true);

                                MeetupMessagesAdapter adapter = getMessagesAdapter();
                                ChatMessage c = ChatMessage.createNewMessage(newMessageObject);
                                c.setImageUploading(!Uri.EMPTY.equals(uri)); // if image starting uploading then show upload id
                                adapter.messages.add(c);
                                adapter.notifyDataSetChanged();
                                updateNoChatsView(false);

                                try {
                                    messagesListView.setSelection(adapter.messages.size() - 1);
                                } catch (Exception e) {/*Avoid crash if its called from wrong thread.*/}

                                // The service receives the post-on-feed flag and the meetup's
                                // people-to-meet list. This path never calls handleSendMessage,
                                // which is why the flag and the edit text are reset just below.
                                UploadChatVideoService.start(LiveMeetupActivity.this, newMessageObject, uri, isPostOnFeedEnabled, meetupData.getPeopleToMeet());

                                FenrozaApp.logEvent("NEW_CHAT", "MESSAGE_SENT_IN_SOCKET");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            isPostOnFeedEnabled = false;
                            chatEditText.setText("");
                        }
                    } else {
                        // A non-video result leaves isPostOnFeedEnabled set for handleSendMessage
                        // to consume.
                        sendChatMessage(caption, uri, extraMentionsString);
                    }
                }
                return;
            }
            // Request 8564 only refreshes the pinned questions from the current meetupData.
            if (requestCode == 8564) {
                if (liveChatQuestionsBar != null)
                    liveChatQuestionsBar.setQuestions(meetupData.getPinnedTopic());
                return;
            }
            // Request 641 returns a GIF_URL, which is sent to AddCaptionActivity with the boolean
            // set to true.
            if (requestCode == 641) {
                Uri uri = Uri.parse(data.getStringExtra("GIF_URL"));
                AddCaptionActivity.start(LiveMeetupActivity.this,
                        meetupData.getTitle(), meetupData.getImage(),
                        meetupData.getText(), uri,
                        true, meetupId, "MEETUP");
                return;
            }
            // Only the first picked image is used. Its path becomes a file uri for the caption
            // screen.
            if (com.esafirm.imagepicker.features.ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                final Image image = com.esafirm.imagepicker.features.ImagePicker.getFirstImageOrNull(data);
                if (image == null)
                    return;

                Uri uri = Uri.fromFile(new File(image.getPath()));
                boolean isPermissionNotGranted = false;
                // On Android M and later, a missing storage permission matters only if the uri
                // cannot be read. In that case permission is requested and the picked image is
                // dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (AppUtils.isUriUnreadable(this, uri)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        isPermissionNotGranted = true;
                    }
                }
                if (!isPermissionNotGranted) {
                    // Both calls pass the same meetup details. The boolean is false for a video
                    // (type 200) and true otherwise.
                    if ((lastMediaType = getMediaTypeForUri(uri)) == 200) {
                        AddCaptionActivity.start(LiveMeetupActivity.this,
                                meetupData.getTitle(), meetupData.getImage(),
                                meetupData.getText(), uri,
                                false, meetupId, "MEETUP");
                    } else {
                        AddCaptionActivity.start(LiveMeetupActivity.this,
                                meetupData.getTitle(), meetupData.getImage(),
                                meetupData.getText(), uri,
                                true, meetupId, "MEETUP");
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_meetup);

        // Binding to the decor view must happen before any @BindView field is used below.
        ButterKnife.bind(this, getWindow().getDecorView());

        // Created before loadMeetup so every subscription has a place to be added.
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        // extract room info
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.meetupId = bundle.getString("ARG_MEETUP_ID");
            if (bundle.containsKey("ARG_MESSAGE_ID")) {
                messageId = bundle.getString("ARG_MESSAGE_ID");
            }
            if (bundle.containsKey("ARG__SUMMARY_MESSAGE_ID")) {
                summaryMessageId = bundle.getString("ARG__SUMMARY_MESSAGE_ID");
            }

            if (bundle.containsKey("ARG_UNREAD_COUNT")) {
                this.pendingCount = bundle.getInt("ARG_UNREAD_COUNT");
                // Values above 30 become 30. Example: 45 becomes 30 and 12 stays 12.
                this.pendingCount = this.pendingCount <= 30 ? this.pendingCount : 30;
            }

            // The room id is set from the extra right away, before any load, so drafts and socket
            // payloads have a key.
            roomId = "meetup_" + meetupId;
        }

        LayoutInflater inflator = LayoutInflater.from(this);
        View view = inflator.inflate(R.layout.view_all_empty, null);

        // EmptyHeaderSetup is posted to run on the view later, not during onCreate.
        view.post(new EmptyHeaderSetup(this, view));

        // This is the starting admin state, which loadMeetup can only raise.
        isAdminUser = UserPrefs.isAdmin();


        // Both headers are added before the adapter exists. That order is what makes
        // getMessagesAdapter unwrap a HeaderViewListAdapter.
        messagesListView.addHeaderView(view);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.view_listview_loader_header, null);
        AppUtils.tintProgressBar(this, (ProgressBar) header.findViewById(R.id.progressBar2));
        this.loaderHeaderView = header;
        this.loaderHeaderView.setVisibility(View.GONE);
        // The loader header starts hidden and is the second header, below the empty view.
        messagesListView.addHeaderView(this.loaderHeaderView);

        // Must exist before getMessagesAdapter first runs, since that is where it is attached to
        // the ListView.
        this.scrollListener = new MessagesScrollListener(this, 10);
        loadingPage.setLoadingListener(new LoadingRetryListener(this));

        this.chatEditText.setEnabled(true);
        this.chatEditText.setClickable(true);
        this.chatEditText.setFocusable(true);
        this.chatEditText.setFocusableInTouchMode(true);

        this.chatEditText.setMentionDetectCallback(new MentionDetectCallback(this));
        this.chatEditText.setOnListScrollListener(new MentionListScrollListener(this));

        // The mention watcher and, further down, ChatTextWatcher both watch the same edit text, in
        // the order they are added.
        this.chatEditText.addTextChangedListener(new MentionTextWatcher(this));
        View container = this.rootView;
        KeyboardVisibilityCallback keyboardVisibilityCallback = new KeyboardVisibilityCallback(this);
        // Keyboard show and hide are detected from global layout changes of the root view and
        // passed to KeyboardVisibilityCallback.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, container, keyboardVisibilityCallback));

        this.chatFooter.addOnLayoutChangeListener(new ChatFooterLayoutListener(this));

        this.sendButton.setOnClickListener(new SendClickListener(this));

        // The shared ConsumeClickListener is set on the context bar so taps on it do not fall
        // through.
        this.contextMenuTopBar.setOnClickListener(ConsumeClickListener.INSTANCE);

        this.viewLatestButton.setOnClickListener(new ViewLatestClickListener(this));

        // set keyboard switch code
        View rootView = getWindow().getDecorView();
        KeyboardHelper keyboardHelper = new KeyboardHelper(this, rootView);
        keyboardHelper.setup();
        keyboardHelper.attachSwitchButton(this.chatEditText, this.keyBoardSwitchButton);

        // The members bar is hidden unless the show_members_list_bar preference is true.
        boolean showMembers = AppUtils.getPreference("show_members_list_bar", Boolean.FALSE).booleanValue();
        if (showMembers) {
            this.groupChatMembersContainer.setVisibility(View.VISIBLE);
        } else {
            this.groupChatMembersContainer.setVisibility(View.GONE);
        }

        // The first load reads the cache before the network, so cached content can appear before
        // the request finishes.
        loadMeetup(false);

        /*
         * set back icon on click listener
         * */
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // The edit text's maxCharCount is set to 2000.
        chatEditText.maxCharCount = 2000;
        chatEditText.setOnEditorActionListener(new ChatEditorActionListener(this));

        this.chatEditText.addTextChangedListener(new ChatTextWatcher(this));

        this.chatEditText.setOnClickListener(new ChatEditClickListener(this));

        ContextMenuTopBar contextMenuTopBar = this.contextMenuTopBar;
        if (contextMenuTopBar != null) {

            // 35 dp converted to pixels for the current screen density, passed to the context menu
            // listener.
            int replyMsgHeight = AppUtils.dpToPx(getResources(), 35);

            contextMenuTopBar.setContextMenuTopBarListener(new ContextMenuActionListener(this, replyMsgHeight));
        }

        imageUpload.setOnClickListener(new ImageUploadClickListener(this));

        uploadGif.setOnClickListener(new GifUploadClickListener(this));

        this.clickListenerHolder = new ClickListenerHolder();
        GroupMembersClickListener listener = new GroupMembersClickListener(this);
        this.clickListenerHolder.listener = listener;
        this.groupChatMembersContainer.setOnClickListener(listener);

        this.groupChatMembers.setMaxItemCount(14);

        updateSendButtonState(false);
        // Closing the link preview clears messagePreview, so the next message carries no preview.
        previewLayout.setPreviewListner(new LinkPreview.PreviewListener() {
            @Override
            public void onPreviewClosed() {

                previewLayout.setVisibility(View.GONE);
                messagePreview.setPreview(null);
            }
        });

        chatEditText.setTextContextMenuItemListener(new MonitoringEditText.TextContextMenuItemListener() {
            @Override
            public void onCopy() {
            }

            @Override
            public void onCut() {
            }

            // The clipboard's first item is replaced by an HTML clip whose plain and HTML text are
            // both that item's text.
            @Override
            public void onPaste() {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = clipboard.getPrimaryClip();

                if (clip.getItemCount() > 0) {
                    ClipData.Item items = clip.getItemAt(0);
                    String previousText = items.getText().toString();

                    ClipData newClip = ClipData.newHtmlText("html text", previousText, previousText);
                    clipboard.setPrimaryClip(newClip);
                }
            }
        });

    }

    /**
     * Stops typing, then disposes every Rx subscription so no load result reaches this screen
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // reset the typing state
        sendStopTyping();
        resetTypingState();

        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // A new intent shows the meetup it names: its room's messages load again from page 1, the
        // meetup from the network only; the member avatars are cleared and page 1 of members is
        // fetched again.
        if (intent.getExtras() != null) {
            meetupId = intent.getExtras().getString("ARG_MEETUP_ID");
            roomId = "meetup_" + meetupId;
        }
        // Both counters at 0 make loadMessages request page 1 again once loadMeetup's result
        // arrives.
        lastLoadedPage = 0;
        loadedPageCount = 0;
        getMessagesAdapter().messages.clear();
        getMessagesAdapter().notifyDataSetChanged();
        loadMeetup(true);

        if (this.groupChatMembers != null) {
            this.groupChatMembers.removeAllViews();
        }

        // Members are fetched here and again in loadMeetup's result handler, both for page 1.
        ServiceManager.api.getUsersGoingToMeetupSerialised(meetupId, 1).enqueue(new GroupMembersCallback(this));

    }

    @Override
    public void onPause() {
        super.onPause();

        // leave_meetup is emitted before off() removes every listener on the shared socket.
        // registerSocketListeners adds them back and rejoins on the next onResume.
        try {
            JSONObject obj = new JSONObject();
            obj.put("room_id", this.roomId);
            obj.put("user_id", UserPrefs.getUserId());
            if (realtimeSocket != null)
                realtimeSocket.emit("leave_meetup", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // clear the socket listeners after leaving the room
        if (realtimeSocket != null)
            realtimeSocket.off();

        // The draft is saved as mention text under the room id. onResume turns it back into spans
        // with htmlToSpanned.
        UserPrefs.saveChatDraft(this.roomId, this.chatEditText.getMentionText());

        sendStopTyping();
        resetTypingState();


        // set unread count to zero
        if (this.meetupData != null) {

            // The unread reset for this room is skipped until meetupData has loaded.
            ChatServiceManager.api.resetUnreadMessageCount(UserPrefs.getUserId(), this.roomId).enqueue(new ResetUnreadCountCallback(this));
        }

        // report when the message from a push notification never arrived
        if (messageId.length() > 0 && !pushNotificationHandled) {
            // A screen opened for a message id is reported if pushNotificationHandled is still
            // false when it pauses.
            StringBuilder sb = new StringBuilder();
            sb.append("\nPush notification received for message id : ").append(messageId).append("\nRoom Id : ").append(roomId).append("\nUser Id : ").append(UserPrefs.getUserId());

            ServiceManager.reportIssue("CHAT_ISSUE : No message from push notification", sb.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners and the room join come back here after onPause removed them.
        registerSocketListeners();

        String getMessageDraft = UserPrefs.getChatDraft(roomId);
        // The saved draft is restored only when non-blank and no link preview is showing.
        // Otherwise the edit text is emptied.
        if (getMessageDraft != null && getMessageDraft.trim().length() > 0 && previewLayout.getVisibility() != View.VISIBLE) {
            chatEditText.setText(AppUtils.htmlToSpanned(getMessageDraft));
            FenrozaApp.logEvent("CACHE_COPY_PASTE", "CHAT");
        } else {
            chatEditText.setText("");
        }

        this.resetTypingState();
    }

    /**
     * Stopping typing here also covers a screen hidden without being paused first.
     */
    @Override
    public void onStop() {
        super.onStop();

        // reset the typing
        sendStopTyping();
        resetTypingState();
    }

    /**
     * Does nothing until meetupData has loaded. Otherwise it opens the member list with the group
     * id, image, title and description.
     */
    public final void openGroupMembers() {
        if (meetupData == null)
            return;
        Intent intent = new Intent(this, GroupMemberListActivity.class);
        intent.putExtra("GROUP_ID", meetupData.getId());
        intent.putExtra("GROUP_IMAGE", meetupData.getImage());
        intent.putExtra("GROUP_TITLE", meetupData.getTitle());
        intent.putExtra("GROUP_DESCRIPTION", meetupData.getText());
        startActivity(intent);
    }

    /** A tap on a message while messages are selected adds it to the selection or takes it out. */
    public void onChatItemClicked(int position) {
        if (getMessagesAdapter().selectedCount > 0) {
            getMessagesAdapter().toggleSelection(position);
        }
    }
}
