/*
 * Fills a mention field's popup from one page of member search results. show checks the answer and
 * reads the request's page query parameter to tell a later page from a first one. For a later page
 * it merges with the adapter already shown. It then sets a new MentionAdapter holding both the
 * parsed Mention objects and the raw JSON members. The adapter looks up each row's picture in that
 * raw JSON by aligning it to the end of the item list.
 */
package app.createpost.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.ff21.community.R;
import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.client.core.input.mention.Mention;
import app.prefs.AppUtils;
import retrofit2.Response;

/**
 * Puts the members of a getMentions answer ("data": [{id, name, profile_picture}]) into a mention
 * field's popup: a first page replaces the list, a later page (page above 1) adds to it. An empty
 * first page closes the popup.
 */
public final class MentionSuggestions {

    private MentionSuggestions() {
    }

    public static void show(MentionEditText editText, JsonElement body, Response<JsonElement> response) {
        // A field without a window token is not attached to a window, and showing a popup then
        // would fail, so the answer is dropped.
        if (!ServiceManager.isSuccessful(body, response) || !body.isJsonObject() || editText.getWindowToken() == null) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        // A missing "data" field is treated as an empty page.
        JsonArray data = answer.has("data") ? answer.getAsJsonArray("data") : new JsonArray();
        String page = response.raw().request().url().queryParameter("page");
        // The page is read from the URL of the request actually sent. A missing parameter, "0" or
        // "1" all count as a first page; for example, page=3 appends.
        boolean morePage = page != null && !page.equals("1") && !page.equals("0");
        Gson gson = new Gson();
        List<Mention> mentions = new ArrayList<>();
        ListPopupWindow popup = editText.getPopupWindow();
        ListAdapter shown = popup.getListView() == null ? null : popup.getListView().getAdapter();
        JsonArray pictures = new JsonArray();
        // Appending only works while the popup shows a MentionAdapter. Otherwise a later page
        // starts a new list.
        if (morePage && shown instanceof MentionAdapter) {
            mentions.addAll(((MentionAdapter) shown).items);
            pictures.addAll(((MentionAdapter) shown).pictures);
        }
        // Raw members are added in the same order as their Mention objects, so entry i of pictures
        // belongs to item i.
        pictures.addAll(data);
        for (JsonElement item : data) {
            mentions.add(gson.fromJson(item, Mention.class));
        }
        // Only an empty merged list closes the popup. An empty later page keeps the earlier rows.
        if (mentions.isEmpty()) {
            popup.dismiss();
            return;
        }
        MentionAdapter adapter = new MentionAdapter(editText.getContext(), mentions, pictures);
        popup.setAdapter(adapter);
        popup.show();
    }

    /** The popup's rows: each member's picture and name. */
    static final class MentionAdapter extends ArrayAdapter<Mention> {
        final List<Mention> items;
        private final JsonArray pictures;

        MentionAdapter(Context context, List<Mention> items, JsonArray page) {
            super(context, R.layout.item_mention, items);
            this.items = items;
            this.pictures = page;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_mention, parent, false);
            ((TextView) row.findViewById(R.id.mention_name)).setText(String.valueOf(getItem(position)));
            ImageView picture = row.findViewById(R.id.mention_picture);
            // show fills items and pictures to the same length, so the offset is zero; for
            // example, 5 items and 5 pictures give pageIndex equal to position. The range check
            // leaves the picture blank if the lengths ever differ.
            int pageIndex = position - (items.size() - pictures.size());
            if (pageIndex >= 0 && pageIndex < pictures.size()
                    && pictures.get(pageIndex).getAsJsonObject().has("profile_picture")) {
                AppUtils.loadImageDefault(picture, pictures.get(pageIndex).getAsJsonObject().get("profile_picture").getAsString());
            } else {
                // Clears the image so a recycled row does not keep another member's picture.
                picture.setImageDrawable(null);
            }
            return row;
        }
    }
}
