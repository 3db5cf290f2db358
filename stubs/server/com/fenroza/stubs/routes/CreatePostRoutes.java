/*
 * Registers routes on a StubServer that create and edit posts, reports, polls and comments, store
 * uploads, and answer lookups for mentions, places, topics, link previews and autocomplete, by
 * reading and changing the server's JSON tables. New posts and reports start from newPost, then
 * applyFields writes only the parameters the request carries, so the edit routes reuse it to
 * change just the fields sent. Edit routes let the record's author or an is_admin user through and
 * answer 403 otherwise. Several lookups copy a table under its lock with snapshot before scanning,
 * and str turns absent or JSON-null values into empty strings.
 */
package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's routes for creating posts, comments, uploads: the endpoints of
 * CreatePostApi and GoogleService.autoComplete. Posts go to "posts" with every field the feed
 * cards and the post detail read, comments to "comments" (by "post_id"), uploaded images to
 * "uploads". Authors are the signed-in user's record in "users".
 */
public class CreatePostRoutes {

    private static final Pattern URL = Pattern.compile("\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);

    public static void install(StubServer server) {
        // getSinglePost: the post in a one-item "posts" list, as the user asking sees it.
        server.route("GET", "posts/{id}", request -> {
            JsonObject post = server.find("posts", request.param("id"));
            if (post == null) throw new StubServer.HttpError(404, "no post " + request.param("id"));
            JsonObject answer = success();
            JsonArray posts = new JsonArray();
            posts.add(asSeenBy(post, request.userId));
            answer.add("posts", posts);
            return answer;
        });

        // fetchPreview: title, source and image made from the link itself (the stand-in does not
        // leave the machine).
        server.route("GET", "link-preview", request -> {
            String url = request.param("url");
            if (url == null || url.trim().isEmpty()) throw new StubServer.HttpError(400, "no url");
            url = url.trim();
            if (!url.matches("(?i)^[a-z]+://.*")) url = "http://" + url;
            URI uri;
            try {
                uri = URI.create(url);
            } catch (IllegalArgumentException e) {
                throw new StubServer.HttpError(400, "bad url " + url);
            }
            String host = uri.getHost() == null ? url : uri.getHost().replaceFirst("^www\\.", "");
            String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("/+$", "");
            String last = path.isEmpty() ? host : path.substring(path.lastIndexOf('/') + 1);
            String title = last.replaceAll("\\.[a-zA-Z0-9]+$", "").replaceAll("[-_+]+", " ").trim();
            JsonObject answer = success();
            answer.addProperty("url", url);
            answer.addProperty("preview_title", title.isEmpty() ? host : Character.toUpperCase(title.charAt(0)) + title.substring(1));
            answer.addProperty("preview_source", host);
            answer.addProperty("preview_image_url", "");
            answer.addProperty("preview_image", "");
            return answer;
        });

        // getMentions: members whose first or last name starts with the query, ten at a time.
        server.route("GET", "mentions", request -> {
            String query = str(request.param("q")).trim().toLowerCase(Locale.ROOT);
            int page = parseInt(request.param("page"), 1);
            int offset = page <= 1 ? 0 : page;
            List<JsonObject> matches = new ArrayList<>();
            synchronized (server.table("users")) {
                for (JsonObject user : server.table("users")) {
                    String id = str(user, "id");
                    if (id.equals(request.userId)) continue;
                    String first = str(user, "first_name").toLowerCase(Locale.ROOT);
                    String last = str(user, "last_name").toLowerCase(Locale.ROOT);
                    if (query.isEmpty() || first.startsWith(query) || last.startsWith(query)
                            || (first + " " + last).startsWith(query)) {
                        matches.add(user);
                    }
                }
            }
            JsonArray data = new JsonArray();
            for (int i = offset; i < matches.size() && i < offset + 10; i++) {
                JsonObject user = matches.get(i);
                JsonObject mention = new JsonObject();
                mention.addProperty("id", str(user, "id"));
                mention.addProperty("name", (str(user, "first_name") + " " + str(user, "last_name")).trim());
                mention.addProperty("profile_picture", str(user, "profile_picture"));
                data.add(mention);
            }
            JsonObject answer = success();
            answer.add("data", data);
            answer.addProperty("page", page);
            answer.addProperty("total_count", matches.size());
            return answer;
        });

        // uploadFile: keeps a video or document and hands out its url.
        server.route("POST", "uploads/file", request -> {
            byte[] file = request.files.get("file");
            if (file == null || file.length == 0) throw new StubServer.HttpError(400, "no file");
            String id = server.newId();
            JsonObject upload = new JsonObject();
            upload.addProperty("id", id);
            upload.addProperty("type", str(request.param("type")));
            upload.addProperty("size", file.length);
            upload.addProperty("uploaded_by", str(request.userId));
            upload.addProperty("file_url", server.baseUrl() + "uploads/" + id);
            upload.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(file));
            server.table("uploads").add(upload);
            JsonObject answer = success();
            answer.addProperty("file_url", upload.get("file_url").getAsString());
            answer.addProperty("id", id);
            return answer;
        });

        // createCitizenNews: a report of the signed-in user, waiting for review.
        server.route("POST", "citizen-news", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = newPost(server, user);
            post.addProperty("type", "CITIZEN_NEWS");
            post.addProperty("status", "SUBMITTED");
            post.addProperty("post_to_feed", false);
            applyFields(server, post, request);
            if (post.get("is_anonymous").getAsBoolean()) post.add("created_by", anonymousAuthor(user));
            server.table("posts").add(0, post);
            JsonObject answer = success();
            answer.add("post", post);
            return answer;
        });

        // editCitizenNews: the reporter changes a report; it goes back for review.
        server.route("POST", "citizen-news/{id}/edit", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = server.find("posts", request.param("id"));
            if (post == null || !"CITIZEN_NEWS".equals(str(post, "type"))) throw new StubServer.HttpError(404, "no report " + request.param("id"));
            if (!str(post, "reporter_id").equals(str(user, "id")) && !canEdit(user, post.getAsJsonObject("created_by"))) {
                throw new StubServer.HttpError(403, "not your report");
            }
            applyFields(server, post, request);
            post.addProperty("status", "RESUBMITTED");
            post.add("created_by", post.get("is_anonymous").getAsBoolean() ? anonymousAuthor(user) : author(user));
            post.addProperty("updated_at", now());
            JsonObject answer = success();
            answer.add("post", post);
            return answer;
        });

        // createPostReco and createAskReco: a new post by the signed-in user.
        server.route("POST", "posts", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = newPost(server, user);
            applyFields(server, post, request);
            if ("QUESTION".equals(str(post, "type")) && str(post, "text").trim().isEmpty()) {
                throw new StubServer.HttpError(400, "Write your question.");
            }
            server.table("posts").add(0, post);
            JsonObject answer = success();
            answer.add("post", post);
            answer.addProperty("id", post.get("id").getAsString());
            return answer;
        });

        // editPostReco and editAskReco: the author (or an admin) changes the fields sent.
        server.route("POST", "posts/{id}/edit", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = server.find("posts", request.param("id"));
            if (post == null) throw new StubServer.HttpError(404, "no post " + request.param("id"));
            if (!canEdit(user, post.getAsJsonObject("created_by"))) throw new StubServer.HttpError(403, "not your post");
            applyFields(server, post, request);
            post.addProperty("updated_at", now());
            JsonObject answer = success();
            answer.add("post", post);
            answer.addProperty("id", post.get("id").getAsString());
            return answer;
        });

        // cityAreaSearch: buildings, or areas and cities, known to the community whose name
        // holds the query.
        server.route("GET", "places/search", request -> {
            String type = str(request.param("type"));
            String query = str(request.param("q")).trim().toLowerCase(Locale.ROOT);
            boolean buildings = type.equals("TYPE_BUILDING");
            Set<String> names = new LinkedHashSet<>();
            for (String table : buildings ? new String[]{"buildings", "towers"} : new String[]{"areas", "cities"}) {
                for (JsonObject record : snapshot(server, table)) names.add(str(record, "name"));
            }
            for (JsonObject user : snapshot(server, "users")) {
                if (buildings) {
                    names.add(str(user, "tower"));
                    names.add(str(user, "building"));
                } else {
                    names.add(str(user, "area_name"));
                    names.add(str(user, "city"));
                    names.add(str(user, "KEY_CITY_NAME"));
                }
            }
            JsonArray data = new JsonArray();
            for (String name : names) {
                if (name.isEmpty() || !name.toLowerCase(Locale.ROOT).contains(query)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", (buildings ? "building:" : "place:") + name);
                item.addProperty("name", name);
                data.add(item);
            }
            JsonObject answer = success();
            answer.add("data", data);
            return answer;
        });

        // getPostTopics: the community's topics (people to meet), or its complaint categories.
        server.route("GET", "post-topics", request -> {
            String type = str(request.param("type"));
            boolean complaints = type.equals("COMPLAINTS") || type.equals("TICKETS");
            String[] tables = complaints ? new String[]{"complaint_categories"} : new String[]{"people_to_meet", "interests", "activities"};
            JsonArray data = new JsonArray();
            if (type.equals("ANNOUNCEMENT")) {
                // What an admin can post besides a plain announcement: an event or a poll.
                List<JsonObject> kinds = server.table("announcement_topics");
                synchronized (kinds) {
                    if (kinds.isEmpty()) {
                        for (String[] kind : new String[][]{{"Announcement", "Announcement"}, {"Event", "Events"}, {"Poll", "Polls"}}) {
                            JsonObject topic = new JsonObject();
                            topic.addProperty("id", server.newId());
                            topic.addProperty("name", kind[0]);
                            topic.addProperty("unique_id", kind[1]);
                            kinds.add(topic);
                        }
                    }
                    for (JsonObject kind : kinds) data.add(kind.deepCopy());
                }
            }
            int before = data.size();
            for (String table : tables) {
                if (data.size() > before) break;
                for (JsonObject record : snapshot(server, table)) {
                    JsonObject topic = record.deepCopy();
                    if (!topic.has("name")) topic.addProperty("name", str(record, "display_name"));
                    if (!topic.has("unique_id")) topic.addProperty("unique_id", str(topic, "name"));
                    if (!topic.has("sub_categories")) topic.add("sub_categories", new JsonArray());
                    data.add(topic);
                }
            }
            JsonObject answer = success();
            answer.add("data", data);
            return answer;
        });

        // createPoll: a poll of the signed-in user, with no votes yet.
        server.route("POST", "polls", request -> {
            JsonObject user = server.currentUser(request);
            String question = str(request.param("question")).trim();
            List<String> options = new ArrayList<>();
            for (String option : request.params("options")) {
                if (!option.trim().isEmpty()) options.add(option.trim());
            }
            if (question.isEmpty() || options.size() < 2) throw new StubServer.HttpError(400, "a poll needs a question and two options");
            JsonObject poll = new JsonObject();
            poll.addProperty("id", server.newId());
            poll.addProperty("question", question);
            poll.addProperty("title", question);
            JsonArray choices = new JsonArray();
            for (int i = 0; i < options.size(); i++) {
                JsonObject choice = new JsonObject();
                choice.addProperty("id", i + 1);
                choice.addProperty("option", options.get(i));
                choice.addProperty("votes", 0);
                choices.add(choice);
            }
            poll.add("options", choices);
            poll.addProperty("total_votes", 0);
            poll.addProperty("is_voted", false);
            poll.addProperty("voted_option", -1);
            poll.addProperty("num_comments", 0);
            poll.add("created_by", author(user));
            poll.addProperty("timestamp", now());
            server.table("polls").add(0, poll);
            JsonObject answer = success();
            answer.add("poll", poll);
            return answer;
        });

        // createPostComment: a comment by the signed-in user under the post; the post counts it.
        server.route("POST", "posts/{id}/comments", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject post = server.find("posts", request.param("id"));
            if (post == null) throw new StubServer.HttpError(404, "no post " + request.param("id"));
            String text = str(request.param("comment_text"));
            String image = str(request.param("image"));
            if (text.trim().isEmpty() && image.isEmpty()) throw new StubServer.HttpError(400, "empty comment");
            JsonObject comment = new JsonObject();
            String id = server.newId();
            comment.addProperty("id", id);
            comment.addProperty("comment_id", id);
            comment.addProperty("post_id", str(post, "id"));
            comment.add("created_by", author(user));
            comment.addProperty("created_by_firstname", str(user, "first_name"));
            comment.addProperty("created_by_lastname", str(user, "last_name"));
            fillComment(comment, text, image, request.param("user_mentions"));
            comment.addProperty("num_likes", 0);
            comment.addProperty("liked_by_user", false);
            comment.addProperty("is_anonymous", "true".equals(request.param("is_anonymous")));
            comment.addProperty("source", str(request.param("source")));
            comment.addProperty("timestamp", now());
            comment.addProperty("updated_at", now());
            server.table("comments").add(comment);
            post.addProperty("num_comments", post.get("num_comments").getAsInt() + 1);
            JsonObject answer = success();
            answer.add("comment", comment);
            return answer;
        });

        // editPostComment: the author changes the text (and mentions) of a comment.
        server.route("POST", "comments/{id}/edit", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject comment = server.find("comments", request.param("id"));
            if (comment == null) throw new StubServer.HttpError(404, "no comment " + request.param("id"));
            if (!canEdit(user, comment.getAsJsonObject("created_by"))) throw new StubServer.HttpError(403, "not your comment");
            String text = str(request.param("comment_text"));
            String image = request.param("image") == null || request.param("image").isEmpty() ? str(comment, "image") : request.param("image");
            if (text.trim().isEmpty() && image.isEmpty()) throw new StubServer.HttpError(400, "empty comment");
            fillComment(comment, text, image, request.param("user_mentions"));
            comment.addProperty("updated_at", now());
            JsonObject answer = success();
            answer.add("comment", comment);
            return answer;
        });

        // GoogleService.autoComplete: [query, [suggestions]] from the names of places, groups
        // and the titles of posts that start with or hold the query.
        server.route("GET", "google/autocomplete", request -> {
            String query = str(request.param("q")).trim();
            String lower = query.toLowerCase(Locale.ROOT);
            Set<String> found = new LinkedHashSet<>();
            for (String table : new String[]{"places", "groups", "posts"}) {
                for (JsonObject record : snapshot(server, table)) {
                    for (String key : new String[]{"name", "title", "preview_title"}) {
                        String value = str(record, key).trim();
                        if (!value.isEmpty() && !lower.isEmpty() && value.toLowerCase(Locale.ROOT).contains(lower)) found.add(value);
                    }
                }
            }
            JsonArray suggestions = new JsonArray();
            for (String value : found) {
                if (suggestions.size() == 8) break;
                suggestions.add(value);
            }
            JsonArray answer = new JsonArray();
            answer.add(query);
            answer.add(suggestions);
            return answer;
        });
    }

    // ---- posts ----

    /** A post of the user with every field the feed cards and the post detail read. */
    static JsonObject newPost(StubServer server, JsonObject user) {
        JsonObject post = new JsonObject();
        String id = server.newId();
        post.addProperty("id", id);
        post.addProperty("type", "POST");
        post.addProperty("title", "");
        post.addProperty("text", "");
        post.addProperty("urlized_text", "");
        post.add("user_mentions", new JsonArray());
        post.add("created_by", author(user));
        post.addProperty("reporter_id", str(user, "id"));
        post.addProperty("timestamp", now());
        post.addProperty("updated_at", now());
        post.addProperty("num_likes", 0);
        post.addProperty("num_comments", 0);
        post.addProperty("liked_by_user", false);
        post.addProperty("is_notification_on", true);
        post.addProperty("is_saved", false);
        post.addProperty("is_top_post", false);
        post.addProperty("pushed_to_web", false);
        post.addProperty("comments_enabled", true);
        post.addProperty("blocked_by", "");
        post.addProperty("is_announcement", false);
        post.addProperty("image", "");
        post.addProperty("image_width", 0);
        post.addProperty("image_height", 0);
        post.addProperty("is_video", false);
        post.addProperty("video", "");
        post.add("media", new JsonArray());
        post.addProperty("preview_link", "");
        post.addProperty("preview_title", "");
        post.addProperty("preview_image", "");
        post.addProperty("preview_source", "");
        post.addProperty("preview_source_icon", "");
        post.addProperty("preview_width", 0);
        post.addProperty("preview_height", 0);
        post.add("people_to_meet", new JsonArray());
        post.add("categories", new JsonArray());
        post.add("tags", new JsonArray());
        post.add("place_visibility", new JsonArray());
        post.addProperty("price", "");
        post.addProperty("enable_pricing", false);
        post.addProperty("book_author", "");
        post.addProperty("unique_url", "post-" + id);
        post.addProperty("latitude", "0");
        post.addProperty("longitude", "0");
        post.addProperty("post_to_feed", true);
        return post;
    }

    /** Writes onto the post each field the request carries; fields it leaves out stay. */
    static void applyFields(StubServer server, JsonObject post, StubServer.Request request) {
        String text = request.param("text");
        if (text != null) {
            post.addProperty("text", text);
            post.addProperty("urlized_text", urlize(text));
            Matcher link = URL.matcher(text);
            if (link.find() && str(request.param("preview_link")).isEmpty() && str(post, "preview_link").isEmpty()) {
                post.addProperty("preview_link", link.group());
            }
        }
        copy(request, post, "title", "title");
        copy(request, post, "type", "type");
        copy(request, post, "preview_link", "preview_link");
        copy(request, post, "preview_title", "preview_title");
        copy(request, post, "preview_source", "preview_source");
        copy(request, post, "preview_image", "preview_image");
        copy(request, post, "preview_source_id", "preview_source_id");
        copy(request, post, "latitude", "latitude");
        copy(request, post, "longitude", "longitude");
        copy(request, post, "city", "city");
        copy(request, post, "entry_point", "entry_point");
        copy(request, post, "tagline", "tagline");
        copy(request, post, "place_id", "place_id");
        copy(request, post, "business_place_id", "business_place_id");
        copy(request, post, "headline", "title");
        copy(request, post, "place_of_occurrence", "place_of_occurrence");
        copy(request, post, "time_of_occurrence", "time_of_occurrence");
        copy(request, post, "status", "status");
        if (request.param("price") != null) {
            post.addProperty("price", request.param("price"));
            post.addProperty("enable_pricing", !request.param("price").trim().isEmpty());
        }
        if (request.param("is_announcement") != null) {
            boolean announcement = "true".equalsIgnoreCase(request.param("is_announcement"));
            post.addProperty("is_announcement", announcement);
            if (announcement) post.addProperty("type", "ANNOUNCEMENT");
        }
        if (request.param("is_anonymous") != null) post.addProperty("is_anonymous", "true".equals(request.param("is_anonymous")));
        else if (!post.has("is_anonymous")) post.addProperty("is_anonymous", false);
        if (request.param("post_to_feed") != null) post.addProperty("post_to_feed", "true".equals(request.param("post_to_feed")));
        if (request.param("comments_disabled") != null) post.addProperty("comments_enabled", !"true".equals(request.param("comments_disabled")));
        if (request.param("user_mentions") != null) post.add("user_mentions", mentions(request.params("user_mentions")));
        if (request.param("place_visibility") != null) post.add("place_visibility", strings(request.params("place_visibility")));
        if (request.param("tags") != null) post.add("tags", strings(request.params("tags")));
        if (request.param("people_to_meet") != null) {
            post.add("people_to_meet", topics(server, request.params("people_to_meet")));
        }
        String image = request.param("image");
        JsonArray media = request.param("media") == null ? null : media(request.params("media"));
        if (media != null && media.size() > 0) {
            post.add("media", media);
            JsonObject first = media.get(0).getAsJsonObject();
            boolean video = str(first, "type").equals("VIDEO");
            if (video && str(first, "thumbnail").isEmpty()) first.addProperty("thumbnail", videoStill(server));
            post.addProperty("is_video", video);
            post.addProperty("image", video ? str(first, "thumbnail") : str(first, "url"));
            if (video) post.addProperty("video", str(first, "url"));
        } else if (image != null) {
            post.addProperty("image", image);
            post.addProperty("is_video", false);
            JsonArray single = new JsonArray();
            if (!image.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "IMAGE");
                item.addProperty("url", image);
                item.addProperty("image", image);
                single.add(item);
            }
            post.add("media", single);
        }
        String video = request.param("video");
        if (video != null && !video.isEmpty()) {
            post.addProperty("video", video);
            post.addProperty("is_video", true);
        }
    }

    /**
     * The still kept for a video that came with no thumbnail, as a server makes one: a plain grey
     * placeholder picture (no frame is decoded), kept and served like the uploaded images.
     */
    static String videoStill(StubServer server) {
        java.awt.image.BufferedImage still = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D paint = still.createGraphics();
        paint.setColor(new java.awt.Color(0x9E9E9E));
        paint.fillRect(0, 0, still.getWidth(), still.getHeight());
        paint.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(still, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        JsonObject upload = new JsonObject();
        upload.addProperty("id", server.newId());
        upload.addProperty("size", png.size());
        upload.addProperty("url", server.baseUrl() + "uploads/" + upload.get("id").getAsString() + ".png");
        upload.addProperty("bytes", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        server.table("uploads").add(upload);
        return upload.get("url").getAsString();
    }

    /** The post with liked_by_user for the user asking. */
    static JsonObject asSeenBy(JsonObject post, String userId) {
        JsonObject copy = post.deepCopy();
        boolean liked = false;
        if (post.has("liked_by") && userId != null) {
            for (JsonElement id : post.getAsJsonArray("liked_by")) liked |= id.getAsString().equals(userId);
            copy.addProperty("liked_by_user", liked);
        }
        return copy;
    }

    /** The author as the cards show it. */
    static JsonObject author(JsonObject user) {
        JsonObject author = new JsonObject();
        author.addProperty("id", str(user, "id"));
        author.addProperty("first_name", str(user, "first_name"));
        author.addProperty("last_name", str(user, "last_name"));
        author.addProperty("profile_picture", str(user, "profile_picture"));
        author.addProperty("is_admin", user.has("is_admin") && user.get("is_admin").getAsBoolean());
        author.addProperty("meta_data", str(user, "meta_data"));
        author.addProperty("display_name", (str(user, "first_name") + " " + str(user, "last_name")).trim());
        return author;
    }

    /** The author of an anonymous report as the cards show it; the reporter stays known to the server. */
    static JsonObject anonymousAuthor(JsonObject user) {
        JsonObject author = new JsonObject();
        author.addProperty("id", "");
        author.addProperty("first_name", "Anonymous");
        author.addProperty("last_name", "");
        author.addProperty("profile_picture", "");
        author.addProperty("is_admin", false);
        author.addProperty("meta_data", "");
        author.addProperty("display_name", "Anonymous");
        return author;
    }

    static boolean canEdit(JsonObject user, JsonObject createdBy) {
        boolean admin = user.has("is_admin") && user.get("is_admin").getAsBoolean();
        return admin || (createdBy != null && str(createdBy, "id").equals(str(user, "id")));
    }

    /** Topic and tag ids as the objects the cards show: the interest's record if known, else the id. */
    static JsonArray topics(StubServer server, List<String> raw) {
        JsonArray topics = new JsonArray();
        for (JsonElement idElement : strings(raw)) {
            String id = idElement.getAsString();
            if (id.isEmpty() || id.equals("null") || id.equals("-1")) continue;
            JsonObject found = null;
            for (String table : new String[]{"people_to_meet", "people_to_meet_options", "interests", "activities", "tags", "announcement_topics"}) {
                if (found == null) found = server.find(table, id);
            }
            JsonObject topic = found != null ? found.deepCopy() : new JsonObject();
            topic.addProperty("id", parseInt(id, 0));
            if (!topic.has("name")) topic.addProperty("name", "");
            if (!topic.has("unique_id")) topic.addProperty("unique_id", str(topic, "name"));
            if (!topic.has("color")) topic.addProperty("color", "#00B7D8");
            if (!topic.has("image")) topic.addProperty("image", "");
            topics.add(topic);
        }
        return topics;
    }

    // ---- comments ----

    static void fillComment(JsonObject comment, String text, String image, String mentionsJson) {
        comment.addProperty("comment_text", text);
        comment.addProperty("urlized_text", urlize(text));
        comment.addProperty("image", image);
        comment.addProperty("is_video", image.matches("(?i).*\\.(mp4|3gp|mov|webm)$"));
        Matcher link = URL.matcher(text);
        comment.addProperty("preview_link", link.find() ? link.group() : "");
        comment.addProperty("preview_title", "");
        comment.addProperty("preview_source", "");
        comment.addProperty("preview_image", "");
        if (mentionsJson != null) comment.add("user_mentions", mentions(java.util.Collections.singletonList(mentionsJson)));
        else if (!comment.has("user_mentions")) comment.add("user_mentions", new JsonArray());
    }

    // ---- helpers ----

    static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The text as HTML with its links made clickable. */
    static String urlize(String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return URL.matcher(escaped).replaceAll("<a href=\"$0\">$0</a>").replace("\n", "<br>");
    }

    /** Mentions sent as one JSON array, or as plain names, one a field. */
    static JsonArray mentions(List<String> raw) {
        JsonArray list = new JsonArray();
        if (raw.size() == 1 && raw.get(0).trim().startsWith("[")) {
            try {
                JsonElement parsed = JsonParser.parseString(raw.get(0));
                if (parsed.isJsonArray()) return parsed.getAsJsonArray();
            } catch (RuntimeException e) {
                // plain names
            }
        }
        for (JsonElement name : strings(raw)) {
            JsonObject mention = new JsonObject();
            mention.addProperty("name", name.getAsString());
            list.add(mention);
        }
        return list;
    }

    /** The uploaded attachments: each item's JSON, or a plain url. */
    static JsonArray media(List<String> raw) {
        JsonArray list = new JsonArray();
        for (JsonElement item : strings(raw)) {
            String value = item.getAsString();
            JsonObject media = null;
            try {
                JsonElement parsed = JsonParser.parseString(value);
                if (parsed.isJsonObject()) media = parsed.getAsJsonObject();
            } catch (RuntimeException e) {
                // a plain url
            }
            if (media == null) {
                media = new JsonObject();
                media.addProperty("url", value);
                media.addProperty("type", value.matches("(?i).*\\.(mp4|3gp|mov|webm)$") ? "VIDEO" : "IMAGE");
            }
            if (!media.has("url")) {
                for (String key : new String[]{"image", "video", "document"}) {
                    if (media.has(key)) media.addProperty("url", str(media, key));
                }
            }
            if (!media.has("type")) {
                media.addProperty("type", media.has("video") ? "VIDEO" : media.has("document") ? "DOCUMENT" : "IMAGE");
            }
            if (!str(media, "url").isEmpty()) list.add(media);
        }
        return list;
    }

    /** The values of a repeated field; one value that is a JSON array is read as its items. */
    static JsonArray strings(List<String> raw) {
        JsonArray list = new JsonArray();
        if (raw.size() == 1 && raw.get(0).trim().startsWith("[")) {
            try {
                JsonElement parsed = JsonParser.parseString(raw.get(0));
                if (parsed.isJsonArray()) {
                    for (JsonElement item : parsed.getAsJsonArray()) {
                        list.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                    }
                    return list;
                }
            } catch (RuntimeException e) {
                // a plain value
            }
        }
        for (String value : raw) {
            if (!value.trim().isEmpty()) list.add(value.trim());
        }
        return list;
    }

    static List<JsonObject> snapshot(StubServer server, String table) {
        List<JsonObject> records = server.table(table);
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    static void copy(StubServer.Request request, JsonObject into, String param, String field) {
        String value = request.param(param);
        if (value != null) into.addProperty(field, value);
    }

    static String str(String value) {
        return value == null ? "" : value;
    }

    static String str(JsonObject record, String key) {
        if (record == null || !record.has(key) || record.get(key).isJsonNull()) return "";
        JsonElement value = record.get(key);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
