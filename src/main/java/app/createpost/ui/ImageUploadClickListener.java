package app.createpost.ui;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * The image button of the recommendation and of the admin post: with the storage permission the
 * picker opens; without it the permission is asked first (the admin post keeps the pick pending
 * in StoragePermissionHelper until it is granted).
 */
public class ImageUploadClickListener implements View.OnClickListener {
    public final CreatePostRecoActivity recoActivity;
    public final CreateAdminPostActivity adminActivity;

    public ImageUploadClickListener(CreatePostRecoActivity activity) {
        this.recoActivity = activity;
        this.adminActivity = null;
    }

    public ImageUploadClickListener(CreateAdminPostActivity activity) {
        this.recoActivity = null;
        this.adminActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (recoActivity != null) {
            recoActivity.checkPermissionsAndPick("Clicked on upload Image", false);
            return;
        }
        if (PermissionUtils.hasSelfPermissions(adminActivity, StoragePermissionHelper.permissions)) {
            adminActivity.pickImage();
        } else {
            StoragePermissionHelper.pendingRequest = new StoragePermissionHelper.PickImageRequest(adminActivity);
            ActivityCompat.requestPermissions(adminActivity, StoragePermissionHelper.permissions, 3);
        }
    }
}
