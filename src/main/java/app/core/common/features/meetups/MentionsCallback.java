/*
 * Hands a successful mention lookup's body and response to MentionSuggestions, together with the
 * activity's question text field; only onSuccess is overridden, so failures get ApiCallback's own
 * handling.
 */
package app.core.common.features.meetups;

import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.google.gson.JsonElement;

import app.createpost.ui.MentionSuggestions;
import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * Shows the members found for the mention being typed in the question.
 */
public class MentionsCallback extends ApiCallback<JsonElement> {
    public final AskRecomendationActivity activity;

    public MentionsCallback(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        MentionSuggestions.show(activity.postEditText, body, response);
    }
}
