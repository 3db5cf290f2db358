/*
 * Passes a successful mention-search reply, whole, to MentionSuggestions for the description
 * field; a failed reply leaves the list as it was.
 */
package com.core.app.features.posts.create;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.custom.mention.MentionSuggestions;
import com.fenroza.app.features.posts.create.CreateComplaintsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/** The users matching the mention being typed: they fill the ticket description field's mention list. */
public class MentionsCallback extends ApiCallback<JsonElement> {
    public final CreateComplaintsActivity activity;

    public MentionsCallback(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // No object check or comparison with the typed query is made here; the body goes on as
        // received.
        if (ServiceManager.isSuccessful(body, response)) {
            MentionSuggestions.show(activity, activity.postEditText, body);
        }
    }
}
