package com.fenroza.app.network.api;

import app.client.core.input.mention.Mention;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The community server's endpoints for creating posts, comments, uploads; part of ServiceManager.ApiService.
 */
public interface CreatePostApi {

    /** One post as {"posts": [post]}, with the fields the feed cards read. */
    @GET("posts/{id}")
    Call<JsonElement> getSinglePost(@Path("id") String postId);

    /** Title, source and image of the page at url: "url", "preview_title", "preview_source", "preview_image_url". */
    @GET("link-preview")
    Call<JsonElement> fetchPreview(@Query("url") String url);

    /**
     * Members whose name starts with query, as "data": [{id, name, profile_picture}]. page is 1 for
     * a new query, else the number of members already listed; referenceId and type name the
     * post, meetup or screen the mention is written on.
     */
    @GET("mentions")
    Call<JsonElement> getMentions(@Query("reference_id") String referenceId, @Query("page") int page,
                                  @Query("type") String type, @Query("q") CharSequence query);

    /**
     * Stores a video or document (the file part "file"; type names what it is for, e.g. "POST")
     * and answers its "file_url".
     */
    @Multipart
    @POST("uploads/file")
    Call<JsonElement> uploadFile(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * Submits a citizen news report for review (a post of type "CITIZEN_NEWS", status
     * "SUBMITTED"); media holds the uploaded images and videos (their JSON). Answers it as "post".
     */
    @FormUrlEncoded
    @POST("citizen-news")
    Call<JsonElement> createCitizenNews(@Field("headline") String headline, @Field("text") String description,
                                        @Field("media") List<Object> media, @Field("place_of_occurrence") String place,
                                        @Field("time_of_occurrence") String time, @Field("is_anonymous") boolean anonymous,
                                        @Field("client_time") long clientTime);

    /** Resubmits the citizen news report postId with these fields (status "RESUBMITTED"). */
    @FormUrlEncoded
    @POST("citizen-news/{id}/edit")
    Call<JsonElement> editCitizenNews(@Path("id") String postId, @Field("headline") String headline,
                                      @Field("text") String description, @Field("media") List<Object> media,
                                      @Field("place_of_occurrence") String place, @Field("time_of_occurrence") String time,
                                      @Field("is_anonymous") boolean anonymous, @Field("client_time") long clientTime);

    /**
     * Creates a post and answers it as "post". media holds the uploaded attachments (their
     * JSON), extra any further fields, peopleToMeet the topic and tag ids.
     */
    @FormUrlEncoded
    @POST("posts")
    Call<JsonElement> createPostReco(@Field("title") String title, @Field("text") String text,
                                     @Field("user_mentions") String mentionsJson, @Field("topic_id") String topicId,
                                     @Field("preview_link") String previewLink, @Field("preview_image") String previewImage,
                                     @Field("preview_title") String previewTitle, @Field("preview_source") String previewSource,
                                     @Field("preview_source_id") String previewSourceId, @Field("media") List<Object> media,
                                     @Field("image") String image, @Field("video") String video,
                                     @Field("latitude") String latitude, @Field("longitude") String longitude,
                                     @Field("place_visibility") List<String> placeVisibility,
                                     @Field("area_visibility") List<String> areaVisibility,
                                     @FieldMap Map<String, String> extra, @Field("people_to_meet") List<String> peopleToMeet,
                                     @Field("city") String city, @Field("is_anonymous") boolean anonymous,
                                     @Field("entry_point") String entryPoint, @Field("post_as") String postAs,
                                     @Field("is_announcement") String isAnnouncement, @Field("price") String price,
                                     @Field("post_to_feed") boolean postToFeed, @Field("business_place_id") String businessPlaceId,
                                     @Field("comments_disabled") boolean commentsDisabled);

    /** Changes the post postId as createPostReco would write it; answers it as "post". */
    @FormUrlEncoded
    @POST("posts/{id}/edit")
    Call<JsonElement> editPostReco(@Path("id") String postId, @Field("title") String title, @Field("text") String text,
                                   @Field("user_mentions") String mentionsJson, @Field("topic_id") String topicId,
                                   @Field("preview_link") String previewLink, @Field("preview_image") String previewImage,
                                   @Field("preview_title") String previewTitle, @Field("preview_source") String previewSource,
                                   @Field("preview_source_id") String previewSourceId, @Field("media") List<Object> media,
                                   @Field("image") String image, @Field("video") String video,
                                   @Field("latitude") String latitude, @Field("longitude") String longitude,
                                   @Field("place_visibility") List<String> placeVisibility,
                                   @FieldMap Map<String, String> extra, @Field("people_to_meet") List<String> peopleToMeet,
                                   @Field("city") String city, @Field("post_to_feed") boolean postToFeed,
                                   @Field("business_place_id") String businessPlaceId,
                                   @Field("comments_disabled") boolean commentsDisabled);

    /** Asks the community for a recommendation (type "QUESTION"); answers the post as "post". */
    @FormUrlEncoded
    @POST("posts")
    Call<JsonElement> createAskReco(@Field("title") String title, @Field("text") String text, @Field("type") String type,
                                    @Field("user_mentions") List<Mention> mentions, @Field("image") String image,
                                    @Field("latitude") String latitude, @Field("longitude") String longitude,
                                    @Field("tags") List<String> placeTags, @Field("place_id") String placeId,
                                    @Field("tagline") String tagline, @Field("people_to_meet") List<String> topicIds);

    /** Changes the question postId; answers it as "post". */
    @FormUrlEncoded
    @POST("posts/{id}/edit")
    Call<JsonElement> editAskReco(@Path("id") String postId, @Field("title") String title, @Field("text") String text,
                                  @Field("type") String type, @Field("user_mentions") List<Mention> mentions,
                                  @Field("image") String image, @Field("latitude") String latitude,
                                  @Field("longitude") String longitude, @Field("tags") List<String> placeTags,
                                  @Field("place_id") String placeId, @Field("tagline") String tagline,
                                  @Field("people_to_meet") List<String> topicIds);

    /**
     * The topics a post can be filed under, as "data": [{id, name, unique_id, image,
     * sub_categories}]; type "COMPLAINTS" or "TICKETS" lists the complaint categories.
     */
    @GET("post-topics")
    Call<JsonElement> getPostTopics(@Query("type") String type);

    /** Buildings ("TYPE_BUILDING") or areas and cities ("TYPE_AREA_CITY") whose name holds query, as "data": [{id, name}]. */
    @GET("places/search")
    Call<JsonElement> cityAreaSearch(@Query("type") String type, @Query("q") String query);

    /** Asks the community a question with two to four options; answers the poll as "poll". */
    @FormUrlEncoded
    @POST("polls")
    Call<JsonElement> createPoll(@Field("question") String question, @Field("options") List<String> options);

    /** Adds a comment to the post postId; answers it as "comment". */
    @FormUrlEncoded
    @POST("posts/{id}/comments")
    Call<JsonElement> createPostComment(@Path("id") String postId, @Field("comment_text") String text,
                                        @Field("image") String image, @Field("user_mentions") String mentionsJson,
                                        @Field("post_as") String postAs, @Field("is_anonymous") boolean anonymous,
                                        @Field("source") String source);

    /** Changes the text of the comment commentId; answers it as "comment". */
    @FormUrlEncoded
    @POST("comments/{id}/edit")
    Call<JsonElement> editPostComment(@Path("id") String commentId, @Field("comment_text") String text,
                                      @Field("image") String image, @Field("user_mentions") String mentionsJson,
                                      @Field("post_as") String postAs, @Field("is_anonymous") boolean anonymous);
}
