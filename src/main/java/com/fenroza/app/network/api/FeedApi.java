package com.fenroza.app.network.api;

/**
 * The community server's endpoints for feed post cards, post and news detail (S5); part of ServiceManager.ApiService.
 */
public interface FeedApi {
}
