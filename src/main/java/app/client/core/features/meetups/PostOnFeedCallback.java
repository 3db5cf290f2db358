package app.client.core.features.meetups;

import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import org.json.JSONObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The chat message the user also posted on the feed: once the post is made it goes to the room
 * too; if the post failed, the user is told and the message still goes to the room.
 */
public class PostOnFeedCallback extends ApiCallback<JsonElement> {
    public final LiveMeetupActivity activity;
    public final JSONObject message;

    public PostOnFeedCallback(LiveMeetupActivity activity, JSONObject message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        boolean posted = ServiceManager.isSuccessful(body, response);
        Toast.makeText(activity, posted ? R.string.chat_posted_on_feed : R.string.chat_post_on_feed_failed, Toast.LENGTH_SHORT).show();
        activity.handleSendMessage(message);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        Toast.makeText(activity, R.string.chat_post_on_feed_failed, Toast.LENGTH_SHORT).show();
        activity.handleSendMessage(message);
    }
}
