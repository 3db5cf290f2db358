/*
 * Handles the answer to a checkout request for a BusinessPlaceActivity. Each outcome first hides
 * the progress and clears checkoutDialogShowing. Only an answer accepted by
 * ServiceManager.isSuccessful clears the stored check-in and finishes the activity. A rejected
 * answer or a failed call shows checkout_failed.
 */
package app.core.base.place.checkin;

import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The user has checked out of the place: the check-in is forgotten and the screen closes. A
 * failed checkout keeps the user there and says so.
 */
public class CheckOutCallback extends ApiCallback<JsonElement> {
    public final BusinessPlaceActivity activity;

    public CheckOutCallback(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // These resets come before the branch, so the screen is usable again whichever way the
        // answer goes.
        activity.setProgressVisible(false);
        activity.checkoutDialogShowing = false;
        if (ServiceManager.isSuccessful(body, response)) {
            // commit() writes synchronously, so KEY_IS_CHECKED_IN is false and
            // KEY_CHECKIN_PLACE_ID is gone before the screen finishes.
            UserPrefs.editor.putBoolean("KEY_IS_CHECKED_IN", false).remove("KEY_CHECKIN_PLACE_ID").commit();
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.checkout_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The base callback's failure handling runs first, then the same resets as a reply.
        super.onFailure(call, t);
        activity.setProgressVisible(false);
        activity.checkoutDialogShowing = false;
        Toast.makeText(activity, R.string.checkout_failed, Toast.LENGTH_SHORT).show();
    }
}
