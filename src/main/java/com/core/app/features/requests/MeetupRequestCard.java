/*
 * Builds a list row for one user's meetup request from an inflated layout and shows the request
 * status held in the bound JSON. Accept and decline call the approve or reject endpoint for the
 * meetup id set on the card, so setMeetupId must come before a button is pressed. The bound
 * JsonObject is shared state: a successful answer writes the new status into it. The row redraws
 * from that object only if the card still holds the same object.
 */
package com.core.app.features.requests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * One user in a meetup host's requests list: picture, name and where the request stands. A pending
 * request has accept and decline buttons; the server's answer updates the row.
 */
public class MeetupRequestCard extends LinearLayout {

    /** The requests screen, as the cards know it. */
    public interface MeetupCardCallbacks {
    }

    public MeetupCardCallbacks callbacks;
    public String meetupId;
    /**
     * The JSON the row was last bound to; answer compares it by identity to tell whether the card
     * was rebound while a request was running.
     */
    public JsonObject user;
    public final CircularImageView pictureView;
    public final TextView nameView;
    public final TextView statusView;
    public final View acceptButton;
    public final View declineButton;

    public MeetupRequestCard(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_meetup_request, this);
        pictureView = findViewById(R.id.request_user_picture);
        nameView = findViewById(R.id.request_user_name);
        statusView = findViewById(R.id.request_status);
        acceptButton = findViewById(R.id.request_accept);
        declineButton = findViewById(R.id.request_decline);
        acceptButton.setOnClickListener(v -> answer(true));
        declineButton.setOnClickListener(v -> answer(false));
    }

    public void setCallBacks(MeetupCardCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setMeetupId(String meetupId) {
        this.meetupId = meetupId;
    }

    public void bind(JsonObject user) {
        this.user = user;
        User person = new User(user);
        nameView.setText(person.getName());
        AppUtils.loadImageDefault(pictureView, person.profilePicture);
        // bind needs a meetup_request_status member; when it is missing, get returns null and this
        // call throws.
        showStatus(user.get("meetup_request_status").getAsString());
    }

    private void showStatus(String status) {
        boolean pending = "REQUESTED".equals(status);
        acceptButton.setVisibility(pending ? VISIBLE : GONE);
        declineButton.setVisibility(pending ? VISIBLE : GONE);
        // Re-enabling here undoes the disabling done in answer, once a result or a failure has
        // been shown.
        acceptButton.setEnabled(true);
        declineButton.setEnabled(true);
        switch (status) {
            case "APPROVED":
                statusView.setText(R.string.request_status_accepted);
                break;
            case "REJECT":
                statusView.setText(R.string.request_status_declined);
                break;
            case "REQUESTED":
                statusView.setText(R.string.request_status_pending);
                break;
            // Any status other than APPROVED, REJECT or REQUESTED falls back to the
            // request_status_left text.
            default:
                statusView.setText(R.string.request_status_left);
                break;
        }
    }

    /** Accepts or declines the bound user's request; the row follows the server's answer. */
    private void answer(boolean accept) {
        // The user object is captured so the answer updates the request it was sent for, even if
        // the card is rebound to another user meanwhile.
        final JsonObject answered = user;
        String userId = answered.get("id").getAsString();
        // Both buttons are disabled so that a second tap cannot send another request while this
        // one runs.
        acceptButton.setEnabled(false);
        declineButton.setEnabled(false);
        Call<JsonElement> call = accept ? ServiceManager.apiService.approveMeetupRequest(meetupId, userId)
                : ServiceManager.apiService.rejectMeetupRequest(meetupId, userId);
        call.enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    // The new status goes into the shared JSON, so a later bind of the same object
                    // shows it too.
                    answered.addProperty("meetup_request_status", accept ? "APPROVED" : "REJECT");
                } else if (body != null && body.isJsonObject() && body.getAsJsonObject().has("message")) {
                    FenrozaApp.showShortToast(getContext(), body.getAsJsonObject().get("message").getAsString());
                }
                // The row is redrawn only while it still shows this user. After an unsuccessful
                // answer the old status is redrawn and the buttons come back.
                if (answered == user) {
                    showStatus(answered.get("meetup_request_status").getAsString());
                }
            }

            @Override
            public void onFailure(Call<JsonElement> failedCall, Throwable t) {
                super.onFailure(failedCall, t);
                if (answered == user) {
                    showStatus(answered.get("meetup_request_status").getAsString());
                }
            }
        });
    }
}
