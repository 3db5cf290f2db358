package c.a.a.b.e0;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.onboarding.FenrozaIntroActivity;

/** A tap on the first welcome message skips the intro's animation: every message shows at once. */
public class WelcomeClickListener implements View.OnClickListener {
    private final FenrozaIntroActivity activity;

    public WelcomeClickListener(FenrozaIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int id : new int[]{R.id.welcome_msg_1, R.id.welcome_msg_2, R.id.welcome_msg_3, R.id.linearlayout_share_something}) {
            View message = activity.findViewById(id);
            message.animate().cancel();
            message.setAlpha(1.0F);
            message.setVisibility(View.VISIBLE);
        }
    }
}
