package client.app.core.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;

/** The suggestions' footer ("can't find your school?") opens the search by district and block. */
public class FooterClickListener implements View.OnClickListener {
    private final CollectSchoolActivity activity;

    public FooterClickListener(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(activity.tvSearchByDistrictAndBlock);
    }
}
