/*
 * Gson maps the server's programme JSON onto these fields by their @SerializedName keys. The
 * getters turn absent strings and an absent resolution map into empty values, so callers need no
 * null checks. getVideoUrl is the exception: it returns the raw value, possibly null, which is why
 * LivePlayerListener checks hasVideoUrl first.
 */
package com.community.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * A live or recorded programme as the server sends it: what it is, when, its stream (one URL per
 * resolution, or a single video URL) and its comments.
 */
public class ProgramModel {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("image")
    private String image;

    @SerializedName("video_url")
    private String videoUrl;

    /** Stream URL by resolution, e.g. "720p" to a URL. */
    @SerializedName("streaming_resolutions")
    private HashMap<String, String> streamingResolutions;

    @SerializedName("is_live")
    private boolean live;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("host_name")
    private String hostName;

    @SerializedName("num_comments")
    private int numComments;

    /**
     * The implicit no-argument constructor lets Gson run this initializer, so a reply without the
     * key leaves comments enabled. Only an explicit false turns them off.
     */
    @SerializedName("comments_enabled")
    private boolean commentsEnabled = true;

    public String getStringId() {
        return id == null ? "" : id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public boolean hasVideoUrl() {
        // Both null and an empty string count as no video URL.
        return videoUrl != null && !videoUrl.isEmpty();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Map<String, String> getStreamingResolutionModel() {
        // A missing map yields a fresh empty HashMap on each call, so writes to it are not kept. A
        // present map is returned as the stored object itself.
        return streamingResolutions == null ? new HashMap<>() : streamingResolutions;
    }

    public boolean isLive() {
        return live;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getHostName() {
        return hostName == null ? "" : hostName;
    }

    public int getNumComments() {
        return numComments;
    }

    public boolean isCommentsEnabled() {
        return commentsEnabled;
    }
}
