package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's routes for onboarding: education, community, location, welcome: the endpoints of OnboardingCommunityApi.
 * What the user saves goes on their record in "users"; the lists come from the collections
 * "towers", "branches", "community_types", "colleges", "college_branches", "college_locations",
 * "schools" and "polls", together with what users saved (a branch, a community type, a campus or a
 * college typed by a user is listed for the next one). A user's schools are in "school_goings",
 * their synced contacts in "contacts", their first network in "network".
 */
public class OnboardingCommunityRoutes {

    public static void install(StubServer server) {
        // The community's own lists that no screen of the app makes: its towers and the school directory.
        if (server.table("towers").isEmpty()) {
            for (String name : new String[]{"Tower A", "Tower B", "Tower C"}) {
                JsonObject tower = new JsonObject();
                tower.addProperty("name", name);
                server.table("towers").add(tower);
            }
        }
        if (server.table("schools").isEmpty()) {
            String[][] schools = {{"Govt. High School Anekal", "Bengaluru Urban", "Anekal"},
                    {"Model School Hosur Road", "Bengaluru Urban", "Anekal"}, {"Govt. School Kolar", "Kolar", "Malur"}};
            for (String[] s : schools) {
                JsonObject school = new JsonObject();
                school.addProperty("id", server.newId());
                school.addProperty("name", s[0]);
                school.addProperty("district", s[1]);
                school.addProperty("block", s[2]);
                server.table("schools").add(school);
            }
        }
        // GET users/{id} (getUserDetails) is PeopleRoutes' route: the record as "data" and "users".
        // ---- apartment ----
        server.route("GET", "apartment/towers", request ->
                ok(names(server, "towers", "name", "apartment_tower")));
        server.route("POST", "apartment/details", request -> {
            JsonObject user = server.currentUser(request);
            user.addProperty("apartment_tower", request.param("tower"));
            user.addProperty("apartment_flat_number", request.param("flat_number"));
            user.addProperty("hide_apartment_flat_details", Boolean.parseBoolean(request.param("hide_flat_details")));
            return ok(user);
        });

        // ---- community branch and details ----
        server.route("GET", "community/branches", request ->
                ok(names(server, "branches", "name", "community_branch")));
        server.route("POST", "community/branch", request -> {
            JsonObject user = server.currentUser(request);
            user.addProperty("community_branch", required(request, "branch"));
            return ok(user);
        });
        server.route("GET", "community/types", request -> {
            JsonArray types = new JsonArray();
            for (JsonElement name : names(server, "community_types", "name", "user_community_type")) {
                JsonObject type = new JsonObject();
                type.add("name", name);
                types.add(type);
            }
            return ok(types);
        });
        server.route("POST", "community/details", request -> {
            JsonObject user = server.currentUser(request);
            user.addProperty("user_community_name", required(request, "community_name"));
            user.addProperty("user_community_type", required(request, "community_type"));
            return ok(user);
        });

        // ---- college ----
        server.route("GET", "colleges", request -> ok(matching(server, "colleges", request.param("q"))));
        server.route("GET", "colleges/search", request -> {
            JsonArray all = matching(server, "colleges", request.param("q"));
            int page = Math.max(1, Integer.parseInt(String.valueOf(request.param("page"))));
            int size = 20;
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) pageItems.add(all.get(i));
            JsonObject answer = ok(pageItems);
            answer.addProperty("page", page);
            answer.addProperty("has_more", all.size() > page * size);
            return answer;
        });
        server.route("POST", "colleges/suggest", request -> {
            JsonObject college = new JsonObject();
            college.addProperty("id", server.newId());
            college.addProperty("name", required(request, "name"));
            college.addProperty("city", required(request, "city"));
            college.addProperty("image", "");
            college.addProperty("suggested_by", request.userId);
            server.table("colleges").add(college);
            return ok(college);
        });
        server.route("POST", "user/college", request -> {
            JsonObject user = server.currentUser(request);
            String id = request.param("college_id");
            JsonObject college = id == null || id.isEmpty() ? null : server.find("colleges", id);
            if (college == null) {
                // A college the user typed is added to the list.
                String name = required(request, "college_name");
                college = findByName(server, "colleges", name);
                if (college == null) {
                    college = new JsonObject();
                    college.addProperty("id", server.newId());
                    college.addProperty("name", name);
                    college.addProperty("image", String.valueOf(request.param("logo")));
                    server.table("colleges").add(college);
                }
            }
            user.addProperty("college_id", college.get("id").getAsString());
            user.addProperty("education", college.get("name").getAsString());
            user.addProperty("year_of_graduation", request.param("year_of_graduation"));
            return ok(user);
        });
        server.route("GET", "college/branches", request -> {
            JsonArray categories = new JsonArray();
            for (JsonObject category : new ArrayList<>(server.table("college_branches"))) categories.add(category);
            return ok(categories);
        });
        server.route("GET", "college/locations", request ->
                ok(names(server, "college_locations", "name", "college_location")));
        server.route("POST", "user/college/branch", request -> {
            JsonObject user = server.currentUser(request);
            user.addProperty("year_of_admission", request.param("year_of_admission"));
            user.addProperty("college_branch", request.param("branch"));
            user.addProperty("college_location", request.param("college_location"));
            return ok(user);
        });
        server.route("POST", "user/education", request -> {
            String type = required(request, "type");
            if (!type.equals("STUDENT") && !type.equals("ALUMNI") && !type.equals("ADMIN")) {
                throw new StubServer.HttpError(400, "unknown type " + type);
            }
            JsonObject user = server.currentUser(request);
            user.addProperty("college_relation", type);
            return ok(user);
        });

        // ---- school ----
        server.route("GET", "schools", request -> ok(matching(server, "schools", request.param("q"))));
        server.route("GET", "schools/districts", request -> {
            // district -> block -> schools, in the order the schools were added
            Map<String, Map<String, JsonArray>> tree = new LinkedHashMap<>();
            for (JsonObject school : new ArrayList<>(server.table("schools"))) {
                if (!school.has("district") || !school.has("block")) continue;
                tree.computeIfAbsent(school.get("district").getAsString(), k -> new LinkedHashMap<>())
                        .computeIfAbsent(school.get("block").getAsString(), k -> new JsonArray()).add(school);
            }
            JsonArray districts = new JsonArray();
            for (Map.Entry<String, Map<String, JsonArray>> district : tree.entrySet()) {
                JsonArray blocks = new JsonArray();
                for (Map.Entry<String, JsonArray> block : district.getValue().entrySet()) {
                    JsonObject b = new JsonObject();
                    b.addProperty("name", block.getKey());
                    b.add("schools", block.getValue());
                    blocks.add(b);
                }
                JsonObject d = new JsonObject();
                d.addProperty("name", district.getKey());
                d.add("blocks", blocks);
                districts.add(d);
            }
            return ok(districts);
        });
        server.route("GET", "user/schools/{id}", request -> {
            JsonObject going = server.find("school_goings", request.param("id"));
            if (going == null || !going.get("user_id").getAsString().equals(server.currentUser(request).get("id").getAsString())) {
                throw new StubServer.HttpError(404, "no school " + request.param("id"));
            }
            return ok(going);
        });
        server.route("POST", "user/schools", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject going = new JsonObject();
            going.addProperty("id", server.newId());
            going.addProperty("user_id", user.get("id").getAsString());
            fillSchool(server, going, request);
            server.table("school_goings").add(going);
            return ok(going);
        });
        server.route("PUT", "user/schools/{id}", request -> {
            JsonObject user = server.currentUser(request);
            JsonObject going = server.find("school_goings", request.param("id"));
            if (going == null || !going.get("user_id").getAsString().equals(user.get("id").getAsString())) {
                throw new StubServer.HttpError(404, "no school " + request.param("id"));
            }
            fillSchool(server, going, request);
            return ok(going);
        });

        // ---- contacts, onboarding polls, network ----
        server.route("POST", "contacts/sync", request -> {
            JsonObject user = server.currentUser(request);
            String userId = user.get("id").getAsString();
            JsonArray sent = request.json.getAsJsonObject().getAsJsonArray("contacts");
            server.table("contacts").removeIf(c -> c.get("user_id").getAsString().equals(userId));
            for (JsonElement element : sent) {
                JsonObject contact = element.getAsJsonObject().deepCopy();
                contact.addProperty("id", server.newId());
                contact.addProperty("user_id", userId);
                server.table("contacts").add(contact);
            }
            JsonObject answer = ok(null);
            answer.addProperty("count", sent.size());
            return answer;
        });
        server.route("GET", "onboarding/polls", request -> {
            String userId = server.currentUser(request).get("id").getAsString();
            JsonArray polls = new JsonArray();
            for (JsonObject poll : new ArrayList<>(server.table("polls"))) {
                JsonObject item = new JsonObject();
                item.add("poll", pollFor(poll, userId));
                polls.add(item);
            }
            return ok(polls);
        });
        server.route("POST", "polls/{id}/vote", request -> {
            String userId = server.currentUser(request).get("id").getAsString();
            JsonObject poll = server.find("polls", request.param("id"));
            if (poll == null) throw new StubServer.HttpError(404, "no poll " + request.param("id"));
            String optionId = required(request, "option_id");
            JsonObject option = null;
            for (JsonElement o : poll.getAsJsonArray("options")) {
                if (o.getAsJsonObject().get("id").getAsString().equals(optionId)) option = o.getAsJsonObject();
            }
            if (option == null) throw new StubServer.HttpError(400, "no option " + optionId);
            if (!poll.has("voters")) poll.add("voters", new JsonObject());
            poll.getAsJsonObject("voters").addProperty(userId, optionId);
            return ok(pollFor(poll, userId));
        });
        server.route("POST", "network/initial", request ->
                ok(network(server, server.currentUser(request).get("id").getAsString())));
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        if (data != null) answer.add("data", data);
        return answer;
    }

    private static String required(StubServer.Request request, String name) {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) throw new StubServer.HttpError(400, name + " is required");
        return value.trim();
    }

    /** The names in a collection, then the values users saved under userField, each once. */
    private static JsonArray names(StubServer server, String collection, String field, String userField) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject record : new ArrayList<>(server.table(collection))) {
            if (record.has(field)) names.add(record.get(field).getAsString());
        }
        for (JsonObject user : new ArrayList<>(server.table("users"))) {
            if (user.has(userField) && !user.get(userField).isJsonNull() && !user.get(userField).getAsString().isEmpty()) {
                names.add(user.get(userField).getAsString());
            }
        }
        JsonArray array = new JsonArray();
        for (String name : names) array.add(name);
        return array;
    }

    /** The records of a collection whose name contains the query, ignoring case. */
    private static JsonArray matching(StubServer server, String collection, String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject record : new ArrayList<>(server.table(collection))) {
            if (record.has("name") && record.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) found.add(record);
        }
        return found;
    }

    private static JsonObject findByName(StubServer server, String collection, String name) {
        for (JsonObject record : new ArrayList<>(server.table(collection))) {
            if (record.has("name") && record.get("name").getAsString().equalsIgnoreCase(name)) return record;
        }
        return null;
    }

    /** Points a user's school entry at a listed school, or at a new one made from the typed name. */
    private static void fillSchool(StubServer server, JsonObject going, StubServer.Request request) {
        String schoolId = request.param("school_id");
        JsonObject school = schoolId == null || schoolId.isEmpty() ? null : server.find("schools", schoolId);
        if (school == null) {
            String name = required(request, "name");
            school = findByName(server, "schools", name);
            if (school == null) {
                school = new JsonObject();
                school.addProperty("id", server.newId());
                school.addProperty("name", name);
                server.table("schools").add(school);
            }
        }
        going.addProperty("school_id", school.get("id").getAsString());
        going.addProperty("name", school.get("name").getAsString());
        going.addProperty("year", String.valueOf(request.param("year")));
    }

    /** A poll as one user sees it: options with their votes, total_votes, is_voted, voted_option. */
    static JsonObject pollFor(JsonObject poll, String userId) {
        JsonObject voters = poll.has("voters") ? poll.getAsJsonObject("voters") : new JsonObject();
        JsonObject view = new JsonObject();
        view.add("id", poll.get("id"));
        view.add("question", poll.get("question"));
        JsonArray options = new JsonArray();
        for (JsonElement o : poll.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject().deepCopy();
            int votes = 0;
            for (Map.Entry<String, JsonElement> voter : voters.entrySet()) {
                if (voter.getValue().getAsString().equals(option.get("id").getAsString())) votes++;
            }
            option.addProperty("votes", votes);
            options.add(option);
        }
        view.add("options", options);
        view.addProperty("total_votes", voters.size());
        view.addProperty("is_voted", voters.has(userId));
        view.addProperty("voted_option", voters.has(userId) ? voters.get(userId).getAsLong() : -1);
        return view;
    }

    /** Recomputes and keeps the user's network: the people who voted as the user did on the most polls, best match first. */
    static JsonArray network(StubServer server, String userId) {
        Map<String, Integer> matches = new LinkedHashMap<>();
        for (JsonObject poll : new ArrayList<>(server.table("polls"))) {
            if (!poll.has("voters") || !poll.getAsJsonObject("voters").has(userId)) continue;
            JsonObject voters = poll.getAsJsonObject("voters");
            String mine = voters.get(userId).getAsString();
            for (Map.Entry<String, JsonElement> voter : voters.entrySet()) {
                if (!voter.getKey().equals(userId) && voter.getValue().getAsString().equals(mine)) {
                    matches.merge(voter.getKey(), 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(matches.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray people = new JsonArray();
        for (Map.Entry<String, Integer> match : ranked) {
            JsonObject other = server.find("users", match.getKey());
            if (other == null) continue;
            JsonObject person = new JsonObject();
            person.addProperty("id", match.getKey());
            person.add("first_name", other.get("first_name"));
            person.addProperty("common_answers", match.getValue());
            people.add(person);
        }
        JsonObject network = new JsonObject();
        network.addProperty("id", userId);
        network.add("people", people);
        server.table("network").removeIf(n -> n.get("id").getAsString().equals(userId));
        server.table("network").add(network);
        return people;
    }
}
