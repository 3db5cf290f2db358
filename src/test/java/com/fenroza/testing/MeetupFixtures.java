package com.fenroza.testing;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.prefs.UserPrefs;

/**
 * People and meetups for the meetup tests: users are records of the stand-in server; a meetup is
 * made through the server's own create endpoint by its host; signIn makes the app act as a user.
 */
public class MeetupFixtures {
    private final StubServer server;

    public MeetupFixtures(StubServer server) {
        this.server = server;
    }

    public JsonObject user(String firstName, String gender) {
        JsonObject user = new JsonObject();
        user.addProperty("id", server.newId());
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", "Lee");
        user.addProperty("gender", gender);
        server.table("users").add(user);
        return user;
    }

    /** The app's stored session becomes this user's. */
    public void signIn(JsonObject user) {
        UserPrefs.editor.putString("id", user.get("id").getAsString())
                .putString("first_name", user.get("first_name").getAsString())
                .putString("KEY_LOGGED_USER_JSON", user.toString()).commit();
    }

    /** A meetup hosted by host, starting now for an hour, for at most maxParticipants. */
    public String meetup(JsonObject host, int maxParticipants, boolean event) throws IOException {
        signIn(host);
        JsonObject answer = call("POST", "meetups", "text", "Board games at the cafe", "title", event ? "Open mic" : "",
                "activity_id", "", "category", event ? "Music" : "Games", "max_participants", String.valueOf(maxParticipants),
                "duration", "60", "location", "Lakeside Cafe", "is_admin_created", String.valueOf(event), "privacy", "ALL");
        return answer.getAsJsonObject("meetup").get("id").getAsString();
    }

    /** Calls the server as the signed-in user with form fields (name, value, ...). */
    public JsonObject call(String method, String path, String... fields) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-User-Id", UserPrefs.getUserId());
        if (method.equals("POST")) {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
