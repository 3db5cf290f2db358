package app.main.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A meetup as a meetup response carries it, such as the user's current live meetup or a matched
 * one.
 */
public class Meetup {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
