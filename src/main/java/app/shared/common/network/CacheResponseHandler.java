package app.shared.common.network;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Maps the answer of a cache-only request before the screen reads it: a page found in the HTTP
 * cache passes unchanged; a cache miss (OkHttp's 504 "Unsatisfiable Request") becomes a plain 404
 * with no body, so the screen skips it and waits for the network answer.
 */
public final class CacheResponseHandler implements Function<Response<JsonElement>, Response<JsonElement>> {
    public static final CacheResponseHandler INSTANCE = new CacheResponseHandler();

    private CacheResponseHandler() {
    }

    @Override
    public Response<JsonElement> apply(Response<JsonElement> response) {
        if (response.code() == 504) {
            return Response.error(404, ResponseBody.create("", MediaType.parse("application/json")));
        }
        return response;
    }
}
