package com.fenroza.app.network.api;

/**
 * The community server's endpoints for onboarding: education, community, location, welcome (S3); part of ServiceManager.ApiService.
 */
public interface OnboardingCommunityApi {
}
