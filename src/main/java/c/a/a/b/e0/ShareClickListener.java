package c.a.a.b.e0;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.onboarding.FenrozaIntroActivity;

/** The intro's "share something": opens post creation and ends the intro. */
public class ShareClickListener implements View.OnClickListener {
    /** The post creation screen, opened by class name. */
    private static final String CREATE_POST = "com.fenroza.app.features.posts.create.CreatePostActivity";

    private final FenrozaIntroActivity activity;

    public ShareClickListener(FenrozaIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClassName(activity, CREATE_POST));
        activity.finish();
    }
}
