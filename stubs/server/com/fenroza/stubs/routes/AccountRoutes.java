package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for account, settings and rewards (S11): the endpoints of AccountApi.
 */
public class AccountRoutes {

    public static void install(StubServer server) {
    }
}
