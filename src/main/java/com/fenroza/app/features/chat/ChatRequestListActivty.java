/*
 * Lists the connect requests other members sent the user, one page at a time, and lets the user
 * answer each one. onCreate wires the views and asks for page 1. loadPage appends each page to the
 * shared requests array, which RequestAdapter reads by position. Accepting or declining a request
 * calls the server, and on success removeRequest drops the row and lowers the count. requestCount
 * starts from the intent extra, is replaced by the server's "total" when an answer carries one,
 * and drives the title.
 */
package com.fenroza.app.features.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The connect requests other members sent the user (extra "keyRequestCount" for the title until
 * the list arrives), a page at a time. Accepting one opens the chat with a greeting ready to send;
 * declining removes it; a tap on a request opens the sender's profile.
 */
public class ChatRequestListActivty extends BaseActivity {

    public RecyclerView listView;
    public TextView titleView;
    public TextView emptyView;
    public LoadingPage loadingPage;
    /**
     * The single store the adapter reads by position: each page is appended to it, and each
     * answered request is removed from it.
     */
    public final JsonArray requests = new JsonArray();
    public RequestAdapter adapter;
    /**
     * The last page that loaded successfully; 0 means none has. loadPage always asks for page + 1.
     */
    public int page = 0;
    /**
     * Starts from the intent extra, is overwritten by the server's "total", and is lowered by
     * removeRequest but never below 0.
     */
    public int requestCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_requests);
        requestCount = getIntent().getIntExtra("keyRequestCount", 0);
        titleView = findViewById(R.id.chat_requests_title);
        emptyView = findViewById(R.id.chat_requests_empty);
        loadingPage = findViewById(R.id.chat_requests_loading);
        // Retry from the loading page calls loadPage again; page has not advanced after a failed
        // first load, so it asks for page 1 again.
        loadingPage.setLoadingListener(this::loadPage);
        listView = findViewById(R.id.chat_requests_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RequestAdapter();
        listView.setAdapter(adapter);
        // loadPage works out the page number itself from page, so the listener's next argument is
        // not used.
        listView.addOnScrollListener(new EndlessScrollListener(listView.getLayoutManager()) {
            @Override
            public void onLoadMore(int next, int totalItemsCount) {
                loadPage();
            }
        });
        findViewById(R.id.header_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Until the first answer arrives, the title shows the count passed in the intent.
        updateTitle();
        loadPage();
    }

    public void updateTitle() {
        // For example, a count of 4 gives the counted title string; a count of 0 gives the plain
        // title.
        titleView.setText(requestCount > 0 ? getString(R.string.chat_requests_count, requestCount) : getString(R.string.chat_requests));
    }

    /** Asks for the next page of requests. */
    public void loadPage() {
        // page changes only after a successful answer, so a failed or refused load leaves it as it
        // was, and the next call asks for the same page number.
        final int next = page + 1;
        // Only the first page shows the full-screen loading state; later pages load beneath the
        // rows already shown.
        if (next == 1) loadingPage.showLoading();
        ServiceManager.api.getChatRequests(next).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // The spinner is hidden before the success check, so a refused answer does not
                // leave it running; it also leaves page and the list untouched.
                loadingPage.hide();
                if (!ServiceManager.isSuccessful(body, response)) return;
                JsonObject answer = body.getAsJsonObject();
                page = next;
                requests.addAll(answer.getAsJsonArray("users"));
                // "total" is optional; without it, the count from the intent (or from an earlier
                // page) stays.
                if (answer.has("total")) {
                    requestCount = answer.get("total").getAsInt();
                    updateTitle();
                }
                adapter.notifyDataSetChanged();
                // The empty view shows only when nothing at all has been loaded, not when a single
                // page comes back empty after earlier ones.
                emptyView.setVisibility(requests.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failure on a later page leaves the rows already shown as they are.
                if (next == 1) loadingPage.showError();
            }
        });
    }

    /** Takes the request out of the list once the server has answered it. */
    public void removeRequest(JsonObject request) {
        // Removes the first element equal to request, which is the object the row was bound to.
        requests.remove(request);
        // Clamped so that a count from the intent smaller than the list cannot go negative; for
        // example, a count of 1 with two requests removed ends at 0 and the plain title.
        requestCount = Math.max(0, requestCount - 1);
        updateTitle();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(requests.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Accepts the request and opens the chat with the sender, a greeting already typed. */
    public void accept(final JsonObject request) {
        // The request's "id" is the sender's user id; it is used both for the server call and for
        // the chat screen.
        final String userId = request.get("id").getAsString();
        ServiceManager.api.approveChatRequst(userId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // On a refusal the row stays in the list, so the user can try again.
                if (!ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showShortToast(ChatRequestListActivty.this, R.string.something_went_wrong);
                    return;
                }
                // The row is removed before the chat opens, so the list no longer shows it when
                // the user comes back.
                removeRequest(request);
                // The sender is built from the request JSON and passed as a Parcelable alongside
                // the id and the greeting flag.
                Intent chat = new Intent(ChatRequestListActivty.this, ChatActivity.class)
                        .putExtra("argUserID", userId)
                        .putExtra("SHOW_ACCEPT_MESSAGE", true)
                        .putExtra("user_obj", (Parcelable) new User(request));
                startActivity(chat);
            }
        });
    }

    /**
     * Declines the request; on success the row goes away, otherwise a toast appears and the row
     * stays.
     */
    public void decline(final JsonObject request) {
        ServiceManager.api.declineChatRequest(request.get("id").getAsString()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    removeRequest(request);
                } else {
                    FenrozaApp.showShortToast(ChatRequestListActivty.this, R.string.something_went_wrong);
                }
            }
        });
    }

    /** One row per request: the sender's picture, name and note, with accept and decline. */
    public class RequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_request_row, parent, false);
            // ViewHolder is abstract, so an empty subclass is enough; onBindViewHolder works
            // through itemView.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position indexes the shared requests array, which getItemCount also measures.
            final JsonObject request = requests.get(position).getAsJsonObject();
            View row = holder.itemView;
            // When there is no "profile_picture", null is passed on to the image loader.
            AppUtils.loadProfileImage((CircularImageView) row.findViewById(R.id.chat_request_picture),
                    request.has("profile_picture") ? request.get("profile_picture").getAsString() : null);
            ((TextView) row.findViewById(R.id.chat_request_name)).setText(new User(request).getName());
            TextView note = row.findViewById(R.id.chat_request_message);
            String message = request.has("request_message") ? request.get("request_message").getAsString() : "";
            note.setText(message);
            // The note is hidden when "request_message" is missing or empty.
            note.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            // Listeners are set again on every bind, so a recycled row always acts on the request
            // it now shows.
            row.findViewById(R.id.chat_request_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accept(request);
                }
            });
            row.findViewById(R.id.chat_request_decline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decline(request);
                }
            });
            // A tap on the row opens the sender's profile; the accept and decline buttons have
            // their own listeners.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileActivity.startWithUserId(ChatRequestListActivty.this, request.get("id").getAsString());
                }
            });
        }

        @Override
        public int getItemCount() {
            return requests.size();
        }
    }
}
