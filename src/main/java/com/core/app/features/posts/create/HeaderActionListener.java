/*
 * Submits the ticket from the header. After canSubmit passes, it reads the chosen type, disables
 * the tapped view and sends createComplaint. A successful reply sets RESULT_OK and finishes the
 * screen; any other outcome re-enables the view so the user can try again.
 */
package com.core.app.features.posts.create;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreateComplaintsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The header's action: raises the ticket the screen holds (its text, category and sub-category,
 * type, emergency flag, uploaded files and photo) and closes the screen with RESULT_OK once the
 * server has it. Nothing is sent while the draft cannot be submitted.
 */
public class HeaderActionListener implements View.OnClickListener {
    public final CreateComplaintsActivity activity;

    public HeaderActionListener(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        if (!activity.canSubmit()) {
            return;
        }
        String type = "";
        // With no radio button checked the id is -1, findViewById returns null and the type stays
        // "".
        RadioButton checked = activity.findViewById(activity.complaintTypeParent.getCheckedRadioButtonId());
        // The tag must be a Pair whose first element is the type to send; any other tag also
        // leaves "".
        if (checked != null && checked.getTag() instanceof Pair) {
            type = String.valueOf(((Pair<String, String>) checked.getTag()).first);
        }
        // Disabled so a second tap cannot send the same ticket while this request is in flight.
        view.setEnabled(false);
        // The text is trimmed before sending, and the media list is sent in its toString form.
        ServiceManager.api.createComplaint(activity.postEditText.getText().toString().trim(), activity.selectedTopicIds,
                activity.selectedTopicId, type, activity.emergencySwitch.isChecked(), activity.mediaItems.toString(),
                activity.argPostImage)
                .enqueue(new ApiCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement body, Response<JsonElement> response) {
                        view.setEnabled(true);
                        // A reply the server marks as failed shows a toast and keeps the screen
                        // open.
                        if (!ServiceManager.isSuccessful(body, response)) {
                            Toast.makeText(activity, R.string.error_occured, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        view.setEnabled(true);
                        super.onFailure(call, t);
                    }
                });
    }
}
