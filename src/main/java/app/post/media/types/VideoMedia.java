package app.post.media.types;

import android.net.Uri;

import com.google.gson.JsonObject;

import app.post.media.MediaSelection;

/**
 * A picked video of a post; extraUri is its thumbnail, serverUri where the server keeps it once
 * uploaded.
 */
public class VideoMedia extends Media {

    @Override
    public MediaSelection.MediaType2 getMediaType() {
        return MediaSelection.MediaType2.VIDEO;
    }

    @Override
    public JsonObject getJsonObject() {
        JsonObject obj = new JsonObject();
        String url = (!getServerUri().equals(Uri.EMPTY) ? getServerUri() : getUri()).toString();
        obj.addProperty("type", "VIDEO");
        obj.addProperty("video", url);
        obj.addProperty("url", url);
        obj.addProperty("thumbnail", !getExtraUri().equals(Uri.EMPTY) ? getExtraUri().toString() : "");
        return obj;
    }

    /** The attachment as a form field carries it. */
    @Override
    public String toString() {
        return getJsonObject().toString();
    }
}
