package app.createpost.ui;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * Shows the members found for the mention being typed in the recommendation's text.
 */
public class MentionsCallback extends ApiCallback<JsonElement> {
    public final CreatePostRecoActivity activity;

    public MentionsCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        MentionSuggestions.show(activity.postEditText, body, response);
    }
}
