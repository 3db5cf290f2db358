package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for offers, pay dues, notifications, search (S13): the endpoints of OffersNotificationsApi.
 */
public class OffersNotificationsRoutes {

    public static void install(StubServer server) {
    }
}
