package app.meetups.model;

import com.google.gson.annotations.SerializedName;

/**
 * A server answer with one result: its success flag, its message for the user and its data
 * (typed by the subclass, e.g. MeetupsResponse's meetup).
 */
public class ApiResponse<T> {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
