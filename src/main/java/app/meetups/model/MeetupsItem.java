/*
 * Holds one meetup or event record that Gson fills from JSON: each field is bound to a server key
 * through @SerializedName, and initilize turns a JsonElement into an instance. Most members only
 * read or write one field, but a few derive values: getFirstPeopleToMeet picks the head of
 * peopleToMeet, getShareText joins a base URL from UserPrefs with uniqueUrl, and the private
 * getRemainingTime turns endTime into a rounded label through AppUtils. The id field also decides
 * identity elsewhere, since MeetupFeedItem.equals matches two feed entries of the same type by
 * comparing the ids of their MeetupsItem payloads. No field is checked or normalised after
 * parsing, so any key the server omits leaves its field at the Java default: null, 0, 0.0 or
 * false.
 */
package app.meetups.model;

import com.fenroza.app.datamodel.Place;
import com.fenroza.app.datamodel.User;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MeetupsItem implements Serializable {

    public static final String LEFT = "LEFT";
    public static final String REQUESTED = "REQUESTED";
    public static final String APPROVED = "APPROVED";
    public static final String REJECT = "REJECT";
    public static final String REVOKED = "REVOKED";


    public static final String ALL = "ALL";
    public static final String MEN_ONLY = "MEN_ONLY";
    public static final String WOMEN_ONLY = "WOMEN_ONLY";

    /**
     * The step size, in minutes, for rounding a remaining time under one hour. getRemainingTime
     * rounds up to a multiple of it: 7 becomes 15, 15 stays 15, and 16 becomes 30.
     */
    private static final int ROUND_OFF_MINS = 15;

    /**
     * The field name differs from the JSON key "post_activity". If the field is renamed, the
     * annotation must keep that key, or Gson will leave the field null.
     */
    @SerializedName("post_activity")
    private MeetupActivity meetupActivity;

    /**
     * Declared as Object, so Gson fills it with its own generic types for whatever the JSON holds:
     * a map for an object, a String, a Double or a Boolean. Callers must check the runtime type
     * before casting.
     */
    @SerializedName("college")
    private Object college;

    @SerializedName("preview_title")
    private String previewTitle;

    @SerializedName("preview_width")
    private int previewWidth;

    @SerializedName("city")
    private String city;

    @SerializedName("is_hidden")
    private boolean isHidden;

    @SerializedName("privacy")
    private String privacy;

    @SerializedName("user_messaging_header")
    private String userMessagingHeader;

    @SerializedName("pending_requests_count")
    private int pendingRequestsCount;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("meetup_request_status")
    private String meetupRequestStatus;

    @SerializedName("num_comments")
    private int numComments;

    @SerializedName("preview_link")
    private String previewLink;

    @SerializedName("image_height")
    private int imageHeight;

    @SerializedName("num_going")
    private int numGoing;

    @SerializedName("unique_url")
    private String uniqueUrl;

    @SerializedName("text")
    private String text;

    /**
     * MeetupFeedItem.equals compares this value with the other item's id only when both feed items
     * have the same type. If this id is null, that comparison throws NullPointerException instead
     * of returning false.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("is_online")
    private boolean isOnline;

    /**
     * A primitive double, so a missing key reads as 0.0 and cannot be told apart from a real
     * latitude of zero.
     */
    @SerializedName("lat")
    private double lat;

    /**
     * Stays null when the key is absent. getFirstPeopleToMeet checks for both null and empty
     * before it reads the list.
     */
    @SerializedName("people_to_meet")
    private List<InterestItem> peopleToMeet;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("preview_source")
    private String previewSource;

    @SerializedName("image")
    private String image;

    @SerializedName("urlized_text")
    private String urlizedText;

    @SerializedName("preview_image")
    private String previewImage;

    @SerializedName("is_going")
    private boolean isGoing;

    /**
     * The raw string goes straight to AppUtils.getSecondsUntil in getRemainingTime, so its format
     * must be one that helper accepts. No parsing happens in this class.
     */
    @SerializedName("end_time")
    private String endTime;

    @SerializedName("preview_height")
    private int previewHeight;

    @SerializedName("image_width")
    private int imageWidth;

    @SerializedName("created_by")
    private User createdBy;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("is_video")
    private boolean isVideo;

    @SerializedName("users_going")
    private List<User> usersGoing;

    @SerializedName("is_expired")
    private boolean isExpired;

    /**
     * The JSON key is "long", which is a Java keyword and cannot be a field name, so the longitude
     * is stored under the name lan.
     */
    @SerializedName("long")
    private double lan;

    @SerializedName("approved_requests_count")
    private int approvedRequestsCount;

    @SerializedName("locations")
    private List<Place> locations;

    /**
     * The elements are Object, so Gson turns each mention into a generic map or primitive wrapper
     * and no typed model is applied.
     */
    @SerializedName("user_mentions")
    private List<Object> userMentions;

    @SerializedName("status")
    private String status;

    /**
     * Filled from "live_meetups_count". Gson writes fields by reflection, so the private setter
     * below is not needed for parsing.
     */
    @SerializedName("live_meetups_count")
    private int meetupCount;

    @SerializedName("is_admin_created")
    private boolean isAdminCreated;

    @SerializedName("external_link")
    private String externalEventLink;

    @SerializedName("is_paid_event")
    private boolean isPaidEvent;

    /**
     * The price is kept as the server's string. Nothing here converts it to a number or checks it
     * against isPaidEvent.
     */
    @SerializedName("price")
    private String eventPrice;

    @SerializedName("booking_link")
    private String bookingLink;
    
    /**
     * An offset kept as an unparsed string. No method in this class applies it to startTime,
     * endTime or meetupDate.
     */
    @SerializedName("timezone_diff_from_utc")
    private String timezoneDiffFromUtc;

    @SerializedName("max_participants")
    private int maxNumOfParticipants;

    @SerializedName("meetup_date")
    private String meetupDate;

    @SerializedName("meetup_time")
    private String meetupTime;

    @SerializedName("address")
    private String address;

    @SerializedName("meetup_duration")
    private String meetupDuration;

    /**
     * Unlike most fields it has a public setter, so the value Gson parsed can be replaced after
     * loading.
     */
    @SerializedName("distance")
    private double meetupDistance;

    @SerializedName("pushed_to_web")
    private boolean pushedToWeb;

    /**
     * meetupDate, meetupTime and meetupDuration are returned exactly as the server sent them.
     * Nothing in this class formats or validates them.
     */
    public String getMeetupDate() {
        return meetupDate;
    }

    public String getMeetupTime() {
        return meetupTime;
    }

    public String getAddress() {
        return address;
    }

    public String getMeetupDuration() {
        return meetupDuration;
    }

    public String getMeetupRequestStatus() {
        return meetupRequestStatus;
    }
    
    public String getBookingLink() {
        return bookingLink;
    }
    public String getTimezoneDiffFromUtc() {
        return timezoneDiffFromUtc;
    }

    public MeetupActivity getMeetupActivity() {
        return meetupActivity;
    }

    public Object getCollege() {
        return college;
    }

    public String getPreviewTitle() {
        return previewTitle;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public String getCity() {
        return city;
    }

    public boolean isIsHidden() {
        return isHidden;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getUserMessagingHeader() {
        return userMessagingHeader;
    }

    public int getPendingRequestsCount() {
        return pendingRequestsCount;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getNumComments() {
        return numComments;
    }

    public String getPreviewLink() {
        return previewLink;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * This is the server's count, read on its own. Nothing in this class links it to the size of
     * usersGoing.
     */
    public int getNumGoing() {
        return numGoing;
    }

    public String getUniqueUrl() {
        return uniqueUrl;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    public double getLat() {
        return lat;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPreviewSource() {
        return previewSource;
    }

    public String getImage() {
        return image;
    }

    public String getUrlizedText() {
        return urlizedText;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    /**
     * A server flag that is set only by Gson or by setIsGoing. It is not derived from usersGoing.
     */
    public boolean isGoing() {
        return isGoing;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isIsVideo() {
        return isVideo;
    }

    public List<User> getUsersGoing() {
        return usersGoing;
    }

    /**
     * Reports the server's is_expired flag. It is not computed from endTime, so it can disagree
     * with getRemainingTime on the client's clock.
     */
    public boolean isExpired() {
        return isExpired;
    }

    public double getLan() {
        return lan;
    }

    public int getApprovedRequestsCount() {
        return approvedRequestsCount;
    }

    public List<Place> getLocations() {
        return locations;
    }

    public List<Object> getUserMentions() {
        return userMentions;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAdminCreated() {
        return isAdminCreated;
    }

    public String getExternalLink() {
        return externalEventLink;
    }

    public String getEventPrice() {
        return eventPrice;
    }

    public boolean isPaidEvent() {
        return isPaidEvent;
    }

    public int getMeetupCount() {
        return meetupCount;
    }

    public double getMeetupDistance() {
        return meetupDistance;
    }

    public int getMaxNumOfParticipants() {
        return maxNumOfParticipants;
    }

    /**
     * Returns null in two cases, when the list is absent and when it is empty. Otherwise it
     * returns the element at index 0 without copying it.
     */
    public InterestItem getFirstPeopleToMeet() {
        if (getPeopleToMeet() != null && getPeopleToMeet().size() > 0) {
            return getPeopleToMeet().get(0);
        }
        return null;
    }

    /**
     * Builds a label from the whole seconds left until endTime. Below one hour it gives rounded-up
     * minutes; from one hour on it gives whole hours, rounded to the nearest hour with ties going
     * down. The unit is always "hour", even when the number is 2 or more.
     */
    private String getRemainingTime() {
        String leftTime = "";
        int eventTimeRemainingInSeconds = AppUtils.getSecondsUntil(getEndTime());
        // The minutes within the current hour, taken from integer division. For 5460 seconds,
        // 5460/60 = 91 and 91 % 60 = 31.
        int mins = (eventTimeRemainingInSeconds / 60) % 60;
        int hours = eventTimeRemainingInSeconds / 3600;
        // This branch also catches negative counts. For -600 seconds, mins is -10 and hours is 0;
        // -10 % 15 is not zero, (-10/15 + 1) * 15 = 15, and the label becomes "15 mins".
        if (hours <= 0) {
            // round the minutes up to the next multiple of ROUND_OFF_MINS
            int timeLeftMins = mins % ROUND_OFF_MINS != 0 ? ((mins / ROUND_OFF_MINS) + 1) * ROUND_OFF_MINS : mins;
            leftTime = Integer.toString(timeLeftMins) + " mins";
        } else {
            // Exactly 30 minutes rounds down. 5400 seconds (1 h 30 m) gives "1 hour", while 5460
            // seconds (1 h 31 m) gives "2 hour".
            if (mins <= 30) {
                leftTime = Integer.toString(hours) + " hour";
            } else {
                leftTime = Integer.toString(hours + 1) + " hour";
            }
        }
        return leftTime;
    }

    /**
     * Creates a new Gson with default settings on every call, so no custom adapters apply. If a
     * value's JSON type does not match its field, for example text where an int is expected, Gson
     * throws JsonSyntaxException.
     */
    public static MeetupsItem initilize(JsonElement jsonObject) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonObject, MeetupsItem.class);
    }

    public String getShareText() {
        String shareText = "";
        String shareUrl = "";
        // The base URL comes from the stored preference when it exists and from the literal
        // fallback when it does not. The path "/event/" plus uniqueUrl is then appended, and a
        // null uniqueUrl becomes the text "null" through string concatenation.
        String baseShareUrl = UserPrefs.preferences.getString("KEY_SHARE_URL", "https://api.events.example/");
        shareUrl = baseShareUrl + "/" + "event" + "/" + uniqueUrl;

        // Items flagged as admin-created are called an event and all others a meetup. The link and
        // the closing line are the same in both texts.
        if (isAdminCreated()) {
            shareText = "Free to join us at this event? It’s gonna be a fun one!" + "\n" + shareUrl + "\nHope to see you there 🙂";
        } else {
            shareText = "Free to join us at this meetup? It’s gonna be a fun one!" + "\n" + shareUrl + "\nHope to see you there 🙂";
        }
        return shareText;
    }

    public void setMeetupDistance(double meetupDistance) {
        this.meetupDistance = meetupDistance;
    }

    public void setMeetupActivity(MeetupActivity meetupActivity) {
        this.meetupActivity = meetupActivity;
    }

    public void setCollege(Object college) {
        this.college = college;
    }

    public void setPreviewTitle(String previewTitle) {
        this.previewTitle = previewTitle;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setUserMessagingHeader(String userMessagingHeader) {
        this.userMessagingHeader = userMessagingHeader;
    }

    public void setPendingRequestsCount(int pendingRequestsCount) {
        this.pendingRequestsCount = pendingRequestsCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNumComments(int numComments) {
        this.numComments = numComments;
    }

    public void setPreviewLink(String previewLink) {
        this.previewLink = previewLink;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setNumGoing(int numGoing) {
        this.numGoing = numGoing;
    }

    public void setUniqueUrl(String uniqueUrl) {
        this.uniqueUrl = uniqueUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPreviewSource(String previewSource) {
        this.previewSource = previewSource;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrlizedText(String urlizedText) {
        this.urlizedText = urlizedText;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setIsGoing(boolean isGoing) {
        this.isGoing = isGoing;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setUsersGoing(List<User> usersGoing) {
        this.usersGoing = usersGoing;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setLan(double lan) {
        this.lan = lan;
    }

    public void setApprovedRequestsCount(int approvedRequestsCount) {
        this.approvedRequestsCount = approvedRequestsCount;
    }

    public void setLocations(List<Place> locations) {
        this.locations = locations;
    }

    public void setUserMentions(List<Object> userMentions) {
        this.userMentions = userMentions;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Private, so outside code cannot change meetupCount. Its value comes only from parsed JSON.
     */
    private void setMeetupCount(int meetupCount) {
        this.meetupCount = meetupCount;
    }

    public void setAdminCreated(boolean isAdminCreated) {
        this.isAdminCreated = isAdminCreated;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<InterestItem> getPeopleToMeet() {
        return peopleToMeet;
    }

    public void setPeopleToMeet(List<InterestItem> peopleToMeet) {
        this.peopleToMeet = peopleToMeet;
    }

    /**
     * The parameter is named status, but it writes meetupRequestStatus. The separate status field
     * is left unchanged.
     */
    public void setMeetupRequestStatus(String status) {
        this.meetupRequestStatus = status;
    }

    public void setMaxNumOfParticipants(int maxNumOfParticipants) {
        this.maxNumOfParticipants = maxNumOfParticipants;
    }

    public boolean isPushedToWeb() {
        return pushedToWeb;
    }

    public void setPushedToWeb(boolean pushedToWeb) {
        this.pushedToWeb = pushedToWeb;
    }

    /**
     * Labels mostly follow the JSON keys. lan, address, max_participants, distance and
     * pushed_to_web are not printed, so those values never show in this output.
     */
    @Override
    public String toString() {
        return
                "MeetupsItem{" +
                        "post_activity = '" + meetupActivity + '\'' +
                        ",college = '" + college + '\'' +
                        ",preview_title = '" + previewTitle + '\'' +
                        ",preview_width = '" + previewWidth + '\'' +
                        ",city = '" + city + '\'' +
                        ",is_hidden = '" + isHidden + '\'' +
                        ",privacy = '" + privacy + '\'' +
                        ",user_messaging_header = '" + userMessagingHeader + '\'' +
                        ",pending_requests_count = '" + pendingRequestsCount + '\'' +
                        ",title = '" + title + '\'' +
                        ",type = '" + type + '\'' +
                        ",meetup_request_status = '" + meetupRequestStatus + '\'' +
                        ",num_comments = '" + numComments + '\'' +
                        ",preview_link = '" + previewLink + '\'' +
                        ",image_height = '" + imageHeight + '\'' +
                        ",num_going = '" + numGoing + '\'' +
                        ",unique_url = '" + uniqueUrl + '\'' +
                        ",text = '" + text + '\'' +
                        ",id = '" + id + '\'' +
                        ",is_online = '" + isOnline + '\'' +
                        ",lat = '" + lat + '\'' +
                        ",people_to_meet = '" + peopleToMeet + '\'' +
                        ",timestamp = '" + timestamp + '\'' +
                        ",preview_source = '" + previewSource + '\'' +
                        ",image = '" + image + '\'' +
                        ",urlized_text = '" + urlizedText + '\'' +
                        ",preview_image = '" + previewImage + '\'' +
                        ",is_going = '" + isGoing + '\'' +
                        ",end_time = '" + endTime + '\'' +
                        ",preview_height = '" + previewHeight + '\'' +
                        ",image_width = '" + imageWidth + '\'' +
                        ",created_by = '" + createdBy + '\'' +
                        ",start_time = '" + startTime + '\'' +
                        ",is_video = '" + isVideo + '\'' +
                        ",users_going = '" + usersGoing + '\'' +
                        ",is_expired = '" + isExpired + '\'' +
                        ",approved_requests_count = '" + approvedRequestsCount + '\'' +
                        ",locations = '" + locations + '\'' +
                        ",user_mentions = '" + userMentions + '\'' +
                        ",status = '" + status + '\'' +
                        ",live_meetups_content = '" + meetupCount + '\'' +
                        ",is_admin_created = '" + isAdminCreated + '\'' +
                        ",external_link = '" + externalEventLink + '\'' +
                        ",is_paid_event = '" + isPaidEvent + '\'' +
                        ",price = '" + eventPrice + '\'' +
                        ",booking_link = '" + bookingLink + '\'' +
                        ",timezone_diff_from_utc = '" + timezoneDiffFromUtc + '\'' +
                        ",meetup_date = '" + meetupDate + '\'' +
                        ",meetup_time = '" + meetupTime + '\'' +
                        ",meetup_duration = '" + meetupDuration + '\'' +

                        "}";
    }
}
