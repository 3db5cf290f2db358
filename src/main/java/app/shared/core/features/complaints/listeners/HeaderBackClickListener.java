package app.shared.core.features.complaints.listeners;

import android.view.View;

import com.fenroza.app.features.complaints.activities.MyComplaintsActivity;

/** The header's back arrow of My complaints: acts as the back key. */
public class HeaderBackClickListener implements View.OnClickListener {
    public final MyComplaintsActivity activity;

    public HeaderBackClickListener(MyComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
