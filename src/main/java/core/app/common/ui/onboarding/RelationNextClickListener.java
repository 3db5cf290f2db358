package core.app.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectCollegeRelationActivity;

/** Next on the college relation step: saves the chosen relation. */
public class RelationNextClickListener implements View.OnClickListener {
    private final CollectCollegeRelationActivity activity;

    public RelationNextClickListener(CollectCollegeRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
