package app.view.listeners.ui.fragments.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.UserPrefs;
import app.view.listeners.ui.fragments.FragmentRefresher;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.newstabs.FeedAdsCardView;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Checks that RefreshableFragment lists the news of the category id given in its arguments, newest
 * first, followed by an ad card. Binding the ad card records one impression on the test server. A
 * FragmentRefresher event posted on the default EventBus makes the fragment load the category
 * again. Data goes into the test server's tables first, the fragment is attached with commitNow,
 * and settle() lets each load finish before the list is read.
 */
public class RefreshableFragmentTest extends ServerTest {

    /**
     * Parses lenient JSON, with unquoted keys and single quotes, into an object for the server
     * tables.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void showsTheCategorysNewsWithAnAdThatCountsOneShowing() throws Exception {
        server.table("users").add(json("{id:'1',first_name:'Asha'}"));
        server.table("ads").add(json("{id:'81',title:'Big sale',link:'http://shop.example/sale'}"));
        // Five stories in category 71 with created_at one hour apart, so Story 5 is the newest.
        for (int n = 1; n <= 5; n++) {
            server.table("posts").add(json("{id:'10" + n + "',type:'NEWS',category_id:'71',title:'Story " + n
                    + "',created_at:'2026-01-01T0" + n + ":00:00Z'}"));
        }
        // A post in a different category, which must stay out of the list.
        server.table("posts").add(json("{id:'200',type:'NEWS',category_id:'72',title:'Other category'}"));
        UserPrefs.editor.putString("id", "1").commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RefreshableFragment fragment = new RefreshableFragment();
        Bundle args = new Bundle();
        args.putString(fragment.news_categories_id, "71");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();

        RecyclerView list = fragment.requireView().findViewById(R.id.rv_news);
        // Six rows: the five category-71 stories plus the ad card; post 200 is left out.
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 0 is Story 5, the latest created_at, which shows the list is ordered newest first.
        assertEquals("Story 5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_row_title)).getText().toString());

        // Scrolling brings position 5 on screen so a view holder is bound for the ad and its
        // showing is counted.
        list.scrollToPosition(5);
        settle();
        FeedAdsCardView ad = (FeedAdsCardView) list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("81", ad.adId);
        assertTrue(ad.pendingAdShown);
        // Exactly one impression from the single bind.
        assertEquals(1, server.find("ads", "81").get("num_impressions").getAsInt());

        // Asked to refresh, the page loads the category again, with what is new.
        server.table("posts").add(json("{id:'110',type:'NEWS',category_id:'71',title:'Breaking',created_at:'2026-01-02T00:00:00Z'}"));
        EventBus.getDefault().post(new FragmentRefresher());
        settle();
        // Seven rows: the new story joins the earlier six.
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
