/*
 * Inflates the header layout into this vertical LinearLayout and keeps its four child views in
 * final fields. bind then fills them from a place's JSON object. Nothing from an earlier bind is
 * kept, so the same view can be bound again for each new place.
 */
package app.core.base.place.checkin.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;

/**
 * The top of a place's feed: its picture, name, address and how many people are checked in.
 */
public class PlaceHeaderView extends LinearLayout {
    public final ImageView imageView;
    public final TextView nameView;
    public final TextView addressView;
    public final TextView countView;

    public PlaceHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_place_header, this, true);
        imageView = findViewById(R.id.place_header_image);
        nameView = findViewById(R.id.place_header_name);
        addressView = findViewById(R.id.place_header_address);
        countView = findViewById(R.id.place_header_count);
    }

    public void bind(JsonObject place) {
        nameView.setText(text(place, "name"));
        addressView.setText(text(place, "address"));
        // A missing num_checked_in counts as 0, so the plural string still resolves. The count is
        // passed twice: once to pick the plural form and once as the format argument.
        int count = place.has("num_checked_in") ? place.get("num_checked_in").getAsInt() : 0;
        countView.setText(getResources().getQuantityString(R.plurals.place_people_checked_in, count, count));
        AppUtils.loadImageDefault(imageView, text(place, "image"));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // Returns "" for a missing key, JSON null, or an object or array, so setText never
        // receives null. A JSON number such as 12 comes back as "12".
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
