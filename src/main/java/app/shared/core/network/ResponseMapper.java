package app.shared.core.network;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.Response;

/**
 * Maps a cached complaints page before it is joined with the network page: it is handed on as it
 * is (a page the HTTP cache lacks arrives as OkHttp's 504, which the loaded consumer skips).
 */
public class ResponseMapper {
    public static final Function<Response<JsonElement>, Response<JsonElement>> MAPPER = response -> response;
}
