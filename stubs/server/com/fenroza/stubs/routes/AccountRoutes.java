package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's routes for account, settings and rewards (S11): the endpoints of AccountApi.
 * The status (bio) length limit is the app config's "character_limit_status", sent by app/init.
 */
public class AccountRoutes {

    /** The longest status (bio) the community takes, unless the app config says otherwise. */
    public static final int STATUS_LIMIT = 150;

    public static void install(StubServer server) {
        List<JsonObject> appConfig = server.table("app_config");
        synchronized (appConfig) {
            if (appConfig.isEmpty()) {
                JsonObject config = new JsonObject();
                config.addProperty("id", "app");
                appConfig.add(config);
            }
            if (!appConfig.get(0).has("character_limit_status")) {
                appConfig.get(0).addProperty("character_limit_status", STATUS_LIMIT);
            }
        }

        // updateUserStatus: the signed-in user's status, blank or over the limit refused.
        server.route("POST", "users/me/status", request -> {
            JsonObject user = server.currentUser(request);
            String status = request.param("status");
            status = status == null ? "" : status.trim();
            int limit = appConfig.get(0).get("character_limit_status").getAsInt();
            if (status.isEmpty() || status.length() > limit) {
                throw new StubServer.HttpError(400, "status must be 1-" + limit + " characters");
            }
            user.addProperty("status", status);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("user", user);
            return answer;
        });
    
        // getSkills: the skills table, filtered by a name part when a query is given.
        server.route("GET", "skills", request -> {
            String query = request.param("q");
            JsonArray data = new JsonArray();
            List<JsonObject> skills = server.table("skills");
            synchronized (skills) {
                for (JsonObject skill : skills) {
                    if (query == null || skill.get("name").getAsString().toLowerCase(Locale.ROOT)
                            .contains(query.trim().toLowerCase(Locale.ROOT))) {
                        data.add(skill);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });

        // updateSkills: the signed-in user's skills replaced; a skill sent by name alone is found
        // by name or added to the skills table.
        server.route("POST", "users/me/skills", request -> {
            JsonObject user = server.currentUser(request);
            if (!request.json.isJsonArray()) {
                throw new StubServer.HttpError(400, "a list of skills is required");
            }
            JsonArray saved = new JsonArray();
            List<JsonObject> skills = server.table("skills");
            synchronized (skills) {
                for (JsonElement sent : request.json.getAsJsonArray()) {
                    JsonObject item = sent.getAsJsonObject();
                    String name = item.has("name") ? item.get("name").getAsString().trim() : "";
                    JsonObject skill = null;
                    for (JsonObject known : skills) {
                        if (item.has("id") ? known.get("id").getAsString().equals(item.get("id").getAsString())
                                : known.get("name").getAsString().equalsIgnoreCase(name)) {
                            skill = known;
                        }
                    }
                    if (skill == null) {
                        if (name.isEmpty()) throw new StubServer.HttpError(400, "a skill needs a name");
                        skill = new JsonObject();
                        skill.addProperty("id", Long.parseLong(server.newId()));
                        skill.addProperty("name", name);
                        skills.add(skill);
                    }
                    saved.add(skill);
                }
            }
            user.add("skills", saved);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", saved);
            return answer;
        });
    }
}
