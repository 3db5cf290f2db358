/*
 * Shows a paged list of users for one of several list types passed in the extras: followers or
 * followings of a user, voters of a poll, or likers of a post, with titles for a few more types.
 * loadNextPage picks the request by listType and advances page. handleUsersResponse applies each
 * answer: it clears loading, appends the users and switches between the loading footer and an
 * end-of-list footer. loading and endReached gate further loads, and the loader's retry starts
 * again from page 0.
 */
package com.fenroza.app.features.posts.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.features.posts.details.FollowersResponseCallback;
import lib.app.core.features.posts.details.FollowingResponseCallback;
import lib.app.core.features.posts.details.PollVotersResponseCallback;
import lib.app.core.features.posts.details.PostLikersResponseCallback;
import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.network.interceptor.ApiCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.people.adapters.UserListAdapter;
import app.common.view.EndMessageView;
import app.prefs.AppUtils;
import lib.shared.text.helpers.CommonHelpers;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

public class UsersListActivity extends BaseActivity implements View.OnClickListener {
    public TextView countView;
    public RecyclerView recyclerView;
    public View footerView;
    public TextView titleView;
    public LoadingPage loaderView;
    /**
     * Last page number requested; 0 before the first request.
     */
    public int page;
    /**
     * loading is true from a request's start until its answer is handled, blocking overlapping
     * requests; endReached stops paging once a short or empty page arrives.
     */
    public boolean loading;
    public UserListAdapter adapter;
    public boolean endReached;
    public View endMessageView;

    public String listType;
    public String postId;
    public String pollId;
    public String userId;
    public Long likeCount = 0L;
    public User user;

    /**
     * Applies one page of users to the given activity; loading is cleared and the loader content
     * shown even when the response is not valid, in which case no items are added.
     */
    public static void handleUsersResponse(UsersListActivity place, JsonElement rsp, Response response2) {
        boolean reachedEnd = false;
        place.loading = false;
        place.loaderView.showContent();
        if (ServiceManager.isResponseValid(rsp, response2)) {
            JsonArray data = rsp.getAsJsonObject().getAsJsonArray("users");
            // items_per_page from the server is the page size used to judge the end of the list.
            int itemsPerPage = rsp.getAsJsonObject().get("items_per_page").getAsInt();
            // An empty first page shows the empty-state view instead of the list; for follower and
            // following lists with a known user, its text starts with that user's first name.
            if (data.size() == 0 && place.page == 1) {
                place.findViewById(R.id.no_following).setVisibility(View.VISIBLE);
                TextView tv = (TextView) place.findViewById(R.id.tv_no_followers);
                if (place.user != null) {
                    if ("TYPE_USER_FOLLOWERS".equals(place.listType)) {
                        tv.setText(place.user.firstName + " " + place.getResources().getString(R.string.no_followers_yet));
                    } else if ("TYPE_USER_FOLLOWING".equals(place.listType)) {
                        tv.setText(place.user.firstName + " " + place.getResources().getString(R.string.not_following_anyone_yet));
                    }
                }
                place.endReached = true;
            } else {
                // A page shorter than the page size is the last: with 20 items per page, a page of
                // 20 keeps paging on, while a page of 7 ends it.
                if (data.size() == 0 || data.size() < itemsPerPage) {
                    reachedEnd = true;
                }
                place.endReached = reachedEnd;
                if (reachedEnd) {
                    // The end-message footer is built and added only once, then reused on later
                    // calls.
                    if (place.endMessageView == null) {
                        EndMessageView emView = new EndMessageView(place);
                        emView.setResultEndMessage(R.string.no_more_people);
                        place.endMessageView = emView;
                        place.adapter.addFooter(emView);
                    }
                    place.adapter.showFooter(place.endMessageView);
                    // At the end, the loading footer is hidden and the end message is shown in its
                    // place.
                    place.adapter.hideFooter(place.footerView);
                } else {
                    place.adapter.addFooter(place.footerView);
                }
                place.adapter.items.addAll(data);
                place.adapter.notifyDataSetChanged();
                // The end footer is shown again after the data change is announced.
                if (place.endReached) {
                    place.adapter.showFooter(place.endMessageView);
                }
            }
        }
    }

    public void onClick(View v) {
        // The header view is also routed here but has no branch, so only the back button acts.
        if (v.getId() == R.id.header_back_button) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra is read only if present, so missing keys leave the fields null and the
            // list type unmatched.
            if (extras.containsKey("postId")) {
                postId = extras.getString("postId");
            }
            if (extras.containsKey("pollId")) {
                pollId = extras.getString("pollId");
            }
            if (extras.containsKey("KEY_COMMENT_ID")) {
                extras.getString("KEY_COMMENT_ID");
            }
            if (extras.containsKey("KEY_USER_ID")) {
                userId = extras.getString("KEY_USER_ID");
            }
            if (extras.containsKey("KEY_LIST_TYPE")) {
                listType = extras.getString("KEY_LIST_TYPE");
            }
            if (extras.containsKey("TYPE_USER_OBJECT")) {
                user = (User) extras.getSerializable("TYPE_USER_OBJECT");
            }
        }
        setContentView(R.layout.activity_post_following_people);
        countView = (TextView) findViewById(R.id.activity_post_following_count);
        titleView = (TextView) findViewById(R.id.activity_post_following_title);
        findViewById(R.id.no_following).setVisibility(View.GONE);
        // For post likes the post itself is fetched to set the title and like count; the default
        // title below is set at once and may be replaced when the post arrives.
        if ("KEY_POST_LIKE".equals(listType)) {
            ServiceManager.api.getSinglePost(postId).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object response, retrofit2.Response response2) {
                    JsonElement rsp = (JsonElement) response;
                    JsonObject rspObj = rsp.getAsJsonObject();
                    if (ServiceManager.isResponseValid(rsp, response2)) {
                        JsonObject post = CommonHelpers.getJsonObjectAt(rspObj, "posts", 0);
                        // Posts of type LOOKING_TO_MEET get the meetup title instead.
                        if ("LOOKING_TO_MEET".equals(post.get("type").getAsString())) {
                            titleView.setText(R.string.post_followers_meetup_title);
                        } else {
                            titleView.setText(R.string.post_following_title);
                        }
                        likeCount = post.get("num_likes").getAsLong();
                        // The count is wrapped in parentheses, so 42 likes become (42).
                        countView.setText(CommonHelpers.newStringBuilder("(").append(likeCount.toString()).append(")").toString());
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A failure here also clears loading and shows the loader's error, whose retry
                    // restarts paging from page 0.
                    loading = false;
                    loaderView.showError();
                }
            });
            titleView.setText(R.string.post_following_title);
        } else if ("KEY_COMMENT_LIKE".equals(listType)) {
            titleView.setText("People who liked this comment");
        } else if ("KEY_USER_FAVOURITE".equals(listType)) {
            titleView.setText("People who follow you");
        } else if ("KEY_POLL_USER".equals(listType)) {
            titleView.setText("People who voted");
        } else if ("TYPE_USER_FOLLOWERS".equals(listType)) {
            titleView.setText("Followers");
        } else if ("TYPE_USER_FOLLOWING".equals(listType)) {
            titleView.setText(getResources().getString(R.string.following_stat_label));
        }
        recyclerView = (RecyclerView) findViewById(R.id.activity_post_following_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new UserListAdapter(UsersListActivity.this, new JsonArray(), "FOLLOW", new UserListAdapter.Listener() {
        });
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_fake_header_8, null));
        footerView = AppUtils.createLoaderFooter(UsersListActivity.this);
        recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadNextPage();
            }
        });
        loaderView = (LoadingPage) findViewById(R.id.loading_page);
        loaderView.setLoadingListener(new LoadingPage.LoadingListener() {
            @Override
            public void onRetry() {
                // Retry resets paging to page 0 with no request pending, so loadNextPage asks for
                // page 1 again.
                page = 0;
                loading = false;
                loadNextPage();
            }
        });
        recyclerView.setAdapter(adapter);
        page = 0;
        loading = false;
        // First load: with page 0 the loading footer is shown and page 1 is requested.
        loadNextPage();
        findViewById(R.id.header_back_button).setOnClickListener(UsersListActivity.this);
        findViewById(R.id.activity_post_following_header_view).setOnClickListener(UsersListActivity.this);
    }

    /**
     * Requests the next page for the current list type unless a request is pending or the end was
     * reached.
     */
    public void loadNextPage() {
        if (!endReached && !loading) {
            if (page == 0) {
                adapter.showFooter(footerView);
            } else if (page == 1 && adapter.getDataCount() == 0) {
                adapter.addFooter(footerView);
            }
            // page is advanced before the request, so the first call asks for page 1 and each
            // later call for the next page.
            page = page + 1;
            loading = true;
            // Each branch sends its id and the page to the matching endpoint, with a callback
            // built around this activity.
            if ("TYPE_USER_FOLLOWERS".equals(listType)) {
                ServiceManager.api.getUserFollowers(userId, page).enqueue(new FollowersResponseCallback(UsersListActivity.this));
            } else if ("TYPE_USER_FOLLOWING".equals(listType)) {
                ServiceManager.api.getFollowingUsers(userId, page).enqueue(new FollowingResponseCallback(UsersListActivity.this));
            } else if ("KEY_POLL_USER".equals(listType)) {
                ServiceManager.api.getVotersOfPoll(pollId, page).enqueue(new PollVotersResponseCallback(UsersListActivity.this));
            } else if ("KEY_POST_LIKE".equals(listType)) {
                ServiceManager.api.getFollowersOfPost(postId, page).enqueue(new PostLikersResponseCallback(UsersListActivity.this));
            }
        }
    }
}
