/*
 * Lists the signed-in member's unpaid dues. onCreate sets the header title from the "title" extra,
 * falling back to the pay_dues string, wires the loading page's retry listener, attaches an
 * adapter that builds one DuePendingCard per entry of the dues array, and starts loadDues.
 * loadDues fetches the dues, keeps every entry whose status is missing or not "PAID", swaps that
 * array into dues and refreshes the list. An unsuccessful answer or a failed call shows the
 * loading page's error state instead.
 */
package com.fenroza.app.features.paydues;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.drawer.BaseActivity;
import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Pay dues (notification EXT_PAYMENTS, extra "title"): the signed-in member's unpaid dues from
 * the billing service, one DuePendingCard each.
 */
public class PayDuesActivity extends BaseActivity {
    public RecyclerView duesList;
    public TextView noDuesView;
    public LoadingPage loadingPage;
    /**
     * Read by the adapter on every bind and count; loadDues replaces it with a new array instead
     * of changing it in place, then notifies the adapter.
     */
    public JsonArray dues = new JsonArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_dues);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.header_back_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.pay_dues) : title);
        findViewById(R.id.header_back_button).setOnClickListener(v -> onBackPressed());
        noDuesView = findViewById(R.id.no_dues_view);
        loadingPage = findViewById(R.id.loading_page);
        // Retry from the error state shows the spinner again and repeats the same request.
        loadingPage.setLoadingListener(() -> {
            loadingPage.showLoading();
            loadDues();
        });
        duesList = findViewById(R.id.dues_recycler_view);
        duesList.setLayoutManager(new LinearLayoutManager(this));
        duesList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                DuePendingCard card = new DuePendingCard(parent.getContext());
                // Cards are created in code without a parent, so they need RecyclerView layout
                // params to fill the row width.
                card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(card) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((DuePendingCard) holder.itemView).setDue(dues.get(position).getAsJsonObject());
            }

            @Override
            public int getItemCount() {
                return dues.size();
            }
        });
        loadDues();
    }

    /** Asks for the member's dues and lists those still unpaid. */
    public void loadDues() {
        ServiceManager.api.getPendingDues().enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // Checked before hide, so a failed answer leaves the loading page showing its
                // error.
                if (!ServiceManager.isSuccessful(body, response)) {
                    loadingPage.showError();
                    return;
                }
                loadingPage.hide();
                JsonArray unpaid = new JsonArray();
                JsonObject answer = body.getAsJsonObject();
                // A missing or non-array "data" leaves unpaid empty, so the empty-state view is
                // shown.
                if (answer.has("data") && answer.get("data").isJsonArray()) {
                    for (JsonElement due : answer.getAsJsonArray("data")) {
                        JsonElement status = due.getAsJsonObject().get("status");
                        // Only an exact "PAID" is filtered out and an entry without status counts
                        // as unpaid; for example, statuses PAID, PENDING and none keep two
                        // entries.
                        if (status == null || !"PAID".equals(status.getAsString())) unpaid.add(due);
                    }
                }
                dues = unpaid;
                duesList.getAdapter().notifyDataSetChanged();
                noDuesView.setVisibility(dues.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                loadingPage.showError();
            }
        });
    }
}
