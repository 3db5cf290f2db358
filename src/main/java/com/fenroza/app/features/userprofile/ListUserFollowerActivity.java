/*
 * Shows a paged list of the users who follow a given user. onCreate reads the user id from the
 * intent, asks for that user's details to fill the title and follower count, and builds the list
 * with a header view and a loader footer. It then calls loadPage once, and a scroll listener calls
 * loadPage again from its onLoadMore. Each response appends its users to the adapter's items. The
 * fields page and endReached are shared between these calls and the response callbacks.
 */
package com.fenroza.app.features.userprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.people.adapters.UserListAdapter;
import app.network.interceptor.ApiCallback;
import app.drawer.SidePaneActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Response;

public class ListUserFollowerActivity extends SidePaneActivity {

    public RecyclerView listView;
    public TextView titleText, countText;
    public UserListAdapter adapter;
    public View footerView;
    /**
     * Becomes true when an empty page after the first adds the end marker, and goes back to false
     * when a later page brings users.
     */
    public boolean endReached;
    public String userId;
    /**
     * Number of the last page requested; 0 means nothing has been requested yet.
     */
    public int page = 0;
    public Long followerCount = 0L;

    /**
     * The loader footer is shown before the first request and hidden when the second page is
     * requested or the first page comes back empty. An end-of-list response shows it again.
     */
    public void loadPage() {
        if (page == 0) {
            adapter.showFooter(footerView);
        } else if (page == 1) {
            adapter.hideFooter(footerView);
        }

        // Incremented before the request, so the first call asks for page 1 and each later call
        // asks for the next page.
        page++;
        ServiceManager.service.getFollowersOfUser(userId, page).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object payload, Response response) {
                JsonElement element = (JsonElement) payload;
                JsonObject jsonObject = element.getAsJsonObject();
                // An invalid response returns early and leaves the items and the footer as they
                // were.
                if (!ServiceManager.isResponseValid(element, response)) {
                    return;
                }
                JsonArray usersJsonArray = jsonObject.getAsJsonArray("users");

                // An empty first page shows the no-follower view and hides the footer without
                // adding any rows.
                if (usersJsonArray.size() == 0 && page == 1) {
                    findViewById(R.id.no_follower).setVisibility(View.VISIBLE);
                    adapter.hideFooter(footerView);
                    return;
                } else if (usersJsonArray.size() == 0 && !endReached) {
                    // The first empty page after the start appends one object with type
                    // RESULT_END, which goes into the items like a user row. For example, if page
                    // 3 is empty, the marker is added and endReached becomes true. If page 4 is
                    // then empty too, no branch matches, nothing is added and the footer is shown
                    // again.
                    JsonObject dummyObject = JsonParser.parseString("{\n" +
                            "    \"type\": \"RESULT_END\"\n" +
                            "}\n").getAsJsonObject();

                    usersJsonArray.add(dummyObject);
                    endReached = true;
                } else if (usersJsonArray.size() > 0) {
                    endReached = false;
                }

                adapter.items.addAll(usersJsonArray);
                adapter.notifyDataSetChanged();

                // The footer is shown only after the end marker has been reached.
                if (endReached) adapter.showFooter(footerView);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras can be null, in which case userId stays null and is still passed to the
        // requests.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            userId = bundle.getString("argUserID");
        }

        setContentView(R.layout.activity_user_followers);
        setupSidePane("");
        titleText = (TextView) findViewById(R.id.activity_user_follower_title);
        countText = (TextView) findViewById(R.id.activity_user_follower_count);

        ServiceManager.service.getUserDetails(userId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object payload, Response response) {
                JsonElement element = (JsonElement) payload;
                JsonObject jsonObject = element.getAsJsonObject();

                if (ServiceManager.isResponseValid(element, response)) {
                    // Only the first element of the "users" array is read as the profile.
                    JsonObject user = jsonObject.getAsJsonArray("users").get(0).getAsJsonObject();

                    // A first name "Lee" and last name "Ng" become 'Lee Ng', quotes included,
                    // which is passed as the format argument of user_follower_title.
                    StringBuilder title = new StringBuilder("'");
                    title.append(user.get("first_name").getAsString()).append(" ").append(user.get("last_name").getAsString()).append("'");
                    String text = getString(R.string.user_follower_title, title);
                    titleText.setText(text);

                    followerCount = user.get("number_of_followers").getAsLong();
                    countText.setText(followerCount.toString());
                }
            }
        });

        listView = (RecyclerView) findViewById(R.id.activity_user_follower_listview);
        // Orientation 1 is vertical, and false means the items are not laid out in reverse.
        listView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The adapter starts with an empty array in "FOLLOW" mode, and its listener overrides
        // nothing.
        adapter = new UserListAdapter(this, new JsonArray(), "FOLLOW", new UserListAdapter.Listener() {
        });

        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_fake_header_8, null);
        adapter.addHeaderView(view);
        footerView = AppUtils.createLoaderFooter(this);
        // The cast holds because a LinearLayoutManager was set on the list above.
        listView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) listView.getLayoutManager()) {
            @Override
            public void onLoadMore(int i, int i1) {
                loadPage();
            }
        });

        View backButton = findViewById(R.id.back_button);
        // Not every layout has a back button, so a missing one is skipped.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackPressed();
                }

            });
        }

        listView.setAdapter(adapter);
        // The first page is requested only after the adapter is attached to the list.
        loadPage();
    }
}
