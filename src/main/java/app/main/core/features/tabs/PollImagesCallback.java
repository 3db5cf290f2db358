/*
 * Writes only when ServiceManager.isSuccessful accepts the answer and "images" is present.
 * Otherwise the text stored earlier stays as it was.
 */
package app.main.core.features.tabs;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * Stores the pictures offered for new polls ("images") for the poll composer, as JSON under
 * {@link #KEY_CREATE_POLLS_IMAGES_JSON}.
 */
public class PollImagesCallback extends ApiCallback<JsonElement> {
    public static final String KEY_CREATE_POLLS_IMAGES_JSON = "KEY_CREATE_POLLS_IMAGES_JSON";
    private final TabScreenActivity activity;

    public PollImagesCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("images")) {
            // commit writes to storage synchronously before returning. The array is stored as its
            // JSON text, so a reader has to parse it back.
            UserPrefs.editor.putString(KEY_CREATE_POLLS_IMAGES_JSON, body.getAsJsonObject().getAsJsonArray("images").toString()).commit();
        }
    }
}
