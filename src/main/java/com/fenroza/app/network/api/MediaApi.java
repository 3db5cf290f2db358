package com.fenroza.app.network.api;

/**
 * The community server's endpoints for sharing, user lists, gallery and media viewers (S7); part of ServiceManager.ApiService.
 */
public interface MediaApi {
}
