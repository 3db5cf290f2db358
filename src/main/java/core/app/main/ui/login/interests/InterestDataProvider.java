package core.app.main.ui.login.interests;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.login.interestselection.SelectedInterestAdapter;
import com.ff21.community.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.meetups.model.InterestItem;
import app.prefs.AppConfig;

/**
 * The interest picker's selection, shared by its two lists: picking an interest in the grid adds
 * it to the ranked strip (up to the maximum), unpicking it in either list takes it out. The grid's
 * marks, the Next button and the user's options in AppConfig.userOptions follow each change.
 */
public final class InterestDataProvider extends PreferenceSelectionActivity.InterestSelectionListener {
    public final PreferenceSelectionActivity activity;

    public InterestDataProvider(PreferenceSelectionActivity activity) {
        activity.super();
        this.activity = activity;
    }

    /** counterChange: 1 picks the interest, -1 unpicks it. */
    @Override
    public void onInterestSelected(InterestItem interest, byte counterChange) {
        SelectedInterestAdapter strip = activity.selectedInterestAdapter;
        if (counterChange > 0) {
            if (strip.selectedCount >= activity.maxInterestCount) {
                FenrozaApp.showShortToastText(activity, activity.getString(R.string.pick_at_most, activity.maxInterestCount));
                return;
            }
            interest.setFollowing(true);
            strip.addPicked(interest);
        } else {
            interest.setFollowing(false);
            if (activity.allInterests != null) {
                int index = activity.allInterests.indexOf(interest);
                if (index >= 0) {
                    activity.allInterests.get(index).setFollowing(false);
                }
            }
            strip.removePicked(interest);
        }
        activity.selectFromAdapter.notifyDataSetChanged();
        activity.updateNextButton(strip.selectedCount);
        storeUserOptions();
    }

    /** All options with the current picks marked, as the other screens read them. */
    public void storeUserOptions() {
        if (activity.allInterests == null) {
            return;
        }
        JsonArray options = new Gson().toJsonTree(activity.allInterests).getAsJsonArray();
        for (JsonElement option : options) {
            if (option.getAsJsonObject().has("name")
                    && option.getAsJsonObject().get("name").getAsString().equals("Entrepreneur\n-ship")) {
                option.getAsJsonObject().addProperty("name", "Entrepreneurship");
            }
        }
        AppConfig.userOptions = options;
    }
}
