/*
 * Exercises three offer screens against seeded offer rows. The first test checks that the list
 * shows both offers, opens the details of one by its numeric offer_id, and completes the swipe to
 * claim it. It then checks that the claimed list shows that offer as redeemed with the empty view
 * hidden, so the claim must be stored on the server before the claimed screen loads. The second
 * test opens the details screen from a deep link with only a root path.
 */
package com.fenroza.app.features.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.UserPrefs;

/**
 * The offers list shows the server's offers, a swipe claims one, and the claimed
 * list then shows it.
 */
public class OffersActivityTest extends ServerTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Before
    public void seed() {
        server.table("users").clear();
        server.table("offers").clear();
        server.table("users").add(json("{id:'1',first_name:'Asha'}"));
        // The first offer carries an end date, a redeem type and a code; it is found in the
        // details screen by offer_id 7, not by its row id "o1".
        server.table("offers").add(json("{id:'o1',offer_id:7,offer_title:'Free coffee',offer_desc:'One cup',"
                + "offer_bg_color:'#FFE0B2',offer_end_date:'2030-01-01T00:00:00',redeem_type:'CODE',offer_code:'CUP7'}"));
        // The second offer is marked expired but still counts in the list total below.
        server.table("offers").add(json("{id:'o2',offer_id:8,offer_title:'Gym week',offer_desc:'Seven days',is_expired:true}"));
        UserPrefs.editor.putString("id", "1").commit();
    }

    @Test
    public void listsOffersAndClaimedAfterRedeem() throws Exception {
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
        settle();
        // Both seeded offers are listed, expired one included, and the count text reads "2
        // offers".
        assertEquals(2, offers.adapter.getOffers().size());
        assertEquals("2 offers", offers.offersCount.getText().toString());

        OffersDetailsActivity details = Robolectric.buildActivity(OffersDetailsActivity.class,
                new android.content.Intent().putExtra("offer_id", 7)).setup().get();
        settle();
        assertEquals("Free coffee", details.offerTitle.getText().toString());
        // Completing the swipe claims the offer for user "1", which shows up as a key in the row's
        // claimed_by object.
        details.swipeButton.completeSwipe();
        settle();
        assertTrue(server.find("offers", "o1").getAsJsonObject("claimed_by").has("1"));

        ClaimedOffersActivity claimed = Robolectric.buildActivity(ClaimedOffersActivity.class).setup().get();
        settle();
        assertEquals(1, claimed.adapter.getOffers().size());
        assertTrue(claimed.adapter.getOffers().get(0).isRedeemed());
        // With one claimed offer, the empty-state view is hidden.
        assertEquals(View.GONE, claimed.noOffersView.getVisibility());
    }

    /**
     * A link whose path is only "/" has no segment to read a slug from, so the screen still counts
     * as opened by deep link but offerSlug stays null.
     */
    @Test
    public void deepLinkWithRootPathOpensWithoutSlug() throws Exception {
        OffersDetailsActivity details = Robolectric.buildActivity(OffersDetailsActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://app.example/"))).setup().get();
        settle();
        assertTrue(details.isDeepLink);
        assertNull(details.offerSlug);
    }
}
