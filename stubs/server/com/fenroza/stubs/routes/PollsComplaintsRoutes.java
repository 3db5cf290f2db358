package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's routes for polls and complaints (S12): the endpoints of PollsComplaintsApi.
 * The community's own complaints are posts with a "complaint_status" (as the feed's routes keep
 * them); the Thm module's tickets are in "complaints".
 */
public class PollsComplaintsRoutes {

    public static void install(StubServer server) {
        // getPolls: pages of "polls", newest first, of the given topics ("topic"; all when none),
        // each with its votes as the user sees them (as votePoll keeps them).
        server.route("GET", "polls", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            List<String> topics = new ArrayList<>(request.params("categories"));
            topics.removeIf(String::isEmpty);
            List<JsonObject> polls = HomeRoutes.select(server.table("polls"), poll -> poll.has("options")
                    && (topics.isEmpty() || topics.contains(FeedRoutes.string(poll, "topic"))));
            polls.sort(HomeRoutes.newestFirst());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject poll : polls) {
                JsonObject view = poll.deepCopy();
                view.remove("voters");
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> field : OnboardingCommunityRoutes.pollFor(poll, me).entrySet()) {
                    view.add(field.getKey(), field.getValue());
                }
                items.add(view);
            }
            return HomeRoutes.page(request, "polls", items);
        });

        // My complaints, community module: the user's complaint posts, newest first, each under "post".
        server.route("GET", "complaints/mine", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            List<JsonObject> mine = HomeRoutes.select(server.table("posts"), post -> me.equals(FeedRoutes.authorId(post))
                    && (post.has("complaint_status") || "COMPLAINT".equals(FeedRoutes.string(post, "type"))));
            mine.sort(HomeRoutes.newestFirst());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject post : mine) {
                JsonObject item = new JsonObject();
                item.add("post", complaintPost(server, post, me));
                items.add(item);
            }
            return HomeRoutes.page(request, "data", items);
        });

        // My complaints, Thm module: the user's tickets, newest first, each the ticket itself.
        server.route("GET", "complaints/thm", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            List<JsonObject> mine = HomeRoutes.select(server.table("complaints"), ticket -> me.equals(FeedRoutes.authorId(ticket))
                    || me.equals(FeedRoutes.string(ticket, "user_id")));
            mine.sort(HomeRoutes.newestFirst());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject ticket : mine) {
                items.add(thmTicket(ticket));
            }
            return HomeRoutes.page(request, "data", items);
        });
    }

    /** A complaint post as ComplaintFeedCardView reads it: status, topic and sub-interest from its first category. */
    static JsonObject complaintPost(StubServer server, JsonObject post, String me) {
        JsonObject view = FeedRoutes.postView(server, post, me);
        String category = FeedRoutes.firstCategory(post);
        if (!view.has("complaint_status")) {
            view.addProperty("complaint_status", "OPEN");
        }
        if (!view.has("is_video")) {
            view.addProperty("is_video", !FeedRoutes.string(post, "video").isEmpty());
        }
        if (!view.has("people_to_meet") || !view.get("people_to_meet").isJsonArray()) {
            view.add("people_to_meet", new JsonArray());
        }
        if (!view.has("topic") || !view.get("topic").isJsonObject()) {
            JsonObject topic = new JsonObject();
            topic.addProperty("topic", category);
            view.add("topic", topic);
        }
        if (!view.has("sub_interest") || !view.get("sub_interest").isJsonObject()) {
            JsonObject subInterest = new JsonObject();
            subInterest.addProperty("name", category);
            view.add("sub_interest", subInterest);
        }
        if (FeedRoutes.string(view, "timestamp").isEmpty()) {
            view.addProperty("timestamp", FeedRoutes.string(post, "created_at"));
        }
        return view;
    }

    /** A Thm ticket as the list reads it: its ids, status, category, type, text and times. */
    static JsonObject thmTicket(JsonObject ticket) {
        JsonObject view = ticket.deepCopy();
        String id = FeedRoutes.string(ticket, "id");
        view.addProperty("complaint_id", FeedRoutes.string(ticket, "complaint_id").isEmpty() ? id : FeedRoutes.string(ticket, "complaint_id"));
        view.addProperty("complaint_uuid", FeedRoutes.string(ticket, "complaint_uuid").isEmpty() ? "TKT-" + id : FeedRoutes.string(ticket, "complaint_uuid"));
        for (String key : new String[]{"status", "category_name", "sub_category_name", "complaint_type", "text", "created_at", "updated_at"}) {
            view.addProperty(key, FeedRoutes.string(ticket, key));
        }
        if (FeedRoutes.string(view, "status").isEmpty()) {
            view.addProperty("status", "Open");
        }
        return view;
    }
}
