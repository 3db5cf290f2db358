/*
 * Shows one meetup's detail screen: a header card, a paged comment list and a comment input, plus
 * static helpers that build meetup notifications. onCreate resolves the meetup id from the launch
 * URI or extras and calls loadMeetup. Its response goes through bindMeetup, which picks the card,
 * builds the header menu and then either enables input, which loads comments by page, or disables
 * it. loadComments merges each server page into the adapter and tracks the loaded page range in
 * lowestLoadedPage and highestLoadedPage. onResume and onPause attach and detach the chat socket
 * listeners for roomId and restore and save that room's draft.
 */
package com.fenroza.app.features.meetups;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.comments.detail.CommentsAdapter;
import app.comments.detail.DeleteMeetupCallback;
import app.comments.detail.CommentTextWatcher;
import app.comments.detail.OfflineMessageRunnable;
import app.comments.detail.MentionDetectListener;
import app.comments.detail.ScrollToCommentRunnable;
import app.comments.detail.ShowMoreListener;
import app.comments.detail.SendButtonClickListener;
import app.comments.detail.ListScrollListener;
import app.comments.detail.MentionsCallback;
import app.comments.detail.KeyboardVisibilityCallback;
import app.comments.detail.StopTypingListener;
import app.comments.detail.LoadingPageListener;
import app.comments.detail.TypingListener;
import app.comments.detail.MenuItemClickListener;
import app.meetup.detailcard.MeetupCardController;
import app.meetup.detailcard.JoinAnimation;
import app.comments.detail.NewCommentsClickListener;
import app.comments.ui.ActivityCloseListener;
import app.drawer.KeyboardVisibilityListener;
import app.drawer.SwipeBackActivity;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.view.listeners.events.MeetupEditedEvent;
import app.view.listeners.events.MeetupGoingEvent;
import app.view.listeners.events.MeetupIdEvent;
import app.network.interceptor.ApiCallback;
import app.meetups.model.MeetupsItem;
import app.meetups.model.ChatMessageInfo;
import app.meetups.model.ListResponseWrapper;
import app.prefs.AppConfig;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.prefs.ThemeColors;
import app.core.common.dialog.ConfirmDialog;
import app.config.UserSession;
import helpers.BundleUtils;
import io.socket.client.Socket;

import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;

import com.airbnb.lottie.LottieAnimationView;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;
import com.fenroza.app.features.meetups.detailscard.MeetupEventCardView;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.MyFirebaseMessagingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its card controller's MeetupCardListener, and closeActivity lets other views close it
 * through the back path with a fade-out.
 */
public class MeetupDetailsActivity extends SwipeBackActivity implements ActivityCloseListener, MeetupCardController.MeetupCardListener {

	/**
	 * Socket room name and draft key, set once in onCreate as "meetup_" followed by the meetup id
	 * resolved there.
	 */
	public String roomId;

	@BindView(R.id.imageview_meetup_detail_menu)
	public View headerMenuIcon;
	@BindView(R.id.listview_meetup_detail) public ListView meetupItemsList;
	@BindView(R.id.mentionedittext_meetup_detail) public EmojiconEditText commentEditText;
	@BindView(R.id.textview_meetup_detail_title) public TextView meetupHeader;

	@BindView(R.id.rootview_meetup_detail) public View rootView;
	@BindView(R.id.framelayout_meetup_detail_loading) public FrameLayout meetupLoadingContainer;
	@BindView(R.id.framelayout_meetup_empty) public FrameLayout emptyMeetupView;
	@BindView(R.id.category_loading_page) public LoadingPage loadingPage;
	@BindView(R.id.view_feed_detail_new_comments) public View newCommentsLL;

	// Send button and edit text container
	@BindView(R.id.view_meetup_detail_action_button) public View sendActionButtonView;
	@BindView(R.id.imageview_meetup_detail_send) public ImageView sendButton;
	@BindView(R.id.progressbar_meetup_detail_done) public ProgressBar doneProgressBar;
	@BindView(R.id.textview_meetup_detail_message_char_limit) public TextView charLimitText;
	@BindView(R.id.relativelayout_meetup_detail_typing_status_message_view) public RelativeLayout typingStatusFooterView;
	@BindView(R.id.imageview_meetup_detail_typing_message) public ImageView userTypingImage;

	/**
	 * Owns the header card shown above the comments; bindMeetup creates or replaces currentCard,
	 * and many methods here reach into that card directly.
	 */
	public MeetupCardController meetupCardManager;

	/**
	 * Cleared by onSendComplete, which also swaps the progress bar back to the send button.
	 */
	public boolean isSending = false;
	/**
	 * Reflects whether the most recently loaded comment page came back empty.
	 */
	public boolean isCommentsEmpty = false;
	public boolean hasShownEnterToast = false;

	/**
	 * When true, the next bindMeetup posts a MeetupEditedEvent and resets it; it is set from the
	 * launch extra or from an edit screen's result.
	 */
	public boolean startedAfterEdit = false;
	public CommentsAdapter commentsAdapter;
	public ShowMoreCommentsFooter showMoreCommentsFooter;

	public Socket socket;
	public boolean mentionsEnabled = true;

	/**
	 * Page 0 marks "nothing loaded": requested pages start at 1, so the first page that arrives is
	 * always above both bounds.
	 */
	public static final int DEFAULT_PAGE = 0;
	public int lowestLoadedPage = DEFAULT_PAGE;
	public int highestLoadedPage = DEFAULT_PAGE;
	/**
	 * Copied from the meetup's comment total in setupCommentInput and used for page math at 20
	 * comments per page.
	 */
	public int commentCount = 0;
	/**
	 * Computed from commentCount on the first successful page load; while it is 0 it gets computed
	 * again on the next load.
	 */
	public int totalPages = 0;

	/**
	 * Builds an auto-cancelling notification and posts it. On Android O and later it first
	 * registers the channel, which does nothing when the channel already exists. Every call posts
	 * under the same notification id, so a new notification replaces the previous one. Extra
	 * defaults and priority are applied only when ring is false.
	 */
	public static void showNotification(Context context, boolean ring, String message, PendingIntent contentIntent, String contentTitle, NotificationCompat.BigTextStyle inboxStyle, Bitmap bitmap) {
		String channelId = "1";
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, (String) null);
		notificationBuilder.setSmallIcon(R.mipmap.app_icon);
		notificationBuilder.setContentTitle(contentTitle);
		notificationBuilder.setContentText(message);
		notificationBuilder.setLargeIcon(bitmap);
		notificationBuilder.setStyle(inboxStyle);
		notificationBuilder.setContentIntent(contentIntent);
		notificationBuilder.setAutoCancel(true);

		if (!ring) {
			notificationBuilder.setDefaults(2);
			notificationBuilder.setPriority(1);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = 4;
			String channelName = "Milo Notificaitons";

			NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
			notificationBuilder.setChannelId(channelId);

			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.createNotificationChannel(mChannel);
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(3, notificationBuilder.build());
	}

	public String meetupId;
	public MeetupsItem meetup;

	/**
	 * Picks the notification text for a meetup action and posts it through showNotification, with
	 * b passed as ring. For action types that pass the early checks, a counter stored under
	 * KEY_SHAKE_COUNT goes up by one per call and restarts at 0 once the meetup started at least
	 * five minutes ago. The counter and the number going then choose the text. Example: stored 1,
	 * start two minutes ago, 3 going gives count 2, the shake_2 text, and 2 stored back.
	 */
	public static void showMeetupNotification(final Context context, final MeetupsItem meetup, final String actionType, boolean b) {
		// A null meetup or a missing action type leaves nothing to show.
		if (meetup == null || actionType == null || actionType.isEmpty()) return;
		if (actionType.equals("NEW_MEETUP_CREATED") || actionType.equals("JOINED_IN_MEETUP")) {
			return;
		}
		String longText = "";
		int count = AppConfig.prefs.getInt("KEY_SHAKE_COUNT", 0) + 1;

		if (!actionType.equals("NEW_MEETUP_CREATED")) {

			Date date = AppUtils.parseUtcDate(meetup.getStartTime());
			Date endDate = new Date();

			// Now minus the start time, in whole minutes; a start in the future gives a negative
			// value and keeps the count.
			long difference = endDate.getTime() - date.getTime();
			long differenceMinutes = difference / 1000 / 60;

			if (differenceMinutes >= 5) {
				count = 0;
			}
		}
		else {
			count = 0;
		}

		// This fallback text stays whenever no count-specific string below matches, for example at
		// count 0 or at count 5 and above.
		if (meetup.getNumGoing() == 1) {
			longText = context.getResources().getString(R.string.default_shake_no_users_attending);
		}
		else {
			longText = context.getResources().getString(R.string.default_shake_many_users_attending);
		}

		if (!actionType.equals("NEW_MEETUP_CREATED")) {
			if (!actionType.equals("JOINED_IN_MEETUP")) {
				// Only the listed count and going combinations replace the fallback; count 1 with
				// 2 going, for instance, keeps it.
				if (count == 1 && meetup.getNumGoing() == 1) {
					longText = context.getString(R.string.shake_1_no_other_member_attending);
				}
				else if (count == 2 && meetup.getNumGoing() > 1) {
					longText = context.getString(R.string.shake_2_other_members_attending);
				}
				else if (count == 2 && meetup.getNumGoing() == 1) {
					longText = context.getString(R.string.shake_3_no_one_joined);
				}
				else if (count == 3 && meetup.getNumGoing() == 1) {
					longText = context.getString(R.string.shake_4_no_one_joined);
				}
				else if (count == 4 && meetup.getNumGoing() == 1) {
					longText = context.getString(R.string.shake_5_no_one_joined);
				}

				// Storing the count, including a reset to 0, lets the next call continue the
				// sequence; commit writes it synchronously.
				AppConfig.putValue("KEY_SHAKE_COUNT", count, "INT");
				AppConfig.editor.commit();
			}
			else {
				if (meetup.getNumGoing() == 2) {
					longText = context.getResources()
							.getString(R.string.shake_1_join_meetup_only_op, meetup.getCreatedBy().firstName, meetup.getMeetupActivity().getName());
				}
				else {
					longText = context.getResources()
							.getString(R.string.shake_1_join_many_participent, meetup.getCreatedBy().firstName, (meetup.getNumGoing() - 2), meetup.getMeetupActivity().getName());
				}

				AppConfig.putValue("KEY_SHAKE_COUNT", count, "INT");
				AppConfig.editor.commit();
			}
		}
		else {
			String name = UserPrefs.getCommunityName();
			longText = context.getResources().getString(R.string.shake_1_create_meetup, name);

			AppConfig.putValue("KEY_SHAKE_COUNT", count, "INT");
			AppConfig.editor.commit();
		}

		final String finalLongText = longText;

		Bundle args = BundleUtils.createBundle("meetupId", meetup.getId());
		Intent intent = new Intent(context, MeetupDetailsActivity.class);
		intent.putExtras(args);

		// The notification reopens this screen for the meetup with CLEAR_TOP and a
		// launched_from_notification flag. Because of FLAG_UPDATE_CURRENT with request code 0, an
		// existing matching pending intent takes these new extras.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("launched_from_notification", true), PendingIntent.FLAG_UPDATE_CURRENT);

		String title = context.getString(R.string.app_name);
		final String finalTitle = title;

		NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
		inboxStyle.bigText(longText);

		inboxStyle.setBigContentTitle(title);

		String appIcon = UserPrefs.prefs.getString("app_icon", "");

		final boolean finalB = b;
		// With no configured app icon, the bundled icon is decoded and the notification is posted
		// right away. Otherwise Glide loads the icon at 200 by 200, and the notification is posted
		// from onResourceReady once the bitmap is ready.
		if (TextUtils.isEmpty(appIcon)) {
			Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_120);
			showNotification(context, finalB, finalLongText, contentIntent, finalTitle, inboxStyle, largeIcon);
		}
		else {
			com.bumptech.glide.Glide.with(context).asBitmap().load(appIcon).into(new com.bumptech.glide.request.target.CustomTarget(200, 200) {

				@Override
				public void onLoadCleared(Drawable placeholder) {
				}

				@Override
				public void onResourceReady(Object resource, Transition transition) {
					Bitmap bitmap = (Bitmap) resource;
					showNotification(context, finalB, finalLongText, contentIntent, finalTitle, inboxStyle, bitmap);
				}

			});
		}
	}

	/**
	 * Launches the screen with the meetup id, a start-mode byte stored under "y" that
	 * onEnterAnimationComplete reads, and an optional data URI; onCreate prefers the URI's last
	 * path segment over the id extra.
	 */
	public static void start(Context context, String meetupId, Uri data, byte MeetupStartMode) {
		Bundle args = new Bundle();
		args.putString("meetupId", meetupId);
		args.putByte("y", MeetupStartMode);
		Intent intent = new Intent(context, MeetupDetailsActivity.class);
		intent.putExtras(args);
		intent.setData(data);
		context.startActivity(intent);
	}

	/**
	 * An OK result carrying argMeetupEditFromDetailScreen reloads the meetup with the
	 * pinned-comment jump off. Since startedAfterEdit is now true, bindMeetup then posts
	 * MeetupEditedEvent.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			startedAfterEdit = data.getBooleanExtra("argMeetupEditFromDetailScreen", false);
			if (startedAfterEdit) {
				loadMeetup(false);
			}
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meetup_detail);

		int backColor = androidx.core.content.res.ResourcesCompat.getColor(getResources(), R.color.backdrop_background, null);
		getWindow().setBackgroundDrawable(new ColorDrawable(backColor));
		// Binding has to come before any use of the annotated views below.
		ButterKnife.bind(this, getWindow().getDecorView());
		overridePendingTransition(R.anim.slide_in_bottom, 0);

		// The id is the last path segment of the data URI. A null URI, or one with no segments,
		// throws, and the catch falls back to the meetupId extra.
		try {
			Uri uri = getIntent().getData();
			List<String> params = uri.getPathSegments();
			meetupId = params.get(params.size() - 1);
		}
		catch (NullPointerException | IndexOutOfBoundsException e) {
			meetupId = getIntent().getStringExtra("meetupId");
		}

		roomId = "meetup_" + meetupId;

		startedAfterEdit = getIntent().getBooleanExtra("KEY_STARTED_AFTER_EDIT", false);

		// Without an id the screen finishes instead of requesting the meetup.
		if (meetupId == null || TextUtils.isEmpty(meetupId)) {
			finish();
		}
		else {
			loadMeetup(true);
		}

		meetupCardManager = new MeetupCardController(this, this);
		commentsAdapter = new CommentsAdapter(this, null);
		meetupItemsList.setAdapter(commentsAdapter);
		swipeView.setScrollChild(meetupItemsList);

		// onLoadNext resets both page bounds to 0 and clears the adapter, so page 1 then loads as
		// a first load. onLoadLatest loads page 1 into the current range. Both pass
		// loadingEnabled, which empties the items again before merging.
		showMoreCommentsFooter = new ShowMoreCommentsFooter(this, new ShowMoreCommentsFooter.CommentsFooterListener() {

			@Override public void onLoadNext() {
				lowestLoadedPage = DEFAULT_PAGE;
				highestLoadedPage = DEFAULT_PAGE;
				commentsAdapter.clearItems();
				loadComments(1, null, true);
			}

			@Override public void onLoadLatest() {
				loadComments(1, null, true);
			}

		});

		loadingPage.setLoadingListener(new LoadingPageListener(this));
		doneProgressBar.setVisibility(View.GONE);

		MyFirebaseMessagingService.onScreenOpened(this);

		final View decorView = getWindow().getDecorView();
		KeyboardHelper keyboardHelper = new KeyboardHelper(this, decorView);
		keyboardHelper.setup();
		keyboardHelper.attachSwitchButton(commentEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
		commentEditText.clearFocus();

		KeyboardVisibilityCallback keyboardCallback = new KeyboardVisibilityCallback(this);
		ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
		// The global layout listener watches the decor view and reports keyboard show and hide
		// through the callback.
		viewTreeObserver.addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, decorView, keyboardCallback));
		commentEditText.addTextChangedListener(new CommentTextWatcher(this));
		newCommentsLL.setOnClickListener(new NewCommentsClickListener(this));

		commentEditText.setMentionDetectCallback(new MentionDetectListener(this));
		showMoreCommentsFooter = new ShowMoreCommentsFooter(this, new ShowMoreListener(this));
		commentEditText.setOnListScrollListener(new ListScrollListener(this));
		int paddingLeft = AppUtils.dpToPx(getResources(), 12);
		// The value is used as the popup width: screen width minus 2.7 paddings of 12dp, with the
		// popup shifted right by one padding. At 24px per 12dp on a 1080px screen that is 1080 −
		// 64.8, cast to 1015.
		int mentionHeight = (int) (AppUtils.getScreenWidth() - (2.7 * paddingLeft));
		ListPopupWindow mentionPopUp = commentEditText.getPopupWindow();
		commentEditText.setMaxMentionsDisplayInList(4);
		mentionPopUp.setWidth(mentionHeight);
		mentionPopUp.setHorizontalOffset(paddingLeft);
		mentionPopUp.setAnchorView(findViewById(R.id.popup_anchor));
		// Applies the matching send button look for whatever the field holds at start.
		updateSendButtonState();
	}

	/**
	 * Requests mention suggestions in the MEETUP scope that match term, starting at startIndex for
	 * paging; it does nothing while mentionsEnabled is off, and MentionsCallback handles the
	 * reply.
	 */
	public static void fetchMentions(MeetupDetailsActivity activity, int startIndex, CharSequence term) {
		if (activity.mentionsEnabled) {
			ServiceManager.api.getMentions(activity.meetupId, startIndex, "MEETUP", term).enqueue(new MentionsCallback(activity));
		}
	}

	/**
	 * Ends the sending state and scrolls the list to the position equal to the adapter's item
	 * count.
	 */
	public static void onSendComplete(MeetupDetailsActivity activity) {
		activity.isSending = false;
		activity.sendButton.setVisibility(View.VISIBLE);
		activity.doneProgressBar.setVisibility(View.GONE);
		activity.meetupItemsList.smoothScrollToPosition(activity.commentsAdapter.getCount());
	}

	public CharSequence draftText = "";
	/**
	 * Read from preferences once, when the activity object is built, with 300 when unset;
	 * updateSendButtonState compares against it.
	 */
	public int characterLimit = UserPrefs.prefs.getInt("character_limit_post_comment", 300);

	/**
	 * Socket.IO client callbacks arrive off the main thread, so the handling is posted with
	 * runOnUiThread.
	 */
	public io.socket.emitter.Emitter.Listener offlineMeetupMessageListener = new io.socket.emitter.Emitter.Listener() {

		@Override public void call(Object... args) {
			runOnUiThread(new OfflineMessageRunnable(MeetupDetailsActivity.this, args));
		}

	};

	public boolean hasPendingUpdate = false;

	/**
	 * Tells the room that this user stopped typing; it is skipped while socket is still null, and
	 * JSON errors are only logged.
	 */
	public final void sendStopTyping() {
		JSONObject data = new JSONObject();
		try {
			data.put("room_id", roomId);
			data.put("from_user_id", UserPrefs.getUserId());
			data.put("from_user_name", UserPrefs.getFirstName());
			if (socket != null) socket.emit("stop_typing", data);
		}
		catch (JSONException e) {
			BundleUtils.logException(e);
		}
	}

	public io.socket.emitter.Emitter.Listener typingListener = new TypingListener(this);

	public io.socket.emitter.Emitter.Listener stopTypingListener = new StopTypingListener(this);

	/**
	 * Saves the trimmed input as this room's draft and detaches the three listeners; onResume
	 * attaches them again.
	 */
	@Override public void onPause() {
		super.onPause();

		if (commentEditText != null) {
			String chatDraft = commentEditText.getMentionText().trim();
			UserPrefs.saveChatDraft(roomId, chatDraft);
		}

		if (socket != null) {
			socket.off("offline_meetup_message", offlineMeetupMessageListener);
			socket.off("typing", typingListener);
			socket.off("stop_typing", stopTypingListener);
		}
	}

	@Override public void onResume() {
		super.onResume();
		// The chat socket comes from the application object, so this screen only adds and removes
		// its own listeners on it.
		socket = ((FenrozaApp) getApplication()).getChatSocket();

		// Listeners are attached before connect and the room join, so events that arrive right
		// after joining reach them.
		socket.on("offline_meetup_message", offlineMeetupMessageListener);
		socket.on("typing", typingListener);
		socket.on("stop_typing", stopTypingListener);
		socket.connect();

		try {
			JSONObject data = new JSONObject();
			data.put("room_id", roomId);
			data.put("user_id", UserPrefs.getUserId());
			if (socket != null) socket.emit("offline_join_meetup", data);
		}
		catch (JSONException e) {
			BundleUtils.logException(e);
		}

		// A blank or missing draft leaves the field unchanged.
		String chatDraft = UserPrefs.getChatDraft(roomId);
		if (chatDraft != null && chatDraft.trim().length() > 0) {
			if (commentEditText != null) {
				commentEditText.setText(chatDraft);
			}

		}
	}

	/**
	 * With openTabScreenOnBack set, opens the tab screen on tab 0 before finishing; either way the
	 * screen slides out downward.
	 */
	@Override public void onBackPressed() {
		super.onBackPressed();

		if (openTabScreenOnBack) {
			startActivity(new Intent(this, TabScreenActivity.class).putExtra("keyWhichTab", 0));
			finish();
		}
		else {
			finish();
		}
		overridePendingTransition(0, R.anim.slide_out_bottom);
	}

	/**
	 * Runs the back path and then replaces its slide-out with a fade-out.
	 */
	@Override public void closeActivity() {
		onBackPressed();

		overridePendingTransition(0, android.R.anim.fade_out);
	}

	/**
	 * Makes the input usable and loads one comment page. With isShowPinnedMessage and both
	 * commentIndex and commentId extras, it picks the page holding that index, 20 per page
	 * counting down from commentCount. Example: 50 comments and index 45 lie in 31..50, so page 1;
	 * index 12 goes through findPage to page 2. The comment id is passed on so loadComments can
	 * scroll to it.
	 */
	public final void setupCommentInput(boolean isShowPinnedMessage) {
		commentCount = (meetup.getNumComments());
		// Both bounds go back to 0 so the next page arrives as a first load.
		lowestLoadedPage = highestLoadedPage = DEFAULT_PAGE;
		int currentPage = 1;

		String commentId = null;
		Bundle extras = getIntent().getExtras();
		if (isShowPinnedMessage && extras != null) {
			if (extras.containsKey("commentIndex") && extras.containsKey("commentId")) {
				int commentIndex = extras.getInt("commentIndex");
				// Clamping keeps an index above the total on page 1.
				if (commentIndex > commentCount) commentIndex = commentCount;

				int minimumOnPage = commentCount - 20;
				if (commentIndex > minimumOnPage && commentIndex <= commentCount) {
					currentPage = 1;
				}
				else {
					currentPage = findPage(commentIndex, minimumOnPage, 2);
				}
				commentId = extras.getString("commentId");
			}
		}

		int page = currentPage;
		loadComments(page, commentId, false);

		// Undoes disableCommentInput: the footer stops catching taps, and the field and switch
		// button regain focus and full opacity.
		View container = findViewById(R.id.relativelayout_meetup_detail_footer);
		container.setClickable(false);
		container.setOnClickListener(null);

		final View decorView = getWindow().getDecorView();
		KeyboardHelper helper = new KeyboardHelper(this, decorView);
		helper.setup();
		helper.attachSwitchButton(commentEditText, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
		findViewById(R.id.keyboard_switch_action).setAlpha(1.0f);

		commentEditText.setOnClickListener(null);
		commentEditText.setFocusableInTouchMode(true);
		commentEditText.setAlpha(1.0f);
		SendButtonClickListener sendButtonClickListener = new SendButtonClickListener(this);
		sendButton.setOnClickListener(sendButtonClickListener);

	}

	/**
	 * Steps down 20 at a time from minimumOnPage until commentIndex lies in the window above
	 * previousMinimum and at most minimumOnPage, counting one page per step. Example: 100
	 * comments, index 55: 61..80 is page 2 and 41..60 is page 3, so it returns 3. The windows
	 * together cover every integer, so the recursion ends.
	 */
	public final int findPage(int commentIndex, int minimumOnPage, int currentPage) {
		int previousMinimum = minimumOnPage - 20;
		if (commentIndex > previousMinimum && commentIndex <= minimumOnPage) {
			return currentPage;
		}
		else {
			return findPage(commentIndex, previousMinimum, currentPage + 1);
		}
	}

	/**
	 * Fetches one page and merges it into the adapter. A page above highestLoadedPage goes before
	 * the existing items, and a page below lowestLoadedPage goes after them; a page inside the
	 * range adds nothing. Example: loading page 3 first fills the list and sets both bounds to 3,
	 * then page 4 goes in front and page 2 at the end. loadingEnabled empties the adapter first,
	 * and a commentId found among the items gets scrolled to.
	 */
	public final void loadComments(final int currentPage, final String commentId, final boolean loadingEnabled) {
		Call<JsonElement> call = ServiceManager.api.getMeetupComments(this.meetupId, currentPage);
		call.enqueue(new ApiCallback<JsonElement>() {

			@Override
			public void onSuccess(JsonElement jsonElement, Response response) {
				// The card's loading state ends on every success callback, before the body itself
				// is checked.
				MeetupDetailsCardView currentCard = meetupCardManager.currentCard;
				if (currentCard != null) {
					currentCard.setLoading(false);
				}
				JsonObject json = jsonElement.getAsJsonObject();

				if (ServiceManager.isSuccessful(jsonElement, response)) {
					// The page number reported by the server, not the requested one
					int loadedPage = json.getAsJsonPrimitive("page").getAsInt();

					// Example: 45 comments give 2 full pages plus 1, so 3; 40 comments give
					// exactly 2.
					if (totalPages == 0) {
						if (commentCount % 20 != 0) {
							totalPages = (commentCount / 20) + 1;
						}
						else {
							totalPages = commentCount / 20;
						}
					}

					// The server's has_next_page flag decides whether the card's loader stays
					// enabled.
					boolean hasNextPage = json.getAsJsonPrimitive("has_next_page").getAsBoolean();
					if (!hasNextPage) {
						meetupCardManager.setLoadingEnabled(false);
					}
					else {
						meetupCardManager.setLoadingEnabled(true);
					}

					// The footer goes away once this page or the current low bound is page 1;
					// lowestLoadedPage still holds the value from before this page. Otherwise the
					// footer shows, with load-next only when this page is one below totalPages.
					if (loadedPage == 1 || lowestLoadedPage == 1) {
						meetupItemsList.removeFooterView(showMoreCommentsFooter);
					}
					else {
						meetupItemsList.addFooterView(showMoreCommentsFooter);
						if (loadedPage == totalPages - 1) {
							showMoreCommentsFooter.setLoadNextVisible(true);
						}
						else {
							showMoreCommentsFooter.setLoadLatestVisible(false);
							showMoreCommentsFooter.setLoadNextVisible(false);
						}
					}

					JsonArray data = json.getAsJsonArray("meetup_comments");
					if (data.size() == 0 && !isCommentsEmpty) {
						isCommentsEmpty = true;
					}
					else if (data.size() > 0) isCommentsEmpty = false;

					if (loadingEnabled) {
						commentsAdapter.items.clear();
						commentsAdapter.notifyDataSetChanged();
					}

					if (loadedPage > highestLoadedPage) {
						// Newer comments go in front of the ones already shown
						List<ChatMessageInfo> previousItems = new ArrayList<>(commentsAdapter.items);
						commentsAdapter.items = new ArrayList<>();
						for (int i = 0; i < data.size(); i++) {
							commentsAdapter.items.add(commentsAdapter.parseComment((JsonObject) data.get(i)));
						}
						for (ChatMessageInfo item : previousItems) {
							commentsAdapter.items.add(item);
						}
						commentsAdapter.notifyDataSetChanged();
					}
					else if (loadedPage < lowestLoadedPage) {
						List<ChatMessageInfo> olderItems = new ArrayList<>(data.size());
						for (int i = 0; i < data.size(); i++) {
							olderItems.add(commentsAdapter.parseComment((JsonObject) data.get(i)));
						}
						commentsAdapter.items.addAll(olderItems);
						commentsAdapter.notifyDataSetChanged();
					}
					// As soon as any comment is present, the card's chat-disabled message is
					// hidden.
					if (commentsAdapter.items.size() > 0) {
						View container = meetupCardManager.currentCard;
						View messageView = container.findViewById(R.id.textview_meetup_chat_disabled_message);
						messageView.setVisibility(View.GONE);
					}

					if (commentId != null) {
						int commentIndex = -1;
						// Linear search by id; the scroll is posted to the list so it runs after
						// the list has taken the new items.
						for (int i = 0; i < commentsAdapter.items.size(); i++) {
							if (commentsAdapter.items.get(i).getId().equals(commentId)) {
								commentIndex = i;
								break;
							}
						}

						final int finalIndex = commentIndex;
						if (finalIndex >= 0) {
							meetupItemsList.post(new ScrollToCommentRunnable(MeetupDetailsActivity.this, finalIndex));
						}
					}

					// Both bounds at 0 mean this was the first page, so both take its number;
					// after that only the side the page extends moves.
					if (lowestLoadedPage == DEFAULT_PAGE && highestLoadedPage == DEFAULT_PAGE) {
						lowestLoadedPage = loadedPage;
						highestLoadedPage = loadedPage;
					}
					else {
						if (loadedPage > highestLoadedPage) {
							highestLoadedPage = loadedPage;
						}
						else if (loadedPage < lowestLoadedPage) {
							lowestLoadedPage = loadedPage;
						}
					}
				}

			}
		});
	}

	/**
	 * Requests the meetup. A successful body with data makes the server's id current and binds the
	 * first item; an empty list only hides the loading views. An unsuccessful body hides the menu
	 * icon and shows the empty view, and a failure shows the loading page's error. doLoadComments
	 * reaches setupCommentInput as its pinned-comment flag.
	 */
	public final void loadMeetup(final boolean doLoadComments) {
		Call<ListResponseWrapper<MeetupsItem>> call = ServiceManager.api.getSingleMeetupSerialized(meetupId);

		call.enqueue(new ApiCallback<ListResponseWrapper<MeetupsItem>>() {

			@Override public void onSuccess(ListResponseWrapper<MeetupsItem> meetupResponseWrapper, Response<ListResponseWrapper<MeetupsItem>> rawResponse) {
				meetupLoadingContainer.setVisibility(View.GONE);
				loadingPage.hideLoading();

				if (meetupResponseWrapper.isSuccess()) {
					List<MeetupsItem> meetups = meetupResponseWrapper.getData();

					if (!meetups.isEmpty()) {
						MeetupsItem meetup = meetups.get(0);
						meetupId = meetup.getId();
						bindMeetup(meetup, doLoadComments);
					}
				}
				else {
					headerMenuIcon.setVisibility(View.GONE);
					emptyMeetupView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(Call<ListResponseWrapper<MeetupsItem>> call, Throwable t) {
				super.onFailure(call, t);

				if (loadingPage != null) loadingPage.showError();
			}
		});
	}

	/**
	 * An existing card is replaced only when type 2 is needed and the current card is not a
	 * MeetupEventCardView, so a type 1 meetup keeps whatever card is already there.
	 */
	private void bindMeetup(MeetupsItem meetup, boolean doLoadComments) {
		this.meetup = meetup;

		// Card type 2 is the event card, 1 the regular meetup card
		int cardType = meetup.isAdminCreated() ? 2 : 1;
		MeetupDetailsCardView currentCard = meetupCardManager.currentCard;
		if (currentCard == null) {
			meetupCardManager.currentCard = meetupCardManager.cardFactory.createCard(cardType);
		}
		else if (cardType != 1 && (cardType != 2 || !(currentCard instanceof MeetupEventCardView))) {
			meetupCardManager.currentCard = meetupCardManager.cardFactory.createCard(cardType);
		}
		if (meetupCardManager.currentCard != null) {
			meetupCardManager.currentCard.setMeetup(meetup);
		}

		// The items are emptied before input setup, so loadComments starts from an empty adapter.
		commentsAdapter.items = new ArrayList<>();
		commentsAdapter.notifyDataSetChanged();
		setupHeaderMenu();

		// Users who are going get input and comments; everyone else gets the disabled footer,
		// worded for events when the meetup is admin-created.
		if (meetup.isGoing()) {
			setupCommentInput(doLoadComments);
		}
		else {
			disableCommentInput(meetup.isAdminCreated());
		}

		final String title = meetup.isAdminCreated() ? meetup.getTitle() : meetup.getMeetupActivity().getName();
		meetupHeader.setText(title);
		if (startedAfterEdit) {
			org.greenrobot.eventbus.EventBus.getDefault().post(new MeetupEditedEvent(meetup.getId(), meetup));
			startedAfterEdit = false;
		}

		// The card becomes a list header only when the list has none, so binding again after an
		// edit does not stack headers.
		if (meetupItemsList.getHeaderViewsCount() == 0) {
			meetupItemsList.addHeaderView(meetupCardManager.currentCard);
		}
	}

	/**
	 * Every input target shows a join-first toast on tap, the field can no longer take focus and
	 * drops to half opacity, and the comment list is emptied.
	 */
	public final void disableCommentInput(boolean isEvent) {
		final View.OnClickListener clickListener = new View.OnClickListener() {

			@Override public void onClick(View v) {
				FenrozaApp.showMessageToast(MeetupDetailsActivity.this,
						isEvent ? "Join the event to send message" : "Join the meetup to send message");
			}

		};

		View inputContainer = findViewById(R.id.relativelayout_meetup_detail_footer);
		inputContainer.setClickable(true);
		inputContainer.setOnClickListener(clickListener);
		findViewById(R.id.keyboard_switch_action).setOnClickListener(clickListener);
		findViewById(R.id.keyboard_switch_action).setAlpha(0.5f);

		commentEditText.setOnClickListener(clickListener);
		commentEditText.setFocusableInTouchMode(false);
		commentEditText.setAlpha(0.5f);
		commentEditText.clearFocus();

		sendButton.setOnClickListener(clickListener);
		commentsAdapter.items.clear();
		commentsAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends the leave request and, without waiting for the reply, marks the card's action as
	 * started. On success it updates the local meetup (not going, one fewer going, current user
	 * removed) and the card's participant text, spots, the user's avatar and the count. It then
	 * disables input, rebuilds the menu, posts MeetupIdEvent and finishes. On failure it marks the
	 * meetup as going again and rebuilds the menu.
	 */
	public void leaveMeetup() {
		Call<JsonElement> response = ServiceManager.api.leaveMeetup(meetupId);
		response.enqueue(new ApiCallback<JsonElement>() {

			@Override public void onSuccess(JsonElement jsonElement, Response rawResponse) {
				meetup.setIsGoing(false);
				meetup.setNumGoing(meetup.getNumGoing() - 1);
				meetup.getUsersGoing().remove(UserSession.getCurrentUser());
				UserPrefs.saveUserKey("");

				MeetupDetailsCardView currentCard = meetupCardManager.currentCard;

				if (currentCard != null) {
					// The solo wording applies when one person is left going after this user
					// leaves.
					if (currentCard.meetup.getNumGoing() == 1) {
						currentCard.updateSoloParticipantText();
					}
					else {
						currentCard.updateParticipantsText();
					}

					currentCard.updateSpotsLeft();
					int children = currentCard.overlappingQueueLayout.getChildCount();

					for (int i = 0; i < children; i++) {
						View view = currentCard.overlappingQueueLayout.getChildAt(i);

						// Avatars are matched by a tag holding the user id; the count view then
						// shows the already decremented total.
						if (view != null && view.getTag() != null && ((String) view.getTag()).equals(UserSession.getCurrentUser().id)) {
							currentCard.overlappingQueueLayout.removeView(view);

							View joineeCountView = currentCard.joineeCountView;
							if (joineeCountView != null) {
								TextView joineeCount = (TextView) joineeCountView.findViewById(R.id.textview_feed_meetup_attendee_count);
								joineeCount.setText(String.format("%d", currentCard.meetup.getNumGoing()));
							}
						}
					}

					AppUtils.animateView(currentCard.btnMainAction, 0, 200, true, new JoinAnimation(currentCard));

					MeetupCardController.MeetupCardListener listener = currentCard.listener;
					// When the card has a listener, it is cast to this activity type so input gets
					// disabled and the menu rebuilt.
					if (listener != null) {
						MeetupDetailsActivity activity = (MeetupDetailsActivity) listener;
						activity.disableCommentInput(activity.meetup.isAdminCreated());
						activity.setupHeaderMenu();
					}

					if (currentCard.showPreviousComment != null) {
						currentCard.showPreviousComment.setVisibility(View.GONE);
					}

					currentCard.chatStatusTv.setVisibility(View.VISIBLE);
					currentCard.updateActionButton();
				}

				org.greenrobot.eventbus.EventBus.getDefault().post(new MeetupIdEvent(meetup.getId()));
				FenrozaApp.showToast(MeetupDetailsActivity.this, R.string.toast_leave_meetup);
				finish();
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				super.onFailure(call, t);
				meetup.setIsGoing(true);
				org.greenrobot.eventbus.EventBus.getDefault().post(new MeetupGoingEvent(meetup.getId(), false));
				setupHeaderMenu();
			}
		});

		meetupCardManager.onMeetupActionStarted(false);
	}

	/**
	 * One dialog serves both actions: isDelete picks the delete texts, otherwise the leave texts,
	 * and admin-created meetups get the event wording. On confirm, delete enqueues
	 * deleteMeetupPost with DeleteMeetupCallback and marks the card action as started, while leave
	 * calls leaveMeetup; both log the choice first. Cancel only logs.
	 */
	public final void showConfirmDialog(final boolean isDelete) {
		final ConfirmDialog dialog = new ConfirmDialog(this) {

			@Override public void onConfirm() {
				if (isDelete) {
					AppUtils.logAmplitudeEvent("Deleted Meetup");
					Call<JsonElement> deleteCall = ServiceManager.api.deleteMeetupPost(meetupId);
					deleteCall.enqueue(new DeleteMeetupCallback(MeetupDetailsActivity.this));
					meetupCardManager.onMeetupActionStarted(true);
				}
				else {
					AppUtils.logAmplitudeEvent("Left Meetup");
					leaveMeetup();
				}
			}

			@Override public void onCancel() {
				if (isDelete) {
					AppUtils.logAmplitudeEvent("Cancelled Delete Meetup");
				}
				else {
					AppUtils.logAmplitudeEvent("Cancelled Leave Meetup");
				}
			}
		};

		if (isDelete) {
			final String deleteLabel = getString(R.string.delete);
			dialog.titleView.setText(deleteLabel);
			dialog.negativeButton.setText("Cancel");
			dialog.messageView.setText("Delete activity");
			dialog.iconView.setImageResource(R.drawable.dialog_delete_confirmation);

			if (meetup.isAdminCreated()) {
				String text = getString(R.string.delete_event_popup_maintext);
				dialog.messageView.setText(text);
				text = getString(R.string.delete_event_popup_subtext);
				dialog.subText.setText(text);
			}
			else {
				dialog.subText.setText(R.string.delete_meetup_message);
			}
		}
		else {
			final String leaveLabel = "Leave";
			dialog.titleView.setText(leaveLabel);
			dialog.negativeButton.setText("Cancel");
			dialog.messageView.setText("Leave activity");
			dialog.iconView.setImageResource(R.drawable.left_menu_signout_normal);

			if (meetup.isAdminCreated()) {
				String text = getString(R.string.leave_event_popup_maintext);
				dialog.messageView.setText(text);
				text = getString(R.string.leave_event_popup_subtext);
				dialog.subText.setText(text);
			}
			else {
				dialog.subText.setText(R.string.leave_meetup_message);
			}
		}

		dialog.show();
	}

	/**
	 * Shows the typing footer and plays its dot animation, or hides it and cancels the animation;
	 * nothing happens when the footer view was not bound.
	 */
	public final void setTypingIndicatorVisible(boolean isTyping) {
		if (typingStatusFooterView != null) {
			LottieAnimationView dotView = (LottieAnimationView) typingStatusFooterView.findViewById(R.id.lottie_dot_animation);

			if (isTyping) {
				typingStatusFooterView.setVisibility(View.VISIBLE);
				dotView.playAnimation();
			}
			else {
				typingStatusFooterView.setVisibility(View.GONE);
				dotView.cancelAnimation();
			}

		}
	}

	/**
	 * Three states by trimmed length: 0 is disabled and grey, 1 up to characterLimit is enabled
	 * with theme colors 3 and 4, and anything above is disabled with a red counter. With the
	 * default limit of 300, 300 characters pass and 301 do not. Returns the trimmed text.
	 */
	public final String updateSendButtonState() {
		final String mentionText = commentEditText.getMentionText().trim();

		final int length = mentionText.trim().length();

		if (length <= 0) {
			charLimitText.setTextColor(Color.parseColor("#ff888888"));
			sendButton.setEnabled(false);

			Drawable background = sendButton.getBackground();
			background.setTint(Color.parseColor("#CACACA"));
			sendButton.setBackground(background);
			sendButton.setColorFilter(0xFFFFFFFF);
		}
		else if (length <= characterLimit) {
			charLimitText.setTextColor(Color.parseColor("#ff888888"));
			sendButton.setEnabled(true);

			int primary = ThemeColors.getThemeColor(3);
			int secondary = ThemeColors.getThemeColor(4);

			Drawable background = sendButton.getBackground();
			background.setTint(primary);
			sendButton.setBackground(background);
			sendButton.setColorFilter(secondary);
		}
		else {
			charLimitText.setTextColor(0xFFFF0000);
			sendButton.setEnabled(false);

			Drawable background = sendButton.getBackground();
			background.setTint(Color.parseColor("#CACACA"));
			sendButton.setBackground(background);
			sendButton.setColorFilter(0xFFFFFFFF);
		}

		return mentionText;
	}

	/**
	 * Builds a new popup menu on each call and replaces the icon's click listener. For
	 * admin-created meetups, app admins get edit, notify and the web item matching isPushedToWeb,
	 * with leave hidden for the creator or when not going. Other users see leave only when going,
	 * or edit and delete instead when they created it. For regular meetups, one person going hides
	 * leave, otherwise delete is hidden, and edit is shown to app admins or the creator.
	 */
	public final void setupHeaderMenu() {
		headerMenuIcon.setVisibility(View.VISIBLE);

		final Context wrapper = new ContextThemeWrapper(this, R.style.MenuStyle);
		final PopupMenu popup = new PopupMenu(wrapper, headerMenuIcon);

		// The icon stays visible only for admin-created meetups, or when the user is going and the
		// meetup is not expired.
		if (!(meetup.isAdminCreated() || (meetup.isGoing() && !meetup.isExpired()))) {
			headerMenuIcon.setVisibility(View.INVISIBLE);
			headerMenuIcon.setClickable(false);
		}

		popup.inflate(R.menu.menu_meetup_detail);
		popup.setOnMenuItemClickListener(new MenuItemClickListener(this));

		final Menu menu = popup.getMenu();
		final MenuItem deleteItem = menu.findItem(R.id.delete_meetup);
		final MenuItem leaveItem = menu.findItem(R.id.leave_meetup);
		final MenuItem editItem = menu.findItem(R.id.edit_meetup);
		final MenuItem notifyCommunity = menu.findItem(R.id.notify_community);
		final MenuItem pushToWebMenu = menu.findItem(R.id.push_to_web);
		final MenuItem removeFromWebMenu = menu.findItem(R.id.remove_from_web);

		final boolean isUserAdmin = UserPrefs.isCurrentUserId(meetup.getCreatedBy().id);

		if (meetup.isAdminCreated()) {
			deleteItem.setTitle(getString(R.string.delete_event_popup_maintext));
			editItem.setTitle(R.string.menu_option_edit_event);
			leaveItem.setTitle(getString(R.string.leave_event_popup_maintext));

			if (UserPrefs.isAdmin()) {
				if (UserPrefs.isCurrentUserId(meetup.getCreatedBy().id) || !meetup.isGoing()) {
					leaveItem.setVisible(false);
				}

				editItem.setVisible(true);
				notifyCommunity.setVisible(true);
				pushToWebMenu.setVisible(!meetup.isPushedToWeb());
				removeFromWebMenu.setVisible(meetup.isPushedToWeb());
			}
			else {
				if (meetup.isGoing()) {
					leaveItem.setVisible(true);
					editItem.setVisible(false);
					deleteItem.setVisible(false);
					notifyCommunity.setVisible(false);
					pushToWebMenu.setVisible(false);
					removeFromWebMenu.setVisible(false);

					if (UserPrefs.isCurrentUserId(meetup.getCreatedBy().id)) {
						leaveItem.setVisible(false);
						editItem.setVisible(true);
						deleteItem.setVisible(true);
					}
				}
				else {
					headerMenuIcon.setVisibility(View.GONE);
				}
			}

		}
		else {
			if (meetup.getNumGoing() == 1) {
				leaveItem.setVisible(false);
			}
			else {
				deleteItem.setVisible(false);
			}
			editItem.setVisible(UserPrefs.isAdmin() || isUserAdmin);
			pushToWebMenu.setVisible(false);
			removeFromWebMenu.setVisible(false);
		}

		// This overrides the per-case notify settings above: in every case only app admins see it.
		notifyCommunity.setVisible(UserPrefs.isAdmin());

		headerMenuIcon.setOnClickListener(new View.OnClickListener() {

			// The web push items are set again when the menu opens, so they match isPushedToWeb at
			// that moment.
			@Override public void onClick(View v) {
				if (UserPrefs.isAdmin()) {
					pushToWebMenu.setVisible(!meetup.isPushedToWeb());
					removeFromWebMenu.setVisible(meetup.isPushedToWeb());
				}

				popup.show();
			}
		});
		headerMenuIcon.setClickable(true);
	}

	/**
	 * Restarts the card countdown only when onStop has cleared it and the card already holds a
	 * meetup.
	 */
	@Override public void onStart() {
		super.onStart();
		if (meetupCardManager.currentCard != null && meetupCardManager.currentCard.countDownTimer == null) {
			if (meetupCardManager.currentCard.meetup != null) meetupCardManager.currentCard.startCountdown();
		}
	}

	@Override public void onStop() {
		super.onStop();

		// The timer is cancelled and nulled so that onStart can tell it must be restarted.
		if (meetupCardManager.currentCard != null && meetupCardManager.currentCard.countDownTimer != null) {
			meetupCardManager.currentCard.countDownTimer.cancel();
			meetupCardManager.currentCard.countDownTimer = null;
		}

		sendStopTyping();
	}

	/**
	 * Reads the start-mode byte "y": 101 shows the created toast, 102 the joined toast, and any
	 * other value nothing; hasShownEnterToast limits this to once per activity instance.
	 * KEY_SWAPPING_MEETUP makes the card swap its meetup, but only once a meetup is bound and the
	 * card exists.
	 */
	@Override public void onEnterAnimationComplete() {
		super.onEnterAnimationComplete();
		Bundle getBundle = getIntent().getExtras();
		if (getBundle == null) return;

		if (!hasShownEnterToast) {
			Byte time = getBundle.getByte("y", (byte) 100);

			if (time == (byte) 101) {
				FenrozaApp.showToast(this, R.string.toast_create_meetup);
			}
			else if (time == (byte) 102) {
				FenrozaApp.showToast(this, R.string.toast_joined_meetup);
			}

			getBundle.putByte("y", (byte) 100);
			hasShownEnterToast = true;
		}

		if (getBundle.getBoolean("KEY_SWAPPING_MEETUP", false)) {
			if (meetup != null && meetupCardManager.currentCard != null) meetupCardManager.currentCard.swapMeetup();
		}

	}

}
