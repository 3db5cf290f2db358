/*
 * Runs a paged search over the server's content and keeps a short list of past queries in default
 * shared preferences, stored as a Gson-encoded string array. The search icon calls submitSearch,
 * which resets paging, bumps a generation counter and calls performSearch for page 1.
 * performSearch shares currentPage, loadedPage and searchGeneration with its response callback,
 * which replaces or appends adapter items, updates the count header and shows or hides a loader
 * footer. Clearing the input swaps the result list for the history list.
 */
package com.fenroza.app.features.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.main.feature.search.LoadingPageListener;
import core.app.main.feature.search.ResultScrollListener;
import core.app.main.feature.search.SearchHistoryClickListener;
import core.app.main.feature.search.EditorActionListener;
import core.app.main.feature.search.SearchTextWatcher;
import core.app.main.feature.search.SearchResultAdapter;
import core.app.main.feature.search.SearchHistoryAdapter;
import app.drawer.BaseActivity;
import app.ui.list.BaseRecyclerAdapter;
import app.network.interceptor.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ClearFocusEditText;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeRelativeLayout;
import com.fenroza.app.network.ServiceManager;

import app.meetups.model.ListResponseWrapper;
import app.prefs.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Response;

public class NewsSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Last page number requested; performSearch increments it before each call and submitSearch
     * resets it to 0.
     */
    public int currentPage = 0;
    /**
     * Page number reported by the last successful response; while it differs from currentPage a
     * request is pending or has failed, and performSearch does nothing.
     */
    public int loadedPage = 0;
    /**
     * Incremented by each submitSearch; callbacks compare it with the value captured at request
     * time and ignore results for an older query.
     */
    private int searchGeneration = 0;
    public String initialSearchText = "";
    public static final int DEFAULT_SEARCH_MODE = 0;
    @BindView(R.id.search_by_interest_header_bar)
    public ThemeRelativeLayout searchHeaderBar;
    @BindView(R.id.no_results_view)
    public LinearLayout noResultView;
    @BindView(R.id.result_list_view)
    public RecyclerView searchResultListView;
    @BindView(R.id.search_history_listview)
    public RecyclerView searchHistoryListView;
    @BindView(R.id.edittext_search)
    public ClearFocusEditText editTextSearch;
    @BindView(R.id.imageview_close_auto_suggest)
    public ImageView imageViewClearSearchInput;
    @BindView(R.id.iv_search_action)
    public ImageView imageViewSearchAction;
    @BindView(R.id.search_history_container)
    public LinearLayout searchHistoryContainer;
    @BindView(R.id.loading_page)
    public LoadingPage loadingPage;

    public SearchResultAdapter searchResultAdapter;
    public View sectionHeaderView;
    public TextView resultTitleView;
    public View footerView;

    public TextView headerTitleView;
    public ImageView headerBackButton;

    /**
     * Launches the activity with a prefilled query; the extra key must match the one onCreate
     * reads, and onCreate saves and searches for this text at once.
     */
    public static void startWithSearchText(Context context, CharSequence searchText) {
        Intent intent = new Intent(context, NewsSearchActivity.class);
        intent.putExtra("KEY_SEARCH_TEXT_FROM_INTENT", searchText);
        context.startActivity(intent);
    }

    public SearchHistoryAdapter searchHistoryAdapter;

    /**
     * Saves only queries of three or more characters, so "ab" or an empty string is ignored. The
     * TreeSet drops duplicates and sorts the list, so the stored order is alphabetical rather than
     * most recent first: stored [cat, ant] plus "bee" gives [bee, cat, ant], written as [ant, bee,
     * cat].
     */
    public final void saveSearchHistory(String query) {
        if (query.length() < 3) {
            return;
        }
        List<String> historyItems = getSearchHistory("KEY_SEARCH_HISTORY");
        // Gson returns null when nothing has been saved under the key yet.
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        } else if (historyItems.size() >= 6) {
            // Keeps a view of the first five stored entries, so adding the new query gives at most
            // six.
            historyItems = getSearchHistory("KEY_SEARCH_HISTORY").subList(0, 5);
        }
        historyItems.add(0, query);
        TreeSet<String> historySet = new TreeSet<>(historyItems);
        historyItems.clear();
        historyItems.addAll(historySet);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        editor.putString("KEY_SEARCH_HISTORY", gson.toJson(historyItems));
        editor.apply();
    }

    /**
     * Switches from results to history, reloading the saved list and emptying the result adapter
     * and its query so old results are not shown again.
     */
    public final void showSearchHistory() {
        noResultView.setVisibility(View.GONE);
        searchHistoryContainer.setVisibility(View.VISIBLE);
        searchResultListView.setVisibility(View.GONE);
        searchHistoryAdapter.historyItems = getSearchHistory("KEY_SEARCH_HISTORY");
        searchHistoryAdapter.notifyDataSetChanged();
        resultTitleView.setText("");
        searchResultAdapter.items.clear();
        searchResultAdapter.query = "";
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_button:
                onBackPressed();
                break;
            case R.id.imageview_close_auto_suggest:
                showSearchHistory();
                editTextSearch.getText().clear();
                break;
            case R.id.iv_search_action:
                submitSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        // Binding goes through NewsSearchActivity_ViewBinding; every bound view must exist in
        // activity_news_search.
        ButterKnife.bind(this, getWindow().getDecorView());
        Bundle extrasBundle = getIntent().getExtras();
        if (extrasBundle != null) {
            initialSearchText = extrasBundle.getString("KEY_SEARCH_TEXT_FROM_INTENT", "");
        }
        editTextSearch.setText(initialSearchText);
        saveSearchHistory(initialSearchText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        searchResultListView.setLayoutManager(layoutManager);
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        searchHistoryListView.setLayoutManager(historyLayoutManager);
        searchResultListView.addOnScrollListener(new ResultScrollListener(this, layoutManager));
        searchResultAdapter = new SearchResultAdapter(this, new ArrayList<>());
        // The section header carries the result-count title as a header row of the result adapter;
        // the search callback and showSearchHistory write to resultTitleView.
        sectionHeaderView = LayoutInflater.from(this).inflate(R.layout.search_result_section_header, searchResultListView, false);
        resultTitleView = sectionHeaderView.findViewById(R.id.tv_search_result_title);
        searchResultAdapter.addHeaderView(sectionHeaderView);
        searchHistoryAdapter = new SearchHistoryAdapter(new ArrayList<>(), this);
        searchHistoryAdapter.listener = new SearchHistoryClickListener(this);
        searchResultListView.setAdapter(searchResultAdapter);
        searchHistoryListView.setAdapter(searchHistoryAdapter);
        headerTitleView = searchHeaderBar.findViewById(R.id.header_text);
        headerBackButton = searchHeaderBar.findViewById(R.id.header_back_button);
        headerTitleView.setText(getResources().getString(R.string.search_string));
        imageViewClearSearchInput.setOnClickListener(this);
        imageViewSearchAction.setOnClickListener(this);
        headerBackButton.setOnClickListener(this);
        loadingPage.setLoadingListener(new LoadingPageListener(this));
        editTextSearch.setOnEditorActionListener(new EditorActionListener(this));
        editTextSearch.addTextChangedListener(new SearchTextWatcher(this));
        // Starts page 1 for the initial text; with an empty input performSearch only hides the
        // loading page.
        performSearch();
    }

    public ArrayList<String> getSearchHistory(String key) {
        SharedPreferences savedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        return (ArrayList) gson.fromJson(savedPrefs.getString(key, null), new TypeToken<ArrayList<String>>() {}.getType());
    }

    /**
     * Requests the next page for the current input, one at a time. Example: after page 2 loads
     * both counters are 2, so the next call asks for page 3; a call while page 3 is pending
     * returns at once.
     */
    public final void performSearch() {
        // Skip while a requested page has not been loaded yet.
        if (currentPage != loadedPage) {
            return;
        }
        if (TextUtils.isEmpty(editTextSearch.getText())) {
            loadingPage.hideLoading();
            return;
        }
        currentPage = currentPage + 1;
        if (currentPage == 1 && footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        // Removes '#' characters; the trimmed form is sent and also stored in the adapter.
        final String query = editTextSearch.getText().toString().replaceAll("#", "");
        final int generation = searchGeneration;
        ServiceManager.apiService.ContentSearch(query.trim(), currentPage).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object model, Response response) {
                // Drops the response if submitSearch has started a newer search meanwhile.
                if (generation != searchGeneration) {
                    return;
                }
                boolean endOfRecords;
                ListResponseWrapper searchResultWrapper = (ListResponseWrapper) model;
                // Proceeds only for a successful response with non-null body and data; otherwise
                // the screen is unchanged and loadedPage stays behind currentPage.
                if ((response.isSuccessful() && response.body() != null)
                        && (response.body() == null || ((ListResponseWrapper) response.body()).getData() != null)) {
                    if (loadingPage != null) {
                        loadingPage.hideLoading();
                    }
                    List results = (List) ((ListResponseWrapper) response.body()).getData();
                    // Recording the returned page lets the next performSearch call proceed.
                    loadedPage = ((ListResponseWrapper) response.body()).getPage();
                    if (loadedPage == 1 && results.size() == 0) {
                        noResultView.setVisibility(View.VISIBLE);
                    } else {
                        noResultView.setVisibility(View.GONE);
                    }
                    // Page 1 replaces the adapter's list with the response list; later pages
                    // append to it.
                    if (((ListResponseWrapper) response.body()).getPage() == 1) {
                        searchResultAdapter.items = results;
                        searchResultAdapter.query = query.trim();
                        searchResultAdapter.notifyDataSetChanged();
                    } else {
                        searchResultAdapter.items.addAll(results);
                        searchResultAdapter.query = query.trim();
                        searchResultAdapter.notifyDataSetChanged();
                    }
                    int resultCount = ((ListResponseWrapper) response.body()).getTotalCount();
                    // A total of 0 leaves the previous title; 1 uses the singular string, other
                    // totals the plural, e.g. "12 " followed by results_found.
                    if (resultCount != 0) {
                        if (resultCount == 1) {
                            resultTitleView.setText(resultCount + " " + getString(R.string.result_found));
                        } else {
                            resultTitleView.setText(resultCount + " " + getString(R.string.results_found));
                        }
                    }
                    // A short page marks the end: with 20 items per page, 20 results keep the
                    // loader footer visible and 7 hide it.
                    if (results.size() < ((ListResponseWrapper) response.body()).getItemsPerPage()) {
                        endOfRecords = true;
                    } else {
                        endOfRecords = false;
                    }
                    // The loader footer is created once, on the first successful response, and
                    // reused for later pages.
                    if (footerView == null) {
                        footerView = AppUtils.createLoaderFooter(NewsSearchActivity.this);
                        BaseRecyclerAdapter adapter = searchResultAdapter;
                        if (adapter != null) {
                            adapter.addFooterView(footerView);
                        }
                    }
                    if (endOfRecords) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (generation != searchGeneration) {
                    return;
                }
                // On failure the loading page shows its error state and the list is hidden;
                // loadedPage is not updated, so performSearch returns early until submitSearch
                // resets the counters.
                if (loadingPage != null) {
                    loadingPage.showError();
                    searchResultListView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts a fresh search from page 1, or shows the no-results view for empty input. Resetting
     * both counters and bumping searchGeneration first lets the guard pass and drops pending
     * responses for the old query; the trimmed text is then saved to history.
     */
    public void submitSearch() {
        hideKeyboard();
        if (editTextSearch.getText().toString().isEmpty()) {
            noResultView.setVisibility(View.VISIBLE);
            return;
        }
        loadingPage.setVisibility(View.VISIBLE);
        searchResultListView.setVisibility(View.VISIBLE);
        searchHistoryContainer.setVisibility(View.GONE);
        currentPage = 0;
        loadedPage = 0;
        searchGeneration++;
        searchResultListView.scrollToPosition(0);
        performSearch();
        saveSearchHistory(editTextSearch.getText().toString().trim());
    }
}
