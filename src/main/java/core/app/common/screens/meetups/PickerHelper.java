package core.app.common.screens.meetups;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.prefs.AppUtils;

/**
 * The meetup form's picture: a tap on "add a photo" offers the gallery or the camera (request 71);
 * the form uploads what comes back.
 */
public class PickerHelper {
    public final CreateMeetupActivity activity;

    public PickerHelper(CreateMeetupActivity activity) {
        this.activity = activity;
        View addPhoto = activity.findViewById(R.id.add_meetup_photo);
        if (addPhoto != null) {
            addPhoto.setOnClickListener(v -> AppUtils.openImageSourceChooser(activity));
        }
    }
}
