/*
 * Builds the admin stats panel from the server's answer for the chosen duration. Each key in KEYS
 * that appears under data becomes a StatusItem holding the key, its count and, when present, its
 * users text. Keys missing from data are skipped. The panel's container is then cleared and one
 * row is added per item, with the first and last rows flagged.
 */
package main.client.app.features.admin.actions;

import android.widget.Toast;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.admincontrol.fragments.AdminStatusFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Shows the community stats the server counted ("data": {key: {count, users}}) as one row each,
 * in a fixed order; a stat without "users" gets a single-line row.
 */
public class StatusCallback extends ApiCallback<JsonElement> {
    /**
     * The order of this array is the display order, whatever order the server sends the keys in.
     */
    static final String[] KEYS = {"num_posts", "num_comments", "num_likes", "num_messages", "num_meetups", "active_users", "new_signups"};

    private final AdminStatusFragment fragment;

    public StatusCallback(AdminStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!fragment.isAdded()) return;
        if (!ServiceManager.isSuccessful(body, response)) {
            Toast.makeText(fragment.getContext(), "Could not load the stats", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject data = body.getAsJsonObject().getAsJsonObject("data");
        List<AdminStatusFragment.StatusItem> items = new ArrayList<>();
        for (String key : KEYS) {
            // For example, if data holds only new_signups and num_posts, two rows are drawn, with
            // num_posts first.
            if (!data.has(key)) continue;
            JsonObject stat = data.getAsJsonObject(key);
            String users = stat.has("users") ? stat.get("users").getAsString() : null;
            items.add(fragment.new StatusItem(key, stat.get("count").getAsString(), users));
        }
        // Clearing before adding keeps rows from a previous duration from piling up under the new
        // ones.
        fragment.statusContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // The two flags mark the first and last rows; with a single item, both are true.
            AdminStatusFragment.StatusDeligate row = fragment.new StatusDeligate(items.get(i), i == 0, i == items.size() - 1);
            fragment.statusContainer.addView(row.itemView);
        }
    }
}
