package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The stand-in server's routes for sharing, user lists, gallery and media viewers: the endpoints of MediaApi
 * and OnlineServiceManager.OnlineService. Who follows whom is kept in "follows" (follower_id,
 * followee_id; friends follow each other), likes in each post's "liked_by" ids, poll votes in each
 * poll's "voters" (user id to option), who is in a room in "online" (room_id, user_id). Shares,
 * invitations and suggested changes go to "shares", "invitations" and "suggestions"; album photos
 * become posts in "posts", their image kept as a data: URL. User lists answer a page of "users"
 * with "page" and "items_per_page"; media lists answer "activities", each with its "post".
 */
public class MediaRoutes {
    static final int PAGE_SIZE = 20;

    public static void install(StubServer server) {
        // ---- user lists ----

        server.route("GET", "users/me/friends", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            Set<String> following = followeesOf(server, me);
            List<String> friends = new ArrayList<>();
            for (String id : followersOf(server, me)) {
                if (following.contains(id)) friends.add(id);
            }
            return userPage(server, friends, request);
        });

        server.route("GET", "users/{user_id}/followers", request ->
                userPage(server, new ArrayList<>(followersOf(server, request.param("user_id"))), request));

        server.route("GET", "users/{user_id}/following", request ->
                userPage(server, new ArrayList<>(followeesOf(server, request.param("user_id"))), request));

        server.route("GET", "posts/{post_id}/likers", request -> {
            JsonObject post = found(server, "posts", request.param("post_id"));
            return userPage(server, ids(post.get("liked_by")), request);
        });

        server.route("GET", "polls/{poll_id}/voters", request -> {
            JsonObject poll = found(server, "polls", request.param("poll_id"));
            return userPage(server, ids(poll.get("voters")), request);
        });

        // The socket's add_to_online / remove_from_online keep and drop the member's record for the room;
        // the event then goes to the room, whose screens add (as the list shows them) or remove the member.
        server.realtime.on("add_to_online", payload -> {
            JsonObject user = server.find("users", str(payload, "user_id"));
            if (user == null) return null;
            server.table("online").removeIf(record -> sameRoomMember(record, payload));
            JsonObject online = new JsonObject();
            online.addProperty("id", server.newId());
            online.addProperty("room_id", str(payload, "room_id"));
            online.addProperty("user_id", str(payload, "user_id"));
            server.table("online").add(online);
            JsonObject event = online.deepCopy();
            event.add("user_obj", listed(user));
            return event;
        });
        server.realtime.on("remove_from_online", payload -> {
            server.table("online").removeIf(record -> sameRoomMember(record, payload));
            return payload;
        });

        // Who is in a room: the "online" records kept on add_to_online.
        server.route("GET", "rooms/{room_id}/online", request -> {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject record : new ArrayList<>(server.table("online"))) {
                if (request.param("room_id").equals(str(record, "room_id"))) ids.add(str(record, "user_id"));
            }
            return userPage(server, new ArrayList<>(ids), request);
        });

        // ---- sharing ----

        server.route("POST", "posts/{post_id}/share", request -> {
            JsonObject me = server.currentUser(request);
            JsonObject post = found(server, "posts", request.param("post_id"));
            int count = 0;
            for (String to : recipients(server, request)) {
                JsonObject share = new JsonObject();
                share.addProperty("id", server.newId());
                share.addProperty("post_id", post.get("id").getAsString());
                share.addProperty("from_user_id", me.get("id").getAsString());
                share.addProperty("to_user_id", to);
                share.addProperty("created_at", System.currentTimeMillis());
                server.table("shares").add(share);
                count++;
            }
            JsonObject answer = success();
            answer.addProperty("shared_with", count);
            return answer;
        });

        server.route("POST", "posts/{post_id}/invite", request -> invite(server, request, "POST",
                found(server, "posts", request.param("post_id"))));

        server.route("POST", "meetups/{event_id}/invite", request -> invite(server, request, "EVENT",
                found(server, "meetups", request.param("event_id"))));

        server.route("POST", "users/{user_id}/suggestions", request -> {
            JsonObject me = server.currentUser(request);
            JsonObject author = found(server, "users", request.param("user_id"));
            String text = str(request.param("text"));
            if (text.trim().isEmpty()) throw new StubServer.HttpError(400, "empty suggestion");
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("id", server.newId());
            suggestion.addProperty("from_user_id", me.get("id").getAsString());
            suggestion.addProperty("to_user_id", author.get("id").getAsString());
            suggestion.addProperty("text", text);
            suggestion.addProperty("created_at", System.currentTimeMillis());
            server.table("suggestions").add(suggestion);
            JsonObject answer = success();
            answer.add("suggestion", suggestion);
            return answer;
        });

        // ---- album and media ----

        server.route("GET", "album", request ->
                activityPage(server, request, MediaRoutes::isPhoto));

        // uploadAlbumPhoto: a photo post of the signed-in user; type MY_PHOTOS_FEED also shows it on the feed.
        server.route("POST", "album", request -> {
            JsonObject me = server.currentUser(request);
            String image = str(request.param("image"));
            if (image.isEmpty()) throw new StubServer.HttpError(400, "no image");
            String text = str(request.param("text"));
            JsonObject post = new JsonObject();
            post.addProperty("id", server.newId());
            post.addProperty("type", "PHOTO");
            post.addProperty("album_type", str(request.param("type")));
            post.addProperty("show_on_feed", "MY_PHOTOS_FEED".equals(request.param("type")));
            post.addProperty("text", text);
            post.addProperty("urlized_text", text);
            post.add("created_by", author(me));
            post.addProperty("image", "data:image/jpeg;base64," + image);
            post.addProperty("video", "");
            post.add("media", new JsonArray());
            post.addProperty("num_likes", 0);
            post.add("liked_by", new JsonArray());
            post.addProperty("liked_by_user", false);
            post.addProperty("timestamp", System.currentTimeMillis());
            server.table("posts").add(post);
            JsonObject answer = success();
            answer.add("post", post.deepCopy());
            return answer;
        });

        server.route("GET", "users/{user_id}/media", request -> {
            String owner = request.param("user_id");
            String type = str(request.param("type"));
            Predicate<JsonObject> kind = "VIDEO".equals(type) ? MediaRoutes::isVideo
                    : "DOCUMENT".equals(type) ? MediaRoutes::isDocument : MediaRoutes::isPhoto;
            return activityPage(server, request, post -> owner.equals(authorId(post)) && kind.test(post));
        });

        server.route("GET", "users/{user_id}/photos", request -> {
            String owner = request.param("user_id");
            return activityPage(server, request, post -> owner.equals(authorId(post)) && isPhoto(post));
        });
    }

    // ---- answers ----

    static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    /** One page of the users with these ids (unknown ids left out), in the order given. */
    static JsonObject userPage(StubServer server, List<String> ids, StubServer.Request request) {
        int page = page(request);
        JsonArray users = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        List<JsonObject> known = new ArrayList<>();
        for (String id : ids) {
            JsonObject user = server.find("users", id);
            if (user != null) known.add(user);
        }
        for (int i = from; i < Math.min(known.size(), from + PAGE_SIZE); i++) {
            users.add(listed(known.get(i)));
        }
        JsonObject answer = success();
        answer.add("users", users);
        answer.addProperty("page", page);
        answer.addProperty("items_per_page", PAGE_SIZE);
        answer.addProperty("total", known.size());
        return answer;
    }

    /** One page of the posts that match, newest first, each as {"post": …} with the asker's like. */
    static JsonObject activityPage(StubServer server, StubServer.Request request, Predicate<JsonObject> match) {
        int page = page(request);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : new ArrayList<>(server.table("posts"))) {
            if (match.test(post)) posts.add(post);
        }
        posts.sort(Comparator.comparingLong((JsonObject post) -> number(str(post, "id"))).reversed());
        JsonArray activities = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(posts.size(), from + PAGE_SIZE); i++) {
            JsonObject activity = new JsonObject();
            activity.add("post", asSeenBy(server, posts.get(i), request.userId));
            activities.add(activity);
        }
        JsonObject answer = success();
        answer.add("activities", activities);
        answer.addProperty("page", page);
        answer.addProperty("items_per_page", PAGE_SIZE);
        return answer;
    }

    static JsonObject invite(StubServer server, StubServer.Request request, String objectType, JsonObject object) {
        JsonObject me = server.currentUser(request);
        int count = 0;
        for (String to : recipients(server, request)) {
            JsonObject invitation = new JsonObject();
            invitation.addProperty("id", server.newId());
            invitation.addProperty("object_type", objectType);
            invitation.addProperty("object_id", object.get("id").getAsString());
            invitation.addProperty("from_user_id", me.get("id").getAsString());
            invitation.addProperty("to_user_id", to);
            invitation.addProperty("created_at", System.currentTimeMillis());
            server.table("invitations").add(invitation);
            count++;
        }
        JsonObject answer = success();
        answer.addProperty("invited", count);
        return answer;
    }

    // ---- data ----

    /** The user ids of the JSON array body; each must be a known user. */
    static List<String> recipients(StubServer server, StubServer.Request request) {
        if (!request.json.isJsonArray() || request.json.getAsJsonArray().size() == 0) {
            throw new StubServer.HttpError(400, "no users");
        }
        List<String> ids = ids(request.json);
        for (String id : ids) found(server, "users", id);
        return ids;
    }

    static Set<String> followersOf(StubServer server, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject follow : new ArrayList<>(server.table("follows"))) {
            if (userId.equals(str(follow, "followee_id"))) ids.add(str(follow, "follower_id"));
        }
        return ids;
    }

    static Set<String> followeesOf(StubServer server, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject follow : new ArrayList<>(server.table("follows"))) {
            if (userId.equals(str(follow, "follower_id"))) ids.add(str(follow, "followee_id"));
        }
        return ids;
    }

    /** Ids from an array of ids, or the keys of an object keyed by id. */
    static List<String> ids(JsonElement element) {
        List<String> ids = new ArrayList<>();
        if (element == null) return ids;
        if (element.isJsonArray()) {
            for (JsonElement id : element.getAsJsonArray()) ids.add(id.getAsString());
        } else if (element.isJsonObject()) {
            ids.addAll(element.getAsJsonObject().keySet());
        }
        return ids;
    }

    static JsonObject found(StubServer server, String table, String id) {
        JsonObject record = server.find(table, id);
        if (record == null) throw new StubServer.HttpError(404, "no " + table + " " + id);
        return record;
    }

    /** The post for one viewer: its author as an object and whether the viewer likes it. */
    static JsonObject asSeenBy(StubServer server, JsonObject post, String userId) {
        JsonObject copy = post.deepCopy();
        if (copy.has("created_by") && copy.get("created_by").isJsonPrimitive()) {
            JsonObject user = server.find("users", copy.get("created_by").getAsString());
            if (user != null) copy.add("created_by", author(user));
        }
        if (copy.has("liked_by")) {
            List<String> likers = ids(copy.get("liked_by"));
            copy.addProperty("num_likes", likers.size());
            copy.addProperty("liked_by_user", userId != null && likers.contains(userId));
        }
        return copy;
    }

    /** A user as the user cards read them: every text field they show present ("" when unknown). */
    static JsonObject listed(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String key : USER_TEXT_FIELDS) {
            if (!copy.has(key) || copy.get(key).isJsonNull()) copy.addProperty(key, "");
        }
        return copy;
    }

    static final String[] USER_TEXT_FIELDS = {"id", "first_name", "last_name", "profile_picture", "area", "location",
            "apartment_tower", "apartment_flat_number", "year_of_admission", "college_branch", "work_designation"};

    static JsonObject author(JsonObject user) {
        JsonObject author = new JsonObject();
        for (String key : USER_TEXT_FIELDS) {
            author.addProperty(key, str(user, key));
        }
        author.addProperty("is_admin", user.has("is_admin") && user.get("is_admin").getAsBoolean());
        return author;
    }

    static String authorId(JsonObject post) {
        JsonElement by = post.get("created_by");
        if (by == null || by.isJsonNull()) return "";
        return by.isJsonObject() ? str(by.getAsJsonObject(), "id") : by.getAsString();
    }

    static boolean isVideo(JsonObject post) {
        return !str(post, "video").isEmpty();
    }

    static boolean isPhoto(JsonObject post) {
        return !str(post, "image").isEmpty() && !isVideo(post);
    }

    static boolean isDocument(JsonObject post) {
        if (!post.has("media") || !post.get("media").isJsonArray()) return false;
        for (JsonElement media : post.getAsJsonArray("media")) {
            if (media.isJsonObject() && !str(media.getAsJsonObject(), "doc").isEmpty()) return true;
        }
        return false;
    }

    static int page(StubServer.Request request) {
        String page = request.param("page");
        return page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
    }

    static long number(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean sameRoomMember(JsonObject record, JsonObject payload) {
        return str(record, "room_id").equals(str(payload, "room_id")) && str(record, "user_id").equals(str(payload, "user_id"));
    }

    static String str(String value) {
        return value == null ? "" : value;
    }

    static String str(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : "";
    }
}
