package app.shared.common.chat.ui;

import android.view.View;

import com.fenroza.app.custom.widgets.LinkPreview;
import com.fenroza.app.features.chat.ChatActivity;

/** Closing the link preview above the field: the message goes without it. */
public class LinkPreviewListener implements LinkPreview.PreviewListener {
    public final ChatActivity activity;

    public LinkPreviewListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewClosed() {
        activity.linkPreview.setVisibility(View.GONE);
        activity.linkPreviewData.setPreview(null);
    }
}
