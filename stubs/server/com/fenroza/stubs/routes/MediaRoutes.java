package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for sharing, user lists, gallery and media viewers (S7): the endpoints of MediaApi.
 */
public class MediaRoutes {

    public static void install(StubServer server) {
    }
}
