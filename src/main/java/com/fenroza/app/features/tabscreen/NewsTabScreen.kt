/*
 * Hosts a tabbed news screen. setupViews loads news categories into a ViewPager that has one
 * RefreshableFragment per category tab. Categories come from an RxJava stream that gives cached
 * data first and network data after. BannerStatusEvent messages from EventBus drive the footer
 * banner and the widget card. The bannerAnimationExecuted flag makes the banner set-up run once
 * until resetBannerAnimation clears it, and release cancels the subscriptions and pending handler
 * posts.
 */
package com.fenroza.app.features.tabscreen

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.core.main.ViewIds
import app.view.listeners.events.BannerStatusEvent
import app.core.main.features.news.FooterAnimationListener
import app.core.main.features.news.FooterBannerListener
import app.core.main.features.news.NewsCategoriesConsumer
import app.core.main.features.news.NewsCategoriesErrorConsumer
import app.core.main.features.news.PageChangeListener
import app.core.main.features.news.WidgetConfigCallback
import app.view.listeners.ui.fragments.base.RefreshableFragment
import app.meetups.model.InterestItem
import app.network.interceptor.ApiCallback
import app.core.main.network.CategoryMapper
import app.prefs.AppUtils
import app.prefs.UserPrefs
import com.ff21.community.R
import com.fenroza.app.common.listeners.IndexedRunnable
import com.fenroza.app.common.viewholder.FooterBanner
import com.fenroza.app.features.feed.cardview.WidgetsCardView
import com.fenroza.app.network.ServiceManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import androidx.fragment.app.FragmentStatePagerAdapter
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.Response
import org.greenrobot.eventbus.Subscribe

class NewsTabScreen : TabScreenView {
    private var disposables: CompositeDisposable? = null
    var pagerAdapter: NewsPagerAdapter? = null
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Set only from BannerStatusEvent; refreshBanner does nothing while it is false.
     */
    var feedLoaded: Boolean = false // Track if newsfeed has loaded
    var bannerAnimationExecuted: Boolean = false // Track if banner animation has been executed
    private var retryCount: Int = 0
    var peopleToMeetList: List<InterestItem> = emptyList()
    private var enabled: Boolean = true
    /**
     * Carries the delayed banner runnable; release clears everything queued on it.
     */
    private var handler = Handler()

    constructor(context: Context?) : super(context)

    fun setCallFromDrag(callFromDrag: Boolean) {

    }

    override fun setupViews(view: View) {
        disposables = CompositeDisposable()


        (getCachedView(ViewIds.widget_card_view) as WidgetsCardView).visibility = View.GONE
        // concat subscribes to the network source only after the cached one completes, so the
        // consumer gets cached categories first and network ones afterwards. Both sources run on
        // the IO scheduler, and results are delivered on the main thread.
        disposables?.add(io.reactivex.rxjava3.core.Observable.concat(
                ServiceManager.getNewsServices().getNewsFeedCategoriesFromCache()
                        .map(CategoryMapper.mapper),
                ServiceManager.getNewsServices().getNewsFeedCategoriesFromNetwork())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(NewsCategoriesConsumer(this), NewsCategoriesErrorConsumer.consumer))

        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        pagerAdapter = NewsPagerAdapter((context as AppCompatActivity).supportFragmentManager)
        (getCachedView(ViewIds.news_view_pager) as ViewPager).adapter = pagerAdapter
        (getCachedView(ViewIds.tab_layout_news) as TabLayout).setupWithViewPager(getCachedView(ViewIds.news_view_pager) as ViewPager)
        (getCachedView(ViewIds.news_view_pager) as ViewPager).addOnPageChangeListener(PageChangeListener(this))

        if (context is TabScreenActivity) {
            (context as TabScreenActivity).showWelcomePopupIfNeeded()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news_tab_screen
    }

    override fun getHeaderTitle(): String {
        return UserPrefs.getPrefs().getString("interact_tab_header", context.getString(R.string.default_news_tab_header))!!
    }

    override fun registerBus() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun unregisterBus() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Disposing stops the category stream from delivering to this view, and removing callbacks
     * drops a banner runnable that is still pending.
     */
    override fun release() {
        listener = null
        disposables?.dispose()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Lets the next updateFooterBanner call fetch the config and run the banner steps again.
     */
    override fun resetBannerAnimation() {
        bannerAnimationExecuted = false
    }

    override fun refreshBanner() {
        if (feedLoaded) {
            updateFooterBanner(false)
        }
    }

    /**
     * Example: with show_footer_banner true, page 0 current and the flag false, it sets the flag
     * and fetches the config. It then queues IndexedRunnable 0 after 300 ms if showAnimation is
     * true, or posts IndexedRunnable 1 at once, and attaches the listener. If the flag is already
     * true, it returns without touching the banner. With the preference off, or any page other
     * than 0 selected, it hides the banner.
     */
    fun updateFooterBanner(showAnimation: Boolean) {
        val showFooterBanner = AppUtils.getPreference<Boolean>("show_footer_banner", false)
        if (showFooterBanner) {
            val isFirstTab = (getCachedView(ViewIds.news_view_pager) as ViewPager).currentItem == 0

            if (isFirstTab) {
                if (!bannerAnimationExecuted) {
                    bannerAnimationExecuted = true
                    getFooterConfig()
                    if (showAnimation) {
                        // Drops any earlier queued runnable so only one delayed post is pending.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed(IndexedRunnable(0, this), 300)
                    } else {
                        post(IndexedRunnable(1, this))
                    }
                    (getCachedView(ViewIds.layout_footer_banner) as FooterBanner).setFooterBannerListener(FooterBannerListener(this))
                }
                return
            }
        }

        (getCachedView(ViewIds.layout_footer_banner) as FooterBanner).visibility = View.GONE
    }


    /**
     * EventBus calls this on the main thread while the screen is registered through registerBus. A
     * loaded feed with showBanner takes the animated banner path, and each loaded event also
     * either requests the widget config or keeps the widget card hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBannerStatus(event: BannerStatusEvent) {
        feedLoaded = event.feedLoaded
        if (event.showBanner && feedLoaded) {
            updateFooterBanner(true)
        }
        if (event.feedLoaded) {
            if (AppUtils.getPreference<Boolean>("enable_widgets", false)) {
                ServiceManager.getService().widgetConfig.enqueue(WidgetConfigCallback(this))
            } else {
                (getCachedView(ViewIds.widget_card_view) as WidgetsCardView).visibility = View.GONE
            }
        }
    }

    /**
     * Only success is handled. A valid body is cast to JsonObject, so the endpoint is expected to
     * return an object, and that object goes straight into the banner's values.
     */
    private fun getFooterConfig() {
        ServiceManager.getService().footerBannerConfig.enqueue(object : ApiCallback<JsonElement>() {
            override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
                if (ServiceManager.isResponseValid(body, response)) {
                    val view = (getCachedView(ViewIds.layout_footer_banner) as FooterBanner)
                    view.setValues(body as JsonObject?)
                }
            }
        })
    }

    /**
     * The first lookup of an id calls findViewById, and later lookups reuse the stored view.
     */
    fun getCachedView(resId: Int): View {
        val viewCache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return viewCache[resId] ?: findViewById<View>(resId).also { viewCache[resId] = it }
    }

    class NewsPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var tabs: List<InterestItem> = listOf()

        /**
         * The first RefreshableFragment is only read for its argument key names; the returned
         * fragment carries the id and unique id of the tab at this position.
         */
        override fun getItem(position: Int): Fragment {

            val news_categories_id = tabs?.get(position)?.id
            val news_categories_uids = tabs?.get(position)?.uniqueId

            val selectedCategoryFragment = RefreshableFragment()
            val bundle = Bundle()
            bundle.putString(selectedCategoryFragment.news_categories_id, news_categories_id.toString())
            bundle.putString(selectedCategoryFragment.news_categories_uids, news_categories_uids)
            val fragment = RefreshableFragment()
            fragment.arguments = bundle

            return fragment
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            var title: String? = "Latest"
            if (tabs?.isNotEmpty() == true) {
                title = tabs?.get(position)?.name
            }
            return title
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, so on a data change the ViewPager discards and
         * recreates every page; this is what lets a new tabs list replace the old fragments.
         */
        override fun getItemPosition(`object`: Any): Int {
            return -2
        }
    }

    companion object {
        /**
         * Fades the banner in over 300 ms, from 60 dp below its place at zero opacity to its
         * resting position at full opacity. JvmStatic exposes it as a static method to Java
         * callers.
         */
        @JvmStatic
        fun animateFooterIn(newsTabScreen: NewsTabScreen) {
            (newsTabScreen.getCachedView(ViewIds.layout_footer_banner) as FooterBanner).let {
                it.alpha = 0f
                it.translationY = AppUtils.dpToPxContext(newsTabScreen.context, 60).toFloat()
                it.animate().alpha(1f).setDuration(300).translationY(0f).setListener(FooterAnimationListener(newsTabScreen)).start()
            }
        }
    }
}
