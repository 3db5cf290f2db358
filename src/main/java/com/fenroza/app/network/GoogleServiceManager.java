package com.fenroza.app.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The place look-ups (autocomplete, place details), on the Retrofit ServiceManager builds. Every
 * field below is the same {@link GoogleService}.
 */
public class GoogleServiceManager {

    /** The place endpoints; each feature adds the ones it calls. */
    public interface GoogleService {

        /** Place autocomplete limited to regions (areas, localities): "predictions" as Google answers. */
        @GET("maps/api/place/autocomplete/json?types=(regions)")
        Call<JsonElement> autoCompleteRegions(@Query("key") String key, @Query("input") String input);

        /** Place autocomplete limited to cities. */
        @GET("maps/api/place/autocomplete/json?types=(cities)")
        Call<JsonElement> autoCompleteCities(@Query("key") String key, @Query("input") String input);

        /** Places whose name or vicinity matches input, near location ("lat,lng"): "predictions". */
        @GET("maps/api/place/autocomplete/json")
        Call<JsonElement> autoComplete(@Query("key") String key, @Query("input") String input, @Query("location") String location);

        /** Search suggestions for a typed text, as [text, [suggestion, ...]]. */
        @GET("google/autocomplete")
        Call<JsonElement> autoComplete(@Query("q") String query);

        /** One place ("result") with its geometry.location, by the reference a prediction carries. */
        @GET("maps/api/place/details/json")
        Call<JsonElement> getPlaceDetails(@Query("key") String key, @Query("placeid") String placeId);
    }

    public static GoogleService api;
    public static GoogleService api_v21;
    public static GoogleService service;
    public static GoogleService instance;

    static void init(Retrofit retrofit) {
        GoogleService googleService = retrofit.create(GoogleService.class);
        api = googleService;
        api_v21 = googleService;
        service = googleService;
        instance = googleService;
    }

    /** The "predictions" of an autocomplete answer; empty for an error or no match. */
    public static JsonArray predictions(JsonElement body, Response<JsonElement> response) {
        if (response.isSuccessful() && body != null && body.isJsonObject() && body.getAsJsonObject().has("predictions")) {
            return body.getAsJsonObject().getAsJsonArray("predictions");
        }
        return new JsonArray();
    }
}
