package app.client.core.network;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.Response;

/**
 * Maps the cached answer of a room's meetup before it is joined with the network answer: handed
 * on as it is, a page the cache lacks arriving as OkHttp's 504, which the subscriber's success
 * check skips.
 */
public final class CachedMeetupFunction implements Function<Response<JsonElement>, Response<JsonElement>> {
    public static final CachedMeetupFunction INSTANCE = new CachedMeetupFunction();

    private CachedMeetupFunction() {
    }

    @Override
    public Response<JsonElement> apply(Response<JsonElement> response) {
        return response;
    }
}
