package com.fenroza.app.network.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The community server's endpoints for account, settings and rewards (S11); part of ServiceManager.ApiService.
 */
public interface AccountApi {

    /** Sets the signed-in user's status (bio): {"success", "user"}. */
    @FormUrlEncoded
    @POST("users/me/status")
    Call<JsonElement> updateUserStatus(@Field("status") String status);

    /** The community's skills whose name holds the query (all of them when it is null): {"data": [{"id", "name"}]}. */
    @GET("skills")
    Call<JsonElement> getSkills(@Query("q") String query);

    /** Replaces the signed-in user's skills ([{"id"?, "name"}]; a skill without id is created): {"success", "data"}. */
    @POST("users/me/skills")
    Call<JsonElement> updateSkills(@Body List<JsonObject> skills);

    /**
     * How many members an audience reaches: gender "all"/"male"/"female" and the ids (professions by
     * name) each filter holds; an empty filter does not narrow it: {"success", "count"}.
     */
    @GET("notifications/community/count")
    Call<JsonElement> getNotifUsersCount(@Query("gender") String gender, @Query("building") List<String> buildings,
            @Query("city") List<String> cities, @Query("profession") List<String> professions,
            @Query("school") List<String> schools, @Query("college") List<String> colleges,
            @Query("workplace") List<String> workplaces, @Query("hometown") List<String> hometowns,
            @Query("profile_type") List<String> profileTypes);

    /** Sends a post/meetup/poll notification to the audience ("self", "all" or "custom" by the filters): {"success", "count"}. */
    @FormUrlEncoded
    @POST("notifications/community")
    Call<JsonElement> notifyCommunity(@Field("notif_type") String notifType, @Field("target_id") String targetId,
            @Field("text") String text, @Field("audience") String audience, @Field("gender") String gender,
            @Field("building") List<String> buildings, @Field("city") List<String> cities,
            @Field("profession") List<String> professions, @Field("school") List<String> schools,
            @Field("college") List<String> colleges, @Field("workplace") List<String> workplaces,
            @Field("hometown") List<String> hometowns, @Field("profile_type") List<String> profileTypes);
}
