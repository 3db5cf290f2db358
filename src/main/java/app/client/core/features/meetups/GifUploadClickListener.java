/*
 * Opens the shared media picker from the room, limited to GIFs, with a localized title and nothing
 * preselected; the listener keeps no state beyond the activity it was built with.
 */
package app.client.core.features.meetups;

import android.view.View;

import com.esafirm.imagepicker.features.PickerMediaType;
import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import java.util.Collections;

import app.prefs.AppUtils;

/**
 * Opens the picker for a GIF to send.
 */
public class GifUploadClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public GifUploadClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openMediaPicker(activity, 1, activity.getString(R.string.chat_pick_gif), Collections.emptyList(), PickerMediaType.GIF);
    }
}
