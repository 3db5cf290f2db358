package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.core.ui.listeners.EndlessScrollListener;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A tab page that lists what the server pages out to it: pull to refresh, the next page when the
 * end comes near, and a note when there is nothing. A subclass says which request to make, under
 * which key the answer holds the items, and how a row shows one.
 */
public abstract class ListTabScreen extends TabScreenView {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    public final JsonArray items = new JsonArray();
    public final RowAdapter adapter = new RowAdapter();
    public int page = 0;
    public boolean hasMore = true;
    public boolean loading;
    /** Counts the requests made, so an answer to a request replaced by a refresh is dropped. */
    private int requestCount;

    public ListTabScreen(Context context) {
        super(context);
    }

    /** The request for one page (1 first). */
    public abstract Call<JsonElement> request(int page);

    /** The key of the answer's item array. */
    public abstract String itemsKey();

    public abstract void bindRow(Row row, JsonObject item);

    public abstract void onRowClick(JsonObject item);

    public abstract int emptyTextRes();

    @Override
    public int getLayoutId() {
        return R.layout.tab_screen_list;
    }

    @Override
    public void setupViews(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.rv_tab_list);
        emptyView = view.findViewById(R.id.tv_tab_empty);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView.setText(emptyTextRes());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int next, int totalItemsCount) {
                if (hasMore && !loading) {
                    loadFeed(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        loadFeed(true);
    }

    /** Loads the first page again, in place of what is shown. */
    public void refresh() {
        resetPaging();
        loadFeed(true);
    }

    public void clearFeed() {
        items.asList().clear();
        adapter.notifyDataSetChanged();
    }

    public void resetPaging() {
        page = 0;
        hasMore = true;
    }

    /**
     * Requests the first page when refresh is set (its items then replace the shown ones), else
     * the page after the last one loaded.
     */
    public void loadFeed(boolean refresh) {
        if (recyclerView == null) {
            return;
        }
        final int requested = refresh ? 1 : page + 1;
        final int requestId = ++requestCount;
        loading = true;
        if (items.size() == 0 && !swipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(VISIBLE);
        }
        request(requested).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (requestId != requestCount) {
                    return;
                }
                finishLoading();
                if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has(itemsKey())) {
                    showEmptyIfNone();
                    return;
                }
                JsonArray pageItems = body.getAsJsonObject().getAsJsonArray(itemsKey());
                if (requested == 1) {
                    items.asList().clear();
                }
                items.addAll(pageItems);
                page = requested;
                hasMore = body.getAsJsonObject().has("has_more")
                        ? body.getAsJsonObject().get("has_more").getAsBoolean() : pageItems.size() > 0;
                adapter.notifyDataSetChanged();
                showEmptyIfNone();
                onPageLoaded(requested);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                if (requestId == requestCount) {
                    finishLoading();
                    showEmptyIfNone();
                }
            }
        });
    }

    /** Called after a page was shown. */
    public void onPageLoaded(int page) {
    }

    private void finishLoading() {
        loading = false;
        progressBar.setVisibility(GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showEmptyIfNone() {
        emptyView.setVisibility(items.size() == 0 ? VISIBLE : GONE);
    }

    /** The shown item whose "id" is id, or null. */
    public JsonObject findItem(String id) {
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (object.has("id") && object.get("id").getAsString().equals(id)) {
                return object;
            }
        }
        return null;
    }

    /** Redraws the row of the item whose "id" is id. */
    public void notifyItemChanged(String id) {
        JsonObject item = findItem(id);
        if (item != null) {
            adapter.notifyItemChanged(items.asList().indexOf(item));
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDataChanged() {
        refresh();
    }

    /** The views of one row. */
    public static class Row extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView text;
        public final TextView meta;

        Row(View view) {
            super(view);
            image = view.findViewById(R.id.iv_row_image);
            title = view.findViewById(R.id.tv_row_title);
            text = view.findViewById(R.id.tv_row_text);
            meta = view.findViewById(R.id.tv_row_meta);
        }

        /** Shows the picture at url, or no picture when url is empty. */
        public void setImage(String url) {
            image.setVisibility(url == null || url.isEmpty() ? GONE : VISIBLE);
            if (url != null && !url.isEmpty()) {
                AppUtils.loadProfileImage(image, url);
            }
        }
    }

    /** The string under key, or "" when the item lacks it. */
    public static String string(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    public static int number(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsInt() : 0;
    }

    /** The view of a new row; a tab with its own cards gives one of them. */
    public View newRowView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tab_list_row, parent, false);
    }

    public class RowAdapter extends RecyclerView.Adapter<Row> {
        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(newRowView(parent));
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            final JsonObject item = items.get(position).getAsJsonObject();
            bindRow(row, item);
            row.itemView.setOnClickListener(v -> onRowClick(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
