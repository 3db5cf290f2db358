package app.network.interceptor;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What every Retrofit of the app is built with.
 */
public class RetrofitHelper {

    /** Reads and writes bodies as JSON with Gson. */
    public static Converter.Factory converterFactory() {
        return GsonConverterFactory.create();
    }
}
