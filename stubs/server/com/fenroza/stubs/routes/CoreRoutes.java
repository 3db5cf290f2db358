package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonObject;

/**
 * The stand-in server's routes for the core endpoints of ServiceManager.ApiService: feedback and
 * issue reports (kept in "feedback") and a user's invite text (made from the user's record in
 * "users").
 */
public class CoreRoutes {

    public static void install(StubServer server) {
        // writeFeedback: stores the report; the next reader of "feedback" sees it.
        server.route("POST", "feedback", request -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", String.valueOf(server.table("feedback").size() + 1));
            feedback.addProperty("feedback", request.param("feedback"));
            feedback.addProperty("debug_info", request.param("debug_info"));
            feedback.addProperty("type", request.param("type"));
            feedback.addProperty("created_at", System.currentTimeMillis());
            server.table("feedback").add(feedback);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("feedback", feedback);
            return answer;
        });

        // getInviteDetails: the invite text names the user and carries the user's invite code
        // (their referral_code, else their id).
        server.route("GET", "invite", request -> {
            String userId = request.param("user_id");
            JsonObject user = null;
            for (JsonObject record : server.table("users")) {
                if (record.has("id") && record.get("id").getAsString().equals(userId)) user = record;
            }
            if (user == null) throw new StubServer.HttpError(404, "no user " + userId);
            String code = user.has("referral_code") ? user.get("referral_code").getAsString() : userId;
            String name = user.has("first_name") ? user.get("first_name").getAsString() : "A friend";
            JsonObject answer = new JsonObject();
            answer.addProperty("invite_text", name + " invites you to join the community. Sign up with the invite code " + code + ".");
            // The referral reward the invites earn (AccountRoutes), when the community offers one.
            answer.add("reward", AccountRoutes.rewardFor(server, userId));
            return answer;
        });
    }
}
