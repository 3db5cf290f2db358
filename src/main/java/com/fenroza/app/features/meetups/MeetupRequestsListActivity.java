/*
 * Shows the users who asked to join a meetup, split into a pending section and an accepted section
 * in one ListView, with an invite row last. onCreate starts two requests in parallel. The first
 * fetches the meetup for the counts, the receive-requests switch and the expiry flag. The second
 * loads the first page of requesters through loadRequestedUsers, which scrolling calls again for
 * later pages. Each page is sorted by request status and appended into the adapter's two
 * JsonArrays. The adapter then derives row types and indexes from the sizes of those arrays.
 */
package com.fenroza.app.features.meetups;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.core.app.enums.MeetupRequestStatus;
import com.core.app.features.requests.MeetupRequestCard;
import app.network.interceptor.ApiCallback;
import app.drawer.BaseActivity;
import com.core.app.ui.scroll.ScrollStateListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MeetupRequestsListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the last page requested. It starts at 0 and is incremented before each request, so the
     * first call asks for page 1.
     */
    public int pageNumber = 0;

    public String meetupId;

    /**
     * Set from the meetup response; the adapter reads it to hide the invite row.
     */
    public boolean isExpired;
    public JsonObject meetup;

    public ListView requestsList;
    public MeetupRequestsAdapter adapter;

    /**
     * An empty implementation, handed to every card the adapter creates.
     */
    public MeetupRequestCard.MeetupCardCallbacks callbacks = new MeetupRequestCard.MeetupCardCallbacks() {
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_button) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetup_requests_list);

        meetupId = getIntent().getStringExtra("meetupId");

        if (TextUtils.isEmpty(meetupId)) {
            finish();
        }

        requestsList = findViewById(R.id.list_view);

        findViewById(R.id.header_back_button).setOnClickListener(this);
        findViewById(R.id.header_invite_action).setOnClickListener(this);

        adapter = new MeetupRequestsAdapter(this, new JsonArray(), new JsonArray());

        requestsList.setOnScrollListener(new ScrollStateListener() {
            @Override
            public void onScrollStateFling() {

            }

            @Override
            public void onScrollStateIdle() {

            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // page and totalItemsCount are ignored; the activity's own pageNumber decides
                // which page comes next.
                loadRequestedUsers();
            }

            @Override
            public void onScrollStateTouchScroll() {
            }
        });

        View headerView = (LayoutInflater.from(this).inflate(R.layout.recieve_meetup_request_bar, null));

        // Older Android versions only accept header views before setAdapter, so this order is
        // kept. The header is not counted by the adapter, because ListView offsets positions for
        // it.
        requestsList.addHeaderView(headerView);

        requestsList.setAdapter(adapter);

        SwitchButton receiveSwitch = headerView.findViewById(R.id.recive_request_switch);

        receiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked starts the meetup's request intake on the server and unchecked stops it;
                // neither response is read.
                if (isChecked) {
                    ServiceManager.apiService.startMeetupRequests(meetupId).enqueue(new ApiCallback() {
                        @Override
                        public void onSuccess(Object response, Response rawResponse) {
                            JsonElement wrapper = (JsonElement) response;
                        }
                    });
                } else {
                    ServiceManager.apiService.stopMeetupRequests(meetupId).enqueue(new ApiCallback() {
                        @Override
                        public void onSuccess(Object response, Response rawResponse) {
                            JsonElement wrapper = (JsonElement) response;
                        }
                    });
                }
            }
        });

        ServiceManager.apiService.getSingleMeetup(meetupId).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, Response rawResponse) {
                final JsonArray meetups = ((JsonElement) response).getAsJsonObject().getAsJsonArray("meetups");
                // Only the first element of meetups is used, and an empty array makes get(0)
                // throw.
                meetup = (JsonObject) meetups.get(0);

                int pendingRequestsCount = meetup.getAsJsonPrimitive("pending_requests_count").getAsInt();
                int acceptedRequestsCount = meetup.getAsJsonPrimitive("approved_requests_count").getAsInt();
                boolean isHidden = meetup.getAsJsonPrimitive("is_hidden").getAsBoolean();

                // The switch shows the inverse of is_hidden, so a hidden meetup shows as
                // unchecked.
                receiveSwitch.setChecked(!isHidden);

                isExpired = meetup.getAsJsonPrimitive("is_expired").getAsBoolean();

                if (isExpired) {
                    findViewById(R.id.header_invite_action).setVisibility(View.GONE);
                    // Rows may already be drawn by the parallel users request, so this redraws
                    // them and lets the invite row be rebuilt as invisible now that isExpired is
                    // true.
                    adapter.notifyDataSetChanged();
                }

                ((TextView) findViewById(R.id.pending_count_text)).setText(String.valueOf(pendingRequestsCount));
                ((TextView) findViewById(R.id.accepted_count_text)).setText(String.valueOf(acceptedRequestsCount));
            }
        });

        // Fetches the first page alongside the meetup request above; the two can finish in either
        // order.
        loadRequestedUsers();

    }

    public final void loadRequestedUsers() {
        pageNumber++;

        ServiceManager.apiService.getUsersRequestedMeetup(meetupId, pageNumber).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, Response rawResponse) {
                final JsonElement wrapper = (JsonElement) response;
                final JsonArray users = wrapper.getAsJsonObject().getAsJsonArray("users");

                List<JsonObject> pendingUsers = new ArrayList<>();
                List<JsonObject> acceptedUsers = new ArrayList<>();

                for (int i = 0; i < users.size(); i++) {
                    JsonObject user = (JsonObject) users.get(i);

                    String statusString = user.getAsJsonPrimitive("meetup_request_status").getAsString();
                    // valueOf needs the exact name of an enum constant and throws
                    // IllegalArgumentException for any other string, which would abort handling of
                    // the whole page.
                    MeetupRequestStatus status = MeetupRequestStatus.valueOf(statusString);

                    // Only APPROVED goes to the accepted section; every other status is listed as
                    // a pending request.
                    if (MeetupRequestStatus.APPROVED.equals(status)) {
                        acceptedUsers.add(user);
                    } else {
                        pendingUsers.add(user);
                    }
                }

                // asList returns a list backed by the JsonArray, so these calls append into the
                // adapter's own arrays. Each page adds to the earlier rows and never replaces
                // them.
                adapter.accepted.asList().addAll(acceptedUsers);
                adapter.requests.asList().addAll(pendingUsers);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Row layout: an optional REQUESTS label, then the pending users, then an optional ACCEPTED
     * label, then the accepted users, then the invite row. A label appears only when its section
     * is non-empty.
     */
    public class MeetupRequestsAdapter extends BaseAdapter {
        public Context context;
        public JsonArray accepted;
        public JsonArray requests;

        public MeetupRequestsAdapter(Context context, JsonArray accepted, JsonArray requests) {
            this.context = context;

            this.accepted = accepted;
            this.requests = requests;
        }

        @Override
        public int getCount() {
            int count = 0;

            if (requests.size() > 0) count ++;
            if (accepted.size() > 0) count ++;

            // One row per label shown, one per user and one for the invite row. For example, 3
            // requests and 2 accepted give 2 + 3 + 2 + 1 = 8, and two empty sections give 1.
            return count + requests.size() + accepted.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * Types are 0 for a user card, 1 for the REQUESTS label, 2 for the ACCEPTED label and 3
         * for the invite row. With 3 requests and 2 accepted, position 0 is type 1, positions 1-3
         * are type 0, 4 is type 2, 5-6 are type 0 and 7 is type 3.
         */
        @Override
        public int getItemViewType(int position) {
            int count = getCount();

            // The invite row is checked first, so when both sections are empty position 0 is the
            // invite row rather than a label.
            if (count - 1 == position) {
                return 3;
            }

            if (requests.size() > 0) {
                if (position == 0) {
                    return 1;
                }

                // The ACCEPTED label sits just after the last pending user, at requests.size() +
                // 1.
                if (accepted.size() > 0 && position == requests.size() + 1){
                    return 2;
                }
            } else {
                if (position == 0) {
                    return 2;
                }
            }

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final int type = getItemViewType(position);

            if (getItemViewType(position) == 0) {
                MeetupRequestCard meetupRequestCard;

                // ListView recycles views per type, so a convertView offered for type 0 was built
                // by this branch and the cast holds.
                if (convertView != null) {
                    meetupRequestCard = (MeetupRequestCard) convertView;
                } else {
                    meetupRequestCard = new MeetupRequestCard(context);
                    meetupRequestCard.setCallBacks(callbacks);
                }

                // Index mapping that skips the label rows: with 3 requests, position 1 maps to
                // requests[0]. Position 5 maps to accepted[5 - (2 + 3)] = accepted[0]. With no
                // requests, the single label shifts accepted rows by 1.
                if (requests.size() > 0) {
                    if (position <= requests.size()) {
                        meetupRequestCard.bind((JsonObject) requests.get(position - 1));
                    } else {
                        meetupRequestCard.bind((JsonObject) accepted.get(position - (2 + requests.size())));
                    }
                } else {
                    meetupRequestCard.bind((JsonObject) accepted.get(position - 1));
                }

                meetupRequestCard.setMeetupId(meetupId);

                return meetupRequestCard;

            } else if (type == 3) {

                if (convertView != null) {
                    view = convertView;
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.meetup_invite_card, null);
                }

                // An expired meetup keeps the invite row in the count but hides it. INVISIBLE
                // still reserves its space.
                if (isExpired) {
                    view.setVisibility(View.INVISIBLE);
                } else {

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                }

                return view;
            } else {

                // Label rows ignore convertView and inflate a fresh layout on every call.
                view = LayoutInflater.from(context).inflate(R.layout.label_header, null);

                TextView header = view.findViewById(R.id.label);

                header.setTypeface(header.getTypeface(), Typeface.BOLD);

                // Any label type other than 1 is type 2 here, so it reads ACCEPTED.
                if (type == 1) {
                    header.setText("REQUESTS");
                } else {
                    header.setText("ACCEPTED");
                }

                return view;
            }

        }
    }

}
