package com.fenroza.app.network.api;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for admin and moderation; part of ServiceManager.ApiService.
 */
public interface AdminApi {

    /** Admin only: blacklists the user for a reason (HATE, SPAM, OTHER…); OTHER carries a description. */
    @FormUrlEncoded
    @POST("users/{user_id}/blacklist")
    Call<JsonElement> blackListUser(@Path("user_id") String userId, @Field("reason") String reason,
                                    @Field("description") String description);

    /** The words that hold content for moderation: "data" [{id, keyword}], oldest first. */
    @GET("moderation/keywords")
    Call<JsonElement> getModerationKeywords();

    /** Admin only: adds a moderation keyword; answers it in "data". */
    @FormUrlEncoded
    @POST("moderation/keywords")
    Call<JsonElement> addModerationKeyword(@Field("keyword") String keyword);

    /** Admin only: removes a moderation keyword. */
    @DELETE("moderation/keywords/{keyword_id}")
    Call<JsonElement> removeModerationKeyword(@Path("keyword_id") String keywordId);

    /** Admin only: a page of polls held for moderation: "page", "items_per_page", "data" [{id, type, text, reason_message_urlized, user, poll}]. */
    @GET("moderation/polls")
    Call<JsonElement> getPollsForModeration(@Query("page") int page);

    /** Admin only: a page of posts held for moderation, shaped as the polls ("post" holds the post). */
    @GET("moderation/posts")
    Call<JsonElement> getPostsForModeration(@Query("page") int page);

    /** Admin only: deletes a held item; kind is "polls", "posts" or "messages". */
    @POST("moderation/{kind}/{id}/delete")
    Call<JsonElement> deleteModerationItem(@Path("kind") String kind, @Path("id") String id);

    /** Admin only: lets a held item stay and takes it off the moderation list. */
    @POST("moderation/{kind}/{id}/ignore")
    Call<JsonElement> ignoreModerationItem(@Path("kind") String kind, @Path("id") String id);

    /** Admin only: a page of blacklisted users, latest first: "page", "items_per_page", "data" [user]. */
    @GET("users/blacklisted")
    Call<JsonElement> getBlackListedUser(@Query("page") int page);

    /** Admin only: takes the user off the blacklist. */
    @DELETE("users/{user_id}/blacklist")
    Call<JsonElement> removeFromBlackList(@Path("user_id") String userId);

    /** Admin only: community counts over the duration (TODAY, WEEK, MONTH, ALL): "data" {num_posts, …, new_signups}. */
    @GET("admin/stats")
    Call<JsonElement> getStats(@Query("duration") String duration);
}
