package com.fenroza.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's real-time server, the socket.io endpoint FenrozaApp.getRealtimeSocket
 * connects to (io.socket:socket.io-client 2.1.0). It is socket.io-server 4 on engine.io-server in a
 * Jetty servlet container on a loopback port of its own; the stand-in server hands it every request
 * under its own /socket.io/ path, so the socket's URL is the app's base URL (long polling; the
 * websocket upgrade is refused and the client stays on polling).
 * <p>
 * A client joins a room with "join_meetup" / "join_room" ({room_id}) and leaves it with
 * "leave_meetup" / "leave_room". An event a feature's routes handle ({@link #on}) is kept in the
 * server's data by its handler and the record it answers goes to the whole room, the sender
 * included (so that the sender learns e.g. a message's id); any other event whose payload names a
 * room_id is relayed as it is to the other clients in that room. A client that disconnects is
 * dropped from the rooms it was online in, as on its "remove_from_online".
 */
public class RealtimeServer {
    private final StubServer stub;
    private final Server jetty;
    private final EngineIoServer engineIo;
    private final SocketIoNamespace namespace;
    private final Map<String, EventHandler> handlers = new ConcurrentHashMap<>();

    /** Keeps an event a client sent; answers the record to send to the room, or null to send nothing. */
    public interface EventHandler {
        JsonObject handle(JsonObject payload);
    }

    private RealtimeServer(StubServer stub) throws Exception {
        this.stub = stub;
        engineIo = new EngineIoServer(EngineIoServerOptions.newFromDefault()
                .setCorsHandlingDisabled(true)
                .setPingInterval(10000)
                .setPingTimeout(10000));
        namespace = new SocketIoServer(engineIo).namespace("/");
        namespace.on("connection", args -> onConnection((SocketIoSocket) args[0]));

        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        ServletHolder holder = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                engineIo.handleRequest(request, response);
            }
        });
        holder.setAsyncSupported(true);
        context.addServlet(holder, "/socket.io/*");
        jetty.setHandler(context);
        jetty.start();
    }

    /** Starts the socket.io server for the stand-in server's data. */
    static RealtimeServer start(StubServer stub) throws Exception {
        return new RealtimeServer(stub);
    }

    void stop() {
        try {
            jetty.stop();
        } catch (Exception e) {
            // stopping a test server: nothing left to do
        }
        engineIo.shutdown();
    }

    private int port() {
        return ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    /** Lets the routes keep the given event in the server's data before it goes to the room. */
    public void on(String event, EventHandler handler) {
        handlers.put(event, handler);
    }

    /** Sends an event from the server to everyone in a room, e.g. after a REST call changed it. */
    public void sendToRoom(String roomId, String event, JsonObject payload) {
        namespace.broadcast(roomId, event, toJson(payload));
    }

    /** The client's JSON type (Android's org.json) for a record. */
    private static JSONObject toJson(JsonObject record) {
        try {
            return new JSONObject(record.toString());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void onConnection(SocketIoSocket socket) {
        // The client's add_to_online records by room and member: when it disconnects (the app closed),
        // each goes as on the client's remove_from_online.
        Map<String, JSONObject> online = new ConcurrentHashMap<>();
        socket.on("disconnect", args -> {
            for (JSONObject payload : online.values()) keep("remove_from_online", payload, payload.optString("room_id", ""));
        });
        socket.registerAllEventListener((event, args) -> {
            JSONObject payload = args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : null;
            String room = payload == null ? "" : payload.optString("room_id", "");
            switch (event) {
                case "join_meetup":
                case "join_room":
                    if (!room.isEmpty()) socket.joinRoom(room);
                    return;
                case "join_chat": // a one-to-one chat: joins its room and tells the other side
                case "add_to_online": // a screen of who is in the room: joins it and is kept there
                    if (!room.isEmpty()) socket.joinRoom(room);
                    if (event.equals("add_to_online") && payload != null) online.put(room + "\n" + payload.optString("user_id", ""), payload);
                    break;
                case "remove_from_online":
                    if (payload != null) online.remove(room + "\n" + payload.optString("user_id", ""));
                    break;
                case "leave_meetup":
                case "leave_room":
                    if (!room.isEmpty()) socket.leaveRoom(room);
                    return;
                default:
                    break;
            }
            if (handlers.containsKey(event) && payload != null) {
                keep(event, payload, room);
            } else if (!room.isEmpty()) {
                socket.broadcast(room, event, args);
            }
        });
    }

    /** Keeps an event through its handler; the record it answers goes to the whole room. */
    private void keep(String event, JSONObject payload, String room) {
        JsonObject record = handlers.get(event).handle(JsonParser.parseString(payload.toString()).getAsJsonObject());
        if (record != null && !room.isEmpty()) {
            namespace.broadcast(room, event, toJson(record));
        }
    }

    /**
     * Hands one request of the stand-in server's /socket.io/ path to the socket.io server and
     * copies its answer back; a long poll waits here until the socket.io server answers it.
     */
    void proxy(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && query.contains("transport=websocket")) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        URL url = new URL("http://127.0.0.1:" + port() + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(exchange.getRequestMethod());
        connection.setReadTimeout(0);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String name = header.getKey();
            if (name.equalsIgnoreCase("Host") || name.equalsIgnoreCase("Content-Length") || name.equalsIgnoreCase("Connection")) continue;
            for (String value : header.getValue()) connection.addRequestProperty(name, value);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0 || "POST".equals(exchange.getRequestMethod())) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        byte[] answer;
        try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            answer = in == null ? new byte[0] : in.readAllBytes();
        }
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            String name = header.getKey();
            if (name == null || name.equalsIgnoreCase("Content-Length") || name.equalsIgnoreCase("Transfer-Encoding")
                    || name.equalsIgnoreCase("Connection")) continue;
            exchange.getResponseHeaders().put(name, header.getValue());
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }
}
