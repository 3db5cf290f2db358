// Stand-in for Facebook Account Kit (its service is shut down): the stand-in server sends and checks the codes.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * How the stand-in reaches the stand-in server: a form POST to "stub-auth/..." on the
 * "api_base_url" system property, run off the main thread, the answer handed back on it.
 */
public final class StubAuthServer {
    /** Told the server's JSON answer, or the error message, on the main thread. */
    public interface Answer {
        void onAnswer(JsonObject answer, String error);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private StubAuthServer() {
    }

    /** Posts the form fields (name, value, name, value…). */
    public static void post(final String path, final Answer answer, final String... fields) {
        EXECUTOR.execute(() -> {
            JsonObject json = null;
            String error = null;
            try {
                json = call(path, fields);
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            final JsonObject result = json;
            final String failure = error;
            MAIN.post(() -> answer.onAnswer(result, failure));
        });
    }

    private static JsonObject call(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        String base = System.getProperty("api_base_url", "");
        Request request = new Request.Builder().url(base + (base.endsWith("/") ? "" : "/") + path).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            JsonObject json = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
            if (!response.isSuccessful()) {
                throw new IOException(json.has("message") ? json.get("message").getAsString() : "HTTP " + response.code());
            }
            return json;
        }
    }
}
