package common.app.base.features.complaints.listeners;

import android.view.View;

import com.esafirm.imagepicker.features.PickerMediaType;
import com.ff21.community.R;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

import java.util.ArrayList;

import app.prefs.AppUtils;

/** The composer's GIF button: picks one GIF; the screen uploads it and asks for a caption. */
public class GifUploadClickListener implements View.OnClickListener {
    public final ComplaintDetailActivity activity;

    public GifUploadClickListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openMediaPicker(activity, 1, activity.getString(R.string.pick_comment_gif), new ArrayList<>(), PickerMediaType.GIF);
    }
}
