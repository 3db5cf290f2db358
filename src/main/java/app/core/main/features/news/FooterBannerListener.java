package app.core.main.features.news;

import android.view.View;

import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.common.viewholder.FooterBanner;
import com.fenroza.app.features.tabscreen.NewsTabScreen;

/**
 * The news tab's footer banner: a tap opens its link, the close button takes it away.
 */
public class FooterBannerListener implements FooterBanner.Listener {
    private final NewsTabScreen screen;

    public FooterBannerListener(NewsTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onBannerClicked(String link) {
        if (link != null && !link.isEmpty()) {
            AppUtils.handleDeepLink(screen.getContext(), link);
        }
    }

    @Override
    public void onBannerClosed() {
        screen.getCachedView(R.id.layout_footer_banner).setVisibility(View.GONE);
    }
}
