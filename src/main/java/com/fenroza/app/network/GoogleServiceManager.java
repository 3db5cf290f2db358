package com.fenroza.app.network;

import com.google.gson.JsonElement;

import retrofit2.Call;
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

        /** Search suggestions for a typed text, as [text, [suggestion, ...]]. */
        @GET("google/autocomplete")
        Call<JsonElement> autoComplete(@Query("q") String query);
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
}
