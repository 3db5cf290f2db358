/*
 * Lists the users going to a meetup in a paged RecyclerView. onCreate fetches the meetup to fill
 * the header count and the expiry state. It then loads pages through loadMoreUsers, which the
 * endless scroll listener calls again as the user nears the end. The shared flags isLoading and
 * isLastPage gate each request. loadingFooter and endOfListView are added to and removed from the
 * adapter as pages arrive. An expired meetup loses its invite action and its end-of-list invite
 * card.
 */
package com.fenroza.app.features.meetups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.features.meetups.InviteClickListener;
import app.people.adapters.MeetupInviteAdapter;
import app.meetups.model.ListResponseWrapper;
import app.meetups.model.MeetupsItem;
import app.meetups.model.ResponseWrapper;
import app.network.interceptor.ApiCallback;
import app.core.base.share.ShareUtils;
import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UsersJoiningMeetupActivity extends BaseActivity implements View.OnClickListener {

    private static final int FIRST_INDEX = 0;

    public boolean isExpired;
    public boolean isFirstPage = false;
    /**
     * Becomes true once a page returns fewer items than the page size; from then on loadMoreUsers
     * does nothing.
     */
    public boolean isLastPage;
    /**
     * True from sending a page request until its onSuccess runs.
     */
    private boolean isLoading;

    public String meetupId;
    public MeetupsItem meetup;
    public RecyclerView peopleList;

    public TextView headerText;
    public MeetupInviteAdapter adapter;
    public View loadingFooter;

    /**
     * The last page number requested; FIRST_INDEX (0) means nothing has been requested yet.
     */
    public int page = FIRST_INDEX;

    /**
     * onCreate finishes the activity when the meetupId extra is missing or empty, so callers
     * supply it here.
     */
    public static void start(Context context, String meetupId) {
        Intent intent = new Intent(context, UsersJoiningMeetupActivity.class);
        intent.putExtra("meetupId", meetupId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_button) {
            onBackPressed();
        } else if (v.getId() == R.id.header_invite_action && meetup != null) {
            ShareUtils.shareText(UsersJoiningMeetupActivity.this, "Invite icon on People Joining header", meetup.getShareText());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        meetupId = getIntent().getStringExtra("meetupId");

        if (TextUtils.isEmpty(meetupId)) {
            finish();
        }

        setContentView(R.layout.activity_people_joining_meetup);

        headerText = findViewById(R.id.header_text);

        ServiceManager.apiService.getSingleMeetupSerialized(meetupId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, Response rawResponse) {
                ResponseWrapper wrapper = (ListResponseWrapper) response;
                List meetups = (List) wrapper.getData();

                if (wrapper.isSuccess() && meetups != null && !meetups.isEmpty()) {
                    meetup = (MeetupsItem) meetups.get(0);

                    // For example, 5 going gives "People joining (5)".
                    headerText.setText(MessageFormat.format("People joining ({0})", meetup.getNumGoing()));

                    isExpired = meetup.isExpired();

                    if (isExpired) {
                        findViewById(R.id.header_invite_action).setVisibility(View.GONE);
                    }

                    if (isExpired) {
                        // endOfListView may still be null if the last page has not arrived. A
                        // later last page will not add it, because isExpired is now true.
                        adapter.removeFooter(endOfListView);
                    }


                }
            }
        });

        peopleList = (RecyclerView) findViewById(R.id.listview_activity_people_joining_meetup);
        peopleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        View headerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_fake_header_8, peopleList, false);

        // Converts 12 dp to pixels, so a density of 2.0 gives a 24 px minimum height.
        float scale = getResources().getDisplayMetrics().density;

        headerView.setMinimumHeight((int) (12 * scale));

        adapter = new JoiningUsersAdapter(this, new ArrayList<User>());
        adapter.addHeader(headerView);

        findViewById(R.id.header_back_button).setOnClickListener(this);
        findViewById(R.id.header_invite_action).setOnClickListener(this);

        loadingFooter = AppUtils.createLoaderFooter(this);

        // The page argument of EndlessScrollListener is ignored; paging follows this activity's
        // page field.
        peopleList.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) peopleList.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMoreUsers();
            }
        });

        peopleList.setAdapter(adapter);

        loadMoreUsers();
    }

    public class JoiningUsersAdapter extends MeetupInviteAdapter {

        public JoiningUsersAdapter(Context context, List<User> users) {
            super(context, users);
        }
    }

    public void loadMoreUsers() {

        // Proceeds unless a request is outstanding or the last page has been loaded. Calls made
        // while a request is outstanding are dropped.
        if (isLoading || isLastPage) {
            return;
        }

        // Before the first request the loading footer is removed. On the second call, when page is
        // already 1, it is added so a spinner shows while page 2 loads.
        if (page == FIRST_INDEX) {
            adapter.removeFooter(loadingFooter);
        } else if (page == 1) {
            adapter.addFooter(loadingFooter);
        }

        // Captured so the callback and request use this page number; the first call requests page
        // 1.
        final int currentPage = ++page;
        isLoading = true;

        ServiceManager.apiService.getUsersGoingToMeetupSerialised(meetupId, currentPage).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, Response rawResponse) {
                isLoading = false;
                final ListResponseWrapper listResponse = (ListResponseWrapper) response;

                if (listResponse.isSuccess()) {
                    // isFirstPage follows the page the server reports, not currentPage.
                    isFirstPage = listResponse.getPage() == 1;

                    List data = (List) listResponse.getData();

                    // An empty first page shows the no_following placeholder and leaves isLastPage
                    // false.
                    if (data.isEmpty() && isFirstPage) {
                        findViewById(R.id.no_following).setVisibility(View.VISIBLE);
                    } else {

                        // For example, with itemsPerPage 20, a response of 13 items makes this the
                        // last page, while exactly 20 leaves more to request.
                        isLastPage = data.size() == 0 ? true : data.size() < listResponse.getItemsPerPage();

                        if (isLastPage) {
                            // The end card is built at most once, and never for an expired meetup.
                            if (endOfListView == null && !isExpired) {

                                FrameLayout frameLayout = new FrameLayout(UsersJoiningMeetupActivity.this);
                                // Inflating with a root attaches the layout into frameLayout and
                                // returns frameLayout, so the lookups below search within it.
                                View endOfListView = LayoutInflater.from(UsersJoiningMeetupActivity.this).inflate(R.layout.card_end_of_list, frameLayout);
                                TextView inviteMessage = (TextView) endOfListView.findViewById(R.id.invite_message);
                                TextView addCta = (TextView) endOfListView.findViewById(R.id.add_cta);

                                inviteMessage.setText("Know someone who should join?");
                                addCta.setText("INVITE");

                                endOfListView.setOnClickListener(new InviteClickListener(UsersJoiningMeetupActivity.this));

                                // Storing the wrapper in the field stops a second card from being
                                // built and lets the meetup callback remove it.
                                UsersJoiningMeetupActivity.this.endOfListView = frameLayout;

                                adapter.addFooter(endOfListView);
                            }

                            adapter.removeFooter(loadingFooter);

                        } else {
                            adapter.addFooter(loadingFooter);
                        }


                        // Each page's users are appended after the footers are adjusted, extending
                        // adapter.users.
                        adapter.users.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Null until the end card is built on the last page.
     */
    public View endOfListView;
}
