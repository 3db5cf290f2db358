package app.shared.core.features.complaints.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.complaints.activities.MyComplaintsActivity;
import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

/** The "raise a ticket" button of My complaints: opens the create screen, whose OK result reloads the list. */
public class CreateComplaintClickListener implements View.OnClickListener {
    public static final int REQUEST_CREATE_COMPLAINT = 17;
    public final MyComplaintsActivity activity;

    public CreateComplaintClickListener(MyComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CreateComplaintsActivity.class), REQUEST_CREATE_COMPLAINT);
    }
}
