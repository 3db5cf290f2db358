package com.fenroza.app.network.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.meetups.model.ListResponseWrapper;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for offers, pay dues, notifications, search; part of ServiceManager.ApiService.
 */
public interface OffersNotificationsApi {

    /** A page of the community's offers ("data"), the signed-in user's claims marked; OkHttp's cached copy only. */
    @Headers(HomeApi.CACHE_ONLY)
    @GET("offers")
    Observable<Response<JsonElement>> getOffersFromCache(@Query("page") int page);

    @GET("offers")
    Observable<Response<JsonElement>> getOffersFromNetwork(@Query("page") int page);

    /** A page of the offers the signed-in user claimed ("data"). */
    @GET("offers/claimed")
    Call<JsonElement> getClaimedOffers(@Query("page") int page);

    /** Counts one showing of the offer (by id or shared slug). */
    @POST("offers/{id}/shown")
    Call<JsonElement> sendCurrentOfferShown(@Path("id") String offerId);

    /** One offer's details ("data": the offer with offer_link, redeem_type, offer_code, contact_number). */
    @GET("offers/{id}")
    Call<JsonElement> getOfferDetails(@Path("id") int offerId);

    /** One offer's details by the slug of a shared link. */
    @GET("offers/shared/{slug}")
    Call<JsonElement> getOfferDetailsShared(@Path("slug") String slug);

    /** Claims the offer for the signed-in user; refused for an expired offer. */
    @POST("offers/{id}/redeem")
    Call<JsonElement> redeemOffer(@Path("id") int offerId);

    /** Marks the user's notifications of the kind ("NOTIFS") seen, so the unseen count is 0. */
    @POST("notifications/unseen/reset")
    Call<JsonElement> resetUnseenNotificationNum(@Query("type") String type);

    /** A page of the user's notifications ("data", newest first); OkHttp's cached copy only. */
    @Headers(HomeApi.CACHE_ONLY)
    @GET("notifications")
    Observable<Response<JsonElement>> getNotificationsFromCache(@Query("page") int page);

    @GET("notifications")
    Observable<Response<JsonElement>> getNotificationsFromNetwork(@Query("page") int page);

    /** Marks the notification with this key read. */
    @POST("notifications/{key}/read")
    Call<JsonElement> markNotificationAsRead(@Path("key") String key);

    /** Marks all the user's notifications read. */
    @POST("notifications/read-all")
    Call<JsonElement> markAllNotificationsAsRead();

    /** A page of news posts whose title or text holds the query ("data", page, items_per_page, total_count). */
    @GET("search/news")
    Call<ListResponseWrapper<JsonObject>> ContentSearch(@Query("q") String query, @Query("page") int page);

    /** A page of content of the type ("POST") whose text or title holds the query ("data"). */
    @GET("search")
    Call<JsonElement> searchContent(@Query("q") String query, @Query("type") String type, @Query("page") int page);

    /** The signed-in member's dues ("data": id, title, description, invoice_no, amount, total_amount, due_date, status, payment_url). */
    @GET("dues")
    Call<JsonElement> getPendingDues();
}
