package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager, one per page, titled with the pages' titles. A tap on a tab
 * shows its page; the selected tab is underlined by an indicator that follows the pager while it
 * scrolls, and thin dividers separate the tabs. Each tab is inflated from tabViewLayoutId with its
 * title in the TextView tabViewTextViewId (a plain TextView when no layout is set);
 * setDistributeEvenly gives every tab the same width. setTabTitleTextColor colours the titles; the
 * screen can follow page changes (setOnPageChangeListener) and tab taps (setOnTabClickListener).
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** The colours of the indicator and of the divider after each tab. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /** Told of a tap on a tab, before its page is shown. */
    public interface OnTabClickListener {
        default void onTabClick(int position) {
        }
    }

    public int tabViewLayoutId;
    public int tabViewTextViewId;
    private Integer tabTitleTextColor;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabClickListener tabClickListener;

    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pagerListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** The colour of the tab titles, of the tabs there are and those setViewPager makes. */
    public void setTabTitleTextColor(int color) {
        tabTitleTextColor = color;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            View title = tabViewLayoutId != 0 ? tab.findViewById(tabViewTextViewId) : tab;
            if (title instanceof TextView) {
                ((TextView) title).setTextColor(color);
            }
        }
    }

    /** Hears the pager's page changes, after the tabs have followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        tabStrip.colorizer = colorizer;
        tabStrip.invalidate();
    }

    /** Makes one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null && pagerListener != null) {
            this.viewPager.removeOnPageChangeListener(pagerListener);
        }
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        if (viewPager == null) {
            return;
        }
        pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.show(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() + Math.round(positionOffset * tab.getWidth()) - getWidth() / 3, 0);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(pagerListener);
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView title;
            View tab;
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                title = tab.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                int padding = Math.round(12 * getResources().getDisplayMetrics().density);
                title.setPadding(padding, padding, padding, padding);
                tab = title;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
                if (tabTitleTextColor != null) {
                    title.setTextColor(tabTitleTextColor);
                }
            }
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            final int page = i;
            tab.setOnClickListener(v -> {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(page);
                }
                this.viewPager.setCurrentItem(page);
            });
            tabStrip.addView(tab, params);
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.show(position, 0f);
    }

    /** The tabs in a row, with the indicator under the shown page and dividers between tabs. */
    private static final class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final Paint dividerPaint = new Paint();
        private final int indicatorHeight;
        private final int dividerWidth;
        private TabColorizer colorizer;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            indicatorHeight = Math.round(3 * density);
            dividerWidth = Math.max(1, Math.round(density));
        }

        void show(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = getChildCount();
            if (count == 0) {
                return;
            }
            View tab = getChildAt(Math.min(position, count - 1));
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = position + 1 < count ? getChildAt(position + 1) : null;
            if (next != null && offset > 0f) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            indicatorPaint.setColor(colorizer != null ? colorizer.getIndicatorColor(position) : 0xFF000000);
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
            for (int i = 0; i < count - 1; i++) {
                View child = getChildAt(i);
                dividerPaint.setColor(colorizer != null ? colorizer.getDividerColor(i) : 0x33000000);
                canvas.drawRect(child.getRight(), getHeight() / 4f, child.getRight() + dividerWidth, getHeight() * 3 / 4f, dividerPaint);
            }
        }
    }
}
