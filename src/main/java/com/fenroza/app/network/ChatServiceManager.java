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

        /** A page of a group room's messages as the HTTP cache holds it: {"success", "page", "items_per_page", "messages"}. */
        @retrofit2.http.Headers("Cache-Control: only-if-cached, max-stale=2419200")
        @retrofit2.http.GET("chat/room-messages")
        io.reactivex.rxjava3.core.Observable<Response<com.google.gson.JsonElement>> getMeetupMessagesFromCache(
                @retrofit2.http.Query("user_id") String userId, @retrofit2.http.Query("room_id") String roomId, @retrofit2.http.Query("page") int page);

        /** A page of a group room's messages, newest page first, each page oldest message first. */
        @retrofit2.http.GET("chat/room-messages")
        io.reactivex.rxjava3.core.Observable<Response<com.google.gson.JsonElement>> getMeetupMessagesFromNetwork(
                @retrofit2.http.Query("user_id") String userId, @retrofit2.http.Query("room_id") String roomId, @retrofit2.http.Query("page") int page);

        /** Marks the room's messages as read by the user: {"success"}. */
        @retrofit2.http.POST("chat/room-reads")
        retrofit2.Call<com.google.gson.JsonElement> resetUnreadMessageCount(@retrofit2.http.Query("user_id") String userId, @retrofit2.http.Query("room_id") String roomId);

        /** Likes a group chat message: {"success", "message"}. */
        @retrofit2.http.POST("chat/messages/{id}/like")
        retrofit2.Call<com.google.gson.JsonElement> likeGroupChatMessage(@retrofit2.http.Path("id") String messageId, @retrofit2.http.Query("user_id") String userId);

        /** Takes back the like of a group chat message: {"success", "message"}. */
        @retrofit2.http.POST("chat/messages/{id}/unlike")
        retrofit2.Call<com.google.gson.JsonElement> unlikeGroupChatMessage(@retrofit2.http.Path("id") String messageId, @retrofit2.http.Query("user_id") String userId);

        /** Deletes group chat messages (comma-separated ids) the user may delete: {"success", "deleted"}. */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("chat/messages/delete")
        retrofit2.Call<com.google.gson.JsonElement> deleteGroupChatMessages(@retrofit2.http.Field("message_ids") String messageIds, @retrofit2.http.Field("room_id") String roomId);

        /** Reports a group chat message to the moderators: {"success"}. */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("chat/messages/{id}/report")
        retrofit2.Call<com.google.gson.JsonElement> reportGroupChatMessage(@retrofit2.http.Path("id") String messageId, @retrofit2.http.Field("reason") String reason);

        /** Admin only: a page of chat messages held for moderation: "page", "limit", "messages" [{id, type, text, reason_message_urlized, user, message}]. */
        @retrofit2.http.GET("chat/moderation")
        retrofit2.Call<com.google.gson.JsonElement> getChatContentForModeration(@retrofit2.http.Query("page") int page);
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
