/*
 * Receives a link preview for the ticket: a usable reply is stored as previewData and shown as the
 * selected result, and both outcomes hide the progress view and recompute the submit button.
 */
package com.core.app.features.posts.create;

import android.view.View;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreateComplaintsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Response;

/** The preview of the link in the ticket: it shows as the picked result and counts toward submit. */
public class LinkPreviewCallback extends ApiCallback<JsonElement> {
    public final CreateComplaintsActivity activity;

    public LinkPreviewCallback(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A finishing screen is left untouched, and the submit button is not recomputed.
        if (activity.isFinishing()) {
            return;
        }
        if (ServiceManager.isSuccessful(body, response) && body.isJsonObject()) {
            MCPResultItemData preview = MCPResultItemData.fromPreview(body.getAsJsonObject());
            activity.previewData = preview;
            activity.searchProgressView.setVisibility(View.GONE);
            activity.selectedResultView.showPreview(preview);
            activity.showSearchResults(true);
        } else {
            activity.searchProgressView.setVisibility(View.GONE);
        }
        // Runs after both branches so the submit state matches the preview just stored or the one
        // kept.
        activity.updateSubmitButton();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.searchProgressView.setVisibility(View.GONE);
        activity.updateSubmitButton();
    }
}
