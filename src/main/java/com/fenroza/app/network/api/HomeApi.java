package com.fenroza.app.network.api;

import app.main.core.model.MeetupResponse;
import app.meetups.model.ListResponseWrapper;
import app.meetups.model.MeetupActivity;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for home: tab screen, tab pages, side drawer; part of ServiceManager.ApiService.
 * The "FromCache" twins read OkHttp's cache only (a page it lacks comes back as 504).
 */
public interface HomeApi {

    String CACHE_ONLY = "Cache-Control: only-if-cached, max-stale=2419200";

    // ---- what the main screen loads when it starts ----

    /** The activities a meetup can be about ("data": id, name). */
    @GET("activities")
    Call<ListResponseWrapper<MeetupActivity>> getActivitiesSerialise();

    /** The activities a post can be about ("data": id, name). */
    @GET("activities/post")
    Call<ListResponseWrapper<MeetupActivity>> getPostActivitiesSerialise();

    /** The activities the user picked for themselves ("data": id, name). */
    @GET("activities/mine")
    Call<JsonElement> getMyActivities();

    /** The pictures offered for new polls ("images": URLs). */
    @GET("polls/images")
    Call<JsonElement> getCreatePollsImage();

    /** How many credits each action earns or costs (sign_up, like, create_meetup…). */
    @GET("credits/config")
    Call<JsonElement> getCreditsConfigurations();

    /** The user's credits ("credits", "remaining_credits"). */
    @GET("credits")
    Call<JsonElement> getUserCredits();

    /** Marks the user's messages as delivered; answers how many are unread ("unread_count"). */
    @POST("messages/received")
    Call<JsonElement> setMessagesReceived();

    /** How many of the user's notifications are unseen ("count"). */
    @GET("notifications/unseen-count")
    Call<JsonElement> getUnseenNotificationNum();

    /** What is new since the user's last visit ("new_posts", "new_meetups"); that visit is then now. */
    @GET("content/new")
    Call<JsonElement> getNewContentDetails();

    /** The live meetup the user is in ("data", null when none). */
    @GET("meetups/live/current")
    Call<MeetupResponse> getUsersCurrentLiveMeetup();

    /** A meetup to join now for the given activities (comma-separated ids), near the given place. */
    @FormUrlEncoded
    @POST("meetups/match/now")
    Call<MeetupResponse> findMeetupMatch(@Field("source") String source, @Field("activity_ids") String activityIds,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude);

    /** The topics a post can be filed under ("topics"). */
    @GET("posts/topics")
    Call<JsonElement> getCreatePostTopics();

    /** The kinds of people the user wants to meet ("data"). */
    @GET("people-to-meet/mine")
    Call<JsonElement> getMyPeopleToMeetOptions();

    /** Members picked for the user by their own details ("users"). */
    @GET("users/filtered")
    Call<JsonElement> getUsersFilteredByUserInfo();

    @GET("users/filtered")
    Call<JsonElement> getUsersFilteredByUserInfo(@Query("source") String source);

    /** Every tag a post can carry ("tags"). */
    @GET("tags")
    Call<JsonElement> getAllTags();

    /** The tags offered to the user first ("tags"). */
    @GET("tags/top")
    Call<JsonElement> getUserTags(@Query("source") String source);

    /** The interests of this community ("interests"). */
    @GET("interests/community")
    Call<JsonElement> getCommunitySpecificInterests();

    /** The first session's app start: "force_update" when this version may no longer be used, "config". */
    @FormUrlEncoded
    @POST("app/init")
    Call<JsonElement> initApp(@Field("version_code") int versionCode);

    /** Members by when they were last active, latest first ("users"). */
    @Headers(CACHE_ONLY)
    @GET("users/recently-active")
    Observable<Response<JsonElement>> getRecentlyActiveFromCache(@Query("page") int page, @Query("source") String source);

    @GET("users/recently-active")
    Observable<Response<JsonElement>> getRecentlyActiveFromNetwork(@Query("page") int page, @Query("source") String source);

    // ---- the tab pages ----

    /** Upcoming meetups, newest first ("meetups", "has_more"). */
    @GET("meetups/feed")
    Call<JsonElement> getMeetupFeed(@Query("page") int page);

    /** The community's posts, LATEST or POPULAR first ("posts", "has_more"). */
    @GET("posts/feed")
    Call<JsonElement> getCommunityFeed(@Query("page") int page, @Query("sort") String sort);

    /** The people the user chats with, latest conversation first ("users"). */
    @GET("friends")
    Call<JsonElement> getFriends(@Query("page") int page);

    /** The live streams that are on ("videos"). */
    @GET("live/videos")
    Call<JsonElement> getLiveVideos();

    /** The user's own profile ("user") and posts ("posts"). */
    @GET("account/profile")
    Call<JsonElement> getMyProfile();

    /** The user's own citizen news submissions ("posts", "page", "items_per_page"). */
    @GET("citizen-news")
    Call<JsonElement> getCitizenNews(@Query("page") int page);

    // ---- the news tab ----

    /** The news categories in the user's order ("categories": id, name, unique_id). */
    @Headers(CACHE_ONLY)
    @GET("news/categories")
    Observable<Response<JsonElement>> getNewsFeedCategoriesFromCache();

    @GET("news/categories")
    Observable<Response<JsonElement>> getNewsFeedCategoriesFromNetwork();

    /** Saves the user's order of the news categories (comma-separated ids). */
    @FormUrlEncoded
    @POST("news/categories/order")
    Call<JsonElement> saveNewsCategoryOrder(@Field("category_ids") String categoryIds);

    /** The news of one category, newest first, with ads among them ("posts", "has_more"). */
    @GET("news")
    Call<JsonElement> getNewsFeed(@Query("category_id") String categoryId, @Query("page") int page);

    /** The banner under the news feed's first page ("title", "subtitle", "image", "link"). */
    @GET("news/footer-banner")
    Call<JsonElement> getFooterBannerConfig();

    /** The widgets over the news feed ("widgets": title, value, link). */
    @GET("news/widgets")
    Call<JsonElement> getWidgetConfig();

    /** Counts one showing of an ad. */
    @POST("ads/{id}/shown")
    Call<JsonElement> adShown(@Path("id") String adId);
}
