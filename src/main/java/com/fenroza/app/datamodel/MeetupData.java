package com.fenroza.app.datamodel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * A meetup or group as its chat room (and the group cards) read it, straight from the server's
 * JSON: what it is, its times, the user's standing in it and how its chat may be used. Missing
 * fields read as empty or false; the request status and "has messaged" change locally as the user
 * joins and writes.
 */
public class MeetupData {
    private final JsonObject json;
    private String meetupRequestStatus;
    private boolean hasMessaged;

    public MeetupData(JsonObject json) {
        this.json = json;
        this.meetupRequestStatus = string("meetup_request_status");
        this.hasMessaged = bool("has_messaged");
    }

    private String string(String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private boolean bool(String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    public String getId() {
        return string("id");
    }

    public String getTitle() {
        return string("title");
    }

    public String getText() {
        return string("text");
    }

    public String getImage() {
        return string("image");
    }

    public String getStartTime() {
        return string("start_time");
    }

    public String getEndTime() {
        return string("end_time");
    }

    /** "USER_CREATED" for a group a member made, "ADMIN_CREATED" for the community's own. */
    public String getMeetupType() {
        return string("meetup_type");
    }

    /** The topics or questions pinned at the top of the chat; empty when none. */
    public JsonArray getPinnedTopic() {
        JsonElement value = json.get("pinned_topic");
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** "", "REQUESTED", "ENTERED", "APPROVED", "LEFT"... for the signed-in user. */
    public String getMeetupRequestStatus() {
        return meetupRequestStatus;
    }

    public void setMeetupRequestStatus(String meetupRequestStatus) {
        this.meetupRequestStatus = meetupRequestStatus == null ? "" : meetupRequestStatus;
    }

    /** The question a newcomer answers with a first message; empty when there is none. */
    public String getEntryQuestion() {
        return string("entry_question");
    }

    public boolean isEntryQuestionManditory() {
        return bool("is_entry_question_mandatory");
    }

    public boolean isGroupAdmin() {
        return bool("is_group_admin");
    }

    /** True when the user may leave: a member who did not make the group. */
    public boolean isEnableLeaveGroup() {
        return bool("enable_leave_group");
    }

    /** "ALL", or "ADMIN_ONLY" when only admins may write. */
    public String getChatAccess() {
        String access = string("chat_access");
        return access.isEmpty() ? "ALL" : access;
    }

    public String getChatAccessMessage() {
        return string("chat_access_message");
    }

    public boolean isMuted() {
        return bool("is_muted");
    }

    public boolean isHasMessaged() {
        return hasMessaged;
    }

    public void setHasMessaged(boolean hasMessaged) {
        this.hasMessaged = hasMessaged;
    }

    /** The interests the group is about (names), which a post made from its chat is tagged with. */
    public ArrayList<String> getPeopleToMeet() {
        ArrayList<String> names = new ArrayList<>();
        JsonElement value = json.get("people_to_meet");
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (item.isJsonPrimitive()) {
                    names.add(item.getAsString());
                } else if (item.isJsonObject() && item.getAsJsonObject().has("name")) {
                    names.add(item.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return names;
    }

    /** How many members the group has. */
    public int getNumGoing() {
        JsonElement value = json.get("num_going");
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : 0;
    }

    /** The user is a member. */
    public boolean isGoing() {
        return bool("is_going");
    }
}
