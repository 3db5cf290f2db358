package app.core.main.features.news;

import androidx.viewpager.widget.ViewPager;

import com.fenroza.app.features.tabscreen.NewsTabScreen;

/**
 * The footer banner belongs to the news tab's first page: leaving it hides the banner, coming back
 * shows it again.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final NewsTabScreen screen;

    public PageChangeListener(NewsTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            screen.resetBannerAnimation();
        }
        screen.updateFooterBanner(false);
    }
}
