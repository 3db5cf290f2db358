package app.main.core.features.tabs;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import app.prefs.UserPrefs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * Keeps the kinds of people the user wants to meet ("data", AppConfig.peopleToMeetOptions), stores
 * them for the next start, and stores how many there are (the side pane's follow entry reads it).
 */
public class PeopleToMeetCallback extends ApiCallback<JsonElement> {
    private final TabScreenActivity activity;

    public PeopleToMeetCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("data")) {
            AppConfig.peopleToMeetOptions = body.getAsJsonObject().getAsJsonArray("data");
            UserPrefs.editor.putString("KEY_MY_PREF_LIST_JSON", AppConfig.peopleToMeetOptions.toString())
                    .putInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", AppConfig.peopleToMeetOptions.size())
                    .commit();
        }
    }
}
