package app.createpost.ui;

import com.google.gson.JsonObject;

/**
 * A topic a post is filed under, as TopicSubSelectionLayout lists it: its id, name and the
 * server's record.
 */
public class TopicItem {
    public final String id;
    public final String name;
    public final JsonObject json;

    public TopicItem(JsonObject json) {
        this.json = json;
        this.id = json.has("id") ? json.get("id").getAsString() : "";
        this.name = json.has("name") ? json.get("name").getAsString() : "";
    }
}
