package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for meetups and events (S8): the endpoints of MeetupsApi.
 */
public class MeetupsRoutes {

    public static void install(StubServer server) {
    }
}
