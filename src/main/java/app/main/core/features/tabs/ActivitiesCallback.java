/*
 * Stores the meetup activities list the server returns in the shared AppConfig.activities. When
 * built with showPicker true, it also opens the tab screen's picker once the list has arrived.
 */
package app.main.core.features.tabs;

import app.meetups.model.ListResponseWrapper;
import app.meetups.model.MeetupActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import retrofit2.Response;

/**
 * Keeps the activities a meetup can be about (AppConfig.activities) and, when the user was waiting
 * for them, opens the activity picker.
 */
public class ActivitiesCallback extends ApiCallback<ListResponseWrapper<MeetupActivity>> {
    private final TabScreenActivity activity;
    private final boolean showPicker;

    public ActivitiesCallback(TabScreenActivity activity, boolean showPicker) {
        this.activity = activity;
        this.showPicker = showPicker;
    }

    @Override
    public void onSuccess(ListResponseWrapper<MeetupActivity> body, Response<ListResponseWrapper<MeetupActivity>> response) {
        // A refused answer, or one without data, leaves any earlier list in place and opens no
        // picker.
        if (!response.isSuccessful() || body == null || body.getData() == null) {
            return;
        }
        AppConfig.activities = body.getData();
        // The picker opens only when there is something to choose and the screen is not closing.
        if (showPicker && !AppConfig.activities.isEmpty() && !activity.isFinishing()) {
            activity.showActivityPicker();
        }
    }
}
