package com.fenroza.app.network.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for onboarding: education, community, location, welcome; part of ServiceManager.ApiService.
 * Answers are {"success": true, "data": ...}.
 */
public interface OnboardingCommunityApi {

    /** A user's record (data), e.g. its apartment_tower and apartment_flat_number. */
    @GET("users/{id}")
    Call<JsonElement> getUserDetails(@Path("id") String userId);

    // ---- apartment and community branch ----

    /** The towers of the apartment community (data: names). */
    @GET("apartment/towers")
    Call<JsonElement> getApartmentTowers();

    @FormUrlEncoded
    @POST("apartment/details")
    Call<JsonElement> setApartmentDetails(@Field("tower") String tower, @Field("flat_number") String flatNumber, @Field("hide_flat_details") Boolean hideFlatDetails);

    /** The community's branches or centres (data: names). */
    @GET("community/branches")
    Call<JsonElement> getBranch();

    @FormUrlEncoded
    @POST("community/branch")
    Call<JsonElement> updateBranch(@Field("branch") String branch);

    // ---- community details ----

    /** The kinds of community a user can name (data: objects with "name"). */
    @GET("community/types")
    Call<JsonElement> getCommunityTypes();

    @FormUrlEncoded
    @POST("community/details")
    Call<JsonElement> updateCommunityDetails(@Field("community_name") String name, @Field("community_type") String type);

    // ---- college ----

    /** Colleges whose name has q (data: objects with id, name, city, image). */
    @GET("colleges")
    Call<JsonElement> searchColleges(@Query("q") String query);

    /** One page (from 1) of the colleges whose name has q. */
    @GET("colleges/search")
    Call<JsonElement> searchCollege(@Query("q") String query, @Query("page") int page);

    @FormUrlEncoded
    @POST("colleges/suggest")
    Call<JsonElement> suggestCollege(@Field("name") String name, @Field("city") String city);

    /** Sets the user's college: a listed one (id) or a new name, with the graduation year. */
    @FormUrlEncoded
    @POST("user/college")
    Call<JsonElement> updateCollege(@Field("college_id") String collegeId, @Field("college_name") String collegeName, @Field("logo") String logo, @Field("year_of_graduation") String year);

    /** Fields of study by stream (data: objects with category_name and branches). */
    @GET("college/branches")
    Call<JsonElement> getCollegeBranchList();

    /** The college's campuses (data: names). */
    @GET("college/locations")
    Call<JsonElement> getCollegeLocation();

    @FormUrlEncoded
    @POST("user/college/branch")
    Call<JsonElement> updateBranch(@Field("year_of_admission") String yearOfAdmission, @Field("branch") String branch, @Field("college_location") String collegeLocation);

    /** The user's relation to the college: STUDENT, ALUMNI or ADMIN. */
    @FormUrlEncoded
    @POST("user/education")
    Call<JsonElement> updateEducation(@Field("type") String type);

    // ---- school ----

    /** Schools whose name has q (data: objects with id, name, district, block). */
    @GET("schools")
    Call<JsonElement> searchSchool(@Query("q") String query);

    /** The schools by district and block (data: districts with blocks with schools). */
    @GET("schools/districts")
    Call<JsonElement> getSchoolDistricts();

    /** One of the user's schools (data: id, school_id, name, year). */
    @GET("user/schools/{id}")
    Call<JsonElement> getSchool(@Path("id") String schoolObjectId);

    @FormUrlEncoded
    @POST("user/schools")
    Call<JsonElement> addSchool(@Field("school_id") String schoolId, @Field("name") String name, @Field("year") String year);

    @FormUrlEncoded
    @PUT("user/schools/{id}")
    Call<JsonElement> updateSchoolGoing(@Path("id") String schoolObjectId, @Field("school_id") String schoolId, @Field("name") String name, @Field("year") String year);

    // ---- contacts, onboarding polls, network ----

    /** The device's contacts ({"contacts": [{"name", "phone"}]}), kept for finding friends. */
    @POST("contacts/sync")
    Call<JsonElement> syncContacts(@Body JsonObject contacts);

    /** The polls a new user answers (data: objects with "poll"). */
    @GET("onboarding/polls")
    Call<JsonElement> getOnboardingPolls();

    /** Votes for one option of a poll; the answer is the poll with its counts. */
    @FormUrlEncoded
    @POST("polls/{id}/vote")
    Call<JsonElement> votePoll(@Path("id") String pollId, @Field("option_id") String optionId);

    /** Builds the new user's first network from their answers (data: the people). */
    @POST("network/initial")
    Call<JsonElement> getInitialPeopleNetwork();
}
