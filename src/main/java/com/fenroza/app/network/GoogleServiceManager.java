package com.fenroza.app.network;

import retrofit2.Retrofit;

/**
 * The place look-ups (autocomplete, place details), on the Retrofit ServiceManager builds. Every
 * field below is the same {@link GoogleService}.
 */
public class GoogleServiceManager {

    /** The place endpoints; each feature adds the ones it calls. */
    public interface GoogleService {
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
