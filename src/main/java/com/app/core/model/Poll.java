package com.app.core.model;

import com.fenroza.app.datamodel.User;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A poll as its detail screen shows it: the question, its options with their votes, the user's
 * vote, the creator and the number of comments.
 */
public class Poll implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("question")
    private String question;

    @SerializedName("image")
    private String image;

    /** Each option: "id", "option" (its text), "votes". */
    @SerializedName("options")
    private JsonArray options;

    @SerializedName("total_votes")
    private int totalVotes;

    @SerializedName("is_voted")
    private boolean voted;

    @SerializedName("voted_option")
    private String votedOption;

    @SerializedName("num_comments")
    private int numberOfComments;

    @SerializedName("created_by")
    private User createdBy;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getImage() {
        return image;
    }

    public JsonArray getOptions() {
        return options == null ? new JsonArray() : options;
    }

    public int getTotalVotes() {
        return totalVotes;
    }

    public boolean isVoted() {
        return voted;
    }

    public String getVotedOption() {
        return votedOption;
    }

    public int getNumberOfComments() {
        return numberOfComments;
    }

    public User getCreatedBy() {
        return createdBy;
    }
}
