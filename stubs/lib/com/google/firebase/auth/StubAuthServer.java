// Stand-in for Firebase Auth (no version served): the stand-in server issues and checks the codes.
package com.google.firebase.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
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
 * How the stand-in reaches the stand-in server: a form POST to "stub-auth/..." on the app's
 * server address (the "api_base_url" system property, else the app's api_base_url string), run
 * off the main thread. The server sends the code like an SMS and checks it on sign-in.
 */
final class StubAuthServer {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private StubAuthServer() {
    }

    /** Posts the form fields (name, value, name, value…) and returns the JSON answer; throws on an error answer. */
    static JsonObject post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(baseUrl() + path).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "{}";
            JsonObject answer = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
            if (!response.isSuccessful()) {
                throw new IOException(answer.has("message") ? answer.get("message").getAsString() : "HTTP " + response.code());
            }
            return answer;
        }
    }

    private static String baseUrl() {
        String url = System.getProperty("api_base_url");
        if (url == null) {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            url = context.getString(context.getResources().getIdentifier("api_base_url", "string", context.getPackageName()));
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
