package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The stand-in server's routes for account, settings and rewards (S11): the endpoints of AccountApi.
 * The status (bio) length limit is the app config's "character_limit_status", sent by app/init.
 */
public class AccountRoutes {

    /** The longest status (bio) the community takes, unless the app config says otherwise. */
    public static final int STATUS_LIMIT = 150;

    public static void install(StubServer server) {
        List<JsonObject> appConfig = server.table("app_config");
        synchronized (appConfig) {
            if (appConfig.isEmpty()) {
                JsonObject config = new JsonObject();
                config.addProperty("id", "app");
                appConfig.add(config);
            }
            if (!appConfig.get(0).has("character_limit_status")) {
                appConfig.get(0).addProperty("character_limit_status", STATUS_LIMIT);
            }
        }

        // updateUserStatus: the signed-in user's status, blank or over the limit refused.
        server.route("POST", "users/me/status", request -> {
            JsonObject user = server.currentUser(request);
            String status = request.param("status");
            status = status == null ? "" : status.trim();
            int limit = appConfig.get(0).get("character_limit_status").getAsInt();
            if (status.isEmpty() || status.length() > limit) {
                throw new StubServer.HttpError(400, "status must be 1-" + limit + " characters");
            }
            user.addProperty("status", status);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("user", user);
            return answer;
        });
    }
}
