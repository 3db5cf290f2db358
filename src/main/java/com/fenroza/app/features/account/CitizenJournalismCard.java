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
import c.q.d.n_2;
import c.q.d.q_2;
import c.q.d.s_2;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Citizen news preview card. It fetches page 1 when constructed and shows at most maxItems posts,
 * with a header whenever there are posts.
 */
public class CitizenJournalismCard extends LinearLayout {

    @BindView
    public RecyclerView recyclerView;
    @BindView
    public RelativeLayout emptyView;

    public CitizenNewsAdapter adapter;
    public CitizenJournalismListFooter footer;
    public CitizenJournalismListHeader header;
    public int maxItems = 3;


    public CitizenJournalismCard(Context context) {
        super(context);
        inflate(getContext(), R.layout.card_citizen_journalism, this);
        ButterKnife.a(this, this);

        adapter = new CitizenNewsAdapter(getContext(), new n_2());
        footer = new CitizenJournalismListFooter(getContext());
        header = new CitizenJournalismListHeader(getContext());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The request starts in the constructor, so the card loads without the caller doing
        // anything.
        getData();
    }

    private void getData() {
        Call<q_2> call = ServiceManager.api.getCitizenNews(1);
        call.enqueue(new ApiCallback() {
            @Override
            public void a(Object o, Response response) {
                q_2 jsonElement = (q_2) o;
                if (ServiceManager.isValidResponse(jsonElement, response)) {

                    s_2 jsonObject = jsonElement.g();

                    int page = jsonObject.z("page").e();
                    int itemsPerPage = jsonObject.z("items_per_page").e();

                    n_2 posts = jsonObject.q("posts");
                    // If the response has no "posts" field, the card keeps whatever it showed
                    // before.
                    if (posts != null) {
                        if (posts.size() > 0) {
                            emptyView.setVisibility(GONE);
                            recyclerView.setVisibility(VISIBLE);
                            adapter.setHeader(header);
                            // A footer appears only when posts are cut off. For example, with
                            // maxItems 3, five posts show three plus the footer, while three posts
                            // show all three with no footer.
                            if (posts.size() > maxItems)
                                adapter.setFooter(footer);

                            // Show at most maxItems posts
                            n_2 newPosts = new n_2();
                            if (posts.size() > maxItems) {
                                for (int i = 0; i < maxItems; i++) {
                                    newPosts.j(posts.l(i));
                                }
                            } else {
                                for (int i = 0; i < posts.size(); i++) {
                                    newPosts.j(posts.l(i));
                                }
                            }
                            // The adapter's list is replaced as a whole and then fully redrawn.
                            adapter.items = newPosts;
                            adapter.notifyDataSetChanged();
                        } else {
                            emptyView.setVisibility(VISIBLE);
                            recyclerView.setVisibility(GONE);
                            // An empty result removes any header and footer added by an earlier
                            // load.
                            adapter.removeHeader(header);
                            adapter.removeFooter(footer);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    /**
     * Clears the current rows and fetches page 1 again.
     */
    public void refresh() {
        recyclerView.removeAllViews();
        getData();
    }
}
