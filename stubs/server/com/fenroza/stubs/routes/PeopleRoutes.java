/*
 * Registers HTTP routes and one socket handler on a StubServer that answer people, follow,
 * chat-request, block, report, one-to-one chat and discovery calls from in-memory JSON tables kept
 * by that server. Handlers read a table through snapshot, a copy taken while holding the table
 * list's lock, and change records or lists through server.table. People in answers are built by
 * view, which deep-copies the record, fills missing text fields with "" ("0" for
 * year_of_admission), and adds follower counts and the viewer's follow, chat-request and block
 * state taken from the follows, chat_requests and blocks tables. Lists are paged ten per page, or
 * twenty for messages, and a missing, non-numeric or below-one page number counts as page one.
 */
package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The stand-in server's routes for one-to-one chat, people, user profile, followers, report: the endpoints of PeopleApi
 * and the one-to-one chat endpoints of ChatServiceManager.ChatService. Its data: "users"; "follows"
 * ({follower_id, followee_id}); "chat_requests" ({from_user_id, to_user_id, message, status
 * REQUESTED or APPROVED}); "blocks" ({room_id, blocked_by}); "messages" (one-to-one messages by
 * "room_id", the fields the app emits over the socket, "status" SENT, DELIVERED or SEEN);
 * "reports"; "prompts" ({user_id, question, answer}); "chat_images"; "posts" (read for a user's
 * activity) and "people_to_meet_options". A person is answered as the signed-in user sees them:
 * with "chat_status", "is_following", "blocked_by" and follower counts.
 */
public class PeopleRoutes {
    static final int PAGE_SIZE = 10;
    static final int MESSAGES_PAGE_SIZE = 20;

    public static void install(StubServer server) {
        installPeople(server);
        installConnections(server);
        installChat(server);
        installDiscovery(server);
    }

    // ---- a person ----

    static void installPeople(StubServer server) {
        // getUserDetails: the record as "data" and as the one item of "users".
        server.route("GET", "users/{id}", request -> {
            JsonObject user = view(server, found(server, request.param("id")), request.userId);
            JsonObject answer = success();
            answer.add("data", user);
            answer.add("users", one(user));
            return answer;
        });

        server.route("GET", "users/{id}/profile", request -> {
            JsonObject answer = success();
            answer.add("users", one(view(server, found(server, request.param("id")), request.userId)));
            return answer;
        });

        // getUserDetailsSerialisedByName: the member whose full name is the given one.
        server.route("GET", "users/profile", request -> {
            String name = str(request.param("name")).trim();
            for (JsonObject user : snapshot(server, "users")) {
                if ((str(user, "first_name") + " " + str(user, "last_name")).trim().equalsIgnoreCase(name)) {
                    JsonObject answer = success();
                    answer.add("users", one(view(server, user, request.userId)));
                    return answer;
                }
            }
            throw new StubServer.HttpError(404, "no user named " + name);
        });

        // getPrimaryActivity: the user's posts, newest first, each as {"post": …}.
        server.route("GET", "users/{id}/activity", request -> {
            String owner = request.param("id");
            List<JsonObject> posts = select(server, "posts", post -> owner.equals(authorId(post)));
            posts.sort(Comparator.comparingLong((JsonObject post) -> number(str(post, "id"))).reversed());
            JsonArray activities = new JsonArray();
            for (JsonObject post : page(posts, page(request), PAGE_SIZE)) {
                JsonObject item = new JsonObject();
                item.add("post", post.deepCopy());
                activities.add(item);
            }
            JsonObject answer = success();
            answer.add("activities", activities);
            answer.addProperty("page", page(request));
            return answer;
        });

        server.route("GET", "users/{id}/prompts", request -> {
            JsonArray prompts = new JsonArray();
            for (JsonObject prompt : select(server, "prompts", p -> request.param("id").equals(str(p, "user_id")))) {
                prompts.add(prompt.deepCopy());
            }
            JsonObject answer = success();
            answer.add("data", prompts);
            return answer;
        });

        server.route("POST", "users/me/passion", request -> {
            JsonObject user = server.currentUser(request);
            user.addProperty("passion", required(request, "passion"));
            return success();
        });

        server.route("POST", "users/me/official_email", request -> {
            JsonObject user = server.currentUser(request);
            String email = required(request, "email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StubServer.HttpError(400, "not an email address");
            user.addProperty("official_email", email);
            user.addProperty("is_official_email_verified", false);
            return success();
        });

        // getPeopleToMeetOptions: every option; the user's picks carry is_following.
        server.route("GET", "people_to_meet/options", request -> {
            JsonObject user = request.userId == null ? null : server.find("users", request.userId);
            Set<String> picked = new LinkedHashSet<>();
            if (user != null && user.has("people_to_meet") && user.get("people_to_meet").isJsonArray()) {
                for (JsonElement pick : user.getAsJsonArray("people_to_meet")) {
                    picked.add(pick.isJsonObject() ? str(pick.getAsJsonObject(), "id") : pick.getAsString());
                }
            }
            JsonArray options = new JsonArray();
            for (JsonObject option : snapshot(server, "people_to_meet_options")) {
                JsonObject copy = option.deepCopy();
                copy.addProperty("is_following", picked.contains(str(option, "id")));
                options.add(copy);
            }
            JsonObject answer = success();
            answer.add("data", options);
            return answer;
        });
    }

    // ---- following, requests, blocking, reporting ----

    static void installConnections(StubServer server) {
        server.route("POST", "users/{id}/follow", request -> {
            String me = id(server.currentUser(request));
            follow(server, me, found(server, request.param("id")));
            return success();
        });

        server.route("POST", "users/{id}/unfollow", request -> {
            String me = id(server.currentUser(request));
            String other = request.param("id");
            server.table("follows").removeIf(f -> me.equals(str(f, "follower_id")) && other.equals(str(f, "followee_id")));
            return success();
        });

        server.route("GET", "users/{user_id}/followers", request ->
                userPage(server, request, new ArrayList<>(followers(server, request.param("user_id")))));

        server.route("GET", "users/{user_id}/following", request ->
                userPage(server, request, new ArrayList<>(followees(server, request.param("user_id")))));

        // sendChatRequest: a pending request to the user, who the sender also starts following.
        server.route("POST", "users/{id}/chat_request", request -> {
            String me = id(server.currentUser(request));
            JsonObject other = found(server, request.param("id"));
            if (me.equals(id(other))) throw new StubServer.HttpError(400, "cannot connect with yourself");
            if (other.has("can_receive_chat_request") && !other.get("can_receive_chat_request").getAsBoolean()) {
                throw new StubServer.HttpError(403, "this member does not take requests");
            }
            if (request(server, me, id(other)) == null && request(server, id(other), me) == null) {
                JsonObject chatRequest = new JsonObject();
                chatRequest.addProperty("id", server.newId());
                chatRequest.addProperty("from_user_id", me);
                chatRequest.addProperty("to_user_id", id(other));
                chatRequest.addProperty("message", str(request.param("message")));
                chatRequest.addProperty("status", "REQUESTED");
                chatRequest.addProperty("created_at", System.currentTimeMillis());
                server.table("chat_requests").add(chatRequest);
            }
            follow(server, me, other);
            return success();
        });

        server.route("POST", "users/{id}/chat_request/cancel", request -> {
            String me = id(server.currentUser(request));
            JsonObject pending = request(server, me, request.param("id"));
            if (pending == null || !"REQUESTED".equals(str(pending, "status"))) throw new StubServer.HttpError(404, "no request to cancel");
            server.table("chat_requests").remove(pending);
            return success();
        });

        server.route("POST", "users/{id}/chat_request/approve", request -> {
            String me = id(server.currentUser(request));
            JsonObject pending = request(server, request.param("id"), me);
            if (pending == null) throw new StubServer.HttpError(404, "no request from this member");
            pending.addProperty("status", "APPROVED");
            return success();
        });

        server.route("POST", "users/{id}/chat_request/decline", request -> {
            String me = id(server.currentUser(request));
            JsonObject pending = request(server, request.param("id"), me);
            if (pending == null || !"REQUESTED".equals(str(pending, "status"))) throw new StubServer.HttpError(404, "no request from this member");
            server.table("chat_requests").remove(pending);
            return success();
        });

        // getChatRequests: the pending requests sent to the signed-in user, newest first.
        server.route("GET", "chat/requests", request -> {
            String me = id(server.currentUser(request));
            List<JsonObject> pending = select(server, "chat_requests",
                    r -> me.equals(str(r, "to_user_id")) && "REQUESTED".equals(str(r, "status")));
            pending.sort(Comparator.comparingLong((JsonObject r) -> number(str(r, "id"))).reversed());
            JsonArray users = new JsonArray();
            for (JsonObject chatRequest : page(pending, page(request), PAGE_SIZE)) {
                JsonObject sender = server.find("users", str(chatRequest, "from_user_id"));
                if (sender == null) continue;
                JsonObject user = view(server, sender, me);
                user.addProperty("request_message", str(chatRequest, "message"));
                users.add(user);
            }
            JsonObject answer = success();
            answer.add("users", users);
            answer.addProperty("page", page(request));
            answer.addProperty("total", pending.size());
            return answer;
        });

        server.route("POST", "users/{id}/unfriend", request -> {
            String me = id(server.currentUser(request));
            String other = request.param("id");
            if (!server.table("chat_requests").removeIf(r -> "APPROVED".equals(str(r, "status")) && between(r, me, other))) {
                throw new StubServer.HttpError(404, "not connected");
            }
            return success();
        });

        server.route("POST", "users/{id}/block", request -> {
            String me = id(server.currentUser(request));
            String room = room(me, found(server, request.param("id")).get("id").getAsString());
            server.table("blocks").removeIf(b -> room.equals(str(b, "room_id")));
            JsonObject block = new JsonObject();
            block.addProperty("id", server.newId());
            block.addProperty("room_id", room);
            block.addProperty("blocked_by", me);
            server.table("blocks").add(block);
            return success();
        });

        // unblockUser: only the one who blocked can unblock.
        server.route("POST", "users/{id}/unblock", request -> {
            String me = id(server.currentUser(request));
            String room = room(me, request.param("id"));
            if (!server.table("blocks").removeIf(b -> room.equals(str(b, "room_id")) && me.equals(str(b, "blocked_by")))) {
                throw new StubServer.HttpError(404, "not blocked by you");
            }
            return success();
        });

        server.route("POST", "users/{id}/report", request -> {
            String me = id(server.currentUser(request));
            JsonObject report = new JsonObject();
            report.addProperty("id", server.newId());
            report.addProperty("user_id", id(found(server, request.param("id"))));
            report.addProperty("reported_by", me);
            report.addProperty("reason", required(request, "reason"));
            report.addProperty("created_at", System.currentTimeMillis());
            server.table("reports").add(report);
            return success();
        });

        server.route("POST", "users/{id}/admin", request -> {
            requireAdmin(server, request);
            found(server, request.param("id")).addProperty("is_admin", Boolean.parseBoolean(request.param("is_admin")));
            return success();
        });

        server.route("POST", "users/{id}/celebrity", request -> {
            requireAdmin(server, request);
            found(server, request.param("id")).addProperty("user_tag", Boolean.parseBoolean(request.param("is_celebrity")) ? "CELEBRITY" : "");
            return success();
        });
    }

    // ---- one-to-one chat ----

    static void installChat(StubServer server) {
        // The socket's new_message: kept, then sent to the room.
        server.realtime.on("new_message", payload -> keepMessage(server, payload));

        // verifyChat: the two may chat once a request between them was approved; who blocked it.
        server.route("GET", "chat/verify/{user_id}", request -> {
            String me = id(server.currentUser(request));
            String other = id(found(server, request.param("user_id")));
            JsonObject answer = success();
            answer.addProperty("can_chat", chatStatus(server, me, other).equals("APPROVED"));
            answer.addProperty("blocked_by", blockedBy(server, room(me, other)));
            answer.addProperty("chat_status", chatStatus(server, me, other));
            return answer;
        });

        // getMessagesFromNetwork: a page of the room's messages, newest first.
        server.route("GET", "chat/messages", request -> {
            String me = id(server.currentUser(request));
            String room = request.param("room_id");
            if (!inRoom(room, me)) throw new StubServer.HttpError(403, "not your chat");
            List<JsonObject> messages = select(server, "messages", m -> room.equals(str(m, "room_id")));
            messages.sort(Comparator.comparingLong((JsonObject m) -> number(str(m, "id"))).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject message : page(messages, page(request), MESSAGES_PAGE_SIZE)) {
                page.add(message.deepCopy());
            }
            JsonObject answer = success();
            answer.add("messages", page);
            answer.addProperty("page", page(request));
            return answer;
        });

        // resetUnreadMessageCount: the room's messages to the user are seen; what is unread elsewhere is left.
        server.route("POST", "chat/rooms/{room_id}/read", request -> {
            String me = id(server.currentUser(request));
            String room = request.param("room_id");
            int unread = 0;
            for (JsonObject message : snapshot(server, "messages")) {
                if (!me.equals(str(message, "to_user_id"))) continue;
                if (room.equals(str(message, "room_id"))) message.addProperty("status", "SEEN");
                else if (!"SEEN".equals(str(message, "status"))) unread++;
            }
            JsonObject answer = success();
            answer.addProperty("unread_count", unread);
            return answer;
        });

        server.route("POST", "chat/rooms/{room_id}/delete", request -> {
            String me = id(server.currentUser(request));
            String room = request.param("room_id");
            if (!inRoom(room, me)) throw new StubServer.HttpError(403, "not your chat");
            server.table("messages").removeIf(m -> room.equals(str(m, "room_id")));
            return success();
        });

        // addImageInChat: keeps the file; its address is made from the stored record.
        server.route("POST", "chat/images", request -> {
            String me = id(server.currentUser(request));
            byte[] file = request.files.get("file");
            if (file == null || file.length == 0) throw new StubServer.HttpError(400, "no file");
            JsonObject image = new JsonObject();
            image.addProperty("id", server.newId());
            image.addProperty("uploaded_by", me);
            image.addProperty("extension", str(request.param("extension")));
            image.addProperty("size", file.length);
            image.addProperty("url", server.baseUrl() + "chat/images/" + str(image, "id") + "." + str(request.param("extension")));
            server.table("chat_images").add(image);
            JsonObject answer = success();
            answer.addProperty("image", str(image, "url"));
            return answer;
        });
    }

    /**
     * Keeps a one-to-one message as the app emits it over the socket ("new_message": room_id,
     * message, from_user_id, to_user_id, status, uuid, image_url…), with an id and a time; answers
     * the stored record. The socket stand-in hands its "new_message" events here.
     */
    public static JsonObject keepMessage(StubServer server, JsonObject payload) {
        JsonObject message = payload.deepCopy();
        message.addProperty("id", server.newId());
        message.addProperty("created_at", System.currentTimeMillis());
        if (str(message, "status").isEmpty() || "ERROR".equals(str(message, "status"))) message.addProperty("status", "SENT");
        server.table("messages").add(message);
        return message;
    }

    // ---- discover people ----

    static void installDiscovery(StubServer server) {
        // getPeopleDiscovery: members sharing the interest (any of the user's, for "-1") and each chosen detail.
        server.route("GET", "people/discover", request -> {
            JsonObject me = server.currentUser(request);
            String interest = str(request.param("interest_id"));
            Set<String> interests = interest.isEmpty() || interest.equals("-1") ? interestIds(me) : Set.of(interest);
            Map<String, String> same = new LinkedHashMap<>();
            same.put("tower", "apartment_tower");
            same.put("hometown", "hometown");
            same.put("college", "college");
            same.put("college_branch", "college_branch");
            same.put("college_grad_year", "year_of_admission");
            same.put("workplace", "workplace");
            same.put("designation", "work_designation");
            List<JsonObject> people = select(server, "users", user -> {
                if (id(user).equals(id(me)) || !shares(interestIds(user), interests)) return false;
                String scope = str(request.param("people_scope"));
                if ((scope.equals("male") || scope.equals("female")) && !scope.equals(str(user, "gender"))) return false;
                for (Map.Entry<String, String> detail : same.entrySet()) {
                    if (Boolean.parseBoolean(request.param(detail.getKey())) && !same(user, me, detail.getValue())) return false;
                }
                if (Boolean.parseBoolean(request.param("user_tag")) && str(user, "user_tag").isEmpty()) return false;
                if (Boolean.parseBoolean(request.param("age")) && Math.abs(number(str(user, "age")) - number(str(me, "age"))) > 5) return false;
                return !Boolean.parseBoolean(request.param("skill")) || shares(skillNames(user), skillNames(me));
            });
            return peoplePage(server, request, people);
        });

        server.route("GET", "users/recently-active", request -> {
            String me = id(server.currentUser(request));
            List<JsonObject> people = select(server, "users", user -> !id(user).equals(me));
            people.sort(Comparator.comparing((JsonObject user) -> str(user, "last_active_at")).reversed());
            return peoplePage(server, request, people);
        });

        server.route("GET", "users/recently-joined", request -> {
            String me = id(server.currentUser(request));
            List<JsonObject> people = select(server, "users", user -> !id(user).equals(me));
            people.sort(Comparator.comparingLong((JsonObject user) -> number(id(user))).reversed());
            return peoplePage(server, request, people);
        });

        // searchUser: names (or, with a type, that detail) containing the text; a MEETUP source keeps to its people.
        server.route("GET", "users/search", request -> {
            String me = id(server.currentUser(request));
            String query = str(request.param("q")).trim().toLowerCase(Locale.ROOT);
            String type = str(request.param("type"));
            Set<String> within = "MEETUP".equals(request.param("source")) ? going(server, str(request.param("source_id"))) : null;
            List<JsonObject> people = select(server, "users", user -> !id(user).equals(me)
                    && (within == null || within.contains(id(user)))
                    && detail(user, type).toLowerCase(Locale.ROOT).contains(query));
            return peoplePage(server, request, people);
        });

        server.route("GET", "users/search/suggestions", request -> {
            String query = str(request.param("q")).trim().toLowerCase(Locale.ROOT);
            JsonArray suggestions = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject user : snapshot(server, "users")) {
                for (String type : new String[]{"NAME", "WORKPLACE", "COLLEGE", "HOMETOWN"}) {
                    String text = detail(user, type);
                    if (query.isEmpty() || text.isEmpty() || !text.toLowerCase(Locale.ROOT).contains(query) || !seen.add(type + text)) continue;
                    JsonObject suggestion = new JsonObject();
                    suggestion.addProperty("text", text);
                    suggestion.addProperty("type", type);
                    if (type.equals("NAME") && !str(user, "profile_picture").isEmpty()) suggestion.addProperty("image", str(user, "profile_picture"));
                    if (suggestions.size() < 8) suggestions.add(suggestion);
                }
            }
            JsonObject answer = success();
            answer.add("data", suggestions);
            return answer;
        });

        // getPeopleAcrossCountrySerialised: everyone sharing the interest, in one page.
        server.route("GET", "people/across-country", request -> {
            JsonObject me = server.currentUser(request);
            String interest = str(request.param("interest_id"));
            Set<String> interests = interest.isEmpty() || interest.equals("-1") ? interestIds(me) : Set.of(interest);
            List<JsonObject> people = select(server, "users", user -> !id(user).equals(id(me)) && shares(interestIds(user), interests));
            JsonObject answer = success();
            answer.add("users", views(server, people, id(me)));
            answer.addProperty("page", 1);
            answer.addProperty("total_users", people.size());
            return answer;
        });

        // getUsersFilteredByUserInfo: members with the same detail; the id is the detail's value, or the
        // signed-in user's own value for "-2147483648" (the user's details).
        server.route("GET", "users/by-info", request -> {
            JsonObject me = server.currentUser(request);
            String type = str(request.param("filter_type")).replace("FILTER_TYPE_", "");
            String value = str(request.param("filter_id"));
            List<JsonObject> people = select(server, "users", user -> {
                if (id(user).equals(id(me))) return false;
                if (type.equals("USER_METADATA")) return same(user, me, "hometown") || same(user, me, "college");
                String field = infoField(type);
                return value.equalsIgnoreCase(str(user, field)) || value.equalsIgnoreCase(str(user, field + "_id"))
                        || (user.has(field) && user.get(field).isJsonObject() && value.equalsIgnoreCase(str(user.getAsJsonObject(field), "id")));
            });
            return peoplePage(server, request, people);
        });

        server.route("GET", "meetups/{id}/going", request -> {
            String me = request.userId;
            List<JsonObject> people = new ArrayList<>();
            for (String userId : going(server, request.param("id"))) {
                JsonObject user = server.find("users", userId);
                if (user != null && !userId.equals(me)) people.add(user);
            }
            return peoplePage(server, request, people);
        });
    }

    // ---- people as the signed-in user sees them ----

    static final String[] TEXT_FIELDS = {"first_name", "last_name", "profile_picture", "gender", "age", "area", "location",
            "apartment_tower", "apartment_flat_number", "year_of_admission", "college_branch", "work_designation",
            "user_tag", "passion"};

    /** A copy of the user with the fields the app reads filled and the viewer's relation to them. */
    static JsonObject view(StubServer server, JsonObject user, String viewerId) {
        JsonObject view = user.deepCopy();
        for (String field : TEXT_FIELDS) {
            if (!view.has(field) || view.get(field).isJsonNull()) view.addProperty(field, field.equals("year_of_admission") ? "0" : "");
        }
        if (!view.has("can_receive_chat_request")) view.addProperty("can_receive_chat_request", true);
        if (!view.has("profile_section_order")) {
            JsonArray order = new JsonArray();
            for (String section : new String[]{"ABOUT_SECTION", "PROMPTS_SECTION", "INTERESTS_SECTION", "SKILLS_SECTION", "USER_MEDIA_SECTION", "BADGES_TAGS_SECTION"}) {
                order.add(section);
            }
            view.add("profile_section_order", order);
        }
        String id = id(user);
        view.addProperty("number_of_followers", followers(server, id).size());
        view.addProperty("number_of_following", followees(server, id).size());
        if (viewerId != null && !viewerId.equals(id)) {
            view.addProperty("is_following", followees(server, viewerId).contains(id));
            view.addProperty("chat_status", chatStatus(server, viewerId, id));
            view.addProperty("blocked_by", blockedBy(server, room(viewerId, id)));
        } else {
            view.addProperty("chat_status", "BLANK");
            view.addProperty("blocked_by", "");
        }
        return view;
    }

    static JsonArray views(StubServer server, List<JsonObject> users, String viewerId) {
        JsonArray array = new JsonArray();
        for (JsonObject user : users) array.add(view(server, user, viewerId));
        return array;
    }

    static JsonObject peoplePage(StubServer server, StubServer.Request request, List<JsonObject> people) {
        JsonObject answer = success();
        answer.add("users", views(server, page(people, page(request), PAGE_SIZE), request.userId));
        answer.addProperty("page", page(request));
        answer.addProperty("items_per_page", PAGE_SIZE);
        answer.addProperty("total_users", people.size());
        return answer;
    }

    static JsonObject userPage(StubServer server, StubServer.Request request, List<String> ids) {
        List<JsonObject> people = new ArrayList<>();
        for (String id : ids) {
            JsonObject user = server.find("users", id);
            if (user != null) people.add(user);
        }
        return peoplePage(server, request, people);
    }

    static String chatStatus(StubServer server, String me, String other) {
        JsonObject sent = request(server, me, other);
        JsonObject received = request(server, other, me);
        if ((sent != null && "APPROVED".equals(str(sent, "status"))) || (received != null && "APPROVED".equals(str(received, "status")))) {
            return "APPROVED";
        }
        return sent != null ? "REQUESTED" : received != null ? "RECEIVED" : "BLANK";
    }

    static JsonObject request(StubServer server, String from, String to) {
        for (JsonObject chatRequest : snapshot(server, "chat_requests")) {
            if (from.equals(str(chatRequest, "from_user_id")) && to.equals(str(chatRequest, "to_user_id"))) return chatRequest;
        }
        return null;
    }

    static boolean between(JsonObject chatRequest, String a, String b) {
        String from = str(chatRequest, "from_user_id");
        String to = str(chatRequest, "to_user_id");
        return (from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a));
    }

    static String blockedBy(StubServer server, String room) {
        for (JsonObject block : snapshot(server, "blocks")) {
            if (room.equals(str(block, "room_id"))) return str(block, "blocked_by");
        }
        return "";
    }

    static void follow(StubServer server, String me, JsonObject other) {
        if (me.equals(id(other)) || followees(server, me).contains(id(other))) return;
        JsonObject follow = new JsonObject();
        follow.addProperty("id", server.newId());
        follow.addProperty("follower_id", me);
        follow.addProperty("followee_id", id(other));
        server.table("follows").add(follow);
    }

    static Set<String> followers(StubServer server, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject follow : snapshot(server, "follows")) {
            if (userId.equals(str(follow, "followee_id"))) ids.add(str(follow, "follower_id"));
        }
        return ids;
    }

    static Set<String> followees(StubServer server, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject follow : snapshot(server, "follows")) {
            if (userId.equals(str(follow, "follower_id"))) ids.add(str(follow, "followee_id"));
        }
        return ids;
    }

    /** The one-to-one room of two users: both ids, sorted, joined by "_" (as the app makes it). */
    static String room(String a, String b) {
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    static boolean inRoom(String room, String userId) {
        String[] ids = room.split("_");
        return ids.length == 2 && (ids[0].equals(userId) || ids[1].equals(userId));
    }

    static Set<String> interestIds(JsonObject user) {
        Set<String> ids = new LinkedHashSet<>();
        if (user.has("people_to_meet") && user.get("people_to_meet").isJsonArray()) {
            for (JsonElement pick : user.getAsJsonArray("people_to_meet")) {
                ids.add(pick.isJsonObject() ? str(pick.getAsJsonObject(), "id") : pick.getAsString());
            }
        }
        return ids;
    }

    static Set<String> skillNames(JsonObject user) {
        Set<String> names = new LinkedHashSet<>();
        if (user.has("skills") && user.get("skills").isJsonArray()) {
            for (JsonElement skill : user.getAsJsonArray("skills")) {
                names.add((skill.isJsonObject() ? str(skill.getAsJsonObject(), "name") : skill.getAsString()).toLowerCase(Locale.ROOT));
            }
        }
        return names;
    }

    static boolean shares(Set<String> a, Set<String> b) {
        for (String item : a) if (b.contains(item)) return true;
        return false;
    }

    /** Both users have the detail and it is the same (a place or workplace compares by name). */
    static boolean same(JsonObject a, JsonObject b, String field) {
        String valueA = detailValue(a, field);
        return !valueA.isEmpty() && valueA.equalsIgnoreCase(detailValue(b, field));
    }

    static String detailValue(JsonObject user, String field) {
        if (user.has(field) && user.get(field).isJsonObject()) return str(user.getAsJsonObject(field), "name");
        return str(user, field);
    }

    /** The text of one kind of detail a search can match: the name by default. */
    static String detail(JsonObject user, String type) {
        switch (type) {
            case "WORKPLACE": return detailValue(user, "workplace");
            case "COLLEGE": return detailValue(user, "college");
            case "HOMETOWN": return detailValue(user, "hometown");
            default: return (str(user, "first_name") + " " + str(user, "last_name")).trim();
        }
    }

    static String infoField(String type) {
        switch (type) {
            case "TOWER": return "apartment_tower";
            case "SCHOOL": return "school";
            case "HEADQUARTERS": return "headquarters";
            case "BRANCH":
            case "COLLEGE_BRANCH": return "college_branch";
            case "COLLEGE_JOIN_YEAR": return "year_of_admission";
            case "CURRENT_CITY": return "location";
            case "DESIGNATION": return "work_designation";
            case "USER_TAG": return "user_tag";
            case "COMMUNITY_NAME": return "community_name";
            case "COMMUNITY_TYPE": return "community_type";
            case "COLLEGE_LOCATION": return "college_location";
            case "NOT_WORKING_CURRENTLY": return "work_status";
            case "SKILL": return "skill";
            default: return type.toLowerCase(Locale.ROOT);
        }
    }

    /** The ids of the people going to a meetup ("going_ids"). */
    static Set<String> going(StubServer server, String meetupId) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject meetup = server.find("meetups", meetupId);
        if (meetup != null && meetup.has("going_ids") && meetup.get("going_ids").isJsonArray()) {
            for (JsonElement id : meetup.getAsJsonArray("going_ids")) ids.add(id.getAsString());
        }
        return ids;
    }

    static String authorId(JsonObject post) {
        JsonElement author = post.get("created_by");
        if (author == null || author.isJsonNull()) return "";
        return author.isJsonObject() ? str(author.getAsJsonObject(), "id") : author.getAsString();
    }

    static void requireAdmin(StubServer server, StubServer.Request request) {
        JsonObject me = server.currentUser(request);
        if (!me.has("is_admin") || !me.get("is_admin").getAsBoolean()) throw new StubServer.HttpError(403, "admins only");
    }

    // ---- small helpers ----

    static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    static JsonArray one(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    static JsonObject found(StubServer server, String userId) {
        JsonObject user = userId == null ? null : server.find("users", userId);
        if (user == null) throw new StubServer.HttpError(404, "no user " + userId);
        return user;
    }

    static List<JsonObject> snapshot(StubServer server, String table) {
        List<JsonObject> records = server.table(table);
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    static List<JsonObject> select(StubServer server, String table, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject record : snapshot(server, table)) if (keep.test(record)) kept.add(record);
        return kept;
    }

    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.min(items.size(), (page - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    static int page(StubServer.Request request) {
        return Math.max(1, (int) number(request.param("page")));
    }

    static String required(StubServer.Request request, String name) {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) throw new StubServer.HttpError(400, name + " is required");
        return value.trim();
    }

    static String id(JsonObject record) {
        return str(record, "id");
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    static String str(String value) {
        return value == null ? "" : value;
    }

    static long number(String value) {
        try {
            return Long.parseLong(str(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
