package com.fenroza.stubs.routes;

import com.fenroza.stubs.StubServer;

/**
 * The stand-in server's routes for onboarding: education, community, location, welcome (S3): the endpoints of OnboardingCommunityApi.
 */
public class OnboardingCommunityRoutes {

    public static void install(StubServer server) {
    }
}
