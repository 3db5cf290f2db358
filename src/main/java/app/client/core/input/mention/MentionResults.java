package app.client.core.input.mention;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import com.ff21.community.R;
import com.fenroza.app.custom.mention.MentionEditText;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the people a mention search found ({"query", "start_index", "mentions": [{id, name}]}) in a
 * field's mention popup: the first rows replace its list, later rows (from scrolling it) are
 * added, none closes it. An answer for a query other than the one being typed is dropped.
 */
public final class MentionResults {
    private static final Gson GSON = new Gson();

    private MentionResults() {
    }

    @SuppressWarnings("unchecked")
    public static void show(Context context, MentionEditText field, JsonObject answer, CharSequence currentQuery) {
        String current = currentQuery == null ? "" : currentQuery.toString();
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
        ListPopupWindow popup = field.getPopupWindow();
        ListAdapter shown = popup.getListView() == null ? null : popup.getListView().getAdapter();
        if (start > 0 && shown instanceof ArrayAdapter) {
            ((ArrayAdapter<Mention>) shown).addAll(mentions);
            return;
        }
        if (mentions.isEmpty()) {
            popup.dismiss();
            return;
        }
        popup.setAdapter(new ArrayAdapter<>(context, R.layout.item_mention, mentions));
        popup.show();
    }
}
