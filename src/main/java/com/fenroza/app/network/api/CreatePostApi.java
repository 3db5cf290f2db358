package com.fenroza.app.network.api;

/**
 * The community server's endpoints for creating posts, comments, uploads (S6); part of ServiceManager.ApiService.
 */
public interface CreatePostApi {
}
