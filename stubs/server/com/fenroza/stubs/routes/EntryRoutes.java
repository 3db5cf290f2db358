package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The stand-in server's routes for entry and login: the endpoints of EntryApi, and the
 * "stub-auth/…" ones the phone sign-in stand-ins (Firebase Auth, Account Kit) call.
 *
 * <p>The community's settings are the one record of "config" ({@link #config}), made with its
 * defaults on first use; a test or the data changes them there. One-time codes are random,
 * kept in "otp_codes" and printed to standard output as the SMS that would carry them; a right
 * code is used up and answered with a token (kept in "auth_tokens") that sign-up trades for the
 * number's user in "users", made on first sign-up.
 */
public class EntryRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void install(StubServer server) {
        // ---- app start ----

        // initApp: a version below min_version_code must update; the theme travels along.
        server.route("POST", "app/init", request -> {
            JsonObject config = config(server);
            int version = Integer.parseInt(request.param("version_code"));
            JsonObject answer = success();
            answer.addProperty("force_update", version < config.get("min_version_code").getAsInt());
            answer.add("theme", config.get("theme"));
            // The community's settings as well (the app stores them): character limits and the like.
            JsonObject settings = AccountRoutes.appConfig(server).deepCopy();
            settings.remove("id");
            settings.remove("min_version_code");
            answer.add("config", settings);
            return answer;
        });

        server.route("GET", "app/force-update", request -> {
            JsonObject update = config(server).getAsJsonObject("force_update");
            JsonObject answer = success();
            for (String key : new String[]{"title", "message", "action"}) answer.add(key, update.get(key));
            JsonObject community = new JsonObject();
            community.add("app_icon", update.get("app_icon"));
            community.add("play_store_url", update.get("play_store_url"));
            answer.add("community", community);
            return answer;
        });

        server.route("GET", "community/config", request -> {
            JsonObject config = config(server);
            JsonObject answer = success();
            for (String key : new String[]{"login_options", "phone_auth", "registration_type", "enable_invite_only_access",
                    "show_powered_by_fenroza", "terms_url", "privacy_url", "powered_by_url", "registered_brand_name",
                    "trial_experience_title_message", "trial_experience_description_message", "character_limit_post_comment"}) {
                answer.add(key, config.get(key));
            }
            return answer;
        });

        server.route("GET", "community/languages", request -> {
            JsonObject answer = success();
            answer.add("languages", config(server).get("languages"));
            return answer;
        });

        // getCommunityMessaging: the texts of the language asked for, else the English ones.
        server.route("GET", "community/messaging", request -> {
            JsonObject messaging = config(server).getAsJsonObject("messaging");
            String language = request.param("language_code");
            JsonObject texts = messaging.has(language) ? messaging.getAsJsonObject(language) : messaging.getAsJsonObject("en");
            JsonObject answer = success();
            for (String key : texts.keySet()) answer.add(key, texts.get(key));
            return answer;
        });

        // ---- access gates ----

        server.route("POST", "auth/login-access", request -> {
            String phone = request.param("country_code") + request.param("phone_number");
            JsonObject config = config(server);
            boolean allowed = !"INVITE_ONLY".equals(config.get("registration_type").getAsString())
                    || userByPhone(server, phone) != null || isInvited(server, phone);
            if (!allowed) {
                throw error(403, "NOT_INVITED", "This community is invite only, and " + phone + " has no invite yet.");
            }
            return success();
        });

        server.route("POST", "auth/invite-code", request -> {
            String code = String.valueOf(request.param("invite_code")).trim();
            if (code.isEmpty() || !isInviteCode(server, code)) {
                throw error(404, "INVALID_INVITE_CODE", "That invite code is not valid.");
            }
            return success();
        });

        // ---- one-time codes ----

        server.route("POST", "auth/phone/otp", request -> {
            sendCode(server, request.param("country_code") + request.param("phone_number"));
            return success();
        });

        // verifyPhoneNumber: the number comes without its country code; the code sent to it is checked.
        server.route("POST", "auth/phone/verify", request -> {
            String number = request.param("phone_number");
            JsonObject sent = null;
            for (JsonObject code : snapshot(server.table("otp_codes"))) {
                if (code.get("phone_number").getAsString().endsWith(number)) sent = code;
            }
            return tokenFor(server, sent, request.param("otp"));
        });

        server.route("POST", "auth/email/verify", request ->
                tokenFor(server, latestCode(server, request.param("email")), request.param("otp")));

        // The sign-in stand-ins: the number comes with its country code.
        server.route("POST", "stub-auth/send-code", request -> {
            sendCode(server, request.param("phone_number"));
            return success();
        });

        server.route("POST", "stub-auth/verify-code", request ->
                tokenFor(server, latestCode(server, request.param("phone_number")), request.param("code")));

        // ---- sign-up ----

        server.route("POST", "auth/sign-up", request -> {
            JsonObject token = null;
            for (JsonObject issued : snapshot(server.table("auth_tokens"))) {
                if (issued.get("token").getAsString().equals(request.param("token"))) token = issued;
            }
            if (token == null) throw error(401, "INVALID_TOKEN", "The login has expired. Please try again.");
            String phone = token.get("phone_number").getAsString();
            JsonObject config = config(server);
            JsonObject user = userByPhone(server, phone);
            boolean isNew = user == null;
            if (isNew) {
                String referral = request.param("referral_code");
                JsonObject referrer = referral == null || referral.isEmpty() ? null : userByReferralCode(server, referral);
                if ("INVITE_ONLY".equals(config.get("registration_type").getAsString()) && !isInvited(server, phone) && referrer == null) {
                    throw error(403, "NOT_INVITED", "This community is invite only, and " + phone + " has no invite yet.");
                }
                if (config.get("referral_required").getAsBoolean() && referrer == null) {
                    throw error(404, "NOT_REGISTERED", referral == null || referral.isEmpty()
                            ? "Enter the referral code of a member to join." : "That referral code is not valid.");
                }
                user = newUser(server, phone, request.param("country_code"), referrer, config.get("invite_trial_days").getAsInt());
            } else if (user.has("trial_ends_at") && user.get("trial_ends_at").getAsLong() < System.currentTimeMillis()) {
                throw error(403, "INVITE_TRIAL_ENDED", config.get("trial_experience_title_message").getAsString());
            }
            token.addProperty("used", true);
            JsonObject answer = success();
            answer.addProperty("is_new_user", isNew);
            // The user as the app stores it: the onboarding polls screen reads the community's minimum and the
            // polls the user answered; posts (and meetup details) the longest text the community takes.
            JsonObject shown = user.deepCopy();
            int opinions = 0;
            for (JsonObject poll : snapshot(server.table("polls"))) {
                if (poll.has("voters") && poll.getAsJsonObject("voters").has(user.get("id").getAsString())) opinions++;
            }
            shown.addProperty("min_onboarding_polls", config.has("min_onboarding_polls") ? config.get("min_onboarding_polls").getAsInt() : 2);
            shown.addProperty("number_of_opinions", opinions);
            shown.add("character_limit_post", AccountRoutes.appConfig(server).get("character_limit_post"));
            answer.add("user", shown);
            JsonObject community = new JsonObject();
            community.add("id", config.get("id"));
            community.add("name", config.get("name"));
            community.add("type", config.get("type"));
            community.add("image_url", config.get("image_url"));
            answer.add("community", community);
            return answer;
        });
    }

    /** The community's settings, made with their defaults on first use. */
    public static JsonObject config(StubServer server) {
        List<JsonObject> table = server.table("config");
        synchronized (table) {
            if (table.isEmpty()) {
                table.add(JsonParser.parseString("{"
                        + "\"id\":\"community\",\"name\":\"Northwind Residents\",\"type\":\"CITY\",\"image_url\":\"\","
                        + "\"registered_brand_name\":\"Northwind\","
                        + "\"login_options\":[\"phone_number\"],\"phone_auth\":\"CUSTOM_SMS\",\"registration_type\":\"OPEN\","
                        + "\"enable_invite_only_access\":false,\"referral_required\":false,\"invite_trial_days\":0,"
                        + "\"show_powered_by_fenroza\":true,\"terms_url\":\"https://northwind.example/terms\","
                        + "\"privacy_url\":\"https://northwind.example/privacy\",\"powered_by_url\":\"https://fenroza.example/\","
                        + "\"trial_experience_title_message\":\"Your trial has ended\","
                        + "\"trial_experience_description_message\":\"Ask a member for an invite to keep using the app.\","
                        + "\"min_version_code\":1,"
                        + "\"character_limit_post_comment\":300,"
                        + "\"force_update\":{\"title\":\"Update available\",\"message\":\"This version is no longer supported. Update to keep using the app.\","
                        + "\"action\":\"Update now\",\"app_icon\":\"\",\"play_store_url\":\"https://play.google.com/store/apps/details?id=com.ff21.community\"},"
                        + "\"languages\":[{\"language_code\":\"en\",\"name\":\"English\"},{\"language_code\":\"hi\",\"name\":\"हिन्दी\"}],"
                        + "\"messaging\":{\"en\":{\"KEY_MESSAGING_FRIENDS_TAB_HEADER\":\"Your friends in Northwind\","
                        + "\"KEY_MESSAGING_DISCOVER_TAB_HEADER\":\"People near you\",\"KEY_MESSAGING_DISCOVER_TAB_LOADING\":\"Finding people near you…\"},"
                        + "\"hi\":{\"KEY_MESSAGING_FRIENDS_TAB_HEADER\":\"नॉर्थविंड में आपके दोस्त\","
                        + "\"KEY_MESSAGING_DISCOVER_TAB_HEADER\":\"आपके आस-पास के लोग\",\"KEY_MESSAGING_DISCOVER_TAB_LOADING\":\"आपके आस-पास के लोग ढूँढ रहे हैं…\"}},"
                        + "\"theme\":{\"KEY_NAME\":\"northwind\",\"KEY_SPLASH_APP_NAME\":\"Northwind\","
                        + "\"KEY_SPLASH_TEXT_1\":\"Know your neighbours\",\"KEY_SPLASH_TEXT_2\":\"Got free time? Find a meetup\","
                        + "\"KEY_SPLASH_TEXT_3\":\"Shake your phone to meet someone now\",\"KEY_SPLASH_TEXT_4\":\"Meet up!\"}"
                        + "}").getAsJsonObject());
            }
            return table.get(0);
        }
    }

    /** Prints the SMS that carries a new random code for the number (or email address). */
    private static void sendCode(StubServer server, String to) {
        if (to == null || to.replaceAll("[^0-9]", "").length() < 6) {
            throw error(400, "INVALID_NUMBER", "Enter a valid phone number.");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        JsonObject record = new JsonObject();
        record.addProperty("id", server.newId());
        record.addProperty("phone_number", to);
        record.addProperty("code", code);
        record.addProperty("sent_at", System.currentTimeMillis());
        server.table("otp_codes").add(record);
        System.out.println("SMS to " + to + ": your code is " + code);
    }

    private static JsonObject latestCode(StubServer server, String to) {
        JsonObject latest = null;
        for (JsonObject code : snapshot(server.table("otp_codes"))) {
            if (code.get("phone_number").getAsString().equals(to)) latest = code;
        }
        return latest;
    }

    /** Uses up the sent code when the typed one is it, and answers a sign-up token for its number. */
    private static JsonObject tokenFor(StubServer server, JsonObject sent, String typed) {
        if (sent == null || typed == null || !sent.get("code").getAsString().equals(typed.trim())) {
            throw error(400, "INVALID_OTP", "The code is not right.");
        }
        server.table("otp_codes").remove(sent);
        JsonObject token = new JsonObject();
        token.addProperty("id", server.newId());
        token.addProperty("token", UUID.randomUUID().toString());
        token.addProperty("phone_number", sent.get("phone_number").getAsString());
        server.table("auth_tokens").add(token);
        JsonObject answer = success();
        answer.addProperty("token", token.get("token").getAsString());
        return answer;
    }

    private static JsonObject newUser(StubServer server, String phone, String countryCode, JsonObject referrer, int trialDays) {
        JsonObject user = new JsonObject();
        user.addProperty("id", server.newId());
        user.addProperty("phone_number", phone);
        user.addProperty("country_code", countryCode == null ? "" : countryCode);
        user.addProperty("first_name", "");
        user.addProperty("last_name", "");
        user.addProperty("referral_code", Long.toString(Math.abs(RANDOM.nextLong()), 36).substring(0, 6).toUpperCase(Locale.ROOT));
        if (referrer != null) user.addProperty("referred_by", referrer.get("id").getAsString());
        user.addProperty("is_admin", false);
        user.addProperty("is_moderator", false);
        user.addProperty("created_at", Instant.now().toString());
        user.addProperty("date_joined", user.get("created_at").getAsString()); // the join date as the app reads it (email verification waits a day)
        if (trialDays > 0) user.addProperty("trial_ends_at", System.currentTimeMillis() + trialDays * 86_400_000L);
        server.table("users").add(user);
        return user;
    }

    private static JsonObject userByPhone(StubServer server, String phone) {
        for (JsonObject user : snapshot(server.table("users"))) {
            if (user.has("phone_number") && user.get("phone_number").getAsString().equals(phone)) return user;
        }
        return null;
    }

    private static JsonObject userByReferralCode(StubServer server, String code) {
        for (JsonObject user : snapshot(server.table("users"))) {
            if (user.has("referral_code") && user.get("referral_code").getAsString().equalsIgnoreCase(code.trim())) return user;
        }
        return null;
    }

    /** An invite in "invites" names the number ("phone_number"). */
    private static boolean isInvited(StubServer server, String phone) {
        for (JsonObject invite : snapshot(server.table("invites"))) {
            if (invite.has("phone_number") && invite.get("phone_number").getAsString().equals(phone)) return true;
        }
        return false;
    }

    /** A member's referral code, or the "code" of an invite in "invites". */
    private static boolean isInviteCode(StubServer server, String code) {
        for (JsonObject invite : snapshot(server.table("invites"))) {
            if (invite.has("code") && invite.get("code").getAsString().equalsIgnoreCase(code)) return true;
        }
        return userByReferralCode(server, code) != null;
    }

    private static List<JsonObject> snapshot(List<JsonObject> table) {
        synchronized (table) {
            return new java.util.ArrayList<>(table);
        }
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static StubServer.HttpError error(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("error", code);
        body.addProperty("error_message", message);
        return new StubServer.HttpError(status, message, body);
    }
}
