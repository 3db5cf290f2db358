package app.post.media;

import android.net.Uri;

import com.google.gson.JsonObject;

import app.post.media.types.Media;
import app.prefs.AppUtils;

public class DocumentMedia extends Media {

    private Uri extraUriValue = Uri.EMPTY;
    private Uri fallbackUri = Uri.EMPTY;

    public Uri getFallbackUri() {
        return fallbackUri;
    }

    public void setFallbackUri(Uri fallbackUri) {
        this.fallbackUri = fallbackUri;
    }

    // Http preview uris take precedence over the local fallback icon
    @Override
    public Uri getExtraUri() {
        if (!extraUriValue.equals(Uri.EMPTY)) {
            return extraUriValue;
        } else {
            return fallbackUri;
        }
    }

    @Override
    public void setExtraUri(Uri extra) {
        // Once an http uri is stored, later non-http values only change the fallback and stay
        // hidden.
        if (AppUtils.isHttpUri(extra))
            this.extraUriValue = extra;
        else
            this.fallbackUri = extra;
    }

    @Override
    public MediaSelection.MediaType2 getMediaType() {
        return MediaSelection.MediaType2.DOCUMENT;
    }

    @Override
    public JsonObject getJsonObject() {
        JsonObject obj = new JsonObject();
        // Only the source uri is sent. The preview uri is not.
        obj.addProperty("document", getUri().toString());
        return obj;
    }
}
