package common.app.base.features.complaints.listeners;

import android.view.View;

import com.esafirm.imagepicker.features.PickerMediaType;
import com.ff21.community.R;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

import java.util.ArrayList;

import app.prefs.AppUtils;

/** The composer's photo button: picks one image; the screen uploads it and asks for a caption. */
public class ImageUploadClickListener implements View.OnClickListener {
    public final ComplaintDetailActivity activity;

    public ImageUploadClickListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openMediaPicker(activity, 1, activity.getString(R.string.pick_comment_image), new ArrayList<>(), PickerMediaType.IMAGE);
    }
}
