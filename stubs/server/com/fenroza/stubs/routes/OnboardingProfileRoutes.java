package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for onboarding, profile basics (S2): the endpoints of OnboardingProfileApi.
 */
public class OnboardingProfileRoutes {

    public static void install(StubServer server) {
    }
}
