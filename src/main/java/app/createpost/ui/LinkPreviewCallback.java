/*
 * Turns the answer of a link-preview request into the recommendation's selected result, or clears
 * it when the answer cannot be used. A usable answer is stored on the activity, marked active, and
 * shown in the result view with the search, suggestion, media-button and progress views hidden. A
 * rejected answer and a failed call both go through noPreview.
 */
package app.createpost.ui;

import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The preview of the link in the recommendation: it becomes the picked result, shown in place of
 * the search and the media buttons. A link without a preview hides the result again.
 */
public class LinkPreviewCallback extends ApiCallback<JsonElement> {
    public final CreatePostRecoActivity activity;

    public LinkPreviewCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // The answer can arrive after the screen has started closing, so its views are left alone
        // then.
        if (activity.isFinishing()) {
            return;
        }
        // Both checks must pass. Any other answer counts as a link without a preview.
        if (ServiceManager.isSuccessful(body, response) && body.isJsonObject()) {
            MCPResultItemData preview = MCPResultItemData.fromPreview(body.getAsJsonObject());
            activity.selectedResult = preview;
            activity.selectedResultActive = true;
            activity.searchContainer.setVisibility(View.GONE);
            activity.autoSuggestContainer.setVisibility(View.GONE);
            activity.mediaButtonsContainer.setVisibility(View.GONE);
            activity.searchProgress.setVisibility(View.GONE);
            activity.selectedResultView.showPreview(preview);
            // Runs only after the other views are hidden, so the result takes their place on
            // screen.
            activity.showSearchResults(true);
        } else {
            noPreview();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        noPreview();
    }

    /**
     * Shared by the rejected answer and the failed call. It also refreshes the post button,
     * because selectedResult is now null.
     */
    private void noPreview() {
        activity.selectedResult = null;
        activity.selectedResultView.setVisibility(View.GONE);
        activity.searchProgress.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.link_preview_failed, Toast.LENGTH_SHORT).show();
        activity.updatePostButton();
    }
}
