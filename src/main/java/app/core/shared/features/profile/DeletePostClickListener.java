/*
 * Deletes a photo's post from the preview after the user confirms. The dialog is dismissed, the
 * post id is sent to the delete API, and the answer decides between an error toast and removing
 * the photo. On success, removePhoto finds the post by id in the activity's userActivities and
 * removes it. It then finishes the activity when the list is empty, or otherwise installs a fresh
 * pager adapter and stays at the same index, clamped to the last item.
 */
package app.core.shared.features.profile;

import android.app.Dialog;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.PhotoPreviewActivity;
import com.fenroza.app.features.userprofile.PhotoPreviewFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.meetups.model.FeedPost;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The "Yes" of the delete question on a photo page: deletes the photo's post. Once the server has
 * deleted it the photo leaves the pager, which shows the next one (or closes when none is left).
 */
public class DeletePostClickListener implements View.OnClickListener {
    public final PhotoPreviewFragment fragment;
    public final int postId;
    public final Dialog dialog;

    public DeletePostClickListener(PhotoPreviewFragment fragment, int postId, Dialog dialog) {
        this.fragment = fragment;
        this.postId = postId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity check, so it closes even when the fragment
        // is detached.
        dialog.dismiss();
        final PhotoPreviewActivity activity = (PhotoPreviewActivity) fragment.getActivity();
        // A detached fragment has no activity, and then no request is sent.
        if (activity == null) {
            return;
        }
        // The anonymous callback captures this activity, so its toasts and the removal target the
        // activity seen at tap time.
        ServiceManager.api.deletePost(String.valueOf(postId)).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showShortToast(activity, "The photo could not be deleted");
                    return;
                }
                FenrozaApp.showShortToast(activity, "Photo deleted");
                removePhoto(activity);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                FenrozaApp.showShortToast(activity, "The photo could not be deleted");
            }
        });
    }

    private void removePhoto(PhotoPreviewActivity activity) {
        int index = -1;
        for (int i = 0; i < activity.userActivities.size(); i++) {
            FeedPost post = activity.userActivities.get(i);
            if (post.getId() == postId) {
                index = i;
                break;
            }
        }
        // A post no longer in the list, for example one already removed, leaves the pager as it
        // is.
        if (index < 0) {
            return;
        }
        activity.userActivities.remove(index);
        if (activity.userActivities.isEmpty()) {
            activity.finish();
            return;
        }
        // A new adapter, so that no page keeps showing the deleted photo.
        activity.pagerAdapter = activity.new PhotoPagerAdapter(activity.getSupportFragmentManager());
        activity.viewPager.setAdapter(activity.pagerAdapter);
        // For example, deleting index 1 of 4 leaves 3 and shows index 1, the old next photo;
        // deleting index 3 of 4 shows index 2, the new last.
        activity.viewPager.setCurrentItem(Math.min(index, activity.userActivities.size() - 1));
    }
}
