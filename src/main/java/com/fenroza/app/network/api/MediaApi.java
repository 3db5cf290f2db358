package com.fenroza.app.network.api;

import com.google.gson.JsonElement;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for sharing, user lists, gallery and media viewers; part of ServiceManager.ApiService.
 * User lists answer a page of "users" with "page" and "items_per_page"; media lists answer
 * "activities", each holding its "post", with "page".
 */
public interface MediaApi {

    /** The signed-in user's friends (people who follow each other), a page at a time. */
    @GET("users/me/friends")
    Call<JsonElement> getFriendsOfUser(@Query("page") int page);

    /** Shares the post with the users whose ids are given. */
    @POST("posts/{post_id}/share")
    Call<JsonElement> sharePost(@Path("post_id") String postId, @Body List<String> userIds);

    /** Invites the users to look at the post. */
    @POST("posts/{post_id}/invite")
    Call<JsonElement> sendPostInviteNotif(@Path("post_id") String postId, @Body List<String> userIds);

    /** Invites the users to the event. */
    @POST("meetups/{event_id}/invite")
    Call<JsonElement> sendEventInviteNotif(@Path("event_id") String eventId, @Body List<String> userIds);

    @GET("users/{user_id}/followers")
    Call<JsonElement> getUserFollowers(@Path("user_id") String userId, @Query("page") int page);

    @GET("users/{user_id}/following")
    Call<JsonElement> getFollowingUsers(@Path("user_id") String userId, @Query("page") int page);

    @GET("polls/{poll_id}/voters")
    Call<JsonElement> getVotersOfPoll(@Path("poll_id") String pollId, @Query("page") int page);

    /** The people who liked the post. */
    @GET("posts/{post_id}/likers")
    Call<JsonElement> getFollowersOfPost(@Path("post_id") String postId, @Query("page") int page);

    /** The community album: every member's photo posts, newest first. */
    @GET("album")
    Call<JsonElement> getUserAlbumFeed(@Query("page") int page);

    /** Adds a photo (base64 JPEG) with its caption to the album; type MY_PHOTOS_FEED also puts it on the feed. */
    @FormUrlEncoded
    @POST("album")
    Call<JsonElement> uploadAlbumPhoto(@Field("image") String image, @Field("text") String text, @Field("type") String type);

    /** A user's posts of one media type (VIDEO, DOCUMENT, otherwise photos), newest first. */
    @GET("users/{user_id}/media")
    Call<JsonElement> getUserMediaActivities(@Path("user_id") String userId, @Query("page") int page, @Query("type") String mediaType);

    /** A user's photo posts, newest first. */
    @GET("users/{user_id}/photos")
    Call<JsonElement> getUserPhotos(@Path("user_id") String userId, @Query("page") int page);

    /** Sends the user (a post's author) a suggested text for their post. */
    @FormUrlEncoded
    @POST("users/{user_id}/suggestions")
    Call<JsonElement> suggestPostChanges(@Path("user_id") String userId, @Field("text") String text);
}
