package app.drawer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import retrofit2.Response;

/**
 * Keeps the id of the meetup the user is at right now (getUsersCurrentLiveMeetup's "data"), or an
 * empty id when there is none, so the screens can lead back to it. The answer is read as JSON,
 * whichever model it was parsed into.
 */
public class LiveMeetupCallback extends ApiCallback {
    private static final Gson GSON = new Gson();

    public final BaseActivity host;

    public LiveMeetupCallback(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object body, Response response) {
        JsonElement answer = body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body);
        JsonElement data = response.isSuccessful() && answer != null && answer.isJsonObject()
                ? answer.getAsJsonObject().get("data") : null;
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("id")) {
            UserPrefs.setCurrentLiveMeetupId(data.getAsJsonObject().get("id").getAsString());
        } else {
            UserPrefs.setCurrentLiveMeetupId("");
        }
    }
}
