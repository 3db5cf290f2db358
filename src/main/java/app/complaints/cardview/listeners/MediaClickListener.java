package app.complaints.cardview.listeners;

import android.view.View;

import com.fenroza.app.common.activity.ImageViewerActivity;
import com.fenroza.app.features.complaints.cardview.ComplaintCardView;

import app.prefs.AppUtils;

public final class MediaClickListener implements View.OnClickListener {
    public final ComplaintCardView cardView;
    public final String imageUrl;
    public final String linkUrl;

    public MediaClickListener(ComplaintCardView complaintCardView, String str, String str2) {
        this.cardView = complaintCardView;
        this.imageUrl = str;
        this.linkUrl = str2;
    }

    /**
     * A detailed card always opens details, even when it has an image. Otherwise a non-empty image
     * opens the viewer, else the link goes to deep-link handling. imageUrl must not be null.
     */
    @Override
    public final void onClick(View view) {
        ComplaintCardView complaintCardView = this.cardView;
        String str = this.imageUrl;
        String str2 = this.linkUrl;
        if (!str.isEmpty() && !complaintCardView.isDetailed) {
            ImageViewerActivity.startImageViewerWithUrl(complaintCardView.getContext(), str);
        } else if (complaintCardView.isDetailed) {
            complaintCardView.openDetails();
        } else {
            AppUtils.handleDeepLink(complaintCardView.getContext(), str2);
        }
    }
}
