package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's routes for feed post cards, post and news detail: the endpoints of FeedApi.
 * Posts live in "posts" (written here and by post creation), comments in "comments" (with their
 * "post_id"), uploaded images in "uploads". Who liked, saved, muted or reported a post or comment
 * is kept on the record as lists of user ids ("liked_by", "saved_by", "muted_by", "reported_by");
 * each answer turns them into the asking user's liked_by_user, is_saved and is_notification_on,
 * and the counts the cards show ("num_likes", "num_comments") are kept on the post as well.
 */
public class FeedRoutes {

    /** Comments per page; page 1 holds the newest. */
    static final int PAGE_SIZE = 10;
    /** Users per page of mention suggestions. */
    static final int MENTION_PAGE_SIZE = 10;

    public static void install(StubServer server) {
        server.route("GET", "posts/{id}", request -> {
            JsonObject post = post(server, request.param("id"));
            JsonObject answer = ok();
            JsonArray posts = new JsonArray();
            posts.add(postView(server, post, request.userId));
            answer.add("posts", posts);
            return answer;
        });

        server.route("GET", "posts/{id}/comments", request -> {
            JsonObject post = post(server, request.param("id"));
            List<JsonObject> all = commentsOf(server, post.get("id").getAsString());
            int page = Math.max(1, Integer.parseInt(request.param("page") == null ? "1" : request.param("page")));
            int end = Math.max(0, all.size() - (page - 1) * PAGE_SIZE);
            int start = Math.max(0, end - PAGE_SIZE);
            JsonArray comments = new JsonArray();
            for (JsonObject comment : all.subList(start, end)) {
                comments.add(commentView(server, comment, request.userId));
            }
            JsonObject answer = ok();
            answer.addProperty("page", page);
            answer.addProperty("has_next_page", start > 0);
            answer.addProperty("num_comments", all.size());
            answer.add("post_comments", comments);
            return answer;
        });

        server.route("POST", "posts/{id}/comments", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = post(server, request.param("id"));
            if (!flag(post, "comments_enabled", true) || !string(post, "blocked_by").isEmpty()
                    || "CLOSED".equals(string(post, "complaint_status"))) {
                throw new StubServer.HttpError(403, "Comments have been turned off");
            }
            String text = nonNull(request.param("text")).trim();
            String image = nonNull(request.param("image"));
            if (text.isEmpty() && image.isEmpty()) {
                throw new StubServer.HttpError(400, "A comment needs text or a picture");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.newId());
            comment.addProperty("post_id", post.get("id").getAsString());
            comment.addProperty("created_by", user.get("id").getAsString());
            comment.addProperty("timestamp", now());
            comment.addProperty("source", nonNull(request.param("source")));
            comment.addProperty("is_anonymous", Boolean.parseBoolean(request.param("is_anonymous")));
            comment.add("liked_by", new JsonArray());
            setCommentText(comment, text, image, request.param("user_mentions"));
            server.table("comments").add(comment);
            OffersNotificationsRoutes.notifyAbout(server, HomeRoutes.creatorId(post), user, "COMMENT_ON_POST", "commented on your post", "post", post);
            int count = commentsOf(server, post.get("id").getAsString()).size();
            post.addProperty("num_comments", count);
            JsonObject answer = ok();
            answer.add("comment", commentView(server, comment, request.userId));
            answer.addProperty("num_comments", count);
            return answer;
        });

        server.route("POST", "comments/{id}/edit", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject comment = comment(server, request.param("id"));
            if (!comment.get("created_by").getAsString().equals(user.get("id").getAsString()) && !isAdmin(user)) {
                throw new StubServer.HttpError(403, "Only the writer edits a comment");
            }
            String text = nonNull(request.param("text")).trim();
            String image = request.param("image") == null || request.param("image").isEmpty() ? string(comment, "image") : request.param("image");
            setCommentText(comment, text, image, request.param("user_mentions"));
            comment.addProperty("updated_at", now());
            JsonObject answer = ok();
            answer.add("comment", commentView(server, comment, request.userId));
            return answer;
        });

        server.route("POST", "comments/{id}/delete", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject comment = comment(server, request.param("id"));
            JsonObject post = server.find("posts", comment.get("post_id").getAsString());
            String userId = user.get("id").getAsString();
            boolean writer = comment.get("created_by").getAsString().equals(userId);
            boolean owner = post != null && userId.equals(authorId(post));
            boolean allowed = "REMOVE".equals(request.param("action")) ? owner || isAdmin(user) : writer || isAdmin(user);
            if (!allowed) {
                throw new StubServer.HttpError(403, "Not allowed to delete this comment");
            }
            server.table("comments").remove(comment);
            JsonObject answer = ok();
            if (post != null) {
                int count = commentsOf(server, post.get("id").getAsString()).size();
                post.addProperty("num_comments", count);
                answer.addProperty("num_comments", count);
            }
            return answer;
        });

        server.route("POST", "comments/{id}/report", request ->
                mark(server.currentUser(request), comment(server, request.param("id")), "reported_by", true));
        server.route("POST", "comments/{id}/like", request ->
                like(server.currentUser(request), comment(server, request.param("id")), true));
        server.route("POST", "comments/{id}/unlike", request ->
                like(server.currentUser(request), comment(server, request.param("id")), false));

        server.route("GET", "mentions", request -> {
            String query = nonNull(request.param("q")).toLowerCase(Locale.ROOT);
            int offset = request.param("offset") == null ? 0 : Integer.parseInt(request.param("offset"));
            List<String> ids = new ArrayList<>();
            // The people of the post come first: its writer, then those who commented.
            JsonObject post = "POST".equals(request.param("type")) && request.param("id") != null ? server.find("posts", request.param("id")) : null;
            if (post != null) {
                ids.add(authorId(post));
                for (JsonObject comment : commentsOf(server, post.get("id").getAsString())) {
                    ids.add(comment.get("created_by").getAsString());
                }
            }
            for (JsonObject user : new ArrayList<>(server.table("users"))) {
                ids.add(user.get("id").getAsString());
            }
            JsonArray users = new JsonArray();
            List<String> seen = new ArrayList<>();
            int matched = 0;
            for (String id : ids) {
                JsonObject user = server.find("users", id);
                if (user == null || seen.contains(id) || id.equals(request.userId)) {
                    continue;
                }
                seen.add(id);
                String name = (string(user, "first_name") + " " + string(user, "last_name")).trim();
                if (!name.toLowerCase(Locale.ROOT).contains(query)) {
                    continue;
                }
                matched++;
                if (matched > offset && users.size() < MENTION_PAGE_SIZE) {
                    JsonObject mention = new JsonObject();
                    mention.addProperty("id", id);
                    mention.addProperty("name", name);
                    mention.addProperty("profile_picture", string(user, "profile_picture"));
                    users.add(mention);
                }
            }
            JsonObject answer = ok();
            answer.addProperty("offset", offset);
            answer.add("users", users);
            return answer;
        });

        server.route("POST", "upload/image", request -> {
            byte[] bytes = request.files.isEmpty() ? null : request.files.values().iterator().next();
            if (bytes == null && request.param("image") != null && !request.param("image").isEmpty()) {
                bytes = Base64.getMimeDecoder().decode(request.param("image"));
            }
            if (bytes == null || bytes.length == 0) {
                throw new StubServer.HttpError(400, "No image");
            }
            String ext = nonNull(request.param("ext")).replaceAll("[^A-Za-z0-9]", "");
            JsonObject upload = new JsonObject();
            upload.addProperty("id", server.newId());
            upload.addProperty("type", nonNull(request.param("type")));
            upload.addProperty("size", bytes.length);
            upload.addProperty("url", server.baseUrl() + "uploads/" + upload.get("id").getAsString() + "." + (ext.isEmpty() ? "jpg" : ext));
            upload.addProperty("bytes", Base64.getEncoder().encodeToString(bytes));
            server.table("uploads").add(upload);
            JsonObject answer = ok();
            answer.addProperty("image_url", upload.get("url").getAsString());
            return answer;
        });

        // An uploaded image or file, at the url its upload handed out.
        server.route("GET", "uploads/{name}", request -> {
            for (JsonObject upload : server.table("uploads")) {
                String url = upload.has("url") ? string(upload, "url") : string(upload, "file_url");
                if (upload.has("bytes") && url.endsWith("/uploads/" + request.param("name"))) {
                    return Base64.getDecoder().decode(string(upload, "bytes"));
                }
            }
            throw new StubServer.HttpError(404, "no such file");
        });

        server.route("POST", "posts/{id}/like", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = post(server, request.param("id"));
            OffersNotificationsRoutes.notifyAbout(server, HomeRoutes.creatorId(post), user, "FOLLOW_POST", "liked your post", "post", post);
            return like(user, post, true);
        });
        server.route("POST", "posts/{id}/unlike", request ->
                like(server.currentUser(request), post(server, request.param("id")), false));
        server.route("POST", "posts/{id}/save", request ->
                mark(server.currentUser(request), post(server, request.param("id")), "saved_by", true));
        server.route("POST", "posts/{id}/unsave", request ->
                mark(server.currentUser(request), post(server, request.param("id")), "saved_by", false));
        server.route("POST", "posts/{id}/mute", request ->
                mark(server.currentUser(request), post(server, request.param("id")), "muted_by", true));
        server.route("POST", "posts/{id}/unmute", request ->
                mark(server.currentUser(request), post(server, request.param("id")), "muted_by", false));
        server.route("POST", "posts/{id}/report", request -> {
            JsonObject post = post(server, request.param("id"));
            JsonObject answer = mark(server.currentUser(request), post, "reported_by", true);
            post.addProperty("num_reports", post.getAsJsonArray("reported_by").size());
            return answer;
        });

        server.route("POST", "posts/{id}/delete", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = post(server, request.param("id"));
            if (!user.get("id").getAsString().equals(authorId(post)) && !isAdmin(user)) {
                throw new StubServer.HttpError(403, "Only the writer or an admin deletes a post");
            }
            server.table("posts").remove(post);
            server.table("comments").removeAll(commentsOf(server, post.get("id").getAsString()));
            return ok();
        });

        server.route("POST", "posts/{id}/hide", request -> {
            admin(server, request);
            post(server, request.param("id")).addProperty("hidden", true);
            return ok();
        });

        server.route("POST", "posts/{id}/top", request -> {
            admin(server, request);
            JsonObject post = post(server, request.param("id"));
            int hours = Integer.parseInt(nonNull(request.param("hours")).isEmpty() ? "24" : request.param("hours"));
            post.addProperty("is_top_post", true);
            post.addProperty("top_until", Instant.now().plus(hours, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
            return ok();
        });

        server.route("POST", "posts/{id}/remove_top", request -> {
            admin(server, request);
            JsonObject post = post(server, request.param("id"));
            post.addProperty("is_top_post", false);
            post.remove("top_until");
            return ok();
        });

        server.route("POST", "web/push", request -> setOnWeb(server, request, true));
        server.route("POST", "web/remove", request -> setOnWeb(server, request, false));

        server.route("POST", "posts/{id}/complaint_status", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = post(server, request.param("id"));
            String code = nonNull(request.param("status")).trim().toUpperCase(Locale.ROOT);
            if (!code.equals("OPEN") && !code.equals("ASSIGNED") && !code.equals("CLOSED")) {
                throw new StubServer.HttpError(400, "Unknown status " + request.param("status"));
            }
            // Admins set any status; the writer may only re-open a closed complaint.
            boolean reopening = code.equals("OPEN") && user.get("id").getAsString().equals(authorId(post));
            if (!isAdmin(user) && !reopening) {
                throw new StubServer.HttpError(403, "Only admins change a complaint's status");
            }
            post.addProperty("complaint_status", code);
            post.addProperty("updated_at", now());
            JsonObject answer = ok();
            answer.addProperty("complaint_status", code);
            return answer;
        });

        server.route("POST", "posts/{id}/comments_enabled", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = post(server, request.param("id"));
            if (!user.get("id").getAsString().equals(authorId(post)) && !isAdmin(user)) {
                throw new StubServer.HttpError(403, "Only the writer or an admin stops comments");
            }
            post.addProperty("comments_enabled", Boolean.parseBoolean(request.param("enabled")));
            return ok();
        });

        server.route("GET", "posts/{id}/recommendations", request -> {
            JsonObject post = post(server, request.param("id"));
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject record : new ArrayList<>(server.table("posts"))) {
                if (isNews(record) && !flag(record, "hidden", false)) {
                    news.add(record);
                }
            }
            news.sort((a, b) -> string(a, "timestamp").compareTo(string(b, "timestamp")));
            int at = news.indexOf(post);
            JsonObject previous = at > 0 ? news.get(at - 1) : null;
            JsonObject next = at >= 0 && at < news.size() - 1 ? news.get(at + 1) : null;
            JsonObject answer = ok();
            answer.add("previous_post", previous == null ? null : postView(server, previous, request.userId));
            answer.add("next_post", next == null ? null : postView(server, next, request.userId));
            JsonArray related = new JsonArray();
            String category = firstCategory(post);
            for (int i = news.size() - 1; i >= 0 && related.size() < 5; i--) {
                JsonObject other = news.get(i);
                if (other != post && other != previous && other != next && (category.isEmpty() || category.equals(firstCategory(other)))) {
                    related.add(postView(server, other, request.userId));
                }
            }
            answer.add("related", related);
            return answer;
        });
    }

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static String nonNull(String value) {
        return value == null ? "" : value;
    }

    static String string(JsonObject record, String key) {
        JsonElement value = record == null ? null : record.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    static boolean flag(JsonObject record, String key, boolean otherwise) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? otherwise : value.getAsBoolean();
    }

    static JsonArray list(JsonObject record, String key) {
        if (!record.has(key) || !record.get(key).isJsonArray()) {
            record.add(key, new JsonArray());
        }
        return record.getAsJsonArray(key);
    }

    static boolean contains(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    static boolean isAdmin(JsonObject user) {
        return flag(user, "is_admin", false);
    }

    static void admin(StubServer server, StubServer.Request request) {
        if (!isAdmin(server.currentUser(request))) {
            throw new StubServer.HttpError(403, "Admins only");
        }
    }

    static boolean isNews(JsonObject post) {
        String type = string(post, "type");
        return flag(post, "is_news", false) || type.equals("NEWS") || type.equals("BIG_NEWS") || type.equals("CITIZEN_NEWS");
    }

    static String firstCategory(JsonObject post) {
        JsonArray categories = post.has("categories") && post.get("categories").isJsonArray() ? post.getAsJsonArray("categories") : new JsonArray();
        return categories.size() > 0 && categories.get(0).isJsonObject() ? string(categories.get(0).getAsJsonObject(), "name") : "";
    }

    static JsonObject post(StubServer server, String id) {
        JsonObject post = server.find("posts", id);
        if (post == null) {
            throw new StubServer.HttpError(404, "No post " + id);
        }
        return post;
    }

    static JsonObject comment(StubServer server, String id) {
        JsonObject comment = server.find("comments", id);
        if (comment == null) {
            throw new StubServer.HttpError(404, "No comment " + id);
        }
        return comment;
    }

    /** The post's comments, oldest first. */
    static List<JsonObject> commentsOf(StubServer server, String postId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : new ArrayList<>(server.table("comments"))) {
            if (postId.equals(string(comment, "post_id"))) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /** The writer's id: created_by is a user object or an id. */
    static String authorId(JsonObject record) {
        JsonElement createdBy = record.get("created_by");
        if (createdBy != null && createdBy.isJsonObject()) {
            return string(createdBy.getAsJsonObject(), "id");
        }
        return createdBy == null || createdBy.isJsonNull() ? "" : createdBy.getAsString();
    }

    /** A user as posts and comments show them. */
    static JsonObject author(StubServer server, JsonObject record) {
        JsonElement createdBy = record.get("created_by");
        JsonObject given = createdBy != null && createdBy.isJsonObject() ? createdBy.getAsJsonObject() : new JsonObject();
        JsonObject user = server.find("users", authorId(record));
        JsonObject author = new JsonObject();
        author.addProperty("id", authorId(record));
        for (String key : new String[]{"first_name", "last_name", "meta_data", "profile_picture"}) {
            author.addProperty(key, given.has(key) ? string(given, key) : string(user, key));
        }
        author.addProperty("is_admin", given.has("is_admin") ? flag(given, "is_admin", false) : user != null && isAdmin(user));
        for (String key : new String[]{"selected_badge", "selected_tag"}) {
            JsonElement value = given.has(key) ? given.get(key) : user == null ? null : user.get(key);
            if (value != null && value.isJsonObject()) {
                author.add(key, value);
            }
        }
        return author;
    }

    static void setCommentText(JsonObject comment, String text, String image, String mentions) {
        comment.addProperty("text", text);
        comment.addProperty("urlized_text", text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        comment.addProperty("image", image);
        JsonArray parsed = new JsonArray();
        try {
            JsonElement element = JsonParser.parseString(mentions == null || mentions.isEmpty() ? "[]" : mentions);
            if (element.isJsonArray()) {
                parsed = element.getAsJsonArray();
            }
        } catch (RuntimeException e) {
            // Not a JSON list (the feed sends its media list here): no mentions.
        }
        comment.add("user_mentions", parsed);
    }

    /** The post as the cards read it, for the asking user. */
    static JsonObject postView(StubServer server, JsonObject post, String userId) {
        JsonObject view = post.deepCopy();
        for (String key : new String[]{"liked_by", "saved_by", "muted_by", "reported_by"}) {
            view.remove(key);
        }
        String[] texts = {"type", "title", "text", "image", "video", "preview_link", "preview_image", "preview_title",
                "preview_source", "preview_source_icon", "blocked_by", "book_author", "timestamp"};
        for (String key : texts) {
            if (!view.has(key) || view.get(key).isJsonNull()) {
                view.addProperty(key, key.equals("type") ? "SHARE" : "");
            }
        }
        if (!view.has("urlized_text")) {
            view.addProperty("urlized_text", string(view, "text").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        for (String key : new String[]{"image_width", "image_height", "preview_width", "preview_height"}) {
            if (!view.has(key)) {
                view.addProperty(key, 0);
            }
        }
        for (String key : new String[]{"media", "categories", "people_to_meet", "user_mentions", "comment_suggestions"}) {
            if (!view.has(key) || !view.get(key).isJsonArray()) {
                view.add(key, new JsonArray());
            }
        }
        String id = post.get("id").getAsString();
        view.addProperty("unique_url", string(post, "unique_url").isEmpty() ? "p" + id : string(post, "unique_url"));
        view.addProperty("is_video", flag(post, "is_video", false));
        view.addProperty("is_announcement", flag(post, "is_announcement", false));
        view.addProperty("comments_enabled", flag(post, "comments_enabled", true));
        view.addProperty("is_top_post", flag(post, "is_top_post", false));
        view.addProperty("pushed_to_web", flag(post, "pushed_to_web", false));
        view.addProperty("num_comments", commentsOf(server, id).size());
        view.addProperty("num_likes", list(post, "liked_by").size());
        view.addProperty("liked_by_user", userId != null && contains(list(post, "liked_by"), userId));
        view.addProperty("is_saved", userId != null && contains(list(post, "saved_by"), userId));
        view.addProperty("is_notification_on", userId == null || !contains(list(post, "muted_by"), userId));
        view.add("created_by", author(server, post));
        return view;
    }

    static JsonObject commentView(StubServer server, JsonObject comment, String userId) {
        JsonObject view = comment.deepCopy();
        view.remove("liked_by");
        view.remove("reported_by");
        for (String key : new String[]{"preview_link", "preview_image", "preview_title", "preview_source"}) {
            if (!view.has(key)) {
                view.addProperty(key, "");
            }
        }
        view.addProperty("is_video", false);
        view.addProperty("num_likes", list(comment, "liked_by").size());
        view.addProperty("liked_by_user", userId != null && contains(list(comment, "liked_by"), userId));
        view.add("created_by", author(server, comment));
        return view;
    }

    /** Adds (on) or takes (off) the user to or from the record's list under key. */
    static JsonObject mark(JsonObject user, JsonObject record, String key, boolean on) {
        String userId = user.get("id").getAsString();
        JsonArray ids = list(record, key);
        JsonArray kept = new JsonArray();
        for (JsonElement id : ids) {
            if (!id.getAsString().equals(userId)) {
                kept.add(id);
            }
        }
        if (on) {
            kept.add(userId);
        }
        record.add(key, kept);
        return ok();
    }

    static JsonObject like(JsonObject user, JsonObject record, boolean on) {
        JsonObject answer = mark(user, record, "liked_by", on);
        int likes = record.getAsJsonArray("liked_by").size();
        record.addProperty("num_likes", likes);
        answer.addProperty("num_likes", likes);
        return answer;
    }

    static JsonObject setOnWeb(StubServer server, StubServer.Request request, boolean on) {
        admin(server, request);
        String table = "POST".equals(request.param("type")) || request.param("type") == null ? "posts" : request.param("type").toLowerCase(Locale.ROOT) + "s";
        JsonObject record = server.find(table, request.param("id"));
        if (record == null) {
            throw new StubServer.HttpError(404, "No " + request.param("type") + " " + request.param("id"));
        }
        record.addProperty("pushed_to_web", on);
        return ok();
    }
}
