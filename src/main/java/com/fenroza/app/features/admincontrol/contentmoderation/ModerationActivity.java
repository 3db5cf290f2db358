/*
 * Builds the admin moderation screen: a pager of polls, posts, messages, keywords and blacklist
 * fragments under a tab strip whose tabs get a custom title-and-counter view. Fragments and titles
 * go into TabPagerAdapter's parallel lists in one order, and the counter switch and reselect
 * listener depend on that index order. A "type" extra equal to the post type opens the posts page
 * first. Counts come from UserPrefs; a badge shows only above zero, hides when its tab loses
 * selection, and tapping an already selected tab zeroes its stored count.
 */
package com.fenroza.app.features.admincontrol.contentmoderation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.drawer.BaseActivity;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import app.view.listeners.features.admin.moderation.BackClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ScrollableTabLayout;
import com.fenroza.app.features.admincontrol.fragments.AdminBlackListFragment;
import com.fenroza.app.features.admincontrol.fragments.ContentModerationFragment;
import com.fenroza.app.features.admincontrol.fragments.KeywordsModerationFragment;
import com.fenroza.app.features.admincontrol.fragments.MessagesModerationFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class ModerationActivity extends BaseActivity {
  /**
   * Index of the polls page; it matches the order of the adds below, so it must change with them.
   */
  public static final int pollsTabIndex = 0;

  @BindView(R.id.viewpager)
  public ViewPager viewPager;

  @BindView(R.id.scrollable_tab_layout)
  public ScrollableTabLayout scrollableTabLayout;

  @BindView(R.id.header_text)
  public TextView headerText;

  @BindView(R.id.header_back_button)
  public ImageView backButton;

  /**
   * Holds the "type" extra when present; only the post type changes the starting page.
   */
  public String contentType = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_content_moderation);
    // Binding must come before the listener and text setup below, which use the bound fields.
    ButterKnife.bind(this, getWindow().getDecorView());
    backButton.setOnClickListener(new BackClickListener(this));
    headerText.setText(getString(R.string.moderation));
    TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());

    PollsModerationFragment pollsModerationFragment = new PollsModerationFragment();
    tabPagerAdapter.fragments.add(pollsModerationFragment);
    tabPagerAdapter.titles.add("POLLS");


    ContentModerationFragment contentModerationFragment = new ContentModerationFragment();
    tabPagerAdapter.fragments.add(contentModerationFragment);
    tabPagerAdapter.titles.add("POSTS");

    MessagesModerationFragment messagesModerationFragment = new MessagesModerationFragment();
    tabPagerAdapter.fragments.add(messagesModerationFragment);
    tabPagerAdapter.titles.add("MESSAGES");

    KeywordsModerationFragment keywordsoderationFragment = new KeywordsModerationFragment();
    tabPagerAdapter.fragments.add(keywordsoderationFragment);
    tabPagerAdapter.titles.add("KEYWORDS");

    AdminBlackListFragment blackListFragment = new AdminBlackListFragment();
    tabPagerAdapter.fragments.add(blackListFragment);
    tabPagerAdapter.titles.add("BLACKLIST");

    // With a limit of 4 and five pages, every page lies within four of any position, so no page is
    // torn down while paging.
    viewPager.setOffscreenPageLimit(4);
    viewPager.setAdapter(tabPagerAdapter);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("type")) {
        contentType = extras.getString("type");
        // Page 1 is POSTS; it is set before setupWithViewPager so the tab strip starts on it.
        if (contentType.equals(getResources().getString(R.string.type_post)))
          viewPager.setCurrentItem(1);
      }
    }


    int selectedColor = ThemeColors.getColor(3);
    int unSelectedColor = Color.parseColor("#804A434E");

    scrollableTabLayout.setSelectedTabIndicatorColor(ThemeColors.getColor(3));

    // Creates one tab per adapter page from getPageTitle; the loop below replaces each tab's look
    // with a custom view, so it must run after this.
    scrollableTabLayout.setupWithViewPager(this.viewPager);
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the already selected tab zeroes its stored pending counts; KEYWORDS and
        // BLACKLIST keep none. POSTS clears both posts and comments because its badge sums the
        // two.
        int position = tab.getPosition();
        if (position == pollsTabIndex)
        {
          UserPrefs.editor.putInt("moderation_polls_count", 0).commit();
        }else if (position == 1){
          UserPrefs.editor.putInt("moderation_posts_count", 0).commit();
          UserPrefs.editor.putInt("moderation_comments_count", 0).commit();
        }else if (position == 2)
        {
          UserPrefs.editor.putInt("moderation_messages_count", 0).commit();
        }
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // The custom view is null until the loop below installs it, so tabs without one are
        // skipped.
        View view = tab.getCustomView();
        if (view != null)
          ((TextView)view.findViewById(R.id.tab_title)).setTextColor(selectedColor);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
          TextView titleView = (TextView)view.findViewById(R.id.tab_title);
          TextView counterView = (TextView)view.findViewById(R.id.tab_counter);
          titleView.setTextColor(unSelectedColor);
          // Once hidden here, a badge stays hidden; selecting the tab again does not bring it
          // back.
          counterView.setVisibility(View.GONE);
        }
      }
    };
    scrollableTabLayout.addOnTabSelectedListener(tabSelectedListener);

    for (int i = 0; i < scrollableTabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = scrollableTabLayout.getTabAt(i);
      if (tab != null) {
        // Inflated with no parent, since the tab adopts it through setCustomView.
        View view = LayoutInflater.from(tabPagerAdapter.context).inflate(R.layout.tablayout_with_counter, null);
        TextView titleView = (TextView)view.findViewById(R.id.tab_title);
        TextView counterView = (TextView)view.findViewById(R.id.tab_counter);
        titleView.setText(tabPagerAdapter.titles.get(i));
        // Only the currently selected tab starts highlighted.
        if (i == viewPager.getCurrentItem())
          titleView.setTextColor(ThemeColors.getColor(3));
        // Tabs past MESSAGES fall through the switch with 0, so their badge is hidden.
        int count = 0;

        switch (i) {
          case pollsTabIndex:
            count = UserPrefs.getIntPref("moderation_polls_count");
            break;
          case 1:
            // The posts badge sums comments and posts, e.g. 3 comments and 2 posts show 5.
            count = UserPrefs.getIntPref("moderation_comments_count") + UserPrefs.getIntPref("moderation_posts_count");
            break;
          case 2:
            count = UserPrefs.getIntPref("moderation_messages_count");
        }
        // Zero or negative counts hide the badge rather than showing a number.
        if (count <= 0) {
          counterView.setVisibility(View.GONE);
        } else {
          counterView.setText(String.valueOf(count));
          counterView.setVisibility(View.VISIBLE);
        }
        tab.setCustomView(view);
      }
    }

  }

  /**
   * Serves prebuilt fragments by index from two parallel lists; getCount uses fragments only, so
   * titles needs an entry for every fragment or getPageTitle throws.
   */
  public class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The activity context, used to inflate the tab views.
     */
    public Context context;

    public final List<Fragment> fragments = new ArrayList<>();

    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(Context context, FragmentManager fragmentManager) {
      super(fragmentManager);
      this.context = context;
    }

    @Override
    public int getCount() {
      return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the instance created in onCreate for that index.
      return this.fragments.get(position);
    }
  }
}
