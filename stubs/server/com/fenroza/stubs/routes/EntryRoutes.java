package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for entry and login (S1): the endpoints of EntryApi.
 */
public class EntryRoutes {

    public static void install(StubServer server) {
    }
}
