package app.createpost.ui;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * Shows the members found for the mention being typed in the admin post's text.
 */
public class MentionListCallback extends ApiCallback<JsonElement> {
    public final CreateAdminPostActivity activity;

    public MentionListCallback(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        MentionSuggestions.show(activity.postEditText, body, response);
    }
}
