/*
 * Lets the user pick and order interests from a grid into a draggable horizontal strip, then posts
 * the chosen ids and ranks to the server. onCreate binds the views, reads the screen type and
 * count limits, and wires both lists to adapters that share one InterestDataProvider. It then
 * shows both loaders and enqueues two option requests whose callbacks receive this activity.
 * syncInterestLists merges the fetched selected and full lists, marks the matching full-list items
 * as followed, hides the loaders and restyles Next. submit filters, validates and sends the
 * ranking, then finishes or moves on depending on screenType, and the network callback either
 * restores the button or exits.
 */
package com.fenroza.app.features.login.interestselection;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import core.app.main.ui.login.interests.BackClickListener;
import core.app.main.ui.login.interests.GridSpacingDecoration;
import core.app.main.ui.login.interests.InterestDataProvider;
import core.app.main.ui.login.interests.InterestDragCallback;
import core.app.main.ui.login.interests.InterestDragListener;
import core.app.main.ui.login.interests.MyActivitiesCallback;
import core.app.main.ui.login.interests.MyPeopleOptionsCallback;
import core.app.main.ui.login.interests.NextClickListener;
import core.app.main.ui.login.interests.PeopleOptionsCallback;
import core.app.main.ui.login.interests.SelectedSpacingDecoration;
import app.prefs.AppConfig;
import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.ServiceManager;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Picks interests for several entry points chosen by screenType. The Next button stays clickable
 * at any count. Its look follows minInterestCount, and submit enforces the count again.
 */
public class PreferenceSelectionActivity extends BaseActivity {

    public static final int defaultValue = 0;
    // 894 onboarding, 895 settings, 896 forced update, 897 returns a result to the caller
    public int screenType;
    @BindView(R.id.interest_list)
    public RecyclerView interestRecycler;
    @BindView(R.id.selected_interest_list)
    public DragListView selectedInterestList;
    @BindView(R.id.fenroza_loader_view)
    public FenrozaLoaderView loaderIcon;
    @BindView(R.id.linearlayout_whom_to_meet_next_container)
    public FrameLayout lytNexContainer;
    @BindView(R.id.txt_title_whom_to_meet)
    public ThemeTextView txtTitleWhomToMeet;
    @BindView(R.id.linearlayout_whom_to_meet_next)
    public ThemeLinearLayout lytNextButton;
    @BindView(R.id.textview_whom_to_meet_next)
    public ThemeTextView txtNextButton;
    @BindView(R.id.imageview_next_icon)
    public ThemeImageView imgNextAction;
    @BindView(R.id.fenroza_next_loader)
    public FenrozaLoaderView fenrozaNextLoader;
    @BindView(R.id.iv_back_button)
    public ThemeImageView ivBackButton;

    /**
     * Grid adapter for every option; syncInterestLists replaces its totalInterests with
     * allInterests and redraws it.
     */
    public SelectInterestFromAdapter selectFromAdapter;
    public SelectedInterestAdapter selectedInterestAdapter;
    /**
     * Both lists are filled outside this class; syncInterestLists skips the merge while either one
     * is still null.
     */
    public List<InterestItem> selectedInterests;
    public List<InterestItem> allInterests;
    /**
     * Both are read from integer resources in onCreate; minInterestCount drives the Next styling
     * and the check in submit, and maxInterestCount goes to the selected-items adapter.
     */
    public int minInterestCount;
    public int maxInterestCount;
    /**
     * Set in onCreate only for types 894, 895 and 896, so it is still null for 897 or any other
     * type when registerNewUser reads it in submit.
     */
    public String screenName;

    /**
     * onCreate reads the type back under the same "926" key. A missing key yields 0, which matches
     * no branch, and an intent with no extras at all makes onCreate throw.
     */
    public static Intent createIntent(Context context, int screenType) {
        Intent intent = new Intent(context, PreferenceSelectionActivity.class);
        intent.putExtra("926", screenType);
        return intent;
    }


    /**
     * Must run after onCreate has built both adapters, since it dereferences both of them. The
     * rename loops insert a line break into one long name for display, and submit reverses this
     * for the selected items.
     */
    public static void syncInterestLists(PreferenceSelectionActivity activity) {
        if (activity.selectedInterests != null) {
            for (InterestItem interestItem : activity.selectedInterests) {
                if (interestItem.getName().equals("Entrepreneurship"))
                    interestItem.setName("Entrepreneur\n-ship");
            }
        }
        if (activity.allInterests != null) {
            for (InterestItem interestItem : activity.allInterests) {
                if (interestItem.getName().equals("Entrepreneurship"))
                    interestItem.setName("Entrepreneur\n-ship");
            }
        }
        if (activity.selectedInterests != null && activity.allInterests != null) {
            for (InterestItem eachInterestItem : activity.selectedInterests) {
                // indexOf matches by InterestItem.equals; a selected item with no match gives -1
                // and marks nothing.
                int index = activity.allInterests.indexOf(eachInterestItem);
                if (index >= 0) {
                    activity.allInterests.get(index).setFollowing(true);
                }
            }

            // The grid is given the list reference itself and then redrawn, so the new following
            // flags show.
            activity.selectedInterestAdapter.setItemList(activity.selectedInterests);
            activity.selectFromAdapter.totalInterests = activity.allInterests;
            activity.selectFromAdapter.notifyDataSetChanged();
        }
        // setLoadingState ends by styling Next for a count of 0, so the call with the real count
        // has to come after it to restore the right look.
        activity.setLoadingState(false, false);
        activity.updateNextButton(activity.selectedInterestAdapter.selectedCount);
    }

    /**
     * Toggles the page loader and swaps the Next label and icon for the small loader. Because it
     * always ends with updateNextButton(0), callers that know the current count call
     * updateNextButton again afterwards, as syncInterestLists and the submit callback do.
     */
    public final void setLoadingState(boolean enableLoader, boolean enableNextLoader) {
        if (enableLoader) {
            loaderIcon.setVisibility(View.VISIBLE);
        } else {
            loaderIcon.setVisibility(View.GONE);
        }

        if (enableNextLoader) {
            fenrozaNextLoader.setVisibility(View.VISIBLE);
            txtNextButton.setVisibility(View.GONE);
            imgNextAction.setVisibility(View.GONE);
        } else {
            fenrozaNextLoader.setVisibility(View.GONE);
            txtNextButton.setVisibility(View.VISIBLE);
            imgNextAction.setVisibility(View.VISIBLE);
        }
        updateNextButton(0);

    }

    /**
     * Restyles Next without changing whether it is clickable. Onboarding and forced update keep
     * the go-next label; other types hide the icon and switch to the update text only once the
     * minimum is met. Example with a minimum of 3: a count of 2 gives the gray background, and 3
     * gives pink with enableColorChanger set to 3 and on() called.
     */
    public final void updateNextButton(int selectedCount) {
        boolean minCountAchieved = selectedCount >= minInterestCount;
        if (screenType == 894 || screenType == 896) {
            txtNextButton.setText(R.string.go_next_button_text);
            if (minCountAchieved) {
                Drawable drawable = getResources().getDrawable(R.drawable.curved_edge_next_pink_2dp, null);
                lytNextButton.enableColorChanger = 3;
                lytNextButton.setBackground(drawable);
                lytNextButton.on();
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.curved_edge_gray_c4c4c4_2dp, null);
                lytNextButton.setBackground(drawable);
            }
        } else {
            imgNextAction.setVisibility(View.GONE);
            if (minCountAchieved) {
                txtNextButton.setText(R.string.update_caps);
                Drawable drawable = getResources().getDrawable(R.drawable.curved_edge_next_pink_2dp, null);
                lytNextButton.enableColorChanger = 3;
                lytNextButton.setBackground(drawable);
                lytNextButton.on();
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.curved_edge_gray_c4c4c4_2dp, null);
                lytNextButton.setBackground(drawable);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_preferences);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // extras.get is checked rather than getInt, because getInt would return 0 for a missing
        // key and show an empty bar.
        if (extras != null && extras.get("EXTRA_PROGRESS") != null) {
            int progress = extras.getInt("EXTRA_PROGRESS");
            ProgressBar progressBar = findViewById(R.id.horizontal_progress);
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        }
        Bundle extras_1 = getIntent().getExtras();
        // Throws when the intent carries no extras, so the activity must be started with an intent
        // like the one createIntent builds.
        Objects.requireNonNull(extras_1);
        screenType = extras_1.getInt("926");

        int spanSize;

        minInterestCount = getResources().getInteger(R.integer.minimum_interest_count);
        maxInterestCount = getResources().getInteger(R.integer.maximum_interest_count);

        InterestDataProvider dataProvider = new InterestDataProvider(this /*activity*/);
        spanSize = getResources().getInteger(R.integer.interest_grid_span_size);

        // The constructor ignores the null drag callback.
        CustomGridLayoutManager dataLm = new CustomGridLayoutManager(this, spanSize, null);

        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(spanSize, (int) getResources().getDimension(R.dimen.interest_first_row_top_margin), (int) getResources().getDimension(R.dimen.grid_other_item_margin), (int) getResources().getDimension(R.dimen.interest_last_row_bottom_margin));
        selectFromAdapter = new SelectInterestFromAdapter(this, dataProvider);
        interestRecycler.setLayoutManager(dataLm);
        interestRecycler.addItemDecoration(spacingDecoration);
        interestRecycler.setAdapter(selectFromAdapter);

        LinearLayoutManager selectedLM = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The selected strip gets the same dataProvider as the grid and the upper limit read from
        // resources.
        selectedInterestAdapter = new SelectedInterestAdapter(this, dataProvider, 10, maxInterestCount);
        selectedInterestList.setLayoutManager(selectedLM);
        selectedInterestList.setAdapter(selectedInterestAdapter, true);
        SelectedSpacingDecoration selectedSpacingDecoration = new SelectedSpacingDecoration(
                (int) getResources().getDimension(R.dimen.selected_interest_end_margin),
                (int) getResources().getDimension(R.dimen.selected_interest_horizontal_margin));
        selectedInterestList.getRecyclerView().addItemDecoration(selectedSpacingDecoration);
        InterestDragCallback dragCallback = new InterestDragCallback(this);
        selectedInterestList.setDragListCallback(dragCallback);
        InterestDragListener dragListener = new InterestDragListener(this);
        selectedInterestList.setDragListListener(dragListener);

        // A title stored in preferences takes precedence; the string resource is only the
        // fallback.
        String title = UserPrefs.getPref("onbd_interests_title", getString(R.string.pick_interest_title_new_user));
        txtTitleWhomToMeet.setText(title);

        // Type 897 starts with the go-next label here, but updateNextButton handles it on the
        // update branch, so its label changes to the update text once the minimum is met.
        if (screenType == 894 || screenType == 896 || screenType == 897) {
            txtNextButton.setText(R.string.go_next_button_text);
            imgNextAction.setVisibility(View.GONE);
        } else {
            txtNextButton.setText(R.string.update_caps);
            imgNextAction.setVisibility(View.GONE);

        }
        lytNextButton.setEnabled(true);

        lytNextButton.setOnClickListener(new NextClickListener(this));
        ivBackButton.setOnClickListener(new BackClickListener(this));
        // Both loaders are shown before the two requests are enqueued; syncInterestLists is the
        // shown code that hides them again.
        setLoadingState(true, true);

        // Each callback receives this activity; this code does not fix the order in which the two
        // replies arrive.
        ServiceManager.apiService.getMyPeopleToMeetOptionsSerialized().enqueue(new MyPeopleOptionsCallback(this));
        ServiceManager.apiService.getPeopleToMeetOptions().enqueue(new PeopleOptionsCallback(this));

        // screenName is passed to registerNewUser in submit.
        if (screenType == 895) {
            screenName = "SETTINGS_PREFERENCE_SCREEN";
            ivBackButton.setVisibility(View.VISIBLE);
        } else if (screenType == 894 || screenType == 896) {
            screenName = "ONBRD_PREFERENCE_SCREEN";
            if (screenType == 896) {
                screenName = "FORCE_UPDATE_PREFERENCE_SCREEN";
            }
        }


    }

    @Override
    public void submit() {
        // Entries with a negative id are not counted as picked
        final List<InterestItem> selectedList = new ArrayList<>();
        for (int i = 0; i < selectedInterestAdapter.getItemList().size(); i++) {
            InterestItem item = (InterestItem) selectedInterestAdapter.getItemList().get(i);
            if (item.getId() >= 0) {
                selectedList.add(item);
            }
        }

        // Written as a difference, this rejects when fewer than minInterestCount valid items
        // remain. With a minimum of 3 and 2 valid items, 3 - 2 = 1 > 0, so a toast shows and
        // nothing is sent.
        if (minInterestCount - selectedList.size() > 0) {
            FenrozaApp.showShortToast(this, R.string.pick_atleast_one);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Number of interests picked", String.valueOf(selectedList.size()));
        AppUtils.logAmplitudeEventWithProps("Interests Picked", params);

        // Next turns gray and shows its loader while the request is pending; setLoadingState also
        // calls updateNextButton(0), which keeps it gray whenever the minimum is above 0.
        Drawable drawable = getResources().getDrawable(R.drawable.curved_edge_gray_c4c4c4_2dp, null);
        lytNextButton.setBackground(drawable);
        setLoadingState(false, true);

        txtNextButton.setVisibility(View.GONE);
        imgNextAction.setVisibility(View.GONE);


        // The count is stored before the server answers, so it is kept even if the request fails.
        UserPrefs.editor.putInt("KEY_NUM_PEOPLE_TO_MEET_COUNT",
                selectedList.size());
        UserPrefs.editor.commit();


        // Builds one object with the item's rank and id for each valid item, in strip order, so
        // two items give a two-element array.
        JsonArray rankJsonArray = new JsonArray();
        for (final InterestItem item : selectedList) {
            JsonObject itemJson = new JsonObject();
            itemJson.addProperty("rank", item.getRank());
            itemJson.addProperty("id", item.getId());
            rankJsonArray.add(itemJson);
        }
        String rankJson = rankJsonArray.toString();

        ServiceManager.apiService.setRankPeopleToMeet(rankJson, "true").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, Response r) {
                // On a valid reply the user is marked logged in, Next is restored with the real
                // count and activities are requested; only type 897 sets RESULT_OK and finishes
                // here.
                if (ServiceManager.isValidResponse((JsonElement) response, r)) {
                    UserPrefs.setLoggedIn(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.curved_edge_next_pink_2dp, null);
                    lytNextButton.setBackground(drawable);
                    setLoadingState(false, false);
                    txtNextButton.setVisibility(View.VISIBLE);
                    imgNextAction.setVisibility(View.VISIBLE);
                    updateNextButton(selectedList.size());

                    ServiceManager.apiService.getMyActivities().enqueue(new MyActivitiesCallback(PreferenceSelectionActivity.this));
                    if (screenType == 897) {
                        setResult(RESULT_OK);
                        PreferenceSelectionActivity.this.finish();
                    }
                } else {
                    // Invalid replies and failures restore the button and show a toast only for
                    // type 897; other types are handled right after enqueue, not here.
                    if (screenType == 897) {
                        setLoadingState(false, false);
                        updateNextButton(selectedList.size());
                        FenrozaApp.showShortToastText(PreferenceSelectionActivity.this, "Something went wrong! Please try again.");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (screenType == 897) {
                    setLoadingState(false, false);
                    updateNextButton(selectedList.size());
                    FenrozaApp.showShortToastText(PreferenceSelectionActivity.this, "Something went wrong! Please try again.");
                }
            }
        });

        // Runs right after enqueue, not after the reply. It undoes the display rename from
        // syncInterestLists before the list is serialized.
        for (InterestItem item1 : selectedList) {
            if (item1.getName().equals("Entrepreneur\n-ship"))
                item1.setName("Entrepreneurship");
        }

        // Round-trips the list through Gson to get a JsonArray of the full item objects, which is
        // stored in AppConfig however the request ends.
        AppConfig.selectedInterests = (JsonArray) JsonParser.parseString(new GsonBuilder().create().toJson(selectedList));

        // Set before the reply arrives for every type except 897, which records it only on
        // success.
        if (screenType != 897) {
            setResult(RESULT_OK);
        }

        AppUtils.registerNewUser(this, "LOGIN", screenName);
        FenrozaApp.logAppEvent(getApplicationContext(), "1 Pref Selected");
        // Type 897 has no case and waits for the reply. 894 and 896 cancel notification id 0 and
        // continue the flow, and 895 closes with a slide animation.
        switch (screenType) {
            case 894:
            case 896:
                screenName = "FORCE_UPDATE_PREFERENCE_SCREEN";
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.cancel(0);
                }
                moveToNextStep();
                break;
            case 895:

                screenName = "SETTINGS_PREFERENCE_SCREEN";
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * Non-static inner type, so each implementation holds a reference to an enclosing activity
     * instance.
     */
    public abstract class InterestSelectionListener {
        public abstract void onInterestSelected(InterestItem interest, byte counterChange);

    }

    /**
     * Grid manager for the interest list. An IndexOutOfBoundsException from the superclass onLayoutChildren
     * becomes a log entry instead of a crash.
     */
    public class CustomGridLayoutManager extends GridLayoutManager {

        /**
         * spanCount sets the number of columns; the drag callback argument is not stored.
         */
        public CustomGridLayoutManager(Context context, int spanCount, InterestDragCallback dragCallback) {
            super(context, spanCount);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("probe", "meet a IOOBE in RecyclerView");
            }
        }

        /**
         * Returning false turns off predictive item animations for the grid.
         */
        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }
}
