package app.shared.core.ui.posts.details;

import android.view.View;

import com.esafirm.imagepicker.features.PickerMediaType;
import com.ff21.community.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import java.util.ArrayList;

import app.prefs.AppUtils;

/** The composer's photo button: picks one image; the screen uploads it and asks for a caption. */
public class ImageUploadClickListener implements View.OnClickListener {
    public final PostDetailActivity activity;

    public ImageUploadClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openMediaPicker(activity, 1, activity.getString(R.string.pick_comment_image), new ArrayList<>(), PickerMediaType.IMAGE);
    }
}
