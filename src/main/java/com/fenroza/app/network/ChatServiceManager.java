package com.fenroza.app.network;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The chat server's endpoints (messages, likes, moderation), on the Retrofit ServiceManager builds.
 * Every field below is the same {@link ChatService}.
 */
public class ChatServiceManager {

    /** The chat endpoints; each chat feature adds the ones it calls. */
    public interface ChatService {

        /** A page of a one-to-one room's messages, newest first ("messages", "page"), from the HTTP cache only. */
        @Headers("Cache-Control: only-if-cached, max-stale=2419200")
        @GET("chat/messages")
        Observable<Response<JsonElement>> getMessagesFromCache(@Query("user_id") String userId, @Query("room_id") String roomId, @Query("page") int page);

        /** The same page from the server. */
        @GET("chat/messages")
        Observable<Response<JsonElement>> getMessagesFromNetwork(@Query("user_id") String userId, @Query("room_id") String roomId, @Query("page") int page);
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
