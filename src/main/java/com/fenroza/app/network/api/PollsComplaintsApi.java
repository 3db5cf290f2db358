package com.fenroza.app.network.api;

/**
 * The community server's endpoints for polls and complaints (S12); part of ServiceManager.ApiService.
 */
public interface PollsComplaintsApi {
}
