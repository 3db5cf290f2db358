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
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for account, settings and rewards; part of ServiceManager.ApiService.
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

    /** A user's profile pictures ("profile_pictures": id, profile_picture(_large), is_default, is_facebook_dp, is_insta_dp, is_google_dp). */
    @GET("users/{user_id}/profile_pictures")
    Call<JsonElement> getProfilePictures(@Path("user_id") String userId, @Query("order") String order);

    /** Removes one of the signed-in user's pictures: {"success", "profile_pictures"}. */
    @POST("users/me/profile_pictures/{id}/remove")
    Call<JsonElement> removeProfilePic(@Path("id") String pictureId);

    /** Makes one of the signed-in user's pictures the profile picture: {"success", "profile_pictures"}. */
    @POST("users/me/profile_pictures/{id}/default")
    Call<JsonElement> setDefaultProfilePic(@Path("id") String pictureId);

    /** Takes the picture of the connected Facebook account again: {"success", "profile_pictures"}. */
    @POST("users/me/profile_pictures/facebook")
    Call<JsonElement> updateFBProfilePic();

    /** Connects the signed-in user's Facebook account, which verifies the account: {"success", "user"}. */
    @FormUrlEncoded
    @POST("users/me/facebook")
    Call<JsonElement> connectFacebook(@Field("access_token") String accessToken);

    /** Redeems an unlocked referral reward: {"success", "transaction": {id, code, status, redeemed_at}}. */
    @POST("rewards/{reward_id}/redeem")
    Call<JsonElement> redeemReward(@Path("reward_id") String rewardId);
}
