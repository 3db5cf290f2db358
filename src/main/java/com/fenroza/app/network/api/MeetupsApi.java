package com.fenroza.app.network.api;

/**
 * The community server's endpoints for meetups and events (S8); part of ServiceManager.ApiService.
 */
public interface MeetupsApi {
}
