package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for creating posts, comments, uploads (S6): the endpoints of CreatePostApi.
 */
public class CreatePostRoutes {

    public static void install(StubServer server) {
    }
}
