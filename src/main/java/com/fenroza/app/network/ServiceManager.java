package com.fenroza.app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenroza.app.network.api.*;

import app.network.interceptor.ApiCallback;
import app.network.interceptor.RetrofitHelper;
import app.prefs.UserPrefs;
import com.google.gson.JsonElement;

import com.ff21.community.R;

import java.io.File;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's way to its community server: one Retrofit (OkHttp with an HTTP cache, Gson, RxJava 3)
 * on the base-URL setting, built once by {@link #init} when the application starts. Every field
 * and getter below is the same {@link ApiService}; the Chat, Google and Online managers get their
 * services from the same Retrofit. Also the response checks, text parts and small helpers the
 * screens share.
 */
public class ServiceManager {

    /** The community server's endpoints: the core ones here, each feature's in its own interface. */
    public interface ApiService extends EntryApi, OnboardingProfileApi, OnboardingCommunityApi, HomeApi,
            FeedApi, CreatePostApi, MediaApi, MeetupsApi,
            GroupChatApi, PeopleApi, AccountApi, PollsComplaintsApi,
            OffersNotificationsApi, AdminApi {

        /** Sends a feedback or issue report; type says which (e.g. "DONT_LIKE_APP", "FB_LOGIN"). */
        @FormUrlEncoded
        @POST("feedback")
        Call<JsonElement> writeFeedback(@Field("feedback") String feedback, @Field("debug_info") String debugInfo, @Field("type") String type);

        /** The text a user shares to invite friends, with its "invite_text". */
        @GET("invite")
        Call<JsonElement> getInviteDetails(@Query("user_id") String userId);
    }

    /** Uploads of complaint media to the storage URL the server hands out. */
    public interface ThmS3Services {
        /** Puts one file's bytes at the upload address thmGetUploadUrl handed out. */
        @retrofit2.http.PUT
        io.reactivex.rxjava3.core.Observable<Response<okhttp3.ResponseBody>> uploadFile(@retrofit2.http.Url String url, @retrofit2.http.Body RequestBody file);
    }

    /** Where the update button of the force-update screen leads: the app's store page, set by {@link #init}. */
    public static class UpdateInfo {
        public static String url;
    }

    public static ApiService api;
    public static ApiService apiService;
    public static ApiService service;
    public static ApiService instance;
    public static ApiService INSTANCE;
    public static ApiService appServerService;
    public static ApiService cachedApi;
    public static ApiService notificationService;
    public static ApiService userRepository;
    /** Built by its first user on the storage URL, then kept here. */
    public static ThmS3Services s3Services;

    /**
     * Builds the services on the base URL: the "api_base_url" system property, else the
     * api_base_url string. Answers are delivered to callbacks on the main thread.
     */
    public static void init(Context context) {
        String baseUrl = System.getProperty("api_base_url");
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.api_base_url);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024))
                .addInterceptor(chain -> {
                    // The server knows the signed-in user by this header.
                    String userId = UserPrefs.getUserId();
                    return chain.proceed(userId == null || userId.isEmpty() ? chain.request()
                            : chain.request().newBuilder().header("X-User-Id", userId).build());
                })
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(RetrofitHelper.converterFactory())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .callbackExecutor(main::post)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        api = apiService;
        ServiceManager.apiService = apiService;
        service = apiService;
        instance = apiService;
        INSTANCE = apiService;
        appServerService = apiService;
        cachedApi = apiService;
        notificationService = apiService;
        userRepository = apiService;
        ChatServiceManager.init(retrofit);
        GoogleServiceManager.init(retrofit);
        OnlineServiceManager.init(retrofit);
        UpdateInfo.url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static ApiService getApi() {
        return api;
    }

    public static ApiService getService() {
        return service;
    }

    public static ApiService getNewsServices() {
        return api;
    }

    /** True when the server answered with a 2xx status and a body. */
    public static boolean isSuccessful(JsonElement body, Response<?> response) {
        return response.isSuccessful() && body != null;
    }

    /** True when the server answered with a 2xx status and a body. */
    public static boolean isSuccessful(Response<?> response) {
        return response.isSuccessful() && response.body() != null;
    }

    public static boolean isValidResponse(JsonElement body, Response<?> response) {
        return isSuccessful(body, response);
    }

    public static boolean isSuccess(JsonElement body, Response<?> response) {
        return isSuccessful(body, response);
    }

    public static boolean isSuccessResponse(JsonElement body, Response<?> response) {
        return isSuccessful(body, response);
    }

    public static boolean isResponseValid(JsonElement body, Response<?> response) {
        return isSuccessful(body, response);
    }

    public static boolean isResponseSuccessful(JsonElement body, Response<?> response) {
        return isSuccessful(body, response);
    }

    public static boolean isResponseSuccessful(Response<?> response) {
        return isSuccessful(response);
    }

    public static boolean isResponseOk(JsonElement body, Response<?> response) {
        return isSuccessful(body, response);
    }

    /** Checks an answer as isSuccessful does and logs the server's error when it failed. */
    public static boolean handleResponse(JsonElement body, Response<?> response) {
        boolean ok = isSuccessful(body, response);
        if (!ok) {
            logError("HTTP_" + response.code(), String.valueOf(body));
        }
        return ok;
    }

    /** A plain-text form part. */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(value, MediaType.parse("text/plain"));
    }

    public static RequestBody toTextBody(String value) {
        return toRequestBody(value);
    }

    public static RequestBody textBody(String value) {
        return toRequestBody(value);
    }

    public static RequestBody createPartFromString(String value) {
        return toRequestBody(value);
    }

    /** Reports a problem the app noticed to the server, as feedback of type "REPORT_ISSUE". */
    public static void reportIssue(String title, String details) {
        api.writeFeedback(title, details, "REPORT_ISSUE").enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                handleResponse(body, response);
            }
        });
    }

    /** Opens the invite screen: the invite text and the referral reward. */
    public static void openInvite(Activity activity) {
        activity.startActivity(new Intent(activity, com.fenroza.app.features.rewards.InviteActivity.class));
    }

    /** Fetches the user's invite text and offers it to the apps that can send it (the invite screen's Invite button). */
    public static void shareInvite(final Activity activity) {
        api.getInviteDetails(UserPrefs.getUserId()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (handleResponse(body, response)) {
                    Intent send = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, body.getAsJsonObject().get("invite_text").getAsString());
                    activity.startActivity(Intent.createChooser(send, null));
                }
            }
        });
    }

    public static void inviteFriend(Activity activity) {
        openInvite(activity);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** True while the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
