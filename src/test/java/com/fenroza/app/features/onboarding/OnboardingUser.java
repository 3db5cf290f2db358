package com.fenroza.app.features.onboarding;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonObject;

import app.prefs.UserPrefs;

/** Signs a new user in for an onboarding test: a record on the stand-in server and its id in the prefs. */
final class OnboardingUser {
    private OnboardingUser() {
    }

    static JsonObject signIn(StubServer server) {
        JsonObject user = new JsonObject();
        user.addProperty("id", server.newId());
        server.table("users").add(user);
        UserPrefs.editor.putString("id", user.get("id").getAsString()).commit();
        return user;
    }
}
