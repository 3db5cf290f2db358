/*
 * Shows a paged, pull-to-refresh list of chat messages awaiting moderation in a Toro Container
 * with a header, a loader footer and an empty-state label. The currentPage/nextPage pair acts as a
 * gate: loadMessages requests only when they are equal, bumps currentPage, and a full page sets
 * nextPage to the returned page to allow the next request. refresh zeroes both counters,
 * increments requestGeneration so responses to earlier requests are ignored, and sets
 * resetRequested so the next successful response clears the adapter before appending.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;
import com.fenroza.app.features.admincontrol.adapters.MessagesAdapter;
import com.fenroza.app.features.admincontrol.handlers.MessageClickListener;
import com.fenroza.app.features.admincontrol.handlers.MessagesScrollListener;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ChatServiceManager;

import im.ene.toro.widget.Container;

import im.ene.toro.PlayerSelector;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class MessagesModerationFragment extends Fragment {

    @BindView(R.id.container)
    public Container container;

    @BindView(R.id.loading_page)
    public LoadingPage loadingPage;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.textview_empty)
    public TextView textViewEmpty;

    public MessagesAdapter adapter;

    public EndlessScrollListener paginator;

    public View headerView;

    public View footerView;

    public PlayerSelector playerSelector = PlayerSelector.DEFAULT;

    /**
     * Set by refresh; the old rows stay on screen until the first successful response afterwards
     * clears them.
     */
    public boolean resetRequested = false;
    /**
     * Set when a response reports page 1 and cleared by refresh; nothing in this class reads it.
     */
    public boolean firstPageLoaded = false;

    /**
     * Last page requested. Example with limit 20: from 0/0, page 1 is requested; 20 messages set
     * nextPage to 1, so the next call asks for page 2; if page 2 returns 7, nextPage stays 1 and
     * later calls return at once until refresh.
     */
    public int currentPage;
    public int nextPage;
    /**
     * Snapshot taken per request; a mismatch in a callback means refresh ran after the request was
     * sent.
     */
    private int requestGeneration;

    public final void loadMessages() {

        // Also blocks after an error or failure, since neither path advances nextPage; only
        // refresh reopens it.
        if (currentPage != nextPage)
            return;

        currentPage += 1;

        // The first request hides the loader so a fresh load does not show a stale footer.
        if (currentPage == 1 && footerView != null) footerView.setVisibility(View.GONE);

        final int generation = requestGeneration;
        ChatServiceManager.service.getChatContentForModeration(currentPage).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object success, Response response) {
                // Drops stale responses before they touch the adapter or the counters.
                if (generation != requestGeneration) {
                    return;
                }
                JsonElement data = (JsonElement) success;
                if (ChatServiceManager.isSuccessful(response)) {

                    if (loadingPage!=null)
                        loadingPage.showContent();

                    JsonObject responseJson = data.getAsJsonObject();
                    boolean showFooter = true;

                    // Clearing happens here rather than in refresh so the list is never blank
                    // while the new page is in flight.
                    if (resetRequested) {
                        if (adapter!=null) {
                            adapter.data = new JsonArray();
                            adapter.notifyDataSetChanged();
                        }
                        resetRequested = false;
                    }

                    int limit = responseJson.getAsJsonPrimitive("limit").getAsInt();
                    int page = responseJson.getAsJsonPrimitive("page").getAsInt();

                    JsonArray messages = responseJson.getAsJsonArray("messages");

                    adapter.data.addAll(messages);
                    adapter.notifyDataSetChanged();

                    // Zero rows after appending means the whole list is empty, not just this page,
                    // so the header is hidden and the empty label shown.
                    if (adapter.getDataCount()==0) {
                        if (headerView!=null) headerView.setVisibility(View.GONE);
                        textViewEmpty.setVisibility(View.VISIBLE);
                        showFooter = false;
                    } else {
                        if (headerView!=null) headerView.setVisibility(View.VISIBLE);
                        textViewEmpty.setVisibility(View.GONE);
                        // A full page means more may exist; nextPage takes the response's page,
                        // which equals currentPage when the server echoes it.
                        if (messages.size() >= limit) {
                            showFooter = true;
                            nextPage = responseJson.getAsJsonPrimitive("page").getAsInt();
                        } else {
                            showFooter = false;
                            // A short page marks the end of the list, so the footer is taken out
                            // of the adapter as well as hidden.
                            adapter.removeFooter(footerView);
                        }
                    }

                    if (page == 1) {
                        firstPageLoaded = true;
                    }

                    // Cleared only on a successful response; the error and failure paths leave it
                    // as it was.
                    paginator.loading = false;

                    if (swipeRefreshLayout!=null)
                        swipeRefreshLayout.setRefreshing(false);

                    if (footerView!=null)
                        if (showFooter) {
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                } else {
                    // Non-successful status: stops the spinner and shows the error page, leaving
                    // the list and counters as they were.
                    if (swipeRefreshLayout!=null)
                        swipeRefreshLayout.setRefreshing(false);

                    if (loadingPage!=null)
                        loadingPage.showError();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (generation != requestGeneration) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);

                if(loadingPage!=null) {
                    loadingPage.showError();
                }
            }
        });
    }

    /**
     * Counters are zeroed and the generation bumped before loadMessages, so the guard passes and
     * the new request captures the new generation.
     */
    public void refresh() {

        swipeRefreshLayout.setRefreshing(true);

        currentPage = 0;
        nextPage = 0;

        resetRequested = true;
        requestGeneration++;
        firstPageLoaded = false;


        container.scrollToPosition(0);
        loadMessages();
    }

    public MessagesModerationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_messages_moderation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        container.setLayoutManager(mLayoutManager);

        // Pull-to-refresh and the loading page's retry both go through refresh.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        loadingPage.setLoadingListener(this::refresh);

        // The cast holds because the layout manager was set to a LinearLayoutManager just above.
        paginator = new MessagesScrollListener(this, (LinearLayoutManager) container.getLayoutManager());

        container.addOnScrollListener(paginator);

        // The adapter must exist before the first load, since responses append straight into
        // adapter.data.
        adapter = new MessagesAdapter(getContext(), new JsonArray());

        adapter.clickListener = new MessageClickListener(this);


        //Add footer
        footerView = AppUtils.createLoaderFooter(getContext());
        adapter.addFooter(footerView);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.section_header, container, false);
        ((TextView) headerView.findViewById(R.id.textViewTitle)).setText("Messages that require your attention");
        // Stays hidden until a response brings at least one message.
        headerView.setVisibility(View.GONE);
        adapter.addHeader(headerView);

        container.setAdapter(adapter);
        // The adapter also serves as the container's cache manager.
        container.setCacheManager(adapter);
        container.setPlayerSelector(playerSelector);

        // Fields outlive the view, so the counters are reset here to let the first load pass the
        // guard when the view is recreated.
        currentPage = 0;
        nextPage = 0;
        resetRequested = false;
        firstPageLoaded = false;

        loadMessages();
    }

}
