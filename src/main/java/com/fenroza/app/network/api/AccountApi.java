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
}
