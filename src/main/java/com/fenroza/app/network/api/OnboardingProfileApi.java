package com.fenroza.app.network.api;

/**
 * The community server's endpoints for onboarding, profile basics (S2); part of ServiceManager.ApiService.
 */
public interface OnboardingProfileApi {
}
