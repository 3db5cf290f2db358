package app.createpost.ui;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

/**
 * "Tag a location" on the recommendation: opens the location picker (request 80; the picked place
 * comes back in onActivityResult).
 */
public class LocationLayoutClickListener implements View.OnClickListener {
    /** The picker, opened by class name. */
    static final String LOCATION_PICKER = "com.fenroza.app.features.events.create.LocationPickerActivity";

    public final CreatePostRecoActivity activity;

    public LocationLayoutClickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(activity, LOCATION_PICKER);
        intent.putExtra("location_type", 13);
        activity.startActivityForResult(intent, 80);
    }
}
