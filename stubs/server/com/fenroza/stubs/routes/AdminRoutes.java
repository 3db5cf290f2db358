package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for admin and moderation (S14): the endpoints of AdminApi.
 */
public class AdminRoutes {

    public static void install(StubServer server) {
    }
}
