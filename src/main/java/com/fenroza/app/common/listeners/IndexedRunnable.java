package com.fenroza.app.common.listeners;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.NewsTabScreen;

/**
 * The news tab's delayed footer-banner steps, told apart by index: 0 slides the banner in, 1 shows
 * it at once.
 */
public class IndexedRunnable implements Runnable {
    private final int index;
    private final NewsTabScreen screen;

    public IndexedRunnable(int index, NewsTabScreen screen) {
        this.index = index;
        this.screen = screen;
    }

    @Override
    public void run() {
        if (index == 0) {
            NewsTabScreen.animateFooterIn(screen);
        } else {
            android.view.View banner = screen.getCachedView(R.id.layout_footer_banner);
            banner.setAlpha(1f);
            banner.setTranslationY(0f);
            banner.setVisibility(android.view.View.VISIBLE);
        }
    }
}
