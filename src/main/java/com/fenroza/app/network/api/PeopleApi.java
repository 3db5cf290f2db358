package com.fenroza.app.network.api;

/**
 * The community server's endpoints for one-to-one chat, people, user profile, followers, report (S10); part of ServiceManager.ApiService.
 */
public interface PeopleApi {
}
