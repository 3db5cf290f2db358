package app.client.core.network;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.Response;

/**
 * Maps the cached answer of a page of room messages before it is joined with the network answer:
 * handed on as it is, a page the cache lacks arriving as OkHttp's 504, which the page consumer's
 * success check skips.
 */
public final class CachedMessagesFunction implements Function<Response<JsonElement>, Response<JsonElement>> {
    public static final CachedMessagesFunction INSTANCE = new CachedMessagesFunction();

    private CachedMessagesFunction() {
    }

    @Override
    public Response<JsonElement> apply(Response<JsonElement> response) {
        return response;
    }
}
