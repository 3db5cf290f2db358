package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The stand-in server's routes for admin and moderation: the endpoints of AdminApi.
 * A blacklisted user keeps "is_blacklisted", "blacklisted_on", "blacklisted_by" (the admin) and
 * "blacklist_reason" on its record in "users". Moderation keywords are kept in "moderation_keywords"
 * (id, keyword). The moderation tabs list what is held: polls, posts and group chat messages that
 * members reported ("reported_by" on posts, "reports" of GROUP_CHAT_MESSAGE) or that hold a
 * moderation keyword, until an admin deletes them or marks them "moderation_ignored". The stats
 * are counted from "posts", "comments", "meetup_comments", "meetups" and "users".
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
            if (admin.has("last_name")) by.add("last_name", admin.get("last_name"));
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
        server.route("GET", "moderation/polls", request -> {
            admin(server, request);
            return heldPage(server, "polls", request, "items_per_page", "data");
        });
        server.route("GET", "moderation/posts", request -> {
            admin(server, request);
            return heldPage(server, "posts", request, "items_per_page", "data");
        });
        server.route("GET", "chat/moderation", request -> {
            admin(server, request);
            return heldPage(server, "messages", request, "limit", "messages");
        });

        server.route("POST", "moderation/{kind}/{id}/delete", request -> {
            admin(server, request);
            String table = table(request.param("kind"));
            JsonObject record = server.find(table, request.param("id"));
            if (record == null) throw new StubServer.HttpError(404, "No such item");
            server.table(table).remove(record);
            if ("posts".equals(table)) server.table("comments").removeAll(FeedRoutes.commentsOf(server, request.param("id")));
            server.table("reports").removeIf(report -> request.param("id").equals(string(report, "message_id")));
            return ok();
        });

        server.route("POST", "moderation/{kind}/{id}/ignore", request -> {
            admin(server, request);
            JsonObject record = server.find(table(request.param("kind")), request.param("id"));
            if (record == null) throw new StubServer.HttpError(404, "No such item");
            record.addProperty("moderation_ignored", true);
            return ok();
        });

        server.route("GET", "users/blacklisted", request -> {
            admin(server, request);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject user : server.table("users")) {
                if (user.has("is_blacklisted") && user.get("is_blacklisted").getAsBoolean()) users.add(user);
            }
            users.sort((a, b) -> string(b, "blacklisted_on").compareTo(string(a, "blacklisted_on")));
            int page = page(request);
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PER_PAGE; i < Math.min(users.size(), page * PER_PAGE); i++) data.add(users.get(i).deepCopy());
            JsonObject answer = ok();
            answer.addProperty("page", page);
            answer.addProperty("items_per_page", PER_PAGE);
            answer.add("data", data);
            return answer;
        });

        server.route("DELETE", "users/{user_id}/blacklist", request -> {
            admin(server, request);
            JsonObject user = server.find("users", request.param("user_id"));
            if (user == null) throw new StubServer.HttpError(404, "No such user");
            for (String key : new String[]{"is_blacklisted", "blacklisted_on", "blacklisted_by", "blacklist_reason"}) user.remove(key);
            return ok();
        });

        server.route("GET", "admin/stats", request -> {
            admin(server, request);
            Instant since = since(request.param("duration"));
            JsonObject data = new JsonObject();
            data.add("num_posts", count(server.table("posts"), since, "created_by"));
            data.add("num_comments", count(server.table("comments"), since, "created_by"));
            Set<String> likers = new HashSet<>();
            int likes = 0;
            for (JsonObject post : server.table("posts")) {
                if (!within(post, "timestamp", since) || !post.has("liked_by")) continue;
                for (com.google.gson.JsonElement liker : post.getAsJsonArray("liked_by")) {
                    likes++;
                    likers.add(liker.getAsString());
                }
            }
            data.add("num_likes", stat(likes, likers.size()));
            data.add("num_messages", count(server.table("meetup_comments"), since, "from_user_id"));
            data.add("num_meetups", count(server.table("meetups"), since, "created_by_id"));
            int active = 0, signups = 0;
            for (JsonObject user : server.table("users")) {
                if (user.has("last_active_at") && within(user, "last_active_at", since)) active++;
                if (user.has("created_at") && within(user, "created_at", since)) signups++;
            }
            data.add("active_users", stat(active, -1));
            data.add("new_signups", stat(signups, -1));
            JsonObject answer = ok();
            answer.add("data", data);
            return answer;
        });
    }

    static final int PER_PAGE = 20;

    private static void admin(StubServer server, StubServer.Request request) {
        if (!FeedRoutes.isAdmin(server.currentUser(request))) throw new StubServer.HttpError(403, "Admins only");
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static String string(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    private static int page(StubServer.Request request) {
        String page = request.param("page");
        return page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
    }

    /** The table of a moderation kind: "polls", "posts" or "messages". */
    private static String table(String kind) {
        switch (kind) {
            case "polls": return "polls";
            case "posts": return "posts";
            case "messages": return "meetup_comments";
            default: throw new StubServer.HttpError(404, "No such kind " + kind);
        }
    }

    /** A page of the kind's held items, latest first, each {id, type, text, reason_message_urlized, user, <kind>}. */
    private static JsonObject heldPage(StubServer server, String kind, StubServer.Request request, String perPageKey, String listKey) {
        List<String> keywords = new ArrayList<>();
        for (JsonObject keyword : server.table("moderation_keywords")) keywords.add(string(keyword, "keyword").toLowerCase(Locale.ROOT));
        Set<String> reportedMessages = new HashSet<>();
        for (JsonObject report : server.table("reports")) {
            if ("GROUP_CHAT_MESSAGE".equals(string(report, "type"))) reportedMessages.add(string(report, "message_id"));
        }
        List<JsonObject> held = new ArrayList<>();
        for (JsonObject record : new ArrayList<>(server.table(table(kind)))) {
            if (record.has("moderation_ignored") && record.get("moderation_ignored").getAsBoolean()) continue;
            String text = string(record, "polls".equals(kind) ? "question" : "posts".equals(kind) ? "text" : "message");
            int reports = "messages".equals(kind) ? (reportedMessages.contains(string(record, "id")) ? 1 : 0)
                    : record.has("reported_by") ? record.getAsJsonArray("reported_by").size() : 0;
            String reason = null;
            if (reports > 0) {
                reason = "Reported by " + reports + (reports == 1 ? " member" : " members");
            } else {
                for (String keyword : keywords) {
                    if (!keyword.isEmpty() && text.toLowerCase(Locale.ROOT).contains(keyword)) {
                        reason = "Contains the keyword \"" + keyword + "\"";
                        break;
                    }
                }
            }
            if (reason == null) continue;
            String userId = "messages".equals(kind) ? string(record, "from_user_id") : FeedRoutes.authorId(record);
            JsonObject writer = server.find("users", userId);
            JsonObject item = new JsonObject();
            item.addProperty("id", string(record, "id"));
            item.addProperty("type", kind.substring(0, kind.length() - 1).toUpperCase(Locale.ROOT));
            item.addProperty("text", text);
            item.addProperty("reason_message_urlized", reason);
            if (writer != null) {
                JsonObject user = new JsonObject();
                user.addProperty("id", userId);
                user.addProperty("first_name", string(writer, "first_name"));
                user.addProperty("last_name", string(writer, "last_name"));
                item.add("user", user);
            }
            item.add(kind.substring(0, kind.length() - 1), record.deepCopy());
            held.add(item);
        }
        held.sort((a, b) -> Long.compare(Long.parseLong(string(b, "id")), Long.parseLong(string(a, "id"))));
        int page = page(request);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(held.size(), page * PER_PAGE); i++) list.add(held.get(i));
        JsonObject answer = ok();
        answer.addProperty("page", page);
        answer.addProperty(perPageKey, PER_PAGE);
        answer.add(listKey, list);
        return answer;
    }

    /** The start of the duration: TODAY from midnight UTC, WEEK and MONTH the last 7 and 30 days; ALL (or none) no start. */
    private static Instant since(String duration) {
        Instant now = Instant.now();
        if ("TODAY".equals(duration)) return now.truncatedTo(ChronoUnit.DAYS);
        if ("WEEK".equals(duration)) return now.minus(7, ChronoUnit.DAYS);
        if ("MONTH".equals(duration)) return now.minus(30, ChronoUnit.DAYS);
        return null;
    }

    /** Whether the record's time lies after since; a record whose time does not read counts only for ALL. */
    private static boolean within(JsonObject record, String key, Instant since) {
        if (since == null) return true;
        String time = string(record, key);
        Instant at;
        try {
            at = time.endsWith("Z") ? Instant.parse(time) : LocalDateTime.parse(time).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return false;
        }
        return !at.isBefore(since);
    }

    /** How many records the duration holds and how many users made them. */
    private static JsonObject count(List<JsonObject> records, Instant since, String userKey) {
        Set<String> users = new HashSet<>();
        int count = 0;
        for (JsonObject record : new ArrayList<>(records)) {
            if (!within(record, "timestamp", since)) continue;
            count++;
            users.add("created_by".equals(userKey) ? FeedRoutes.authorId(record) : string(record, userKey));
        }
        return stat(count, users.size());
    }

    private static JsonObject stat(int count, int users) {
        JsonObject stat = new JsonObject();
        stat.addProperty("count", count);
        if (users >= 0) stat.addProperty("users", users);
        return stat;
    }
}
