/*
 * Gson reads this post, and setters let the app change it afterwards, for example to fill in the
 * creator, text, image, video or media of a post made on the device, or to update likes. Because
 * it is Serializable, it can be passed whole, but Java serialization fails if a non-null User or
 * DocumentMedia it holds is not serializable.
 */
package app.meetups.model;

import com.fenroza.app.datamodel.User;
import com.google.gson.annotations.SerializedName;

import common.app.main.model.DocumentMedia;

import java.io.Serializable;
import java.util.List;

/**
 * A feed post as the photo, video and document galleries show it. A post made on the device before
 * its upload finishes has no id yet (0).
 */
public class FeedPost implements Serializable {

    /**
     * A fixed version id lets stored or passed copies keep deserializing after compatible field
     * changes. Change it only when the serialized form becomes incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so it stays 0 whenever the JSON has no id key.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("created_by")
    private User createdBy;

    @SerializedName("text")
    private String text;

    @SerializedName("urlized_text")
    private String urlizedText;

    @SerializedName("image")
    private String image;

    @SerializedName("video")
    private String video;

    @SerializedName("media")
    private List<DocumentMedia> media;

    /**
     * Nothing ties numLikes to likedByUser, so a caller that toggles a like updates both. For
     * example, liking sets likedByUser to true and numLikes from 4 to 5.
     */
    @SerializedName("num_likes")
    private int numLikes;

    @SerializedName("liked_by_user")
    private boolean likedByUser;

    public int getId() {
        return id;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrlizedText() {
        return urlizedText;
    }

    public void setUrlizedText(String urlizedText) {
        this.urlizedText = urlizedText;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<DocumentMedia> getMedia() {
        return media;
    }

    public void setMedia(List<DocumentMedia> media) {
        this.media = media;
    }

    public int getNumLikes() {
        return numLikes;
    }

    public void setNumLikes(int numLikes) {
        this.numLikes = numLikes;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }
}
