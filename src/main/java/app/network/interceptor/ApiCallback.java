package app.network.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Invocation;
import retrofit2.Response;

/**
 * The app's Retrofit callback: every HTTP answer goes to {@link #onSuccess}, an error answer too,
 * with its error body read as the endpoint's body type, so the subclass checks success itself
 * (ServiceManager.isSuccessful and its siblings). A request that got no answer goes to onFailure,
 * which only logs unless the subclass overrides it.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    private static final Gson GSON = new Gson();

    /** Called with the body (or the parsed error body, null when it has none) and the response. */
    public abstract void onSuccess(T body, Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(response.isSuccessful() ? response.body() : errorBody(call, response), response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("ApiCallback", "request failed: " + call.request().url(), t);
    }

    /** The error body read as the type the endpoint declares, e.g. JsonElement for Call&lt;JsonElement&gt;. */
    private T errorBody(Call<T> call, Response<T> response) {
        ResponseBody error = response.errorBody();
        if (error == null) return null;
        Invocation invocation = call.request().tag(Invocation.class);
        Type type = ((ParameterizedType) invocation.method().getGenericReturnType()).getActualTypeArguments()[0];
        try {
            return GSON.fromJson(error.charStream(), type);
        } catch (JsonParseException e) {
            // Not JSON, e.g. a proxy's HTML error page: the subclass gets no body.
            return null;
        } finally {
            error.close();
        }
    }
}
