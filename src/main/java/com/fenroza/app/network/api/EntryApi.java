package com.fenroza.app.network.api;

/**
 * The community server's endpoints for entry and login (S1); part of ServiceManager.ApiService.
 */
public interface EntryApi {
}
