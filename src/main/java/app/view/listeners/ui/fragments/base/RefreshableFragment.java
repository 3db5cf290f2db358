/*
 * Loads the category's news from getNewsFeed one page at a time into a single JSON array that the
 * inner adapter reads directly. onViewCreated wires the list, the endless-scroll trigger and pull
 * to refresh, then requests page 1. load sets loading, and its callback replaces the rows for page
 * 1 or appends them for later pages, updates page and hasMore, refreshes the list and posts a
 * BannerStatusEvent. Between onStart and onStop the fragment is on the EventBus, so a
 * FragmentRefresher reloads page 1.
 */
package app.view.listeners.ui.fragments.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.core.ui.listeners.EndlessScrollListener;
import app.meetups.model.AdModel;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.view.listeners.events.BannerStatusEvent;
import app.view.listeners.ui.fragments.FragmentRefresher;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.newstabs.FeedAdsCardView;
import com.fenroza.app.features.tabscreen.ListTabScreen;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One page of the news tab: the news of one category (its id in the arguments under
 * {@link #news_categories_id}), newest first, with pull to refresh, the next page near the end and
 * the ads the server puts among them. A tap opens the article. Once a page has loaded the news tab
 * is told, so it can show its footer banner and widgets.
 */
public class RefreshableFragment extends Fragment {

    /** The argument key of the category's id. */
    public final String news_categories_id = "news_categories_id";
    /** The argument key of the category's unique id (such as "LATEST"). */
    public final String news_categories_uids = "news_categories_uids";

    /**
     * View types chosen in getItemViewType; onCreateViewHolder builds an ad card only for ROW_AD.
     */
    private static final int ROW_NEWS = 0;
    private static final int ROW_AD = 1;

    /**
     * Every loaded post and ad in display order. It is changed only in load's callbacks, which
     * Retrofit delivers on the main thread on Android.
     */
    private final JsonArray items = new JsonArray();
    private final NewsAdapter adapter = new NewsAdapter();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView emptyView;
    /**
     * The last page that loaded. It starts at 0 and changes only after a successful reply, so
     * after a failed load the next scroll asks for the same page again.
     */
    private int page;
    /**
     * Starts true so the first scroll may page. Only the scroll path checks hasMore and loading;
     * pull to refresh and FragmentRefresher call load(1) regardless.
     */
    private boolean hasMore = true;
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        emptyView = view.findViewById(R.id.tv_news_empty);
        RecyclerView list = view.findViewById(R.id.rv_news);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int next, int totalItemsCount) {
                // The listener's own counter is ignored. The fragment's page is used instead:
                // after page 2 has loaded, this asks for page 3.
                if (hasMore && !loading) {
                    load(page + 1);
                }
            }
        });
        // A refresh asks for page 1, which replaces the rows in the callback instead of appending
        // to them.
        swipeRefreshLayout.setOnRefreshListener(() -> load(1));
        load(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While stopped the fragment is not registered, so a FragmentRefresher posted then does
        // not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFragmentData(FragmentRefresher event) {
        load(1);
    }

    public String getCategoryId() {
        // Gives "" when there are no arguments or no id under the key.
        return getArguments() != null ? getArguments().getString(news_categories_id, "") : "";
    }

    private void load(final int requested) {
        loading = true;
        ServiceManager.apiService.getNewsFeed(getCategoryId(), requested).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                loading = false;
                // loading is cleared before this check, so a reply that arrives after the fragment
                // was removed still frees the scroll guard.
                if (swipeRefreshLayout == null || !isAdded()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // A failed or post-less reply leaves the rows, page and hasMore unchanged.
                if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("posts")) {
                    return;
                }
                JsonObject answer = body.getAsJsonObject();
                if (requested == 1) {
                    // Gson's asList is a live view of the array, so clearing it empties items in
                    // place.
                    items.asList().clear();
                }
                JsonArray posts = answer.getAsJsonArray("posts");
                items.addAll(posts);
                page = requested;
                // The server's has_more wins when present. Without it, paging stops at the first
                // empty page: 10 posts give true, 0 give false.
                hasMore = answer.has("has_more") ? answer.get("has_more").getAsBoolean() : posts.size() > 0;
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
                // Posted after every successful page, including refreshes.
                EventBus.getDefault().post(new BannerStatusEvent(true, true));
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                // A failure keeps the current rows and page, so the same page can be requested
                // again.
                loading = false;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /** News rows, and an ad card for each item of type "AD". */
    private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return "AD".equals(ListTabScreen.string(items.get(position).getAsJsonObject(), "type")) ? ROW_AD : ROW_NEWS;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Ad cards are built in code and news rows are inflated. Both get full-width,
            // wrap-height params, because the card, made without a parent, has none of its own.
            View view = viewType == ROW_AD ? new FeedAdsCardView(parent.getContext())
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tab_list_row, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass is created.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final JsonObject item = items.get(position).getAsJsonObject();
            if (holder.itemView instanceof FeedAdsCardView) {
                FeedAdsCardView card = (FeedAdsCardView) holder.itemView;
                // An ad is read from its nested "ad" object when there is one, otherwise from the
                // item itself.
                AdModel ad = new Gson().fromJson(item.has("ad") ? item.get("ad") : item, AdModel.class);
                card.adData = ad;
                // A missing id or title becomes "", so the card's fields are never null.
                card.adId = ad.getId() != null ? ad.getId() : "";
                card.adTitle = ad.getTitle() != null ? ad.getTitle() : "";
                // A newly bound ad reports one showing when it is attached.
                card.pendingAdShown = false;
                ((TextView) card.findViewById(R.id.tv_ad_title)).setText(card.adTitle);
                if (ad.getImage() != null) {
                    AppUtils.loadImage(card.adImageView, ad.getImage());
                }
                return;
            }
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tv_row_title)).setText(ListTabScreen.string(item, "title"));
            ((TextView) view.findViewById(R.id.tv_row_text)).setText(ListTabScreen.string(item, "text"));
            ((TextView) view.findViewById(R.id.tv_row_meta)).setText(ListTabScreen.string(item, "source"));
            view.setOnClickListener(v -> {
                // The details screen is opened by class name and given the row's "id" as
                // argPostId.
                Intent intent = new Intent().setClassName(v.getContext(), "com.fenroza.app.features.posts.details.NewsDetailsActivity");
                intent.putExtra("argPostId", ListTabScreen.string(item, "id"));
                v.getContext().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
