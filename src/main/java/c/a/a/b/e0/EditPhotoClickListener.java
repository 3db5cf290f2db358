package c.a.a.b.e0;

import android.view.View;

import com.fenroza.app.features.onboarding.GetOnboardingPictureActivity;

/**
 * A tap on the picture (or its edit badge) picks a new photo, asking for the photo permission
 * first when it is missing.
 */
public final class EditPhotoClickListener implements View.OnClickListener {
    public final GetOnboardingPictureActivity activity;

    public EditPhotoClickListener(GetOnboardingPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhotoPermissions.openPhotoPickerWithPermissionCheck(activity);
    }
}
