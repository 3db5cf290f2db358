package app.core.shared.features.profile;

import com.fenroza.app.features.userprofile.PhotoPreviewActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.meetups.model.FeedPost;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A further page of photos for the preview pager: each activity's "post" becomes a page at the
 * end; an empty page means the end has been reached.
 */
public abstract class PhotoPageCallback extends ApiCallback<JsonElement> {
    private static final Gson GSON = new Gson();

    public final PhotoPreviewActivity activity;

    protected PhotoPageCallback(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        activity.isLoadingUserPhotos = false;
        if (!ServiceManager.isSuccessful(body, response)) {
            // The same page is asked for again when the user moves on.
            activity.pageNo--;
            return;
        }
        JsonArray activities = body.getAsJsonObject().getAsJsonArray("activities");
        if (activities.size() == 0) {
            activity.hasReachedEnd = true;
            return;
        }
        for (JsonElement item : activities) {
            activity.userActivities.add(GSON.fromJson(item.getAsJsonObject().get("post"), FeedPost.class));
        }
        activity.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.isLoadingUserPhotos = false;
        activity.pageNo--;
    }
}
