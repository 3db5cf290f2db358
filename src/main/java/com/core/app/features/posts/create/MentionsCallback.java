package com.core.app.features.posts.create;

import android.text.Editable;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.client.core.input.mention.Mention;
import app.network.interceptor.ApiCallback;
import helpers.BundleUtils;
import retrofit2.Response;

/**
 * The users matching a mention: the first page (offset 0) replaces the description field's mention
 * list, later pages are added to it; the list shows while it has users.
 */
public class MentionsCallback extends ApiCallback<JsonElement> {
    public final CreateComplaintsActivity activity;

    public MentionsCallback(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            return;
        }
        ListPopupWindow popup = activity.postEditText.getPopupWindow();
        if (!typingMention()) {
            // The mention was finished (or the text changed) while the list was on its way.
            popup.dismiss();
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        int offset = answer.has("offset") ? answer.get("offset").getAsInt() : 0;
        ListAdapter current = popup.getListView() != null ? popup.getListView().getAdapter() : null;
        ArrayAdapter<Mention> adapter = offset > 0 && current instanceof ArrayAdapter ? (ArrayAdapter<Mention>) current : null;
        if (adapter == null) {
            adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        }
        for (JsonElement user : answer.getAsJsonArray("users")) {
            adapter.add(BundleUtils.getGson().fromJson(user, Mention.class));
        }
        if (adapter.isEmpty()) {
            popup.dismiss();
            return;
        }
        if (offset == 0 || current != adapter) {
            popup.setAdapter(adapter);
        }
        popup.show();
    }

    /** Whether an "@word" still ends at the cursor of the description field. */
    private boolean typingMention() {
        Editable text = activity.postEditText.getText();
        int i = activity.postEditText.getSelectionEnd() - 1;
        while (i >= 0 && text.charAt(i) != '@' && !Character.isWhitespace(text.charAt(i))) {
            i--;
        }
        return i >= 0 && text.charAt(i) == '@';
    }
}
