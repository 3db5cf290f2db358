package app.shared.common.chat.ui;

import android.view.View;

import com.esafirm.imagepicker.features.PickerMediaType;
import com.ff21.community.R;
import com.fenroza.app.features.chat.ChatActivity;

import java.util.ArrayList;

import app.prefs.AppUtils;

/** The photo button: picks one photo or video; the chat then asks for a caption and sends it. */
public class ImageUploadClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ImageUploadClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openMediaPicker(activity, 1, activity.getString(R.string.chat_pick_media), new ArrayList<>(),
                PickerMediaType.IMAGE, PickerMediaType.VIDEO);
    }
}
