/*
 * Runs a search screen where a query from the text box, or from the launching intent's
 * "KEY_SERACH_STRING" extra, is sent page by page to the network service for each result page in a
 * ViewPager. The activity holds the state its inner page classes read through the outer instance:
 * the current query, the sliding header views, the suggestion layout and the page array. A search
 * resets every page and requests page 1. Each page then asks for the next page when its list
 * scrolls to the end, and reloads from page 1 on swipe-to-refresh. Dragging a page's list slides
 * the top header up or down, and the header snaps fully open or collapsed when the touch ends.
 */
package com.fenroza.app.features.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.comments.CommentsAdapter;
import app.drawer.SidePaneActivity;
import app.observablescrollview.ObservableScrollViewCallbacks;
import app.observablescrollview.ScrollState;
import app.prefs.AppUtils;
import app.scroll.EndlessScrollListener;
import app.search.SearchHeaderClickListener;
import app.search.SearchMenuDismissListener;
import app.search.SearchMenuItemClickListener;
import app.search.SearchResponseCallback;
import app.search.SearchResultsAdapter;
import com.google.gson.JsonArray;

import com.ff21.community.R;
import com.fenroza.app.custom.observablescrollview.ObservableListView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;

public class SearchActivity extends SidePaneActivity {

    public static final int DEFAULT_PAGE = 0;

    public EditText searchEditText;
    public TextView headerTextView;

    public View stickyHeader;

    public View headerLayout;
    /**
     * Query text last read by performSearch and sent with every page request; it starts empty, and
     * the extra is read with the current value as fallback.
     */
    public String searchQuery = "";
    public LinearLayout autosuggestLayout;

    public ListView autosuggestListView;
    public View autosuggestFooter;
    public View autosuggestHeader;

    /**
     * One entry per pager tab. The adapter's count and views come from this array and
     * performSearch walks it, so it must be filled before the adapter is set.
     */
    public SearchTabPage[] resultPages;
    public int selectedPosition = -1;

    public ViewPager tabPager;

    /**
     * Every callback here has an empty body, so events delivered to this listener are ignored.
     */
    public final CommentsAdapter.Listener autosuggestListener = new CommentsAdapter.Listener() {

        @Override
        public void onProfilePictureClick(String picUrl, boolean challengeJoined) {

        }

        @Override
        public void onReplyClick(String string, int postId, String parentId) {

        }

        @Override
        public void onUserClick(User user) {

        }

        @Override
        public void onImageClick(String url, String postOwner, String caption, JsonArray comments, int postId) {

        }

        @Override
        public void onCommentTextChanged(boolean emptyTextComment) {

        }
    };

    @Override
    public String getSelectedMenu() {
        return "SEARCH";
    }

    /**
     * Choosing SEARCH from the side pane while already on this screen is a no-op; other items go
     * to the side pane's own handling.
     */
    @Override
    public void navigateTo(String menuItemStr) {

        if ("SEARCH".equals(menuItemStr)) {
            return;
        }

        super.navigateTo(menuItemStr);
    }

    /**
     * Trims the box text, drops one leading '#', then resets each page and requests its first
     * page. For example, "  #tag " becomes "tag". A lone "#" becomes empty and returns early, with
     * the field already overwritten but the pages still showing their old results.
     */
    public final void performSearch() {

        // Keyboard and suggestions close before the empty check, so they close even when nothing
        // is searched.
        hideKeyboard();
        autosuggestLayout.setVisibility(View.GONE);
        searchQuery = searchEditText.getText().toString().trim();

        if (searchQuery.isEmpty()) {
            return;
        }

        // Search a hashtag without its leading '#'
        if(searchQuery.charAt(0) == '#') {
            searchQuery = searchQuery.substring(1);
            if (searchQuery.isEmpty()) {
                return;
            }
        }

        // reset must run first so currentPage is 0, which makes loadNextPage show the full-page
        // progress bar and request page 1.
        for (final SearchTabPage page : resultPages) {
            page.reset();
            SearchTabPage.loadNextPage(page);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_search);

        headerLayout = findViewById(R.id.header_layout);
        stickyHeader = findViewById(R.id.sticky_header);

        float density = getResources().getDisplayMetrics().density;


        searchEditText = (EditText) findViewById(R.id.search_edit_box);

        autosuggestListView = (ListView) findViewById(R.id.autosuggest_listview);

        // The header and footer are inflated only while still null, i.e. once per activity
        // instance, and are then attached to the suggestion list.
        if (autosuggestFooter == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            autosuggestFooter = inflater.inflate(R.layout.view_autosuggest_footer, null);
        }

        autosuggestListView.addFooterView(autosuggestFooter);

        if (autosuggestHeader == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            autosuggestHeader = inflater.inflate(R.layout.view_autosuggest_header, null);
            autosuggestHeader.setOnClickListener(new SearchHeaderClickListener(this));
        }

        autosuggestListView.addHeaderView(autosuggestHeader);

        autosuggestLayout = (LinearLayout) findViewById(R.id.autosuggest_layout);
        autosuggestLayout.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();

        // Search string passed by the caller
        if (extras != null && extras.containsKey("KEY_SERACH_STRING")) {
            // The current query is passed as the default, so a missing value leaves it at "".
            searchQuery = extras.getString("KEY_SERACH_STRING", searchQuery);
        }

        headerTextView = (TextView) findViewById(R.id.headerTextView);
        headerTextView.setText(R.string.title_activity_search);

        setupSidePane(SidePaneActivity.selectedMenu);

        final View menuButton = findViewById(R.id.header_menu);
        // The button is hidden, but its listener still builds a themed popup on each click, swaps
        // the icon to its selected drawable and hands that icon to the dismiss listener.
        menuButton.setVisibility(View.GONE);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                ContextThemeWrapper ctw = new ContextThemeWrapper(SearchActivity.this, R.style.MenuStyle);
                final PopupMenu menu = new PopupMenu(ctw, v);
                menu.inflate(R.menu.menu_tab_screens);

                final ImageView menuIcon = (ImageView) findViewById(R.id.header_menu_icon);
                menuIcon.setImageResource(R.drawable.header_menu_selected);

                menu.setOnMenuItemClickListener(new SearchMenuItemClickListener(SearchActivity.this));
                menu.setOnDismissListener(new SearchMenuDismissListener(SearchActivity.this, menuIcon));
                menu.show();
            }
        });

        // A single posts page at position 0 is created and marked selected. Because getCount
        // returns this array's length, only position 0's title is ever asked for.
        resultPages = new SearchTabPage[1];
        resultPages[0] = new PostsPage(this, 0);
        resultPages[0].isSelected = true;
        tabPager = (ViewPager) findViewById(R.id.tab_pager);
        tabPager.setAdapter(new SearchPagerAdapter());

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action with more than two characters starts a search;
                // the length is checked before trimming. "ab" is ignored, "abc" searches, and "
                // a" passes here and is trimmed to "a". Returning false lets the editor handle all
                // other actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    final Editable text = searchEditText.getText();
                    if (text != null && text.length() > 2) {
                        selectedPosition = -1;
                        performSearch();
                        hideKeyboard();
                        return true;
                    }
                }

                return false;
            }
        });

        // All three callbacks are empty, so typing alone never starts a search.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clears the box and its focus only; searchQuery and the listed results are left as they
        // are.
        final View closeView = findViewById(R.id.edit_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                searchEditText.setText("");
                searchEditText.clearFocus();
            }
        });

        // The text is set before performSearch because performSearch reads the query back from the
        // edit box, not from the field. The same more-than-two-characters rule as the keyboard
        // action applies.
        if (searchQuery != null && searchQuery.length() > 2) {
            searchEditText.setText(searchQuery);
            searchEditText.clearFocus();

            selectedPosition = -1;
            performSearch();
        }

        finishSetup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard when the query is null or shorter than two characters. A
        // two-character query neither opens the keyboard here nor searches automatically in
        // onCreate.
        if (searchQuery == null || (searchQuery != null && (searchQuery.isEmpty() || searchQuery.length() < 2))) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Result page bound to the activity. It inflates its own layout, keeps paging state, loads
     * more when its list hits the end and moves the activity's header as the list scrolls.
     */
    public abstract class SearchTabPage extends FrameLayout implements ObservableScrollViewCallbacks {

        public final int position;

        public abstract void reset();

        public ObservableListView listView;

        public SwipeRefreshLayout swipeRefreshLayout;
        public View progressBar;
        public View loadingFooter;
        /**
         * Spacer header whose minimum height is set after layout, so the first list rows start
         * below the header layout.
         */
        public View fakeHeader;

        /**
         * onLoadMore only requests while this is false; reset clears it.
         */
        public boolean isLoading = false;
        public int resultCount = 0;
        /**
         * Scroll position where the current drag started moving the header. The header offset is
         * measured from it, and it returns to 0 when the touch ends.
         */
        public int savedScrollY = 0;
        /**
         * Last requested page number. 0 means nothing has been requested, and loadNextPage
         * increments it before sending, so the first request is page 1.
         */
        public int currentPage = 0;
        public boolean isSelected = false;
        public View noResultsView;

        public SearchTabPage(Context context, int pos) {
            super(context);

            position = pos;

            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.view_search_result_page, this);
            progressBar = view.findViewById(R.id.progress_bar);
            noResultsView = view.findViewById(R.id.no_results);
            loadingFooter = AppUtils.createLoadingFooter(context);

            listView = (ObservableListView) view.findViewById(R.id.search_results_list_view);
            fakeHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_fake_header, null);

            final int ss = (int) context.getResources().getDimensionPixelSize(R.dimen.effective_shadow_height);
            // Posted because the header's height is 0 until it has been laid out. By the time this
            // runs, swipeRefreshLayout, assigned further down, is set. Example: header 300px and
            // shadow 10px give a spacer of 290px and a spinner range of 250 to 400.
            headerLayout.post(new Runnable() {
                @Override
                public void run() {
                    int headerHeight = headerLayout.getHeight();
                    fakeHeader.setMinimumHeight(headerHeight - ss);
                    int progressViewStart = headerHeight - 50;
                    int progressViewEnd = headerHeight + 100;
                    swipeRefreshLayout.setProgressViewOffset(false, progressViewStart, progressViewEnd);
                }
            });
            listView.addHeaderView(fakeHeader);

            listView.setOnScrollListener(new EndlessScrollListener() {

                @Override
                public void onScrollUp() {

                }

                @Override
                public void onScrollDown() {

                }

                @Override
                public void onScrollStopped() {

                }

                @Override
                public void onLoadMore(int positionAdapter, int positionAbsolute) {

                    // Skips the request when one is marked as in flight.
                    if (!isLoading) {
                        SearchTabPage.loadNextPage(SearchTabPage.this);
                    }
                }
            });

            listView.setScrollViewCallbacks(this);

            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color_2);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Fades the list to 35% while reloading; finishRefresh fades it back only if
                    // the spinner is still refreshing.
                    ObjectAnimator.ofFloat(listView, "alpha", 1.0f, 0.35f).setDuration(250L).start();
                    reset();
                    SearchTabPage.loadNextPage(SearchTabPage.this);
                }
            });
        }

        private SearchActivity getOuter() {
            return SearchActivity.this;
        }

        /**
         * Hides suggestions, then shows progress according to the page. On the first page the full
         * progress bar appears; on later pages the loading footer is appended, only if the list
         * has no footer yet, so it is never added twice. The page number is incremented and a
         * POST-type search is enqueued, with SearchResponseCallback receiving the page. After
         * reset this requests page 1 with the progress bar, and the next end-of-list requests page
         * 2 with the footer.
         */
        public static void loadNextPage(final SearchTabPage page) {

            page.getOuter().autosuggestLayout.setVisibility(View.GONE);

            if (page.currentPage == 0) {
                page.setProgressVisible(true);
            } else {
                if (page.listView.getFooterViewsCount() == 0) {
                    page.listView.addFooterView(page.loadingFooter);
                }
            }

            final int nextPage = ++page.currentPage;
            ServiceManager.service.searchContent(page.getOuter().searchQuery, "POST", nextPage).enqueue(new SearchResponseCallback(page));
        }

        /**
         * Reverses what loadNextPage and the refresh gesture turned on: the footer, the refresh
         * spinner and its faded alpha, and the progress bar.
         */
        public static void finishRefresh(SearchTabPage page) {

            if (page.listView.getFooterViewsCount() > 0) {
                page.listView.removeFooterView(page.loadingFooter);
            }

            if (page.swipeRefreshLayout.isRefreshing()) {
                page.swipeRefreshLayout.setRefreshing(false);
                ObjectAnimator.ofFloat(page.listView, "alpha", 0.35f, 1.0f).setDuration(250L).start();
            }
            page.setProgressVisible(false);
        }

        public final void setProgressVisible(boolean visible) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // Moves the header along with the list while it is dragged
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            final int headerHeight = headerLayout.getHeight();
            final int stickyHeight = stickyHeader.getHeight();
            // How far the header may slide up while its sticky part stays visible. A 300px header
            // with a 100px sticky part gives -200.
            final int minChildTranslation = -(headerHeight - stickyHeight);

            if (dragging) {
                // At the start of a drag, unless the header is already fully collapsed, the
                // current scroll becomes the origin. With savedScrollY 500, scrollY 580 gives
                // clamp(-80, -200, 0) = -80, and scrolling back to 450 gives +50, clamped to 0.
                if (firstScroll && minChildTranslation < headerLayout.getTranslationY()) {
                    savedScrollY = scrollY;
                }

                final float childTrans = androidx.core.math.MathUtils.clamp(-(scrollY - savedScrollY), minChildTranslation, 0);
                // Stops any snap animation so it doesn't override the translation set by hand.
                headerLayout.animate().cancel();
                headerLayout.setTranslationY(childTrans);
            }
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState bringToStableState) {
            savedScrollY = 0;

            // Snap the header fully shown or hidden once the touch ends
            if(bringToStableState == ScrollState.DOWN) {

                showHeader();

            }else if(bringToStableState == ScrollState.UP) {
                final int listViewScrollY = listView.getCurrentScrollY();

                // Collapses only if the list has scrolled at least the collapsible distance;
                // otherwise the header is shown, so it never stays collapsed while the list is
                // near its top.
                if ((headerLayout.getHeight() - stickyHeader.getHeight()) <= listViewScrollY) {

                    final float initialY = headerLayout.getTranslationY();
                    final float finalY = -(headerLayout.getHeight() - stickyHeader.getHeight());

                    // Skips the animation when the header is already at the collapsed offset.
                    if (initialY != finalY) {
                        headerLayout.animate().cancel();
                        headerLayout.animate().translationY(finalY).setDuration(200).start();
                    }
                }else {
                    showHeader();
                }
            }
        }

        public final void showHeader() {
            if (headerLayout.getTranslationY() != 0) {
                headerLayout.animate().cancel();
                headerLayout.animate().translationY(0).setDuration(200).start();
            }
        }

        /**
         * Does not call the view's default reordering; it instead selects this page in the pager
         * with smooth scrolling.
         */
        @Override
        public void bringToFront() {
            tabPager.setCurrentItem(position, true);
        }

        @Override
        public void onDownMotionEvent() {
        }
    }

    public class PostsPage extends SearchTabPage {

        public PostsPage(Context context, int position) {
            super(context, position);
        }

        /**
         * Removes the footer, zeroes the counters and empties the adapter's results, if an adapter
         * is set, so the next loadNextPage starts again from page 1.
         */
        @Override
        public void reset() {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(loadingFooter);
            }
            currentPage = 0;
            isLoading = false;
            resultCount = 0;

            if (listView.getAdapter() != null) {
                final SearchResultsAdapter resultsAdapter = getResultsAdapter();
                resultsAdapter.results = new JsonArray();
                resultsAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Because the list has a header, and possibly a footer, ListView wraps the real adapter in
         * a HeaderViewListAdapter, so this unwraps it. Returns null when no adapter is set.
         */
        public SearchResultsAdapter getResultsAdapter() {

            SearchResultsAdapter resultsAdapter = null;

            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                if (adapter instanceof HeaderViewListAdapter) {
                    resultsAdapter = (SearchResultsAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                } else {
                    resultsAdapter = (SearchResultsAdapter) adapter;
                }
            }

            return resultsAdapter;
        }
    }

    /**
     * Serves the prebuilt pages from resultPages. instantiateItem adds the existing page view and
     * destroyItem only detaches it, so a page's list and paging state survive being scrolled away.
     * Each page object is its own view, hence the identity check.
     */
    public class SearchPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            return resultPages.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SearchTabPage page = resultPages[position];
            container.addView(page);
            return page;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.tab_title_posts);

                case 1:
                    return getResources().getString(R.string.tab_title_people);

                case 2:
                    return getResources().getString(R.string.tab_title_event);

                default:
                    return null;
            }
        }
    }
}
