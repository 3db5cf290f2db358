/*
 * Binds each JSON user record of dataSource to a row and reuses recycled rows. Every field is read
 * through text, so missing values show as empty.
 */
package core.app.shared.adapter.items;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;

/**
 * A list of people as the server sends them (JSON user records), one row each: picture, name and
 * what they do or where they are. A tap opens the person's profile. More rows are added to
 * {@link #dataSource} followed by notifyDataSetChanged.
 */
public class ArrayItemsAdapter extends BaseAdapter {
    /**
     * The profile screen is named by its class name and started with setClassName, so this adapter
     * needs no compile-time reference to it.
     */
    private static final String PROFILE_SCREEN = "com.fenroza.app.features.userprofile.UserProfileActivity";

    public final Context context;
    public JsonArray dataSource;

    public ArrayItemsAdapter(Context context, JsonArray dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public JsonObject getItem(int position) {
        return dataSource.get(position).getAsJsonObject();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when records are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_person_row, parent, false);
        final JsonObject person = getItem(position);
        ((TextView) row.findViewById(R.id.person_name)).setText((text(person, "first_name") + " " + text(person, "last_name")).trim());
        // The second line falls back in order: work_designation, then area, then location.
        String detail = text(person, "work_designation");
        if (detail.isEmpty()) detail = text(person, "area");
        if (detail.isEmpty()) detail = text(person, "location");
        TextView detailView = row.findViewById(R.id.person_detail);
        detailView.setText(detail);
        // Visibility is set both ways because a recycled row may still be hidden from an earlier
        // person.
        detailView.setVisibility(detail.isEmpty() ? View.GONE : View.VISIBLE);
        AppUtils.loadProfileImage((CircularImageView) row.findViewById(R.id.person_image), text(person, "profile_picture"));
        // The listener is replaced on each bind, so a recycled row opens the profile of the person
        // it now shows.
        row.setOnClickListener(v -> context.startActivity(new Intent().setClassName(context, PROFILE_SCREEN)
                .putExtra("argUserID", text(person, "id"))));
        return row;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // Missing values, JSON null, objects and arrays all give "". A number such as id 42 gives
        // "42".
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
