package com.fenroza.app.custom.mention;

import android.content.Context;
import android.text.Editable;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import app.client.core.input.mention.Mention;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import helpers.BundleUtils;

/**
 * Puts a page of users matching a mention ("users", "offset") in a field's mention list: the first
 * page (offset 0) replaces the list, later pages are added to it; the list shows while it has
 * users and while an "@word" still ends at the cursor.
 */
public final class MentionSuggestions {
    private MentionSuggestions() {
    }

    @SuppressWarnings("unchecked")
    public static void show(Context context, MentionEditText field, JsonElement body) {
        ListPopupWindow popup = field.getPopupWindow();
        if (!typingMention(field)) {
            // The mention was finished (or the text changed) while the list was on its way.
            popup.dismiss();
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        int offset = answer.has("offset") ? answer.get("offset").getAsInt() : 0;
        ListAdapter current = popup.getListView() != null ? popup.getListView().getAdapter() : null;
        ArrayAdapter<Mention> adapter = offset > 0 && current instanceof ArrayAdapter ? (ArrayAdapter<Mention>) current : null;
        if (adapter == null) {
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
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

    /** Whether an "@word" still ends at the cursor of the field. */
    static boolean typingMention(MentionEditText field) {
        Editable text = field.getText();
        int i = field.getSelectionEnd() - 1;
        while (i >= 0 && text.charAt(i) != '@' && !Character.isWhitespace(text.charAt(i))) {
            i--;
        }
        return i >= 0 && text.charAt(i) == '@';
    }
}
