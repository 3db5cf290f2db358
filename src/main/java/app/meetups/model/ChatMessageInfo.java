package app.meetups.model;

import com.fenroza.app.datamodel.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a meetup's conversation as the meetup page lists it: a member's comment, or a
 * system line such as "Ann joined". The sender comes both as an id and as a user object; the
 * timestamp is in the server's time format.
 */
public class ChatMessageInfo {

    /** Status of a message the server has taken. */
    public static final String SENT = "SENT";
    /** Status of a message that could not be sent (no network). */
    public static final String ERROR = "ERROR";

    private static final Gson GSON = new Gson();

    @SerializedName("id")
    private String id;

    @SerializedName("from_user_id")
    private String userId;

    @SerializedName("user")
    private User user;

    @SerializedName("message")
    private String text;

    @SerializedName("timestamp")
    private String timestampStr;

    @SerializedName("status")
    private String status;

    @SerializedName("is_system_message")
    public boolean isSystemMessage;

    public static ChatMessageInfo fromJson(JsonObject json) {
        return GSON.fromJson(json, ChatMessageInfo.class);
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public String getTimestampStr() {
        return timestampStr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
