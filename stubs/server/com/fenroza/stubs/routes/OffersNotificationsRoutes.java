package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's routes for offers, pay dues, notifications, search: the endpoints of OffersNotificationsApi.
 * Offers are records of "offers" with the app's field names (offer_id, offer_title, …); a claim
 * adds the user's id to the offer's "claimed_by" with the time in "claimed_at".
 * Notifications are records of "notifications" (key, user_id, type, message, from_user, post /
 * meetup, is_read, seen, created_at) that the other routes add as things happen (a like, a
 * comment, a join: see {@link #notifyAbout}). Dues are records of "dues" (user_id, title, …); the
 * billing service stand-in marks none paid, so every due stays "UNPAID".
 */
public class OffersNotificationsRoutes {
    /** Offers per page, as the app's OffersAdapter.PAGE_SIZE expects. */
    static final int PAGE_SIZE = 10;

    /** Notifications and search results per page, as the app's subscriber and callbacks expect. */
    static final int LIST_PAGE_SIZE = 20;

    public static void install(StubServer server) {
        // The user's notifications, newest first, with how many are unread.
        server.route("GET", "notifications", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            int unread = 0;
            for (JsonObject notification : snapshot(server.table("notifications"))) {
                if (!me.equals(notification.get("user_id").getAsString())) continue;
                mine.add(0, notification);
                if (!notification.has("is_read") || !notification.get("is_read").getAsBoolean()) unread++;
            }
            JsonObject answer = page(request, mine, LIST_PAGE_SIZE);
            answer.addProperty("unread_count", unread);
            return answer;
        });

        // Everything listed so far counts as seen: the bell's unseen count goes to 0.
        server.route("POST", "notifications/unseen/reset", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            for (JsonObject notification : snapshot(server.table("notifications"))) {
                if (me.equals(notification.get("user_id").getAsString())) notification.addProperty("seen", true);
            }
            return success();
        });

        server.route("POST", "notifications/read-all", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            for (JsonObject notification : snapshot(server.table("notifications"))) {
                if (me.equals(notification.get("user_id").getAsString())) notification.addProperty("is_read", true);
            }
            return success();
        });

        server.route("POST", "notifications/{key}/read", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            for (JsonObject notification : snapshot(server.table("notifications"))) {
                if (notification.get("key").getAsString().equals(request.param("key"))
                        && me.equals(notification.get("user_id").getAsString())) {
                    notification.addProperty("is_read", true);
                    return success();
                }
            }
            throw new StubServer.HttpError(404, "no such notification");
        });

        // News posts (layout_type NEWS / BIG_NEWS) whose title or text holds q, newest first.
        server.route("GET", "search/news", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            List<JsonObject> found = searchPosts(server, request.param("q"), true, me);
            JsonObject answer = page(request, found, LIST_PAGE_SIZE);
            answer.addProperty("page", pageOf(request));
            answer.addProperty("items_per_page", LIST_PAGE_SIZE);
            answer.addProperty("total_count", found.size());
            return answer;
        });

        // Posts whose title or text holds q (type POST is the only kind searched), newest first.
        server.route("GET", "search", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            return page(request, searchPosts(server, request.param("q"), false, me), LIST_PAGE_SIZE);
        });

        // The user's dues as the billing service knows them: none is ever marked paid here.
        server.route("GET", "dues", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            JsonArray data = new JsonArray();
            for (JsonObject due : snapshot(server.table("dues"))) {
                if (!me.equals(due.get("user_id").getAsString())) continue;
                JsonObject copy = due.deepCopy();
                copy.addProperty("status", "UNPAID");
                data.add(copy);
            }
            JsonObject answer = success();
            answer.add("data", data);
            return answer;
        });

        // The community's offers, each marked for the asking user (is_redeemed, redeemed_date).
        server.route("GET", "offers", request -> {
            JsonObject user = server.currentUser(request);
            return page(request, forUser(snapshot(server.table("offers")), user, false));
        });

        server.route("GET", "offers/claimed", request -> {
            JsonObject user = server.currentUser(request);
            return page(request, forUser(snapshot(server.table("offers")), user, true));
        });

        server.route("GET", "offers/{id}", request -> details(server, request, request.param("id")));

        server.route("GET", "offers/shared/{slug}", request -> details(server, request, request.param("slug")));

        // Claims the offer for the user (once), unless it has expired.
        server.route("POST", "offers/{id}/redeem", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject offer = findOffer(server, request.param("id"));
            if (offer == null) throw new StubServer.HttpError(404, "no such offer");
            if (offer.has("is_expired") && offer.get("is_expired").getAsBoolean()) {
                throw new StubServer.HttpError(400, "offer expired");
            }
            synchronized (offer) {
                if (!offer.has("claimed_by")) offer.add("claimed_by", new JsonObject());
                JsonObject claims = offer.getAsJsonObject("claimed_by");
                String userId = user.get("id").getAsString();
                if (!claims.has(userId)) {
                    claims.addProperty(userId, java.time.Instant.now().toString());
                }
            }
            return success();
        });

        // Counts a showing of the offer (by id or slug) in its "shown_count".
        server.route("POST", "offers/{id}/shown", request -> {
            server.currentUser(request);
            JsonObject offer = findOffer(server, request.param("id"));
            if (offer == null) throw new StubServer.HttpError(404, "no such offer");
            synchronized (offer) {
                int shown = offer.has("shown_count") ? offer.get("shown_count").getAsInt() : 0;
                offer.addProperty("shown_count", shown + 1);
            }
            return success();
        });
    }

    /** The offer's details for the asking user, or 404. */
    static JsonObject details(StubServer server, StubServer.Request request, String key) {
        JsonObject user = server.currentUser(request);
        JsonObject offer = findOffer(server, key);
        if (offer == null) throw new StubServer.HttpError(404, "no such offer");
        JsonObject answer = success();
        answer.add("data", forUser(List.of(offer), user, false).get(0));
        return answer;
    }

    /** The offer whose offer_id or slug is key, or null. */
    static JsonObject findOffer(StubServer server, String key) {
        for (JsonObject offer : snapshot(server.table("offers"))) {
            if ((offer.has("offer_id") && offer.get("offer_id").getAsString().equals(key))
                    || (offer.has("slug") && offer.get("slug").getAsString().equals(key))) {
                return offer;
            }
        }
        return null;
    }

    /** Copies of the offers with the user's claim marked; only the claimed ones when claimedOnly. */
    static List<JsonObject> forUser(List<JsonObject> offers, JsonObject user, boolean claimedOnly) {
        String userId = user.get("id").getAsString();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject offer : offers) {
            JsonObject copy = offer.deepCopy();
            JsonObject claims = offer.has("claimed_by") ? offer.getAsJsonObject("claimed_by") : new JsonObject();
            boolean claimed = claims.has(userId);
            copy.remove("claimed_by");
            copy.addProperty("is_redeemed", claimed);
            if (claimed) copy.add("redeemed_date", claims.get(userId));
            if (claimed || !claimedOnly) result.add(copy);
        }
        return result;
    }

    /**
     * Adds a notification for the user with id toUserId about what fromUser did (type, message),
     * with the post or meetup it is about under subjectKey ("post", "meetup"). Nothing is added
     * for what users do to their own things.
     */
    public static void notifyAbout(StubServer server, String toUserId, JsonObject fromUser, String type, String message,
                                   String subjectKey, JsonObject subject) {
        if (toUserId == null || toUserId.isEmpty() || toUserId.equals(fromUser.get("id").getAsString())) return;
        JsonObject notification = new JsonObject();
        notification.addProperty("key", server.newId());
        notification.addProperty("user_id", toUserId);
        notification.addProperty("type", type);
        JsonObject from = new JsonObject();
        for (String field : new String[]{"id", "first_name", "last_name", "profile_pic"}) {
            if (fromUser.has(field)) from.add(field, fromUser.get(field));
        }
        notification.add("from_user", from);
        String name = fromUser.has("first_name") ? fromUser.get("first_name").getAsString() : "";
        notification.addProperty("message", (name + " " + message).trim());
        notification.add(subjectKey, about(subject));
        notification.addProperty("merged_count", 1);
        notification.addProperty("is_read", false);
        notification.addProperty("seen", false);
        notification.addProperty("created_at", java.time.Instant.now().toString());
        server.table("notifications").add(notification);
    }

    /** A post, meetup or poll as a notification carries it: the fields the notification card reads. */
    static JsonObject about(JsonObject subject) {
        JsonObject about = new JsonObject();
        for (String field : new String[]{"id", "type", "title", "text", "layout_type", "created_by"}) {
            about.add(field, subject.has(field) ? subject.get(field) : new com.google.gson.JsonPrimitive(""));
        }
        return about;
    }

    /** Posts whose title or text holds the query (any case), newest first, as the feed shows them to me; news posts only when news. */
    static List<JsonObject> searchPosts(StubServer server, String query, boolean news, String me) {
        String needle = query == null ? "" : query.trim().toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (needle.isEmpty()) return found;
        for (JsonObject post : snapshot(server.table("posts"))) {
            String layout = post.has("layout_type") ? post.get("layout_type").getAsString() : "";
            if (news != ("NEWS".equals(layout) || "BIG_NEWS".equals(layout))) continue;
            String title = post.has("title") ? post.get("title").getAsString() : "";
            String text = post.has("text") ? post.get("text").getAsString() : "";
            if ((title + "\n" + text).toLowerCase(java.util.Locale.ROOT).contains(needle)) found.add(FeedRoutes.postView(server, post, me));
        }
        found.sort(java.util.Comparator.comparing((JsonObject post) -> FeedRoutes.string(post, "timestamp")).reversed()
                .thenComparing(java.util.Comparator.comparingLong(HomeRoutes::numericId).reversed()));
        return found;
    }

    static int pageOf(StubServer.Request request) {
        String pageText = request.param("page");
        return pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
    }

    /** Page "page" (from 1) of items under "data". */
    static JsonObject page(StubServer.Request request, List<JsonObject> items) {
        return page(request, items, PAGE_SIZE);
    }

    static JsonObject page(StubServer.Request request, List<JsonObject> items, int size) {
        int page = pageOf(request);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            data.add(items.get(i));
        }
        JsonObject answer = success();
        answer.add("data", data);
        return answer;
    }

    private static List<JsonObject> snapshot(List<JsonObject> table) {
        synchronized (table) {
            return new ArrayList<>(table);
        }
    }

    static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }
}
