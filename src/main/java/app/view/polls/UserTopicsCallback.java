/*
 * Fills the filter popup from the server's list of followed topics. Each chip's checked state and
 * each tap read and change the activity's selectedTopics, the same list that Close restores and
 * Done applies.
 */
package app.view.polls;

import android.view.LayoutInflater;
import android.widget.CheckedTextView;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.features.polls.PollsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * The topics the user follows fill the filter popup, one checkable chip each, checked when the
 * polls are filtered by it; tapping a chip adds or drops the topic and updates the done icon.
 */
public class UserTopicsCallback extends ApiCallback<JsonElement> {
    public final PollsActivity activity;

    public UserTopicsCallback(PollsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Nothing is drawn for a failed answer, when the popup's list is null, or when the answer
        // has no "data"; any chips already shown then stay.
        if (!ServiceManager.isSuccessful(body, response) || activity.filterScrollList == null
                || !body.getAsJsonObject().has("data")) {
            return;
        }
        // Old chips are cleared first so that a repeated answer does not add duplicates.
        activity.filterScrollList.removeAllViews();
        for (JsonElement element : body.getAsJsonObject().getAsJsonArray("data")) {
            JsonObject topic = element.getAsJsonObject();
            final String id = topic.get("id").getAsString();
            final CheckedTextView chip = (CheckedTextView) LayoutInflater.from(activity)
                    .inflate(R.layout.item_polls_filter_topic, activity.filterScrollList, false);
            // A topic without a name shows its id; the id, not the name, is what selectedTopics
            // stores.
            chip.setText(topic.has("name") ? topic.get("name").getAsString() : id);
            chip.setTag(id);
            chip.setChecked(activity.selectedTopics.contains(id));
            chip.setOnClickListener(v -> {
                if (activity.selectedTopics.contains(id)) {
                    activity.selectedTopics.remove(id);
                } else {
                    activity.selectedTopics.add(id);
                }
                // The checked state is read back from the list after the change, so the chip
                // matches selectedTopics.
                chip.setChecked(activity.selectedTopics.contains(id));
                // The done icon follows each tap.
                activity.updateFilterColor();
            });
            activity.filterScrollList.addView(chip);
        }
    }
}
