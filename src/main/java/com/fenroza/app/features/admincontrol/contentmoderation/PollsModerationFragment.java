/*
 * Pages polls awaiting moderation into a list with a section header and a loading footer, fetching
 * one page per request from ServiceManager. currentPage and loadedPage act as a gate: loadPage
 * advances only when they match, and a response moves loadedPage up only when a full page arrives.
 * refresh resets both, marks the list for clearing on the next success and bumps a generation
 * number so callbacks from older requests are dropped. Failures stop paging and show the error
 * page, whose loading listener calls refresh.
 */
package com.fenroza.app.features.admincontrol.contentmoderation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.view.listeners.features.admin.adapters.ModerationAdapter;
import app.view.listeners.features.admin.moderation.ModerationItemListener;
import app.view.listeners.features.admin.moderation.PagingScrollListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ChatServiceManager;
import com.fenroza.app.network.ServiceManager;

import im.ene.toro.widget.Container;

import im.ene.toro.PlayerSelector;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the polls requested for moderation.
 * */
public class PollsModerationFragment extends Fragment {

  @BindView(R.id.container)
  public Container container;

  /**
   * Page last requested; it runs one ahead of loadedPage while a request is pending or after
   * paging has ended.
   */
  public int currentPage;
  /**
   * Last page that came back full, so the next page may be fetched.
   */
  public int loadedPage;
  /**
   * Incremented by refresh; each request captures it, and its callbacks return early if it has
   * changed.
   */
  private int requestGeneration;
  /**
   * Set by refresh so the next successful response replaces the list instead of appending, keeping
   * old items visible meanwhile.
   */
  public boolean isRefreshing = false;

  public ModerationAdapter adapter;

  public View loadingView;

  public View headerView;

  @BindView(R.id.loading_page)
  public LoadingPage loadingPage;

  @BindView(R.id.swipe_refresh_layout)
  public SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.textview_empty)
  public TextView textViewEmpty;

  public PlayerSelector playerSelector = PlayerSelector.DEFAULT;
  public boolean firstPageLoaded = false;

  public EndlessScrollListener scrollListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_polls_moderation, parent, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    getContext();

    // Orientation 1 is vertical, not reversed.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
    this.container.setLayoutManager(layoutManager);
    swipeRefreshLayout.setOnRefreshListener(this::refresh);
    loadingPage.setLoadingListener(this::refresh);
    scrollListener = new PagingScrollListener(this, (LinearLayoutManager)this.container.getLayoutManager());
    this.container.addOnScrollListener((PagingScrollListener)scrollListener);
    this.adapter = new ModerationAdapter(getContext(), new JsonArray());
    this.adapter.itemListener = new ModerationItemListener(this);

    this.loadingView = AppUtils.createLoaderFooter(getContext());
    this.adapter.addFooter(this.loadingView);

    this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.section_header, this.container, false);
    TextView sectionHeaderView = headerView.findViewById(R.id.textViewTitle);
    sectionHeaderView.setText(getString(R.string.poll_moderation_header));
    // Hidden until a response brings at least one item.
    this.headerView.setVisibility(View.GONE);
    this.adapter.addHeader(this.headerView);

    this.container.setAdapter(this.adapter);
    this.container.setCacheManager(this.adapter);
    this.container.setPlayerSelector(this.playerSelector);

    loadPage();
  }

  /**
   * Loads the next page of polls to be moderated, unless a page is still loading.
   * */
  public final void loadPage() {
    // Example: with both at 2, the call moves currentPage to 3 and requests page 3; another call
    // before the response sees 3 and 2 and returns.
    if (this.currentPage != this.loadedPage) {
      return;
    }
    this.currentPage++;
    // On the first page the footer starts hidden; the response decides whether it shows.
    if (this.currentPage == 1) {
      View view = this.loadingView;
      if (view != null)
        view.setVisibility(View.GONE);
    }
    // Captured so the callbacks can tell whether refresh has been called since this request began.
    final int generation = requestGeneration;
    ServiceManager.instance.getPollsForModeration(this.currentPage).enqueue(new ApiCallback() {
      @Override
      public void onSuccess(Object result, Response response) {
        if (generation != requestGeneration)
          return;
        JsonElement body = (JsonElement)result;
        boolean isSuccess = ChatServiceManager.isSuccessful(response);
        // A non-successful response leaves currentPage ahead, so paging waits for refresh(); the
        // spinner stops and the error page (whose retry refreshes) shows.
        if (isSuccess) {
          if (PollsModerationFragment.this.loadingPage != null)
            PollsModerationFragment.this.loadingPage.showContent();

          JsonObject jsonObject = body.getAsJsonObject();
          // The clear happens before the new page is appended, so page 1 of a refresh starts from
          // an empty list.
          if (PollsModerationFragment.this.isRefreshing) {
            if (PollsModerationFragment.this.adapter != null) {
              PollsModerationFragment.this.adapter.data = new JsonArray();
              PollsModerationFragment.this.adapter.notifyDataSetChanged();
            }
            PollsModerationFragment.this.isRefreshing = false;
          }

          int perPage, currentPage;
          JsonArray jsonArray;

          perPage = jsonObject.getAsJsonPrimitive("items_per_page").getAsInt();
          // This local shadows the field and holds the page number the server reports.
          currentPage = jsonObject.getAsJsonPrimitive("page").getAsInt();
          jsonArray = jsonObject.getAsJsonArray("data");

          PollsModerationFragment.this.adapter.data.addAll(jsonArray);
          PollsModerationFragment.this.adapter.notifyDataSetChanged();

          // from here on, tells whether the loader footer stays visible
          isSuccess = true;

          // An empty list also leaves loadedPage unchanged, so paging stops there.
          if (PollsModerationFragment.this.adapter.getDataItemCount() == 0) {
            if (PollsModerationFragment.this.headerView != null) {
              PollsModerationFragment.this.headerView.setVisibility(View.GONE);
            }
            textViewEmpty.setVisibility(View.VISIBLE);
            isSuccess = false;
          } else {
            if (PollsModerationFragment.this.headerView != null) {
              PollsModerationFragment.this.headerView.setVisibility(View.VISIBLE);
            }
            textViewEmpty.setVisibility(View.GONE);
            // Example: with 20 per page, a full page 2 sets loadedPage to 2 and opens the gate; 12
            // items remove the footer and leave loadedPage behind, so loadPage does nothing until
            // refresh.
            if (jsonArray.size() >= perPage) {
              PollsModerationFragment.this.loadedPage = jsonObject.getAsJsonPrimitive("page").getAsInt();
            } else {
              adapter.removeFooter(PollsModerationFragment.this.loadingView);
              isSuccess = false;
            }
          }

          if (currentPage == 1)
            PollsModerationFragment.this.firstPageLoaded = true;
          // Resets the scroll listener's loading flag after each successful response, whatever the
          // page size.
          scrollListener.loading = false;
          if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
          if (loadingView != null)
            if(isSuccess) {
              loadingView.setVisibility(View.VISIBLE);
            } else {
              loadingView.setVisibility(View.GONE);
            }
        } else {
          if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
          if (loadingPage != null)
            loadingPage.showError();
        }
      }

      @Override
      public void onFailure(Call call, Throwable throwable) {
        // currentPage is not rolled back here, so the gate stays shut until refresh.
        if (generation != requestGeneration)
          return;
        PollsModerationFragment.this.swipeRefreshLayout.setRefreshing(false);
        if (PollsModerationFragment.this.loadingPage != null)
          PollsModerationFragment.this.loadingPage.showError();
      }
    });
  }

  public void refresh() {
    swipeRefreshLayout.setRefreshing(true);
    // Zeroing both counters opens the gate, so loadPage below requests page 1.
    this.currentPage = 0;
    this.loadedPage = 0;
    this.isRefreshing = true;
    // Any request still pending from before will now be ignored when it returns.
    this.requestGeneration++;
    this.firstPageLoaded = false;
    this.container.scrollToPosition(0);
    loadPage();
  }
}
