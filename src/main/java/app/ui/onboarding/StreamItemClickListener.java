package app.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;

/**
 * Picks a stream: its fields of study fill the branch list and a field picked for another stream
 * is cleared. "Others" has no list, so the field of study is typed instead.
 */
public class StreamItemClickListener implements AdapterView.OnItemClickListener {
    private final CollectCollegeBranchActivity activity;

    public StreamItemClickListener(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String stream = (String) activity.streamAdapter.getItem(position);
        boolean changed = !stream.equals(activity.streamName.getText().toString());
        activity.streamName.setText(stream);
        activity.setStreamPanelVisible(false);
        activity.branchAdapter.updateAdapter(activity.branchesByCategory.get(stream), false);
        if (stream.equalsIgnoreCase("others")) {
            activity.setInputMode(CollectCollegeBranchActivity.INPUT_MODE_TYPE);
        } else if (changed || activity.inputMode != CollectCollegeBranchActivity.INPUT_MODE_FILTER) {
            activity.setInputMode(CollectCollegeBranchActivity.INPUT_MODE_FILTER);
        }
        activity.updateNextActionState();
    }
}
