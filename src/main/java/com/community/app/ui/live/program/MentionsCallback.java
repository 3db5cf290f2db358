package com.community.app.ui.live.program;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import com.ff21.community.R;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.client.core.input.mention.Mention;
import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * People matching the "@name" in a comment ({"query", "start_index", "mentions": [{id, name}]}):
 * the first rows replace the popup's list, later ones are added; an answer for a query the user
 * has typed past is dropped.
 */
public class MentionsCallback extends ApiCallback<JsonElement> {
    private static final Gson GSON = new Gson();

    public final ProgramDetailActivity activity;

    public MentionsCallback(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.isJsonObject()) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        String current = activity.pendingText == null ? "" : activity.pendingText.toString();
        if (answer.has("query") && !answer.get("query").getAsString().equals(current)) {
            return;
        }
        JsonArray rows = answer.has("mentions") ? answer.getAsJsonArray("mentions")
                : answer.has("data") && answer.get("data").isJsonArray() ? answer.getAsJsonArray("data") : new JsonArray();
        List<Mention> mentions = new ArrayList<>();
        for (JsonElement row : rows) {
            mentions.add(GSON.fromJson(row, Mention.class));
        }
        int start = answer.has("start_index") ? answer.get("start_index").getAsInt() : 0;
        ListPopupWindow popup = activity.emojiconEditText.getPopupWindow();
        ListAdapter shown = popup.getListView() == null ? null : popup.getListView().getAdapter();
        if (start > 0 && shown instanceof ArrayAdapter) {
            ((ArrayAdapter<Mention>) shown).addAll(mentions);
            return;
        }
        if (mentions.isEmpty()) {
            popup.dismiss();
            return;
        }
        popup.setAdapter(new ArrayAdapter<>(activity, R.layout.item_mention, mentions));
        popup.show();
    }
}
