package core.app.base.features.groupsearch;

import com.fenroza.app.features.search.GroupSearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Narrows the loaded suggestions to the groups whose title or description holds the typed words;
 * the fill-your-profile cards stay only while nothing is typed. An empty query shows everything
 * loaded again.
 */
public class GroupSearchListener implements GroupSearchActivity.SearchListener {
    public final GroupSearchActivity activity;
    /** Everything loaded, as the server sent it; the adapter shows the part that matches. */
    private JsonArray allItems;

    public GroupSearchListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    public void onSearch(String query) {
        if (allItems == null || allItems.size() < activity.groupsAdapter.items.size()) {
            allItems = activity.groupsAdapter.items.deepCopy();
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        JsonArray shown = new JsonArray();
        for (JsonElement item : allItems) {
            if (needle.isEmpty() || matches(item.getAsJsonObject(), needle)) {
                shown.add(item);
            }
        }
        activity.groupsAdapter.items = shown;
        activity.groupsAdapter.notifyDataSetChanged();
        activity.imageViewClearSearch.setVisibility(needle.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        GroupSearchActivity.showNoResults(activity, shown.size() == 0);
        if (needle.isEmpty()) {
            allItems = null;
        }
    }

    private static boolean matches(JsonObject item, String needle) {
        if (!item.has("group") || !item.get("group").isJsonObject()) {
            return false;
        }
        JsonObject group = item.getAsJsonObject("group");
        String text = (value(group, "title") + " " + value(group, "text")).toLowerCase(Locale.ROOT);
        return text.contains(needle);
    }

    private static String value(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : "";
    }
}
