package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.fenroza.stubs.StubServer.HttpError;
import com.fenroza.stubs.StubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The stand-in server's routes for meetups and events: the endpoints of MeetupsApi and the
 * place search of GoogleServiceManager.GoogleService.
 * <p>
 * A record of "meetups" keeps what the form sent and who takes part: "created_by_id",
 * "going_ids" (the host first) and "requests" ([{user_id, status}], status REQUESTED, APPROVED,
 * REJECT or LEFT). Each answer shows the meetup as the asking user sees it, with the people as
 * records of "users", "is_going" and "meetup_request_status" for that user, and "is_expired",
 * "meetup_date", "meetup_time" and "meetup_duration" worked out from its times. Times are kept in
 * the server format (yyyy-MM-dd'T'HH:mm:ss, UTC). A meetup's conversation is in "meetup_comments";
 * uploaded pictures in "images"; the places the picker searches in "places".
 */
public class MeetupsRoutes {

    private static final int PAGE_SIZE = 20;
    private static final int MENTIONS_PAGE_SIZE = 10;
    /** The most people an event (sent with no maximum) takes. */
    private static final int EVENT_CAPACITY = 1000;

    public static void install(StubServer server) {
        seedPlaces(server);
        // The community's activities a meetup is planned around (the operator's list; the app only reads it).
        // New ids, apart from the people-to-meet options' (1-15): a post names its topic, either one, by id.
        if (server.table("activities").isEmpty()) {
            String[] names = {"Play football", "Go for a run", "Play badminton", "Grab a coffee", "Board games", "Go cycling"};
            // The people-to-meet options (ids) whose members each activity is for.
            int[][] optionIds = {{12}, {5, 12}, {5, 12}, {1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 13, 15}, {7, 8, 14}, {3, 5}};
            for (int i = 0; i < names.length; i++) {
                JsonObject activity = new JsonObject();
                activity.addProperty("id", server.newId());
                activity.addProperty("name", names[i]);
                JsonArray options = new JsonArray();
                for (int optionId : optionIds[i]) options.add(optionId);
                activity.add("option_ids", options);
                server.table("activities").add(activity);
            }
        }

        // getSingleMeetup / getSingleMeetupSerialized
        server.route("GET", "meetups/{id}", request -> {
            JsonObject meetup = meetup(server, request);
            JsonObject answer = ok();
            JsonArray meetups = new JsonArray();
            meetups.add(view(server, meetup, request.userId));
            answer.add("meetups", meetups);
            return answer;
        });

        // createMeetup: the host is the first one going.
        server.route("POST", "meetups", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject meetup = new JsonObject();
            String id = server.newId();
            meetup.addProperty("id", id);
            meetup.addProperty("unique_url", "meetup-" + id);
            meetup.addProperty("created_by_id", user.get("id").getAsString());
            JsonArray going = new JsonArray();
            going.add(user.get("id").getAsString());
            meetup.add("going_ids", going);
            meetup.add("requests", new JsonArray());
            meetup.addProperty("num_comments", 0);
            meetup.addProperty("is_hidden", false);
            meetup.addProperty("pushed_to_web", false);
            meetup.addProperty("timestamp", format(new Date()));
            fill(server, meetup, request);
            server.table("meetups").add(meetup);
            JsonObject answer = ok();
            answer.add("meetup", view(server, meetup, request.userId));
            return answer;
        });

        // editMeetup: the host or an admin changes what the form holds.
        server.route("POST", "meetups/{id}/edit", request -> {
            JsonObject meetup = meetup(server, request);
            requireHostOrAdmin(server, meetup, request);
            fill(server, meetup, request);
            JsonObject answer = ok();
            answer.add("meetup", view(server, meetup, request.userId));
            return answer;
        });

        // deleteMeetupPost: the host or an admin removes the meetup and its conversation.
        server.route("POST", "meetups/{id}/delete", request -> {
            JsonObject meetup = meetup(server, request);
            requireHostOrAdmin(server, meetup, request);
            server.table("meetups").remove(meetup);
            server.table("meetup_comments").removeIf(c -> c.get("meetup_id").getAsString().equals(meetup.get("id").getAsString()));
            return ok();
        });

        // joinMeetup
        server.route("POST", "meetups/{id}/join", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject meetup = meetup(server, request);
            joinAndTellHost(server, meetup, user);
            JsonObject answer = ok();
            answer.addProperty("message", "You joined " + title(server, meetup));
            answer.add("meetup", view(server, meetup, request.userId));
            return answer;
        });

        // swapMeetup: leaves the meetup the user is going to, then joins this one.
        server.route("POST", "meetups/{id}/swap", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject meetup = meetup(server, request);
            JsonObject current = server.find("meetups", String.valueOf(request.param("current_meetup_id")));
            if (current != null && current != meetup && isGoing(current, user.get("id").getAsString())) {
                leave(current, user.get("id").getAsString());
            }
            join(meetup, user);
            JsonObject answer = ok();
            answer.addProperty("message", "You joined " + title(server, meetup));
            answer.add("meetup", view(server, meetup, request.userId));
            return answer;
        });

        // leaveMeetup: the host cannot leave (the host deletes instead).
        server.route("POST", "meetups/{id}/leave", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject meetup = meetup(server, request);
            String userId = user.get("id").getAsString();
            if (meetup.get("created_by_id").getAsString().equals(userId)) {
                throw new HttpError(400, "The host cannot leave; delete the activity instead");
            }
            if (!isGoing(meetup, userId)) {
                throw new HttpError(400, "You are not going to this activity");
            }
            leave(meetup, userId);
            return ok();
        });

        // requestToJoinMeetup: a place in a full meetup, for the host to decide.
        server.route("POST", "meetups/{id}/request", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject meetup = meetup(server, request);
            String userId = user.get("id").getAsString();
            if (isGoing(meetup, userId)) {
                throw new HttpError(400, "You are already going");
            }
            if (meetup.get("is_hidden").getAsBoolean()) {
                throw new HttpError(403, "The host is not taking requests");
            }
            if (expired(meetup)) {
                throw new HttpError(400, "This activity has ended");
            }
            setRequest(meetup, userId, "REQUESTED");
            JsonObject answer = ok();
            answer.addProperty("message", "Your request was sent to the host");
            return answer;
        });

        // getUsersRequestedMeetup: the host's list, each user with its request's status.
        server.route("GET", "meetups/{id}/requests", request -> {
            JsonObject meetup = meetup(server, request);
            requireHost(server, meetup, request);
            List<JsonElement> users = new ArrayList<>();
            for (JsonElement element : meetup.getAsJsonArray("requests")) {
                JsonObject requested = element.getAsJsonObject();
                if ("LEFT".equals(requested.get("status").getAsString())) continue;
                JsonObject person = user(server, requested.get("user_id").getAsString());
                person.addProperty("meetup_request_status", requested.get("status").getAsString());
                users.add(person);
            }
            return page(users, page(request), "users");
        });

        server.route("POST", "meetups/{id}/requests/start", request -> {
            JsonObject meetup = meetup(server, request);
            requireHost(server, meetup, request);
            meetup.addProperty("is_hidden", false);
            return ok();
        });

        server.route("POST", "meetups/{id}/requests/stop", request -> {
            JsonObject meetup = meetup(server, request);
            requireHost(server, meetup, request);
            meetup.addProperty("is_hidden", true);
            return ok();
        });

        // approveMeetupRequest: the user is going; a full meetup makes room for them.
        server.route("POST", "meetups/{id}/requests/{userId}/approve", request -> {
            JsonObject meetup = meetup(server, request);
            requireHost(server, meetup, request);
            String userId = request.param("userId");
            JsonObject requested = request(meetup, userId);
            if (requested == null || !"REQUESTED".equals(requested.get("status").getAsString())) {
                throw new HttpError(400, "There is no request to accept");
            }
            requested.addProperty("status", "APPROVED");
            if (!isGoing(meetup, userId)) {
                meetup.getAsJsonArray("going_ids").add(userId);
            }
            int going = meetup.getAsJsonArray("going_ids").size();
            if (going > meetup.get("max_participants").getAsInt()) {
                meetup.addProperty("max_participants", going);
            }
            return ok();
        });

        server.route("POST", "meetups/{id}/requests/{userId}/reject", request -> {
            JsonObject meetup = meetup(server, request);
            requireHost(server, meetup, request);
            JsonObject requested = request(meetup, request.param("userId"));
            if (requested == null || !"REQUESTED".equals(requested.get("status").getAsString())) {
                throw new HttpError(400, "There is no request to decline");
            }
            requested.addProperty("status", "REJECT");
            return ok();
        });

        // getUsersGoingToMeetupSerialised
        server.route("GET", "meetups/{id}/going", request -> {
            JsonObject meetup = meetup(server, request);
            List<JsonElement> users = new ArrayList<>();
            for (JsonElement id : meetup.getAsJsonArray("going_ids")) {
                users.add(user(server, id.getAsString()));
            }
            return page(users, page(request), "users");
        });

        // getMeetupModerators: the host and the admins among the people going.
        server.route("GET", "meetups/{id}/moderators", request -> {
            JsonObject meetup = meetup(server, request);
            List<JsonElement> users = new ArrayList<>();
            for (JsonElement id : meetup.getAsJsonArray("going_ids")) {
                JsonObject person = user(server, id.getAsString());
                boolean admin = person.has("is_admin") && person.get("is_admin").getAsBoolean();
                if (admin || id.getAsString().equals(meetup.get("created_by_id").getAsString())) {
                    users.add(person);
                }
            }
            return page(users, page(request), "users");
        });

        // getMeetupComments: members only; page 1 the latest 20, each page oldest first.
        server.route("GET", "meetups/{id}/comments", request -> {
            JsonObject meetup = meetup(server, request);
            requireMember(server, meetup, request);
            List<JsonObject> comments = comments(server, meetup.get("id").getAsString());
            int page = Math.max(1, page(request));
            int end = Math.max(0, comments.size() - (page - 1) * PAGE_SIZE);
            int start = Math.max(0, end - PAGE_SIZE);
            JsonArray items = new JsonArray();
            for (JsonObject comment : comments.subList(start, end)) {
                JsonObject shown = comment.deepCopy();
                shown.add("user", user(server, comment.get("from_user_id").getAsString()));
                items.add(shown);
            }
            JsonObject answer = ok();
            answer.addProperty("page", page);
            answer.addProperty("has_next_page", start > 0);
            answer.addProperty("total_count", comments.size());
            answer.add("meetup_comments", items);
            return answer;
        });

        // createMeetupComment: members only.
        server.route("POST", "meetups/{id}/comments", request -> {
            JsonObject meetup = meetup(server, request);
            JsonObject user = requireMember(server, meetup, request);
            String text = request.param("message");
            if (text == null || text.trim().isEmpty()) {
                throw new HttpError(400, "The message is empty");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.newId());
            comment.addProperty("meetup_id", meetup.get("id").getAsString());
            comment.addProperty("room_id", "meetup_" + meetup.get("id").getAsString());
            comment.addProperty("from_user_id", user.get("id").getAsString());
            comment.addProperty("message", text.trim());
            comment.addProperty("mentions", request.param("mentions"));
            comment.addProperty("timestamp", format(new Date()));
            comment.addProperty("is_system_message", false);
            server.table("meetup_comments").add(comment);
            meetup.addProperty("num_comments", meetup.get("num_comments").getAsInt() + 1);
            JsonObject shown = comment.deepCopy();
            shown.add("user", user(server, user.get("id").getAsString()));
            JsonObject answer = ok();
            answer.add("comment", shown);
            return answer;
        });

        // getMentions: for a meetup, the others going whose name starts with the query.
        server.route("GET", "mentions", request -> {
            server.currentUser(request);
            String query = request.param("query") == null ? "" : request.param("query").toLowerCase(Locale.ROOT);
            int start = request.param("start_index") == null ? 0 : Integer.parseInt(request.param("start_index"));
            List<JsonObject> candidates = new ArrayList<>();
            if ("MEETUP".equals(request.param("type"))) {
                JsonObject meetup = server.find("meetups", String.valueOf(request.param("reference_id")));
                if (meetup == null) throw new HttpError(404, "no meetup " + request.param("reference_id"));
                for (JsonElement id : meetup.getAsJsonArray("going_ids")) candidates.add(user(server, id.getAsString()));
            } else {
                candidates.addAll(server.table("users"));
            }
            JsonArray mentions = new JsonArray();
            int matched = 0;
            for (JsonObject person : candidates) {
                String id = person.get("id").getAsString();
                String first = string(person, "first_name");
                String last = string(person, "last_name");
                if (id.equals(request.userId)) continue;
                if (!first.toLowerCase(Locale.ROOT).startsWith(query) && !last.toLowerCase(Locale.ROOT).startsWith(query)) continue;
                if (matched++ < start || mentions.size() == MENTIONS_PAGE_SIZE) continue;
                JsonObject mention = new JsonObject();
                mention.addProperty("id", id);
                mention.addProperty("name", (first + " " + last).trim());
                mentions.add(mention);
            }
            JsonObject answer = ok();
            answer.addProperty("query", request.param("query") == null ? "" : request.param("query"));
            answer.addProperty("start_index", start);
            answer.addProperty("has_more", matched > start + mentions.size());
            answer.add("mentions", mentions);
            return answer;
        });

        // getOverAllMatch: the share of the two users' interests they have in common.
        server.route("GET", "users/{id}/match", request -> {
            JsonObject me = server.currentUser(request);
            JsonObject other = server.find("users", request.param("id"));
            if (other == null) throw new HttpError(404, "no user " + request.param("id"));
            List<String> mine = interests(me);
            List<String> theirs = interests(other);
            List<String> shared = new ArrayList<>(mine);
            shared.retainAll(theirs);
            List<String> all = new ArrayList<>(mine);
            for (String interest : theirs) if (!all.contains(interest)) all.add(interest);
            float match = me == other ? 1f : all.isEmpty() ? 0f : shared.size() / (float) all.size();
            JsonObject topic = new JsonObject();
            topic.addProperty("topic", shared.isEmpty() ? (all.isEmpty() ? "" : all.get(0)) : shared.get(0));
            JsonObject answer = ok();
            answer.addProperty("percentage_match", match);
            answer.add("topic", topic);
            return answer;
        });

        // pushToWeb / removeFromWeb (admins): MEETUP in "meetups", POST in "posts", POLL in "polls".
        server.route("POST", "web/push", request -> setOnWeb(server, request, true));
        server.route("POST", "web/remove", request -> setOnWeb(server, request, false));

        // GoogleService.getPlaceDetails
        server.route("GET", "maps/api/place/details/json", request -> {
            JsonObject place = server.find("places", String.valueOf(request.param("placeid")));
            // An unknown place id ends here in an HTTP 404 error whose message is "NOT_FOUND". The
            // Google Places details service instead answers in its JSON body, with a "status"
            // field such as NOT_FOUND or INVALID_REQUEST.
            if (place == null) throw new HttpError(404, "NOT_FOUND");
            JsonObject location = new JsonObject();
            location.add("lat", place.get("lat"));
            location.add("lng", place.get("lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.addProperty("place_id", place.get("id").getAsString());
            result.addProperty("name", string(place, "name"));
            result.addProperty("vicinity", string(place, "vicinity"));
            // This stub builds "formatted_address" by joining the seeded name and vicinity with ",
            // ". The Places service returns the place's own full human-readable address in this
            // field.
            result.addProperty("formatted_address", string(place, "name") + ", " + string(place, "vicinity"));
            result.add("geometry", geometry);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.add("result", result);
            return answer;
        });
    }

    // ---- meetups ----

    private static JsonObject meetup(StubServer server, Request request) {
        JsonObject meetup = server.find("meetups", request.param("id"));
        if (meetup == null) throw new HttpError(404, "no meetup " + request.param("id"));
        return meetup;
    }

    /** Copies the form's fields into the record (what createMeetup and editMeetup send). */
    private static void fill(StubServer server, JsonObject meetup, Request request) {
        boolean event = "true".equals(request.param("is_admin_created"));
        meetup.addProperty("is_admin_created", event);
        meetup.addProperty("type", request.param("type") == null ? "LOOKING_TO_MEET" : request.param("type"));
        meetup.addProperty("title", nonNull(request.param("title")));
        meetup.addProperty("text", nonNull(request.param("text")));
        meetup.addProperty("category", nonNull(request.param("category")));
        String link = nonNull(request.param("external_link"));
        meetup.addProperty("external_link", link);
        meetup.addProperty("is_online", event && !link.trim().isEmpty());
        String privacy = request.param("privacy");
        meetup.addProperty("privacy", privacy == null || privacy.isEmpty() ? "ALL" : privacy);
        int max = parseInt(request.param("max_participants"));
        meetup.addProperty("max_participants", max > 0 ? max : event ? EVENT_CAPACITY : 10);
        meetup.add("post_activity", activity(server, request.param("activity_id"), event, meetup.get("category").getAsString()));

        Date start = parseTime(request.param("start_time"));
        if (start == null) start = new Date();
        Date end = parseTime(request.param("end_time"));
        if (end == null || !end.after(start)) {
            int minutes = parseInt(request.param("duration"));
            end = new Date(start.getTime() + (minutes > 0 ? minutes : 60) * 60000L);
        }
        meetup.addProperty("start_time", format(start));
        meetup.addProperty("end_time", format(end));

        meetup.addProperty("lat", parseDouble(request.param("lat")));
        meetup.addProperty("long", parseDouble(request.param("long")));
        JsonObject city = OnboardingProfileRoutes.nearestCity(server, parseDouble(request.param("lat")), parseDouble(request.param("long")));
        meetup.addProperty("city", city == null ? "" : city.get("name").getAsString());
        String location = nonNull(request.param("location"));
        meetup.addProperty("address", location);
        JsonArray locations = new JsonArray();
        for (String tag : params(request, "review_tags")) {
            String[] parts = tag.split(":", 3);
            if (parts.length < 3) continue;
            JsonObject place = new JsonObject();
            place.addProperty("id", parts[0]);
            place.addProperty("type", parts[1]);
            place.addProperty("name", parts[2]);
            place.addProperty("address", location);
            locations.add(place);
        }
        if (locations.size() == 0 && !location.isEmpty()) {
            JsonObject area = new JsonObject();
            area.addProperty("type", "AREA");
            area.addProperty("name", location);
            locations.add(area);
        }
        meetup.add("locations", locations);
        JsonArray interests = new JsonArray();
        for (String interest : params(request, "interests")) {
            JsonObject item = new JsonObject();
            item.addProperty("name", interest);
            interests.add(item);
        }
        if (interests.size() > 0 || !meetup.has("people_to_meet")) meetup.add("people_to_meet", interests);
    }

    /** The meetup's activity: the community's activity with that id, else one named after the category. */
    private static JsonObject activity(StubServer server, String activityId, boolean event, String category) {
        if (activityId != null && !activityId.isEmpty()) {
            JsonObject known = server.find("activities", activityId);
            if (known != null) return known.deepCopy();
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("id", parseInt(activityId));
        activity.addProperty("name", !category.isEmpty() ? category : event ? "Event" : "Meetup");
        return activity;
    }

    /** The meetup as userId sees it. */
    static JsonObject view(StubServer server, JsonObject meetup, String userId) {
        JsonObject view = meetup.deepCopy();
        view.remove("going_ids");
        view.remove("requests");
        view.add("created_by", user(server, meetup.get("created_by_id").getAsString()));
        JsonArray going = new JsonArray();
        for (JsonElement id : meetup.getAsJsonArray("going_ids")) going.add(user(server, id.getAsString()));
        view.add("users_going", going);
        view.addProperty("num_going", going.size());
        view.addProperty("is_going", userId != null && isGoing(meetup, userId));
        JsonObject requested = userId == null ? null : request(meetup, userId);
        view.addProperty("meetup_request_status", requested == null ? "" : requested.get("status").getAsString());
        int pending = 0;
        int approved = 0;
        for (JsonElement element : meetup.getAsJsonArray("requests")) {
            String status = element.getAsJsonObject().get("status").getAsString();
            if ("REQUESTED".equals(status)) pending++;
            if ("APPROVED".equals(status)) approved++;
        }
        view.addProperty("pending_requests_count", pending);
        view.addProperty("approved_requests_count", approved);
        view.addProperty("is_expired", expired(meetup));
        Date start = parseTime(meetup.get("start_time").getAsString());
        Date end = parseTime(meetup.get("end_time").getAsString());
        view.addProperty("meetup_date", new SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH).format(start));
        view.addProperty("meetup_time", new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(start));
        view.addProperty("meetup_duration", duration((end.getTime() - start.getTime()) / 60000));
        view.addProperty("timezone_diff_from_utc", "");
        // How far it is, in km, from where the user's phone last was (sent with the city).
        JsonObject viewer = userId == null ? null : server.find("users", userId);
        if (viewer != null && viewer.has("latitude") && meetup.has("lat") && meetup.get("lat").getAsDouble() != 0) {
            view.addProperty("distance", OnboardingProfileRoutes.distanceKm(viewer.get("latitude").getAsDouble(),
                    viewer.get("longitude").getAsDouble(), meetup.get("lat").getAsDouble(), meetup.get("long").getAsDouble()));
        }
        return view;
    }

    /** The join route's work: the user goes to the meetup (as mayJoin allows) and its host is told. */
    static void joinAndTellHost(StubServer server, JsonObject meetup, JsonObject user) {
        join(meetup, user);
        OffersNotificationsRoutes.notifyAbout(server, string(meetup, "created_by_id"), user, "MEETUP_JOIN",
                "joined your meetup " + title(server, meetup), "meetup", meetup);
    }

    /** The meetup has started and not ended (a group, with no times, never is). */
    static boolean isLive(JsonObject meetup) {
        Date start = parseTime(string(meetup, "start_time"));
        return start != null && !start.after(new Date()) && !expired(meetup);
    }

    /** The live meetup the user goes to, or null. */
    static JsonObject liveMeetupOf(StubServer server, String userId) {
        synchronized (server.table("meetups")) {
            for (JsonObject meetup : server.table("meetups")) {
                if (isLive(meetup) && isGoing(meetup, userId)) return meetup;
            }
        }
        return null;
    }

    /**
     * Shake-to-meet: the live meetup nearest to (lat, lng) that keep takes and mayJoin lets the user
     * into, joined as the join route joins; null when there is none.
     */
    static JsonObject joinNearestLive(StubServer server, JsonObject user, String lat, String lng, Predicate<JsonObject> keep) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        synchronized (server.table("meetups")) {
            for (JsonObject meetup : server.table("meetups")) {
                if (!isLive(meetup) || !keep.test(meetup)) continue;
                try {
                    mayJoin(meetup, user);
                } catch (HttpError refused) {
                    continue;
                }
                double distance = Math.hypot(meetup.get("lat").getAsDouble() - parseDouble(lat), meetup.get("long").getAsDouble() - parseDouble(lng));
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = meetup;
                }
            }
        }
        if (best != null) joinAndTellHost(server, best, user);
        return best;
    }

    private static void join(JsonObject meetup, JsonObject user) {
        String userId = user.get("id").getAsString();
        if (isGoing(meetup, userId)) return;
        mayJoin(meetup, user);
        meetup.getAsJsonArray("going_ids").add(userId);
        setRequest(meetup, userId, "APPROVED");
    }

    /** Refuses a member who may not join the meetup: it has ended, is hidden, is for the other gender or is full. */
    static void mayJoin(JsonObject meetup, JsonObject user) {
        if (expired(meetup)) throw new HttpError(400, "This activity has ended");
        if (meetup.get("is_hidden").getAsBoolean()) throw new HttpError(403, "This activity is not taking new members");
        String privacy = meetup.get("privacy").getAsString();
        String gender = user.has("gender") ? user.get("gender").getAsString() : "";
        if (("WOMEN_ONLY".equals(privacy) && "male".equals(gender)) || ("MEN_ONLY".equals(privacy) && "female".equals(gender))) {
            throw new HttpError(403, "WOMEN_ONLY".equals(privacy) ? "This activity is for women only" : "This activity is for men only");
        }
        if (meetup.getAsJsonArray("going_ids").size() >= meetup.get("max_participants").getAsInt()) {
            throw new HttpError(400, "This activity is full");
        }
    }

    private static void leave(JsonObject meetup, String userId) {
        JsonArray going = meetup.getAsJsonArray("going_ids");
        for (int i = going.size() - 1; i >= 0; i--) {
            if (going.get(i).getAsString().equals(userId)) going.remove(i);
        }
        setRequest(meetup, userId, "LEFT");
    }

    private static boolean isGoing(JsonObject meetup, String userId) {
        for (JsonElement id : meetup.getAsJsonArray("going_ids")) {
            if (id.getAsString().equals(userId)) return true;
        }
        return false;
    }

    private static JsonObject request(JsonObject meetup, String userId) {
        for (JsonElement element : meetup.getAsJsonArray("requests")) {
            if (element.getAsJsonObject().get("user_id").getAsString().equals(userId)) return element.getAsJsonObject();
        }
        return null;
    }

    private static void setRequest(JsonObject meetup, String userId, String status) {
        JsonObject requested = request(meetup, userId);
        if (requested == null) {
            requested = new JsonObject();
            requested.addProperty("user_id", userId);
            meetup.getAsJsonArray("requests").add(requested);
        }
        requested.addProperty("status", status);
    }

    private static boolean expired(JsonObject meetup) {
        Date end = parseTime(meetup.get("end_time").getAsString());
        return end != null && end.before(new Date());
    }

    private static JsonObject requireHost(StubServer server, JsonObject meetup, Request request) {
        JsonObject user = server.currentUser(request);
        if (!meetup.get("created_by_id").getAsString().equals(user.get("id").getAsString())) {
            throw new HttpError(403, "Only the host can do this");
        }
        return user;
    }

    private static JsonObject requireHostOrAdmin(StubServer server, JsonObject meetup, Request request) {
        JsonObject user = server.currentUser(request);
        boolean admin = user.has("is_admin") && user.get("is_admin").getAsBoolean();
        if (!admin && !meetup.get("created_by_id").getAsString().equals(user.get("id").getAsString())) {
            throw new HttpError(403, "Only the host can do this");
        }
        return user;
    }

    /** Only the people going read and write the conversation. */
    private static JsonObject requireMember(StubServer server, JsonObject meetup, Request request) {
        JsonObject user = server.currentUser(request);
        if (!isGoing(meetup, user.get("id").getAsString())) {
            throw new HttpError(403, "Join the activity to see its messages");
        }
        return user;
    }

    private static List<JsonObject> comments(StubServer server, String meetupId) {
        List<JsonObject> comments = new ArrayList<>();
        synchronized (server.table("meetup_comments")) {
            for (JsonObject comment : server.table("meetup_comments")) {
                if (comment.get("meetup_id").getAsString().equals(meetupId)) comments.add(comment);
            }
        }
        return comments;
    }

    private static String title(StubServer server, JsonObject meetup) {
        String title = meetup.get("title").getAsString();
        return title.isEmpty() ? meetup.getAsJsonObject("post_activity").get("name").getAsString() : title;
    }

    private static Object setOnWeb(StubServer server, Request request, boolean onWeb) {
        JsonObject user = server.currentUser(request);
        if (!(user.has("is_admin") && user.get("is_admin").getAsBoolean())) throw new HttpError(403, "Only admins can do this");
        String type = String.valueOf(request.param("type"));
        String table = "MEETUP".equals(type) ? "meetups" : "POLL".equals(type) ? "polls" : "posts";
        JsonObject record = server.find(table, String.valueOf(request.param("id")));
        if (record == null) throw new HttpError(404, "no " + type + " " + request.param("id"));
        record.addProperty("pushed_to_web", onWeb);
        return ok();
    }

    // ---- users ----

    /** The user's record as the app reads a person (text fields it reads filled); just the id when the server has no record. */
    private static JsonObject user(StubServer server, String id) {
        JsonObject user = server.find("users", id);
        if (user != null) {
            JsonObject copy = user.deepCopy();
            for (String field : PeopleRoutes.TEXT_FIELDS) if (!copy.has(field)) copy.addProperty(field, "");
            return copy;
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("id", id);
        return unknown;
    }

    private static List<String> interests(JsonObject user) {
        List<String> names = new ArrayList<>();
        if (user.has("people_to_meet") && user.get("people_to_meet").isJsonArray()) {
            for (JsonElement item : user.getAsJsonArray("people_to_meet")) {
                if (item.isJsonObject() && item.getAsJsonObject().has("name")) names.add(item.getAsJsonObject().get("name").getAsString());
                else if (item.isJsonPrimitive()) names.add(item.getAsString());
            }
        }
        return names;
    }

    // ---- places ----

    /**
     * The venues the picker searches, added to the server's places (which the onboarding's
     * cities and areas share; the autocomplete of OnboardingProfileRoutes serves them all).
     */
    private static void seedPlaces(StubServer server) {
        String[][] places = {
                {"Lakeside Cafe", "12 Lake Road, Old Town", "12.9716", "77.5946"},
                {"City Library", "3 Market Street, Old Town", "12.9731", "77.5901"},
                {"Riverside Park", "Park Lane, River District", "12.9650", "77.6010"},
                {"Central Sports Club", "45 Stadium Road, North End", "12.9850", "77.5800"},
                {"Harbour Bakery", "8 Dock Street, Harbour", "12.9500", "77.6200"},
                {"Hilltop Community Hall", "1 Summit Avenue, Hilltop", "12.9900", "77.6100"},
        };
        for (String[] p : places) {
            JsonObject place = new JsonObject();
            place.addProperty("id", "place-" + server.newId());
            place.addProperty("type", "venue");
            place.addProperty("name", p[0]);
            place.addProperty("vicinity", p[1]);
            place.addProperty("secondary", p[1]);
            place.addProperty("lat", Double.parseDouble(p[2]));
            place.addProperty("lng", Double.parseDouble(p[3]));
            server.table("places").add(place);
        }
    }

    private static double[] point(String location) {
        if (location == null) return null;
        String[] parts = location.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distance(JsonObject place, double[] point) {
        double dLat = place.get("lat").getAsDouble() - point[0];
        double dLng = place.get("lng").getAsDouble() - point[1];
        return dLat * dLat + dLng * dLng;
    }

    // ---- helpers ----

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    /** One page of items under name, with page, items_per_page and total_count. */
    private static JsonObject page(List<JsonElement> items, int page, String name) {
        int first = Math.max(0, (page - 1) * PAGE_SIZE);
        JsonArray shown = new JsonArray();
        for (int i = first; i < Math.min(items.size(), first + PAGE_SIZE); i++) shown.add(items.get(i));
        JsonObject answer = ok();
        answer.addProperty("page", page);
        answer.addProperty("items_per_page", PAGE_SIZE);
        answer.addProperty("total_count", items.size());
        answer.add(name, shown);
        return answer;
    }

    private static int page(Request request) {
        return Math.max(1, parseInt(request.param("page")));
    }

    /** The values of a repeated form field (review_tags=a&review_tags=b keeps only the last in params). */
    private static List<String> params(Request request, String name) {
        List<String> values = new ArrayList<>();
        String value = request.param(name);
        if (value == null || value.isEmpty()) return values;
        if (value.startsWith("[")) {
            for (JsonElement element : JsonParser.parseString(value).getAsJsonArray()) values.add(element.getAsString());
        } else {
            values.add(value);
        }
        return values;
    }

    /** The server format (UTC), "dd/MM/yyyy HH:mm:ss" in the server's zone (as the event form sends). */
    private static Date parseTime(String time) {
        if (time == null || time.isEmpty()) return null;
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return server.parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).parse(time);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    private static String format(Date date) {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        return server.format(date);
    }

    private static String duration(long minutes) {
        if (minutes < 60) return minutes + " mins";
        long hours = minutes / 60;
        String text = hours + (hours == 1 ? " hr" : " hrs");
        return minutes % 60 == 0 ? text : text + " " + minutes % 60 + " mins";
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
