package com.fenroza.app.network.api;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The community server's endpoints for entry and login; part of ServiceManager.ApiService.
 */
public interface EntryApi {

    /** The app starts: whether this version must update ("force_update") and the community's theme. */
    @FormUrlEncoded
    @POST("app/init")
    Call<JsonElement> initApp(@Field("version_code") int versionCode);

    /** What the force-update screen shows: title, message, action and the "community" icon and store page. */
    @GET("app/force-update")
    Call<JsonElement> getForceUpdateDetails();

    /** The community's login config: "login_options", "phone_auth", "registration_type" and switches. */
    @GET("community/config")
    Call<JsonElement> getConfig(@Query("api_key") String apiKey);

    /** The languages the app is offered in ("languages": language_code, name). */
    @GET("community/languages")
    Call<JsonElement> getLanguage(@Query("api_key") String apiKey);

    /** The community's texts (KEY_MESSAGING_…) in the given language. */
    @GET("community/messaging")
    Call<JsonElement> getCommunityMessaging(@Query("language_code") String languageCode, @Query("api_key") String apiKey);

    /** Whether the number may log in to an invite-only community. */
    @FormUrlEncoded
    @POST("auth/login-access")
    Call<JsonElement> checkLoginAccess(@Field("phone_number") String phoneNumber, @Field("country_code") String countryCode);

    /** Checks an invite code (a member's referral code or an issued invite). */
    @FormUrlEncoded
    @POST("auth/invite-code")
    Call<JsonElement> checkInviteCode(@Field("invite_code") String inviteCode);

    /** Sends a new one-time code to the number by SMS. */
    @FormUrlEncoded
    @POST("auth/phone/otp")
    Call<JsonElement> sendOtpToPhoneNumber(@Field("phone_number") String phoneNumber, @Field("country_code") String countryCode);

    /** Checks the code sent to the number; answers the sign-up "token". */
    @FormUrlEncoded
    @POST("auth/phone/verify")
    Call<JsonElement> verifyPhoneNumber(@Field("phone_number") String phoneNumber, @Field("otp") String otp);

    /** Checks the code sent to the email address; answers the sign-up "token". */
    @FormUrlEncoded
    @POST("auth/email/verify")
    Call<JsonElement> verifyEmailOtp(@Field("otp") String otp, @Field("email") String email);

    /**
     * Trades a verified token for a session: the "user", the "community" and "is_new_user". Error
     * answers carry "error" (NOT_REGISTERED, INVITE_TRIAL_ENDED…) and "error_message".
     */
    @FormUrlEncoded
    @POST("auth/sign-up")
    Call<JsonElement> signUpWithToken(@Field("login_type") String loginType, @Field("country_code") String countryCode,
                                      @Field("token") String token, @Field("referral_code") String referralCode,
                                      @Field("push_token") String pushToken, @Field("device_manufacturer") String deviceManufacturer,
                                      @Field("device_model") String deviceModel, @Field("app_version") String appVersion,
                                      @Field("device_id") String deviceId, @Field("device_os") String deviceOs,
                                      @Field("app_id") String appId);
}
