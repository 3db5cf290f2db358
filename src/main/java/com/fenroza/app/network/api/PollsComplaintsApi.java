package com.fenroza.app.network.api;

import com.app.core.model.Poll;
import com.core.app.models.AwsUploadResponse;
import com.google.gson.JsonElement;

import app.meetups.model.ListResponseWrapper;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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
import retrofit2.http.Url;

/**
 * The community server's endpoints for polls and complaints; part of ServiceManager.ApiService.
 * The "FromCache" twins read OkHttp's cache only (a page it lacks comes back as 504).
 */
public interface PollsComplaintsApi {

    /** A page (from 1) of "polls", newest first, in the given topic categories (all when empty). */
    @GET("polls")
    Call<JsonElement> getPolls(@Query("categories") List<String> categories, @Query("page") int page);

    // ---- My complaints: pages of "data", "has_more" ----

    /** The user's tickets of the Thm complaints module, each the complaint itself. */
    @Headers("Cache-Control: only-if-cached, max-stale=2419200")
    @GET("complaints/thm")
    Observable<Response<JsonElement>> getThmComplaintDataFromCache(@Query("page") int page);

    @GET("complaints/thm")
    Observable<Response<JsonElement>> getThmComplaintDataFromNetwork(@Query("page") int page);

    /** The user's complaints of the community's own module, each under "post". */
    @Headers("Cache-Control: only-if-cached, max-stale=2419200")
    @GET("complaints/mine")
    Observable<Response<JsonElement>> getComplaintDataFromCache(@Query("page") int page);

    @GET("complaints/mine")
    Observable<Response<JsonElement>> getComplaintDataFromNetwork(@Query("page") int page);

    // ---- Polls ----

    /** One poll as "data" (a one-item list) with its creator, options, votes and comment count. */
    @GET("polls/{id}")
    Call<ListResponseWrapper<Poll>> getPollDetails(@Path("id") String pollId);

    /** A page of a poll's comments (page 1 the newest): "post_comments", "page", "has_next_page". */
    @GET("polls/{id}/comments")
    Call<JsonElement> getPollComments(@Path("id") String pollId, @Query("page") int page);

    /** Adds the user's comment (with its mentions as JSON) to a poll: answers the "comment". */
    @FormUrlEncoded
    @POST("polls/{id}/comments")
    Call<JsonElement> createPollComment(@Path("id") String pollId, @Field("text") String text, @Field("user_mentions") String mentions);

    /** A user's polls in a topic, page by page: "polls". */
    @GET("users/{user_id}/topics/{topic_id}/polls")
    Call<JsonElement> getPollsOfUsersInTopic(@Path("user_id") String userId, @Path("topic_id") String topicId, @Query("page") int page);

    /** The topics a user follows ("following") as "data": id, name. */
    @GET("users/{id}/topics")
    Call<JsonElement> getUserTopics(@Path("id") String userId, @Query("type") String type);

    /** A topic's record as "data": id, name. */
    @GET("topics/{id}")
    Call<JsonElement> getTopicDetailsFromTopicID(@Path("id") String topicId);

    /** Whether the user has answered polls of the post's writer: "participated". */
    @GET("posts/{id}/participation")
    Call<JsonElement> checkParticipationInPost(@Path("id") String postId);

    /** Recomputes the user's people network from their poll answers; answers the people, best match first. */
    @POST("network/compute")
    Call<JsonElement> startPeopleNetworkComputation();

    // ---- Complaint detail ----

    /** A Thm ticket as "complaint": status, category, type, text, files, times, its writer. */
    @GET("complaints/thm/{id}")
    Call<JsonElement> getSingleComplaint(@Path("id") String complaintId);

    /** A page of a Thm ticket's comments (page 1 the newest): "comments", "page", "has_next_page". */
    @GET("complaints/thm/{id}/comments")
    Call<JsonElement> getThmComplaintComments(@Path("id") String complaintId, @Query("page") int page);

    /** Adds the user's comment to a Thm ticket: answers the "comment". */
    @FormUrlEncoded
    @POST("complaints/thm/{id}/comments")
    Call<JsonElement> createThmComplaintComment(@Path("id") String complaintId, @Field("text") String text);

    /** Sets a Thm ticket's status from its label (Open, Closed, ...): {"success", "complaint_status": label}. */
    @FormUrlEncoded
    @POST("complaints/thm/{id}/status")
    Call<JsonElement> updateThmComplaintStatus(@Path("id") String complaintId, @Field("status") String status);

    /** Adds a note (a comment) to a complaint post: answers the "comment" and "num_comments". */
    @FormUrlEncoded
    @POST("posts/{id}/comments")
    Call<JsonElement> createComplaintNote(@Path("id") String postId, @Field("text") String text, @Field("image") String image,
                                          @Field("user_mentions") String mentions, @Field("post_as") String postAs,
                                          @Field("is_anonymous") boolean isAnonymous, @Field("source") String source);

    // ---- Raise a ticket ----

    /** The ticket types: "is_complaint_type", "complaint_types" (key, display_value). */
    @GET("complaints/types")
    Call<JsonElement> getComplaintType();

    /** A signed upload to the storage bucket for one file: "url" and the form "fields". */
    @GET("complaints/upload/presigned")
    Call<AwsUploadResponse> getPresignedUrlData(@Query("file_name") String fileName);

    /** Sends a file to the bucket URL with the signed fields from getPresignedUrlData. */
    @Multipart
    @POST
    Call<ResponseBody> uploadToS3Bucket(@Url String url, @Part("policy") RequestBody policy,
                                        @Part("AWSAccessKeyId") RequestBody accessKeyId, @Part("key") RequestBody key,
                                        @Part("signature") RequestBody signature, @Part MultipartBody.Part file);

    /** The Thm module's upload address for one file: "url" (to PUT the file to) and "file_url". */
    @GET("complaints/thm/upload-url")
    Call<JsonElement> thmGetUploadUrl(@Query("file_name") String fileName);

    /** Raises a ticket: its text, category ids and sub-category, type key, emergency flag, uploaded files (JSON) and uploaded photo's url. Answers the "complaint". */
    @FormUrlEncoded
    @POST("complaints")
    Call<JsonElement> createComplaint(@Field("text") String text, @Field("categories") List<String> categories,
                                      @Field("sub_category") String subCategory, @Field("complaint_type") String type,
                                      @Field("is_emergency") boolean emergency, @Field("files") String filesJson,
                                      @Field("image") String image);
}
