package com.fenroza.app.network.api;

import com.google.gson.JsonElement;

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
 * The community server's endpoints for feed post cards, post and news detail; part of ServiceManager.ApiService.
 * Posts answer as the feed cards read them, with the signed-in user's liked_by_user, is_saved and
 * is_notification_on; comment lists are pages of ten, page 1 the newest.
 */
public interface FeedApi {

    /** {"success", "posts": [post]}. */
    @GET("posts/{id}")
    Call<JsonElement> getSinglePost(@Path("id") String postId);

    /** {"success", "page", "has_next_page", "num_comments", "post_comments": [comment, oldest first]}. */
    @GET("posts/{id}/comments")
    Call<JsonElement> getPostComments(@Path("id") String postId, @Query("page") int page);

    /**
     * A new comment: {"success", "comment", "num_comments"}. The feed sends its media list and
     * community id in the mentions and post-as places (an empty JSON list and an id).
     */
    @FormUrlEncoded
    @POST("posts/{id}/comments")
    Call<JsonElement> createPostComment(@Path("id") String postId, @Field("text") String text, @Field("image") String image,
                                        @Field("user_mentions") String mentions, @Field("post_as") String postAs,
                                        @Field("is_anonymous") boolean isAnonymous, @Field("source") String source);

    /** {"success", "comment"}. */
    @FormUrlEncoded
    @POST("comments/{id}/edit")
    Call<JsonElement> editPostComment(@Path("id") String commentId, @Field("text") String text, @Field("image") String image,
                                      @Field("user_mentions") String mentions, @Field("post_as") String postAs,
                                      @Field("is_anonymous") boolean isAnonymous);

    /** action DELETE (the author) or REMOVE (the post's author or an admin). */
    @FormUrlEncoded
    @POST("comments/{id}/delete")
    Call<JsonElement> deletePostComment(@Path("id") String commentId, @Field("action") String action);

    @POST("comments/{id}/report")
    Call<JsonElement> reportPostComment(@Path("id") String commentId);

    @POST("comments/{id}/like")
    Call<JsonElement> likePostComment(@Path("id") String commentId);

    @POST("comments/{id}/unlike")
    Call<JsonElement> unlikePostComment(@Path("id") String commentId);

    /**
     * Users to mention, matching query, from offset on: {"success", "offset", "users": [{id, name,
     * profile_picture}]}; those of the post (type POST and its id) first.
     */
    @GET("mentions")
    Call<JsonElement> getMentions(@Query("id") String id, @Query("offset") int offset, @Query("type") String type, @Query("q") CharSequence query);

    /** Stores an image (the file part, else the base64 text) and answers its "image_url". */
    @Multipart
    @POST("upload/image")
    Call<JsonElement> uploadImageString(@Part("type") RequestBody type, @Part("image") RequestBody base64Image,
                                        @Part("ext") RequestBody extension, @Part MultipartBody.Part file);

    /** {"success", "num_likes"}. */
    @POST("posts/{id}/like")
    Call<JsonElement> likePost(@Path("id") String postId);

    /** {"success", "num_likes"}. */
    @POST("posts/{id}/unlike")
    Call<JsonElement> unlikePost(@Path("id") String postId);

    @POST("posts/{id}/save")
    Call<JsonElement> savePost(@Path("id") String postId);

    @POST("posts/{id}/unsave")
    Call<JsonElement> unsavePost(@Path("id") String postId);

    /** The author or an admin deletes the post. */
    @POST("posts/{id}/delete")
    Call<JsonElement> deletePost(@Path("id") String postId);

    /** Reports the post as spam. */
    @POST("posts/{id}/report")
    Call<JsonElement> reportSpanPost(@Path("id") String postId);

    /** Turns the user's notifications of the post off. */
    @POST("posts/{id}/mute")
    Call<JsonElement> mutePost(@Path("id") String postId);

    /** Turns the user's notifications of the post on. */
    @POST("posts/{id}/unmute")
    Call<JsonElement> unmutePost(@Path("id") String postId);

    /** An admin hides the post from the feed. */
    @POST("posts/{id}/hide")
    Call<JsonElement> hidePost(@Path("id") String postId);

    /** An admin pins the post to the top of the feed for hours. */
    @FormUrlEncoded
    @POST("posts/{id}/top")
    Call<JsonElement> add_as_top_post(@Path("id") String postId, @Field("hours") int hours);

    @POST("posts/{id}/remove_top")
    Call<JsonElement> remove_as_top_post(@Path("id") String postId);

    /** An admin puts an item (type POST) on the community's web page. */
    @FormUrlEncoded
    @POST("web/push")
    Call<JsonElement> pushToWeb(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("web/remove")
    Call<JsonElement> removeFromWeb(@Field("id") String id, @Field("type") String type);

    /** Sets a complaint's status from its label (Open, Assigned, Closed): {"success", "complaint_status": code}. */
    @FormUrlEncoded
    @POST("posts/{id}/complaint_status")
    Call<JsonElement> updateComplaintStatus(@Path("id") String postId, @Field("status") String status);

    /** The author or an admin stops (false) or allows new comments. */
    @FormUrlEncoded
    @POST("posts/{id}/comments_enabled")
    Call<JsonElement> setPostCommentsEnabled(@Path("id") String postId, @Field("enabled") boolean enabled);

    /** The news around an article: {"success", "previous_post", "next_post", "related": [post]}. */
    @GET("posts/{id}/recommendations")
    Call<JsonElement> getNewsRecommendation(@Path("id") String postId);
}
