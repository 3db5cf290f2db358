/*
 * Lets the user pick people and send them an invite to a post or an event. The launching intent's
 * extras choose the target: POST_ID or EVENT_ID, KEY_INVITE_OBJECT ("POST" or "EVENT"), and
 * KEY_INVITE_PEOPLE, which decides which user lists the two pager tabs show. The done button reads
 * selectedUsers, a public list this class only reads, and posts it to the matching invite
 * endpoint, with the response going to PostInviteCallback or EventInviteCallback. The header text
 * is chosen from the invite target and the post type.
 */
package com.fenroza.app.features.posts.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.drawer.SidePaneActivity;
import app.base.fragments.ShareUserListFragment;
import app.features.posts.details.EventInviteCallback;
import app.features.posts.details.PostInviteCallback;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.SlidingTabLayout;
import com.fenroza.app.network.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class FenrozaShareActivity extends SidePaneActivity {
    private static final int DEFAULT_INDEX = 0;

    public String postId;
    public String eventId;
    /**
     * "INVITE_ALL" or "INVITE_COLLEGE_ONLY"; ShareTabsAdapter uses it to pick each tab's list
     * type.
     */
    public String invitePeople;
    /**
     * "POST" or "EVENT"; selects both the invite request sent by the done button and the header
     * text.
     */
    public String inviteObject;

    public ViewPager tabsPager;
    public SlidingTabLayout tabLayout;

    /**
     * Ids of the users to invite; an empty list makes the done button send nothing.
     */
    public List<String> selectedUsers = new ArrayList<>();


    public ImageView doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenroza_share);

        doneButton = (ImageView) findViewById(R.id.done);
        TextView numUsers = (TextView) findViewById(R.id.num_users_selected_textview);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is made when the list is empty or when inviteObject matches neither
                // value, so a tap then has no visible effect.
                if ("POST".equals(inviteObject)) {
                    if (selectedUsers.size() > 0)
                        ServiceManager.api.sendPostInviteNotif(postId, selectedUsers).enqueue(new PostInviteCallback(FenrozaShareActivity.this));
                } else if ("EVENT".equals(inviteObject)) {
                    if (selectedUsers.size() > 0)
                        ServiceManager.api.sendEventInviteNotif(eventId, selectedUsers).enqueue(new EventInviteCallback(FenrozaShareActivity.this));
                }
            }
        });
        setupSidePane("");
        Bundle bundle = getIntent().getExtras();

        // postId keeps its previous value when the key is absent, while the other extras are read
        // unconditionally and become null when missing.
        if (bundle.containsKey("POST_ID"))
            postId = bundle.getString("POST_ID");
        eventId = bundle.getString("EVENT_ID");
        inviteObject = bundle.getString("KEY_INVITE_OBJECT");
        invitePeople = bundle.getString("KEY_INVITE_PEOPLE");
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabsPager = (ViewPager) findViewById(R.id.tabs_screen_pager);
        // The pager opens on the first tab, DEFAULT_INDEX 0.
        tabsPager.setAdapter(new ShareTabsAdapter(getSupportFragmentManager()));
        tabsPager.getAdapter().notifyDataSetChanged();
        tabsPager.setCurrentItem(DEFAULT_INDEX);

        // The tab view layout and its text view id are assigned before setViewPager attaches the
        // pager to the strip.
        tabLayout.tabViewLayoutId = R.layout.view_tabview_purple;
        tabLayout.tabViewTextViewId = R.id.tab_text;
        tabLayout.setDistributeEvenly(true);

        tabLayout.setViewPager(tabsPager);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.tabs_bg));
        // The colorizer ignores the tab index and returns the same indicator and divider colour
        // for every tab.
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int i) {
                return getResources().getColor(R.color.tabs_indicator);
            }

            @Override
            public int getDividerColor(int i) {
                return getResources().getColor(R.color.tabs_divider);
            }
        });
        String objectType = bundle.getString("POST_TYPE");
        TextView textView = (TextView) findViewById(R.id.headerTextView);
        // The header is set only for posts whose POST_TYPE extra is present, or for events. For
        // example, inviteObject "POST" with type "RECOMMEND" shows the generic share_post string,
        // while an unlisted type such as "POLL" falls through to the literal fallback text; in
        // every other case the layout's own text stays.
        if ("POST".equals(inviteObject)) {
            if (objectType != null) {
                if (objectType.equals("DISCUSS"))
                    textView.setText(getString(R.string.p_share_post_type_discuss));
                else if (objectType.equals("QUESTION"))
                    textView.setText(getString(R.string.p_share_post_type_question));
                else if (objectType.equals("RECOMMEND"))
                    textView.setText(getString(R.string.share_post));
                else if (objectType.equals("SHARE"))
                    textView.setText(getString(R.string.p_share_post_type_share));
                else if (objectType.equals("LOOKING_TO_MEET"))
                    textView.setText(getString(R.string.p_share_post_type_meet));
                else
                    textView.setText("Share this post");
            }
        } else if ("EVENT".equals(inviteObject))
            textView.setText(getString(R.string.invite_activity));
        finishSetup();
    }

    @Override
    public void finishSetup() {
        super.finishSetup();
    }

    /**
     * Supplies the tab fragments; the tab count and titles come from the fenroza_share_tab_names
     * string array, while getItem handles positions 0 and 1.
     */
    public class ShareTabsAdapter extends FragmentStatePagerAdapter {
        /**
         * Read when the adapter is constructed, which happens in onCreate after the content view
         * is set.
         */
        public String tabNames[] = getResources().getStringArray(R.array.fenroza_share_tab_names);

        public ShareTabsAdapter(FragmentManager fm) {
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
            // Tab 0 lists friends and tab 1 followed users; INVITE_COLLEGE_ONLY switches each to
            // its college variant. For example, position 1 with INVITE_COLLEGE_ONLY passes
            // "COLLEGE_FOLLOW" as KEY_ARG_DATA_TYPE.
            Fragment fragment = null;
            Bundle bundle;
            switch (position) {
                case 0: {
                    if ("INVITE_ALL".equals(invitePeople)) {
                        fragment = new ShareUserListFragment();
                        bundle = new Bundle();
                        bundle.putString("KEY_ARG_DATA_TYPE", "FRIEND");
                        fragment.setArguments(bundle);
                    } else if ("INVITE_COLLEGE_ONLY".equals(invitePeople)) {
                        fragment = new ShareUserListFragment();
                        bundle = new Bundle();
                        bundle.putString("KEY_ARG_DATA_TYPE", "COLLEGE_FRIEND");
                        fragment.setArguments(bundle);
                    }
                    break;
                }
                case 1:
                    if ("INVITE_ALL".equals(invitePeople)) {
                        fragment = new ShareUserListFragment();
                        bundle = new Bundle();
                        bundle.putString("KEY_ARG_DATA_TYPE", "FOLLOW");
                        fragment.setArguments(bundle);
                    } else if ("INVITE_COLLEGE_ONLY".equals(invitePeople)) {
                        fragment = new ShareUserListFragment();
                        bundle = new Bundle();
                        bundle.putString("KEY_ARG_DATA_TYPE", "COLLEGE_FOLLOW");
                        fragment.setArguments(bundle);
                    }
                    break;
            }
            return fragment;
        }
    }
}
