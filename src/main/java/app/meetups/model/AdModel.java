/*
 * Holds one feed ad that Gson fills from the JSON keys id, title, image and link. Fields are set
 * only by deserialization and are read through plain getters.
 */
package app.meetups.model;

import com.google.gson.annotations.SerializedName;

/**
 * An ad placed among the posts of a feed.
 */
public class AdModel {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("link")
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
