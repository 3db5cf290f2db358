package com.fenroza.app.network;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Who is online in a room, on the Retrofit ServiceManager builds.
 */
public class OnlineServiceManager {

    /** The online-users endpoints; the features that show them add the ones they call. */
    public interface OnlineService {
        /** Who is in the room now, a page at a time: "users" and "page". */
        @GET("rooms/{room_id}/online")
        Call<JsonElement> getOnlineUsers(@Path("room_id") String roomId, @Query("page") int page);
    }

    public static OnlineService api;

    static void init(Retrofit retrofit) {
        api = retrofit.create(OnlineService.class);
    }
}
