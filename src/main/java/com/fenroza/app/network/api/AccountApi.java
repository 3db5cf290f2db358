package com.fenroza.app.network.api;

/**
 * The community server's endpoints for account, settings and rewards (S11); part of ServiceManager.ApiService.
 */
public interface AccountApi {
}
