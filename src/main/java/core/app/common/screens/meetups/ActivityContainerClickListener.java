package core.app.common.screens.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;
import com.fenroza.app.network.ServiceManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.meetups.model.ListResponseWrapper;
import app.meetups.model.MeetupActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import retrofit2.Response;

/**
 * A tap on the chosen activity of the meetup form opens the activity picker sheet with the
 * community's activities. The main screen loads them; when the form was opened without it (a
 * share from another app), they are loaded here and fill the open sheet.
 */
public class ActivityContainerClickListener implements View.OnClickListener {
    public final BottomSheetActivityPicker picker;

    public ActivityContainerClickListener(BottomSheetActivityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.behavior == null) {
            picker.setupBehavior();
        }
        if (AppConfig.activities.isEmpty()) {
            ServiceManager.apiService.getActivitiesSerialise().enqueue(new ApiCallback<ListResponseWrapper<MeetupActivity>>() {
                @Override
                public void onSuccess(ListResponseWrapper<MeetupActivity> body, Response<ListResponseWrapper<MeetupActivity>> response) {
                    if (response.isSuccessful() && body != null && body.getData() != null) {
                        AppConfig.activities = body.getData();
                        picker.adapter.activities = AppConfig.activities;
                        picker.adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        picker.adapter.activities = AppConfig.activities;
        picker.adapter.notifyDataSetChanged();
        picker.setVisibility(View.VISIBLE);
        picker.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
