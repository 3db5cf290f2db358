/*
 * Shows a paged list of suggested groups with a search box, a back button and an animated empty
 * state. `onCreate` wires the list, header, loader footer, listeners and title, then calls
 * `loadNextPage` for page 1. `loadNextPage` sends one request at a time, and its callback appends
 * results to the adapter, updates the footer and header, and shows or hides the no-results view
 * through `showNoResults`. `currentPage` and `loadedPage` are shared by the scroll listener and
 * the callback and gate when another page may be requested. A `RESULT_OK` from any of four child
 * screens closes this one with `RESULT_OK` too.
 */
package com.fenroza.app.features.search;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.base.features.groupsearch.BackClickListener;
import core.app.base.features.groupsearch.ClearSearchClickListener;
import core.app.base.features.groupsearch.CtaClickListener;
import core.app.base.features.groupsearch.GroupScrollListener;
import core.app.base.features.groupsearch.GroupSearchListener;
import core.app.base.features.groupsearch.LoadingPageListener;
import core.app.base.features.groupsearch.NoResultsAnimatorListener;
import core.app.base.features.groupsearch.SearchTextWatcher;
import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.network.interceptor.ApiCallback;
import app.search.cards.SearchFeedAdapter;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import common.app.main.widget.decoration.ItemSpacingDecoration;

import com.bumptech.glide.Glide;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ClearFocusEditText;
import com.fenroza.app.custom.widgets.PulsarLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

public class GroupSearchActivity extends BaseActivity {

    /**
     * Set once any response reports page 1, even if that page had no results.
     */
    public boolean firstPageLoaded;
    public SearchFeedAdapter groupsAdapter;
    @BindView(R.id.et_search)
    public ClearFocusEditText editTextSearch;
    @BindView(R.id.textview_header_title)
    public TextView headerTitle;
    @BindView(R.id.header_back_button)
    public ImageView imageViewBack;
    @BindView(R.id.imageview_clear_search)
    public ImageView imageViewClearSearch;
    @BindView(R.id.loading_page)
    public LoadingPage loadingPage;
    /**
     * Last page number confirmed by a full response. It starts at 0, so the first `loadNextPage`
     * call is allowed.
     */
    public int loadedPage;
    /**
     * Page most recently requested. It runs one ahead of `loadedPage` while a request is in flight
     * or after a short last page.
     */
    public int currentPage;
    @BindView(R.id.pulsar_layout_no_result)
    public PulsarLayout pulsarLayout;
    @BindView(R.id.recyclerview_groups)
    public RecyclerView recyclerViewGroups;
    public SearchListener searchListener;
    /**
     * Kept so the response callback can clear its `loading` flag after each page.
     */
    public EndlessScrollListener scrollPaginator;
    /**
     * Loader row appended to the end of the list; hidden on the first request and removed once a
     * short page arrives.
     */
    public View footerView;
    /**
     * Section header above the results; stays hidden (`GONE`) until a page with at least one
     * result is added.
     */
    public View headerView;

    public interface SearchListener {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is `RESULT_OK`; other result codes leave this screen open.
        if (resultCode == -1) {
            if (requestCode == 737 || requestCode == 4149 || requestCode == 4678 || requestCode == 6542) {
                setResult(-1);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_groups);
        // Binds against the decor view so every `@BindView` field is set before the lines below
        // use them.
        ButterKnife.bind(this, getWindow().getDecorView());
        // The layout manager must be set first, because the scroll listener is built from the cast
        // result of `getLayoutManager()`.
        this.recyclerViewGroups.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        EndlessScrollListener groupScrollListener = new GroupScrollListener(this, (LinearLayoutManager) this.recyclerViewGroups.getLayoutManager());
        this.scrollPaginator = groupScrollListener;
        this.recyclerViewGroups.addOnScrollListener(groupScrollListener);
        this.recyclerViewGroups.addItemDecoration(new ItemSpacingDecoration(AppUtils.dpToPx(getResources(), 2)));
        // Starts with an empty array; pages are appended to the adapter's `items` as they arrive.
        this.groupsAdapter = new SearchFeedAdapter(this, new JsonArray());
        View createLoaderFooter = AppUtils.createLoaderFooter(this);
        this.footerView = createLoaderFooter;
        this.groupsAdapter.setFooter(createLoaderFooter);
        View inflate = LayoutInflater.from(this).inflate(R.layout.section_header, this.recyclerViewGroups, false);
        this.headerView = inflate;
        TextView title = (TextView) inflate.findViewById(R.id.textViewTitle);
        title.setText(getString(R.string.suggested_groups));
        // The preference decides the header text, overriding the line above. Absent, it reads as
        // false and the header shows the plain groups label.
        if (AppUtils.getPreference("show_explore_groups", Boolean.FALSE).booleanValue()) {
            title.setText(getString(R.string.suggested_groups));
        } else {
            title.setText(getString(R.string.groups));
        }
        this.headerView.setVisibility(8);
        this.groupsAdapter.setHeader(this.headerView);
        this.recyclerViewGroups.setAdapter(this.groupsAdapter);
        this.loadingPage.setLoadingListener(new LoadingPageListener(this));
        // The title comes from the `title` extra if non-empty, else from a stored header string,
        // else stays empty.
        String headerTitle = "";
        Intent intent = getIntent();
        if (!(intent == null || intent.getExtras() == null)) {
            headerTitle = intent.getExtras().getString("title", "");
        }
        if (headerTitle.isEmpty()) {
            headerTitle = UserPrefs.preferences.getString("KEY_MESSAGING_FRIENDS_TAB_HEADER", "");
        }
        this.headerTitle.setText(headerTitle);
        this.imageViewBack.setOnClickListener(new BackClickListener(this));
        this.searchListener = new GroupSearchListener(this);
        this.imageViewClearSearch.setOnClickListener(new ClearSearchClickListener(this));
        this.editTextSearch.addTextChangedListener(new SearchTextWatcher(this));
        loadNextPage();
        // Marks the result as OK up front, so leaving by back still reports success to the caller.
        setResult(-1);
    }

    /**
     * With `load` true, stops the pulse and fades the empty view's alpha from 0 to 1 over 400 ms;
     * the animator listener receives the pulse layout and view for the end of the fade. With
     * `load` false, it stops the pulse and sets the empty view to `GONE`. It reattaches the CTA
     * click listener on every call.
     */
    public static void showNoResults(GroupSearchActivity groupSearchActivity, boolean load) {
        if (load) {
            groupSearchActivity.pulsarLayout.stop();
        }
        View emptyView = groupSearchActivity.findViewById(R.id.no_results_view);
        ImageView empty_image = (ImageView) groupSearchActivity.findViewById(R.id.iv_discover_people_no_results_graphic);
        if (UserPrefs.isPartnerBuild()) {
            Glide.with(groupSearchActivity).asGif()
                    .load("https://assets.example/assets/searching_empty_graphic_partner.gif").into(empty_image);
        }
        groupSearchActivity.findViewById(R.id.textview_cta).setOnClickListener(new CtaClickListener(groupSearchActivity));
        // Same id as the bound `pulsarLayout` field, looked up again because this method is
        // static.
        final PulsarLayout pulsarLayout = (PulsarLayout) groupSearchActivity.findViewById(R.id.pulsar_layout_no_result);
        if (load) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(emptyView, "alpha", new float[]{0.0f, 1.0f}).setDuration(400);
            animator.setInterpolator(new DecelerateInterpolator());
            final View view = emptyView;
            animator.addListener(new NoResultsAnimatorListener(groupSearchActivity, pulsarLayout, view));
            animator.start();
        } else {
            pulsarLayout.stop();
            emptyView.setVisibility(8);
        }
    }

    // Requests the next page only once the previously requested page has been loaded.
    public final void loadNextPage() {
        // The guard lets only one request run at a time. Example: first call, 0 == 0, so page 1 is
        // requested. A second call while it is pending sees 1 != 0 and does nothing. After a full
        // page 1 arrives, `loadedPage` becomes 1 and page 2 can go. After a short page or a
        // failure, `loadedPage` stays behind, so this method sends no further request.
        if (this.currentPage == this.loadedPage) {
            this.currentPage++;
            // For the first request the footer is hidden; it reappears only when a response says
            // more pages may follow.
            if (this.currentPage == 1) {
                View view = this.footerView;
                if (view != null) {
                    view.setVisibility(8);
                }
            }
            ServiceManager.api.getChatSuggestions(this.currentPage).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object object, Response response) {
                    JsonElement res = (JsonElement) object;
                    // An unsuccessful response leaves the counters, the footer and the paginator
                    // flag unchanged.
                    if (ServiceManager.isResponseSuccessful(response)) {
                        LoadingPage loadingPage = GroupSearchActivity.this.loadingPage;
                        if (loadingPage != null) {
                            loadingPage.showContent();
                        }
                        JsonObject mainObject = res.getAsJsonObject();
                        // All three keys must be present, since `JsonObject.get` returns null for
                        // a missing key and `getAsInt` would then throw.
                        int itemsPerPage = mainObject.get("items_per_page").getAsInt();
                        int page = mainObject.get("page").getAsInt();
                        JsonArray jsonArray = mainObject.getAsJsonArray("results");
                        boolean hasMore = true;
                        SearchFeedAdapter adapter = GroupSearchActivity.this.groupsAdapter;
                        // Results are appended before the count check below, so that check covers
                        // every page loaded so far, not just this one.
                        adapter.items.addAll(jsonArray);
                        adapter.notifyDataSetChanged();
                        if (GroupSearchActivity.this.groupsAdapter.getResultCount() == 0) {
                            hasMore = false;
                            GroupSearchActivity.showNoResults(GroupSearchActivity.this, true);
                        } else {
                            if (GroupSearchActivity.this.headerView != null) {
                                GroupSearchActivity.this.headerView.setVisibility(0);
                            }
                            GroupSearchActivity.showNoResults(GroupSearchActivity.this, false);
                            // A page at least as long as `items_per_page` counts as full. Example:
                            // 20 per page and 20 results means more may follow; 7 results means
                            // this was the last page, so the footer is removed from the adapter.
                            if (jsonArray.size() >= itemsPerPage) {
                                // The confirmed page is taken from the response body, not from
                                // `currentPage`.
                                GroupSearchActivity.this.loadedPage = mainObject.get("page").getAsInt();
                            } else {
                                hasMore = false;
                                GroupSearchActivity.this.groupsAdapter.removeFooter(GroupSearchActivity.this.footerView);
                            }
                        }
                        if (page == 1) {
                            GroupSearchActivity.this.firstPageLoaded = true;
                        }
                        // Clearing this flag lets the scroll listener request again.
                        GroupSearchActivity.this.scrollPaginator.loading = false;
                        if (GroupSearchActivity.this.footerView != null) {
                            // Shows the loader row only while further pages are expected.
                            if (hasMore) {
                                GroupSearchActivity.this.footerView.setVisibility(0);
                            } else {
                                GroupSearchActivity.this.footerView.setVisibility(8);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // On network failure only the error state is shown; the page counters stay as
                    // they were.
                    LoadingPage loadingPage = GroupSearchActivity.this.loadingPage;
                    if (loadingPage != null) {
                        loadingPage.showError();
                    }
                }
            });
        }
    }

}
