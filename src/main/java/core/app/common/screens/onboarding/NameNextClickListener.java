package core.app.common.screens.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectNameActivity;

/**
 * Next on the name step: closes the keyboard and submits the name.
 */
public final class NameNextClickListener implements View.OnClickListener {
    public final CollectNameActivity activity;

    public NameNextClickListener(CollectNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.submit();
    }
}
