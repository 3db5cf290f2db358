package com.fenroza.app.network.api;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for account, settings and rewards (S11); part of ServiceManager.ApiService.
 */
public interface AccountApi {

    /** Sets the signed-in user's status (bio): {"success", "user"}. */
    @FormUrlEncoded
    @POST("users/me/status")
    Call<JsonElement> updateUserStatus(@Field("status") String status);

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
