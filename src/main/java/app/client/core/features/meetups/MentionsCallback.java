package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.client.core.input.mention.MentionResults;
import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * Members matching the "@name" being typed go in the chat input's mention popup, at most four
 * rows tall; an answer for a query the user has typed past is dropped.
 */
public class MentionsCallback extends ApiCallback<JsonElement> {
    public final LiveMeetupActivity activity;

    public MentionsCallback(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response) && body.isJsonObject()) {
            activity.chatEditText.setMaxMentionsDisplayInList(4);
            MentionResults.show(activity, activity.chatEditText, body.getAsJsonObject(), activity.mentionText);
        }
    }
}
