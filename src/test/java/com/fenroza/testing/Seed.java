package com.fenroza.testing;

import com.fenroza.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Records the media and sharing tests put on the stand-in server: users, who follows whom, posts.
 */
public final class Seed {
    private Seed() {
    }

    public static JsonObject user(StubServer server, String id, String firstName) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", "Rao");
        server.table("users").add(user);
        return user;
    }

    public static void follows(StubServer server, String followerId, String followeeId) {
        JsonObject follow = new JsonObject();
        follow.addProperty("id", server.newId());
        follow.addProperty("follower_id", followerId);
        follow.addProperty("followee_id", followeeId);
        server.table("follows").add(follow);
    }

    /** A post by the user with an image (or a video when video is not empty). */
    public static JsonObject post(StubServer server, String id, String authorId, String image, String video) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("text", "Post " + id);
        post.addProperty("urlized_text", "Post " + id);
        post.addProperty("created_by", authorId);
        post.addProperty("image", image);
        post.addProperty("video", video);
        post.add("liked_by", new JsonArray());
        server.table("posts").add(post);
        return post;
    }
}
