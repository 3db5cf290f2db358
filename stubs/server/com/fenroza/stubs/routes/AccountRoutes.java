package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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
    
        // getNotifUsersCount: the members the audience filters reach.
        server.route("GET", "notifications/community/count", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("count", audience(server, request).size());
            return answer;
        });

        // notifyCommunity: a notification about a post, meetup or poll, kept for each member it reaches.
        server.route("POST", "notifications/community", request -> {
            JsonObject sender = server.currentUser(request);
            String text = request.param("text");
            String targetId = request.param("target_id");
            if (text == null || text.trim().isEmpty() || targetId == null || "0".equals(targetId)) {
                throw new StubServer.HttpError(400, "text and target_id are required");
            }
            String audience = request.param("audience");
            List<JsonObject> members = "self".equals(audience) ? List.of(sender) : audience(server, request);
            List<JsonObject> notifications = server.table("notifications");
            for (JsonObject member : members) {
                JsonObject notification = new JsonObject();
                notification.addProperty("id", server.newId());
                notification.addProperty("user_id", member.get("id").getAsString());
                notification.addProperty("from_user_id", sender.get("id").getAsString());
                notification.addProperty("type", request.param("notif_type"));
                notification.addProperty("target_id", targetId);
                notification.addProperty("text", text.trim());
                notifications.add(notification);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("count", members.size());
            return answer;
        });
    }

    /** The members matching the request's gender and every non-empty filter (ids, or names for professions). */
    static List<JsonObject> audience(StubServer server, StubServer.Request request) {
        String gender = request.param("gender");
        String[][] filters = {{"building", "apartment"}, {"city", "location"}, {"profession", "work_designation"},
                {"school", "school"}, {"college", "college"}, {"workplace", "workplace"},
                {"hometown", "hometown"}, {"profile_type", "user_tag"}};
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject user : server.table("users")) {
            if (gender != null && !"all".equals(gender) && !(user.has("gender")
                    && gender.equalsIgnoreCase(user.get("gender").getAsString()))) {
                continue;
            }
            boolean matches = true;
            for (String[] filter : filters) {
                List<String> wanted = request.params(filter[0]);
                if (!wanted.isEmpty() && !wanted.contains(detailKey(user, filter[1], "id"))
                        && !wanted.contains(detailKey(user, filter[1], "name"))) {
                    matches = false;
                }
            }
            if (matches) members.add(user);
        }
        return members;
    }

    /** A user's detail (an object such as {"id", "name"} or plain text) by one of its keys. */
    static String detailKey(JsonObject user, String field, String key) {
        if (!user.has(field) || user.get(field).isJsonNull()) return null;
        JsonElement value = user.get(field);
        if (value.isJsonObject()) {
            JsonElement part = value.getAsJsonObject().get(key);
            return part == null || part.isJsonNull() ? null : part.getAsString();
        }
        return value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
