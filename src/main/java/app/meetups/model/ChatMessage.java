package app.meetups.model;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.util.List;

/**
 * One chat message, in a one-to-one chat or a meetup's group chat, read from the socket or server
 * JSON or from the JSON the app builds for a message it sends. An image is either already online
 * (image_url) or still a local file being uploaded (image_local_path).
 */
public class ChatMessage {

    /**
     * Status of a message the recipient has seen.
     */
    public static final String SEEN = "SEEN";

    private static final Gson GSON = new Gson();

    @SerializedName("id")
    private String id;

    @SerializedName("from_user_id")
    private String fromUserId;

    @SerializedName("first_name")
    private String fromUserFirstName;

    @SerializedName("profile_pic")
    private String fromUserProfilePic;

    /**
     * Colour of the sender's name, e.g. "#E91E63".
     */
    @SerializedName("user_name_color")
    private String userNameColor;

    @SerializedName("message")
    private String text;

    @SerializedName("status")
    private String status;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("image_local_path")
    private String imageLocalPath;

    @SerializedName("liked_by_user")
    private boolean liked;

    @SerializedName("num_likes")
    private int numLikes;

    /**
     * Ids of the users who liked the message.
     */
    @SerializedName("liked_users")
    private List<String> likedUsers;

    /**
     * The post the message was shared to, if any.
     */
    @SerializedName("post")
    private FeedPost post;

    /** The sender's own id for the message, so its copy echoed by the server replaces the local one. */
    @SerializedName("uuid")
    private String uuid;

    /** The server time the message was taken, e.g. "2024-03-05T14:30:00Z". */
    @SerializedName("timestamp")
    private String timestamp;

    /** A line the room itself writes, such as "Ann joined". */
    @SerializedName("is_system_message")
    private boolean systemMessage;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("reply_msg_id")
    private String replyMessageId;

    private transient boolean imageUploading;

    public ChatMessage(JSONObject json) {
        this(GSON.fromJson(json.toString(), ChatMessage.class));
    }

    private ChatMessage(ChatMessage from) {
        id = from.id;
        fromUserId = from.fromUserId;
        fromUserFirstName = from.fromUserFirstName;
        fromUserProfilePic = from.fromUserProfilePic;
        userNameColor = from.userNameColor;
        text = from.text;
        status = from.status;
        imageUrl = from.imageUrl;
        imageLocalPath = from.imageLocalPath;
        liked = from.liked;
        numLikes = from.numLikes;
        likedUsers = from.likedUsers;
        post = from.post;
        uuid = from.uuid;
        timestamp = from.timestamp;
        systemMessage = from.systemMessage;
        videoUrl = from.videoUrl;
        replyMessageId = from.replyMessageId;
    }

    /**
     * A message the app is sending, from the JSON it emits for it.
     */
    public static ChatMessage createNewMessage(JSONObject json) {
        return new ChatMessage(json);
    }

    public String getId() {
        return id;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserFirstName() {
        return fromUserFirstName;
    }

    public String getFromUserProfilePic() {
        return fromUserProfilePic;
    }

    public String getUserNameColor() {
        return userNameColor;
    }

    public String getText() {
        return text;
    }

    public String getStatus() {
        return status;
    }

    public boolean hasImage() {
        return (imageUrl != null && !imageUrl.isEmpty()) || (imageLocalPath != null && !imageLocalPath.isEmpty());
    }

    /**
     * The online image if there is one, else the local file.
     */
    public Uri getImageUri() {
        return Uri.parse(imageUrl != null && !imageUrl.isEmpty() ? imageUrl : imageLocalPath);
    }

    public void setImageUploading(boolean imageUploading) {
        this.imageUploading = imageUploading;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void decreaseLikeCount() {
        numLikes--;
    }

    public List<String> getLikedUsers() {
        return likedUsers;
    }

    public FeedPost getPost() {
        return post;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getReplyMessageId() {
        return replyMessageId;
    }

    public boolean isImageUploading() {
        return imageUploading;
    }

    public int getNumLikes() {
        return numLikes;
    }

    /** Counts the signed-in user's like: liked, one more like, the user among the likers. */
    public void addLike(String userId) {
        liked = true;
        numLikes++;
        if (likedUsers == null) {
            likedUsers = new java.util.ArrayList<>();
        }
        if (!likedUsers.contains(userId)) {
            likedUsers.add(userId);
        }
    }
}
