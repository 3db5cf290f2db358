/*
 * A footer tab that inflates its own children, is given a TabItem through setTab, and draws that
 * tab's label and icon. render picks the icon and the text colour from the current selection state
 * and runs again on each setTab and setSelected. The two dots are switched independently by the
 * caller and do not depend on selection.
 */
package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ff21.community.R;

/**
 * One footer tab of the tab screen: the icon and title of its {@link TabItem}, drawn in the
 * selected colours while selected, with a red dot for an incomplete profile and an amber one to
 * draw attention.
 */
public class TabItemView extends LinearLayout {

    /** What a tab shows: its English title (also the page and analytics name), label and icons. */
    public static class Tab {
        public final String title;
        public final int labelRes;
        public final int iconRes;
        public final int selectedIconRes;

        Tab(String title, int labelRes, int iconRes, int selectedIconRes) {
            this.title = title;
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
        }
    }

    /** The tabs; Meetup/LiveVideo share the first slot, Interact/NewsTab the second, Friends/Runwals the third. */
    public enum TabItem {
        /**
         * Each constant carries its Tab; the first string is the title, and the other three are
         * the label, normal icon and selected icon resources.
         */
        Meetup(new Tab("Meetups", R.string.tab_meetups, R.drawable.tab_meetup_normal, R.drawable.tab_meetup_selected)),
        LiveVideo(new Tab("Live", R.string.tab_live, R.drawable.tab_live_normal, R.drawable.tab_live_selected)),
        Interact(new Tab("Interact", R.string.tab_interact, R.drawable.tab_interact_normal, R.drawable.tab_interact_selected)),
        NewsTab(new Tab("News", R.string.tab_news, R.drawable.tab_news_normal, R.drawable.tab_news_selected)),
        Friends(new Tab("Friends", R.string.tab_friends, R.drawable.tab_friends_normal, R.drawable.tab_friends_selected)),
        Runwals(new Tab("Runwals", R.string.tab_runwals, R.drawable.tab_runwals_normal, R.drawable.tab_runwals_selected)),
        Profile(new Tab("Profile", R.string.tab_profile, R.drawable.tab_profile_normal, R.drawable.tab_profile_selected));

        private final Tab tab;

        TabItem(Tab tab) {
            this.tab = tab;
        }

        public Tab getTab() {
            return tab;
        }
    }

    private final ImageView icon;
    private final TextView title;
    private final View incompleteDot;
    private final View highlightDot;
    private TabItem tabItem;

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attaching to this makes the inflated children direct children of this vertical
        // LinearLayout, so they stack centred.
        LayoutInflater.from(context).inflate(R.layout.view_tab_item, this, true);
        icon = findViewById(R.id.tab_item_icon);
        title = findViewById(R.id.tab_item_title);
        incompleteDot = findViewById(R.id.tab_item_incomplete_dot);
        highlightDot = findViewById(R.id.tab_item_highlight_dot);
    }

    public TabItem getTabItem() {
        return tabItem;
    }

    public void setTab(TabItem tabItem) {
        this.tabItem = tabItem;
        // The label is set only here, because only the icon and the colour change with selection.
        title.setText(tabItem.getTab().labelRes);
        render();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected() inside render already returns the new state.
        super.setSelected(selected);
        render();
    }

    public void setIncompleteDotVisible(boolean visible) {
        incompleteDot.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHighlightDotVisible(boolean visible) {
        highlightDot.setVisibility(visible ? VISIBLE : GONE);
    }

    private void render() {
        // setSelected can come before setTab, so nothing is drawn until a tab is known.
        if (tabItem == null) {
            return;
        }
        Tab tab = tabItem.getTab();
        // For example, a selected Interact tab gets tab_interact_selected and the
        // tab_text_selected colour; an unselected one gets tab_interact_normal and
        // tab_text_normal.
        icon.setImageResource(isSelected() ? tab.selectedIconRes : tab.iconRes);
        title.setTextColor(ContextCompat.getColor(getContext(), isSelected() ? R.color.tab_text_selected : R.color.tab_text_normal));
    }
}
