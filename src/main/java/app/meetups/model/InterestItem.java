package app.meetups.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One interest ("people to meet" option, topic or tag). Negative ids mark placeholder entries such
 * as the see-all chip. Two items are equal when their ids are, so an item built from an id alone
 * finds the full item in a list.
 */
public class InterestItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    /**
     * A fixed key such as "Polls", "Events" or "Complaints".
     */
    @SerializedName("unique_id")
    private String uniqueId;

    @SerializedName("rank")
    private int rank;

    @SerializedName("is_following")
    private boolean isFollowing;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InterestItem && ((InterestItem) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
