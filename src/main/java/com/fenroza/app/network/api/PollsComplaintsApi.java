package com.fenroza.app.network.api;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The community server's endpoints for polls and complaints (S12); part of ServiceManager.ApiService.
 * The "FromCache" twins read OkHttp's cache only (a page it lacks comes back as 504).
 */
public interface PollsComplaintsApi {

    /** A page (from 1) of "polls", newest first, in the given topic categories (all when empty). */
    @GET("polls")
    Call<JsonElement> getPolls(@Query("categories") List<String> categories, @Query("page") int page);

    // ---- My complaints (J104): pages of "data", "has_more" ----

    /** The user's tickets of the Thm complaints module, each the complaint itself. */
    @Headers("Cache-Control: only-if-cached, max-stale=2419200")
    @GET("complaints/thm")
    Observable<Response<JsonElement>> getThmComplaintDataFromCache(@Query("page") int page);

    @GET("complaints/thm")
    Observable<Response<JsonElement>> getThmComplaintDataFromNetwork(@Query("page") int page);

    /** The user's complaints of the community's own module, each under "post". */
    @Headers("Cache-Control: only-if-cached, max-stale=2419200")
    @GET("complaints/mine")
    Observable<Response<JsonElement>> getComplaintDataFromCache(@Query("page") int page);

    @GET("complaints/mine")
    Observable<Response<JsonElement>> getComplaintDataFromNetwork(@Query("page") int page);
}
