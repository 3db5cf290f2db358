/*
 * Completes the onboarding's Done. A successful answer saves the entered first and last name, the
 * gender and the number of picked interests in UserPrefs, makes the answer's data object the
 * current user through AppConfig and moves the activity on. A refused answer or a failed call
 * shows the profile-update-failed toast and leaves the form as it is.
 */
package app.core.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.SinglePageOnBoardingActivity;
import com.fenroza.app.network.ServiceManager;
import com.ff21.community.R;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to Done on the single-page onboarding. Saved details are kept locally and onboarding
 * moves on; a refused update leaves the form open with a message.
 */
public final class ProfileUpdateCallback extends ApiCallback<JsonElement> {
    public final SinglePageOnBoardingActivity activity;

    public ProfileUpdateCallback(SinglePageOnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Hiding the loader before the check means neither outcome leaves it showing; onFailure
        // hides it too.
        activity.fenrozaLoaderView.setVisibility(View.GONE);
        if (!ServiceManager.isSuccessful(body, response)) {
            FenrozaApp.showShortToast(activity, R.string.profile_update_failed);
            return;
        }
        UserPrefs.editor.putString("first_name", activity.firstName.trim());
        UserPrefs.editor.putString("last_name", activity.userLastName.getText().toString().trim());
        UserPrefs.editor.putString("gender", activity.gender);
        // Only the count of selectedInterests is kept locally, not the ids themselves.
        UserPrefs.editor.putInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", activity.selectedInterests.size());
        UserPrefs.editor.commit();
        AppConfig.setCurrentUser(body.getAsJsonObject().getAsJsonObject("data"));
        // Moving on comes last, after the prefs commit and the current user is set.
        activity.moveToNextStep();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.fenrozaLoaderView.setVisibility(View.GONE);
        FenrozaApp.showShortToast(activity, R.string.profile_update_failed);
    }
}
