/*
 * Receives the news categories response on its Rx stream. When the response is a successful JSON
 * object that holds categories, each entry is parsed into an InterestItem with Gson. The list is
 * then stored on the screen through setPeopleToMeetList and, if the pager adapter exists, replaces
 * the adapter's tabs and notifies it.
 */
package app.core.main.features.news;

import app.meetups.model.InterestItem;

import com.fenroza.app.features.tabscreen.NewsTabScreen;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.Response;

/**
 * Makes one page of the news tab per category of the answer ("categories": id, name, unique_id).
 * Answers that failed, such as categories the cache lacks, are skipped.
 */
public class NewsCategoriesConsumer implements Consumer<Response<JsonElement>> {
    private final NewsTabScreen screen;

    public NewsCategoriesConsumer(NewsTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void accept(Response<JsonElement> response) {
        JsonElement body = response.body();
        // Any other shape returns early, so the tabs already shown stay untouched.
        if (!response.isSuccessful() || body == null || !body.isJsonObject() || !body.getAsJsonObject().has("categories")) {
            return;
        }
        Gson gson = new Gson();
        List<InterestItem> categories = new ArrayList<>();
        for (JsonElement category : body.getAsJsonObject().getAsJsonArray("categories")) {
            categories.add(gson.fromJson(category, InterestItem.class));
        }
        screen.setPeopleToMeetList(categories);
        NewsTabScreen.NewsPagerAdapter adapter = screen.getPagerAdapter();
        // Before the adapter exists, the list is only stored on the screen.
        if (adapter != null) {
            adapter.setTabs(categories);
            adapter.notifyDataSetChanged();
        }
    }
}
