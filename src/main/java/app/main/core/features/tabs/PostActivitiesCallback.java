/*
 * Checks the HTTP status, then takes the typed wrapper's data list as AppConfig.postActivities.
 * Post creation opens only if the caller asked through openCreatePost, at least one activity came
 * back and the activity is not finishing.
 */
package app.main.core.features.tabs;

import app.meetups.model.ListResponseWrapper;
import app.meetups.model.MeetupActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import retrofit2.Response;

/**
 * Keeps the activities a post can be about (AppConfig.postActivities) and, when the user was
 * waiting for them, opens post creation.
 */
public class PostActivitiesCallback extends ApiCallback<ListResponseWrapper<MeetupActivity>> {
    private final TabScreenActivity activity;
    private final boolean openCreatePost;

    public PostActivitiesCallback(TabScreenActivity activity, boolean openCreatePost) {
        this.activity = activity;
        this.openCreatePost = openCreatePost;
    }

    @Override
    public void onSuccess(ListResponseWrapper<MeetupActivity> body, Response<ListResponseWrapper<MeetupActivity>> response) {
        // Only the HTTP status is checked here, not ServiceManager.isSuccessful. A null body or
        // null data leaves the earlier list in place.
        if (!response.isSuccessful() || body == null || body.getData() == null) {
            return;
        }
        AppConfig.postActivities = body.getData();
        // An empty list is still stored but opens nothing. For example, 0 activities with
        // openCreatePost true leaves post creation closed.
        if (openCreatePost && !AppConfig.postActivities.isEmpty() && !activity.isFinishing()) {
            activity.openCreatePost();
        }
    }
}
