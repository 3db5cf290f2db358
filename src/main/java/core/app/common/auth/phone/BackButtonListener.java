package core.app.common.auth.phone;

import android.view.View;

import com.fenroza.app.features.login.PhoneNumberLoginActivity;

/** The phone login's back arrow: the same as the back key (the code step goes back to the number). */
public class BackButtonListener implements View.OnClickListener {
    public final PhoneNumberLoginActivity activity;

    public BackButtonListener(PhoneNumberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
