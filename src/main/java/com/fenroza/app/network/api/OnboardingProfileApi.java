package com.fenroza.app.network.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.meetups.model.InterestItem;
import app.meetups.model.ResponseWrapper;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The community server's endpoints for onboarding, profile basics; part of ServiceManager.ApiService.
 * The profile updates change the signed-in user's record and answer with "success" and the
 * updated "data".
 */
public interface OnboardingProfileApi {

    @FormUrlEncoded
    @POST("users/me/name")
    Call<JsonElement> updateUserName(@Field("first_name") String firstName, @Field("last_name") String lastName);

    /** gender: "male", "female" or "other". */
    @FormUrlEncoded
    @POST("users/me/gender")
    Call<JsonElement> updateGender(@Field("gender") String gender);

    /** month counts from 0, as the date picker gives it. */
    @FormUrlEncoded
    @POST("users/me/dob")
    Call<JsonElement> updateDOB(@Field("day") int day, @Field("month") int month, @Field("year") int year, @Field("show_age") boolean showAge);

    @FormUrlEncoded
    @POST("users/me/area")
    Call<JsonElement> updateArea(@Field("place_id") String placeId, @Field("area_name") String areaName);

    @FormUrlEncoded
    @POST("users/me/hometown")
    Call<JsonElement> updateHometown(@Field("place_id") String placeId, @Field("hometown_name") String name);

    @FormUrlEncoded
    @POST("users/me/headquarters")
    Call<JsonElement> updateHeadquarter(@Field("place_id") String placeId, @Field("headquarters_place") String place);

    /** Companies whose name contains query: "data" holds objects with "id" and "name". */
    @GET("companies/search")
    Call<JsonElement> searchCompanies(@Query("q") String query);

    /** The job functions to pick from: "data" holds names. */
    @GET("designations")
    Call<JsonElement> getDesignationList();

    /** The places members work in: "data" holds names. */
    @GET("workplace/locations")
    Call<JsonElement> getWorkplaceLocation();

    /** An empty organizationId with a company name adds the company to the server's list. */
    @FormUrlEncoded
    @POST("users/me/workplace")
    Call<JsonElement> updateWorkplace(@Field("organization_id") String organizationId, @Field("company_name") String companyName,
                                      @Field("company_logo") String companyLogo, @Field("work_designation") String designation,
                                      @Field("work_location") String location, @Field("is_working") boolean isWorking);

    /** image: the picture as base64 JPEG. "data" carries the new "profile_picture". */
    @FormUrlEncoded
    @POST("users/me/profile_picture")
    Call<JsonElement> uploadProfilePic(@Field("image") String image);

    /** interests: the ids of the people-to-meet options picked. */
    @FormUrlEncoded
    @POST("users/me/profile")
    Call<JsonElement> updateProfileDetails(@Field("first_name") String firstName, @Field("last_name") String lastName,
                                           @Field("gender") String gender, @Field("people_to_meet") ArrayList<String> interests);

    /** The city nearest to the position becomes the user's; "data" carries its "city". */
    @FormUrlEncoded
    @POST("users/me/city")
    Call<JsonElement> updateCityFromLocation(@Field("latitude") String latitude, @Field("longitude") String longitude);

    /** All people-to-meet options ("data": id, name, image, is_following for the signed-in user). */
    @GET("people_to_meet/options")
    Call<JsonElement> getPeopleToMeetOptions();

    /** All options with the signed-in user's picks marked is_following and ranked. */
    @GET("users/me/people_to_meet")
    Call<ResponseWrapper<List<InterestItem>>> getMyPeopleToMeetOptionsSerialized();

    /** ranks: a JSON array of {"rank", "id"}; the options sent become the user's picks. */
    @FormUrlEncoded
    @POST("users/me/people_to_meet/rank")
    Call<JsonElement> setRankPeopleToMeet(@Field("ranks") String ranks, @Field("set_logged_in") String setLoggedIn);

    /** The activities of the user's picked options, in rank order ("data": id, name). */
    @GET("users/me/activities")
    Call<JsonElement> getMyActivities();
}
