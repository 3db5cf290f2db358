/*
 * Appends the "data" array of the onboarding polls answer to the activity's question adapter and
 * redraws it. A rejected answer, a body without "data" or a transport failure shows the same toast
 * and leaves the list as it was.
 */
package app.shared.core.features.onboarding;

import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/** The onboarding polls from the server fill the question list. */
public class OnboardingPollsCallback extends ApiCallback<JsonElement> {
    private final OnBoardingQuestionsActivity activity;

    public OnboardingPollsCallback(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // The short-circuit reads the body as an object only after ServiceManager has accepted the
        // answer.
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            Toast.makeText(activity, R.string.onboarding_polls_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // addAll appends, so a second successful answer would add its polls after those already
        // shown.
        activity.questionAdapter.items.addAll(body.getAsJsonObject().getAsJsonArray("data"));
        activity.questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The base class's failure handling runs before the toast.
        super.onFailure(call, t);
        Toast.makeText(activity, R.string.onboarding_polls_failed, Toast.LENGTH_SHORT).show();
    }
}
