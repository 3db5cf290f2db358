/*
 * Receives a mention lookup reply and passes the raw body to MentionSuggestions.show for the
 * comment field. It does this only when ServiceManager.isSuccessful accepts the reply. A refused
 * reply causes no change here.
 */
package common.app.base.features.complaints.listeners;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.custom.mention.MentionSuggestions;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/** The users matching the mention being typed: they fill the complaint comment field's mention list. */
public class MentionsCallback extends ApiCallback<JsonElement> {
    public final ComplaintDetailActivity activity;

    public MentionsCallback(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Both the HTTP response and the body are checked before the suggestions are touched.
        if (ServiceManager.isSuccessful(body, response)) {
            MentionSuggestions.show(activity, activity.commentEditText, body);
        }
    }
}
