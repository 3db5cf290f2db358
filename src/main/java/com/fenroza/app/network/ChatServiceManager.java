package com.fenroza.app.network;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The chat server's endpoints (messages, likes, moderation), on the Retrofit ServiceManager builds.
 * Every field below is the same {@link ChatService}.
 */
public class ChatServiceManager {

    /** The chat endpoints; each chat feature adds the ones it calls. */
    public interface ChatService {
    }

    public static ChatService api;
    public static ChatService cachedApi;
    public static ChatService service;

    static void init(Retrofit retrofit) {
        ChatService chatService = retrofit.create(ChatService.class);
        api = chatService;
        cachedApi = chatService;
        service = chatService;
    }

    /** True when the server answered with a 2xx status and a body. */
    public static boolean isSuccessful(Response<?> response) {
        return ServiceManager.isSuccessful(response);
    }
}
