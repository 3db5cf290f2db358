package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's routes for polls and complaints: the endpoints of PollsComplaintsApi.
 * The community's own complaints are posts with a "complaint_status" (as the feed's routes keep
 * them); the Thm module's tickets are in "complaints".
 */
public class PollsComplaintsRoutes {

    public static void install(StubServer server) {
        // The community's longest post (a complaint's description), sent with the app's config at start.
        if (!AccountRoutes.appConfig(server).has("character_limit_post")) AccountRoutes.appConfig(server).addProperty("character_limit_post", 500);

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
                view.addProperty("topic", topicName(server, poll));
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

        // ---- polls: records in "polls" (options, "voters" user id -> option id, "topic",
        // "created_by"); their comments in "comments" with a "poll_id" ----

        server.route("GET", "polls/{id}", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            JsonObject poll = server.find("polls", request.param("id"));
            if (poll == null) throw new StubServer.HttpError(404, "no poll " + request.param("id"));
            JsonObject answer = FeedRoutes.ok();
            JsonArray data = new JsonArray();
            data.add(pollView(server, poll, me));
            answer.add("data", data);
            return answer;
        });

        // A poll's comments as a post's: page 1 holds the newest ten, oldest first within a page.
        server.route("GET", "polls/{id}/comments", request -> {
            if (server.find("polls", request.param("id")) == null) throw new StubServer.HttpError(404, "no poll " + request.param("id"));
            return commentPage(server, request, HomeRoutes.select(server.table("comments"),
                    comment -> request.param("id").equals(FeedRoutes.string(comment, "poll_id"))), "post_comments");
        });

        server.route("POST", "polls/{id}/comments", request -> {
            JsonObject user = server.currentUser(request);
            if (server.find("polls", request.param("id")) == null) throw new StubServer.HttpError(404, "no poll " + request.param("id"));
            String text = FeedRoutes.nonNull(request.param("text")).trim();
            if (text.isEmpty()) throw new StubServer.HttpError(400, "A comment needs text");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.newId());
            comment.addProperty("poll_id", request.param("id"));
            comment.addProperty("post_id", "");
            comment.addProperty("created_by", user.get("id").getAsString());
            comment.addProperty("timestamp", FeedRoutes.now());
            comment.add("liked_by", new JsonArray());
            FeedRoutes.setCommentText(comment, text, "", request.param("user_mentions"));
            server.table("comments").add(comment);
            JsonObject answer = FeedRoutes.ok();
            answer.add("comment", FeedRoutes.commentView(server, comment, request.userId));
            return answer;
        });

        server.route("GET", "users/{user_id}/topics/{topic_id}/polls", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            List<JsonObject> found = HomeRoutes.select(server.table("polls"),
                    poll -> request.param("user_id").equals(FeedRoutes.authorId(poll))
                            && request.param("topic_id").equals(FeedRoutes.string(poll, "topic")));
            return HomeRoutes.page(request, "polls", pollViews(server, found, me));
        });

        // The topics a user follows are the people-to-meet topics of their profile.
        server.route("GET", "users/{id}/topics", request -> {
            JsonObject user = server.find("users", request.param("id"));
            if (user == null) throw new StubServer.HttpError(404, "no user " + request.param("id"));
            JsonObject answer = FeedRoutes.ok();
            answer.add("data", FeedRoutes.list(user, "people_to_meet"));
            return answer;
        });

        server.route("GET", "topics/{id}", request -> {
            JsonObject topic = topic(server, request.param("id"));
            if (topic == null) throw new StubServer.HttpError(404, "no topic " + request.param("id"));
            JsonObject answer = FeedRoutes.ok();
            answer.add("data", topic);
            return answer;
        });

        // Whether the user has voted on any poll by the writer of the post.
        server.route("GET", "posts/{id}/participation", request -> {
            String me = server.currentUser(request).get("id").getAsString();
            String writer = FeedRoutes.authorId(FeedRoutes.post(server, request.param("id")));
            List<JsonObject> answered = HomeRoutes.select(server.table("polls"), poll -> writer.equals(FeedRoutes.authorId(poll))
                    && poll.has("voters") && poll.getAsJsonObject("voters").has(me));
            JsonObject answer = FeedRoutes.ok();
            answer.addProperty("participated", !answered.isEmpty());
            return answer;
        });

        installTickets(server);
        installTicketUploads(server);

        server.route("POST", "network/compute", request -> {
            JsonObject answer = FeedRoutes.ok();
            answer.add("data", OnboardingCommunityRoutes.network(server, server.currentUser(request).get("id").getAsString()));
            return answer;
        });
    }

    /** The complaint detail's Thm routes: a ticket, its comments ("comments" with "complaint_id") and new ones. */
    static void installTickets(StubServer server) {
        server.route("GET", "complaints/thm/{id}", request -> {
            JsonObject ticket = ticket(server, request.param("id"));
            JsonObject view = thmTicket(ticket);
            view.addProperty("created_by_id", FeedRoutes.authorId(ticket));
            view.addProperty("created_by_firstname", FeedRoutes.string(FeedRoutes.author(server, ticket), "first_name"));
            view.add("created_by", FeedRoutes.author(server, ticket));
            view.add("files", FeedRoutes.list(ticket, "files"));
            JsonObject answer = FeedRoutes.ok();
            answer.add("complaint", view);
            return answer;
        });

        server.route("GET", "complaints/thm/{id}/comments", request -> {
            String id = ticket(server, request.param("id")).get("id").getAsString();
            return commentPage(server, request, HomeRoutes.select(server.table("comments"),
                    comment -> id.equals(FeedRoutes.string(comment, "complaint_id"))), "comments");
        });

        // Admins set any status; the writer may only re-open a closed ticket.
        server.route("POST", "complaints/thm/{id}/status", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject ticket = ticket(server, request.param("id"));
            String status = FeedRoutes.nonNull(request.param("status")).trim();
            if (status.isEmpty()) throw new StubServer.HttpError(400, "status is required");
            boolean writer = user.get("id").getAsString().equals(FeedRoutes.authorId(ticket))
                    || user.get("id").getAsString().equals(FeedRoutes.string(ticket, "user_id"));
            boolean reopen = "Closed".equalsIgnoreCase(FeedRoutes.string(ticket, "status")) && "Open".equalsIgnoreCase(status);
            if (!FeedRoutes.isAdmin(user) && !(writer && reopen)) {
                throw new StubServer.HttpError(403, "Only admins change a ticket's status");
            }
            ticket.addProperty("status", status);
            ticket.addProperty("updated_at", FeedRoutes.now());
            JsonObject answer = FeedRoutes.ok();
            answer.addProperty("complaint_status", status);
            return answer;
        });

        // A closed ticket takes no comments; a comment on it marks it updated.
        server.route("POST", "complaints/thm/{id}/comments", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject ticket = ticket(server, request.param("id"));
            if ("Closed".equalsIgnoreCase(FeedRoutes.string(ticket, "status"))) throw new StubServer.HttpError(403, "This ticket is closed");
            String text = FeedRoutes.nonNull(request.param("text")).trim();
            if (text.isEmpty()) throw new StubServer.HttpError(400, "A comment needs text");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.newId());
            comment.addProperty("comment_id", comment.get("id").getAsString());
            comment.addProperty("complaint_id", ticket.get("id").getAsString());
            comment.addProperty("post_id", "");
            comment.addProperty("created_by", user.get("id").getAsString());
            comment.addProperty("created_by_firstname", FeedRoutes.string(user, "first_name"));
            comment.addProperty("created_by_lastname", FeedRoutes.string(user, "last_name"));
            comment.addProperty("timestamp", FeedRoutes.now());
            comment.add("liked_by", new JsonArray());
            FeedRoutes.setCommentText(comment, text, "", null);
            comment.addProperty("comment_text", text);
            comment.addProperty("updated_at", FeedRoutes.now());
            server.table("comments").add(comment);
            ticket.addProperty("updated_at", FeedRoutes.now());
            JsonObject answer = FeedRoutes.ok();
            answer.add("comment", FeedRoutes.commentView(server, comment, request.userId));
            return answer;
        });
    }

    /**
     * Raising a ticket: its types ("complaint_types": key, display_value) and file uploads. A signed
     * upload (the bucket form) and a Thm upload address both point back at this server; each
     * issued upload is kept in "ticket_uploads" until its file arrives.
     */
    static void installTicketUploads(StubServer server) {
        server.route("GET", "complaints/types", request -> {
            server.currentUser(request);
            JsonArray types = new JsonArray();
            for (JsonObject type : HomeRoutes.select(server.table("complaint_types"), type -> true)) {
                JsonObject item = new JsonObject();
                item.addProperty("key", FeedRoutes.string(type, "key"));
                item.addProperty("display_value", FeedRoutes.string(type, "display_value"));
                types.add(item);
            }
            JsonObject answer = FeedRoutes.ok();
            answer.addProperty("is_complaint_type", types.size() > 0);
            answer.add("complaint_types", types);
            return answer;
        });

        // A new ticket of the signed-in user, open; its category named from "complaint_categories". Kept
        // in "complaints" for the Thm module, as a complaint post for the community's own one.
        server.route("POST", "complaints", request -> {
            JsonObject user = server.currentUser(request);
            String text = FeedRoutes.nonNull(request.param("text")).trim();
            if (text.isEmpty() && FeedRoutes.nonNull(request.param("image")).isEmpty()) throw new StubServer.HttpError(400, "A ticket needs a description or a photo");
            JsonObject ticket = new JsonObject();
            String id = server.newId();
            ticket.addProperty("id", id);
            ticket.addProperty("user_id", user.get("id").getAsString());
            ticket.addProperty("created_by", user.get("id").getAsString());
            ticket.addProperty("text", text);
            ticket.addProperty("status", "Open");
            ticket.addProperty("category_name", categoryName(server, request.params("categories")));
            ticket.addProperty("sub_category_name", categoryName(server, java.util.Collections.singletonList(FeedRoutes.nonNull(request.param("sub_category")))));
            ticket.addProperty("complaint_type", FeedRoutes.nonNull(request.param("complaint_type")));
            ticket.addProperty("is_emergency", Boolean.parseBoolean(request.param("is_emergency")));
            JsonArray files = new JsonArray();
            try {
                files = com.google.gson.JsonParser.parseString(FeedRoutes.nonNull(request.param("files")).isEmpty() ? "[]" : request.param("files")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new StubServer.HttpError(400, "files must be a JSON list");
            }
            ticket.add("files", files);
            ticket.addProperty("created_at", FeedRoutes.now());
            ticket.addProperty("updated_at", FeedRoutes.now());
            List<JsonObject> config = server.table("app_config");
            if (config.isEmpty() || "FENROZA".equalsIgnoreCase(FeedRoutes.string(config.get(0), "complaints_module_type"))
                    || FeedRoutes.string(config.get(0), "complaints_module_type").isEmpty()) {
                // The community's own module (the app's default): the complaint is a post of the user's, open.
                JsonObject post = new JsonObject();
                post.addProperty("id", id);
                post.addProperty("created_by", user.get("id").getAsString());
                post.addProperty("type", "COMPLAINT");
                post.addProperty("text", text);
                post.addProperty("complaint_status", "OPEN");
                JsonArray categories = new JsonArray();
                JsonObject category = new JsonObject();
                category.addProperty("name", ticket.get("category_name").getAsString());
                categories.add(category);
                post.add("categories", categories);
                JsonArray topics = new JsonArray();
                JsonObject topic = new JsonObject();
                topic.addProperty("name", "Complaints");
                topic.addProperty("unique_id", "Complaints");
                topics.add(topic);
                post.add("people_to_meet", topics);
                post.add("files", files);
                post.addProperty("image", FeedRoutes.nonNull(request.param("image")));
                post.addProperty("is_emergency", ticket.get("is_emergency").getAsBoolean()); // the card's emergency tag
                post.addProperty("timestamp", FeedRoutes.now());
                server.table("posts").add(post);
            } else {
                server.table("complaints").add(ticket);
            }
            JsonObject answer = FeedRoutes.ok();
            answer.add("complaint", thmTicket(ticket));
            return answer;
        });

        server.route("GET", "complaints/upload/presigned", request -> {
            JsonObject upload = issueUpload(server, request, "s3");
            JsonObject fields = new JsonObject();
            fields.addProperty("policy", FeedRoutes.string(upload, "policy"));
            fields.addProperty("AWSAccessKeyId", request.userId);
            fields.addProperty("key", FeedRoutes.string(upload, "key"));
            fields.addProperty("signature", FeedRoutes.string(upload, "signature"));
            JsonObject answer = new JsonObject();
            answer.addProperty("url", server.baseUrl() + "uploads/s3");
            answer.add("fields", fields);
            return answer;
        });

        // The bucket form: the key and signature must be one this server issued.
        server.route("POST", "uploads/s3", request -> {
            JsonObject upload = null;
            for (JsonObject issued : HomeRoutes.select(server.table("ticket_uploads"), u -> FeedRoutes.string(u, "key").equals(request.param("key")))) {
                upload = issued;
            }
            // The signature is only matched against the string stored when the upload was issued,
            // and the policy, its expiry and its conditions go unchecked, unlike Amazon S3, which
            // checks a form upload's signature against its policy and enforces that policy's
            // conditions before it stores the file.
            if (upload == null || !FeedRoutes.string(upload, "signature").equals(request.param("signature"))) {
                throw new StubServer.HttpError(403, "SignatureDoesNotMatch");
            }
            byte[] file = request.files.get("file");
            if (file == null) throw new StubServer.HttpError(400, "no file");
            upload.addProperty("size", file.length);
            upload.addProperty("uploaded", true);
            return new JsonObject();
        });

        server.route("GET", "complaints/thm/upload-url", request -> {
            JsonObject upload = issueUpload(server, request, "thm");
            JsonObject answer = FeedRoutes.ok();
            answer.addProperty("url", server.baseUrl() + "uploads/thm/" + upload.get("id").getAsString());
            answer.addProperty("file_url", FeedRoutes.string(upload, "file_url"));
            return answer;
        });

        server.route("PUT", "uploads/thm/{id}", request -> {
            JsonObject upload = server.find("ticket_uploads", request.param("id"));
            if (upload == null) throw new StubServer.HttpError(404, "no upload " + request.param("id"));
            upload.addProperty("uploaded", true);
            return new JsonObject();
        });
    }

    /** The name of the first known category among ids (or the id itself), "" when none. */
    static String categoryName(StubServer server, List<String> ids) {
        for (String id : ids) {
            if (id == null || id.trim().isEmpty()) continue;
            JsonObject category = server.find("complaint_categories", id.trim());
            return category == null ? id.trim() : FeedRoutes.string(category, "name");
        }
        return "";
    }

    static JsonObject issueUpload(StubServer server, StubServer.Request request, String kind) {
        server.currentUser(request);
        String name = FeedRoutes.nonNull(request.param("file_name"));
        if (name.isEmpty()) throw new StubServer.HttpError(400, "file_name is required");
        JsonObject upload = new JsonObject();
        String id = server.newId();
        upload.addProperty("id", id);
        upload.addProperty("kind", kind);
        upload.addProperty("user_id", request.userId);
        upload.addProperty("key", "complaints/" + id + "/" + name);
        upload.addProperty("policy", java.util.UUID.randomUUID().toString());
        upload.addProperty("signature", java.util.UUID.randomUUID().toString());
        upload.addProperty("file_url", server.baseUrl() + "uploads/complaints/" + id + "/" + name);
        upload.addProperty("uploaded", false);
        server.table("ticket_uploads").add(upload);
        return upload;
    }

    /** One page of comments (oldest first) as a post's: page 1 holds the newest ten, under key. */
    static JsonObject commentPage(StubServer server, StubServer.Request request, List<JsonObject> all, String key) {
        int page = Math.max(1, Integer.parseInt(request.param("page") == null ? "1" : request.param("page")));
        int end = Math.max(0, all.size() - (page - 1) * FeedRoutes.PAGE_SIZE);
        int start = Math.max(0, end - FeedRoutes.PAGE_SIZE);
        JsonArray comments = new JsonArray();
        for (JsonObject comment : all.subList(start, end)) {
            comments.add(FeedRoutes.commentView(server, comment, request.userId));
        }
        JsonObject answer = FeedRoutes.ok();
        answer.addProperty("page", page);
        answer.addProperty("has_next_page", start > 0);
        answer.addProperty("num_comments", all.size());
        answer.add(key, comments);
        return answer;
    }

    static JsonObject ticket(StubServer server, String id) {
        JsonObject ticket = server.find("complaints", id);
        if (ticket == null) throw new StubServer.HttpError(404, "no ticket " + id);
        return ticket;
    }

    static List<JsonObject> pollViews(StubServer server, List<JsonObject> polls, String me) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject poll : polls) {
            views.add(pollView(server, poll, me));
        }
        return views;
    }

    /** A poll as the user sees it: votes counted, their own vote, its creator, topic and comment count. */
    static JsonObject pollView(StubServer server, JsonObject poll, String me) {
        JsonObject view = OnboardingCommunityRoutes.pollFor(poll, me);
        for (String key : new String[]{"image", "timestamp"}) {
            view.addProperty(key, FeedRoutes.string(poll, key));
        }
        view.addProperty("topic", topicName(server, poll));
        view.add("created_by", FeedRoutes.author(server, poll));
        String id = poll.get("id").getAsString();
        view.addProperty("num_comments", HomeRoutes.select(server.table("comments"),
                comment -> id.equals(FeedRoutes.string(comment, "poll_id"))).size());
        return view;
    }

    /** The topic with that id among the people-to-meet topics, interests, activities and tags, or null. */
    static JsonObject topic(StubServer server, String id) {
        JsonObject topic = null;
        for (String table : new String[]{"people_to_meet", "people_to_meet_options", "interests", "activities", "tags"}) {
            if (topic == null) topic = server.find(table, id);
        }
        return topic;
    }

    /** A poll's topic as its card names it: the name of the topic whose id the poll keeps (the filters match that id), else what it keeps. */
    static String topicName(StubServer server, JsonObject poll) {
        JsonObject topic = topic(server, FeedRoutes.string(poll, "topic"));
        return topic == null ? FeedRoutes.string(poll, "topic") : FeedRoutes.string(topic, "name");
    }

    /** A complaint post as ComplaintFeedCardView reads it: status, topic and sub-interest from its first category. */
    static JsonObject complaintPost(StubServer server, JsonObject post, String me) {
        JsonObject view = FeedRoutes.postView(server, post, me);
        // A numeric id goes out as a number, as the backend's (the card prints the id's JSON text).
        if (view.get("id").getAsString().matches("[0-9]{1,18}")) view.addProperty("id", Long.parseLong(view.get("id").getAsString()));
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
