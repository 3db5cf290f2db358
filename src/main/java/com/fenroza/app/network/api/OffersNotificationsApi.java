package com.fenroza.app.network.api;

/**
 * The community server's endpoints for offers, pay dues, notifications, search (S13); part of ServiceManager.ApiService.
 */
public interface OffersNotificationsApi {
}
