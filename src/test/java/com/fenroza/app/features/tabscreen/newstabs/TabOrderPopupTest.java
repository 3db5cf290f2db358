/*
 * Moves the third news tab up one place in TabOrderPopup and checks that the new order reaches the
 * server. It also checks that CategoryMapper puts an older cached category answer into the same
 * order. The popup's tabs are parsed from the same JSON rows seeded into news_categories, so list
 * positions match server ids. Pressing done calls the popup's callback, which the test records in
 * the one-element saved array.
 */
package com.fenroza.app.features.tabscreen.newstabs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.network.CategoryMapper;
import app.meetups.model.InterestItem;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.testing.ServerTest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class TabOrderPopupTest extends ServerTest {

    @Test
    public void aMovedTabKeepsItsPlaceOnTheServerAndInTheCache() throws Throwable {
        server.table("users").add(JsonParser.parseString("{id:'1'}").getAsJsonObject());
        // Ranks 1 to 3 put Latest, Sports and City at adapter positions 0, 1 and 2.
        JsonArray categories = JsonParser.parseString(
                "[{id:'71',name:'Latest',rank:1},{id:'72',name:'Sports',rank:2},{id:'73',name:'City',rank:3}]").getAsJsonArray();
        List<InterestItem> tabs = new ArrayList<>();
        // Each category becomes both a server row and an InterestItem, which Gson builds from the
        // same element.
        for (JsonElement category : categories) {
            server.table("news_categories").add(category.getAsJsonObject());
            tabs.add(new Gson().fromJson(category, InterestItem.class));
        }
        UserPrefs.editor.putString("id", "1").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the lambda can only capture effectively final locals; the
        // callback changes its slot instead.
        final boolean[] saved = {false};
        TabOrderPopup popup = new TabOrderPopup(activity, tabs, () -> saved[0] = true);
        popup.show();
        settle();

        RecyclerView list = popup.findViewById(R.id.rv_tab_order);
        // Position 2 is City (id 73); moving it up should give Latest, City, Sports.
        View city = list.findViewHolderForAdapterPosition(2).itemView;
        city.findViewById(R.id.tv_tab_move_up).performClick();
        settle();
        popup.findViewById(R.id.tv_tab_order_done).performClick();
        settle();

        // The callback has run, so done finished its save.
        assertEquals(true, saved[0]);
        // Asks the network for the categories again and blocks for the first emission; index 1
        // must now be City, id 73.
        Response<JsonElement> network = ServiceManager.apiService.getNewsFeedCategoriesFromNetwork().blockingFirst();
        assertEquals("73", network.body().getAsJsonObject().getAsJsonArray("categories").get(1).getAsJsonObject().get("id").getAsString());

        // A cached answer from before the change is put in the new order too.
        JsonObject cached = new JsonObject();
        // The old order 71, 72, 73, as a response cached before the move would hold it.
        cached.add("categories", categories);
        // The mapper rewrites this response in the saved order 71, 73, 72, so index 1 is 73 and
        // index 2 is 72.
        JsonArray ordered = CategoryMapper.mapper.apply(Response.success((JsonElement) cached)).body()
                .getAsJsonObject().getAsJsonArray("categories");
        assertEquals("73", ordered.get(1).getAsJsonObject().get("id").getAsString());
        assertEquals("72", ordered.get(2).getAsJsonObject().get("id").getAsString());
    }
}
