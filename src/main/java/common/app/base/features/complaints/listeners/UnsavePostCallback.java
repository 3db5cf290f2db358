package common.app.base.features.complaints.listeners;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/** The server's answer to an unsave of the complaint: a refusal puts the saved mark back on. */
public class UnsavePostCallback extends SavePostCallback {

    public UnsavePostCallback(ComplaintDetailActivity activity) {
        super(activity, true);
    }
}
