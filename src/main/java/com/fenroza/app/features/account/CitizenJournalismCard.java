/*
 * Card that shows the first few citizen news posts in a list with a header and, when more posts
 * exist, a footer. The constructor builds the adapter over an empty array, creates the header and
 * footer, attaches the adapter and then requests page 1. The response callback either shows the
 * empty view or puts at most maxItems posts into the adapter. refresh requests the data again.
 */
package com.fenroza.app.features.account;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.interceptor.ApiCallback;
import c.app.core.features.account.CitizenNewsAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

public class CitizenJournalismCard extends LinearLayout {

    @BindView(R.id.rv_citizen_news)
    public RecyclerView recyclerView;
    @BindView(R.id.rl_empty_citizen_news)
    public RelativeLayout emptyView;

    public CitizenNewsAdapter adapter;
    public CitizenJournalismListFooter footer;
    public CitizenJournalismListHeader header;
    /**
     * Cap on the posts shown; the footer appears only when the server returns more posts than
     * this.
     */
    public int maxItems = 3;


    public CitizenJournalismCard(Context context) {
        super(context);
        inflate(getContext(), R.layout.card_citizen_journalism, this);
        ButterKnife.bind(this, this);

        adapter = new CitizenNewsAdapter(getContext(), new JsonArray());
        footer = new CitizenJournalismListFooter(getContext());
        header = new CitizenJournalismListHeader(getContext());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The request starts in the constructor, so the card begins loading as soon as it is
        // created.
        getData();
    }

    private void getData() {
        // Only page 1 is ever requested.
        Call<JsonElement> call = ServiceManager.api.getCitizenNews(1);
        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o, Response response) {
                JsonElement jsonElement = (JsonElement) o;
                if (ServiceManager.isValidResponse(jsonElement, response)) {

                    JsonObject jsonObject = jsonElement.getAsJsonObject();

                    // Both fields must be present: for a missing key getAsJsonPrimitive returns
                    // null and the read throws before the posts are handled.
                    int page = jsonObject.getAsJsonPrimitive("page").getAsInt();
                    int itemsPerPage = jsonObject.getAsJsonPrimitive("items_per_page").getAsInt();

                    JsonArray posts = jsonObject.getAsJsonArray("posts");
                    // A null posts array leaves the views exactly as they were.
                    if (posts != null) {
                        if (posts.size() > 0) {
                            emptyView.setVisibility(GONE);
                            recyclerView.setVisibility(VISIBLE);
                            adapter.setHeader(header);
                            // Example with maxItems 3: five posts add the footer and show three,
                            // while two posts remove the footer and show both.
                            if (posts.size() > maxItems)
                                adapter.setFooter(footer);
                            else
                                adapter.removeFooter(footer);

                            // Show at most maxItems posts
                            JsonArray newPosts = new JsonArray();
                            if (posts.size() > maxItems) {
                                for (int i = 0; i < maxItems; i++) {
                                    newPosts.add(posts.get(i));
                                }
                            } else {
                                for (int i = 0; i < posts.size(); i++) {
                                    newPosts.add(posts.get(i));
                                }
                            }
                            // The adapter's items are replaced directly, so notifyDataSetChanged
                            // is needed for the list to redraw.
                            adapter.items = newPosts;
                            adapter.notifyDataSetChanged();
                        } else {
                            // With no posts, the header and footer are removed so the empty view
                            // stands alone.
                            emptyView.setVisibility(VISIBLE);
                            recyclerView.setVisibility(GONE);
                            adapter.removeHeader(header);
                            adapter.removeFooter(footer);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Failure only delegates to ApiCallback, so the views keep their previous state.
                super.onFailure(call, t);

            }
        });
    }

    public void refresh() {
        // Removes the current child views before reloading; the adapter's items stay until the new
        // response replaces them.
        recyclerView.removeAllViews();
        getData();
    }
}
