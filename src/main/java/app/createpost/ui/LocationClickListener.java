package app.createpost.ui;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

/**
 * "Tag a location" on the admin post: opens the location picker (request 80; the picked place
 * comes back in onActivityResult).
 */
public class LocationClickListener implements View.OnClickListener {
    public final CreateAdminPostActivity activity;

    public LocationClickListener(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(activity, LocationLayoutClickListener.LOCATION_PICKER);
        intent.putExtra("location_type", 13);
        activity.startActivityForResult(intent, 80);
    }
}
