/*
 * Registers HTTP routes and one realtime handler on the given server for chat rooms, groups,
 * meetup matching, place check-ins and programme comments, keeping no state of its own: each
 * handler reads and changes the Gson records held in the server's named tables in place, so later
 * requests see the change. Handlers look records up by path or form id, turn a missing one into an
 * HttpError with 404, and refuse bad input or a non-member with 400 or 403. Otherwise they answer
 * with a JSON object flagged success. Members, suggestions, conversations and checked-in people
 * are cut into pages of 20 from the front of the list, while room messages and programme comments
 * are cut from the end, so page 1 holds the latest twenty at most, oldest first. Views are deep
 * copies with per-user fields added, so building one leaves the stored record unchanged.
 */
package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.fenroza.stubs.StubServer.HttpError;
import com.fenroza.stubs.StubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The stand-in server's routes for group chat, groups, shake-to-meet, check-in, live programmes: the endpoints of GroupChatApi.
 * <p>
 * A group is a record of "meetups" (so that the meetup routes and the mention search see it too)
 * with "is_group", "meetup_type" (USER_CREATED, ADMIN_CREATED), "created_by_id", "going_ids" (the
 * members, the maker first), "admin_ids", "muted_ids", "requests" ([{user_id, status}]),
 * "chat_access" (ALL, ADMIN_ONLY) and what its form sent. A room is a meetup's or group's chat,
 * "meetup_" + its id; its messages are records of "meetup_comments" (room_id, meetup_id,
 * from_user_id, message, uuid, image_url, video_url, liked_users, num_likes, timestamp,
 * is_system_message), written by the socket's "meetup_message" event and read back page by page.
 * Reports of messages go to "reports", read marks to "chat_reads", uploaded media to "images".
 * Places are records of "places" (id, name, type, address) with "checked_in_ids"; their
 * conversation is in "place_conversations". Programmes are records of "programs" (id, title,
 * text, image, video_url, is_live, start_time); their comments are in "program_comments".
 * Times are in the server format (yyyy-MM-dd'T'HH:mm:ss, UTC).
 */
public class GroupChatRoutes {
    private static final int PAGE_SIZE = 20;

    public static void install(StubServer server) {
        installRooms(server);
        installMessages(server);
        installGroups(server);
        installMatch(server);
        installPlaces(server);
        installPrograms(server);
    }

    // ---- rooms ----

    private static void installRooms(StubServer server) {
        // getSingleMeetupFromNetwork/FromCache: the room's meetup as the user sees it.
        server.route("GET", "rooms/{id}", request -> {
            JsonObject meetup = meetup(server, request.param("id"));
            JsonObject answer = ok();
            JsonArray meetups = new JsonArray();
            meetups.add(roomView(server, meetup, request.userId));
            answer.add("meetups", meetups);
            return answer;
        });

        // joinGroupChat: the user becomes a member; the room is told with a system line.
        server.route("POST", "rooms/{id}/join", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject meetup = meetup(server, request.param("id"));
            String userId = user.get("id").getAsString();
            if (!contains(meetup, "going_ids", userId)) {
                add(meetup, "going_ids", userId);
                JsonObject line = newMessage(server, meetup, userId, name(user) + " joined the group");
                line.addProperty("is_system_message", true);
                line.addProperty("system_message_type", "USER_JOINED");
                server.table("meetup_comments").add(line);
                server.realtime.sendToRoom(room(meetup), "meetup_message", shown(server, line, null));
            }
            setRequest(meetup, userId, "APPROVED");
            JsonObject answer = ok();
            answer.addProperty("meetup_request_status", "APPROVED");
            return answer;
        });

        // getGroupMembers: a page of the members, the group's admins marked.
        server.route("GET", "rooms/{id}/members", request -> {
            JsonObject meetup = meetup(server, request.param("id"));
            List<JsonElement> users = new ArrayList<>();
            for (JsonElement id : array(meetup, "going_ids")) {
                JsonObject member = user(server, id.getAsString()).deepCopy();
                member.addProperty("is_group_admin", isAdmin(meetup, id.getAsString()));
                users.add(member);
            }
            JsonObject answer = page(users, page(request), "users");
            answer.addProperty("total_users", users.size());
            answer.addProperty("is_group_admin", request.userId != null && isAdmin(meetup, request.userId));
            return answer;
        });

        // muteGroup
        server.route("POST", "rooms/{id}/mute", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject meetup = meetup(server, request.param("id"));
            String userId = user.get("id").getAsString();
            boolean mute = Boolean.parseBoolean(request.param("mute"));
            remove(meetup, "muted_ids", userId);
            if (mute) add(meetup, "muted_ids", userId);
            JsonObject answer = ok();
            answer.addProperty("is_muted", mute);
            return answer;
        });

        // leaveGroup: the maker cannot leave the group.
        server.route("POST", "rooms/{id}/leave", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject meetup = meetup(server, request.param("id"));
            String userId = user.get("id").getAsString();
            if (userId.equals(string(meetup, "created_by_id"))) throw new HttpError(400, "The group's maker cannot leave it");
            if (!contains(meetup, "going_ids", userId)) throw new HttpError(400, "Not a member");
            remove(meetup, "going_ids", userId);
            remove(meetup, "admin_ids", userId);
            setRequest(meetup, userId, "LEFT");
            return ok();
        });

        // setChatAccess: admins only.
        server.route("POST", "rooms/{id}/chat-access", request -> {
            JsonObject meetup = meetup(server, request.param("id"));
            requireAdmin(server, meetup, request);
            String access = "ADMIN_ONLY".equals(request.param("chat_access")) ? "ADMIN_ONLY" : "ALL";
            meetup.addProperty("chat_access", access);
            JsonObject answer = ok();
            answer.addProperty("chat_access", access);
            return answer;
        });

        // removeGroupMember: the group's admins or the community's moderators; the room is told.
        server.route("POST", "rooms/{id}/members/{userId}/remove", request -> {
            JsonObject meetup = meetup(server, request.param("id"));
            requireAdmin(server, meetup, request);
            String userId = request.param("userId");
            if (userId.equals(string(meetup, "created_by_id"))) throw new HttpError(400, "The group's maker cannot be removed");
            if (!contains(meetup, "going_ids", userId)) throw new HttpError(404, "Not a member");
            remove(meetup, "going_ids", userId);
            remove(meetup, "admin_ids", userId);
            setRequest(meetup, userId, "REVOKED");
            JsonObject event = new JsonObject();
            event.addProperty("room_id", room(meetup));
            event.addProperty("user_id", userId);
            server.realtime.sendToRoom(room(meetup), "remove_meetup_user", event);
            return ok();
        });

        // addMediaToMeetup: a photo (caption: its Base64) or a GIF/video file kept in "images".
        server.route("POST", "rooms/media", request -> {
            server.currentUser(request);
            meetup(server, request.param("meetup_id"));
            String type = request.param("type") == null ? "" : request.param("type").toLowerCase(Locale.ROOT);
            String base64 = request.param("caption");
            String url;
            if (base64 != null && !base64.trim().isEmpty()) {
                url = "data:image/jpeg;base64," + base64.trim();
            } else if (request.files.containsKey("file")) {
                String mime = type.equals("gif") ? "image/gif" : type.equals("mp4") ? "video/mp4" : "application/octet-stream";
                url = "data:" + mime + ";base64," + Base64.getEncoder().encodeToString(request.files.get("file"));
            } else {
                throw new HttpError(400, "no media");
            }
            JsonObject image = new JsonObject();
            image.addProperty("id", server.newId());
            image.addProperty("type", "MEETUP_CHAT");
            image.addProperty("media_type", type);
            image.addProperty("image_url", url);
            server.table("images").add(image);
            JsonObject answer = ok();
            JsonObject shown = new JsonObject();
            shown.addProperty("id", image.get("id").getAsString());
            shown.addProperty("image", url);
            answer.add("image", shown);
            return answer;
        });
    }

    // ---- messages ----

    private static void installMessages(StubServer server) {
        // The socket's meetup_message: members only (admins only in a frozen chat); kept and sent to the room.
        server.realtime.on("meetup_message", payload -> {
            String roomId = string(payload, "room_id");
            JsonObject meetup = roomMeetup(server, roomId);
            String userId = string(payload, "from_user_id");
            if (meetup == null || !contains(meetup, "going_ids", userId)) return null;
            if ("ADMIN_ONLY".equals(string(meetup, "chat_access")) && !isAdmin(meetup, userId)) return null;
            JsonObject message = newMessage(server, meetup, userId, string(payload, "message"));
            for (String key : new String[]{"uuid", "image_url", "video_url", "reply_msg_id", "user_mentions"}) {
                if (payload.has(key) && !payload.get(key).isJsonNull()) message.add(key, payload.get(key));
            }
            if (payload.has("preview")) message.add("preview", payload.get("preview"));
            server.table("meetup_comments").add(message);
            return shown(server, message, null);
        });

        // getMeetupMessagesFromNetwork/FromCache: members only; page 1 the latest, each page oldest first.
        server.route("GET", "chat/room-messages", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject meetup = roomMeetup(server, request.param("room_id"));
            if (meetup == null) throw new HttpError(404, "no room " + request.param("room_id"));
            if (!contains(meetup, "going_ids", user.get("id").getAsString()) && !isAdmin(meetup, user.get("id").getAsString())) {
                throw new HttpError(403, "Join the group to see its messages");
            }
            List<JsonObject> messages = messages(server, request.param("room_id"));
            int page = Math.max(1, page(request));
            int end = Math.max(0, messages.size() - (page - 1) * PAGE_SIZE);
            int start = Math.max(0, end - PAGE_SIZE);
            JsonArray items = new JsonArray();
            for (JsonObject message : messages.subList(start, end)) {
                items.add(shown(server, message, request.userId));
            }
            JsonObject answer = ok();
            answer.addProperty("page", page);
            answer.addProperty("items_per_page", PAGE_SIZE);
            answer.addProperty("total_count", messages.size());
            answer.add("messages", items);
            return answer;
        });

        // resetUnreadMessageCount: the user has read the room up to now.
        server.route("POST", "chat/room-reads", request -> {
            JsonObject user = server.currentUser(request);
            String roomId = request.param("room_id");
            server.table("chat_reads").removeIf(r -> string(r, "room_id").equals(roomId) && string(r, "user_id").equals(user.get("id").getAsString()));
            JsonObject read = new JsonObject();
            read.addProperty("id", server.newId());
            read.addProperty("room_id", roomId);
            read.addProperty("user_id", user.get("id").getAsString());
            read.addProperty("read_at", format(new Date()));
            server.table("chat_reads").add(read);
            return ok();
        });

        // likeGroupChatMessage / unlikeGroupChatMessage
        server.route("POST", "chat/messages/{id}/like", request -> like(server, request, true));
        server.route("POST", "chat/messages/{id}/unlike", request -> like(server, request, false));

        // deleteGroupChatMessages: the sender's own, or any for the group's admins and moderators; the room is told.
        server.route("POST", "chat/messages/delete", request -> {
            JsonObject user = server.currentUser(request);
            String userId = user.get("id").getAsString();
            JsonArray deleted = new JsonArray();
            String roomId = request.param("room_id");
            for (String id : String.valueOf(request.param("message_ids")).split(",")) {
                JsonObject message = server.find("meetup_comments", id.trim());
                if (message == null) continue;
                JsonObject meetup = meetup(server, string(message, "meetup_id"));
                if (userId.equals(string(message, "from_user_id")) || isAdmin(meetup, userId) || bool(user, "is_moderator")) {
                    server.table("meetup_comments").remove(message);
                    deleted.add(id.trim());
                    roomId = string(message, "room_id");
                }
            }
            if (deleted.size() > 0 && roomId != null) {
                JsonObject event = new JsonObject();
                event.addProperty("room_id", roomId);
                event.add("message_ids", deleted);
                server.realtime.sendToRoom(roomId, "delete_meetup_message", event);
            }
            JsonObject answer = ok();
            answer.add("deleted", deleted);
            return answer;
        });

        // reportGroupChatMessage
        server.route("POST", "chat/messages/{id}/report", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject message = server.find("meetup_comments", request.param("id"));
            if (message == null) throw new HttpError(404, "no message " + request.param("id"));
            JsonObject report = new JsonObject();
            report.addProperty("id", server.newId());
            report.addProperty("type", "GROUP_CHAT_MESSAGE");
            report.addProperty("message_id", request.param("id"));
            report.addProperty("room_id", string(message, "room_id"));
            report.addProperty("reported_by", user.get("id").getAsString());
            report.addProperty("reason", request.param("reason"));
            report.addProperty("timestamp", format(new Date()));
            server.table("reports").add(report);
            return ok();
        });
    }

    private static Object like(StubServer server, Request request, boolean like) {
        String userId = server.currentUser(request).get("id").getAsString();
        JsonObject message = server.find("meetup_comments", request.param("id"));
        if (message == null) throw new HttpError(404, "no message " + request.param("id"));
        remove(message, "liked_users", userId);
        if (like) add(message, "liked_users", userId);
        message.addProperty("num_likes", array(message, "liked_users").size());
        JsonObject answer = ok();
        answer.add("message", shown(server, message, userId));
        return answer;
    }

    // ---- groups ----

    private static void installGroups(StubServer server) {
        // createGroup: the maker is the first member and an admin.
        server.route("POST", "groups", request -> {
            JsonObject user = server.currentUser(request);
            String title = request.param("title");
            if (title == null || title.trim().isEmpty()) throw new HttpError(400, "The group needs a title");
            JsonObject group = new JsonObject();
            String id = server.newId();
            String userId = user.get("id").getAsString();
            group.addProperty("id", id);
            group.addProperty("is_group", true);
            group.addProperty("title", title.trim());
            group.addProperty("text", nonNull(request.param("text")));
            group.addProperty("image", nonNull(request.param("image")));
            String type = request.param("meetup_type");
            group.addProperty("meetup_type", type == null || type.isEmpty() ? "USER_CREATED" : type);
            group.addProperty("visibility", request.param("visibility") == null ? "ALL" : request.param("visibility"));
            String targeting = request.param("targeting");
            group.add("targeting", targeting == null || targeting.isEmpty() ? new JsonObject() : JsonParser.parseString(targeting));
            group.addProperty("created_by_id", userId);
            group.addProperty("chat_access", "ALL");
            group.addProperty("timestamp", format(new Date()));
            JsonArray going = new JsonArray();
            going.add(userId);
            group.add("going_ids", going);
            JsonArray admins = new JsonArray();
            admins.add(userId);
            group.add("admin_ids", admins);
            group.add("requests", new JsonArray());
            group.addProperty("num_comments", 0);
            server.table("meetups").add(group);
            JsonObject answer = ok();
            answer.addProperty("meetup_id", id);
            return answer;
        });

        // updateGroup: the group's admins.
        server.route("POST", "groups/{id}", request -> {
            JsonObject group = meetup(server, request.param("id"));
            requireAdmin(server, group, request);
            if (request.param("title") != null && !request.param("title").trim().isEmpty()) group.addProperty("title", request.param("title").trim());
            if (request.param("text") != null) group.addProperty("text", request.param("text"));
            if (request.param("image") != null && !request.param("image").isEmpty()) group.addProperty("image", request.param("image"));
            JsonObject answer = ok();
            answer.addProperty("meetup_id", group.get("id").getAsString());
            return answer;
        });

        // getChatSuggestions: page 1 starts with the profile fields the user has not filled (each
        // leads to its groups), then the groups the user is not in, largest first.
        server.route("GET", "groups/suggestions", request -> {
            JsonObject user = server.currentUser(request);
            String userId = user.get("id").getAsString();
            List<JsonElement> results = new ArrayList<>();
            String[][] fields = {{"COLLEGE", "college"}, {"AREA", "area"}, {"HOMETOWN", "hometown"},
                    {"WORKPLACE", "workplace"}, {"TOWER", "apartment_tower"}, {"PEOPLE_TO_MEET", "people_to_meet"}};
            for (String[] field : fields) {
                JsonElement value = user.get(field[1]);
                boolean empty = value == null || value.isJsonNull()
                        || (value.isJsonPrimitive() && value.getAsString().isEmpty())
                        || (value.isJsonArray() && value.getAsJsonArray().size() == 0);
                if (empty) {
                    JsonObject card = new JsonObject();
                    card.addProperty("type", "PROFILE_PROMPTS");
                    card.addProperty("info", field[0]);
                    results.add(card);
                }
            }
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject meetup : server.table("meetups")) {
                if (bool(meetup, "is_group") && !contains(meetup, "going_ids", userId) && !"INVITE_ONLY".equals(string(meetup, "visibility"))) {
                    groups.add(meetup);
                }
            }
            groups.sort((a, b) -> Integer.compare(array(b, "going_ids").size(), array(a, "going_ids").size()));
            for (JsonObject group : groups) {
                JsonObject card = new JsonObject();
                card.addProperty("type", "GROUPS");
                card.add("group", roomView(server, group, userId));
                results.add(card);
            }
            return page(results, page(request), "results");
        });

        // getProfileTypeList: the kinds of members the community has, from its members' records.
        server.route("GET", "groups/profile-types", request -> {
            server.currentUser(request);
            List<String> names = new ArrayList<>();
            for (JsonObject user : server.table("users")) {
                String type = string(user, "profile_type");
                if (!type.isEmpty() && !names.contains(type)) names.add(type);
            }
            JsonArray data = new JsonArray();
            for (String name : names) {
                JsonObject item = new JsonObject();
                item.addProperty("name", name);
                data.add(item);
            }
            JsonObject answer = ok();
            answer.add("data", data);
            return answer;
        });
    }

    // ---- shake to meet ----

    private static void installMatch(StubServer server) {
        // matchMeetup: the live meetup the user goes to, else the live meetup nearest to the user that
        // the join rules let the user into, which the user then joins; none found is still a success, with a message.
        server.route("POST", "meetups/match", request -> {
            JsonObject user = server.currentUser(request);
            String userId = user.get("id").getAsString();
            double lat = parseDouble(request.param("lat"));
            double lng = parseDouble(request.param("long"));
            JsonObject best = MeetupsRoutes.liveMeetupOf(server, userId);
            boolean going = best != null;
            if (!going) best = MeetupsRoutes.joinNearestLive(server, user, request.param("lat"), request.param("long"), meetup -> true);
            JsonObject match = new JsonObject();
            match.addProperty("id", server.newId());
            match.addProperty("user_id", userId);
            match.addProperty("source", request.param("source"));
            match.addProperty("lat", lat);
            match.addProperty("long", lng);
            match.addProperty("meetup_id", best == null ? "" : best.get("id").getAsString());
            match.addProperty("timestamp", format(new Date()));
            server.table("meetup_matches").add(match);
            JsonObject answer = ok();
            if (best == null) {
                answer.addProperty("message", "No meetup is happening near you right now. Shake again later!");
                answer.add("data", null);
            } else {
                // The app posts its reminder for a meetup the user was already going to, nothing for one just joined.
                answer.addProperty("message", going ? "ALREADY_IN_MEETUP" : "JOINED_IN_MEETUP");
                answer.add("data", roomView(server, best, userId));
            }
            return answer;
        });
    }

    // ---- places and check-in ----

    private static void installPlaces(StubServer server) {
        // getPlaceDetails
        server.route("GET", "places/{id}", request -> {
            JsonObject place = place(server, request.param("id"));
            JsonObject answer = ok();
            answer.add("place", placeView(server, place, request.userId));
            return answer;
        });

        // checkIn / checkOut
        server.route("POST", "places/{id}/checkin", request -> {
            String userId = server.currentUser(request).get("id").getAsString();
            JsonObject place = place(server, request.param("id"));
            for (JsonObject other : server.table("places")) remove(other, "checked_in_ids", userId);
            add(place, "checked_in_ids", userId);
            JsonObject answer = ok();
            answer.add("place", placeView(server, place, userId));
            return answer;
        });
        server.route("POST", "places/{id}/checkout", request -> {
            String userId = server.currentUser(request).get("id").getAsString();
            JsonObject place = place(server, request.param("id"));
            if (!contains(place, "checked_in_ids", userId)) throw new HttpError(400, "Not checked in here");
            remove(place, "checked_in_ids", userId);
            return ok();
        });

        // getPlaceConversations: newest first.
        server.route("GET", "places/{id}/conversations", request -> {
            JsonObject place = place(server, request.param("id"));
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject conversation : server.table("place_conversations")) {
                if (string(conversation, "place_id").equals(place.get("id").getAsString())) {
                    JsonObject shown = conversation.deepCopy();
                    shown.add("user", user(server, string(conversation, "user_id")));
                    items.add(0, shown);
                }
            }
            return page(items, page(request), "conversations");
        });

        // addPlaceConversation: only someone checked in there writes in a place's conversation.
        server.route("POST", "places/{id}/conversations", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject place = place(server, request.param("id"));
            String text = request.param("text");
            if (text == null || text.trim().isEmpty()) throw new HttpError(400, "The message is empty");
            if (!contains(place, "checked_in_ids", user.get("id").getAsString())) throw new HttpError(403, "Check in to write here");
            JsonObject conversation = new JsonObject();
            conversation.addProperty("id", server.newId());
            conversation.addProperty("place_id", place.get("id").getAsString());
            conversation.addProperty("user_id", user.get("id").getAsString());
            conversation.addProperty("text", text.trim());
            conversation.addProperty("timestamp", format(new Date()));
            server.table("place_conversations").add(conversation);
            JsonObject shown = conversation.deepCopy();
            shown.add("user", user(server, user.get("id").getAsString()));
            JsonObject answer = ok();
            answer.add("conversation", shown);
            return answer;
        });

        // getCheckedInPeople
        server.route("GET", "places/{id}/people", request -> {
            JsonObject place = place(server, request.param("id"));
            List<JsonElement> users = new ArrayList<>();
            for (JsonElement id : array(place, "checked_in_ids")) users.add(user(server, id.getAsString()));
            JsonObject answer = page(users, page(request), "users");
            answer.addProperty("total_users", users.size());
            answer.add("place", placeView(server, place, request.userId));
            return answer;
        });
    }

    // ---- live programmes ----

    private static void installPrograms(StubServer server) {
        server.route("GET", "programs/{id}", request -> {
            JsonObject answer = ok();
            answer.add("program", programView(server, program(server, request.param("id"))));
            return answer;
        });

        // getProgramRecommendation: the other programmes, live ones first.
        server.route("GET", "programs/{id}/recommendations", request -> {
            JsonObject program = program(server, request.param("id"));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject other : server.table("programs")) {
                if (!other.get("id").getAsString().equals(program.get("id").getAsString())) others.add(other);
            }
            others.sort((a, b) -> Boolean.compare(bool(b, "is_live"), bool(a, "is_live")));
            JsonArray programs = new JsonArray();
            for (JsonObject other : others) programs.add(programView(server, other));
            JsonObject answer = ok();
            answer.add("programs", programs);
            return answer;
        });

        // getProgramComments: page 1 the latest, each page oldest first.
        server.route("GET", "programs/{id}/comments", request -> {
            JsonObject program = program(server, request.param("id"));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : server.table("program_comments")) {
                if (string(comment, "program_id").equals(program.get("id").getAsString())) comments.add(comment);
            }
            int page = Math.max(1, page(request));
            int end = Math.max(0, comments.size() - (page - 1) * PAGE_SIZE);
            int start = Math.max(0, end - PAGE_SIZE);
            JsonArray items = new JsonArray();
            for (JsonObject comment : comments.subList(start, end)) items.add(commentView(server, comment, request.userId));
            JsonObject answer = ok();
            answer.addProperty("page", page);
            answer.addProperty("items_per_page", PAGE_SIZE);
            answer.addProperty("total_count", comments.size());
            answer.addProperty("has_next_page", start > 0);
            answer.add("comments", items);
            return answer;
        });

        // createProgramComment: signed-in members, while the programme takes comments.
        server.route("POST", "programs/{id}/comments", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject program = program(server, request.param("id"));
            if (program.has("comments_enabled") && !program.get("comments_enabled").getAsBoolean()) {
                throw new HttpError(403, "Comments are turned off");
            }
            String text = nonNull(request.param("text")).trim();
            String image = nonNull(request.param("image_url"));
            if (text.isEmpty() && image.isEmpty()) throw new HttpError(400, "The comment is empty");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.newId());
            comment.addProperty("program_id", program.get("id").getAsString());
            comment.addProperty("user_id", user.get("id").getAsString());
            comment.addProperty("text", text);
            comment.addProperty("image_url", image);
            comment.addProperty("user_mentions", nonNull(request.param("user_mentions")));
            comment.addProperty("parent_id", nonNull(request.param("parent_id")));
            comment.addProperty("timestamp", format(new Date()));
            server.table("program_comments").add(comment);
            program.addProperty("num_comments", program.has("num_comments") ? program.get("num_comments").getAsInt() + 1 : 1);
            JsonObject answer = ok();
            answer.add("comment", commentView(server, comment, request.userId));
            return answer;
        });

        // editProgramComment: the writer only.
        server.route("POST", "program-comments/{id}", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject comment = server.find("program_comments", request.param("id"));
            if (comment == null) throw new HttpError(404, "no comment " + request.param("id"));
            if (!string(comment, "user_id").equals(user.get("id").getAsString())) throw new HttpError(403, "Only its writer edits a comment");
            String text = nonNull(request.param("text")).trim();
            if (text.isEmpty()) throw new HttpError(400, "The comment is empty");
            comment.addProperty("text", text);
            comment.addProperty("user_mentions", nonNull(request.param("user_mentions")));
            comment.addProperty("is_edited", true);
            JsonObject answer = ok();
            answer.add("comment", commentView(server, comment, request.userId));
            return answer;
        });
    }

    // ---- views ----

    /** A meetup or group as its room shows it to the user. */
    private static JsonObject roomView(StubServer server, JsonObject meetup, String userId) {
        JsonObject view = meetup.deepCopy();
        String creator = string(meetup, "created_by_id");
        view.add("created_by", creator.isEmpty() ? null : user(server, creator));
        JsonObject requested = request(meetup, userId);
        boolean member = userId != null && contains(meetup, "going_ids", userId);
        String status = requested != null ? string(requested, "status") : member ? "APPROVED" : "";
        view.addProperty("meetup_request_status", status);
        view.addProperty("is_going", member);
        view.addProperty("num_going", array(meetup, "going_ids").size());
        view.addProperty("is_group_admin", userId != null && isAdmin(meetup, userId));
        view.addProperty("enable_leave_group", member && !creator.equals(userId));
        view.addProperty("is_muted", userId != null && contains(meetup, "muted_ids", userId));
        boolean messaged = false;
        for (JsonObject message : messages(server, room(meetup))) {
            if (string(message, "from_user_id").equals(userId) && !bool(message, "is_system_message")) messaged = true;
        }
        view.addProperty("has_messaged", messaged);
        if (!view.has("chat_access")) view.addProperty("chat_access", "ALL");
        return view;
    }

    /** A message as the room shows it: the sender's name and picture, and the user's like. */
    private static JsonObject shown(StubServer server, JsonObject message, String userId) {
        JsonObject view = message.deepCopy();
        JsonObject sender = user(server, string(message, "from_user_id"));
        if (!view.has("first_name")) view.addProperty("first_name", string(sender, "first_name"));
        if (!view.has("profile_pic")) view.addProperty("profile_pic", string(sender, "profile_picture"));
        view.addProperty("liked_by_user", userId != null && contains(message, "liked_users", userId));
        return view;
    }

    private static JsonObject placeView(StubServer server, JsonObject place, String userId) {
        JsonObject view = place.deepCopy();
        view.addProperty("num_checked_in", array(place, "checked_in_ids").size());
        view.addProperty("is_checked_in", userId != null && contains(place, "checked_in_ids", userId));
        return view;
    }

    private static JsonObject programView(StubServer server, JsonObject program) {
        JsonObject view = program.deepCopy();
        int comments = 0;
        for (JsonObject comment : server.table("program_comments")) {
            if (string(comment, "program_id").equals(program.get("id").getAsString())) comments++;
        }
        view.addProperty("num_comments", comments);
        if (!view.has("comments_enabled")) view.addProperty("comments_enabled", true);
        return view;
    }

    /** A comment as the shared comment rows read it (the post comments' fields). */
    private static JsonObject commentView(StubServer server, JsonObject comment, String userId) {
        JsonObject view = comment.deepCopy();
        FeedRoutes.setCommentText(view, string(comment, "text"), string(comment, "image_url"), string(comment, "user_mentions"));
        for (String key : new String[]{"preview_link", "preview_image", "preview_title", "preview_source"}) {
            if (!view.has(key)) view.addProperty(key, "");
        }
        view.addProperty("is_video", false);
        view.addProperty("num_likes", array(comment, "liked_users").size());
        view.addProperty("liked_by_user", userId != null && contains(comment, "liked_users", userId));
        JsonObject user = user(server, string(comment, "user_id"));
        view.add("created_by", CreatePostRoutes.author(user));
        view.addProperty("created_by_firstname", string(user, "first_name"));
        view.addProperty("created_by_lastname", string(user, "last_name"));
        return view;
    }

    // ---- records ----

    private static JsonObject newMessage(StubServer server, JsonObject meetup, String userId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", server.newId());
        message.addProperty("meetup_id", meetup.get("id").getAsString());
        message.addProperty("room_id", room(meetup));
        message.addProperty("from_user_id", userId);
        message.addProperty("message", text == null ? "" : text);
        message.addProperty("timestamp", format(new Date()));
        message.addProperty("status", "SENT");
        message.addProperty("is_system_message", false);
        message.add("liked_users", new JsonArray());
        message.addProperty("num_likes", 0);
        meetup.addProperty("num_comments", meetup.has("num_comments") ? meetup.get("num_comments").getAsInt() + 1 : 1);
        return message;
    }

    private static List<JsonObject> messages(StubServer server, String roomId) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : server.table("meetup_comments")) {
            if (string(message, "room_id").equals(roomId)) messages.add(message);
        }
        return messages;
    }

    private static String room(JsonObject meetup) {
        return "meetup_" + meetup.get("id").getAsString();
    }

    private static JsonObject roomMeetup(StubServer server, String roomId) {
        return roomId != null && roomId.startsWith("meetup_") ? server.find("meetups", roomId.substring("meetup_".length())) : null;
    }

    private static JsonObject meetup(StubServer server, String id) {
        JsonObject meetup = id == null ? null : server.find("meetups", id);
        if (meetup == null) throw new HttpError(404, "no meetup or group " + id);
        return meetup;
    }

    private static JsonObject place(StubServer server, String id) {
        JsonObject place = id == null ? null : server.find("places", id);
        if (place == null) throw new HttpError(404, "no place " + id);
        return place;
    }

    private static JsonObject program(StubServer server, String id) {
        JsonObject program = id == null ? null : server.find("programs", id);
        if (program == null) throw new HttpError(404, "no programme " + id);
        return program;
    }

    private static JsonObject user(StubServer server, String id) {
        JsonObject user = server.find("users", id);
        if (user != null) return user;
        JsonObject unknown = new JsonObject();
        unknown.addProperty("id", id);
        return unknown;
    }

    private static boolean isAdmin(JsonObject meetup, String userId) {
        return userId != null && (userId.equals(string(meetup, "created_by_id")) || contains(meetup, "admin_ids", userId));
    }

    /** The group's admin, or a moderator or admin of the community. */
    private static JsonObject requireAdmin(StubServer server, JsonObject meetup, Request request) {
        JsonObject user = server.currentUser(request);
        if (!isAdmin(meetup, user.get("id").getAsString()) && !bool(user, "is_admin") && !bool(user, "is_moderator")) {
            throw new HttpError(403, "Only the group's admins can do this");
        }
        return user;
    }

    private static JsonObject request(JsonObject meetup, String userId) {
        for (JsonElement item : array(meetup, "requests")) {
            if (string(item.getAsJsonObject(), "user_id").equals(userId)) return item.getAsJsonObject();
        }
        return null;
    }

    private static void setRequest(JsonObject meetup, String userId, String status) {
        JsonObject requested = request(meetup, userId);
        if (requested == null) {
            requested = new JsonObject();
            requested.addProperty("user_id", userId);
            if (!meetup.has("requests")) meetup.add("requests", new JsonArray());
            meetup.getAsJsonArray("requests").add(requested);
        }
        requested.addProperty("status", status);
    }

    private static String name(JsonObject user) {
        return (string(user, "first_name") + " " + string(user, "last_name")).trim();
    }

    // ---- JSON helpers ----

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static JsonObject page(List<JsonElement> items, int page, String key) {
        page = Math.max(1, page);
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        JsonArray shown = new JsonArray();
        for (JsonElement item : items.subList(from, to)) shown.add(item);
        JsonObject answer = ok();
        answer.addProperty("page", page);
        answer.addProperty("items_per_page", PAGE_SIZE);
        answer.addProperty("total_count", items.size());
        answer.add(key, shown);
        return answer;
    }

    private static int page(Request request) {
        try {
            return Integer.parseInt(request.param("page"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonArray array(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static boolean contains(JsonObject record, String key, String value) {
        for (JsonElement item : array(record, key)) {
            if (item.isJsonPrimitive() && item.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static void add(JsonObject record, String key, String value) {
        if (!record.has(key) || !record.get(key).isJsonArray()) record.add(key, new JsonArray());
        if (!contains(record, key, value)) record.getAsJsonArray(key).add(value);
    }

    private static void remove(JsonObject record, String key, String value) {
        JsonArray items = array(record, key);
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isJsonPrimitive() && items.get(i).getAsString().equals(value)) items.remove(i);
        }
    }

    private static String string(JsonObject record, String key) {
        JsonElement value = record == null ? null : record.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static boolean bool(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static SimpleDateFormat serverFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String format(Date date) {
        return serverFormat().format(date);
    }
}
