package client.app.core.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;

/** The school field gaining focus closes the year list, which would cover the school suggestions. */
public class FocusListeners implements View.OnFocusChangeListener {
    public static final FocusListeners instance = new FocusListeners();

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v.getContext() instanceof CollectSchoolActivity) {
            CollectSchoolActivity activity = (CollectSchoolActivity) v.getContext();
            if (activity.yearSuggestionsShown) {
                activity.setYearSuggestionsShown(false);
            }
        }
    }
}
