package common.app.base.features.complaints.listeners;

import android.view.View;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/** The complaint composer's send button: posts (or saves the edit of) the typed comment. */
public class SendClickListener implements View.OnClickListener {
    public final ComplaintDetailActivity activity;

    public SendClickListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitComment(activity.commentEditText.getText().toString(), activity.uploadedImageUrl);
    }
}
