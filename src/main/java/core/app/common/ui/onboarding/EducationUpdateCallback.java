package core.app.common.ui.onboarding;

import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.onboarding.CollectCollegeRelationActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The server's answer to the saved college relation: the step's loader stops; when the server
 * did not take it, the user is told (the choice stays stored on the device).
 */
public class EducationUpdateCallback extends ApiCallback<JsonElement> {
    private final CollectCollegeRelationActivity activity;

    public EducationUpdateCallback(CollectCollegeRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        activity.setLoading(false);
        if (!ServiceManager.isSuccessful(body, response)) {
            Toast.makeText(activity.getApplicationContext(), R.string.college_relation_not_saved, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.setLoading(false);
        Toast.makeText(activity.getApplicationContext(), R.string.college_relation_not_saved, Toast.LENGTH_SHORT).show();
    }
}
