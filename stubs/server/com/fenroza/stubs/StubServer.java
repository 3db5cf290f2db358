package com.fenroza.stubs;

import com.fenroza.stubs.routes.*;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's own backend, the server behind com.fenroza.app.network.ServiceManager.
 * It runs in-process on a loopback port of its own, keeps its data in memory and answers each
 * endpoint the app calls from that data: what one call creates, the next call lists. Each feature
 * adds the routes its screens call with {@link #route}; paths and JSON field names are the ones the
 * app's code reads. The app finds it through its base-URL setting (the "api_base_url" system property),
 * which the start and the tests point at {@link #baseUrl()}.
 */
public class StubServer {
    /** Answers one request; the returned object is written as JSON, bytes as they are (a file). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request with its path, query, form and JSON parameters. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Every value of each query, form and multipart text field, in order (a repeated field keeps all). */
        public final Map<String, List<String>> allParams = new LinkedHashMap<>();
        /** The files of a multipart request, by part name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The signed-in user's id, from the X-User-Id header the app sends; null when signed out. */
        public String userId;
        public JsonElement json = JsonNull.INSTANCE;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
                JsonElement element = json.getAsJsonObject().get(name);
                value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
            return value;
        }

        /** All values of a repeated field (a list the app sends one item per field); empty when absent. */
        public List<String> params(String name) {
            List<String> values = allParams.get(name);
            return values == null ? new ArrayList<>() : values;
        }
    }

    /** Thrown by a handler to answer with an HTTP error status. */
    public static class HttpError extends RuntimeException {
        final int status;
        /** Extra fields of the error answer (e.g. "error", "error_message"), or null. */
        final JsonObject body;

        public HttpError(int status, String message) {
            this(status, message, null);
        }

        public HttpError(int status, String message, JsonObject body) {
            super(message);
            this.status = status;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.replaceAll("^/+|/+$", "").split("/");
            this.handler = handler;
        }

        /** How many parts of the pattern are fixed words: "users/search" beats "users/{id}". */
        int literals() {
            int count = 0;
            for (String part : parts) if (!part.startsWith("{")) count++;
            return count;
        }

        boolean matches(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || path.length != parts.length) return false;
            Map<String, String> found = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) found.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return false;
            }
            params.putAll(found);
            return true;
        }
    }

    public final Gson gson = new Gson();
    /** The server's data: one list of JSON records per collection name. */
    public final Map<String, List<JsonObject>> data = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong();
    private final HttpServer server;
    /** The socket.io stand-in, served under this server's /socket.io/ path. */
    public RealtimeServer realtime;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
    }

    /** Starts a server with every feature's routes on a free loopback port. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        try {
            stub.realtime = RealtimeServer.start(stub);
        } catch (Exception e) {
            throw new IOException("socket.io stand-in did not start", e);
        }
        stub.server.createContext("/socket.io/", stub.realtime::proxy);
        CoreRoutes.install(stub);
        EntryRoutes.install(stub);
        OnboardingProfileRoutes.install(stub);
        OnboardingCommunityRoutes.install(stub);
        HomeRoutes.install(stub);
        FeedRoutes.install(stub);
        CreatePostRoutes.install(stub);
        MediaRoutes.install(stub);
        MeetupsRoutes.install(stub);
        GroupChatRoutes.install(stub);
        PeopleRoutes.install(stub);
        AccountRoutes.install(stub);
        PollsComplaintsRoutes.install(stub);
        OffersNotificationsRoutes.install(stub);
        AdminRoutes.install(stub);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        if (realtime != null) realtime.stop();
    }

    public synchronized void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Writes the server's data to a file, for the next start to read back; its own URLs keep no port. */
    public void save(java.nio.file.Path file) throws IOException {
        java.nio.file.Files.writeString(file, gson.toJson(data).replace(baseUrl(), "{server}/"));
    }

    /** Reads the data a {@link #save} wrote; new ids go on after the largest one read. */
    public void load(java.nio.file.Path file) throws IOException {
        JsonObject saved = JsonParser.parseString(java.nio.file.Files.readString(file).replace("{server}/", baseUrl())).getAsJsonObject();
        for (String name : saved.keySet()) {
            table(name).clear(); // the saved records replace what the routes seeded at start
            for (JsonElement record : saved.getAsJsonArray(name)) {
                table(name).add(record.getAsJsonObject());
                for (String field : new String[] {"id", "key"}) {
                    String id = record.getAsJsonObject().has(field) ? record.getAsJsonObject().get(field).getAsString() : "";
                    if (id.matches("[0-9]{1,18}")) ids.accumulateAndGet(Long.parseLong(id), Math::max);
                }
            }
        }
    }

    /** The records of one collection, created empty on first use. */
    public List<JsonObject> table(String name) {
        return data.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** A new record id, unique in this server. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The record of the given collection whose "id" is id, or null. */
    public JsonObject find(String collection, String id) {
        for (JsonObject record : table(collection)) {
            if (record.has("id") && record.get("id").getAsString().equals(id)) return record;
        }
        return null;
    }

    /** The signed-in user's record in "users"; answers 401 when the request has none. */
    public JsonObject currentUser(Request request) {
        JsonObject user = request.userId == null ? null : find("users", request.userId);
        if (user == null) throw new HttpError(401, "not signed in");
        return user;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        Request request = new Request(exchange.getRequestMethod(), path);
        request.userId = exchange.getRequestHeaders().getFirst("X-User-Id");
        parseForm(exchange.getRequestURI().getRawQuery(), request);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json") && !body.isEmpty()) request.json = JsonParser.parseString(body);
        else if (type.startsWith("application/x-www-form-urlencoded")) parseForm(body, request);
        else if (type.startsWith("multipart/")) parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), request);
        int status = 200;
        String answer;
        byte[] file = null;
        try {
            Handler handler = find(request);
            if (handler == null) throw new HttpError(404, "no route for " + request.method + " /" + path);
            Object result = handler.handle(request);
            if (result instanceof byte[]) file = (byte[]) result;
            answer = result == null ? "{}" : result instanceof JsonElement ? result.toString() : gson.toJson(result);
        } catch (HttpError e) {
            status = e.status;
            JsonObject error = e.body != null ? e.body.deepCopy() : new JsonObject();
            error.addProperty("message", e.getMessage());
            answer = error.toString();
        } catch (Exception e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e));
            answer = error.toString();
        }
        byte[] bytes = file != null ? file : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The matching route with the most fixed words, so "users/search" is not taken for "users/{id}"; the first added on a tie. */
    private synchronized Handler find(Request request) {
        String[] path = request.path.split("/");
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routes) {
            Map<String, String> params = new LinkedHashMap<>();
            if (route.matches(request.method, path, params) && (best == null || route.literals() > best.literals())) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) return null;
        request.params.putAll(bestParams);
        return best.handler;
    }

    /** Text parts go to params, parts with a filename to files. */
    private static void parseMultipart(byte[] raw, String boundary, Request request) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) request.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            else {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                request.params.put(name.group(1), value);
                request.allParams.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(value);
            }
        }
    }

    private static void parseForm(String raw, Request request) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // A repeated field (a list sent with @Field) keeps all its values, joined with commas.
            request.params.merge(key, value, (a, b) -> a + "," + b);
            request.allParams.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }
}
