package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * The stand-in server's routes for onboarding, profile basics: the endpoints of OnboardingProfileApi.
 * The profile updates write the signed-in user's record in "users". The server keeps a small list of
 * places ("places": cities and the areas in them, with their position) that the place autocomplete
 * of GoogleServiceManager filters by the text it is sent and the city look-up searches by distance;
 * the people-to-meet options ("people_to_meet_options"); companies ("companies") and job functions
 * ("designations"), which grow with the workplaces users save.
 */
public class OnboardingProfileRoutes {

    public static void install(StubServer server) {
        seed(server);

        // ---- place autocomplete (GoogleServiceManager): types=(regions) or (cities), else every place ----
        server.route("GET", "maps/api/place/autocomplete/json", request -> {
            // The request's key parameter is never read, so predictions come back with any key or
            // none, whereas Google's Place Autocomplete service answers REQUEST_DENIED when the
            // key is missing or invalid.
            String input = request.param("input") == null ? "" : request.param("input").trim().toLowerCase(Locale.ROOT);
            boolean citiesOnly = "(cities)".equals(request.param("types"));
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject place : server.table("places")) {
                if (citiesOnly && !place.get("type").getAsString().equals("city")) continue;
                String name = place.get("name").getAsString().toLowerCase(Locale.ROOT);
                if (!input.isEmpty() && (name.contains(input) || description(place).toLowerCase(Locale.ROOT).contains(input))) {
                    matches.add(place);
                }
            }
            // Names that start with the text come first.
            matches.sort(Comparator.comparing(p -> !p.get("name").getAsString().toLowerCase(Locale.ROOT).startsWith(input)));
            JsonArray predictions = new JsonArray();
            for (JsonObject place : matches.subList(0, Math.min(5, matches.size()))) {
                JsonObject formatting = new JsonObject();
                formatting.addProperty("main_text", place.get("name").getAsString());
                formatting.addProperty("secondary_text", place.get("secondary").getAsString());
                // Each prediction carries only description, place_id, reference and
                // structured_formatting; the predictions of Google's Place Autocomplete service
                // also carry types, terms and matched_substrings, which this stub never sends.
                JsonObject prediction = new JsonObject();
                prediction.addProperty("description", description(place));
                prediction.addProperty("place_id", place.get("id").getAsString());
                prediction.addProperty("reference", place.get("id").getAsString());
                prediction.add("structured_formatting", formatting);
                predictions.add(prediction);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
            answer.add("predictions", predictions);
            return answer;
        });

        // ---- name, gender, date of birth ----
        server.route("POST", "users/me/name", request -> {
            JsonObject user = server.currentUser(request);
            String first = required(request, "first_name");
            user.addProperty("first_name", first);
            user.addProperty("last_name", text(request, "last_name"));
            return ok(user);
        });

        server.route("POST", "users/me/gender", request -> {
            JsonObject user = server.currentUser(request);
            String gender = required(request, "gender");
            if (!gender.equals("male") && !gender.equals("female") && !gender.equals("other")) {
                throw new StubServer.HttpError(400, "unknown gender " + gender);
            }
            user.addProperty("gender", gender);
            return ok(user);
        });

        server.route("POST", "users/me/dob", request -> {
            JsonObject user = server.currentUser(request);
            LocalDate birthday;
            try {
                // month counts from 0.
                birthday = LocalDate.of(Integer.parseInt(required(request, "year")),
                        Integer.parseInt(required(request, "month")) + 1, Integer.parseInt(required(request, "day")));
            } catch (NumberFormatException | DateTimeException e) {
                throw new StubServer.HttpError(400, "not a date");
            }
            int age = Period.between(birthday, LocalDate.now()).getYears();
            if (age < 17) throw new StubServer.HttpError(422, "members must be at least 17");
            user.addProperty("birthday", birthday.getYear() + "-" + birthday.getMonthValue() + "-" + birthday.getDayOfMonth());
            user.addProperty("age", age);
            user.addProperty("show_age", Boolean.parseBoolean(request.param("show_age")));
            return ok(user);
        });

        // ---- area, hometown, headquarters: a place of the list ----
        server.route("POST", "users/me/area", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject place = place(server, request);
            user.addProperty("area", place == null ? "" : place.get("name").getAsString());
            user.addProperty("area_place_id", place == null ? "" : place.get("id").getAsString());
            return ok(user);
        });

        server.route("POST", "users/me/hometown", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject place = place(server, request);
            user.addProperty("hometown", place == null ? "" : place.get("name").getAsString());
            user.addProperty("hometown_place_id", place == null ? "" : place.get("id").getAsString());
            return ok(user);
        });

        server.route("POST", "users/me/headquarters", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject place = place(server, request);
            user.addProperty("headquarters_place", place == null ? "" : place.get("name").getAsString());
            user.addProperty("headquarters_place_id", place == null ? "" : place.get("id").getAsString());
            return ok(user);
        });

        // ---- workplace ----
        server.route("GET", "companies/search", request -> {
            String query = text(request, "q").toLowerCase(Locale.ROOT);
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject company : server.table("companies")) {
                if (!query.isEmpty() && company.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                    matches.add(company);
                }
            }
            matches.sort(Comparator.comparing(c -> !c.get("name").getAsString().toLowerCase(Locale.ROOT).startsWith(query)));
            JsonArray data = new JsonArray();
            for (JsonObject company : matches.subList(0, Math.min(10, matches.size()))) {
                data.add(company);
            }
            return ok(data);
        });

        server.route("GET", "designations", request -> {
            JsonArray data = new JsonArray();
            for (JsonObject designation : server.table("designations")) {
                data.add(designation.get("name").getAsString());
            }
            return ok(data);
        });

        server.route("GET", "workplace/locations", request -> {
            TreeSet<String> names = new TreeSet<>();
            for (JsonObject place : server.table("places")) {
                if (place.get("type").getAsString().equals("city")) names.add(place.get("name").getAsString());
            }
            for (JsonObject user : server.table("users")) {
                if (user.has("work_location") && !user.get("work_location").getAsString().isEmpty()) {
                    names.add(user.get("work_location").getAsString());
                }
            }
            JsonArray data = new JsonArray();
            names.forEach(data::add);
            return ok(data);
        });

        server.route("POST", "users/me/workplace", request -> {
            JsonObject user = server.currentUser(request);
            boolean working = !"false".equals(request.param("is_working"));
            String designation = text(request, "work_designation");
            String location = text(request, "work_location");
            user.addProperty("is_working", working);
            user.addProperty("work_location", location);
            if (!working) {
                user.remove("workplace");
                user.addProperty("work_designation", "");
                return ok(user);
            }
            String organizationId = text(request, "organization_id");
            JsonObject company;
            if (!organizationId.isEmpty()) {
                company = server.find("companies", organizationId);
                if (company == null) throw new StubServer.HttpError(404, "no company " + organizationId);
            } else {
                company = companyNamed(server, required(request, "company_name"), user);
            }
            if (!designation.isEmpty()) addDesignation(server, designation);
            JsonObject workplace = new JsonObject();
            workplace.addProperty("id", company.get("id").getAsString());
            workplace.addProperty("name", company.get("name").getAsString());
            workplace.addProperty("work_designation", designation);
            user.add("workplace", workplace);
            user.addProperty("work_designation", designation);
            return ok(user);
        });

        // ---- profile picture, single-page profile, city from the position ----
        server.route("POST", "users/me/profile_picture", request -> {
            JsonObject user = server.currentUser(request);
            String image = required(request, "image");
            try {
                if (Base64.getDecoder().decode(image).length == 0) throw new IllegalArgumentException();
            } catch (IllegalArgumentException e) {
                throw new StubServer.HttpError(400, "image is not base64");
            }
            // A data URL, so that the picture shows wherever the app loads the user's picture.
            user.addProperty("profile_picture", "data:image/jpeg;base64," + image);
            // Kept with the user's other pictures (the edit-pictures screen lists them).
            AccountRoutes.addPicture(server, user, user.get("profile_picture").getAsString(), false);
            return ok(user);
        });

        server.route("POST", "users/me/profile", request -> {
            JsonObject user = server.currentUser(request);
            String gender = required(request, "gender");
            user.addProperty("first_name", required(request, "first_name"));
            user.addProperty("last_name", text(request, "last_name"));
            user.addProperty("gender", gender);
            List<String> ids = new ArrayList<>();
            for (String id : text(request, "people_to_meet").split(",")) {
                if (!id.isEmpty()) ids.add(id);
            }
            user.add("people_to_meet", picks(server, ids));
            return ok(user);
        });

        server.route("POST", "users/me/city", request -> {
            JsonObject user = server.currentUser(request);
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(required(request, "latitude"));
                lng = Double.parseDouble(required(request, "longitude"));
            } catch (NumberFormatException e) {
                throw new StubServer.HttpError(400, "not a position");
            }
            JsonObject nearest = nearestCity(server, lat, lng);
            if (nearest == null) throw new StubServer.HttpError(404, "no city near the position");
            user.addProperty("location", nearest.get("name").getAsString());
            user.addProperty("latitude", lat);
            user.addProperty("longitude", lng);
            JsonObject data = new JsonObject();
            data.addProperty("city", nearest.get("name").getAsString());
            data.addProperty("place_id", nearest.get("id").getAsString());
            return ok(data);
        });

        // ---- people to meet ----
        server.route("GET", "people_to_meet/options", request -> {
            JsonObject user = request.userId == null ? null : server.find("users", request.userId);
            return ok(options(server, user));
        });

        server.route("GET", "users/me/people_to_meet", request -> ok(options(server, server.currentUser(request))));

        server.route("POST", "users/me/people_to_meet/rank", request -> {
            JsonObject user = server.currentUser(request);
            JsonElement ranks;
            try {
                ranks = JsonParser.parseString(required(request, "ranks"));
            } catch (RuntimeException e) {
                throw new StubServer.HttpError(400, "ranks is not JSON");
            }
            if (!ranks.isJsonArray()) throw new StubServer.HttpError(400, "ranks is not a list");
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonElement entry : ranks.getAsJsonArray()) {
                ranked.add(entry.getAsJsonObject());
            }
            ranked.sort(Comparator.comparingInt(e -> e.get("rank").getAsInt()));
            List<String> ids = new ArrayList<>();
            for (JsonObject entry : ranked) {
                ids.add(entry.get("id").getAsString());
            }
            user.add("people_to_meet", picks(server, ids));
            if ("true".equals(request.param("set_logged_in"))) user.addProperty("is_logged_in", true);
            return ok(user);
        });

        server.route("GET", "users/me/activities", request -> {
            JsonObject user = server.currentUser(request);
            JsonArray data = new JsonArray();
            if (user.has("people_to_meet")) {
                // The meetup activities for each pick, in rank order (each activity once).
                for (JsonElement pick : user.getAsJsonArray("people_to_meet")) {
                    for (JsonObject activity : server.table("activities")) {
                        if (!activity.has("option_ids") || !activity.getAsJsonArray("option_ids").contains(pick.getAsJsonObject().get("id"))) continue;
                        JsonObject shown = new JsonObject();
                        shown.add("id", activity.get("id"));
                        shown.add("name", activity.get("name"));
                        if (!data.contains(shown)) data.add(shown);
                    }
                }
            }
            return ok(data);
        });
    }

    /** The community's starting data: places, people-to-meet options, companies and job functions. */
    private static void seed(StubServer server) {
        if (server.table("places").isEmpty()) {
            Object[][] cities = {
                    {"Bengaluru", "Karnataka, India", 12.9716, 77.5946}, {"Mysuru", "Karnataka, India", 12.2958, 76.6394},
                    {"Mumbai", "Maharashtra, India", 19.0760, 72.8777}, {"Pune", "Maharashtra, India", 18.5204, 73.8567},
                    {"New Delhi", "Delhi, India", 28.6139, 77.2090}, {"Chennai", "Tamil Nadu, India", 13.0827, 80.2707},
                    {"Hyderabad", "Telangana, India", 17.3850, 78.4867}, {"Kolkata", "West Bengal, India", 22.5726, 88.3639},
                    {"Kochi", "Kerala, India", 9.9312, 76.2673}, {"Jaipur", "Rajasthan, India", 26.9124, 75.7873}};
            for (Object[] city : cities) {
                addPlace(server, "city", (String) city[0], (String) city[1], (double) city[2], (double) city[3]);
            }
            Object[][] areas = {
                    {"Koramangala", "Bengaluru, Karnataka, India", 12.9352, 77.6245}, {"Indiranagar", "Bengaluru, Karnataka, India", 12.9784, 77.6408},
                    {"HSR Layout", "Bengaluru, Karnataka, India", 12.9116, 77.6389}, {"Whitefield", "Bengaluru, Karnataka, India", 12.9698, 77.7500},
                    {"Jayanagar", "Bengaluru, Karnataka, India", 12.9308, 77.5838}, {"Andheri", "Mumbai, Maharashtra, India", 19.1136, 72.8697},
                    {"Bandra", "Mumbai, Maharashtra, India", 19.0596, 72.8295}, {"Powai", "Mumbai, Maharashtra, India", 19.1176, 72.9060},
                    {"Kothrud", "Pune, Maharashtra, India", 18.5074, 73.8077}, {"Hauz Khas", "New Delhi, Delhi, India", 28.5494, 77.2001},
                    {"Adyar", "Chennai, Tamil Nadu, India", 13.0012, 80.2565}, {"Gachibowli", "Hyderabad, Telangana, India", 17.4401, 78.3489},
                    {"Salt Lake", "Kolkata, West Bengal, India", 22.5867, 88.4171}};
            for (Object[] area : areas) {
                addPlace(server, "region", (String) area[0], (String) area[1], (double) area[2], (double) area[3]);
            }
        }
        if (server.table("people_to_meet_options").isEmpty()) {
            String[] options = {"Entrepreneurship", "Startups", "Travel", "Music", "Fitness", "Photography", "Books",
                    "Movies", "Food", "Tech", "Design", "Sports", "Art", "Gaming", "Volunteering"};
            for (int i = 0; i < options.length; i++) {
                JsonObject option = new JsonObject();
                option.addProperty("id", i + 1);
                option.addProperty("name", options[i]);
                option.addProperty("image", "");
                server.table("people_to_meet_options").add(option);
            }
        }
        if (server.table("companies").isEmpty()) {
            for (String name : new String[]{"Infosys", "Wipro", "Tata Consultancy Services", "Flipkart", "Swiggy", "Zomato", "Razorpay"}) {
                JsonObject company = new JsonObject();
                company.addProperty("id", server.newId());
                company.addProperty("name", name);
                server.table("companies").add(company);
            }
        }
        if (server.table("designations").isEmpty()) {
            for (String name : new String[]{"Analyst", "Consultant", "Designer", "Engineer", "Entrepreneur", "Founder",
                    "Marketing Professional", "Product Manager", "Sales & BD", "Software Developer", "Teacher", "Others"}) {
                JsonObject designation = new JsonObject();
                designation.addProperty("name", name);
                server.table("designations").add(designation);
            }
        }
    }

    private static void addPlace(StubServer server, String type, String name, String secondary, double lat, double lng) {
        JsonObject place = new JsonObject();
        place.addProperty("id", "place-" + server.newId());
        place.addProperty("type", type);
        place.addProperty("name", name);
        place.addProperty("secondary", secondary);
        place.addProperty("vicinity", secondary);
        place.addProperty("lat", lat);
        place.addProperty("lng", lng);
        server.table("places").add(place);
    }

    private static String description(JsonObject place) {
        return place.get("name").getAsString() + ", " + place.get("secondary").getAsString();
    }

    /** The place the request names by place_id; null when it names none (the field was cleared). */
    private static JsonObject place(StubServer server, StubServer.Request request) {
        String placeId = text(request, "place_id");
        if (placeId.isEmpty()) return null;
        JsonObject place = server.find("places", placeId);
        if (place == null) throw new StubServer.HttpError(404, "no place " + placeId);
        return place;
    }

    /** The company of that name (any case), added to the list when there is none yet. */
    private static JsonObject companyNamed(StubServer server, String name, JsonObject user) {
        for (JsonObject company : server.table("companies")) {
            if (company.get("name").getAsString().equalsIgnoreCase(name)) return company;
        }
        JsonObject company = new JsonObject();
        company.addProperty("id", server.newId());
        company.addProperty("name", name);
        company.addProperty("created_by", user.get("id").getAsString());
        server.table("companies").add(company);
        return company;
    }

    /** Adds a job function to the list, before "Others", unless it is there already. */
    private static void addDesignation(StubServer server, String name) {
        List<JsonObject> designations = server.table("designations");
        for (JsonObject designation : designations) {
            if (designation.get("name").getAsString().equalsIgnoreCase(name)) return;
        }
        JsonObject designation = new JsonObject();
        designation.addProperty("name", name);
        int others = -1;
        for (int i = 0; i < designations.size(); i++) {
            if (designations.get(i).get("name").getAsString().equals("Others")) others = i;
        }
        designations.add(others < 0 ? designations.size() : others, designation);
    }

    /** The options with the given ids, ranked in that order (rank 1 first); unknown ids are refused. */
    private static JsonArray picks(StubServer server, List<String> ids) {
        JsonArray picks = new JsonArray();
        for (String id : ids) {
            JsonObject option = null;
            for (JsonObject candidate : server.table("people_to_meet_options")) {
                if (candidate.get("id").getAsString().equals(id)) option = candidate;
            }
            if (option == null) throw new StubServer.HttpError(400, "no option " + id);
            JsonObject pick = option.deepCopy();
            pick.addProperty("rank", picks.size() + 1);
            pick.addProperty("is_following", true);
            picks.add(pick);
        }
        return picks;
    }

    /** All options; those the user picked carry is_following and their rank. */
    private static JsonArray options(StubServer server, JsonObject user) {
        JsonArray userPicks = user != null && user.has("people_to_meet") ? user.getAsJsonArray("people_to_meet") : new JsonArray();
        JsonArray options = new JsonArray();
        for (JsonObject option : server.table("people_to_meet_options")) {
            JsonObject copy = option.deepCopy();
            copy.addProperty("is_following", false);
            copy.addProperty("rank", 0);
            for (JsonElement pick : userPicks) {
                if (pick.getAsJsonObject().get("id").getAsString().equals(option.get("id").getAsString())) {
                    copy.addProperty("is_following", true);
                    copy.addProperty("rank", pick.getAsJsonObject().get("rank").getAsInt());
                }
            }
            options.add(copy);
        }
        return options;
    }

    /** The city of the server's places nearest to the position, within 100 km; else null. */
    static JsonObject nearestCity(StubServer server, double lat, double lng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject place : server.table("places")) {
            if (!place.get("type").getAsString().equals("city")) continue;
            double distance = distanceKm(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return best > 100 ? null : nearest;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String text(StubServer.Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value.trim();
    }

    private static String required(StubServer.Request request, String name) {
        String value = text(request, name);
        if (value.isEmpty()) throw new StubServer.HttpError(400, name + " is required");
        return value;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }
}
