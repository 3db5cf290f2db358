package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for one-to-one chat, people, user profile, followers, report (S10): the endpoints of PeopleApi.
 */
public class PeopleRoutes {

    public static void install(StubServer server) {
    }
}
