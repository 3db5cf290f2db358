/*
 * Adapter listing college search results straight from a Gson JsonArray: the position serves as
 * the item id, rows reuse convertView when given, and each row's text view shows the name followed
 * by ", city" when a city is present.
 */
package app.main.core.features.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ff21.community.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The college search results: each row shows a college's name and, when known, its city. */
public class CollegeAdapter extends BaseAdapter {
    private final Context context;
    /** The results shown; a new search replaces it, a further page is appended to it. */
    public JsonArray data;

    public CollegeAdapter(Context context, JsonArray data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, parent, false);
        JsonObject college = data.get(position).getAsJsonObject();
        String text = college.get("name").getAsString();
        // A city that is absent, JSON null or empty leaves just the name: name "North College"
        // with city "" shows "North College", while city "Leeds" gives "North College, Leeds".
        if (college.has("city") && !college.get("city").isJsonNull()
                && !college.get("city").getAsString().isEmpty()) {
            text += ", " + college.get("city").getAsString();
        }
        ((TextView) row.findViewById(R.id.text)).setText(text);
        return row;
    }
}
