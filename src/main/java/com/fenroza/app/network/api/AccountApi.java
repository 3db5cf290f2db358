package com.fenroza.app.network.api;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The community server's endpoints for account, settings and rewards (S11); part of ServiceManager.ApiService.
 */
public interface AccountApi {

    /** Sets the signed-in user's status (bio): {"success", "user"}. */
    @FormUrlEncoded
    @POST("users/me/status")
    Call<JsonElement> updateUserStatus(@Field("status") String status);
}
