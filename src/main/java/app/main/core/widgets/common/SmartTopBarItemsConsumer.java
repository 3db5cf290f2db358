/*
 * Turns one response into SmartTopBarItems, one per "users" entry, and hands the whole list to the
 * bar in a single setItems call.
 */
package app.main.core.widgets.common;

import app.main.core.model.SmartTopBarItem;

import com.fenroza.app.custom.widgets.SmartTopBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.Response;

/**
 * Shows a page of recently active members ("users": id, first_name, profile_picture) in the smart
 * bar. Answers that failed, such as a page the cache lacks, are skipped.
 */
public class SmartTopBarItemsConsumer implements Consumer<Response<JsonElement>> {
    private final SmartTopBar smartTopBar;

    public SmartTopBarItemsConsumer(SmartTopBar smartTopBar) {
        this.smartTopBar = smartTopBar;
    }

    @Override
    public void accept(Response<JsonElement> response) {
        JsonElement body = response.body();
        // A failed status, a null or non-object body, or no "users" key skips the response and
        // leaves the bar as it was.
        if (!response.isSuccessful() || body == null || !body.isJsonObject() || !body.getAsJsonObject().has("users")) {
            return;
        }
        List<SmartTopBarItem> items = new ArrayList<>();
        for (JsonElement element : body.getAsJsonObject().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            // A missing "first_name" becomes "", and a missing or JSON-null "profile_picture"
            // becomes null; for example {"id":7} yields the item ("7", "", null).
            items.add(new SmartTopBarItem(user.get("id").getAsString(),
                    user.has("first_name") ? user.get("first_name").getAsString() : "",
                    user.has("profile_picture") && !user.get("profile_picture").isJsonNull() ? user.get("profile_picture").getAsString() : null));
        }
        smartTopBar.setItems(items);
    }
}
