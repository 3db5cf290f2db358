/*
 * Pages posts awaiting moderation into a toro Container, with a section header and a loader footer
 * around the items. onViewCreated builds the adapter, header, footer and scroll listener, routes
 * pull-to-refresh and the error page's retry to resetAndReload, and calls loadPosts. loadPosts
 * sends one page request at a time, and its callback updates the adapter, the empty text, the
 * footer and the refresh spinner. Shared fields coordinate this: the two page counters gate
 * requests, requestGeneration drops responses from before a reset, and reloadPending holds back
 * clearing the list until fresh data arrives.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import main.client.app.features.admin.adapters.ContentModerationAdapter;
import main.client.app.features.admin.actions.ContentLoadListener;
import main.client.app.features.admin.actions.ContentScrollListener;
import main.client.app.features.admin.actions.ModerationItemListener;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import im.ene.toro.PlayerSelector;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ServiceManager;

import im.ene.toro.widget.Container;

import retrofit2.Call;
import retrofit2.Response;

public class ContentModerationFragment extends Fragment {

    @BindView(R.id.container)
    public Container container;
    @BindView(R.id.loading_page)
    public LoadingPage loadingPage;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.textview_empty)
    public TextView textViewEmpty;

    public View headerView;
    /**
     * The two counters are equal when no request is in flight. From 2 and 2, loadPosts moves
     * pageRequested to 3. A full page 3 then sets pageLoaded to 3, while a short page leaves it at
     * 2, so later calls do nothing until resetAndReload sets both to 0.
     */
    public int pageRequested, pageLoaded;
    /**
     * Set by resetAndReload so the old items stay on screen until the next valid response, which
     * empties the adapter before adding the new page.
     */
    public boolean reloadPending = false;
    /**
     * Bumped on each reset; a callback compares it with the value captured when its request was
     * sent and ignores its response when they differ.
     */
    private int requestGeneration;
    public View footerView;
    public ContentModerationAdapter adapter;
    public EndlessScrollListener scrollListener;
    public PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * True once a valid response reports page 1; resetAndReload clears it.
     */
    public boolean firstPageLoaded = false;

    /**
     * onViewCreated must already have set adapter and scrollListener and bound the views, since
     * the callback uses them without null checks.
     */
    public final void loadPosts() {
        // Prevent duplicate requests
        if (pageRequested != pageLoaded) {
            return;
        }
        // Load next page
        pageRequested++;

        if (pageRequested == 1 && footerView != null) {
            // Hide footer on first load
            footerView.setVisibility(View.GONE);
        }

        // Captured now so the callback can tell whether a reset happened while this request was in
        // flight. For example, a reset during page 3 moves the field from 0 to 1, and page 3's
        // response, still holding 0, is dropped.
        final int generation = requestGeneration;
        ServiceManager.api.getPostsForModeration(pageRequested).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object objBody, Response response) {
                JsonElement body = (JsonElement) objBody;
                if (generation != requestGeneration) {
                    return;
                }
                // An invalid response rolls pageRequested back, stops the refresh spinner and the
                // scroll listener's loading state, and shows the error page (its retry reloads).
                if (ServiceManager.isValidResponse(body, response)) {
                    if (ContentModerationFragment.this.loadingPage != null) {
                        ContentModerationFragment.this.loadingPage.showContent();
                    }
                    JsonObject data = body.getAsJsonObject();
                    // Clearing waits until here so a refresh does not show an empty list while its
                    // request is running.
                    if (reloadPending) {
                        if (adapter != null) {
                            // Clear RecyclerView
                            adapter.items = new JsonArray();
                            adapter.notifyDataSetChanged();
                        }
                        reloadPending = false;
                    }
                    // Get response
                    int itemsPerPage = data.get("items_per_page").getAsInt();
                    int pageLoadedData = data.get("page").getAsInt();
                    JsonArray items = data.getAsJsonArray("data");
                    // Update data source
                    adapter.setItems(items);
                    // Update empty state
                    boolean hasMoreData = false;
                    // The empty state depends on the adapter's total count, so an empty later page
                    // does not hide rows already shown.
                    if (adapter.getDataCount() == 0) {
                        if (headerView != null) {
                            headerView.setVisibility(View.GONE);
                        }
                        textViewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        if (headerView != null) {
                            headerView.setVisibility(View.VISIBLE);
                        }
                        ContentModerationFragment.this.textViewEmpty.setVisibility(View.GONE);
                        // A page as long as items_per_page means more may follow. With 20 per
                        // page, 20 items advance pageLoaded to the response's page and keep the
                        // footer, while 7 items remove the footer and leave pageLoaded behind,
                        // which ends paging.
                        if (items.size() >= itemsPerPage) {
                            pageLoaded = data.get("page").getAsInt();
                            hasMoreData = true;
                        } else {
                            ContentModerationFragment.this.adapter.removeFooter(footerView);
                        }
                    }
                    if (pageLoadedData == 1) {
                        firstPageLoaded = true;
                    }
                    // Cleared so the endless-scroll listener can trigger the next load.
                    scrollListener.loading = false;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (footerView != null) {
                        if (hasMoreData) {
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    pageRequested = pageLoaded;
                    scrollListener.loading = false;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (loadingPage != null) {
                        loadingPage.showError();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed call, unlike an invalid response, leaves pageRequested ahead and the
                // scroll listener's loading flag as they are. Only resetAndReload, which the error
                // page's retry calls, then starts new loads.
                if (generation != requestGeneration) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                if (loadingPage != null) {
                    loadingPage.showError();
                }
            }
        });
    }

    /**
     * Zeroes both counters so loadPosts passes its gate and asks for page 1. It bumps the
     * generation first so any response still in flight is ignored. The adapter keeps its items
     * until reloadPending is handled.
     */
    public void resetAndReload() {
        swipeRefreshLayout.setRefreshing(true);
        pageRequested = 0;
        pageLoaded = 0;
        reloadPending = true;
        requestGeneration++;
        firstPageLoaded = false;
        container.scrollToPosition(0);
        loadPosts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_moderation, parent, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * scrollListener and the adapter are set up before the final loadPosts because its callback
     * writes to both. The header starts hidden and is shown once a response holds data.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        container.setLayoutManager(layoutManager);
        // Configure swipe refresh view
        swipeRefreshLayout.setOnRefreshListener(this::resetAndReload);
        // The error page's retry does the same full reset as pull-to-refresh.
        loadingPage.setLoadingListener(this::resetAndReload);
        // Configure container scroll listener
        scrollListener = new ContentScrollListener(this, (LinearLayoutManager) container.getLayoutManager());
        container.addOnScrollListener(scrollListener);
        ContentLoadListener loadListener = new ContentLoadListener(this);
        adapter = new ContentModerationAdapter(context, new JsonArray(), container, loadListener);
        adapter.listener = new ModerationItemListener(ContentModerationFragment.this);
        // The loader footer is hidden while page 1 loads and shown only after a full page.
        footerView = AppUtils.createLoaderFooter(getContext());
        adapter.addFooter(footerView);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.section_header, container, false);
        TextView textViewTitle = headerView.findViewById(R.id.textViewTitle);
        textViewTitle.setText("Posts that require your attention");
        headerView.setVisibility(View.GONE);
        adapter.addHeader(headerView);
        container.setAdapter(adapter);
        // The adapter also serves as the container's cache manager.
        container.setCacheManager(adapter);
        container.setPlayerSelector(playerSelector);
        // Start loading
        loadPosts();
    }
}
