package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;

/**
 * The stand-in server's routes for admin and moderation (S14): the endpoints of AdminApi.
 * A blacklisted user keeps "is_blacklisted", "blacklisted_on", "blacklisted_by" (the admin) and
 * "blacklist_reason" on its record in "users". Moderation keywords are kept in "moderation_keywords"
 * (id, keyword).
 */
public class AdminRoutes {

    public static void install(StubServer server) {
        server.route("POST", "users/{user_id}/blacklist", request -> {
            JsonObject admin = server.currentUser(request);
            if (!FeedRoutes.isAdmin(admin)) throw new StubServer.HttpError(403, "Admins only");
            JsonObject user = server.find("users", request.param("user_id"));
            if (user == null) throw new StubServer.HttpError(404, "No such user");
            String reason = request.param("reason");
            if (reason == null || reason.trim().isEmpty()) throw new StubServer.HttpError(400, "A reason is needed");
            String description = request.param("description");
            if ("OTHER".equals(reason) && (description == null || description.trim().isEmpty())) {
                throw new StubServer.HttpError(400, "Describe the issue");
            }
            JsonObject by = new JsonObject();
            by.addProperty("id", admin.get("id").getAsString());
            if (admin.has("first_name")) by.add("first_name", admin.get("first_name"));
            user.addProperty("is_blacklisted", true);
            user.addProperty("blacklisted_on", Instant.now().toString());
            user.add("blacklisted_by", by);
            user.addProperty("blacklist_reason", "OTHER".equals(reason) ? description.trim() : reason);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", user.deepCopy());
            return answer;
        });

        server.route("GET", "moderation/keywords", request -> {
            server.currentUser(request);
            JsonArray data = new JsonArray();
            for (JsonObject keyword : server.table("moderation_keywords")) data.add(keyword.deepCopy());
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });

        server.route("POST", "moderation/keywords", request -> {
            if (!FeedRoutes.isAdmin(server.currentUser(request))) throw new StubServer.HttpError(403, "Admins only");
            String text = request.param("keyword");
            if (text == null || text.trim().isEmpty()) throw new StubServer.HttpError(400, "Type a keyword");
            for (JsonObject existing : server.table("moderation_keywords")) {
                if (existing.get("keyword").getAsString().equalsIgnoreCase(text.trim())) {
                    throw new StubServer.HttpError(409, "That keyword is already there");
                }
            }
            JsonObject keyword = new JsonObject();
            keyword.addProperty("id", server.newId());
            keyword.addProperty("keyword", text.trim());
            server.table("moderation_keywords").add(keyword);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", keyword.deepCopy());
            return answer;
        });

        server.route("DELETE", "moderation/keywords/{keyword_id}", request -> {
            if (!FeedRoutes.isAdmin(server.currentUser(request))) throw new StubServer.HttpError(403, "Admins only");
            JsonObject keyword = server.find("moderation_keywords", request.param("keyword_id"));
            if (keyword == null) throw new StubServer.HttpError(404, "No such keyword");
            server.table("moderation_keywords").remove(keyword);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });
    }
}
