package app.core.shared.features.profile;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.PhotoPreviewFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.meetups.model.FeedPost;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to a like on a photo page. The page showed the like at once; when the server did not
 * take it, the like and the count go back to what they were.
 */
public class LikePostCallback extends ApiCallback<JsonElement> {
    public final PhotoPreviewFragment fragment;

    public LikePostCallback(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            undo();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        undo();
    }

    private void undo() {
        FeedPost post = fragment.post;
        post.setLikedByUser(!post.isLikedByUser());
        post.setNumLikes(post.getNumLikes() + (post.isLikedByUser() ? 1 : -1));
        if (fragment.getView() != null) {
            fragment.updateLikeState(post);
            FenrozaApp.showShortToast(fragment.getContext(), "The like could not be saved");
        }
    }
}
