package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prefs.UserPrefs;
import client.app.core.account.listeners.FacebookLoginCallback;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VerifyAccountActivityTest extends ServerTest {

    @Test
    public void aFacebookLoginVerifiesTheAccountAndCloses() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'1',first_name:'Asha'}").getAsJsonObject());
        UserPrefs.editor.putString("id", "1").commit();
        Intent intent = new Intent().putExtra("VIEW_TYPE", "VERIFY_ACCOUNT_CHAT_REQUEST").putExtra("USER_NAME", "Ravi");
        VerifyAccountActivity screen = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(com.ff21.community.R.id.ll_chat_request).getVisibility());
        assertTrue(((android.widget.TextView) screen.findViewById(com.ff21.community.R.id.textview_message)).getText().toString().startsWith("Ravi "));

        // The Facebook login itself needs the Facebook app; its result comes to the screen's callback.
        AccessToken token = new AccessToken("fb-token-1", "app", "fb-user", Collections.singleton("email"), null, null, null, null, null, null);
        new FacebookLoginCallback(screen).onSuccess(new LoginResult(token, null, new HashSet<>(), new HashSet<>()));
        settle();

        assertTrue(server.find("users", "1").get("is_verified").getAsBoolean());
        assertTrue(UserPrefs.prefs.getBoolean("KEY_IS_VERIFIED", false));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
