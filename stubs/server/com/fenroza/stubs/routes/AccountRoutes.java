package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The stand-in server's routes for account, settings and rewards: the endpoints of AccountApi.
 * The status (bio) length limit is the app config's "character_limit_status", sent by app/init.
 * A user's pictures are in "profile_pictures" (user_id, profile_picture, is_default, is_facebook_dp...;
 * the default one is also the user's "profile_picture"). The referral reward is the first of "rewards"
 * (title, message, terms, expiry, logo, referrals_required), unlocked by as many users "referred_by"
 * the user; redeeming it keeps a code in "reward_transactions" (reward_id, user_id, code, status).
 */
public class AccountRoutes {

    /** The longest status (bio) the community takes, unless the app config says otherwise. */
    public static final int STATUS_LIMIT = 150;

    /** The community's app settings, the one record of "app_config", made on first use. */
    static JsonObject appConfig(StubServer server) {
        List<JsonObject> table = server.table("app_config");
        synchronized (table) {
            if (table.isEmpty()) {
                JsonObject config = new JsonObject();
                config.addProperty("id", "app");
                table.add(config);
            }
            return table.get(0);
        }
    }

    public static void install(StubServer server) {
        if (!appConfig(server).has("character_limit_status")) {
            appConfig(server).addProperty("character_limit_status", STATUS_LIMIT);
        }

        // updateUserStatus: the signed-in user's status, blank or over the limit refused.
        server.route("POST", "users/me/status", request -> {
            JsonObject user = server.currentUser(request);
            String status = request.param("status");
            status = status == null ? "" : status.trim();
            int limit = appConfig(server).get("character_limit_status").getAsInt();
            if (status.isEmpty() || status.length() > limit) {
                throw new StubServer.HttpError(400, "status must be 1-" + limit + " characters");
            }
            user.addProperty("status", status);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("user", user);
            return answer;
        });

        // getSkills: the skills table, filtered by a name part when a query is given.
        server.route("GET", "skills", request -> {
            String query = request.param("q");
            JsonArray data = new JsonArray();
            List<JsonObject> skills = server.table("skills");
            synchronized (skills) {
                for (JsonObject skill : skills) {
                    if (query == null || skill.get("name").getAsString().toLowerCase(Locale.ROOT)
                            .contains(query.trim().toLowerCase(Locale.ROOT))) {
                        data.add(skill);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });

        // updateSkills: the signed-in user's skills replaced, each once; a skill sent by name alone is
        // found by name (any case) or added to the skills table.
        server.route("POST", "users/me/skills", request -> {
            JsonObject user = server.currentUser(request);
            if (!request.json.isJsonArray()) {
                throw new StubServer.HttpError(400, "a list of skills is required");
            }
            JsonArray saved = new JsonArray();
            List<JsonObject> skills = server.table("skills");
            synchronized (skills) {
                for (JsonElement sent : request.json.getAsJsonArray()) {
                    JsonObject item = sent.getAsJsonObject();
                    String name = item.has("name") ? item.get("name").getAsString().trim() : "";
                    JsonObject skill = null;
                    for (JsonObject known : skills) {
                        if (item.has("id") ? known.get("id").getAsString().equals(item.get("id").getAsString())
                                : known.get("name").getAsString().equalsIgnoreCase(name)) {
                            skill = known;
                        }
                    }
                    if (skill == null) {
                        if (name.isEmpty()) throw new StubServer.HttpError(400, "a skill needs a name");
                        skill = new JsonObject();
                        skill.addProperty("id", Long.parseLong(server.newId()));
                        skill.addProperty("name", name);
                        skills.add(skill);
                    }
                    if (!saved.contains(skill)) saved.add(skill);
                }
            }
            user.add("skills", saved);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", saved);
            return answer;
        });
    
        // getNotifUsersCount: the members the audience filters reach.
        server.route("GET", "notifications/community/count", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("count", audience(server, request).size());
            return answer;
        });

        // notifyCommunity: a notification about a post, meetup or poll (NOTIF_TYPE_POST, _MEETUP, _POLL), kept for
        // each member it reaches as the community's own (FENROZA_POST with its "post", and so on).
        server.route("POST", "notifications/community", request -> {
            JsonObject sender = server.currentUser(request);
            String text = request.param("text");
            String targetId = request.param("target_id");
            if (text == null || text.trim().isEmpty() || targetId == null || "0".equals(targetId)) {
                throw new StubServer.HttpError(400, "text and target_id are required");
            }
            String kind = String.valueOf(request.param("notif_type")).replace("NOTIF_TYPE_", "").toLowerCase(Locale.ROOT);
            JsonObject subject = server.find(kind + "s", targetId);
            if (subject == null) throw new StubServer.HttpError(404, "no " + kind + " " + targetId);
            String audience = request.param("audience");
            List<JsonObject> members = "self".equals(audience) ? List.of(sender) : audience(server, request);
            List<JsonObject> notifications = server.table("notifications");
            for (JsonObject member : members) {
                JsonObject notification = new JsonObject();
                notification.addProperty("id", server.newId());
                notification.addProperty("user_id", member.get("id").getAsString());
                notification.addProperty("from_user_id", sender.get("id").getAsString());
                notification.addProperty("type", "FENROZA_" + kind.toUpperCase(Locale.ROOT));
                notification.add(kind, OffersNotificationsRoutes.about(subject));
                notification.addProperty("text", text.trim());
                // the fields the notification list reads (OffersNotificationsRoutes.notifyAbout)
                notification.addProperty("key", notification.get("id").getAsString());
                notification.addProperty("message", text.trim());
                notification.addProperty("is_read", false);
                notification.addProperty("seen", false);
                notification.addProperty("created_at", java.time.Instant.now().toString());
                notifications.add(notification);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("count", members.size());
            return answer;
        });

        // getProfilePictures: the user's pictures; a picture set before (onboarding) is the first.
        server.route("GET", "users/{user_id}/profile_pictures", request -> {
            JsonObject user = server.find("users", request.param("user_id"));
            if (user == null) throw new StubServer.HttpError(404, "no user " + request.param("user_id"));
            return pictures(server, user);
        });

        // removeProfilePic: the last picture stays; removing the default makes the first one default.
        server.route("POST", "users/me/profile_pictures/{id}/remove", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject picture = picture(server, user, request.param("id"));
            List<JsonObject> mine = picturesOf(server, user);
            if (mine.size() < 2) throw new StubServer.HttpError(400, "at least one profile picture is needed");
            server.table("profile_pictures").remove(picture);
            if (picture.get("is_default").getAsBoolean()) makeDefault(server, user, picturesOf(server, user).get(0));
            return pictures(server, user);
        });

        // setDefaultProfilePic: the picture becomes the user's profile picture.
        server.route("POST", "users/me/profile_pictures/{id}/default", request -> {
            JsonObject user = server.currentUser(request);
            makeDefault(server, user, picture(server, user, request.param("id")));
            return pictures(server, user);
        });

        // updateFBProfilePic: the picture of the connected Facebook account, added or refreshed.
        server.route("POST", "users/me/profile_pictures/facebook", request -> {
            JsonObject user = server.currentUser(request);
            if (!user.has("facebook_token")) throw new StubServer.HttpError(400, "no Facebook account connected");
            String url = "https://graph.facebook.com/" + user.get("facebook_token").getAsString() + "/picture?type=large";
            JsonObject fb = null;
            for (JsonObject picture : picturesOf(server, user)) {
                if (picture.get("is_facebook_dp").getAsBoolean()) fb = picture;
            }
            if (fb == null) fb = addPicture(server, user, url, true);
            fb.addProperty("profile_picture", url);
            fb.addProperty("profile_picture_large", url);
            if (fb.get("is_default").getAsBoolean()) user.addProperty("profile_picture", url);
            return pictures(server, user);
        });

        // The Facebook login stand-in (stubs/lib com.facebook.login.standin): an e-mail's first
        // sign-in makes its Facebook account ("facebook_accounts"), later ones need its password.
        server.route("POST", "stub-auth/facebook-login", request -> {
            String email = request.param("email") == null ? "" : request.param("email").trim().toLowerCase(Locale.ROOT);
            String password = request.param("password") == null ? "" : request.param("password");
            if (email.isEmpty() || password.isEmpty()) throw new StubServer.HttpError(400, "Enter your e-mail and password");
            JsonObject account = null;
            for (JsonObject record : new ArrayList<>(server.table("facebook_accounts"))) {
                if (record.get("email").getAsString().equals(email)) account = record;
            }
            if (account == null) {
                account = new JsonObject();
                account.addProperty("id", server.newId());
                account.addProperty("email", email);
                account.addProperty("password", password);
                server.table("facebook_accounts").add(account);
            } else if (!account.get("password").getAsString().equals(password)) {
                throw new StubServer.HttpError(401, "Wrong password");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("user_id", "fb" + account.get("id").getAsString());
            answer.addProperty("access_token", UUID.randomUUID().toString());
            return answer;
        });

        // connectFacebook: the account is verified by its Facebook login.
        server.route("POST", "users/me/facebook", request -> {
            JsonObject user = server.currentUser(request);
            String token = request.param("access_token");
            if (token == null || token.isEmpty()) throw new StubServer.HttpError(400, "access_token is required");
            user.addProperty("facebook_token", token);
            user.addProperty("is_verified", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("user", user);
            return answer;
        });

        // redeemReward: an unlocked reward gives the user a code, once.
        server.route("POST", "rewards/{reward_id}/redeem", request -> {
            JsonObject user = server.currentUser(request);
            String userId = user.get("id").getAsString();
            JsonObject reward = server.find("rewards", request.param("reward_id"));
            if (reward == null) throw new StubServer.HttpError(404, "no reward " + request.param("reward_id"));
            if (referrals(server, userId) < reward.get("referrals_required").getAsInt()) {
                throw new StubServer.HttpError(400, "the reward is still locked");
            }
            JsonObject transaction = transaction(server, reward, userId);
            if (transaction == null) {
                transaction = new JsonObject();
                transaction.addProperty("id", server.newId());
                transaction.addProperty("reward_id", reward.get("id").getAsString());
                transaction.addProperty("user_id", userId);
                transaction.addProperty("code", UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT));
                transaction.addProperty("status", "REDEEMED");
                transaction.addProperty("redeemed_at", java.time.Instant.now().toString());
                server.table("reward_transactions").add(transaction);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("transaction", transaction);
            return answer;
        });
    }

    /** The referral reward as the user sees it (for the invite details), or null when there is none. */
    public static JsonObject rewardFor(StubServer server, String userId) {
        List<JsonObject> rewards = server.table("rewards");
        if (rewards.isEmpty()) return null;
        JsonObject reward = rewards.get(0).deepCopy();
        reward.add("reward_id", reward.get("id"));
        reward.addProperty("referral_count", referrals(server, userId));
        JsonObject transaction = transaction(server, rewards.get(0), userId);
        if (transaction != null) {
            reward.add("transaction", transaction);
            reward.add("transaction_status", transaction.get("status"));
        }
        return reward;
    }

    /** A picture the upload endpoint took: it becomes the user's profile picture. */
    public static JsonObject addPicture(StubServer server, JsonObject user, String url, boolean facebook) {
        JsonObject picture = new JsonObject();
        picture.addProperty("id", server.newId());
        picture.addProperty("user_id", user.get("id").getAsString());
        picture.addProperty("profile_picture", url);
        picture.addProperty("profile_picture_large", url);
        picture.addProperty("is_default", false);
        picture.addProperty("is_facebook_dp", facebook);
        picture.addProperty("is_insta_dp", false);
        picture.addProperty("is_google_dp", false);
        server.table("profile_pictures").add(picture);
        makeDefault(server, user, picture);
        return picture;
    }

    private static int referrals(StubServer server, String userId) {
        int count = 0;
        for (JsonObject user : new ArrayList<>(server.table("users"))) {
            if (user.has("referred_by") && user.get("referred_by").getAsString().equals(userId)) count++;
        }
        return count;
    }

    private static JsonObject transaction(StubServer server, JsonObject reward, String userId) {
        for (JsonObject t : new ArrayList<>(server.table("reward_transactions"))) {
            if (t.get("reward_id").getAsString().equals(reward.get("id").getAsString()) && t.get("user_id").getAsString().equals(userId)) return t;
        }
        return null;
    }

    private static List<JsonObject> picturesOf(StubServer server, JsonObject user) {
        String userId = user.get("id").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject picture : new ArrayList<>(server.table("profile_pictures"))) {
            if (picture.get("user_id").getAsString().equals(userId)) mine.add(picture);
        }
        if (mine.isEmpty() && user.has("profile_picture") && !user.get("profile_picture").getAsString().isEmpty()) {
            mine.add(addPicture(server, user, user.get("profile_picture").getAsString(), false));
        }
        return mine;
    }

    private static JsonObject picture(StubServer server, JsonObject user, String id) {
        for (JsonObject picture : picturesOf(server, user)) {
            if (picture.get("id").getAsString().equals(id)) return picture;
        }
        throw new StubServer.HttpError(404, "no picture " + id);
    }

    private static void makeDefault(StubServer server, JsonObject user, JsonObject chosen) {
        for (JsonObject picture : new ArrayList<>(server.table("profile_pictures"))) {
            if (picture.get("user_id").equals(chosen.get("user_id"))) picture.addProperty("is_default", picture == chosen);
        }
        user.add("profile_picture", chosen.get("profile_picture"));
    }

    private static JsonObject pictures(StubServer server, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject picture : picturesOf(server, user)) list.add(picture);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("profile_pictures", list);
        return answer;
    }

    /** The members matching the request's gender and every non-empty filter (ids, or names for professions). */
    static List<JsonObject> audience(StubServer server, StubServer.Request request) {
        String gender = request.param("gender");
        String[][] filters = {{"building", "apartment"}, {"city", "location"}, {"profession", "work_designation"},
                {"school", "school"}, {"college", "college"}, {"workplace", "workplace"},
                {"hometown", "hometown"}, {"profile_type", "user_tag"}};
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject user : server.table("users")) {
            if (gender != null && !"all".equals(gender) && !(user.has("gender")
                    && gender.equalsIgnoreCase(user.get("gender").getAsString()))) {
                continue;
            }
            boolean matches = true;
            for (String[] filter : filters) {
                List<String> wanted = request.params(filter[0]);
                if (!wanted.isEmpty() && !wanted.contains(detailKey(user, filter[1], "id"))
                        && !wanted.contains(detailKey(user, filter[1], "name"))) {
                    matches = false;
                }
            }
            if (matches) members.add(user);
        }
        return members;
    }

    /** A user's detail (an object such as {"id", "name"} or plain text) by one of its keys. */
    static String detailKey(JsonObject user, String field, String key) {
        if (!user.has(field) || user.get(field).isJsonNull()) return null;
        JsonElement value = user.get(field);
        if (value.isJsonObject()) {
            JsonElement part = value.getAsJsonObject().get(key);
            return part == null || part.isJsonNull() ? null : part.getAsString();
        }
        return value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
