package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for home: tab screen, tab pages, side drawer (S4): the endpoints of HomeApi.
 */
public class HomeRoutes {

    public static void install(StubServer server) {
    }
}
