/*
 * Shows one in-app notification as a card and turns a tap into navigation. The constructor
 * inflates the card layout and sends taps on the card body and on the sender's picture to onClick,
 * which branches on the tapped view's id. The caller must fill the public notification,
 * notificationType and mergedCount fields before a tap; onClick reads the JSON in notification and
 * switches on notificationType to build or start the target screen. The private message builders
 * turn the same JSON and mergedCount into display text. On a body tap, the card also marks the
 * item read on the server and lowers the unread count held by the list activity.
 */
package app.notification.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.common.activity.BrowserActivity;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.admincontrol.contentmoderation.ModerationActivity;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.app.features.complaints.activities.MyComplaintsActivity;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.MeetupRequestsListActivity;
import com.fenroza.app.features.notifications.NotificationListActivity;
import com.fenroza.app.features.offers.OffersActivity;
import com.fenroza.app.features.paydues.PayDuesActivity;
import com.fenroza.app.features.people.PeopleListActivity;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;
import com.fenroza.app.features.polls.PollsDetailActivity;
import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;
import com.fenroza.app.features.posts.create.CreatePostActivity;
import com.fenroza.app.features.posts.details.NewsDetailsActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.features.search.GroupSearchActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.network.ServiceManager;

public class NotificationCardView extends LinearLayout implements View.OnClickListener {
	public Context context;
	public View layout;
	public TextView messageText;
	public TextView timestampText;
	public View lineView, backgroundLayout;
	public ImageView thumbnailImage, videoIndicator, onlineStatusImage;
	public LinearLayout imageLayout;
	public ConstraintLayout descriptionLayout;
	public TextView postTypeText;


	public JsonObject notification;
	public String notificationType;

	/**
	 * Number of notifications folded into this card; any value above 1 selects the merged wording,
	 * and the builders that lower it change this shared field, so each later call sees the smaller
	 * number.
	 */
	public int mergedCount;

	public CircularImageView userPicture;

	public NotificationClickListener listener;

	/**
	 * Passing this as the inflate root attaches the layout to the card, so every findViewById
	 * below searches the card's own children. Both click listeners point at onClick, which tells
	 * the two targets apart by view id.
	 */
	public NotificationCardView(Context context, NotificationClickListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.cardview_notification, this);
		layout = view.findViewById(R.id.notification_layout);
		lineView = (View) view.findViewById(R.id.line_notif);
		backgroundLayout = (View) view.findViewById(R.id.notification_background_layout);
		userPicture = (CircularImageView) view.findViewById(R.id.notification_user_picture);
		messageText = (TextView) view.findViewById(R.id.notification_message);
		timestampText = (TextView) view.findViewById(R.id.notification_ts);
		onlineStatusImage = (ImageView) view.findViewById(R.id.imageview_online_status);
		postTypeText = (TextView) view.findViewById(R.id.post_type_notifiction_textiew);

		thumbnailImage = (ImageView) view.findViewById(R.id.tumbnail_image_view);
		descriptionLayout =  view.findViewById(R.id.descriptionLL);
		videoIndicator = (ImageView) view.findViewById(R.id.imageview_is_video);
		imageLayout = (LinearLayout) view.findViewById(R.id.image_ll);
		TextView quoteTitle = (TextView) view.findViewById(R.id.quoteTV);
		layout.setOnClickListener(this);
		userPicture.setOnClickListener(this);
	}


	/**
	 * Builds the text for a post that someone liked, picking one string per post type and
	 * appending the post title in single quotes. A post type outside the five listed leaves text
	 * empty, so the result is just the quoted title, for example " 'Weekend plans'".
	 */
	@SuppressLint("StringFormatMatches")
	private String getFollowPostMessage() {
		JsonObject post = notification.getAsJsonObject("post");
		String title = getTitleOrText(post);
		String postType = post.getAsJsonPrimitive("type").getAsString();
		String text = "";
		// A count of 0 or 1 means one actor, so the single-actor string is used with no number.
		if (!(mergedCount > 1)) {
			if ("RECOMMEND".equals(postType)) {
				text = context.getString(R.string.notification_message_like_recommendation);
			} else if ("SHARE".equals(postType)) {
				text = context.getString(R.string.notification_message_like_opinion);
			} else if ("QUESTION".equals(postType)) {
				text = context.getString(R.string.notification_message_like_question);
			} else if ("DISCUSS".equals(postType)) {
				text = context.getString(R.string.notification_message_like_discussion);
			} else if ("LOOKING_TO_MEET".equals(postType)) {
				text = context.getString(R.string.notification_message_like_meet);
			}
		} else {
			// The count is lowered by one so the number passed in counts the other people. For
			// example, mergedCount 3 becomes 2, filling a text such as "X and 2 others".
			mergedCount--;
			if ("RECOMMEND".equals(postType)) {
				text = context.getString(R.string.notification_message_like_recommendation_merged, mergedCount);
			} else if ("SHARE".equals(postType)) {
				text = context.getString(R.string.notification_message_like_opinion_merged, mergedCount);
			} else if ("QUESTION".equals(postType)) {
				text = context.getString(R.string.notification_message_like_question_merged, mergedCount);
			} else if ("DISCUSS".equals(postType)) {
				text = context.getString(R.string.notification_message_like_discussion_merged, mergedCount);
			} else if ("LOOKING_TO_MEET".equals(postType)) {
				text = context.getString(R.string.notification_message_like_meet_merged, mergedCount);
			}
		}
		return text + " '" + title + "'";
	}

	/**
	 * Same shape as the like message, with a second choice inside each post type: one family of
	 * strings when the current user created the post, another when someone else did. Title lookup
	 * and post type both come from the nested post object.
	 */
	@SuppressLint("StringFormatMatches")
	private String getPostCommentMessage() {
		JsonObject post = notification.getAsJsonObject("post");
		String title = getTitleOrText(post);
		String postType = post.getAsJsonPrimitive("type").getAsString();
		// Reading created_by.id without checks means a post JSON lacking created_by makes this
		// method throw before any text is chosen.
		String PostCreatorUserId = post.getAsJsonObject("created_by").getAsJsonPrimitive("id").getAsString();
		String text = "";
		if (!(mergedCount > 1)) {
			if ("RECOMMEND".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					text = context.getString(R.string.notification_message_commented_recommendation);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_recommendation);
				}
			} else if ("SHARE".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					text = context.getString(R.string.notification_message_commented_opinion);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_opinion);
				}
			} else if ("QUESTION".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					text = context.getString(R.string.notification_message_commented_question);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_question);
				}

			} else if ("DISCUSS".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					text = context.getString(R.string.notification_message_commented_discussion);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_discussion);
				}
			} else if ("LOOKING_TO_MEET".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					text = context.getString(R.string.notification_message_commented_meet);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_meet);
				}
			}
		} else {
			// Lowered exactly as in the like message, so a merged card of 4 passes 3 to the format
			// string.
			mergedCount--;
			if ("RECOMMEND".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					text = context.getString(R.string.notification_message_commented_recommendation_merged, mergedCount);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_recommendation_merged, mergedCount);
				}
			} else if ("SHARE".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					text = context.getString(R.string.notification_message_commented_opinion_merged, mergedCount);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_opinion_merged, mergedCount);
				}
			} else if ("QUESTION".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					text = context.getString(R.string.notification_message_commented_question_merged, mergedCount);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_question_merged, mergedCount);
				}
			} else if ("DISCUSS".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					text = context.getString(R.string.notification_message_commented_discussion_merged, mergedCount);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_discussion_merged, mergedCount);
				}
			} else if ("LOOKING_TO_MEET".equals(postType)) {
				if (UserPrefs.isCurrentUserId(PostCreatorUserId)) {
					// These two strings are fetched without the count argument, so no number is
					// filled in for this post type.
					text = context.getString(R.string.notification_message_commented_meet_merged);
				} else {
					text = context.getString(R.string.notification_message_commented_liked_meet_merged);
				}
			}

		}
		return text + " '" + title + "'";
	}

	/**
	 * Text for someone liking a comment: questions get the thanked wording, every other post type
	 * the liked wording, and the comment's own text, not the post title, is quoted at the end.
	 */
	private String getLikePostCommentMessage() {
		String commentText = notification.getAsJsonObject("comment").getAsJsonPrimitive("text").getAsString();
		String postType = notification.getAsJsonObject("post").getAsJsonPrimitive("type").getAsString();
		String text = "";
		if (!(mergedCount > 1)) {
			if (postType.equals("QUESTION")) {
				text = context.getString(R.string.c_notification_common_layout_thanked_comment_post_message);
			} else {
				text = context.getString(R.string.c_notification_common_layout_liked_comment_post_message);
			}
		} else {
			// mergedCount goes into the format string as is here, without the decrement the other
			// builders apply.
			if (postType.equals("QUESTION")) {
				text = context.getString(R.string.c_notification_common_layout_thanked_comment_post_message_merged, mergedCount);
			} else {
				text = context.getString(R.string.c_notification_common_layout_liked_comment_post_message_merged, mergedCount);
			}
		}
		return text + " '" + commentText + "'";
	}

	/**
	 * The event title is passed into the format string rather than appended, so the string
	 * resource decides where it appears.
	 */
	private String getRsvpEventMessage() {
		String title = notification.getAsJsonObject("event").getAsJsonPrimitive("title").getAsString();
		String text;
		if (!(mergedCount > 1)) {
			text = context.getString(R.string.notification_event_rsvp, title);
		} else {
			// With 5 merged RSVPs the count becomes 4, and both the 4 and the title fill the
			// merged format.
			mergedCount--;
			text = context.getString(R.string.notification_event_rsvp_event, mergedCount, title);
		}
		return text;
	}

	/**
	 * Builds the meetup join-request text, with the meetup title appended in single quotes after
	 * the single or merged wording.
	 */
	private String getMeetupRequestMessage() {

		String meetupName = notification.getAsJsonObject("meetup").getAsJsonPrimitive("title").getAsString();
		String title = notification.getAsJsonObject("meetup").getAsJsonPrimitive("title").getAsString();
		String text;
		if (!(mergedCount > 1)) {
			text = context.getString(R.string.notification_request_meetup);
		} else {
			mergedCount--;
			text = context.getString(R.string.notification_request_meetup_merged, mergedCount);
		}
		return text + " '" + title + "'";
	}

	private String getEventCommentMessage() {
		String title = notification.getAsJsonObject("event").getAsJsonPrimitive("title").getAsString();
		String text;
		if (!(mergedCount > 1)) {
			// Like the RSVP text, the title is a format argument here and is not appended after
			// the string.
			text = context.getString(R.string.notification_event_comment, title);
		} else {
			mergedCount--;
			text = context.getString(R.string.notification_event_comment_merged, mergedCount, title);
		}
		return text;
	}

	/**
	 * Returns true unless the type is one of ten news, program or citizen-news types; those are
	 * the same types that onClick routes to the news detail, program detail and citizen-news
	 * screens. notificationType must be set, or the first equals call throws.
	 */
	public final boolean isGeneralNotification() {
		return !notificationType.equals("NEWS_ENGAGEMENT") &&
				!notificationType.equals("NEWS_COMMENT_REPLY") &&
				!notificationType.equals("NEWS_COMMENT_LIKE") &&
				!notificationType.equals("PROGRAM_ENGAGEMENT") &&
				!notificationType.equals("PROGRAM_COMMENT_REPLY") &&
				!notificationType.equals("PROGRAM_COMMENT_LIKE") &&
				!notificationType.equals("CITIZEN_NEWS_SUBMITTED") &&
				!notificationType.equals("CITIZEN_NEWS_RESUBMITTED") &&
				!notificationType.equals("CITIZEN_NEWS_REJECTED") &&
				!notificationType.equals("CITIZEN_NEWS_PUBLISHED");
	}

	/**
	 * Prefers the post title, falls back to the post text, and returns an empty string when both
	 * are empty. Both keys must be present as primitives, because each value is read before either
	 * length is checked.
	 */
	public final String getTitleOrText(JsonObject post) {
		String title = post.getAsJsonPrimitive("title").getAsString();
		String text = post.getAsJsonPrimitive("text").getAsString();
		if (title.length() > 0) {
			return title;
		} else if (text.length() > 0) {
			return text;
		} else {
			return "";
		}
	}

	/**
	 * Reads a string from the optional extra_data object, returning an empty string when
	 * extra_data or the key is absent, so intent extras built from it get "" rather than null.
	 */
	public final String getExtraString(String key){
		if(notification.has("extra_data")){
			JsonObject json = notification.getAsJsonObject("extra_data");
			if(json != null && json.has(key)){
				return json.getAsJsonPrimitive(key).getAsString();
			}
		}
		return "";
	}

	/**
	 * Handles both registered click targets. A picture tap only opens the sender's profile. A body
	 * tap marks the notification read, locally and on the server, then picks a screen from
	 * notificationType.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.notification_user_picture:
				// The profile opens only when from_user exists and is not a JSON null, so system
				// notifications without a sender ignore picture taps.
				if (notification.has("from_user") && !(notification.get("from_user") instanceof JsonNull)) {
					String userId = notification.getAsJsonObject("from_user").getAsJsonPrimitive("id").getAsString();
					Intent i = new Intent(getContext(), UserProfileActivity.class);
					i.putExtra("argUserID", userId);
					getContext().startActivity(i);
				}
				break;
			case R.id.notification_layout:
				// Disabling the tapped view drops repeat taps while the next screen opens; the
				// delayed task at the end of this branch enables it again after 1500 ms.
				v.setEnabled(false);
				TextView messageTextView = v.findViewById(R.id.notification_message);

				// NotificationClickListener declares no methods, so the list activity is reached
				// by casting to NotificationListCardListener; any other implementation passed to
				// the constructor would throw ClassCastException here.
				if (listener != null) {
					// Keep the list's unread counter in sync when an unread notification is opened
					NotificationListActivity activity = ((NotificationListCardListener) listener).activity;
					// The counter is lowered only for an unread item, and the local is_read flag
					// is set to true just below, so tapping the same card again does not lower it
					// twice.
					if (!notification.getAsJsonPrimitive("is_read").getAsBoolean()) {
						// The prefix decrement writes the lowered value back to
						// activity.unseenNotificationCount before passing it to showUnreadCount, so both hold
						// the same number.
						activity.showUnreadCount(--activity.unseenNotificationCount);
						RecyclerView.Adapter adapter = activity.adapter;
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
				// Setting the flag on the shared JSON object right away makes the card read on
				// this device before the server call returns.
				notification.addProperty("is_read", true);
				String key = notification.getAsJsonPrimitive("key").getAsString();
				// The request is queued asynchronously with a callback holding this card, so
				// navigation below does not wait for the server's answer.
				ServiceManager.apiService.markNotificationAsRead(key).enqueue(new MarkNotificationReadCallback(this));

				// Stays null for types that start their screen through a static helper and for any
				// type no case matches; in both situations nothing is launched below, but the item
				// is still marked read.
				Intent i = null;
				switch (notificationType) {
					case "ONBOARDING_USER_RECOMMENDATION":
						i = new Intent(context, DiscoverPeopleActivity.class);
						i.putExtra("FILTER_TYPE", "FILTER_TYPE_USER_METADATA");
						i.putExtra("ARG_FILTER_NAME", getResources().getString(R.string.members));
						// The filter id is Integer.MIN_VALUE as text, that is "-2147483648".
						i.putExtra("ARG_FILTER_ID", String.valueOf(Integer.MIN_VALUE));
						break;
					case "REQUEST_TO_POST":
						i = new Intent(context, CreatePostActivity.class);
						i.putExtra("ARG_ENTRY_POINT", "RequestToPostInAppNotif");
						break;
					case "CREATE_POST_RECO":
						i = new Intent(context, CreatePostActivity.class);
						i.putExtra("ARG_ENTRY_POINT", "CreatePostInAppNotif");
						break;
					// These six post types share one route: the post's layout_type decides between
					// the news detail screen (NEWS or BIG_NEWS) and the regular post detail
					// screen.
					case "FRIEND_CREATED_POST":
					case "FOLLOW_POST":
					case "FENROZA_POST":
					case "LIKE_POST_COMMENT":
					case "REFERRED_POST_NOTIF":
					case "COMMENT_ON_POST":
						String postId = notification.getAsJsonObject("post").getAsJsonPrimitive("id").getAsString();
						String layoutType = notification.getAsJsonObject("post").getAsJsonPrimitive("layout_type").getAsString();
						if (postId != null) {
							if (layoutType.equals("NEWS") || layoutType.equals("BIG_NEWS")) {
								i = new Intent(context, NewsDetailsActivity.class);
								i.putExtra("argPostId", postId);
							} else {
								i = new Intent(context, PostDetailActivity.class);
								i.putExtra("argPostId", postId);
							}
						}
						break;
					case "FIRST_NOTIF":
						String firstName = (String) UserPrefs.getUserInfo().get("first_name");
						// The visible message is swapped at once for the read version of the
						// first-run text, filled with the stored first name, before the tab screen
						// opens.
						messageTextView.setText(AppUtils.fromHtml(context.getString(R.string.c_notification_common_layout_first_notif_message_read, firstName)));
						i = new Intent(context, TabScreenActivity.class).putExtra("keyWhichTab", 3);
						break;
					case "NEWS_ENGAGEMENT":
					case "NEWS_COMMENT_REPLY":
					case "NEWS_COMMENT_LIKE":
					case "CITIZEN_NEWS_PUBLISHED":
						postId = notification.getAsJsonObject("post").getAsJsonPrimitive("id").getAsString();
						if (postId != null) {
							i = new Intent(context, NewsDetailsActivity.class);
							i.putExtra("argPostId", postId);
						}
						break;
					case "PROGRAM_ENGAGEMENT":
					case "PROGRAM_COMMENT_LIKE":
					case "PROGRAM_COMMENT_REPLY":
						String programId = notification.getAsJsonObject("program").getAsJsonPrimitive("id").getAsString();
						if (programId != null) {
							ProgramDetailActivity.startProgramDetail(context, programId);
						}
						break;
					case "CITIZEN_NEWS_RESUBMITTED":
					case "CITIZEN_NEWS_SUBMITTED":
					case "CITIZEN_NEWS_REJECTED":
						postId = notification.getAsJsonObject("post").getAsJsonPrimitive("id").getAsString();
						if (postId != null) {
							CreateCitizenNewsActivity.launch(context, 321, postId);
						}
						break;
					case "USER_JOIN":
					case "INVITEE_NOTIF":
					case "FAVOURITE":
						// For sender-based types, a sender equal to the current user opens the
						// current user's tab, here tab index 3; anyone else opens that user's
						// profile.
						String userId = notification.getAsJsonObject("from_user").getAsJsonPrimitive("id").getAsString();
						if (userId != null) {
							if (UserPrefs.isCurrentUserId(userId)) {
								TabScreenActivity.startWithTab(context, 3);
							} else {
								UserProfileActivity.startWithUserId(context, userId);
							}
						}
						break;
					case "FOLLOW":
						userId = notification.getAsJsonObject("from_user").getAsJsonPrimitive("id").getAsString();
						if (userId != null) {
							if (UserPrefs.isCurrentUserId(userId)) {
								TabScreenActivity.startWithTab(context, 3);
							} else {
								UserProfileActivity.startWithUserId(context, userId);
							}
						}
						break;
					case "FB_FRIEND_JOINED":
					case "SAME_DESIGNATION_USERS":
						userId = notification.getAsJsonObject("from_user").getAsJsonPrimitive("id").getAsString();
						if (userId != null) {
							if (UserPrefs.isCurrentUserId(userId)) {
								TabScreenActivity.startWithTab(getContext(), 3);
							} else {
								UserProfileActivity.startWithUserId(getContext(), userId);
							}
						}
						break;
					case "MEETUP_JOIN":
					case "FENROZA_MEETUP":
					case "MEETUP_COMMENT":
					case "MEETUP_JOIN_APPROVE":
						String meetupId = notification.getAsJsonObject("meetup").getAsJsonPrimitive("id").getAsString();
						i = new Intent(context, MeetupDetailsActivity.class);
						i.putExtra("meetupId", meetupId);
						i.putExtra("launched_from_notification_card",true);
						break;
					case "UPLOAD_MEETUP_IMAGE":
						meetupId = notification.getAsJsonObject("meetup").getAsJsonPrimitive("id").getAsString();
						i = new Intent(context, MeetupAlbumViewActivity.class);
						i.putExtra("KEY_MEETUP_ID", meetupId);
						break;
					case "MEETUP_JOIN_REQUEST":
						meetupId = notification.getAsJsonObject("meetup").getAsJsonPrimitive("id").getAsString();
						i = new Intent(context, MeetupRequestsListActivity.class);
						i.putExtra("meetupId", meetupId);
						break;
					case "GROUP_CHAT_MESSAGE":
					case "LIKE_GROUP_CHAT_MESSAGE":
						String chatMeetupId = notification.getAsJsonObject("meetup").getAsJsonPrimitive("id").getAsString();
						i = new Intent(context, LiveMeetupActivity.class);
						i.putExtra("ARG_MEETUP_ID", chatMeetupId);
						break;
					case "USER_MENTIONS_IN_COMMENT":
						i = new Intent(context, PostDetailActivity.class);
						// The mention index is added only when present and not a JSON null, so the
						// detail screen may get a comment id without an index.
						if (notification.has("mentioned_at_index") && !(notification.get("mentioned_at_index") instanceof JsonNull)) {
							i.putExtra("commentIndex", notification.getAsJsonPrimitive("mentioned_at_index").getAsInt());
						}
						String notifPostId = notification.getAsJsonObject("post").getAsJsonPrimitive("id").getAsString();
						String commentId = notification.getAsJsonObject("comment").getAsJsonPrimitive("id").getAsString();
						i.putExtra("argPostId", notifPostId);
						i.putExtra("commentId", commentId);
						break;
					case "MESSAGE_APPROVE":
						JsonObject fromUser = notification.getAsJsonObject("from_user");
						userId = fromUser.getAsJsonPrimitive("id").getAsString();
						i = new Intent(context, ChatActivity.class);
						i.putExtra("argUserID", userId);
						// The sender JSON is wrapped in a User and sent as a Parcelable extra, so
						// the chat screen receives the full sender data along with the id.
						i.putExtra("user_obj", (Parcelable) new User(fromUser));
						break;
					case "POST_FOR_MODERATION":
						i = new Intent(context, ModerationActivity.class);
						i.putExtra("type", (getResources().getString(R.string.type_post)));
						break;
					case "USER_MENTIONS_IN_MEETUP_COMMENT":
						// Unlike the post-comment mention, this index is read without a presence
						// check, so a missing mentioned_at_index makes this case throw.
						int mentionedIndex = notification.getAsJsonPrimitive("mentioned_at_index").getAsInt();
						String notifMeetupId = notification.getAsJsonObject("meetup").getAsJsonPrimitive("id").getAsString();
						String mentionCommentId = notification.getAsJsonObject("comment").getAsJsonPrimitive("id").getAsString();
						i = new Intent(context, MeetupDetailsActivity.class);
						i.putExtra("meetupId", notifMeetupId);
						i.putExtra("commentId", mentionCommentId);
						i.putExtra("commentIndex", mentionedIndex);
						break;
					case "USER_MENTIONS_IN_POST":
						String postIdFromNotif = notification.getAsJsonObject("post").getAsJsonPrimitive("id").getAsString();
						// launchPostDetail opens the screen itself, so i stays null for this type.
						PostDetailActivity.launchPostDetail(context,postIdFromNotif,null);
						break;
					case "USER_MENTIONS_IN_MEETUP":
						meetupId = notification.getAsJsonObject("meetup").getAsJsonPrimitive("id").getAsString();
						i = new Intent(context, MeetupDetailsActivity.class);
						i.putExtra("meetupId", meetupId);
						break;
					case "EMAIL_VERIFIED":
						i = new Intent(context, TabScreenActivity.class);
						i.putExtra("keyWhichTab", 3);
						i.putExtra("ARG_IS_ACCOUNT_VERIFIED", true);
						break;
					case "FB_EXISTING_FRIENDS":
						i = new Intent(context, PeopleListActivity.class);
						i.putExtra("placeType", "CITY");
						// commit writes the filter synchronously, so the stored value is already
						// in place when startActivity runs after the switch.
						UserPrefs.editor.putString("KEY_USER_FILTER", "FRIEND");
						UserPrefs.editor.commit();
						break;
					case "DISCOVERY_TAB" :
						JsonObject jsonObject = notification.getAsJsonObject("extra_data");
						i = new Intent(context, DiscoverPeopleActivity.class);
						break;
					case "SET_BIO" :
						i = new Intent(context, TabScreenActivity.class);
						i.putExtra("keyWhichTab", 3);
						i.putExtra("ARG_ADD_BIO", true);
						break;
					case "FENROZA_POLL": {
						String pollId = notification.getAsJsonObject("poll").getAsJsonPrimitive("id").getAsString();
						if (pollId != null) {
							i = new Intent(context, PollsDetailActivity.class);
							i.putExtra("ARG_POLL_ID", pollId);
						}
					}
					break;
					case "EXT_OFFERS":{
						// Communities flagged as app-only get the native offers screen; others get
						// the in-app browser pointed at offer_url, with header and title flags
						// taken from extra_data.
						if(UserPrefs.isAppOnlyCommunity()) {
							i = new Intent(context, OffersActivity.class);
							i.putExtra("title", getExtraString("screen_title"));
						}else {
							i = new Intent(context, BrowserActivity.class);
							i.putExtra("keyWebUrl", getExtraString("offer_url"));
							i.putExtra("custom_header", getExtraString("show_header"));
							i.putExtra("title", getExtraString("screen_title"));
							i.putExtra("is_From_External_Link", false);
							i.putExtra("is_fenroza_web_url", getExtraString("is_fenroza_web_url"));
						}
					}
					break;
					case "EXT_PAYMENTS":{
						i = new Intent(context, PayDuesActivity.class);
						i.putExtra("title", getExtraString("screen_title"));
					}
					break;
					case "EXT_PAYMENT_DETAILS":{
						i = new Intent(context, BrowserActivity.class);
						i.putExtra("keyWebUrl", getExtraString("payment_url"));
						i.putExtra("custom_header", getExtraString("show_header"));
						i.putExtra("title", getExtraString("screen_title"));
					}
					break;
					case "EXT_COMPLAINTS":{
						i = new Intent(context, MyComplaintsActivity.class);
						i.putExtra("title", getExtraString("screen_title"));
					}
					break;
					case "EXT_COMPLAINT_DETAILS":{
						i = new Intent(getContext(), ComplaintDetailActivity.class);
						// The post id is sent empty; the complaint is picked by the external id
						// from extra_data together with the complaint-details flag.
						i.putExtra("argPostId", "");
						i.putExtra("is_thm_complaint_details", true);
						i.putExtra("complaint_id", getExtraString("external_complaint_id"));
					}
					break;
					case "EXT_GROUP_SEARCH":{
						i = new Intent(context, GroupSearchActivity.class);
						i.putExtra("title", getExtraString("screen_title"));
					}
					break;
					case "COLLEGE_UNLOCKED":{
						UserPrefs.editor.putString("KEY_USER_FILTER", "COLLEGE_STUDENT");
						UserPrefs.editor.commit();
						i = new Intent(context, PeopleListActivity.class);
						i.putExtra("placeType", "CITY");
					}
					break;
					case "RECENTLY_JOINED_USERS":{
						i = new Intent(context, DiscoverPeopleActivity.class);
						i.putExtra("FILTER_TYPE", "RESULT_NEWLY_JOINED");
					}
					break;
					case "EXT_OPEN_LINK":{
						i = new Intent(context, BrowserActivity.class);
						i.putExtra("keyWebUrl", getExtraString("link"));
						i.putExtra("custom_header", getExtraString("show_header"));
						i.putExtra("title", getExtraString("screen_title"));
					}
					break;
					case "RECOS_FOR_YOU":{
						i = new Intent(context, TabScreenActivity.class);
						i.putExtra("keyWhichTab",1);
					}
					break;
				}
				// Every intent built above gets the launched_from_notification_card flag here; the
				// meetup cases set it earlier with the same value, so putting it again changes
				// nothing.
				if (i != null) {
					i.putExtra("launched_from_notification_card",true);
					context.startActivity(i);
				}

				// The runnable runs on the view's message queue, so re-enabling happens on the UI
				// thread 1500 ms after the tap, whichever screen was opened.
				v.postDelayed(new Runnable() {
					public void run() {
						if (v != null) {
							v.setEnabled(true);
						}
					}
				}, 1500L);
				break;
		}

	}

	/**
	 * INVISIBLE rather than GONE keeps the indicator's space, so the card layout does not shift
	 * when the status changes.
	 */
	public void setOnlineStatus(boolean status) {
		onlineStatusImage.setVisibility(status ? VISIBLE : INVISIBLE);
	}

	/**
	 * Has no methods; it only types the constructor argument, and onClick casts it to
	 * NotificationListCardListener to reach the list activity.
	 */
	public interface NotificationClickListener {

	}
}
