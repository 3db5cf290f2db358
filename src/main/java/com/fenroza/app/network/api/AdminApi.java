package com.fenroza.app.network.api;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The community server's endpoints for admin and moderation (S14); part of ServiceManager.ApiService.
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
}
