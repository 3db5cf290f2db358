package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's routes for offers, pay dues, notifications, search (S13): the endpoints of OffersNotificationsApi.
 * Offers are records of "offers" with the app's field names (offer_id, offer_title, …); a claim
 * adds the user's id to the offer's "claimed_by" with the time in "claimed_at".
 */
public class OffersNotificationsRoutes {
    /** Offers per page, as the app's OffersAdapter.PAGE_SIZE expects. */
    static final int PAGE_SIZE = 10;

    public static void install(StubServer server) {
        // The community's offers, each marked for the asking user (is_redeemed, redeemed_date).
        server.route("GET", "offers", request -> {
            JsonObject user = server.currentUser(request);
            return page(request, forUser(snapshot(server.table("offers")), user, false));
        });

        server.route("GET", "offers/claimed", request -> {
            JsonObject user = server.currentUser(request);
            return page(request, forUser(snapshot(server.table("offers")), user, true));
        });

        server.route("GET", "offers/{id}", request -> details(server, request, request.param("id")));

        server.route("GET", "offers/shared/{slug}", request -> details(server, request, request.param("slug")));

        // Claims the offer for the user (once), unless it has expired.
        server.route("POST", "offers/{id}/redeem", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject offer = findOffer(server, request.param("id"));
            if (offer == null) throw new StubServer.HttpError(404, "no such offer");
            if (offer.has("is_expired") && offer.get("is_expired").getAsBoolean()) {
                throw new StubServer.HttpError(400, "offer expired");
            }
            synchronized (offer) {
                if (!offer.has("claimed_by")) offer.add("claimed_by", new JsonObject());
                JsonObject claims = offer.getAsJsonObject("claimed_by");
                String userId = user.get("id").getAsString();
                if (!claims.has(userId)) {
                    claims.addProperty(userId, java.time.Instant.now().toString());
                }
            }
            return success();
        });

        // Counts a showing of the offer (by id or slug) in its "shown_count".
        server.route("POST", "offers/{id}/shown", request -> {
            server.currentUser(request);
            JsonObject offer = findOffer(server, request.param("id"));
            if (offer == null) throw new StubServer.HttpError(404, "no such offer");
            synchronized (offer) {
                int shown = offer.has("shown_count") ? offer.get("shown_count").getAsInt() : 0;
                offer.addProperty("shown_count", shown + 1);
            }
            return success();
        });
    }

    /** The offer's details for the asking user, or 404. */
    static JsonObject details(StubServer server, StubServer.Request request, String key) {
        JsonObject user = server.currentUser(request);
        JsonObject offer = findOffer(server, key);
        if (offer == null) throw new StubServer.HttpError(404, "no such offer");
        JsonObject answer = success();
        answer.add("data", forUser(List.of(offer), user, false).get(0));
        return answer;
    }

    /** The offer whose offer_id or slug is key, or null. */
    static JsonObject findOffer(StubServer server, String key) {
        for (JsonObject offer : snapshot(server.table("offers"))) {
            if ((offer.has("offer_id") && offer.get("offer_id").getAsString().equals(key))
                    || (offer.has("slug") && offer.get("slug").getAsString().equals(key))) {
                return offer;
            }
        }
        return null;
    }

    /** Copies of the offers with the user's claim marked; only the claimed ones when claimedOnly. */
    static List<JsonObject> forUser(List<JsonObject> offers, JsonObject user, boolean claimedOnly) {
        String userId = user.get("id").getAsString();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject offer : offers) {
            JsonObject copy = offer.deepCopy();
            JsonObject claims = offer.has("claimed_by") ? offer.getAsJsonObject("claimed_by") : new JsonObject();
            boolean claimed = claims.has(userId);
            copy.remove("claimed_by");
            copy.addProperty("is_redeemed", claimed);
            if (claimed) copy.add("redeemed_date", claims.get(userId));
            if (claimed || !claimedOnly) result.add(copy);
        }
        return result;
    }

    /** Page "page" (from 1) of items under "data". */
    static JsonObject page(StubServer.Request request, List<JsonObject> items) {
        String pageText = request.param("page");
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            data.add(items.get(i));
        }
        JsonObject answer = success();
        answer.add("data", data);
        return answer;
    }

    private static List<JsonObject> snapshot(List<JsonObject> table) {
        synchronized (table) {
            return new ArrayList<>(table);
        }
    }

    static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }
}
