package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import app.core.main.ViewIds;
import app.view.listeners.events.BannerStatusEvent;
import app.core.main.features.news.FooterAnimationListener;
import app.core.main.features.news.FooterBannerListener;
import app.core.main.features.news.NewsCategoriesConsumer;
import app.core.main.features.news.NewsCategoriesErrorConsumer;
import app.core.main.features.news.PageChangeListener;
import app.core.main.features.news.WidgetConfigCallback;
import app.view.listeners.ui.fragments.base.RefreshableFragment;
import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import app.core.main.network.CategoryMapper;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import com.ff21.community.R;
import com.fenroza.app.common.listeners.IndexedRunnable;
import com.fenroza.app.common.viewholder.FooterBanner;
import com.fenroza.app.features.feed.cardview.WidgetsCardView;
import com.fenroza.app.network.ServiceManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import androidx.fragment.app.FragmentStatePagerAdapter;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Response;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A tab screen that pages news categories and shows a footer banner only on the first page.
 */
public class NewsTabScreen extends TabScreenView {
    private CompositeDisposable disposables;
    private NewsPagerAdapter pagerAdapter;
    private HashMap<Integer, View> viewCache;
    private boolean feedLoaded = false; // Track if newsfeed has loaded
    private boolean bannerAnimationExecuted = false; // Track if banner animation has been executed
    private int retryCount = 0;
    private List<InterestItem> peopleToMeetList = Collections.emptyList();
    private boolean enabled = true;
    private Handler handler = new Handler();

    public NewsTabScreen(Context context) {
        super(context);
    }

    public NewsPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public void setPagerAdapter(NewsPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public boolean getFeedLoaded() {
        return feedLoaded;
    }

    public void setFeedLoaded(boolean feedLoaded) {
        this.feedLoaded = feedLoaded;
    }

    public boolean getBannerAnimationExecuted() {
        return bannerAnimationExecuted;
    }

    public void setBannerAnimationExecuted(boolean bannerAnimationExecuted) {
        this.bannerAnimationExecuted = bannerAnimationExecuted;
    }

    public List<InterestItem> getPeopleToMeetList() {
        return peopleToMeetList;
    }

    public void setPeopleToMeetList(List<InterestItem> peopleToMeetList) {
        this.peopleToMeetList = peopleToMeetList;
    }

    public void setCallFromDrag(boolean callFromDrag) {

    }

    @Override
    public void setupViews(View view) {
        // A fresh container is made on every setupViews; release() disposes it.
        disposables = new CompositeDisposable();


        ((WidgetsCardView) getCachedView(ViewIds.widget_card_view)).setVisibility(View.GONE);
        // Cached categories go through CategoryMapper.mapper, while network categories are passed
        // unmapped.
        disposables.add(Observable.concat(
                        ServiceManager.getNewsServices().getNewsFeedCategoriesFromCache()
                                .map(CategoryMapper.mapper),
                        ServiceManager.getNewsServices().getNewsFeedCategoriesFromNetwork())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsCategoriesConsumer(this), NewsCategoriesErrorConsumer.consumer));

        // Throws a ClassCastException unless the host context is an AppCompatActivity.
        pagerAdapter = new NewsPagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager());
        ((ViewPager) getCachedView(ViewIds.news_view_pager)).setAdapter(pagerAdapter);
        ((TabLayout) getCachedView(ViewIds.tab_layout_news)).setupWithViewPager((ViewPager) getCachedView(ViewIds.news_view_pager));
        ((ViewPager) getCachedView(ViewIds.news_view_pager)).addOnPageChangeListener(new PageChangeListener(this));

        if (getContext() instanceof TabScreenActivity) {
            ((TabScreenActivity) getContext()).showWelcomePopupIfNeeded();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_tab_screen;
    }

    @Override
    public String getHeaderTitle() {
        return UserPrefs.getPrefs().getString("interact_tab_header", getContext().getString(R.string.default_news_tab_header));
    }

    @Override
    public void registerBus() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterBus() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void release() {
        // Clearing pending handler messages stops a delayed banner animation from running after
        // release.
        listener = null;
        if (disposables != null)
            disposables.dispose();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void resetBannerAnimation() {
        bannerAnimationExecuted = false;
    }

    @Override
    public void refreshBanner() {
        if (feedLoaded) {
            // Does nothing until a feed event has set feedLoaded. Passing false shows the banner
            // without the delayed animation.
            updateFooterBanner(false);
        }
    }

    public void updateFooterBanner(boolean showAnimation) {
        // The banner is off unless the preference is set. When it is off, or a later page is
        // selected, the banner is hidden.
        boolean showFooterBanner = AppUtils.getPreference("show_footer_banner", false);
        if (showFooterBanner) {
            boolean isFirstTab = ((ViewPager) getCachedView(ViewIds.news_view_pager)).getCurrentItem() == 0;

            if (isFirstTab) {
                // Config fetch and display happen once until resetBannerAnimation clears the flag.
                if (!bannerAnimationExecuted) {
                    bannerAnimationExecuted = true;
                    getFooterConfig();
                    if (showAnimation) {
                        // Dropping queued runnables keeps two events in a row from starting the
                        // 300 ms animation twice.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new IndexedRunnable(0, this), 300);
                    } else {
                        post(new IndexedRunnable(1, this));
                    }
                    ((FooterBanner) getCachedView(ViewIds.layout_footer_banner)).setFooterBannerListener(new FooterBannerListener(this));
                }
                // On the first page the method returns even when the banner was already shown, so
                // it stays visible.
                return;
            }
        }

        ((FooterBanner) getCachedView(ViewIds.layout_footer_banner)).setVisibility(View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBannerStatus(BannerStatusEvent event) {
        // Every event overwrites the flag, so a later event with feedLoaded false turns
        // refreshBanner off again.
        feedLoaded = event.feedLoaded;
        if (event.showBanner && feedLoaded) {
            updateFooterBanner(true);
        }
        // Every loaded-feed event requests widget config again while enable_widgets is on.
        if (event.feedLoaded) {
            if (AppUtils.getPreference("enable_widgets", false)) {
                ServiceManager.getService().getWidgetConfig().enqueue(new WidgetConfigCallback(this));
            } else {
                ((WidgetsCardView) getCachedView(ViewIds.widget_card_view)).setVisibility(View.GONE);
            }
        }
    }

    private void getFooterConfig() {
        // An invalid response leaves the banner's earlier values unchanged.
        ServiceManager.getService().getFooterBannerConfig().enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isResponseValid(body, response)) {
                    FooterBanner view = (FooterBanner) getCachedView(ViewIds.layout_footer_banner);
                    view.setValues((JsonObject) body);
                }
            }
        });
    }

    public View getCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    public static class NewsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Starts empty, so the pager reports zero pages until tabs is replaced.
         */
        private List<InterestItem> tabs = Collections.emptyList();

        public NewsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public List<InterestItem> getTabs() {
            return tabs;
        }

        public void setTabs(List<InterestItem> tabs) {
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {

            String news_categories_id = String.valueOf(tabs.get(position).getId());
            String news_categories_uids = tabs.get(position).getUniqueId();

            // This instance only supplies the key names. A second fragment receives the bundle.
            RefreshableFragment selectedCategoryFragment = new RefreshableFragment();
            Bundle bundle = new Bundle();
            bundle.putString(selectedCategoryFragment.news_categories_id, news_categories_id);
            bundle.putString(selectedCategoryFragment.news_categories_uids, news_categories_uids);
            RefreshableFragment fragment = new RefreshableFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // "Latest" is used only when tabs is empty.
            String title = "Latest";
            if (!tabs.isEmpty()) {
                title = tabs.get(position).getName();
            }
            return title;
        }

        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }

    public static void animateFooterIn(NewsTabScreen newsTabScreen) {
        FooterBanner it = (FooterBanner) newsTabScreen.getCachedView(ViewIds.layout_footer_banner);
        // The banner starts transparent and shifted down by 60 converted through
        // dpToPxContext, then slides into place over 300 ms.
        it.setAlpha(0f);
        it.setTranslationY((float) AppUtils.dpToPxContext(newsTabScreen.getContext(), 60));
        it.animate().alpha(1f).setDuration(300).translationY(0f).setListener(new FooterAnimationListener(newsTabScreen)).start();
    }
}
