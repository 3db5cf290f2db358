/*
 * Backs the place's ListView with one JsonArray of conversation objects. addAll appends pages from
 * PlaceConversationsCallback, and addFirst puts a just-sent message on top. Both notify the list.
 * hasMore and loading are written by the callbacks and read by PlaceScrollListener to decide when
 * to fetch the next page.
 */
package app.core.base.place.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;

/**
 * The place's conversation, newest first: who wrote, what and when.
 */
public class PlaceFeedAdapter extends BaseAdapter {
    public final BusinessPlaceActivity activity;
    /**
     * Final: the array is changed in place, never replaced, so the list and any holder see the
     * same instance.
     */
    public final JsonArray conversations = new JsonArray();
    /** More pages are to be had. */
    public boolean hasMore = true;
    /** A page is on its way. */
    public boolean loading = true;

    public PlaceFeedAdapter(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends the items in the order they come, then redraws.
     */
    public void addAll(JsonArray items) {
        conversations.addAll(items);
        notifyDataSetChanged();
    }

    /** A message the user just wrote goes on top. */
    public void addFirst(JsonObject conversation) {
        // JsonArray has no insert-at-index. So the rows are deep-copied, the array is emptied, the
        // new row is added, and the copies are re-added: [a, b] plus c gives [c, a, b]. The cost
        // grows with the number of rows.
        JsonArray copy = conversations.deepCopy();
        while (conversations.size() > 0) {
            conversations.remove(0);
        }
        conversations.add(conversation);
        conversations.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public JsonObject getItem(int position) {
        return conversations.get(position).getAsJsonObject();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so each addFirst shifts every existing row's id by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and all of its fields are set again below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_place_conversation, parent, false);
        JsonObject conversation = getItem(position);
        // A missing or non-object "user" becomes an empty object, so the name shows "" and the
        // picture gets "".
        JsonObject user = conversation.has("user") && conversation.get("user").isJsonObject() ? conversation.getAsJsonObject("user") : new JsonObject();
        ((TextView) row.findViewById(R.id.conversation_user)).setText((text(user, "first_name") + " " + text(user, "last_name")).trim());
        ((TextView) row.findViewById(R.id.conversation_text)).setText(text(conversation, "text"));
        ((TextView) row.findViewById(R.id.conversation_time)).setText(AppUtils.formatShortTimeAgo(text(conversation, "timestamp")));
        // The profile picture comes from user.profile_picture.
        AppUtils.loadProfileImage((CircularImageView) row.findViewById(R.id.conversation_user_image), text(user, "profile_picture"));
        return row;
    }

    /**
     * Gives "" for a missing key, a JSON null, an array or an object. Numbers and booleans give
     * their string form, for example {"timestamp":123} gives "123".
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
