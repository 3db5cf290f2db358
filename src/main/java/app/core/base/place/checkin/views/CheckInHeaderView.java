/*
 * Shows whether the user is checked in at a place and lets them check in. bind reads
 * "is_checked_in" and shows either the checked-in status or the check-in button. checkIn sends
 * ServiceManager.api.checkIn with the place id, and on an accepted answer binds the returned place
 * and then tells the optional OnNewCheckInListener. While the request is pending the button is
 * disabled, and it is re-enabled in every outcome.
 */
package app.core.base.place.checkin.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The check-in bar of a place's feed: "Check in here" for someone who is not, which checks the
 * user in and tells the {@link OnNewCheckInListener}; otherwise it says the user is checked in.
 */
public class CheckInHeaderView extends LinearLayout {

    /** Told the place's record after the user checked in. */
    public interface OnNewCheckInListener {
        /**
         * Gets the "place" object from the check-in answer, after the header has already been
         * rebound with it.
         */
        void onNewCheckIn(JsonObject place);
    }

    /**
     * The id sent with the check-in request.
     */
    public final String placeId;
    public final String placeType;
    public final TextView statusView;
    public final TextView checkInButton;
    /**
     * Optional; while it is null a check-in tells no one.
     */
    private OnNewCheckInListener listener;

    public CheckInHeaderView(Context context, String placeId, String placeType) {
        super(context);
        this.placeId = placeId;
        this.placeType = placeType;
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.view_check_in_header, this, true);
        statusView = findViewById(R.id.check_in_status);
        checkInButton = findViewById(R.id.check_in_button);
        // The button only starts checkIn; all follow-up happens in its callback.
        checkInButton.setOnClickListener(v -> checkIn());
    }

    public void setOnNewCheckInListener(OnNewCheckInListener listener) {
        this.listener = listener;
    }

    /** Shows whether the user is checked in at the place. */
    public void bind(JsonObject place) {
        // A missing key counts as not checked in, the same test PlaceDetailsCallback uses for the
        // checkout button.
        boolean checkedIn = place.has("is_checked_in") && place.get("is_checked_in").getAsBoolean();
        statusView.setText(checkedIn ? R.string.place_checked_in : R.string.place_not_checked_in);
        checkInButton.setVisibility(checkedIn ? GONE : VISIBLE);
    }

    public void checkIn() {
        // Disabled so a second tap cannot send another check-in while one is pending.
        checkInButton.setEnabled(false);
        ServiceManager.api.checkIn(placeId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                checkInButton.setEnabled(true);
                if (ServiceManager.isSuccessful(body, response)) {
                    // For an accepted answer the body must hold a "place" object, which both bind
                    // and the listener use.
                    JsonObject place = body.getAsJsonObject().getAsJsonObject("place");
                    // This view is rebound before the listener runs, so the button is already
                    // hidden when NewCheckInListener stores the check-in.
                    bind(place);
                    if (listener != null) {
                        listener.onNewCheckIn(place);
                    }
                } else {
                    // A rejected answer leaves the view as it was, with the button enabled again.
                    Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Re-enabled first, then the base callback's failure handling.
                checkInButton.setEnabled(true);
                super.onFailure(call, t);
            }
        });
    }
}
