package client.app.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A badge or tag assigned to a user, as the server sends it in the user's "assigned_badges". Type
 * "TAG" marks a plain tag shown without an icon; color is a colour string such as "#FF8800".
 */
public class Badge implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("type")
    private String type;

    @SerializedName("image")
    private String image;

    @SerializedName("color")
    private String color;

    public String getDisplayName() {
        return displayName;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }
}
