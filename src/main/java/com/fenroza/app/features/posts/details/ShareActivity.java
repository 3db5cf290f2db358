/*
 * Lets the user pick people from a paged list of friends and share a post with them. onCreate
 * reads the post id and builds the list with an adapter whose listener keeps the picked user ids
 * in selectedUsers, then starts the first load. Scrolling and the loader's retry call loadFriends
 * again, and page and lastPage together allow one friends request at a time. The share button
 * sends the picks once and then closes the screen.
 */
package com.fenroza.app.features.posts.details;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.features.posts.details.ShareResponseCallback;
import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.network.interceptor.ApiCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;

import app.people.adapters.UserListAdapter;
import app.prefs.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ShareActivity extends BaseActivity {
    public TextView shareTitle;
    public TextView shareCount;
    public RecyclerView recyclerView;
    public Button shareButton;
    public View footerView;
    public LoadingPage loaderView;
    public UserListAdapter adapter;
    public String postId;
    /**
     * Ids of the users picked to receive the post; the adapter asks this list which rows to draw
     * as picked.
     */
    public List<String> selectedUsers;
    public boolean sharing;
    /**
     * page is the last page requested and lastPage the last page the server confirmed; they differ
     * only while a request is in flight.
     */
    public int page;
    public int lastPage;

    public ShareActivity() {
        this.selectedUsers = new ArrayList<>();
        this.sharing = false;
        this.page = 0;
        this.lastPage = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postId = extras.getString("KEY_POST_ID");
            extras.getString("KEY_POST_TYPE");
        }
        setContentView(R.layout.activity_share);
        shareTitle = findViewById(R.id.activity_share_title);
        shareCount = findViewById(R.id.activity_share_count);
        shareCount.setTypeface(shareCount.getTypeface(), Typeface.BOLD);
        shareButton = findViewById(R.id.textview_share_action);
        shareTitle.setText(getString(R.string.share_post));
        shareButton.setText(getString(R.string.share));
        recyclerView = findViewById(R.id.activity_share_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new UserListAdapter(ShareActivity.this, new JsonArray(), "FOLLOW", new UserListAdapter.Listener() {
            // A tap picks or unpicks a friend; the count and the share button follow the picks.
            @Override
            public boolean onUserClick(User user, View card) {
                // remove returns false when the id was not picked, so one tap toggles: with picks
                // [a], tapping b gives [a, b] and the count shows (2); tapping a then leaves [b].
                if (!selectedUsers.remove(user.id)) {
                    selectedUsers.add(user.id);
                }
                card.setActivated(selectedUsers.contains(user.id));
                shareCount.setText(selectedUsers.isEmpty() ? "" : "(" + selectedUsers.size() + ")");
                shareButton.setSelected(!selectedUsers.isEmpty());
                return true;
            }

            @Override
            public boolean isUserSelected(User user) {
                return selectedUsers.contains(user.id);
            }
        });
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_fake_header_8, null));
        footerView = AppUtils.createLoaderFooter(ShareActivity.this);
        // The listener's own page number is not used; loadFriends works from the activity's page
        // fields.
        recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadFriends();
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.header_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedUsers.size() > 0) {
                    // Disabling the button at once keeps a second tap from sending the list again
                    // before finish takes effect.
                    shareButton.setEnabled(false);
                    shareButton.setSelected(false);
                    if (!sharing) {
                        sharing = true;
                        ServiceManager.api.sharePost(postId, selectedUsers).enqueue(new ShareResponseCallback(ShareActivity.this));
                        // The toast is shown as soon as the request is queued, not when
                        // ShareResponseCallback receives the answer.
                        FenrozaApp.showShortToast(getApplicationContext(), "Shared successfully!");
                        selectedUsers = new ArrayList<>();
                    }
                    // The screen closes whenever there were picks, even if sharing was already
                    // set.
                    finish();
                }
            }
        });
        loaderView = (LoadingPage) findViewById(R.id.loading_page);
        loaderView.setLoadingListener(new LoadingPage.LoadingListener() {
            @Override
            public void onRetry() {
                // With page set back to lastPage, loadFriends requests the page that failed.
                page = lastPage;
                loadFriends();
            }
        });
        // Both page and lastPage start at 0, so this first call requests page 1.
        loadFriends();
    }

    /**
     * Requests the next page of friends only when no request is pending, then appends the returned
     * users to the adapter.
     */
    public void loadFriends() {
        // page ahead of lastPage means the previous request has not answered yet, so this call is
        // dropped.
        if (page != lastPage) {
            return;
        }
        // Trace: from 0/0, page becomes 1 and page 1 is requested; a success reporting page 1 sets
        // lastPage to 1, which lets the next scroll ask for page 2.
        page = page + 1;
        ServiceManager.api.getFriendsOfUser(page)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object response, retrofit2.Response response2) {
                        JsonElement rsp = (JsonElement) response;
                        loaderView.showContent();
                        JsonObject rspObj = rsp.getAsJsonObject();
                        if (ServiceManager.isResponseValid(rsp, response2)) {
                            JsonArray data = rspObj.getAsJsonArray("users");
                            // The server's page number, not the local one, becomes lastPage.
                            lastPage = rspObj.get("page").getAsInt();
                            // An empty first page shows the no-following view and adds nothing to
                            // the list.
                            if (data.size() == 0 && lastPage == 1) {
                                findViewById(R.id.no_following).setVisibility(View.VISIBLE);
                                return;
                            }
                            adapter.items.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // This is the same rollback that onRetry does, so a later scroll also asks
                        // for the failed page again while the loader shows its error state.
                        page = lastPage;
                        loaderView.showError();
                    }
                });
    }
}
