/*
 * Shows a paged, topic-filtered list of polls in a side-pane screen. onCreate builds the
 * RecyclerView with a header-bearing PollsAdapter and a scroll listener, then calls loadPolls,
 * which advances pageNumber, requests that page for selectedTopics and appends the returned JSON
 * items to adapter.items, moving the loader footer and an end marker as pages arrive. Tapping the
 * filter area opens a popup, snapshots the topics into originalTopics and hands the activity
 * itself to the reset, done, close and dismiss listeners. The public fields are the state those
 * listener objects share with the activity. onPause sends a network computation request when
 * needsNetworkRefresh is set.
 */
package com.fenroza.app.features.polls;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawer.SidePaneActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.view.polls.ItemListener;
import app.view.polls.CloseClickListener;
import app.view.polls.DismissListener;
import app.view.polls.DoneClickListener;
import app.view.polls.PollsAdapter;
import app.view.polls.ResetClickListener;
import app.view.polls.ScrollListener;
import app.view.polls.UserTopicsCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PollsActivity extends SidePaneActivity implements
        View.OnClickListener {

    public RecyclerView questionList;
    public ImageView backIcon, homeIcon2;
    public View noPollsView;

    /**
     * The last page requested, where 0 means none yet; loadPolls increments it before sending, so
     * the first request asks for page 1.
     */
    public int pageNumber = 0;

    public PollsAdapter adapter;


    /**
     * Set once an empty page has appended the POLLS_END marker, which stops a second marker being
     * added; any later non-empty page clears it.
     */
    public boolean endReached = false;

    public PopupWindow filterPopup;

    /**
     * Only read here, in onPause; nothing in this class sets or clears it.
     */
    public boolean needsNetworkRefresh = false;

    /**
     * A static list shared by every instance, filled once by the static block below with four
     * ascending values.
     */
    public static final ArrayList<Long> pollDurations = new ArrayList<Long>();

    static {
        pollDurations.add((long) 15);
        pollDurations.add((long) 30);
        pollDurations.add((long) 60);
        pollDurations.add((long) 120);
    }

    @Override
    public void navigateTo(String item) {
        // onCreate registers this screen's pane as "OPINIONS", so choosing that entry again stays
        // on this screen instead of navigating.
        if ("OPINIONS".equals(item)) {
            return;
        }
        super.navigateTo(item);
    }

    public boolean hasLoaded = false;

    // topics the polls are filtered by
    public List<String> selectedTopics = new ArrayList<String>();

    public PollsActivity() {
        super();
    }

    public void loadPolls() {
        // The footer is removed before the first request and added before the second, so it only
        // shows once a later page can load; later calls leave it alone.
        if (pageNumber == 0) {
            adapter.removeFooter(footerView);
        } else if (pageNumber == 1) {
            adapter.addFooter(footerView);
        }

        pageNumber++;
        noPollsView.setVisibility(View.GONE);

        ApiCallback pollsCallback = new ApiCallback() {

            @Override
            public void onSuccess(Object container, Response response) {
                JsonElement body = (JsonElement) container;
                JsonObject result = body.getAsJsonObject();

                // On an invalid response nothing is appended and the loading view stays visible,
                // but pageNumber has already advanced.
                if (!ServiceManager.isValidResponse(body, response)) {
                    return;
                }
                findViewById(R.id.loading).setVisibility(View.GONE);

                JsonArray polls = result.getAsJsonArray("polls");
                // pageNumber is read when the response arrives, so it reflects any increment made
                // by a load started in the meantime.
                if (polls.size() == 0 && pageNumber == 1) {
                    noPollsView.setVisibility(View.VISIBLE);
                } else {
                    // An empty later page becomes a single marker item of type POLLS_END, added to
                    // the array so it is appended like a poll.
                    if (polls.size() == 0 && !endReached) {

                        String footerJSON = "{\n" +
                                "    \"type\": \"POLLS_END\"\n" +
                                "}\n";
                        JsonObject footer = JsonParser.parseString(footerJSON).getAsJsonObject();
                        polls.add(footer);
                        endReached = true;
                    } else if (polls.size() > 0) {
                        endReached = false;
                    }


                    // Items are appended, never replaced, so a page is only ever added after the
                    // pages already shown; the whole list is then redrawn.
                    adapter.items.addAll(polls);
                    adapter.notifyDataSetChanged();

                    // Once the end marker is in place, the loader footer is removed so it no
                    // longer appears below it.
                    if (endReached) {
                        adapter.removeFooter(footerView);
                    }


                }
            }
        };

        ServiceManager.api.getPolls(selectedTopics, pageNumber).enqueue(pollsCallback);
    }

    /**
     * A snapshot of selectedTopics taken when the filter popup opens; it stays null until the
     * first opening.
     */
    public List<String> originalTopics;

    public ImageView doneIcon;

    public LinearLayout filterScrollList;


    // returns whether the selected topics differ from the ones the popup was opened with
    public final boolean updateFilterColor() {
        // Zero saturation turns the done icon grey when the selection matches the snapshot.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        List<String> list1 = selectedTopics;
        List<String> list2 = originalTopics;
        ArrayList<String> startList;
        ArrayList<String> endList;
        // Compares the lists in both directions, ignoring order: selected [a, b] against original
        // [a] leaves startList [b], so it counts as changed. removeAll drops every copy, so [a, a]
        // against [a] counts as unchanged. originalTopics must already be set, because the copy
        // constructor needs a non-null list.
        startList = new ArrayList<String>(list1);

        endList = new ArrayList<String>(list2);

        startList.removeAll(list2);

        endList.removeAll(list1);

        boolean hasChanged = false;

        if (startList.size() != 0 || endList.size() !=0) {
            hasChanged = true;
        }

        // doneIcon is null until the popup has been opened once, so the tint is skipped before
        // that.
        if (doneIcon != null) {
            if (hasChanged) {
                doneIcon.clearColorFilter();
            } else {
                doneIcon.setColorFilter(filter);
            }
        }
        return hasChanged;
    }


    /**
     * Evaluated when the activity object is built, before onCreate, so the user info map must
     * already hold an "id" entry by then.
     */
    public String userId = UserPrefs
            .getUserInfoMap()
            .get("id")
            .toString();

    public View anchorView ;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_icon:
                Intent intent = common.config.FeatureFlags.getHomeIntent(PollsActivity.this);
                startActivity(intent);
                finish();
                break;
            case R.id.back_icon:
                onBackPressed();
                break;
            
            case R.id.filter_layout:
                // Each tap inflates a new popup and assigns it to filterPopup, along with new
                // listeners.
                LayoutInflater inflater = (LayoutInflater) this
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView =
                        inflater.inflate(
                                R.layout.popup_polls_filter,
                                null,
                                false);

                // The popup spans the full screen width in pixels, while its height is measured
                // from the inflated content.
                int width = Math
                        .round(this.getResources().getDisplayMetrics().widthPixels
                        );

                int height = AppUtils.measurePopupHeight(popupView);

                // With a transparent background drawable set and outside touches enabled, a tap
                // outside the popup dismisses it.
                filterPopup = new PopupWindow(
                        popupView,
                        width,
                        height,
                        true);
                filterPopup.setContentView(popupView);

                filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                filterPopup.setFocusable(true);
                filterPopup.setOutsideTouchable(true);


                filterPopup.setAnimationStyle(R.style.CreatePostPopupAnimation);

                doneIcon = (ImageView) filterPopup.getContentView().findViewById(R.id.done);

                TextView filterTextView = (TextView) filterPopup.getContentView().findViewById(R.id.common_filter_topic_header);
                filterTextView.setText(getString(R.string.opinions_topic_filter_popup_header));

                // The snapshot is taken before updateFilterColor runs, so the done icon starts
                // grey because both lists match.
                originalTopics = new ArrayList<String>(selectedTopics);

                filterScrollList = (LinearLayout)
                        filterPopup.getContentView().findViewById(R.id.filter_horizontal_scroll_list);


                int navBarHeight = AppUtils.getNavigationBarHeight(this);
                // Anchored to the bottom and lifted by the navigation bar height so it sits above
                // that bar.
                filterPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, navBarHeight);

                final LinearLayout backDrop = findViewById(R.id.back_drop);

                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) backDrop.getLayoutParams();
                backDrop.setLayoutParams(params);
                // The backdrop is shown here and handed to DismissListener along with the
                // activity.
                backDrop.setVisibility(View.VISIBLE);

                updateFilterColor();


                // Requests the topics this user follows; UserTopicsCallback receives the activity.
                ServiceManager.api
                        .getUserTopics(userId, "following")
                        .enqueue(new UserTopicsCallback(this));
                
                filterPopup.setOnDismissListener(new DismissListener(this, backDrop));

                filterPopup.getContentView().findViewById(R.id.reset).setOnClickListener(
                        new ResetClickListener(this)
                );
                
                filterPopup.getContentView().findViewById(R.id.done).setOnClickListener(
                        new DoneClickListener(this)
                );

                
                filterPopup.getContentView().findViewById(R.id.close).setOnClickListener(
                        new CloseClickListener(this)
                );
                break;
        }
    }



    public ImageView filterIcon;
    public View footerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_polls);
        setupSidePane("OPINIONS");

        questionList = (RecyclerView) findViewById(R.id.question_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        questionList.setLayoutManager(mLayoutManager);

        backIcon = (ImageView) findViewById(R.id.back_icon);
        homeIcon2 = (ImageView) findViewById(R.id.home_icon);
        noPollsView = findViewById(R.id.no_polls);
        filterIcon = (ImageView) findViewById(R.id.filter_icon);
        anchorView = findViewById(R.id.footer);

        // footerView has to exist before loadPolls runs, because loadPolls adds and removes it.
        footerView = AppUtils.createLoaderFooter(this);

        homeIcon2.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        findViewById(R.id.filter_layout).setOnClickListener(this);

        adapter =
                new PollsAdapter(
                        this,
                        new JsonArray(),
                        new ItemListener(this)
                );

        View fakeHeaderView =
                LayoutInflater
                    .from(this)
                    .inflate(R.layout.view_fake_header, null);

        adapter.addHeader(fakeHeaderView);
        // The cast holds because a LinearLayoutManager was set on questionList above.
        questionList.addOnScrollListener(new ScrollListener(this,
                (LinearLayoutManager) questionList.getLayoutManager()));

        questionList.setAdapter(adapter);

        String headerText = getString(R.string.opinions_activity_header);
        TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
        headerTextView.setText(headerText);

        // Runs last, since it needs adapter, footerView and noPollsView already in place.
        loadPolls();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is not reset here, so every pause while it is true sends another request.
        if (needsNetworkRefresh) {
            ServiceManager
                    .api
                    .startPeopleNetworkComputation()
                    .enqueue(new ApiCallback() {

                        @Override
                        public void onSuccess(Object container, Response response) {
                            JsonElement body = (JsonElement) container;
                        }
                    });
        }
    }

}
