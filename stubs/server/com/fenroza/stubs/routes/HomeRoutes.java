package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in server's routes for home: tab screen, tab pages, side drawer: the endpoints of HomeApi.
 * <p>
 * Collections read: "users" (first_name, profile_picture, city, college, workplace, hometown,
 * last_active_at, activity_ids, people_to_meet_ids, news_category_order, credits, spent_credits),
 * "activities" and "post_activities" (id, name), "meetups" (as MeetupsRoutes and GroupChatRoutes keep them:
 * post_activity, created_by_id, going_ids, start_time, end_time, is_group, timestamp), "posts" (type POST / NEWS / CITIZEN_NEWS,
 * text, title, created_by, timestamp, num_likes, num_comments, category_id, status),
 * "messages" (from_user_id, to_user_id, message, created_at, status, is_received), "chat_requests"
 * (from_user_id, to_user_id, status APPROVED for friends), "follows" (follower_id, followee_id), "notifications" (user_id, seen),
 * "live_videos", "news_categories", "ads", "banners", "widgets", "tags", "post_topics",
 * "people_to_meet", "interests", "poll_images" (url), "credit_rules" (action, credits) and
 * "app_config" (min_version_code and the community's settings).
 */
public class HomeRoutes {

    static final int PAGE_SIZE = 20;

    public static void install(StubServer server) {
        // ---- what the main screen loads when it starts ----

        server.route("GET", "activities", request -> dataAnswer(copyAll(server.table("activities"))));
        // The community's activities a post is about (the operator's list; the app only reads it).
        if (server.table("post_activities").isEmpty()) {
            String[] names = {"Ask for help", "Recommend", "Share news", "Sell or give away", "Lost and found"};
            for (int i = 0; i < names.length; i++) {
                JsonObject activity = new JsonObject();
                activity.addProperty("id", i + 1);
                activity.addProperty("name", names[i]);
                server.table("post_activities").add(activity);
            }
        }
        server.route("GET", "activities/post", request -> dataAnswer(copyAll(server.table("post_activities"))));
        server.route("GET", "activities/mine", request -> {
            List<String> mine = strings(server.currentUser(request), "activity_ids");
            return dataAnswer(select(server.table("activities"), activity -> mine.contains(id(activity))));
        });

        server.route("GET", "polls/images", request -> {
            JsonArray images = new JsonArray();
            for (JsonObject image : server.table("poll_images")) {
                images.add(image.get("url"));
            }
            JsonObject answer = success();
            answer.add("images", images);
            return answer;
        });

        server.route("GET", "credits/config", request -> {
            JsonObject answer = success();
            for (JsonObject rule : server.table("credit_rules")) {
                answer.add(rule.get("action").getAsString(), rule.get("credits"));
            }
            return answer;
        });

        server.route("GET", "credits", request -> {
            JsonObject user = server.currentUser(request);
            int credits = number(user, "credits");
            JsonObject answer = success();
            answer.addProperty("credits", credits);
            answer.addProperty("remaining_credits", credits - number(user, "spent_credits"));
            return answer;
        });

        // setMessagesReceived: the user's messages count as delivered; unread ones are counted.
        server.route("POST", "messages/received", request -> {
            String me = id(server.currentUser(request));
            int unread = 0;
            for (JsonObject message : server.table("messages")) {
                if (me.equals(string(message, "to_user_id"))) {
                    message.addProperty("is_received", true);
                    if (!flag(message, "is_read")) {
                        unread++;
                    }
                }
            }
            JsonObject answer = success();
            answer.addProperty("unread_count", unread);
            return answer;
        });

        server.route("GET", "notifications/unseen-count", request -> {
            String me = id(server.currentUser(request));
            JsonObject answer = success();
            answer.addProperty("count", select(server.table("notifications"),
                    notification -> me.equals(string(notification, "user_id")) && !flag(notification, "seen")).size());
            return answer;
        });

        // getNewContentDetails: posts and meetups (as the tabs list them) by others since the user last asked; asking moves that time to now.
        server.route("GET", "content/new", request -> {
            JsonObject user = server.currentUser(request);
            String me = id(user);
            String since = string(user, "last_content_check_at");
            Predicate<JsonObject> isNew = record -> !since.isEmpty() && string(record, "timestamp").compareTo(since) > 0
                    && !me.equals(creatorId(record));
            JsonObject answer = success();
            answer.addProperty("new_posts", select(server.table("posts"), post -> isPlainPost(post) && isNew.test(post)).size());
            answer.addProperty("new_meetups", select(server.table("meetups"), meetup -> !flag(meetup, "is_group") && isNew.test(meetup)).size());
            user.addProperty("last_content_check_at", now());
            return answer;
        });

        // getUsersCurrentLiveMeetup: the live meetup the user goes to (host or joiner), else none.
        server.route("GET", "meetups/live/current", request -> {
            String me = id(server.currentUser(request));
            JsonObject live = MeetupsRoutes.liveMeetupOf(server, me);
            JsonObject answer = success();
            answer.add("data", live == null ? null : MeetupsRoutes.view(server, live, me));
            return answer;
        });

        // findMeetupMatch: the live meetup the user goes to, else the nearest live one for one of the activities
        // (any when none are given) that the join rules let the user into, which the user then joins.
        server.route("POST", "meetups/match/now", request -> {
            JsonObject user = server.currentUser(request);
            String ids = request.param("activity_ids");
            List<String> activityIds = ids == null || ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
            JsonObject match = MeetupsRoutes.liveMeetupOf(server, id(user));
            if (match == null) {
                match = MeetupsRoutes.joinNearestLive(server, user, request.param("latitude"), request.param("longitude"),
                        meetup -> activityIds.isEmpty() || activityIds.contains(id(meetup.getAsJsonObject("post_activity"))));
            }
            JsonObject answer = success();
            answer.add("data", match == null ? null : MeetupsRoutes.view(server, match, id(user)));
            answer.addProperty("message", match == null ? "No meetup to join right now" : "Found a meetup for you");
            return answer;
        });

        server.route("GET", "posts/topics", request -> list("topics", copyAll(server.table("post_topics"))));

        server.route("GET", "people-to-meet/mine", request -> {
            JsonObject user = server.currentUser(request);
            // Onboarding keeps the picks themselves under "people_to_meet" (OnboardingProfileRoutes).
            if (user.has("people_to_meet")) {
                List<JsonObject> picks = new ArrayList<>();
                for (JsonElement pick : user.getAsJsonArray("people_to_meet")) picks.add(pick.getAsJsonObject().deepCopy());
                return dataAnswer(picks);
            }
            List<String> mine = strings(user, "people_to_meet_ids");
            return dataAnswer(select(server.table("people_to_meet"), option -> mine.contains(id(option))));
        });

        // getUsersFilteredByUserInfo: the members who share the user's city, college, workplace or hometown.
        server.route("GET", "users/filtered", request -> {
            JsonObject user = server.currentUser(request);
            List<JsonObject> alike = select(server.table("users"), other -> !id(other).equals(id(user))
                    && Arrays.asList("city", "college", "workplace", "hometown").stream()
                    .anyMatch(key -> !string(user, key).isEmpty() && string(user, key).equals(string(other, key))));
            return list("users", publicUsers(alike));
        });

        server.route("GET", "tags", request -> list("tags", copyAll(server.table("tags"))));
        server.route("GET", "tags/top", request -> {
            List<JsonObject> tags = new ArrayList<>(server.table("tags"));
            tags.sort(Comparator.comparingInt((JsonObject tag) -> number(tag, "num_posts")).reversed());
            return list("tags", tags.subList(0, Math.min(10, tags.size())));
        });
        server.route("GET", "interests/community", request -> list("interests", copyAll(server.table("interests"))));

        // initApp: this version must be updated when it is below the community's min_version_code.
        server.route("POST", "app/init", request -> {
            JsonObject config = server.table("app_config").isEmpty() ? new JsonObject() : server.table("app_config").get(0).deepCopy();
            config.remove("id");
            int minVersion = number(config, "min_version_code");
            config.remove("min_version_code");
            JsonObject answer = success();
            answer.addProperty("force_update", Integer.parseInt(request.param("version_code")) < minVersion);
            answer.add("config", config);
            return answer;
        });

        // getRecentlyActive: other members by last activity, latest first; asking counts as the user's activity.
        server.route("GET", "users/recently-active", request -> {
            JsonObject user = server.currentUser(request);
            user.addProperty("last_active_at", now());
            List<JsonObject> others = select(server.table("users"), other -> !id(other).equals(id(user)));
            others.sort(Comparator.comparing((JsonObject other) -> string(other, "last_active_at")).reversed());
            // Each as the people screens show a member (the discover screen lists these too).
            return page(request, "users", others.stream().map(other -> PeopleRoutes.view(server, other, id(user))).collect(Collectors.toList()));
        });

        // ---- the tab pages ----

        server.route("GET", "meetups/feed", request -> {
            String me = id(server.currentUser(request));
            List<JsonObject> meetups = select(server.table("meetups"), meetup -> !flag(meetup, "is_expired") && !flag(meetup, "is_group"));
            meetups.sort(newestFirst());
            // Each as the meetup routes show it to the user (host, people going), the shape the feed cards read.
            return page(request, "meetups", meetups.stream().map(meetup -> MeetupsRoutes.view(server, meetup, me)).collect(Collectors.toList()));
        });

        server.route("GET", "posts/feed", request -> {
            server.currentUser(request);
            List<JsonObject> posts = select(server.table("posts"), HomeRoutes::isPlainPost);
            if ("POPULAR".equals(request.param("sort"))) {
                posts.sort(Comparator.comparingInt((JsonObject post) -> number(post, "num_likes") + number(post, "num_comments"))
                        .reversed().thenComparing(newestFirst()));
            } else {
                posts.sort(newestFirst());
            }
            // As the cards read them (FeedRoutes.postView): the author, and what the user did with each.
            return page(request, "posts", posts.stream().map(post -> FeedRoutes.postView(server, post, request.userId)).collect(Collectors.toList()));
        });

        // getFriends: the user's friends, each with the last message between them and how many of theirs are unread.
        server.route("GET", "friends", request -> {
            String me = id(server.currentUser(request));
            List<JsonObject> friends = new ArrayList<>();
            // Friends are the two sides of an approved chat request.
            for (JsonObject friendship : select(server.table("chat_requests"), r -> "APPROVED".equals(string(r, "status")))) {
                String other = me.equals(string(friendship, "from_user_id")) ? string(friendship, "to_user_id")
                        : me.equals(string(friendship, "to_user_id")) ? string(friendship, "from_user_id") : null;
                JsonObject friend = other == null ? null : server.find("users", other);
                if (friend == null) {
                    continue;
                }
                JsonObject row = publicUser(friend);
                List<JsonObject> between = select(server.table("messages"), message ->
                        (me.equals(string(message, "from_user_id")) && other.equals(string(message, "to_user_id")))
                                || (other.equals(string(message, "from_user_id")) && me.equals(string(message, "to_user_id"))));
                between.sort(newestFirst());
                row.addProperty("last_message", between.isEmpty() ? "" : string(between.get(0), "message"));
                row.addProperty("last_message_at", between.isEmpty() ? "" : string(between.get(0), "created_at"));
                row.addProperty("unread_count", (int) between.stream()
                        .filter(message -> me.equals(string(message, "to_user_id")) && !"SEEN".equals(string(message, "status"))).count());
                friends.add(row);
            }
            friends.sort(Comparator.comparing((JsonObject row) -> string(row, "last_message_at")).reversed());
            return page(request, "users", friends);
        });

        server.route("GET", "live/videos", request -> list("videos",
                copyAll(select(server.table("live_videos"), video -> !flag(video, "has_ended")))));

        // getMyProfile: the user's record with follower counts, and their own posts, newest first.
        server.route("GET", "account/profile", request -> {
            JsonObject user = server.currentUser(request);
            String me = id(user);
            JsonObject profile = publicUser(user);
            for (String key : Arrays.asList("last_name", "status", "is_verified", "email")) {
                if (user.has(key)) {
                    profile.add(key, user.get(key));
                }
            }
            profile.addProperty("num_followers", select(server.table("follows"), follow -> me.equals(string(follow, "followee_id"))).size());
            profile.addProperty("num_following", select(server.table("follows"), follow -> me.equals(string(follow, "follower_id"))).size());
            List<JsonObject> posts = select(server.table("posts"), post -> isPlainPost(post) && me.equals(creatorId(post)));
            posts.sort(newestFirst());
            JsonObject answer = success();
            answer.add("user", profile);
            answer.add("posts", array(copyAll(posts)));
            return answer;
        });

        server.route("GET", "citizen-news", request -> {
            String me = id(server.currentUser(request));
            List<JsonObject> news = select(server.table("posts"), post -> "CITIZEN_NEWS".equals(string(post, "type"))
                    && me.equals(creatorId(post)));
            news.sort(newestFirst());
            JsonObject answer = page(request, "posts", copyAll(news));
            answer.addProperty("items_per_page", PAGE_SIZE);
            return answer;
        });

        // ---- the news tab ----

        server.route("GET", "news/categories", request -> {
            List<String> order = strings(server.currentUser(request), "news_category_order");
            List<JsonObject> categories = new ArrayList<>(server.table("news_categories"));
            categories.sort(Comparator.comparingInt((JsonObject category) -> {
                int place = order.indexOf(id(category));
                return place < 0 ? order.size() + number(category, "rank") : place;
            }));
            return list("categories", copyAll(categories));
        });

        server.route("POST", "news/categories/order", request -> {
            JsonObject user = server.currentUser(request);
            JsonArray order = new JsonArray();
            for (String id : request.param("category_ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    order.add(id.trim());
                }
            }
            user.add("news_category_order", order);
            return success();
        });

        // getNewsFeed: the category's news, newest first, with an ad after every fifth article.
        server.route("GET", "news", request -> {
            server.currentUser(request);
            String categoryId = request.param("category_id");
            List<JsonObject> news = select(server.table("posts"), post -> "NEWS".equals(string(post, "type"))
                    && (categoryId == null || categoryId.isEmpty() || categoryId.equals(string(post, "category_id"))));
            news.sort(newestFirst());
            List<JsonObject> ads = server.table("ads");
            List<JsonObject> feed = new ArrayList<>();
            for (int i = 0; i < news.size(); i++) {
                feed.add(news.get(i).deepCopy());
                if ((i + 1) % 5 == 0 && !ads.isEmpty()) {
                    JsonObject ad = ads.get((i / 5) % ads.size());
                    JsonObject item = new JsonObject();
                    item.addProperty("id", "ad-" + id(ad) + "-" + i);
                    item.addProperty("type", "AD");
                    item.add("ad", ad.deepCopy());
                    feed.add(item);
                }
            }
            return page(request, "posts", feed);
        });

        server.route("GET", "news/footer-banner", request -> {
            JsonObject answer = success();
            for (JsonObject banner : server.table("banners")) {
                if ("NEWS_FOOTER".equals(string(banner, "placement")) && !flag(banner, "disabled")) {
                    for (String key : Arrays.asList("title", "subtitle", "image", "link")) {
                        if (banner.has(key)) {
                            answer.add(key, banner.get(key));
                        }
                    }
                    break;
                }
            }
            return answer;
        });

        server.route("GET", "news/widgets", request -> list("widgets", copyAll(server.table("widgets"))));

        server.route("POST", "ads/{id}/shown", request -> {
            JsonObject ad = server.find("ads", request.param("id"));
            if (ad == null) {
                throw new StubServer.HttpError(404, "no ad " + request.param("id"));
            }
            ad.addProperty("num_impressions", number(ad, "num_impressions") + 1);
            JsonObject answer = success();
            answer.addProperty("num_impressions", number(ad, "num_impressions"));
            return answer;
        });
    }

    // ---- helpers ----

    static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    static JsonObject dataAnswer(List<JsonObject> items) {
        return list("data", items);
    }

    static JsonObject list(String key, List<JsonObject> items) {
        JsonObject answer = success();
        answer.add(key, array(items));
        return answer;
    }

    /** One page of items ("page" query, 1 first) under key, with "page" and "has_more". */
    static JsonObject page(StubServer.Request request, String key, List<JsonObject> items) {
        String asked = request.param("page");
        int page = asked == null || asked.isEmpty() ? 1 : Math.max(1, Integer.parseInt(asked));
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        JsonObject answer = list(key, items.subList(from, to));
        answer.addProperty("page", page);
        answer.addProperty("has_more", to < items.size());
        return answer;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    static List<JsonObject> select(List<JsonObject> records, Predicate<JsonObject> keep) {
        synchronized (records) {
            return records.stream().filter(keep).collect(Collectors.toCollection(ArrayList::new));
        }
    }

    static List<JsonObject> copyAll(List<JsonObject> records) {
        synchronized (records) {
            return records.stream().map(JsonObject::deepCopy).collect(Collectors.toCollection(ArrayList::new));
        }
    }

    static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject record) -> string(record, "created_at")).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject record) -> numericId(record)).reversed());
    }

    /** What every member may see of another: id, name and picture. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject shown = new JsonObject();
        for (String key : Arrays.asList("id", "first_name", "profile_picture", "last_active_at")) {
            if (user.has(key)) {
                shown.add(key, user.get(key));
            }
        }
        return shown;
    }

    static List<JsonObject> publicUsers(List<JsonObject> users) {
        return users.stream().map(HomeRoutes::publicUser).collect(Collectors.toList());
    }

    /** A community post: not news and not a citizen news submission. */
    static boolean isPlainPost(JsonObject post) {
        String type = string(post, "type");
        return !type.equals("NEWS") && !type.equals("CITIZEN_NEWS");
    }

    static String creatorId(JsonObject record) {
        if (record.has("created_by_id")) return string(record, "created_by_id");
        return record.has("created_by") && record.get("created_by").isJsonObject() ? id(record.getAsJsonObject("created_by")) : "";
    }

    static String id(JsonObject record) {
        return string(record, "id");
    }

    static long numericId(JsonObject record) {
        try {
            return Long.parseLong(id(record));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String string(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    static int number(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsInt() : 0;
    }

    static boolean flag(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() && record.get(key).getAsBoolean();
    }

    static List<String> strings(JsonObject record, String key) {
        List<String> values = new ArrayList<>();
        if (record.has(key) && record.get(key).isJsonArray()) {
            for (JsonElement value : record.getAsJsonArray(key)) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    /** Now in the server's time format, e.g. "2024-03-05T14:30:00Z". */
    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
