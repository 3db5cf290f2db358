package com.fenroza.app.network.api;

import com.fenroza.app.datamodel.User;
import com.google.gson.JsonElement;

import app.meetups.model.ListResponseWrapper;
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
 * The community server's endpoints for one-to-one chat, people, user profile, followers, report; part of ServiceManager.ApiService.
 * A person as the signed-in user sees them carries "chat_status" (BLANK, REQUESTED, RECEIVED,
 * APPROVED), "is_following", "blocked_by" and the follower counts; list answers carry "success",
 * "page" and the people under "users".
 */
public interface PeopleApi {

    // ---- a person ----

    /** A user's record, as "data" and as the only item of "users". */
    @GET("users/{id}")
    Call<JsonElement> getUserDetails(@Path("id") String userId);

    /** The profile of a user as the signed-in user sees it ("users": [user]). */
    @GET("users/{id}/profile")
    Call<ListResponseWrapper<User>> getUserDetailsSerialised(@Path("id") String userId);

    /** The profile of the user whose full name is name. */
    @GET("users/profile")
    Call<ListResponseWrapper<User>> getUserDetailsSerialisedByName(@Query("name") String name);

    /** A page of the user's own posts, newest first ("activities": [{"post": …}]). */
    @GET("users/{id}/activity")
    Call<JsonElement> getPrimaryActivity(@Path("id") String userId, @Query("page") int page);

    /** The user's answers to the profile prompts ("data": [{"question", "answer"}]). */
    @GET("users/{id}/prompts")
    Call<JsonElement> getProfilePrompts(@Path("id") String userId);

    /** Sets the signed-in user's passion line. */
    @FormUrlEncoded
    @POST("users/me/passion")
    Call<JsonElement> updatePassion(@Field("passion") String passion);

    /** All people-to-meet options ("data": id, name, image, is_following for the signed-in user). */
    @GET("people_to_meet/options")
    Call<JsonElement> getPeopleToMeetOptions();

    /** Sends a verification mail to the user's work address. */
    @FormUrlEncoded
    @POST("users/me/official_email")
    Call<JsonElement> updateOfficialEmail(@Field("email") String email);

    // ---- following ----

    @POST("users/{id}/follow")
    Call<JsonElement> followUser(@Path("id") String userId);

    @POST("users/{id}/unfollow")
    Call<JsonElement> unfollowUser(@Path("id") String userId);

    /** A page of the user's followers ("users"). */
    @GET("users/{user_id}/followers")
    Call<JsonElement> getFollowersOfUser(@Path("user_id") String userId, @Query("page") int page);

    /** A page of the people the user follows ("users"). */
    @GET("users/{user_id}/following")
    Call<JsonElement> getFollowingUsers(@Path("user_id") String userId, @Query("page") int page);

    // ---- chat requests, blocking, reporting ----

    /** Asks the user to connect; the signed-in user also starts following them. */
    @FormUrlEncoded
    @POST("users/{id}/chat_request")
    Call<JsonElement> sendChatRequest(@Path("id") String userId, @Field("message") String message);

    @POST("users/{id}/chat_request/cancel")
    Call<JsonElement> cancelChatRequest(@Path("id") String userId);

    /** Accepts the request the user sent. */
    @POST("users/{id}/chat_request/approve")
    Call<JsonElement> approveChatRequst(@Path("id") String userId);

    /** Turns down the request the user sent. */
    @POST("users/{id}/chat_request/decline")
    Call<JsonElement> declineChatRequest(@Path("id") String userId);

    /** A page of the requests sent to the signed-in user ("users", each with "request_message"). */
    @GET("chat/requests")
    Call<JsonElement> getChatRequests(@Query("page") int page);

    /** Ends the connection with the user. */
    @POST("users/{id}/unfriend")
    Call<JsonElement> unfriendUser(@Path("id") String userId);

    /** Blocks the chat with the user ("blocked_by" is then the signed-in user). */
    @POST("users/{id}/block")
    Call<JsonElement> blockUser(@Path("id") String userId);

    @POST("users/{id}/unblock")
    Call<JsonElement> unblockUser(@Path("id") String userId);

    @FormUrlEncoded
    @POST("users/{id}/report")
    Call<JsonElement> reportUser(@Path("id") String userId, @Field("reason") String reason);

    /** Admins: makes the user an admin of the community, or no longer one. */
    @FormUrlEncoded
    @POST("users/{id}/admin")
    Call<JsonElement> makeAdmin(@Path("id") String userId, @Field("is_admin") boolean isAdmin);

    /** Admins: tags the user as a celebrity, or removes the tag. */
    @FormUrlEncoded
    @POST("users/{id}/celebrity")
    Call<JsonElement> markCelebrity(@Path("id") String userId, @Field("is_celebrity") boolean isCelebrity);

    // ---- one-to-one chat ----

    /** Whether the signed-in user may chat with the user ("can_chat", "blocked_by", "chat_status"). */
    @GET("chat/verify/{user_id}")
    Call<JsonElement> verifyChat(@Path("user_id") String userId);

    /** Marks the room's messages to the signed-in user as seen ("unread_count" is what is left). */
    @POST("chat/rooms/{room_id}/read")
    Call<JsonElement> resetUnreadMessageCount(@Path("room_id") String roomId);

    /** Deletes the room's messages. */
    @POST("chat/rooms/{room_id}/delete")
    Call<JsonElement> deleteChat(@Path("room_id") String roomId);

    /** Title, source and image of the page at url: "url", "preview_title", "preview_source", "preview_image_url". */
    @GET("link-preview")
    Call<JsonElement> fetchPreview(@Query("url") String url);

    /** Stores a chat photo or GIF ("image": its address). */
    @Multipart
    @POST("chat/images")
    Call<JsonElement> addImageInChat(@Part("path") RequestBody path, @Part("extension") RequestBody extension, @Part MultipartBody.Part file);

    // ---- discover people ----

    /** People who share the interest (meetupId; "-1" for any) under the chosen filters, with "total_users". */
    @GET("people/discover")
    Call<ListResponseWrapper<User>> getPeopleDiscovery(@Query("page") int page, @Query("interest_id") String meetupId,
            @Query("location_scope") String locationScope, @Query("people_scope") String peopleScope,
            @Query("tower") boolean tower, @Query("college") boolean college, @Query("college_branch") boolean collegeBranch,
            @Query("college_grad_year") boolean collegeGradYear, @Query("workplace") boolean workplace,
            @Query("user_tag") boolean userTag, @Query("hometown") boolean hometown, @Query("age") boolean age,
            @Query("designation") boolean designation, @Query("skill") boolean skill);

    /** Members by when they were last active, latest first. */
    @GET("users/recently-active")
    Call<ListResponseWrapper<User>> getRecentlyActive(@Query("page") int page, @Query("source") String source);

    /** Members by when they joined, newest first. */
    @GET("users/recently-joined")
    Call<ListResponseWrapper<User>> getPeopleRecentlyJoined(@Query("page") int page);

    /** Members matching the text (primary) and, when given, the kind of match (secondary: NAME, WORKPLACE…). */
    @GET("users/search")
    Call<ListResponseWrapper<User>> searchUser(@Query("page") int page, @Query("source") String sourceType,
            @Query("source_id") String sourceId, @Query("q") String primary, @Query("type") String secondary);

    /** What a search for q could mean: names, workplaces, colleges and home towns ("data": [{"text", "type", "image"}]). */
    @GET("users/search/suggestions")
    Call<JsonElement> getPeopleSearchSuggestions(@Query("q") String query);

    /** Members anywhere in the country who share the interest. */
    @GET("people/across-country")
    Call<ListResponseWrapper<User>> getPeopleAcrossCountrySerialised(@Query("interest_id") String interestId);

    /** Members with one detail in common (filter type and the value's id). */
    @GET("users/by-info")
    Call<ListResponseWrapper<User>> getUsersFilteredByUserInfo(@Query("page") int page, @Query("filter_type") String filterType,
            @Query("filter_id") String filterId);

    /** A page of the people going to the meetup. */
    @GET("meetups/{id}/going")
    Call<ListResponseWrapper<User>> getUsersGoingToMeetupSerialised(@Path("id") String meetupId, @Query("page") int page);
}
