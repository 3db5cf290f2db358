/*
 * Answer to loading the post that a new comment will sit under: while the screen is open, the
 * first post's text, or its title when the text is blank, fills the post text view, which is
 * hidden when the result is empty. A 404 shows a toast and finishes the screen; other failures and
 * an empty list change nothing.
 */
package app.main.core.features.comments;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.features.comments.CreateCommentActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * Shows, above the comment being written, the text of the post it goes under (its title when the
 * post has no text). A post that is gone closes the screen.
 */
public class SinglePostCallback extends ApiCallback<JsonElement> {
    public final CreateCommentActivity activity;

    public SinglePostCallback(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // An answer arriving after the screen began closing is dropped, so no view is touched and
        // finish is not called twice.
        if (activity.isFinishing()) {
            return;
        }
        if (!ServiceManager.isSuccessful(body, response)) {
            if (response.code() == 404) {
                android.widget.Toast.makeText(activity, R.string.post_not_available, android.widget.Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            return;
        }
        JsonArray posts = body.getAsJsonObject().getAsJsonArray("posts");
        if (posts == null || posts.size() == 0) {
            return;
        }
        JsonObject post = posts.get(0).getAsJsonObject();
        String text = post.has("text") ? post.get("text").getAsString() : "";
        // Text "  " with title "Exam tips" shows the title; with no title the untrimmed spaces are
        // kept, and only an empty string hides the view below.
        if (TextUtils.isEmpty(text.trim()) && post.has("title")) {
            text = post.get("title").getAsString();
        }
        TextView postText = activity.findViewById(R.id.activity_post_create_comment_post_text);
        postText.setText(text);
        postText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
