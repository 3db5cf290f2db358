package app.meetups.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to joining or swapping into a meetup: whether it worked, its message, and
 * the meetup as it now stands.
 */
public class JoinMeetupResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("meetup")
    private MeetupsItem meetup;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public MeetupsItem getMeetup() {
        return meetup;
    }
}
