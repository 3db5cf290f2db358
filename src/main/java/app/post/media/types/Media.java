package app.post.media.types;

import android.net.Uri;

import com.google.gson.JsonObject;

import app.post.media.MediaSelection;

/**
 * One picked attachment of a post: an image, a video or a document. `uri` is the picked source,
 * `extraUri` its preview, `localUri` the file the upload reads (the source until a cached copy
 * replaces it) and `serverUri` where the upload put it (Uri.EMPTY until then; a source that is
 * already an http(s) address, such as the media of a post being edited, is its own server uri).
 */
public abstract class Media {

    private String id = "";
    private String fileName = "";
    private String mimeType = "";
    private Uri uri = Uri.EMPTY;
    private Uri extraUri = Uri.EMPTY;

    private Uri localCopy;
    private Uri uploadedUri = Uri.EMPTY;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getExtraUri() {
        return extraUri;
    }

    public void setExtraUri(Uri extraUri) {
        this.extraUri = extraUri;
    }

    public Uri getLocalUri() {
        return localCopy != null ? localCopy : uri;
    }

    public void setLocalUri(Uri value) {
        localCopy = value;
    }

    public Uri getServerUri() {
        if (uploadedUri.equals(Uri.EMPTY) && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            return uri;
        }
        return uploadedUri;
    }

    public void setServerUri(Uri value) {
        uploadedUri = value;
    }

    public abstract MediaSelection.MediaType2 getMediaType();

    /**
     * The attachment as the post request sends it.
     */
    public abstract JsonObject getJsonObject();
}
