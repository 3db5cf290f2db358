package app.core.main.features.news;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.NewsTabScreen;

/**
 * Makes the footer banner visible as its slide-in starts, so the slide is seen.
 */
public class FooterAnimationListener extends AnimatorListenerAdapter {
    private final NewsTabScreen screen;

    public FooterAnimationListener(NewsTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        screen.getCachedView(R.id.layout_footer_banner).setVisibility(View.VISIBLE);
    }
}
