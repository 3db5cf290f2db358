/*
 * Holds one community member, filled by a shared Gson instance from the JSON keys named on its
 * fields. The JSON constructor parses into a temporary User and copies every field across, while
 * initialize returns Gson's own instance directly. Both Parcelable and Java serialization carry
 * the user as one JSON string and parse it back with the same Gson, so a field that Gson reads and
 * writes survives both trips. Equality and hashing look only at the id.
 */
package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.meetups.model.InterestItem;
import client.app.core.model.Badge;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A community member as the server sends it. Built by Gson (lists, meetups, posts) or from a raw
 * JSON object; passed between screens as a Parcelable or inside Serializable models, both of
 * which carry the user as its JSON. Two users are equal when their ids are.
 */
public class User implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One shared Gson does every conversion here: the parcel, the Java serialization form, both
     * factory paths and the nested blacklistedBy user. A Gson instance can be shared across
     * threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Reads the single string that writeToParcel wrote and parses it. The result is a new User
     * carrying every field Gson wrote, including the JSON tree fields and the nested blacklistedBy
     * user.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return GSON.fromJson(in.readString(), User.class);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @SerializedName("id")
    public String id;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("profile_picture")
    public String profilePicture;

    @SerializedName("gender")
    public String gender;

    @SerializedName("age")
    public String age;

    @SerializedName("area")
    public String area;

    @SerializedName("location")
    public String location;

    @SerializedName("apartment_tower")
    public String apartmentTower;

    @SerializedName("apartment_flat_number")
    public String apartmentFlatNumber;

    @SerializedName("year_of_admission")
    public String yearOfCollegeAdmis;

    @SerializedName("college_branch")
    public String collegeBranch;

    @SerializedName("work_designation")
    public String workDesignation;

    /**
     * The workplace object, with "name" and "work_designation".
     */
    @SerializedName("workplace")
    public JsonObject workplace;

    @SerializedName("user_tag")
    public String userTag;

    @SerializedName("is_admin")
    public boolean isAdmin;

    @SerializedName("is_online")
    public boolean isOnline;

    /**
     * The name of a ChatStatus constant.
     */
    @SerializedName("chat_status")
    public String chatStatus;

    /**
     * Id of the user who blocked the other one, or "".
     */
    @SerializedName("blocked_by")
    public String blockedBy;

    @SerializedName("people_to_meet")
    public List<InterestItem> peopleToMeetList;

    @SerializedName("assigned_badges")
    public List<Badge> assignedBadges;

    /**
     * A boolean missing from the JSON stays false, because Gson sets only the keys that are
     * present.
     */
    @SerializedName("is_following")
    private boolean isFollowing;

    @SerializedName("has_messaged")
    private boolean hasMessaged;

    @SerializedName("can_receive_chat_request")
    private boolean canReceiveChatRequest;

    @SerializedName("passion")
    private String passion;

    @SerializedName("profile_info")
    private JsonArray profileInfo;

    /**
     * Section names such as "ABOUT_SECTION", in display order.
     */
    @SerializedName("profile_section_order")
    private List<String> profileSectionOrder;

    /**
     * Skill objects with "id" and "name".
     */
    @SerializedName("skills")
    private JsonArray skills;

    @SerializedName("blacklisted_on")
    private String blacklistedOn;

    /**
     * A whole nested user, parsed with the same field mapping, so it travels inside this user's
     * JSON everywhere.
     */
    @SerializedName("blacklisted_by")
    private User blacklistedBy;

    @SerializedName("blacklist_reason")
    private String blacklistReason;

    /**
     * Gson cannot fill an existing object, so it parses into a separate User and the private
     * constructor copies that user's fields into this one. A new field must also be added to that
     * copy, or this path leaves it at its default.
     */
    public User(JsonObject json) {
        this(GSON.fromJson(json, User.class));
    }

    /**
     * The copy is shallow: the lists and JSON trees are shared with the parsed instance, which is
     * then dropped.
     */
    private User(User from) {
        id = from.id;
        firstName = from.firstName;
        lastName = from.lastName;
        profilePicture = from.profilePicture;
        gender = from.gender;
        age = from.age;
        area = from.area;
        location = from.location;
        apartmentTower = from.apartmentTower;
        apartmentFlatNumber = from.apartmentFlatNumber;
        yearOfCollegeAdmis = from.yearOfCollegeAdmis;
        collegeBranch = from.collegeBranch;
        workDesignation = from.workDesignation;
        workplace = from.workplace;
        userTag = from.userTag;
        isAdmin = from.isAdmin;
        isOnline = from.isOnline;
        chatStatus = from.chatStatus;
        blockedBy = from.blockedBy;
        peopleToMeetList = from.peopleToMeetList;
        assignedBadges = from.assignedBadges;
        isFollowing = from.isFollowing;
        hasMessaged = from.hasMessaged;
        canReceiveChatRequest = from.canReceiveChatRequest;
        passion = from.passion;
        profileInfo = from.profileInfo;
        profileSectionOrder = from.profileSectionOrder;
        skills = from.skills;
        blacklistedOn = from.blacklistedOn;
        blacklistedBy = from.blacklistedBy;
        blacklistReason = from.blacklistReason;
    }

    /**
     * Accepts any JsonElement and returns Gson's instance without the field copy. A JSON null
     * gives null instead of a User.
     */
    public static User initialize(JsonElement json) {
        return GSON.fromJson(json, User.class);
    }

    /**
     * First and last name, e.g. "Ann Lee".
     */
    public String getName() {
        // A missing part comes out as the text "null". For example, firstName "Ann" with no
        // lastName gives "Ann null".
        return firstName + " " + lastName;
    }

    public String getUserTag() {
        return userTag;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean following) {
        isFollowing = following;
    }

    public boolean isHasMessaged() {
        return hasMessaged;
    }

    public void setHasMessaged(boolean hasMessaged) {
        this.hasMessaged = hasMessaged;
    }

    public boolean canReceiveChatRequest() {
        return canReceiveChatRequest;
    }

    public String getPassion() {
        return passion;
    }

    public void setPassion(String passion) {
        this.passion = passion;
    }

    public JsonArray getProfileInfo() {
        return profileInfo;
    }

    public List<String> getProfileSectionOrder() {
        return profileSectionOrder;
    }

    public JsonArray getSkills() {
        return skills;
    }

    public String getBlacklistedOn() {
        return blacklistedOn;
    }

    public User getBlacklistedBy() {
        return blacklistedBy;
    }

    public String getBlacklistReason() {
        return blacklistReason;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Users compare by id alone, so two copies of the same member parsed at different times
        // are equal. A user with a null id fails the id check and equals only itself.
        return other instanceof User && id != null && id.equals(((User) other).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes. All null-id users share the hash 0,
        // which is allowed because each of them is equal only to itself.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole user, nested objects included, goes into the parcel as one JSON string for
        // CREATOR to parse. Gson leaves null fields out by default, so they come back null.
        dest.writeString(GSON.toJson(this));
    }

    /**
     * Java serialization writes the user's JSON, since the JSON tree fields are not Serializable.
     */
    private Object writeReplace() {
        return new SerializedUser(GSON.toJson(this));
    }

    /**
     * The stream holds only this JSON string. When the object is read back, readResolve turns it
     * into a User, so readers never receive this type.
     */
    private static class SerializedUser implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String json;

        SerializedUser(String json) {
            this.json = json;
        }

        /**
         * Called by Java deserialization after the string has been read. The User returned here
         * takes this object's place in the graph being rebuilt.
         */
        private Object readResolve() {
            return GSON.fromJson(json, User.class);
        }
    }
}
