package com.fenroza.testing;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonObject;

import app.prefs.UserPrefs;

/**
 * Members for the people and chat tests: records in the stand-in server's "users", signing one in,
 * and connect requests between two.
 */
public final class Members {

    private Members() {
    }

    public static JsonObject add(StubServer server, String firstName, String lastName) {
        JsonObject user = new JsonObject();
        user.addProperty("id", server.newId());
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        server.table("users").add(user);
        return user;
    }

    /** Makes the member the app's signed-in user, with an account. */
    public static void signIn(JsonObject member) {
        UserPrefs.editor.putString("id", member.get("id").getAsString()).putBoolean("KEY_IS_LOGGED_IN", true)
                .putBoolean("KEY_IS_REGISTERED", true).commit();
    }

    /** A connect request from one member to another, REQUESTED or APPROVED. */
    public static JsonObject chatRequest(StubServer server, JsonObject from, JsonObject to, String status) {
        JsonObject request = new JsonObject();
        request.addProperty("id", server.newId());
        request.addProperty("from_user_id", from.get("id").getAsString());
        request.addProperty("to_user_id", to.get("id").getAsString());
        request.addProperty("message", "Hi!");
        request.addProperty("status", status);
        server.table("chat_requests").add(request);
        return request;
    }
}
