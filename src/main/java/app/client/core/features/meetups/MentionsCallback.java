package app.client.core.features.meetups;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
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
 * Members matching the "@name" being typed ({"query", "start_index", "mentions": [{id, name}]}).
 * The first rows replace the popup's list, later ones (from scrolling it) are added; an answer for
 * a query the user has typed past is dropped.
 */
public class MentionsCallback extends ApiCallback<JsonElement> {
    private static final Gson GSON = new Gson();

    public final LiveMeetupActivity activity;

    public MentionsCallback(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.isJsonObject()) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        String query = answer.has("query") ? answer.get("query").getAsString() : String.valueOf(activity.mentionText);
        if (!query.contentEquals(activity.mentionText)) {
            return;
        }
        JsonArray rows = answer.has("mentions") ? answer.getAsJsonArray("mentions")
                : answer.has("data") && answer.get("data").isJsonArray() ? answer.getAsJsonArray("data") : new JsonArray();
        List<Mention> mentions = new ArrayList<>();
        for (JsonElement row : rows) {
            mentions.add(GSON.fromJson(row, Mention.class));
        }
        int start = answer.has("start_index") ? answer.get("start_index").getAsInt() : 0;
        ListPopupWindow popup = activity.chatEditText.getPopupWindow();
        ListAdapter current = popup.getListView() == null ? null : popup.getListView().getAdapter();
        if (start > 0 && current instanceof ArrayAdapter) {
            ((ArrayAdapter<Mention>) current).addAll(mentions);
            return;
        }
        if (mentions.isEmpty()) {
            popup.dismiss();
            return;
        }
        popup.setAdapter(new ArrayAdapter<>(activity, R.layout.item_mention, mentions));
        activity.chatEditText.setMaxMentionsDisplayInList(4);
        popup.show();
    }
}
