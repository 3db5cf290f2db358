/*
 * Seeds two dues, one for the signed-in member and one for another user, and checks that the pay
 * dues screen lists only the member's due and opens its payment URL in the in-app browser. The
 * seed runs before each test and clears the users and dues tables first, so the fixed ids cannot
 * meet rows added earlier.
 */
package com.fenroza.app.features.paydues;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.common.activity.BrowserActivity;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.UserPrefs;

/**
 * Pay dues lists the member's unpaid dues; pay opens the due's payment page.
 */
public class PayDuesActivityTest extends ServerTest {

    private static JsonObject json(String text) {
        // parseString parses leniently, which is what lets the seed JSON use unquoted keys and
        // single-quoted strings.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Before
    public void seed() {
        server.table("users").clear();
        server.table("dues").clear();
        server.table("users").add(json("{id:'1',first_name:'Asha'}"));
        server.table("dues").add(json("{id:'d1',user_id:'1',title:'March rent',description:'Flat 4B',invoice_no:'INV-31',"
                + "amount:'1200',total_amount:'1200',due_date:'2030-03-05T00:00:00',payment_url:'https://pay.example/INV-31'}"));
        // d2 belongs to user 2, so its absence from the list shows that dues are filtered by the
        // signed-in id.
        server.table("dues").add(json("{id:'d2',user_id:'2',title:'Other member',amount:'50'}"));
        UserPrefs.editor.putString("id", "1").commit();
    }

    @Test
    public void listsDuesAndOpensPayment() throws Exception {
        PayDuesActivity activity = Robolectric.buildActivity(PayDuesActivity.class,
                new Intent().putExtra("title", "Society dues")).setup().get();
        settle();
        assertEquals(1, activity.dues.size());
        // The list is measured and laid out by hand at 1080 by 1920 so that child views exist to
        // be read.
        activity.duesList.measure(0, 0);
        activity.duesList.layout(0, 0, 1080, 1920);
        DuePendingCard card = (DuePendingCard) activity.duesList.getChildAt(0);
        assertEquals("March rent", card.titleTv.getText().toString());
        assertEquals("INV-31", card.invoiceNumTv.getText().toString());

        card.findViewById(R.id.tfl_PayDue).performClick();
        // The due's payment URL is expected to reach BrowserActivity under the keyWebUrl extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://pay.example/INV-31", next.getStringExtra("keyWebUrl"));
    }
}
