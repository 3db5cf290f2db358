package app.meetups.model;

import com.google.gson.annotations.SerializedName;

/**
 * A server answer read into a model: its success flag and its data. A list endpoint that also has
 * a plain JSON twin names the list after what it holds ("users", "meetups"), so those names are
 * read as data too.
 */
public class ResponseWrapper<T> {

    @SerializedName("success")
    private boolean success;

    @SerializedName(value = "data", alternate = {"users", "meetups"})
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
