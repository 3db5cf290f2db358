package app.network.interceptor;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.Response;

/**
 * Maps the answers of a "from cache" source before they are joined with the network source.
 */
public class IoSchedulers {

    /**
     * Hands a cached answer on as it is: a page the HTTP cache holds arrives as a success, a page
     * it lacks as OkHttp's 504 (only-if-cached), which the subscriber's success check skips, so
     * the network answer that follows decides.
     */
    public static final Function<Response<JsonElement>, Response<JsonElement>> scheduler = response -> response;
}
