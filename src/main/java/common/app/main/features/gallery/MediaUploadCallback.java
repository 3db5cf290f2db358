package common.app.main.features.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.gallery.CommunitiesGallery;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.meetups.model.FeedPost;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to adding a captioned photo to the gallery. The server's post takes the place of the
 * row shown while it uploaded, and a profile gallery counts one photo more (its first photo is
 * also handed back to the caller as the screen's result). A failed upload removes the row.
 */
public class MediaUploadCallback extends ApiCallback<JsonElement> {
    private static final Gson GSON = new Gson();

    public final CommunitiesGallery gallery;
    public final Uri imageUri;
    public final String caption;

    public MediaUploadCallback(CommunitiesGallery gallery, Uri imageUri, String caption) {
        this.gallery = gallery;
        this.imageUri = imageUri;
        this.caption = caption;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            failed();
            return;
        }
        FeedPost post = GSON.fromJson(body.getAsJsonObject().get("post"), FeedPost.class);
        int row = localRow();
        if (row >= 0) {
            gallery.adapter.items.set(row, post);
            gallery.adapter.notifyItemChanged(row);
        } else {
            gallery.adapter.items.add(0, post);
            gallery.adapter.notifyItemInserted(0);
        }
        if (gallery.isUserProfile) {
            if (gallery.mediaCount == 0) {
                Intent result = new Intent();
                result.putExtra("post", post);
                result.putExtra("mediaType", "IMAGE");
                gallery.setResult(Activity.RESULT_OK, result);
            }
            gallery.headerTitle.setText("Photos (" + ++gallery.mediaCount + ")");
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        failed();
    }

    /** Called too when the photo could not be read for upload. */
    public void failed() {
        int row = localRow();
        if (row >= 0) {
            gallery.adapter.items.remove(row);
            gallery.adapter.notifyItemRemoved(row);
        }
        FenrozaApp.showShortToast(gallery, "The photo could not be uploaded");
    }

    /** The row shown while this photo uploads: the one whose image is its local uri. */
    private int localRow() {
        String local = imageUri.toString();
        for (int i = 0; i < gallery.adapter.items.size(); i++) {
            if (local.equals(gallery.adapter.items.get(i).getImage())) {
                return i;
            }
        }
        return -1;
    }
}
