package com.fenroza.app.network;

import retrofit2.Retrofit;

/**
 * Who is online in a room, on the Retrofit ServiceManager builds.
 */
public class OnlineServiceManager {

    /** The online-users endpoints; the features that show them add the ones they call. */
    public interface OnlineService {
    }

    public static OnlineService api;

    static void init(Retrofit retrofit) {
        api = retrofit.create(OnlineService.class);
    }
}
