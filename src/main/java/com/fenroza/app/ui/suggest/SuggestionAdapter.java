/*
 * Backs a list view directly with a JsonArray: the count and items come from the array, ids are
 * positions, and a row is reused whenever the list offers one.
 */
package com.fenroza.app.ui.suggest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ff21.community.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A list of place suggestions, each row the suggestion's "description".
 */
public class SuggestionAdapter extends BaseAdapter {
    public final Context context;
    public final JsonArray suggestions;

    public SuggestionAdapter(Context context, JsonArray suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public JsonObject getItem(int position) {
        // Each element must be a JSON object, or this call throws.
        return suggestions.get(position).getAsJsonObject();
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id changes whenever the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views and only its text is replaced. Each suggestion needs a
        // non-null "description", or getAsString throws.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cardview_location_picker_autosuggest, parent, false);
        ((TextView) row.findViewById(R.id.textview_autosuggest_location)).setText(getItem(position).get("description").getAsString());
        return row;
    }
}
