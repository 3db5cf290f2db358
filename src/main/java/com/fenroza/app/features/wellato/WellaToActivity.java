/*
 * Hosts a tabbed screen for the user's interests: a ViewPager whose TabsAdapter takes titles from
 * a string array and fragments from getFragment, with a SlidingTabLayout above it. The static
 * openTab records the selected page. It is seeded from an open_tab extra and updated on each page
 * change, which also calls onTabSelected on that page's fragment and toggles the filter and footer
 * views.
 */
package com.fenroza.app.features.wellato;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.drawer.BaseActivity;
import app.drawer.SidePaneActivity;
import app.drawer.fragment.BaseFragment;
import app.wellato.polls.PollsFragment;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.SlidingTabLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class WellaToActivity extends BaseActivity {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static, so it outlives the activity: when no open_tab extra is given, the page last selected
     * in any instance is reopened.
     */
    public static int openTab = 0;
    public PollsFragment pollsFragment;
    public LikeMindedInterestFragment likeMindedFragment;
    public View filterLayout;

    /**
     * Creates each fragment once per activity and reuses it after that. Position 0 gives the
     * interest list, and every other position gives the polls fragment.
     */
    public static BaseFragment getFragment(WellaToActivity activity, int position) {

        switch (position) {
            case 0:

                if (activity.likeMindedFragment == null)
                    activity.likeMindedFragment = new LikeMindedInterestFragment();

                return activity.likeMindedFragment;

            default:
                if (activity.pollsFragment == null)
                    activity.pollsFragment = new PollsFragment();

                return activity.pollsFragment;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        Bundle b = getIntent().getExtras();

        // Checking get for null tells a missing key apart from a stored 0, since getInt returns 0
        // for both.
        if (b != null && b.get("open_tab") != null)
            openTab = b.getInt("open_tab");

        ((TextView) findViewById(R.id.headerTextView)).setText("My Interests");

        filterLayout = findViewById(R.id.linearlayout_improve_match_filter_polls);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.tabs_screen_pager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        viewPager.getAdapter().notifyDataSetChanged();
        tabLayout.tabViewLayoutId = R.layout.tab_view_improve_nw;
        tabLayout.tabViewTextViewId = R.id.tab_text;
        tabLayout.setDistributeEvenly(true);

        tabLayout.setBackgroundColor(getResources().getColor(R.color.follow_tabs_bg));
        tabLayout.setTabTitleTextColor(getResources().getColor(R.color.follow_tabs_text));
        tabLayout.setViewPager(viewPager);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.follow_tabs_indicator);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.follow_tabs_divider);
            }
        });
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {

                openTab = position;

                // onTabSelected goes to the fragment cached for this position.
                getFragment(WellaToActivity.this, position).onTabSelected();

                // The filter bar shows only on page 1 and the footer only on page 0; on any
                // further page, both are hidden.
                filterLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

                findViewById(R.id.footer_text_container).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // tab clicks need no extra handling
        tabLayout.setOnTabClickListener(
                new SlidingTabLayout.OnTabClickListener() {
                }
        );
        // ViewPager clamps an openTab beyond the last page to the last page.
        viewPager.setCurrentItem(openTab);
        initHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the side menu's FOLLOW entry as current whenever the screen returns.
        SidePaneActivity.selectedMenu = "FOLLOW";
    }


    public class TabsAdapter extends FragmentStatePagerAdapter {

        /**
         * Initialised when the adapter is constructed, using the activity's resources; its length
         * sets the page count.
         */
        public String[] tabNames = getResources().getStringArray(R.array.follow_tab_names);

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(WellaToActivity.this, position);
        }
    }
}
