package app.meetups.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class MeetupFeedItem<T> {

    /**
     * Possible values of type. They are matched as exact strings, so each constant must equal the
     * JSON value character for character.
     */
    public static final String TYPE_MEETUP_FEED = "FEED_MEETUP";
    public static final String TYPE_EVENT_FEED = "FEED_EVENT";
    public static final String TYPE_SEPERATOR = "FAR_AWAY_MEETUPS_SEPARATOR";


    @SerializedName("reason")
    private String reason;

    @SerializedName("activity")
    private JsonObject activity;

    @SerializedName("reason_message")
    private String reasonMessage;

    @SerializedName("comment")
    private JsonElement comment;

    @SerializedName("reason_message_urlized")
    private String reasonMessageUrlized;

    @SerializedName("is_admin_created")
    private boolean isAdminCreated;

    @SerializedName("type")
    private String type;

    private T feedItem;

    public String getReason() {
        return reason;
    }

    public JsonObject getActivity() {
        return activity;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public JsonElement getComment() {
        return comment;
    }

    public String getReasonMessageUrlized() {
        return reasonMessageUrlized;
    }

    public String getType() {
        return type;
    }

    public boolean isAdminCreated() {
        return isAdminCreated;
    }

    public T getFeedItem() {
        return feedItem;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setActivity(JsonObject activity) {
        this.activity = activity;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public void setComment(JsonElement comment) {
        this.comment = comment;
    }

    public void setReasonMessageUrlized(String reasonMessageUrlized) {
        this.reasonMessageUrlized = reasonMessageUrlized;
    }

    public void setAdminCreated(boolean adminCreated) {
        isAdminCreated = adminCreated;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFeedItem(T feedItem) {
        this.feedItem = feedItem;
    }

    @Override
    public String toString() {
        return
                "MeetupFeedItem{" +
                        "reason = '" + reason + '\'' +
                        ",activity = '" + activity + '\'' +
                        ",reason_message = '" + reasonMessage + '\'' +
                        ",comment = '" + comment + '\'' +
                        ",reason_message_urlized = '" + reasonMessageUrlized + '\'' +
                        ",type = '" + type + '\'' +
                        ",feedItem = '" + feedItem + '\'' +
                        "}";
    }

    // Two feed items are equal when they have the same type and their MeetupsItem ids match
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof MeetupFeedItem))
        {
            return false;
        }

        // Generics are erased at run time, so this cast succeeds whatever obj's feedItem holds.
        // The real type check is the instanceof test below.
        MeetupFeedItem<MeetupsItem> object = (MeetupFeedItem<MeetupsItem>)obj;



        // type on this item must be non-null. When the types match and both feedItems are
        // MeetupsItem instances, this one's id must be non-null, otherwise the call throws
        // NullPointerException. Other feedItems, including null ones, are compared with equals. For
        // example, two FEED_MEETUP entries whose items share id "42" are equal even if every other
        // field differs.
        if (!(feedItem instanceof MeetupsItem) || !(object.feedItem instanceof MeetupsItem))
        {
            return type.equals(object.type) && (feedItem == null ? object.feedItem == null : feedItem.equals(object.feedItem));
        }
        return type.equals(object.type) && ((MeetupsItem)feedItem).getId().equals(((MeetupsItem)object.feedItem).getId()) ;
    }
}
