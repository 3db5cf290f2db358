package com.fenroza.app.network.api;

/**
 * The community server's endpoints for group chat, groups, shake-to-meet, check-in, live programmes (S9); part of ServiceManager.ApiService.
 */
public interface GroupChatApi {
}
