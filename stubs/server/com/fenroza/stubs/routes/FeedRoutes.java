package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for feed post cards, post and news detail (S5): the endpoints of FeedApi.
 */
public class FeedRoutes {

    public static void install(StubServer server) {
    }
}
