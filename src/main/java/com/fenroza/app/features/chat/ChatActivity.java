/*
 * Runs a one-on-one chat screen: it pages the message history over REST through RxJava, takes live
 * events from a Socket.IO socket, and sends text, image, GIF and video messages. onCreate binds
 * the views and requests the first page. onResume fetches the application's socket, registers one
 * listener per event, connects, joins the room, announces presence and marks unread messages.
 * onPause removes every socket listener and saves the draft. The load and send paths share the
 * adapter's message list, the requestedPage/loadedPage pair, the unreadMessageIds set and
 * blockedUserId. Each listener, runnable and callback object is built with this activity as its
 * argument.
 */
package com.fenroza.app.features.chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.shared.common.chat.ui.AvatarClickListener;
import app.shared.common.chat.ui.BackClickListener;
import app.shared.common.chat.ui.BlockChatListener;
import app.shared.common.chat.ui.BlockUserClickListener;
import app.shared.common.chat.ui.ChatMessageAdapter;
import app.shared.common.chat.ui.ChatScrollListener;
import app.shared.common.chat.ui.ConnectErrorListener;
import app.shared.common.chat.ui.ConnectRunnable;
import app.shared.common.chat.ui.DeleteChatClickListener;
import app.shared.common.chat.ui.DisconnectRunnable;
import app.shared.common.chat.ui.EditTextClickListener;
import app.shared.common.chat.ui.EditorActionListener;
import app.shared.common.chat.ui.FooterLayoutListener;
import app.shared.common.chat.ui.GifClickListener;
import app.shared.common.chat.ui.ImageUploadClickListener;
import app.shared.common.chat.ui.JoinChatListener;
import app.shared.common.chat.ui.KeyboardCallback;
import app.shared.common.chat.ui.LatestClickListener;
import app.shared.common.chat.ui.LinkPreviewListener;
import app.shared.common.chat.ui.MessageDeliveredRunnable;
import app.shared.common.chat.ui.MessageSeenRunnable;
import app.shared.common.chat.ui.MessageTextWatcher;
import app.shared.common.chat.ui.NewMessageListener;
import app.shared.common.chat.ui.PresenceListener;
import app.shared.common.chat.ui.ResetUnreadCallback;
import app.shared.common.chat.ui.SendClickListener;
import app.shared.common.chat.ui.StopTypingListener;
import app.shared.common.chat.ui.SyncMessageListener;
import app.shared.common.chat.ui.TypingListener;
import app.shared.common.chat.ui.TypingTextWatcher;
import app.shared.common.chat.ui.UnblockChatListener;
import app.shared.common.chat.ui.UnfriendListener;
import app.shared.common.chat.ui.UserDetailsCallback;
import app.shared.common.chat.ui.VerifyChatCallback;
import app.shared.common.chat.ui.ViewPostRunnable;
import app.view.listeners.events.NetworkStateEvent;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.meetups.model.ChatMessage;
import app.shared.common.model.LinkPreviewData;
import app.shared.common.model.MessageStatus;
import app.network.interceptor.ApiCallback;
import app.shared.common.network.CacheResponseHandler;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import app.drawer.BaseActivity;
import app.drawer.KeyboardVisibilityListener;
import app.shared.common.view.list.ScrollListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.airbnb.lottie.LottieAnimationView;
import com.esafirm.imagepicker.model.Image;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.LinkPreview;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout;
import com.fenroza.app.datamodel.ChatUserModel;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.AddCaptionActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ChatServiceManager;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.MyFirebaseMessagingService;
import com.fenroza.app.service.UploadChatVideoService;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * State is kept in public fields, and each socket listener, click listener and REST callback below
 * is built with this activity instance.
 */
public class ChatActivity
        extends BaseActivity {
    /**
     * Compared with chatUser.getAge() in onCreate; an age equal to this value shows only the
     * gender letter.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until the first onResume. Every method here that emits checks it for null first, so
     * emits made before then are dropped without an error.
     */
    public Socket socket;
    /**
     * Read from the "argUserID" extra; roomId is derived from it, and it is the target of the
     * getUserDetails and verifyChat calls and the to_user_id of stop_typing.
     */
    public String otherUserId;
    /**
     * Stays null when the intent carries no extras, because it is set only inside the extras
     * branch of onCreate.
     */
    public String roomId;
    /**
     * When true, onCreate fills the input with a greeting, moves the cursor to its end and tints
     * the input's background.
     */
    public boolean showAcceptMessage = false;
    public User user;
    /**
     * getRecipientId prefers this model over user, and onCreate binds the header from it after
     * bindUserInfo.
     */
    public ChatUserModel chatUser;
    public Typeface typeface;
    public ListView messageListView;
    public EmojiconEditText messageInput;
    public View chatFooter;
    public ImageView sendButton, imageUploadButton, gifUploadButton;
    public TextView userNameView, userInfoView, detailsView, matchPercentageView;
    public CircularImageView userPictureView;
    public ImageView onlineStatus, blockUserButton, deleteChatButton;
    public RelativeLayout typingFrame;
    public ImageView userTypingImage;
    public LottieAnimationView typingAnimation;
    public View loaderFooterView;
    public ScrollListener scrollListener;
    public LoadingPage loadingPage;
    /**
     * When true, buildMessageObject sends notify_user as false even for a chat that is not
     * blocked.
     */
    public boolean suppressNotify = false;
    /**
     * An empty string means the chat is not blocked. isBlocked tests only the length, while
     * updateBlockedState also compares the value with the current user's id.
     */
    public String blockedUserId = "";
    public FrameLayout adminBadgeContainer;
    public TextView adminBadge;
    public Gson gson = new GsonBuilder().create();
    public LinkPreview linkPreview;
    public ImageView shadowImage;
    public String firstName;
    /**
     * Holds the last code from getMediaType: 200 for video, 400 for GIF, 300 otherwise.
     */
    public int mediaType;
    /**
     * Page numbers start at 1; both counters start at 0, so the first loadMessages call asks for
     * page 1.
     */
    public int requestedPage = 0;
    public int loadedPage = 0;
    public boolean initialized = false;
    /**
     * Set in onCreate; onDestroy subtracts it to log how long a screen that never finished loading
     * stayed open.
     */
    private long createTime;
    /**
     * Created in onCreate before loadMessages runs; each page subscription is added here, so
     * disposing it in onDestroy stops pending results from reaching the views.
     */
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Its preview is attached to outgoing messages; sendOneOnOneMessage also requires it to be
     * non-empty, sendGroupVideoMessage only non-null.
     */
    public LinkPreviewData linkPreviewData = new LinkPreviewData();
    /**
     * A sorted set, so an id added by both a page load and a live message is kept once.
     * markMessagesRead removes ids only after sending "seen".
     */
    public SortedSet<String> unreadMessageIds = new TreeSet<>();

    public Emitter.Listener newMessageListener;
    public Emitter.Listener connectListener;
    public Emitter.Listener disconnectListener;
    public Emitter.Listener connectErrorListener;
    public Emitter.Listener typingListener;
    public Emitter.Listener stopTypingListener;
    public Emitter.Listener messageSeenListener;
    public Emitter.Listener messageDeliveredListener;
    public Emitter.Listener syncMessageListener;
    public Emitter.Listener joinChatListener;
    public ThemeFrameLayout latestButton;
    public Emitter.Listener presenceListener;
    /**
     * Set on the first page response, whether or not the response was successful.
     */
    public boolean messagesLoaded;
    public boolean pendingLoad = false;
    public Emitter.Listener unfriendListener;
    public Emitter.Listener blockChatListener;
    public Emitter.Listener unblockChatListener;
    public JsonObject cachedJson;

    /**
     * Each listener is created once per activity, so onResume registers the same objects on every
     * resume. Socket.IO calls emitter listeners off the main thread; the connect, disconnect,
     * error, seen and delivered events are moved to the UI thread here through runOnUiThread,
     * while the other listeners receive the activity directly.
     */
    public ChatActivity() {
        UserPrefs.getUserId();
        UserPrefs.getUserName();
        newMessageListener = new NewMessageListener(this);
        connectListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                runOnUiThread(new ConnectRunnable(ChatActivity.this));
            }
        };
        disconnectListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                runOnUiThread(new DisconnectRunnable(ChatActivity.this));
            }
        };
        connectErrorListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // One shared runnable serves both connect_error and connect_timeout, which
                // onResume registers with this same listener.
                runOnUiThread(ConnectErrorListener.INSTANCE);
            }
        };
        typingListener = new TypingListener(this);
        stopTypingListener = new StopTypingListener(this);
        messageSeenListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The raw event arguments are handed to the runnable unchanged.
                runOnUiThread(new MessageSeenRunnable(ChatActivity.this, args));
            }
        };
        messageDeliveredListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                runOnUiThread(new MessageDeliveredRunnable(ChatActivity.this, args));
            }
        };
        syncMessageListener = new SyncMessageListener(this);
        joinChatListener = new JoinChatListener(this);
        presenceListener = new PresenceListener(this);
        unfriendListener = new UnfriendListener(this);
        blockChatListener = new BlockChatListener(this);
        unblockChatListener = new UnblockChatListener(this);
    }

    /**
     * The emit is attempted whenever a socket exists. A disconnected socket also triggers an issue
     * report carrying the room id, the user id and the full payload. With a null socket nothing is
     * emitted and nothing is reported.
     */
    public final void emitMessage(JSONObject messageObject) {
        if (socket != null) {
            socket.emit("new_message", messageObject);
        }
        // Report messages that were emitted while the socket was disconnected
        if ((socket != null) &&
                (!socket.connected())) {
            ServiceManager.reportIssue("CHAT_ISSUE : Socket disconnected", "\nRoom Id : " + roomId + "\nUser Id : " + UserPrefs.getUserId() + "\nMessage Object : " + messageObject.toString());
        }
    }

    /**
     * Called from onBackPressed, onPause, onStop and onDestroy, so it can run several times in a
     * row; each call sends stop_typing and an offline presence, and emitPresence skips the latter
     * while the chat is blocked.
     */
    public final void stopChatPresence() {
        emitStopTyping();
        emitPresence(false);
    }

    /**
     * Status is decided when the object is built: SENT if the network is available, ERROR
     * otherwise. Each message gets a fresh random uuid. Example: with blockedUserId set,
     * notify_user is false and blocked is true whatever suppressNotify holds.
     */
    public final JSONObject buildMessageObject(String message) throws JSONException {
        String status = ServiceManager.isNetworkAvailable(getApplicationContext()) ? MessageStatus.SENT : MessageStatus.ERROR;

        JSONObject chat = new JSONObject();
        chat.put("room_id", roomId);
        chat.put("message", message);
        chat.put("community_id", UserPrefs.getCommunityId());
        chat.put("from_user_id", UserPrefs.getUserId());
        chat.put("to_user_id", getRecipientId());
        chat.put("status", status);
        chat.put("uuid", UUID.randomUUID().toString());
        chat.put("notify_user", !isBlocked() && !this.suppressNotify);
        chat.put("blocked", isBlocked());
        return chat;
    }

    /**
     * Creates the adapter on first use, and attaches the scroll listener only then. onCreate adds
     * header views before any adapter exists, so ListView wraps the adapter in a
     * HeaderViewListAdapter, and this method unwraps it so callers always get the
     * ChatMessageAdapter.
     */
    public final ChatMessageAdapter getChatAdapter()
    {
        if (messageListView.getAdapter() == null)
        {
            messageListView.setAdapter(new ChatMessageAdapter(this, roomId, new ArrayList<ChatMessage>(), ""));
            messageListView.setOnScrollListener(scrollListener);
        }
        ListAdapter adapter = messageListView.getAdapter();
        if ((adapter instanceof HeaderViewListAdapter)) {
            return (ChatMessageAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter();
        }
        return (ChatMessageAdapter)adapter;
    }

    /**
     * Chooses between a cache-then-network stream and a network-only stream through
     * FeatureFlags.shouldUseCache. With concat, the success consumer can run once for the cached
     * response and again for the network response of the same page.
     */
    public final void loadMessages(boolean isLoadingFromCache) {

        // Only one page request is in flight at a time. requestedPage is raised before the call,
        // and loadedPage is set from the "page" field of a successful response. Example: both are
        // 0, so page 1 is requested; later calls return here until a response with page 1 arrives.
        // An unsuccessful response leaves the two unequal, so later calls keep returning here.
        // An error sets requestedPage back to loadedPage so the page can be requested again.
        if (requestedPage != loadedPage) {
            // Also guards the cache case: the second response for a page arrives after loadedPage
            // has caught up.
            return;
        }

        // Captured once, so the logged timing counts from the request to each handled response.
        final long start = System.currentTimeMillis();

        requestedPage ++;
        String userId = UserPrefs.getUserId();

        String id = roomId;
        // The page number is copied at call time; later changes to requestedPage do not alter this
        // request.
        int page = requestedPage;
        Observable<Response<JsonElement>> chatMessages;

        if (common.config.FeatureFlags.shouldUseCache(isLoadingFromCache, requestedPage)) {

            Observable<Response<JsonElement>> messagesFromCache = ChatServiceManager.api.getMessagesFromCache(userId, id, page).map(CacheResponseHandler.INSTANCE);
            Observable<Response<JsonElement>> messagesFromNetwork = ChatServiceManager.api.getMessagesFromNetwork(userId, id, page);
            // concat subscribes to the network source only after the cache source completes, so
            // cached messages are shown first and then replaced or extended.
            chatMessages = Observable.concat(messagesFromCache, messagesFromNetwork);
        } else {
            chatMessages = ChatServiceManager.api.getMessagesFromNetwork(userId, id, page);
        }
        // The request runs on the IO scheduler and both consumers run on the main thread, where
        // they touch the list and the loading page.
        io.reactivex.rxjava3.disposables.Disposable disposable = chatMessages.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.functions.Consumer<Response<JsonElement>>() {
            @Override
            public void accept(Response<JsonElement> response) throws Throwable {

                // Done before the success check, so a failed response also hides the loader and
                // counts as loaded.
                loadingPage.hide();
                messagesLoaded = true;

                if (!ChatServiceManager.isSuccessful(response)) {
                    return;
                }

                JsonElement element = response.body();
                JsonObject object = element.getAsJsonObject();

                JsonArray chatMessages = object.getAsJsonArray("messages");
                ChatMessageAdapter adapter = getChatAdapter();

                if (chatMessages.size() != 0) {
                    // An empty page leaves scrollListener.loading as it was; only a page with
                    // messages clears it here.
                    scrollListener.loading = false;
                }
                int currentPage = object.getAsJsonPrimitive("page").getAsInt();
                // loadedPage comes from the response's own page field, not from the number that
                // was requested.
                loadedPage = currentPage;

                if (currentPage == 1) {
                    // Page 1 replaces the whole list, which also keeps a cached first page from
                    // being doubled when the network copy arrives.
                    getChatAdapter().messages.clear();
                }

                // Each entry is inserted at index 0, so the array order is reversed. Example: page
                // 1 array [a, b, c] gives list [c, b, a]; page 2 array [d, e] then gives [e, d, c,
                // b, a].
                for (int i = 0; i < chatMessages.size(); i++) {
                    try {
                        JSONObject chatObj = new JSONObject(chatMessages.get(i).getAsJsonObject().toString());

                        ChatMessage newMessage = new ChatMessage(chatObj);
                        adapter.messages.add(0, newMessage);
                        // Only messages from the other user whose status is not SEEN are queued
                        // for marking.
                        if (!UserPrefs.isCurrentUser(newMessage.getFromUserId()) && !newMessage.getStatus().equals(ChatMessage.SEEN)) {
                            unreadMessageIds.add(newMessage.getId());
                        }
                    } catch (JSONException e) {
                        // A malformed entry is skipped; the remaining entries of the page are
                        // still added.
                        e.printStackTrace();
                    }
                }

                // Read before notifyDataSetChanged, while the position still refers to the old
                // list.
                int previousFirstVisiblePosition = messageListView.getFirstVisiblePosition();

                adapter.notifyDataSetChanged();

                // Keep the previously visible message in place after prepending an older page
                if (currentPage > 1) {
                    // Example: first visible position 2 and 20 older messages prepended gives
                    // setSelection(22), the same message as before.
                    messageListView.setSelection(previousFirstVisiblePosition + chatMessages.size());
                }

                // Newly queued unread ids are sent right away, as seen or as delivered depending
                // on the foreground state.
                markMessagesRead();

                FenrozaApp.logEventWithLabel("NEW_CHAT", "ONE_ON_ONE_CHAT_LOAD", String.valueOf(chatMessages.size()));
                long end = System.currentTimeMillis();
                FenrozaApp.logTiming(ChatActivity.this, "NEW_CHAT", "ONE_ON_ONE_CHAT_LOAD", end - start);

            }
        }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
            // Error path: requestedPage drops back to loadedPage so the same page can be requested
            // again, and the scroll loading flag is cleared.
            @Override
            public void accept(Throwable throwable) throws Throwable {
                loadingPage.hide();
                requestedPage = loadedPage;
                scrollListener.loading = false;
            }
        });
        // Registered so onDestroy's dispose cancels a request still in flight.
        disposables.add(disposable);
    }

    /**
     * Order of preference: chatUser's id, then user.id, then an empty string when neither model is
     * set.
     */
    public final String getRecipientId() {

        if (chatUser != null) {
            return chatUser.getUserId();
        }
        if (user != null) {
            return user.id;
        }
        return "";
    }

    /**
     * Looks up the MIME type from the URL's file extension. Examples: "a.gif" has a MIME type and
     * an extension containing gif, giving 400; "clip.mp4" maps to a video type, giving 200;
     * "photo.jpg" or an unknown extension gives 300. An extension with no known MIME type gives
     * 300 even if it contains gif.
     */
    public final int getMediaType(Uri postUri) {

        String extension = MimeTypeMap.getFileExtensionFromUrl(postUri.toString());

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (mimeType != null) {
            if (extension.contains("gif"))
                return 400;
            else if (mimeType.contains("video")) {
                return 200;
            }
        }
        return 300;
    }

    /**
     * True for any blocker, the current user or the other user; updateBlockedState makes the
     * distinction.
     */
    public final boolean isBlocked() {
        return blockedUserId.length() > 0;
    }

    /**
     * Called from onResume right after socket.connect(). A JSON error is only logged, and a null
     * socket skips the emit.
     */
    public final void joinChatRoom() {
        try {
            JSONObject data = new JSONObject();
            data.put("room_id", roomId);
            data.put("user_id", UserPrefs.getUserId());

            if (this.socket != null) {
                this.socket.emit("join_chat", data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loops over a copy because ids are removed from unreadMessageIds inside the loop, which would
     * break iteration over the set itself. In the foreground each id is sent as seen and removed.
     * In the background it is sent as delivered and kept, so a later call in the foreground, such
     * as the one in onResume, sends it as seen. With a null socket the ids stay queued.
     */
    public final void markMessagesRead() {

        TreeSet<String> messageIds = new TreeSet<>(unreadMessageIds);

        for (String messageId : messageIds) {
            try {

                JSONObject data = new JSONObject();
                data.put("message_id", messageId);
                data.put("user_id", UserPrefs.getUserId());
                data.put("blocked", isBlocked());

                // Messages count as seen only while the app is in the foreground, otherwise only as delivered
                if (BaseActivity.isAppInForeground) {
                    if (socket != null) {
                        socket.emit("mark_message_seen", data);
                        unreadMessageIds.remove(messageId);
                    }

                } else {
                    if (socket != null) {
                        socket.emit("mark_message_delivered", data);
                    }
                }

            } catch (Exception e) {
            }

        }

    }

    /**
     * Adds the message to the list before it is sent, then picks a path: text, or a remote URL, is
     * emitted at once, while a local file goes through uploadImage, which emits only after the
     * upload returns a URL. The input is cleared in every case past the early return.
     */
    public final void sendOneOnOneMessage(String message, Uri uri) {
        AppUtils.log("Chat with friend");
        // Nothing is sent when the text is only whitespace and the URI's string form is empty.
        if ((message.trim().length() == 0) && (TextUtils.isEmpty(uri.toString()))) {
            return;
        }
        try {
            JSONObject messageObject = buildMessageObject(message);
            if ((linkPreviewData.getPreview() != null) && (!linkPreviewData.getPreview().isEmpty())) {
                messageObject.put("preview", gson.toJsonTree(linkPreviewData.getPreview()));
            }

            if (uri != null) {
                // A string that URLUtil.isValidUrl accepts and AppUtils.isRemoteMedia accepts is
                // sent as image_url. Anything else that is not Uri.EMPTY is sent as
                // image_local_path for later upload.
                if ((URLUtil.isValidUrl(uri.toString()))&& (AppUtils.isRemoteMedia(uri))) {
                    messageObject.put("image_url", uri.toString());
                } else if (!Uri.EMPTY.equals(uri)) {
                    messageObject.put("image_local_path", uri.toString());
                }
            }
            // The local copy is built from the same JSON that is emitted, so it carries the same
            // uuid.
            ChatMessage chatMessage = ChatMessage.createNewMessage(messageObject);

            ChatMessageAdapter adapter = getChatAdapter();
            adapter.messages.add(chatMessage);
            adapter.notifyDataSetChanged();

            try {
                // Moves to the last message; any exception here is ignored so the send continues.
                this.messageListView.setSelection(adapter.messages.size() - 1);
            } catch (Exception ignored) {
            }

            // Local files are uploaded first and sent once the upload returns their URL
            if ((uri == null) || (!URLUtil.isValidUrl(uri.toString())) || (!AppUtils.isRemoteMedia(uri))) {

                // Uri.EMPTY counts as no media, so such a message is emitted as plain text without
                // an upload.
                if ((uri == null) || (Uri.EMPTY.equals(uri))) {
                    emitMessage(messageObject);
                } else {
                    uploadImage(messageObject, uri);
                }
            } else {
                emitMessage(messageObject);
            }

            FenrozaApp.logEvent("NEW_CHAT", "MESSAGE_SENT_IN_SOCKET");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when building the JSON failed, so the typed text is cleared in both cases.
        this.messageInput.setText("");


        if ((this.user == null)) {
            return;
        }

        // The flag is set once; later sends return here without changing it.
        if (this.user.isHasMessaged()) {
            return;
        }
        this.user.setHasMessaged(true);

    }

    /**
     * Takes only a URI with a non-empty path; otherwise returns without clearing the input. The
     * message is shown with is_video_uploading set, and the JSON string and URI are handed to
     * UploadChatVideoService. This method never emits on the socket itself.
     */
    public final void sendGroupVideoMessage(String message, Uri uri) {


        String path;
        AppUtils.log("Chat with group");
        if (uri == null)
            path = "";
         else
         path = uri.getPath();

        if ( (path == null) || (path.isEmpty()))
        {
            return;
        }
        try {
            JSONObject messageObject = buildMessageObject(message);

            // Unlike sendOneOnOneMessage, only a non-null check is made here, so an empty preview
            // is attached as well.
            if (this.linkPreviewData.getPreview() != null) {
                messageObject.put("preview", this.gson.toJsonTree(this.linkPreviewData.getPreview()));
            }

            messageObject.put("is_video_uploading", true);

            ChatMessageAdapter adapter = getChatAdapter();
            ChatMessage newMessage = ChatMessage.createNewMessage(messageObject);
            // Uri.EMPTY cannot reach this line because its path is empty and the method has
            // already returned.
            newMessage.setImageUploading(!Uri.EMPTY.equals(uri));

            adapter.messages.add(newMessage);
            adapter.notifyDataSetChanged();

            try {
                this.messageListView.setSelection(adapter.messages.size() - 1);
            } catch (Exception ignored) {
            }
            Intent intent = new Intent(this, UploadChatVideoService.class);
            intent.putExtra("ARG_MSG_OBJ", messageObject.toString());
            intent.putExtra("ARG_UPLOAD_VIDEO_URI", uri);
            // JobIntentService requires the same job id for all work enqueued to one service
            // class, so every video upload uses this id.
            androidx.core.app.JobIntentService.enqueueWork(this, UploadChatVideoService.class, 1002, intent);

            FenrozaApp.logEvent("NEW_CHAT", "MESSAGE_SENT_IN_SOCKET");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.messageInput.setText("");


    }

    /**
     * Does nothing before typingFrame is bound; otherwise the Lottie animation plays only while
     * the frame is visible and is cancelled when it is hidden.
     */
    public final void setTypingVisible(boolean visible) {
        if (this.typingFrame != null) {
            if (visible) {
                this.typingFrame.setVisibility(View.VISIBLE);
                this.typingAnimation.playAnimation();
            } else {
                this.typingFrame.setVisibility(View.GONE);
                this.typingAnimation.cancelAnimation();
            }
        }
    }

    /**
     * Tints the button's current background drawable instead of replacing it. The enabled style
     * takes two theme colors from ThemeColors; the disabled style uses a fixed grey background.
     */
    public final void setSendButtonStyle(boolean enabled)
    {
        if (enabled) {
            int backgroundColor = ThemeColors.getColor(3);
            int iconColor = ThemeColors.getColor(4);
            Drawable drawable = this.sendButton.getBackground();
            drawable.setTint(backgroundColor);
            this.sendButton.setBackground(drawable);
            this.sendButton.setColorFilter(iconColor);
        }
        else {
            Drawable drawable = this.sendButton.getBackground();
            drawable.setTint(Color.parseColor("#CACACA"));
            this.sendButton.setBackground(drawable);
            this.sendButton.setColorFilter(-1);
        }

    }

    /**
     * Input is disabled only when the current user is the blocker. Example: if the other user's id
     * is in blockedUserId, isBlocked() is true but the controls stay enabled and the hint reads
     * "Type here...".
     */
    public final void updateBlockedState() {
        if ((isBlocked()) && (UserPrefs.getUserId().equals(this.blockedUserId))) {
            this.sendButton.setEnabled(false);
            this.messageInput.setEnabled(false);
            this.imageUploadButton.setEnabled(false);
            findViewById(R.id.keyboard_switch_action).setEnabled(false);

            this.messageInput.setHint("You've blocked this chat");

            setSendButtonStyle(false);
        } else {

            this.sendButton.setEnabled(true);
            this.messageInput.setEnabled(true);
            this.imageUploadButton.setEnabled(true);
            findViewById(R.id.keyboard_switch_action).setEnabled(true);


            this.messageInput.setHint("Type here...");

        }
    }

    /**
     * Fills the header from the intent's User and hands the profile picture to the adapter for
     * message rows. Does nothing when user is null.
     */
    public final void bindUserInfo() {
        if (user == null) {
            return;
        }

        String gender = "";
        String age = "";
        AppUtils.loadImage(userPictureView, user.profilePicture);
        firstName = user.firstName;
        String name = user.firstName + " " + user.lastName;

        if ("male".equals(user.gender)) {
            gender = "M";
        } else if ("female".equals(user.gender)) {
            gender = "F";
        }
        // Example: gender "male" and age "27" give "M 27"; age "0" or null gives just "M"; an
        // unknown gender with age "0" gives an empty line.
        age = user.age;
        if (age != null && !age.equals("0")) {
            age = gender +" " +user.age;
        } else {
            age = gender;
        }

        userNameView.setText(name);
        userInfoView.setText(age);

        ChatMessageAdapter adapter = getChatAdapter();
        if (adapter != null) {
            adapter.profilePicture = user.profilePicture;
        }
        String flatNo = user.apartmentFlatNumber;
        String tower = user.apartmentTower;
        String location = "";
        // Apartment mode with a non-empty tower shows "flat, tower". Otherwise area and location
        // are joined, e.g. area "North" and location "City" give "North, City", and an empty
        // location leaves just the area.
        if (UserPrefs.preferences.getBoolean("is_apartment", false) && !tower.isEmpty()) {
            location = flatNo + ", " + tower;
        } else {
            String area = user.area;
            location = user.location;
            if (!TextUtils.isEmpty(area)) {
                if (TextUtils.isEmpty(location)) {
                    location = area;
                } else {
                    location = area + ", " + location;
                }
            }

        }
        if (location.trim().isEmpty()) {
            detailsView.setVisibility(View.GONE);
        } else {
            detailsView.setText(location);
            detailsView.setVisibility(View.VISIBLE);
        }

        // These last two lines set detailsView's final visibility: hidden for admins, who get the
        // badge instead, and shown otherwise.
        adminBadgeContainer.setVisibility(user.isAdmin ? View.VISIBLE : View.GONE);
        detailsView.setVisibility(user.isAdmin ? View.GONE : View.VISIBLE);
    }

    /**
     * Uploads a local file as a multipart part named "file" together with a path string and the
     * extension. On a successful response, the returned "image" URL replaces image_local_path in
     * the same messageObject, which is then emitted. An unsuccessful response emits nothing, and a
     * failure shows a toast with the error message.
     */
    public final void uploadImage(JSONObject messageObject, Uri uri) {
        MultipartBody.Part filePart;
        String extension;
        File file = new File(uri.getPath());
        extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        RequestBody requestBody;
        String path;
        if (extension.equals("gif")) {
            requestBody = RequestBody.create(MediaType.parse("video/*"), file);
            path = "";
        } else {
            path = AppUtils.getImageInfo(this, uri);
            requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        }

        filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        retrofit2.Call<JsonElement> call = ServiceManager.api.addImageInChat(ServiceManager.toRequestBody(path), ServiceManager.toRequestBody(extension), filePart);
        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object apiResponseObject, Response rawResponse) {
                JsonElement result = (JsonElement) apiResponseObject;

                if (ServiceManager.isSuccessful(result, rawResponse)) {
                    AppUtils.log("Photo Uploaded to Group Successfully");
                    // Reads the URL from the "image" field of the response object.
                    String url = result.getAsJsonObject().getAsJsonPrimitive("image").getAsString();
                    try {
                        messageObject.put("image_url", url);
                        messageObject.remove("image_local_path");
                        emitMessage(messageObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                Toast.makeText(ChatActivity.this, "failed + " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                AppUtils.log("Photo Upload Failed");
            }
        });

    }

    /**
     * Receives network state events on the main thread; the body only requires the event to be
     * non-null.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode=ThreadMode.MAIN)
    public void appNetworkStateReceiver(NetworkStateEvent event){
        Objects.requireNonNull(event);
    }


    /**
     * Three results are handled: a caption result carrying ARG_MEDIA_CAPTION and ARG_POST_URI, a
     * GIF result carrying GIF_URL, and an image picker result. Any result code other than -1, or a
     * null intent, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        String message;
        Uri postUri;

        if (resultCode != -1 || data == null)
        {
            return;
        }

        if (requestCode == 15323)
        {
            message = data.getStringExtra("ARG_MEDIA_CAPTION");
            postUri = data.getParcelableExtra("ARG_POST_URI");

            // The media code chooses the sender: 200 goes through the video upload service, every
            // other code through sendOneOnOneMessage.
            if (postUri != null) {
                mediaType = getMediaType(postUri);
                if (mediaType == 200) {
                    sendGroupVideoMessage(message, postUri);
                } else {// for image and gif
                    sendOneOnOneMessage(message, postUri);
                }
            }

            return;
        }

        if (requestCode == 641)
        {
            postUri = Uri.parse(data.getStringExtra("GIF_URL"));

            // The avatar passed to the caption screen comes from chatUser when present, else from
            // user.
            String profilePic = chatUser == null ? user.profilePicture : chatUser.getProfilePic();
            AddCaptionActivity.start(this, userNameView.getText().toString(), profilePic, userInfoView.getText().toString(), postUri, true);

            return;
        }

        if (com.esafirm.imagepicker.features.ImagePicker.shouldHandle(requestCode, resultCode, data))
        {
            Image image = com.esafirm.imagepicker.features.ImagePicker.getFirstImageOrNull(data);
            if (image == null) {
                return;
            }

            // The picked image's file path becomes a file URI, which getMediaType then classifies
            // by extension.
            postUri = Uri.fromFile(new File(image.getPath()));

            boolean permissionRequested = false;
            // On API 23 and later, with read permission missing and
            // AppUtils.needsStoragePermission true, the permission is requested and the caption
            // screen is not opened for this pick.
            if ((Build.VERSION.SDK_INT >= 23)
                    && (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                    && (AppUtils.needsStoragePermission(this, postUri))) {
                permissionRequested = true;
                requestPermissions(new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 0);
            }

            if (!permissionRequested) {
                mediaType = getMediaType(postUri);

                String profilePic = chatUser == null ? user.profilePicture : chatUser.getProfilePic();
                // Video opens the caption screen with the last flag false; images and GIFs pass
                // true.
                if (mediaType == 200) {
                    AddCaptionActivity.start(this, userNameView.getText().toString(), profilePic, userInfoView.getText().toString(), postUri, false);
                } else {
                    AddCaptionActivity.start(this, userNameView.getText().toString(), profilePic, userInfoView.getText().toString(), postUri, true);
                }
            }
        }
    }

    /**
     * Stops typing and presence before leaving. With openHomeOnBack set, the tab screen is started
     * with keyWhichTab 2 before this activity finishes.
     */
    @Override
    public void onBackPressed() {

        stopChatPresence();


        if (openHomeOnBack) {
            Intent intent = new Intent(this, TabScreenActivity.class);
            intent.putExtra("keyWhichTab", 2);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Order matters here: disposables, the header views, scrollListener and loadingPage must exist
     * before loadMessages runs, because it adds a subscription, creates the adapter behind the
     * headers, attaches the scroll listener and hides the loader. linkPreview must be bound before
     * onResume reads its visibility.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FenrozaApp.logScreenView(getApplicationContext(), "Open Chat");

        setContentView(R.layout.activity_chat);
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        createTime = System.currentTimeMillis();

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // Without extras, otherUserId and roomId stay null and the requests below are made
            // with null ids.
            this.otherUserId = extra.getString("argUserID");

            if (extra.containsKey("SHOW_ACCEPT_MESSAGE"))
                this.showAcceptMessage = extra.getBoolean("SHOW_ACCEPT_MESSAGE");

            if (getIntent().getParcelableExtra("user_obj") != null) {
                this.user = (User) extra.get("user_obj");
            }

            if (getIntent().getParcelableExtra("ARG_CHAT_USER_MODEL") != null) {
                this.chatUser = (ChatUserModel) extra.get("ARG_CHAT_USER_MODEL");
            }

            this.roomId = AppUtils.getRoomId(this.otherUserId);
        }

        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
        getApplicationContext();
        messageListView = ((ListView) findViewById(R.id.messageListView));

        // Both inflated views are added as list headers, so they sit above the messages; the
        // loader view starts hidden.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_all_empty, null);

        emptyView.post(new ViewPostRunnable(this, emptyView));

        messageListView.addHeaderView(emptyView);
        loaderFooterView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.view_listview_loader_footer, null);
        AppUtils.tintProgressBar(this, (ProgressBar) loaderFooterView.findViewById(R.id.progressBar2));
        loaderFooterView.setVisibility(View.GONE);
        messageListView.addHeaderView(loaderFooterView);
        latestButton = findViewById(R.id.view_latest_button);
        latestButton.setOnClickListener(new LatestClickListener(this));
        this.scrollListener = new ChatScrollListener(this, 10);
        this.loadingPage = ((LoadingPage) findViewById(R.id.loading_page));
        this.loadingPage.setShowErrorView(false);
        this.loadingPage.setShowMessageFlag(false);

        this.messageInput = ((EmojiconEditText) findViewById(R.id.chat_edit_text));
        this.messageInput.setTypeface(this.typeface);
        this.messageInput.setEnabled(true);
        this.messageInput.setClickable(true);
        this.messageInput.setFocusable(true);
        this.messageInput.setFocusableInTouchMode(true);

        final View rootView = findViewById(R.id.root_view);

        final View footerActive = findViewById(R.id.c_footer_active);

        // Named in full: inside this class the simple name is BaseActivity's nested interface.
        app.shared.common.chat.ui.KeyboardCallback keyboardCallback = new app.shared.common.chat.ui.KeyboardCallback(this, footerActive);
        // Watches global layout changes of the root view to report keyboard visibility to the
        // callback bound to the active footer.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootView, keyboardCallback));
        // Bound early so setSendButtonStyle can run; the button starts in the disabled style until
        // text arrives.
        this.sendButton = findViewById(R.id.sendBtn);
        setSendButtonStyle(false);
        this.messageInput.addTextChangedListener(new MessageTextWatcher(this, footerActive));


        // Prefills the greeting, puts the cursor at its end and removes focus from the input.
        if (showAcceptMessage) {
            messageInput.setText("Hey! Thanks for connecting. What's up?");
            messageInput.setSelection(messageInput.getText().length());
            messageInput.clearFocus();

            tintViewBackground(messageInput);
        }

        this.chatFooter = findViewById(R.id.chat_footer);
        this.chatFooter.addOnLayoutChangeListener(new FooterLayoutListener(this));
        this.sendButton = ((ImageView) findViewById(R.id.sendBtn));
        this.sendButton.setOnClickListener(new SendClickListener(this));
        this.imageUploadButton = findViewById(R.id.image_upload_button);
        imageUploadButton.setOnClickListener(new ImageUploadClickListener(this));
        this.gifUploadButton = findViewById(R.id.gif_upload_button);
        gifUploadButton.setOnClickListener(new GifClickListener(this));
        this.userNameView = ((TextView) findViewById(R.id.chat_user_name));
        this.userNameView.setTypeface(this.typeface);
        this.userInfoView = findViewById(R.id.chat_user_info);
        this.userInfoView.setTypeface(this.typeface);
        this.userPictureView = findViewById(R.id.chat_user_picture);
        this.detailsView = findViewById(R.id.details);
        this.detailsView.setTypeface(this.typeface);
        this.matchPercentageView = findViewById(R.id.percentage_match);
        this.matchPercentageView.setTypeface(this.typeface);
        this.onlineStatus = findViewById(R.id.imageview_online_status);
        this.onlineStatus.setVisibility(View.GONE);
        this.typingFrame = findViewById(R.id.imageview_typing_frame);
        this.userTypingImage = findViewById(R.id.user_typing_image);
        this.typingAnimation = findViewById(R.id.lottie_dot_animation);
        this.blockUserButton = findViewById(R.id.imageview_block_user);
        this.deleteChatButton = ((ImageView) findViewById(R.id.imageview_delete_chat));
        this.deleteChatButton.setOnClickListener(new DeleteChatClickListener(this));
        this.blockUserButton.setOnClickListener(new BlockUserClickListener(this));

        final View rootV = getWindow().getDecorView();
        KeyboardHelper keyBoardHelper = new KeyboardHelper(this, rootV);
        keyBoardHelper.setup();
        keyBoardHelper.attachSwitchButton(messageInput, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));

        findViewById(R.id.back_button).setOnClickListener(new BackClickListener(this));

        adminBadgeContainer = findViewById(R.id.framelayout_admin_badge);
        adminBadge = findViewById(R.id.tv_admin_badge);
        String adminNomenclature = UserPrefs.preferences.getString("admin_nomenclature", getResources().getString(R.string.admin));
        adminBadge.setText(adminNomenclature);

        linkPreview = findViewById(R.id.preview_layout);
        linkPreview.setPreviewListner(new LinkPreviewListener(this));
        shadowImage = findViewById(R.id.shadow_image);

        // Requests the first page; false means the cache is used only if
        // FeatureFlags.shouldUseCache still chooses it for page 1.
        loadMessages(false);
        checkSecondary();
        // Caps the input at 2000 characters.
        this.messageInput.maxLength =  2000;
        this.messageInput.setOnEditorActionListener(new EditorActionListener(this));
        this.messageInput.addTextChangedListener(new TypingTextWatcher(this));
        this.messageInput.setOnClickListener(new EditTextClickListener(this));
        this.userPictureView.setOnClickListener(new AvatarClickListener(this));

        // Resets the server's unread count for this room and fetches the other user's details;
        // both callbacks arrive asynchronously.
        ServiceManager.api.resetUnreadMessageCount(roomId).enqueue(new ResetUnreadCallback(this));
        ServiceManager.api.getUserDetails(this.otherUserId).enqueue(new UserDetailsCallback(this));


        // The intent's User fills the header at once; if a ChatUserModel is also present, the
        // block below sets the name, info and picture again from it.
        if (this.user != null) {
            bindUserInfo();
        }

        if (this.chatUser != null) {
            if (this.chatUser== null) {
                return;
            }

            String gender = "";
            String age = "";
            this.firstName = this.chatUser.getFirstName();
            String name = this.chatUser.getFirstName() + " " + this.chatUser.getLastName();

            if ("male".equals(chatUser.getGender()))
                gender = "M";
            else if ("female".equals(chatUser.getGender()))
                gender = "F";

            // Example: getAge() 25 with gender "female" gives "F 25"; an age of DEFAULT_VALUE
            // gives just the gender letter.
            if (chatUser.getAge() != DEFAULT_VALUE)
                age = gender +" " +chatUser.getAge();
            else
                age = gender;

            this.userNameView.setText(name);
            this.userInfoView.setText(age);
            AppUtils.loadImage(this.userPictureView, this.chatUser.getProfilePic());

            ChatMessageAdapter adapter = getChatAdapter();
            if (adapter != null)
                adapter.profilePicture = chatUser.getProfilePic();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends stop_typing and offline presence as a last step, in case earlier callbacks did
        // not.
        stopChatPresence();

        // A loader still visible at destroy means no page response ever arrived, and the time
        // since onCreate is logged as a not-loaded timing.
        if (loadingPage.getVisibility() == View.VISIBLE) {
            FenrozaApp.logTiming(this, "FIREBASE", "CHAT_NOT_LOADED", System.currentTimeMillis() - createTime);
        }

        if (this.disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Emitter.off() with no arguments removes every listener for every event, so onResume must
        // register all of them again.
        if (this.socket != null) {
            this.socket.off();
        }

        // The draft is stored per room before presence is stopped; onResume restores it.
        UserPrefs.saveDraft(roomId, messageInput.getText().toString());
        stopChatPresence();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The socket is fetched from the application on every resume. All listeners are registered
        // before socket.connect() and before joining the room.
        this.socket = ((FenrozaApp) getApplication()).getSocket();
        this.socket.on("connect", this.connectListener);
        this.socket.on("disconnect", this.disconnectListener);
        this.socket.on("connect_error", this.connectErrorListener);
        // A connect timeout is handled by the same listener as a connect error.
        this.socket.on("connect_timeout", this.connectErrorListener);
        this.socket.on("new_message", this.newMessageListener);
        this.socket.on("sync_new_message", this.syncMessageListener);
        this.socket.on("typing", this.typingListener);
        this.socket.on("stop_typing", this.stopTypingListener);
        this.socket.on("mark_message_seen", this.messageSeenListener);
        this.socket.on("mark_message_delivered", this.messageDeliveredListener);
        this.socket.on("join_chat", this.joinChatListener);
        this.socket.on("user_room_presence", this.presenceListener);
        this.socket.on("un_friend", this.unfriendListener);
        this.socket.on("block_chat", this.blockChatListener);
        this.socket.on("unblock_chat", this.unblockChatListener);
        this.socket.connect();

        // Joining runs after connect() has been called and all listeners are registered, so the
        // join_chat reply reaches joinChatListener.
        joinChatRoom();

        ServiceManager.api.verifyChat(this.otherUserId).enqueue( new VerifyChatCallback(this));

        String draft = UserPrefs.getDraft(roomId);

        // The draft is restored only when it is non-blank and no link preview is showing;
        // otherwise the input is cleared.
        if (draft != null && draft.trim().length() > 0 && linkPreview.getVisibility() != View.VISIBLE) {
            messageInput.setText(draft);
            FenrozaApp.logEvent("CACHE_COPY_PASTE", "CHAT");
        } else {
            messageInput.setText("");
        }

        // Presence and read marks are sent after the room join. Because the activity is now
        // resumed, queued unread ids are sent as seen.
        emitPresence(true);
        markMessagesRead();

        // Clears this app's message notifications, since the chat is now open.
        MyFirebaseMessagingService.cancelNotifications(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopChatPresence();
    }

    /**
     * Live messages are appended at the end, after the newest message of the reversed page order.
     * A message from the other user is queued and marked at once, and the latest button is shown
     * without moving the list; a message from the current user scrolls toward the end of the list.
     */
    public final void onMessageReceived(final ChatMessage message) {

        FenrozaApp.logEvent("NEW_CHAT", "MESSAGE_RECEIVED_IN_SOCKET");

        ChatMessageAdapter chatMessageAdapter = getChatAdapter();
        chatMessageAdapter.messages.add(message);
        chatMessageAdapter.notifyDataSetChanged();

        if (!UserPrefs.isCurrentUser(message.getFromUserId())) {
            unreadMessageIds.add(message.getId());
            markMessagesRead();

            latestButton.setVisibility(View.VISIBLE);
        } else {

            int messageCount = chatMessageAdapter.messages.size();
            messageListView.setSelection(messageCount);
        }

        if ((this.user == null)) {
            return;
        }

        if (this.user.isHasMessaged()) {
            return;
        }
        this.user.setHasMessaged(true);
    }

    /**
     * Sends nothing while the chat is blocked, so the other side does not learn the current user's
     * online state. A null socket or JSON error also sends nothing.
     */
    public final void emitPresence(boolean isOnline) {
        if (isBlocked()) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("room_id", roomId);
            data.put("user_id", UserPrefs.getUserId());
            data.put("blocked", isBlocked());
            data.put("is_online", isOnline);

            if (socket != null) {
                socket.emit("user_room_presence", data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses otherUserId directly as the recipient, not getRecipientId, and is sent even for a
     * blocked chat, with the blocked flag set.
     */
    public final void emitStopTyping() {
        JSONObject data = new JSONObject();
        try {
            data.put("room_id", roomId);
            data.put("from_user_id", UserPrefs.getUserId());
            data.put("to_user_id", otherUserId);
            data.put("blocked", isBlocked());

            if (socket != null) {
                socket.emit("stop_typing", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
