package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for group chat, groups, shake-to-meet, check-in, live programmes (S9): the endpoints of GroupChatApi.
 */
public class GroupChatRoutes {

    public static void install(StubServer server) {
    }
}
