/*
 * Mirrors each chip toggle into the activity's selectedInterests as the interest's id in string
 * form.
 */
package app.core.common.ui.onboarding;

import com.fenroza.app.custom.widgets.ChipView;
import com.fenroza.app.features.onboarding.SinglePageOnBoardingActivity;

import app.meetups.model.InterestItem;

/**
 * Keeps the single-page onboarding's picked interests (their ids) in step with the chips.
 */
public final class ChipActionListener implements ChipView.ChipViewActionListener {
    public final SinglePageOnBoardingActivity activity;

    public ChipActionListener(SinglePageOnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChipToggled(ChipView chip, InterestItem item, boolean selected) {
        String id = String.valueOf(item.getId());
        // The id is always removed first, then added back only when the chip is now selected, so a
        // repeated selected report cannot store it twice.
        activity.selectedInterests.remove(id);
        if (selected) {
            activity.selectedInterests.add(id);
        }
    }
}
