package com.fenroza.app.network.api;

/**
 * The community server's endpoints for admin and moderation (S14); part of ServiceManager.ApiService.
 */
public interface AdminApi {
}
