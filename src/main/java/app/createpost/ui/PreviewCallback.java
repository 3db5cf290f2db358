/*
 * The admin post's counterpart of LinkPreviewCallback. A usable answer becomes selectedResult, the
 * search, suggestion, progress and image-button views are hidden, and the preview is shown. A
 * rejected answer or a failed call clears the result. Unlike the recommendation handler, it sets
 * no active flag and hides only the image button.
 */
package app.createpost.ui;

import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The preview of the link in the admin post: it becomes the picked result, shown in place of the
 * search and the image button. A link without a preview hides the result again.
 */
public class PreviewCallback extends ApiCallback<JsonElement> {
    public final CreateAdminPostActivity activity;

    public PreviewCallback(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Late answers that arrive after the screen starts finishing are ignored, so its views are
        // not touched.
        if (activity.isFinishing()) {
            return;
        }
        // A failed status, a non-success answer or a body that is not an object all fall through
        // to noPreview.
        if (ServiceManager.isSuccessful(body, response) && body.isJsonObject()) {
            MCPResultItemData preview = MCPResultItemData.fromPreview(body.getAsJsonObject());
            activity.selectedResult = preview;
            activity.searchContainer.setVisibility(View.GONE);
            activity.autosuggestLayout.setVisibility(View.GONE);
            activity.searchProgress.setVisibility(View.GONE);
            activity.imageUploadButton.setVisibility(View.GONE);
            activity.selectedResultView.showPreview(preview);
            // Called only after the competing views are hidden, so the result shows in their
            // place.
            activity.showSearchResult(true);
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
     * Shared by the rejected answer and the failed call. It hides the result and spinner, shows
     * the toast and refreshes the post button.
     */
    private void noPreview() {
        activity.selectedResult = null;
        activity.selectedResultView.setVisibility(View.GONE);
        activity.searchProgress.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.link_preview_failed, Toast.LENGTH_SHORT).show();
        activity.updatePostButton();
    }
}
