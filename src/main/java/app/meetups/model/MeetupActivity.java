package app.meetups.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An activity a meetup or post is about, such as "Play Holi", as the server lists them. Passed
 * between screens as a Serializable extra.
 */
public class MeetupActivity implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
