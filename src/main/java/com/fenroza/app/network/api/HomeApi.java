package com.fenroza.app.network.api;

/**
 * The community server's endpoints for home: tab screen, tab pages, side drawer (S4); part of ServiceManager.ApiService.
 */
public interface HomeApi {
}
