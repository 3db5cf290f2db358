/*
 * Merges one page of the album into the gallery's adapter. On success it shows the content,
 * converts each entry's "post" into a FeedPost with a shared Gson and stores the page number on
 * the adapter. It then either replaces the items or appends to them. Non-success replies and
 * network failures both switch the loader to its error view.
 */
package common.app.main.features.gallery;

import com.fenroza.app.features.gallery.CommunitiesGallery;
import com.fenroza.app.features.gallery.GalleryAdapter;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.meetups.model.FeedPost;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A page of the community album for the gallery: each activity's "post" is added to the grid
 * (page 1 replaces what was there). Failures show the retry page.
 */
public class GalleryAlbumCallback extends ApiCallback<JsonElement> {
    /**
     * A single Gson instance is reused for every page, since Gson keeps no per-call state.
     */
    private static final Gson GSON = new Gson();

    public final CommunitiesGallery gallery;

    public GalleryAlbumCallback(CommunitiesGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            gallery.loaderView.showError();
            return;
        }
        gallery.loaderView.showContent();
        JsonArray activities = body.getAsJsonObject().getAsJsonArray("activities");
        int page = body.getAsJsonObject().get("page").getAsInt();
        List<FeedPost> posts = new ArrayList<>();
        for (JsonElement activity : activities) {
            posts.add(GSON.fromJson(activity.getAsJsonObject().get("post"), FeedPost.class));
        }
        GalleryAdapter adapter = gallery.adapter;
        adapter.page = page;
        // Page 1 replaces the whole list with a full refresh, so loading the first page again does
        // not duplicate rows.
        if (page == 1) {
            adapter.items.clear();
            adapter.items.addAll(posts);
            adapter.notifyDataSetChanged();
        } else if (!posts.isEmpty()) {
            int from = adapter.items.size();
            adapter.items.addAll(posts);
            adapter.notifyItemRangeInserted(from, posts.size());
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The base failure handling runs first, and then the retry page is shown.
        super.onFailure(call, t);
        gallery.loaderView.showError();
    }
}
