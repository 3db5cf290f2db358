package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for polls and complaints (S12): the endpoints of PollsComplaintsApi.
 */
public class PollsComplaintsRoutes {

    public static void install(StubServer server) {
    }
}
