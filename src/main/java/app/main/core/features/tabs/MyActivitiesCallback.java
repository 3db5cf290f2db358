/*
 * Turns each element of the "data" array into a MeetupActivity with Gson and publishes the whole
 * list only after every element was read. The loader animation receives the same list only when it
 * has none yet.
 */
package app.main.core.features.tabs;

import app.meetups.model.MeetupActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Keeps the activities the user picked for themselves ("data"), which a shake matches meetups
 * against (AppConfig.matchActivities).
 */
public class MyActivitiesCallback extends ApiCallback<JsonElement> {
    private final TabScreenActivity activity;

    public MyActivitiesCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A rejected answer, or one without "data", returns before anything changes, so the
        // earlier list stays.
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        Gson gson = new Gson();
        List<MeetupActivity> mine = new ArrayList<>();
        // An element Gson cannot map throws and ends the loop before the assignment, so nothing is
        // published.
        for (JsonElement element : body.getAsJsonObject().getAsJsonArray("data")) {
            mine.add(gson.fromJson(element, MeetupActivity.class));
        }
        AppConfig.matchActivities = mine;
        // A missing animation is skipped, and a list the animation already holds is never
        // replaced.
        if (activity.infinityLoaderAnimation != null && activity.infinityLoaderAnimation.matchActivities == null) {
            activity.infinityLoaderAnimation.matchActivities = mine;
        }
    }
}
