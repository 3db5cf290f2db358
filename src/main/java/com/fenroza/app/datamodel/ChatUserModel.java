package com.fenroza.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The other person of a one-to-one chat as a chat list or a notification describes them: id,
 * name, picture, gender and age (0 when unknown). Passed to the chat screen as a Parcelable that
 * carries its JSON.
 */
public class ChatUserModel implements Parcelable {

    private static final Gson GSON = new Gson();

    public static final Creator<ChatUserModel> CREATOR = new Creator<ChatUserModel>() {
        @Override
        public ChatUserModel createFromParcel(Parcel in) {
            return GSON.fromJson(in.readString(), ChatUserModel.class);
        }

        @Override
        public ChatUserModel[] newArray(int size) {
            return new ChatUserModel[size];
        }
    };

    @SerializedName("user_id")
    private String userId;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("gender")
    private String gender;

    @SerializedName("age")
    private int age;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }
}
