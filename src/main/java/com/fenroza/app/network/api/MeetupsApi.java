package com.fenroza.app.network.api;

import com.fenroza.app.datamodel.User;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.meetups.model.JoinMeetupResponse;
import app.meetups.model.ListResponseWrapper;
import app.meetups.model.MeetupsItem;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for meetups and events; part of ServiceManager.ApiService.
 * A meetup answer carries "success" and a "meetups" list of one; list answers carry "page",
 * "items_per_page" and the items ("users", "meetup_comments", "mentions").
 */
public interface MeetupsApi {

    /** One meetup as the signed-in user sees it (is_going, meetup_request_status), read as a model. */
    @GET("meetups/{id}")
    Call<ListResponseWrapper<MeetupsItem>> getSingleMeetupSerialized(@Path("id") String meetupId);

    /** The same meetup as plain JSON ("meetups": [meetup]). */
    @GET("meetups/{id}")
    Call<JsonElement> getSingleMeetup(@Path("id") String meetupId);

    /**
     * Creates a meetup (activityId, maximum participants, privacy, duration in minutes) or, with
     * isAdminEvent, an event (title, category, start and end, online link). reviewTags hold the
     * picked business place as "placeId:BUSINESS:name".
     */
    @FormUrlEncoded
    @POST("meetups")
    Call<JsonElement> createMeetup(@Field("title") String title, @Field("text") String text,
                                   @Field("activity_id") String activityId, @Field("type") String type,
                                   @Field("category") String category, @Field("lat") String lat,
                                   @Field("long") String lng, @Field("review_tags") ArrayList<String> reviewTags,
                                   @Field("start_time") String startTime, @Field("end_time") String endTime,
                                   @Field("privacy") String privacy, @Field("max_participants") int maxParticipants,
                                   @Field("location") String location, @Field("duration") int duration,
                                   @Field("is_admin_created") boolean isAdminEvent, @Field("external_link") String link);

    /** Changes a meetup or event its creator (or an admin) made; the fields as createMeetup's. */
    @FormUrlEncoded
    @POST("meetups/{id}/edit")
    Call<JsonElement> editMeetup(@Path("id") String meetupId, @Field("title") String title,
                                 @Field("text") String text, @Field("activity_id") String activityId,
                                 @Field("type") String type, @Field("category") String category,
                                 @Field("lat") String lat, @Field("long") String lng,
                                 @Field("review_tags") ArrayList<String> reviewTags,
                                 @Field("start_time") String startTime, @Field("end_time") String endTime,
                                 @Field("duration") int duration, @Field("privacy") String privacy,
                                 @Field("max_participants") int maxParticipants, @Field("location") String location,
                                 @Field("interests") List<String> interests,
                                 @Field("is_admin_created") boolean isAdminEvent, @Field("external_link") String link);

    @POST("meetups/{id}/delete")
    Call<JsonElement> deleteMeetupPost(@Path("id") String meetupId);

    /** Joins the meetup (an RSVP for an event); the answer holds the meetup as it now stands. */
    @POST("meetups/{id}/join")
    Call<JoinMeetupResponse> joinMeetup(@Path("id") String meetupId);

    /** Leaves currentMeetupId and joins meetupId in one step. */
    @FormUrlEncoded
    @POST("meetups/{id}/swap")
    Call<JoinMeetupResponse> swapMeetup(@Field("current_meetup_id") String currentMeetupId, @Path("id") String meetupId);

    @POST("meetups/{id}/leave")
    Call<JsonElement> leaveMeetup(@Path("id") String meetupId);

    /** Asks the host for a place in a meetup that is full; the host answers from the requests list. */
    @POST("meetups/{id}/request")
    Call<JsonElement> requestToJoinMeetup(@Path("id") String meetupId);

    /** A page of the meetup's conversation, 20 a page, page 1 the latest ("has_next_page" for older). */
    @GET("meetups/{id}/comments")
    Call<JsonElement> getMeetupComments(@Path("id") String meetupId, @Query("page") int page);

    /** Adds a member's comment to the meetup's conversation. */
    @FormUrlEncoded
    @POST("meetups/{id}/comments")
    Call<JsonElement> createMeetupComment(@Path("id") String meetupId, @Field("message") String message,
                                          @Field("mentions") String mentions);

    /** People who can be mentioned in a text about referenceId (a meetup's members for "MEETUP"). */
    @GET("mentions")
    Call<JsonElement> getMentions(@Query("reference_id") String referenceId, @Query("start_index") int startIndex,
                                  @Query("type") String type, @Query("query") CharSequence query);

    @GET("meetups/{id}/moderators")
    Call<JsonElement> getMeetupModerators(@Path("id") String meetupId, @Query("page") int page);

    /** A page of the people going, 20 a page. */
    @GET("meetups/{id}/going")
    Call<ListResponseWrapper<User>> getUsersGoingToMeetupSerialised(@Path("id") String meetupId, @Query("page") int page);

    /** The host's list of join requests, each user with its "meetup_request_status". */
    @GET("meetups/{id}/requests")
    Call<JsonElement> getUsersRequestedMeetup(@Path("id") String meetupId, @Query("page") int page);

    /** The host takes requests again (the meetup shows in lists again). */
    @POST("meetups/{id}/requests/start")
    Call<JsonElement> startMeetupRequests(@Path("id") String meetupId);

    /** The host stops taking requests (the meetup is hidden). */
    @POST("meetups/{id}/requests/stop")
    Call<JsonElement> stopMeetupRequests(@Path("id") String meetupId);

    @POST("meetups/{id}/requests/{userId}/approve")
    Call<JsonElement> approveMeetupRequest(@Path("id") String meetupId, @Path("userId") String userId);

    @POST("meetups/{id}/requests/{userId}/reject")
    Call<JsonElement> rejectMeetupRequest(@Path("id") String meetupId, @Path("userId") String userId);

    /** Shows a meetup (type "MEETUP") or other content on the community's web page (admins). */
    @FormUrlEncoded
    @POST("web/push")
    Call<JsonElement> pushToWeb(@Field("id") String id, @Field("type") String type);

    /** Takes content off the community's web page again (admins). */
    @FormUrlEncoded
    @POST("web/remove")
    Call<JsonElement> removeFromWeb(@Field("id") String id, @Field("type") String type);

    /** How much the signed-in user has in common with userId: "percentage_match" (0..1) and a "topic". */
    @GET("users/{id}/match")
    Call<JsonElement> getOverAllMatch(@Path("id") String userId);
}
