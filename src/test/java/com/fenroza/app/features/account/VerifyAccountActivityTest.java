/*
 * Walks the verify-account screen opened for a chat request. It shows the requester's name and
 * launches the Facebook login for a result. Once that result comes back, it marks the user
 * verified on the server and in UserPrefs, then finishes with RESULT_OK. The login activity is
 * built separately from the captured intent, its form is filled and submitted, and its result is
 * delivered back by hand.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.prefs.UserPrefs;

import com.facebook.login.standin.FacebookLoginActivity;
import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class VerifyAccountActivityTest extends ServerTest {

    @Test
    public void aFacebookLoginVerifiesTheAccountAndCloses() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'1',first_name:'Asha'}").getAsJsonObject());
        UserPrefs.editor.putString("id", "1").commit();
        // VIEW_TYPE selects which layout section shows, and USER_NAME leads the message text.
        Intent intent = new Intent().putExtra("VIEW_TYPE", "VERIFY_ACCOUNT_CHAT_REQUEST").putExtra("USER_NAME", "Ravi");
        VerifyAccountActivity screen = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_chat_request).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.textview_message)).getText().toString().startsWith("Ravi "));

        // Connect starts the Facebook login (here its sign-in stand-in), whose result comes back to the screen.
        screen.findViewById(R.id.connect_fb2).performClick();
        // The login is started for a result, so its request intent is taken from the for-result
        // queue and kept for the reply.
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        FacebookLoginActivity facebook = Robolectric.buildActivity(FacebookLoginActivity.class, login.intent).setup().get();
        // The form is the content view's first child: children 1 and 2 are the two input fields
        // and child 3 is the submit control, so this indexing breaks if that layout order changes.
        ViewGroup form = (ViewGroup) ((ViewGroup) facebook.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("asha@example.com");
        ((EditText) form.getChildAt(2)).setText("secret");
        form.getChildAt(3).performClick();
        settle();
        // The login screen must set RESULT_OK itself before its result intent is handed on.
        assertEquals(Activity.RESULT_OK, shadowOf(facebook).getResultCode());
        // The two activities are built separately, so the login result is delivered to the verify
        // screen by hand, paired with the original request intent.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(facebook).getResultIntent());
        settle();

        assertTrue(server.find("users", "1").get("is_verified").getAsBoolean());
        assertTrue(UserPrefs.prefs.getBoolean("KEY_IS_VERIFIED", false));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
