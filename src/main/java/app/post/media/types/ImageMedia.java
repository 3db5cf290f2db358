package app.post.media.types;

import android.net.Uri;

import com.google.gson.JsonObject;

import app.post.media.MediaSelection;

/**
 * A picked image (or GIF) of a post. Before upload base64String holds the image read for the
 * request; afterwards serverUri is where the server keeps it.
 */
public class ImageMedia extends Media {

    private String base64String;

    public String getBase64String() {
        return base64String;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    public boolean isGif() {
        return getMimeType().equalsIgnoreCase("image/gif");
    }

    @Override
    public MediaSelection.MediaType2 getMediaType() {
        return MediaSelection.MediaType2.IMAGE;
    }

    @Override
    public JsonObject getJsonObject() {
        JsonObject obj = new JsonObject();
        String url = (!getServerUri().equals(Uri.EMPTY) ? getServerUri() : getUri()).toString();
        obj.addProperty("type", isGif() ? "GIF" : "IMAGE");
        obj.addProperty("image", url);
        obj.addProperty("url", url);
        return obj;
    }

    /** The attachment as a form field carries it. */
    @Override
    public String toString() {
        return getJsonObject().toString();
    }
}
