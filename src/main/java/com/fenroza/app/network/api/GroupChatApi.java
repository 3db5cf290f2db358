package com.fenroza.app.network.api;

import app.meetups.model.MeetupsResponse;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for group chat, groups, shake-to-meet, check-in, live programmes; part of ServiceManager.ApiService.
 * The mention search, image upload, post likes, post creation, the people going to a meetup, the
 * designation list and the city/area search these screens also call are the post, feed, meetup
 * and onboarding features' endpoints.
 */
public interface GroupChatApi {

    // ---- group chat room ----

    /** The room's meetup or group as the HTTP cache holds it: {"success", "meetups": [meetup]}. */
    @Headers("Cache-Control: only-if-cached, max-stale=2419200")
    @GET("rooms/{id}")
    Observable<Response<JsonElement>> getSingleMeetupFromCache(@Path("id") String meetupId);

    /** The room's meetup or group with the user's standing in it: {"success", "meetups": [meetup]}. */
    @GET("rooms/{id}")
    Observable<Response<JsonElement>> getSingleMeetupFromNetwork(@Path("id") String meetupId);

    /** Joins the user to the room (request status APPROVED) and announces it in the room. */
    @POST("rooms/{id}/join")
    Call<JsonElement> joinGroupChat(@Path("id") String meetupId);

    /** Uploads a photo or GIF for the room's chat: {"success", "image": {"image": url}}. */
    @Multipart
    @POST("rooms/media")
    Call<JsonElement> addMediaToMeetup(@Part("meetup_id") RequestBody meetupId, @Part("caption") RequestBody caption,
                                       @Part("type") RequestBody type, @Part MultipartBody.Part file);

    /** A page of the room's members, its admins marked ("is_group_admin"): {"success", "page", "items_per_page", "total_users", "users"}. */
    @GET("rooms/{id}/members")
    Call<JsonElement> getGroupMembers(@Path("id") String meetupId, @Query("page") int page);

    /** Mutes (true) or unmutes the room's notifications for the user: {"success", "is_muted"}. */
    @FormUrlEncoded
    @POST("rooms/{id}/mute")
    Call<JsonElement> muteGroup(@Path("id") String meetupId, @Field("mute") boolean mute);

    /** Leaves the room: {"success"}. */
    @POST("rooms/{id}/leave")
    Call<JsonElement> leaveGroup(@Path("id") String meetupId);

    /** The room's admin lets everyone write ("ALL") or only admins ("ADMIN_ONLY"): {"success", "chat_access"}. */
    @FormUrlEncoded
    @POST("rooms/{id}/chat-access")
    Call<JsonElement> setChatAccess(@Path("id") String meetupId, @Field("chat_access") String chatAccess);

    /** The room's admin (or a moderator) removes a member: {"success"}. */
    @POST("rooms/{id}/members/{userId}/remove")
    Call<JsonElement> removeGroupMember(@Path("id") String meetupId, @Path("userId") String userId);

    // ---- groups ----

    /** Makes a group; the maker is its admin and first member: {"success", "meetup_id"}. */
    @FormUrlEncoded
    @POST("groups")
    Call<JsonElement> createGroup(@Field("title") String title, @Field("text") String description, @Field("image") String imageUrl,
                                  @Field("meetup_type") String meetupType, @Field("visibility") String visibility,
                                  @Field("targeting") String targetingJson);

    /** Changes a group's title, description and image (its admins only): {"success", "meetup_id"}. */
    @FormUrlEncoded
    @POST("groups/{id}")
    Call<JsonElement> updateGroup(@Path("id") String meetupId, @Field("title") String title, @Field("text") String description,
                                  @Field("image") String imageUrl);

    /** A page of suggested groups and fill-your-profile cards: {"success", "page", "items_per_page", "results"}. */
    @GET("groups/suggestions")
    Call<JsonElement> getChatSuggestions(@Query("page") int page);

    /** The profile types a group can target: {"success", "data": [{"name"}]}. */
    @GET("groups/profile-types")
    Call<JsonElement> getProfileTypeList();

    // ---- shake to meet ----

    /** Finds a meetup happening now near the user: {"success", "message", "data": meetup or null}. */
    @FormUrlEncoded
    @POST("meetups/match")
    Call<MeetupsResponse> matchMeetup(@Field("source") String source, @Field("lat") String latitude, @Field("long") String longitude);

    // ---- places and check-in ----

    /** The place with its check-in count and the user's check-in: {"success", "place"}. */
    @GET("places/{id}")
    Call<JsonElement> getPlaceDetails(@Path("id") String placeId);

    /** A page of the place's conversation: {"success", "page", "items_per_page", "conversations"}. */
    @GET("places/{id}/conversations")
    Call<JsonElement> getPlaceConversations(@Path("id") String placeId, @Query("page") int page);

    /** Writes into the place's conversation: {"success", "conversation"}. */
    @FormUrlEncoded
    @POST("places/{id}/conversations")
    Call<JsonElement> addPlaceConversation(@Path("id") String placeId, @Field("text") String text);

    /** Checks the user in at the place: {"success", "place"}. */
    @POST("places/{id}/checkin")
    Call<JsonElement> checkIn(@Path("id") String placeId);

    /** Checks the user out of the place: {"success"}. */
    @POST("places/{id}/checkout")
    Call<JsonElement> checkOut(@Path("id") String placeId);

    /** A page of the people checked in at the place: {"success", "place", "users", "total_users"}. */
    @GET("places/{id}/people")
    Call<JsonElement> getCheckedInPeople(@Path("id") String placeId, @Query("page") int page);

    // ---- live programmes ----

    /** One programme: {"success", "program"}. */
    @GET("programs/{id}")
    Call<JsonElement> getSingleProgram(@Path("id") String programId);

    /** Other programmes to watch next: {"success", "programs"}. */
    @GET("programs/{id}/recommendations")
    Call<JsonElement> getProgramRecommendation(@Path("id") String programId);

    /** A page of the programme's comments, oldest first: {"success", "page", "items_per_page", "total_count", "comments"}. */
    @GET("programs/{id}/comments")
    Call<JsonElement> getProgramComments(@Path("id") String programId, @Query("page") int page);

    /** Comments on the programme (parentId: the comment replied to, or ""): {"success", "comment"}. */
    @FormUrlEncoded
    @POST("programs/{id}/comments")
    Call<JsonElement> createProgramComment(@Path("id") String programId, @Field("text") String text, @Field("image_url") String imageUrl,
                                           @Field("user_mentions") String mentions, @Field("community_name") String communityName,
                                           @Field("fb_post_access") boolean fbPostAccess, @Field("parent_id") String parentId);

    /** Changes a comment's text: {"success", "comment"}. */
    @FormUrlEncoded
    @POST("program-comments/{id}")
    Call<JsonElement> editProgramComment(@Path("id") String commentId, @Field("text") String text, @Field("image_url") String imageUrl,
                                         @Field("user_mentions") String mentions, @Field("community_name") String communityName,
                                         @Field("fb_post_access") boolean fbPostAccess);

    /** Likes (true) or unlikes a programme comment: {"success", "comment"}. */
    @FormUrlEncoded
    @POST("program-comments/{id}/like")
    Call<JsonElement> likeProgramComment(@Path("id") String commentId, @Field("like") boolean like);

    /** Deletes a comment (its writer) or removes it (a moderator): {"success"}. */
    @FormUrlEncoded
    @POST("program-comments/{id}/delete")
    Call<JsonElement> deleteProgramComment(@Path("id") String commentId, @Field("action") String action);

    /** Reports a programme comment to the moderators: {"success"}. */
    @POST("program-comments/{id}/report")
    Call<JsonElement> reportProgramComment(@Path("id") String commentId);
}
