/*
 * Shows a paged list of community members, filled by one of six server queries: interest-based
 * discovery, recently active, recently joined, meetup members, profile-field filters and free-text
 * search. onCreate builds the list adapter with its headers and footers, reads the stored filter
 * flags and launch extras, and then hands off to loadInitialContent, which picks the first query.
 * Each loader increments the shared pageNumber, records its mode in currentLoadMode and appends
 * the returned users to the adapter. The endless-scroll listener reads that mode to ask the same
 * loader for the next page. The filter popup, the search box and the across-country action all
 * reset pageNumber and the list before loading again.
 */
package com.fenroza.app.features.peoplediscovery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.features.discovery.AnimateEndListener;
import app.features.discovery.AnimateUpdateListener;
import app.features.discovery.AutoSuggestItemClickListener;
import app.features.discovery.BackButtonListener;
import app.features.discovery.BackdropClickListener;
import app.features.discovery.BackdropFadeInListener;
import app.features.discovery.CelebrityClickListener;
import app.features.discovery.CloseAutoSuggestClickListener;
import app.features.discovery.FilterTypeToken;
import app.features.discovery.PeopleAcrossCountryCallback;
import app.features.discovery.PeopleAdapter;
import app.features.discovery.SearchDetailsHeader;
import app.features.discovery.SearchEditorActionListener;
import app.features.discovery.SearchFocusChangeListener;
import app.features.discovery.SearchTextWatcher;
import app.features.discovery.SetPreferencesClickListener;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.meetups.model.InterestItem;
import app.meetups.model.ListResponseWrapper;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import app.core.base.share.ShareUtils;
import app.store.SelectionStore;

import com.bumptech.glide.Glide;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.ClearFocusEditText;
import com.fenroza.app.custom.widgets.PulsarLayout;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists people in one activity whose public fields hold the query state: paging, filter flags and
 * current mode. The loaders, the nested adapter and the listener classes created here all read and
 * write that state.
 */
public class DiscoverPeopleActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = DiscoverPeopleActivity.class.getSimpleName();

    //Data members
    public String peopleScope = "all";
    /**
     * Sent with every discovery request and never reassigned in this class, so every discovery
     * request sends EVERYWHERE.
     */
    public String locationScope = "EVERYWHERE";
    /**
     * pageNumber is the last page requested, and each loader increments it before its call, so a
     * value of 0 makes the next request ask for page 1. totalUsers caches the server's count and
     * is shown in the header; 0 means no count is shown.
     */
    public int totalUsers, pageNumber = 0;
    /**
     * Read by onLoadMore to fetch further pages of the current search while the search box holds
     * text.
     */
    public String searchQueryPrimary = "";
    public String searchQuerySecondary = "";
    /**
     * Taken from the ARG_SOURCE extra, defaulting to DISCOVER when extras exist and to the empty
     * string when there are none; MEETUP switches the header to the members title.
     */
    public String sourceType = "";
    /**
     * Tag checked by onLoadMore to choose which loader fetches the next page; it stays null until
     * one of the loaders has run.
     */
    public String currentLoadMode;
    public String sourceId = "";
    /**
     * Kept so that onLoadMore can repeat loadUsersFilteredByUserInfo with the same key and value
     * for later pages.
     */
    public String filterType;
    public String filterId;

    //Reference variables
    @BindView(R.id.edittext_search)
    public ClearFocusEditText clearFocusEditTextSearch;
    public TextView headerTextView;
    public AutoSuggestAdapter autoSuggestAdapter;
    /**
     * isPulsarShowing turns true once the end-of-list footer is shown, and then blocks
     * loadDiscoverPeople until the filter listener clears it. isFilterPopupAnimating stops a
     * second hide animation from starting while one runs. isRequestInFlight is only consulted by
     * loadDiscoverPeople.
     */
    public boolean isPulsarShowing, isFilterPopupAnimating, isRequestInFlight, hasSearched = false;
    public PulsarLayout loadingLayout;
    public PeopleFilterPopup filterPopup;
    public ImageView filterButton;
    @BindView(R.id.imageview_close_auto_suggest_list)
    public ImageView imageViewCloseAutoSuggestList;
    public EndlessScrollListener endlessScrollListener;
    public RecyclerView peopleRecyclerView;
    public FrameLayout backdropLayout;
    @BindView(R.id.framelayout_auto_suggest_container)
    public FrameLayout frameLayoutAutoSuggestContainer;
    public String selectedInterestName;
    /**
     * Interest id sent with discovery requests, with -1 meaning all interests; it must be non-null
     * before a discovery response arrives, because the callback calls equals on it.
     */
    public String selectedMeetupId;
    /**
     * These flags are sent as the discovery filter switches; the first six are loaded from and
     * saved back to preferences under matching KEY_FILTER_IS_* keys.
     */
    public boolean towerFilterSelected;
    public boolean hometownFilterSelected;
    public boolean workplaceFilterSelected;
    public boolean collegeFilterSelected;
    public boolean collegeBranchFilterSelected;
    public boolean collegeGradYearFilterSelected;
    public boolean isUserTagFilterSelected;
    public boolean isAgeFilterSelected;
    public boolean isDesignationFilterSelected;
    public boolean isSkillFilterSelected;
    /**
     * Its items list holds only users; headers and footers are registered separately through
     * addHeader and addFooter.
     */
    public PeopleAdapter peopleAdapter;
    public SearchDetailsHeader searchDetailsHeader;
    public Handler handler;
    /**
     * footerView is the loading spinner shown while more pages may follow. endOfListView is the
     * invite card that setLoadingState swaps in once a short page marks the end.
     */
    public View footerView, endOfListView;
    public TextView messageView;
    @BindView(R.id.auto_suggest_list)
    public ListView listViewAutoSuggest;

    /**
     * Starts this screen with the three extras that loadInitialContent and applyFilterType read
     * back. With no ARG_SOURCE set, onCreate falls back to DISCOVER as the source type.
     */
    public static void launchWithFilter(Context context, String filterType, String title, String filterId) {
        Intent intent = new Intent(context, DiscoverPeopleActivity.class);
        intent.putExtra("FILTER_TYPE", filterType);
        intent.putExtra("ARG_FILTER_NAME", title);
        intent.putExtra("ARG_FILTER_ID", filterId);
        context.startActivity(intent);
    }

    /**
     * Requests the next page of interest-based matches using the popup's current filter flags,
     * then appends the users to the list and decides whether more pages may follow.
     */
    public final void loadDiscoverPeople() {
        currentLoadMode = "DEFAULT_FILTER";
        findViewById(R.id.set_preferences_view).setVisibility(View.GONE);

        // Skips the call when the end of the list has been reached or a previous discovery request
        // is still pending, so a fast scroll cannot request the same page twice.
        if (!isPulsarShowing && !isRequestInFlight) {

            // The flag is set before enqueueing and cleared in both callbacks, so exactly one
            // discovery request is pending at a time.
            pageNumber++;
            isRequestInFlight = true;
            messageView.setText("Looking for people who share your interests...");
            if (pageNumber == 1) {
                footerView.setVisibility(View.GONE);
            }
            // Discovery results are shown without the search-details header row, which removeItem
            // takes out of the adapter.
            peopleAdapter.removeItem(searchDetailsHeader);
            ServiceManager.service.getPeopleDiscovery(
                    pageNumber,
                    selectedMeetupId,
                    locationScope,
                    peopleScope,
                    towerFilterSelected,
                    collegeFilterSelected,
                    collegeBranchFilterSelected,
                    collegeGradYearFilterSelected,
                    workplaceFilterSelected,
                    isUserTagFilterSelected,
                    hometownFilterSelected,
                    isAgeFilterSelected,
                    isDesignationFilterSelected,
                    isSkillFilterSelected
            ).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object response, retrofit2.Response networkResponse) {
                    ListResponseWrapper listResponse = (ListResponseWrapper) response;
                    // Cleared before the success check, so a response the server marks as
                    // unsuccessful still unblocks the next load.
                    isRequestInFlight = false;

                    if (listResponse.isSuccess()) {
                        int pageNum = listResponse.getPage();
                        List<User> users = (List<User>) listResponse.getData();
                        loadingLayout.stopPulse();
                        // An empty first page means no matches at all and shows the empty state.
                        // An empty later page just ends the list, and the rows already shown stay
                        // visible.
                        if (users.isEmpty() && pageNum == 1) {
                            showEmptyState(true);
                            peopleRecyclerView.setVisibility(View.GONE);
                        } else {
                            showEmptyState(false);
                            peopleRecyclerView.setVisibility(View.VISIBLE);
                        }

                        if (!users.isEmpty() && pageNum == 1) {
                            animateListIn(DiscoverPeopleActivity.this);
                        }
                        // Only a changed count rewrites the header, so later pages with the same
                        // total leave the title alone.
                        if (totalUsers != listResponse.getTotalUsers()) {
                            totalUsers = listResponse.getTotalUsers();
                            updateHeaderText();
                        }

                        // Reordering only applies when a specific interest was picked; -1 stands
                        // for all interests.
                        if (!selectedMeetupId.equals("-1")) {

                            // Moves the filtered interest to the front of each user's list
                            InterestItem headInterestItem = null;
                            for (User user : users) {
                                if (headInterestItem == null) {
                                    for (InterestItem item : user.peopleToMeetList) {
                                        if (String.valueOf(item.getId()).equals(selectedMeetupId)) {
                                            headInterestItem = item;
                                        }
                                    }
                                }
                                if (headInterestItem != null) {
                                    // List.remove returns true only when the list held an item
                                    // equal to the head item, so users without that interest keep
                                    // their order and nothing is inserted for them.
                                    if (user.peopleToMeetList.remove(headInterestItem)) {
                                        user.peopleToMeetList.add(0, headInterestItem);
                                    }
                                }
                            }
                        }
                        // Appends to whatever list the adapter currently holds, which the filter
                        // listener replaces with a fresh empty list before page 1.
                        peopleAdapter.items.addAll(users);
                        peopleAdapter.notifyDataSetChanged();
                        // A page shorter than 10 users is taken as the last one. For example, 7
                        // users shows the end-of-list card and hides the spinner, while exactly 10
                        // keeps the spinner so that scrolling asks for another page.
                        if (users.size() < 10) {
                            setLoadingState(DiscoverPeopleActivity.this, true);
                            footerView.setVisibility(View.GONE);
                        } else {
                            setLoadingState(DiscoverPeopleActivity.this, false);
                            footerView.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onFailure(retrofit2.Call call, Throwable t) {
                    // Only the in-flight flag is cleared on failure, so the list and paging fields
                    // stay as they were and the next scroll can call again.
                    isRequestInFlight = false;
                }
            });
        }
    }

    /**
     * Swaps the list's footer between the loading spinner and the end-of-list card. true adds the
     * card and starts its pulse, and false stops the pulse and removes the card.
     */
    public static void setLoadingState(DiscoverPeopleActivity activity, boolean finalState) {
        PulsarLayout pulsarLayout = (PulsarLayout) activity.endOfListView.findViewById(R.id.pulsar_layout);
        if (finalState) {
            // The card is added only when the adapter reports exactly one header. isPulsarShowing
            // is set only here, and it is what stops loadDiscoverPeople from paging further.
            if (activity.peopleAdapter.getHeaderCount() == 1) {
                activity.peopleAdapter.addFooter(activity.endOfListView);
                activity.isPulsarShowing = true;
                pulsarLayout.startPulse();
            }
        } else {
            // Removal runs even when the card was never added, which the filter listener relies on
            // to reset the footer before a new query.
            pulsarLayout.stopPulse();
            activity.peopleAdapter.removeFooter(activity.endOfListView);
        }
    }

    /**
     * Runs an 800 ms decelerating 0-to-1 animation and passes each frame and the end to listener
     * classes that also receive the list's current height.
     */
    public static void animateListIn(DiscoverPeopleActivity activity) {
        // The height is measured once at start, so the listeners work with the size the list had
        // when the animation began.
        float listHeight = activity.peopleRecyclerView.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimateUpdateListener(activity, listHeight));
        animator.addListener(new AnimateEndListener(activity, listHeight));
        animator.start();
    }

    /**
     * Loads a page of recently active members for discovery, sharing the paging and footer logic
     * of the other loaders.
     */
    public final void loadRecentlyActive() {
        currentLoadMode = "RECENT_ACTIVE";
        String recentlyActive = getString(R.string.all_memebers);
        searchDetailsHeader.setSearchDetailsText(recentlyActive);

        findViewById(R.id.set_preferences_view).setVisibility(View.GONE);

        // Unlike loadDiscoverPeople this loader has no in-flight guard, so each call increments
        // pageNumber and sends a request.
        pageNumber++;
        messageView.setText(getString(R.string.finding_people_from_your_community));
        if (pageNumber == 1) {
            footerView.setVisibility(View.GONE);
        }
        ServiceManager.service.getRecentlyActive(
                pageNumber,
                "DISCOVERY"
        ).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, retrofit2.Response networkResponse) {
                ListResponseWrapper listResponse = (ListResponseWrapper) response;
                if (listResponse.isSuccess()) {
                    List<User> users = (List<User>) listResponse.getData();
                    int page = listResponse.getPage();
                    loadingLayout.stopPulse();
                    if (users.size() == 0 && page == 1) {
                        showEmptyState(true);
                        peopleRecyclerView.setVisibility(View.GONE);
                    } else {
                        showEmptyState(false);
                        peopleRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (users.size() > 0 && page == 1) {
                        animateListIn(DiscoverPeopleActivity.this);
                    }
                    // The response list is appended as is; page 1 goes onto the empty list created
                    // for a new query, or onto the list started in onCreate.
                    peopleAdapter.items.addAll(users);
                    peopleAdapter.notifyDataSetChanged();
                    peopleAdapter.notifyDataSetChanged();
                    // The same threshold of 10 as the other loaders decides between the
                    // end-of-list card and the loading spinner.
                    if (users.size() < 10) {
                        setLoadingState(DiscoverPeopleActivity.this, true);
                        footerView.setVisibility(View.GONE);
                    } else {
                        setLoadingState(DiscoverPeopleActivity.this, false);
                        footerView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Loads a page of newly joined members, with the same empty-state, animation and footer
     * handling as loadRecentlyActive.
     */
    public final void loadRecentlyJoined() {
        currentLoadMode = "RECENT";
        String recentlyJoined = getString(R.string.recently_joined);
        searchDetailsHeader.setSearchDetailsText(recentlyJoined);

        findViewById(R.id.set_preferences_view).setVisibility(View.GONE);

        pageNumber++;
        messageView.setText(getString(R.string.finding_people_from_your_community));
        if (pageNumber == 1) {
            footerView.setVisibility(View.GONE);
        }
        ServiceManager.service.getPeopleRecentlyJoined(
                pageNumber
        ).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, retrofit2.Response networkResponse) {
                ListResponseWrapper listResponse = (ListResponseWrapper) response;
                if (listResponse.isSuccess()) {
                    List<User> users = (List<User>) listResponse.getData();
                    int page = listResponse.getPage();
                    loadingLayout.stopPulse();
                    if (users.size() == 0 && page == 1) {
                        showEmptyState(true);
                        peopleRecyclerView.setVisibility(View.GONE);
                    } else {
                        showEmptyState(false);
                        peopleRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (users.size() > 0 && page == 1) {
                        animateListIn(DiscoverPeopleActivity.this);
                    }
                    peopleAdapter.items.addAll(users);
                    peopleAdapter.notifyDataSetChanged();
                    peopleAdapter.notifyDataSetChanged();
                    if (users.size() < 10) {
                        setLoadingState(DiscoverPeopleActivity.this, true);
                        footerView.setVisibility(View.GONE);
                    } else {
                        setLoadingState(DiscoverPeopleActivity.this, false);
                        footerView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Shows or hides the suggestion dropdown; the close icon is shown with it, and is hidden with
     * it only when the search box is empty.
     */
    public final void updateAutoSuggestVisibility(boolean visible) {
        frameLayoutAutoSuggestContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            imageViewCloseAutoSuggestList.setVisibility(View.VISIBLE);
        } else {
            // Trimming means a box holding only spaces counts as empty. For example, "  " hides
            // the icon, while "ab" keeps it so the typed query can still be cleared.
            if (clearFocusEditTextSearch.getText().toString().trim().length() <= 0) {
                imageViewCloseAutoSuggestList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the screen to its loading look: no list, pulsing loader, dropdown closed, keyboard
     * hidden, backdrop fading in and search box unfocused.
     */
    public final void resetSearch() {
        showEmptyState(false);
        peopleRecyclerView.setVisibility(View.GONE);
        loadingLayout.startPulse();
        updateAutoSuggestVisibility(false);
        hideKeyboard();
        backdropLayout.animate()
                .alpha(1)
                .setListener(new BackdropFadeInListener(this));
        clearFocusEditTextSearch.clearFocus();
        // Resetting to 0 makes the next loader or search call request page 1.
        pageNumber = 0;
    }

    /**
     * Slides the filter popup up out of view and fades out the backdrop, then refreshes the header
     * title.
     */
    public void hideFilterPopup() {
        // The animating flag blocks a second hide while the first is still running; once the popup
        // is GONE the visibility check stops it too.
        if (filterPopup != null && filterPopup.getVisibility() == View.VISIBLE && isFilterPopupAnimating == false) {

            // The Y offset runs from 0 to -5 times the popup's own height, which moves it well
            // above its starting position.
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -5.0f);

            anim.setDuration(800);
            // Fill-after keeps the popup at the end position until the end callback clears the
            // animation and sets it GONE, so it does not jump back for a frame.
            anim.setFillAfter(true);
            anim.setFillEnabled(true);

            anim.setInterpolator(new AccelerateInterpolator());

            filterPopup.startAnimation(anim);

            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    filterPopup.clearAnimation();
                    filterPopup.setVisibility(View.GONE);
                    isFilterPopupAnimating = false;
                }

                public void onAnimationRepeat(Animation animation) {}

                public void onAnimationStart(Animation animation) {
                    isFilterPopupAnimating = true;
                }
            });

            // The backdrop ends INVISIBLE rather than GONE, so it keeps its layout space for the
            // next fade-in.
            backdropLayout.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    backdropLayout.setVisibility(View.INVISIBLE);
                }
            }).start();
            // The title is rewritten because applying a filter may have changed totalUsers or the
            // source.
            updateHeaderText();


        }
    }

    /**
     * Requests the next page of a text search scoped by sourceType and sourceId. Page 1 replaces
     * the list and later pages append to it.
     */
    public final void searchPeople(String primary, String secondary) {
        pageNumber++;
        ServiceManager.service.searchUser(
                pageNumber,
                sourceType,
                sourceId,
                primary,
                secondary
        ).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, retrofit2.Response networkResponse) {
                ListResponseWrapper listResponse = (ListResponseWrapper) response;
                if (listResponse.isSuccess()) {

                    // The typed primary query is put into the markup unchanged, inside quotes and
                    // bold, for the details header to render.
                    String liveSearchDetails = "<Font color=\"#666666\" >Showing results for <Font color=\"#4a434e\" ><b>'" + primary + "'</b></Font>";
                    searchDetailsHeader.setSearchDetailsText(liveSearchDetails);
                    loadingLayout.stopPulse();
                    int page = listResponse.getPage();
                    List<User> users = (List<User>) listResponse.getData();
                    if (users.size() == 0 && page == 1) {
                        showEmptyState(true);
                        peopleRecyclerView.setVisibility(View.GONE);
                    } else {
                        showEmptyState(false);
                        peopleRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (users.size() > 0 && page == 1) {
                        animateListIn(DiscoverPeopleActivity.this);
                    }
                    // Page 1 makes the response list itself the adapter's backing list, dropping
                    // earlier rows; later pages add to that same list.
                    if (page == 1) {
                        peopleAdapter.items = users;
                        peopleAdapter.notifyDataSetChanged();
                    } else {
                        peopleAdapter.items.addAll(users);
                        peopleAdapter.notifyDataSetChanged();
                    }
                    if (users.size() < 10) {
                        setLoadingState(DiscoverPeopleActivity.this, true);
                        footerView.setVisibility(View.GONE);
                    } else {
                        setLoadingState(DiscoverPeopleActivity.this, false);
                        footerView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Picks the header title. Meetup sources always show the members string. Apartment users see
     * the stored tab label with the total user count, and everyone else sees the label alone.
     */
    public final void updateHeaderText() {
        boolean isApartment = UserPrefs.prefs.getBoolean("is_apartment", false);
        String discoverTabHeader = UserPrefs.prefs.getString("KEY_MESSAGING_DISCOVER_TAB_HEADER", "Discover");
        if (sourceType.equals("MEETUP")) {
            headerTextView.setText(getString(R.string.members));
        } else if (isApartment) {
            // MessageFormat formats the number by locale, so with label Discover and 1234 users an
            // English locale shows Discover (1,234). A count of 0 shows just Discover.
            if (totalUsers != 0) {
                headerTextView.setText(MessageFormat.format("{0} ({1})", discoverTabHeader, totalUsers));
            } else {
                headerTextView.setText(discoverTabHeader);
            }
        } else {
            headerTextView.setText(discoverTabHeader);
        }
    }

    /**
     * Shows or hides the no-results panel. The graphic, message and invite listener are rebound on
     * every call, including when hiding.
     */
    public final void showEmptyState(boolean show) {
        if (show) {
            loadingLayout.stopPulse();
        }
        View noResultsView = findViewById(R.id.no_results_view);
        TextView emptyMessage = (TextView) findViewById(R.id.empty_message_tv);
        ImageView emptyGraphic = (ImageView) findViewById(R.id.iv_discover_people_no_results_graphic);
        // Partner-brand builds load an animated GIF; other builds load a still image.
        if (UserPrefs.isPartnerBrand()) {
            AppUtils.loadGifResource(emptyGraphic, R.drawable.searching_empty_graphic_nestaway);
        } else {
            AppUtils.loadResourceImage(emptyGraphic, R.drawable.searching_empty_graphic);
        }
        emptyMessage.setText(AppUtils.formatText("No one to show. Know anyone in your community who hasn't joined yet?"));
        findViewById(R.id.invite_now_tv)
                .setOnClickListener(ShareUtils.createInviteListener(this, "Invite on Empty People Results"));
        PulsarLayout noResultPulsar = (PulsarLayout) findViewById(R.id.pulsar_layout_no_result);
        // When showing, the panel is made visible at the start of a 400 ms fade from transparent
        // to opaque, and its own pulse starts only once the fade ends.
        if (show) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(noResultsView, "alpha", 0.0f, 1.0f).setDuration(400);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    noResultPulsar.startPulse();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    noResultPulsar.stopPulse();
                    noResultsView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            animator.start();
        } else {
            // Hiding is immediate: the pulse stops and the panel is removed from layout without a
            // fade.
            noResultPulsar.stopPulse();
            noResultsView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, builds the list with its headers and footers, restores the saved filter
     * flags and wires up the popup, then loads the first content and the popup's filters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_people_tab);
        // ButterKnife must bind before any field annotated with BindView is used; the search box
        // and suggestion list further down depend on it.
        ButterKnife.bind(this, this.getWindow().getDecorView());
        findViewById(R.id.header_back_button).setOnClickListener(new BackButtonListener(this));

        // Launch extras are optional; without them sourceType and sourceId keep their empty-string
        // defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourceType = extras.getString("ARG_SOURCE", "DISCOVER");
            sourceId = extras.getString("ARG_SOURCE_ID", "");
        }

        selectedInterestName = "All Interests";
        messageView = (TextView) findViewById(R.id.message_view);
        messageView.setText(UserPrefs.prefs.getString("KEY_MESSAGING_DISCOVER_TAB_LOADING", "Finding like-minded people for you!"));
        // Setting a click listener makes the view clickable, so taps on it are consumed here
        // instead of reaching the views behind it.
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        headerTextView = (TextView) findViewById(R.id.discover_header);

        loadingLayout = (PulsarLayout) findViewById(R.id.pulsar_layout);
        loadingLayout.setColor(ThemeColors.getThemeColor());
        loadingLayout.setInterpolator(2);
        loadingLayout.startPulse();
        // The empty listener makes the loader clickable, so taps on it do not fall through to the
        // views beneath.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        updateHeaderText();

        peopleRecyclerView = (RecyclerView) findViewById(R.id.list_view);
        peopleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Inflated with no parent because the adapter attaches it later as a footer; it is built
        // once and reused across queries.
        endOfListView = LayoutInflater.from(this).inflate(R.layout.people_list_end_owl_view, null);
        ImageView graphic = (ImageView) endOfListView.findViewById(R.id.iv_people_end_list_graphic);
        if (UserPrefs.isPartnerBrand()) {
            AppUtils.loadGifResource(graphic, R.drawable.searching_empty_graphic_nestaway);
        } else {
            AppUtils.loadResourceImage(graphic, R.drawable.searching_empty_graphic);
        }

        TextView desc_tv = (TextView) endOfListView.findViewById(R.id.end_message);
        desc_tv.setText(getResources().getString(R.string.discover_end_of_list_message));
        TextView view_all_button = (TextView) endOfListView.findViewById(R.id.cta_action);
        view_all_button.setVisibility(View.VISIBLE);
        view_all_button.setText("INVITE NOW");
        view_all_button.setOnClickListener(ShareUtils.createInviteListener(DiscoverPeopleActivity.this, "Invite on End of People Results"));

        // onFooterAttached restarts the end card's pulse each time the card is attached, so it
        // animates again after the list rebinds it.
        peopleAdapter = new PeopleAdapter(this, new ArrayList<User>()) {
            @Override
            public void onFooterAttached(View footerView) {
                if (endOfListView.equals(footerView)) {
                    ((PulsarLayout) endOfListView.findViewById(R.id.pulsar_layout)).startPulse();
                }
            }
        };
        // The loading spinner is the first footer and stays registered; the loaders toggle its
        // visibility instead of removing it.
        footerView = AppUtils.createLoaderFooter(this);
        peopleAdapter.addFooter(footerView);

        searchDetailsHeader = new SearchDetailsHeader(this) {
            @Override
            public void onDetailsTapped() {
            }
        };
        // The spacer's minimum height is 8 dp converted to pixels and truncated to an int. For
        // example, density 2.0 gives 16 px and 2.75 gives 22 px.
        View fakeHeader = LayoutInflater.from(this).inflate(R.layout.view_fake_header, null);
        float scale = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (scale * 8.0f);
        fakeHeader.setMinimumHeight(dpAsPixels);
        peopleAdapter.addHeader(fakeHeader);

        peopleRecyclerView.setAdapter(peopleAdapter);
        // Paging is driven by this activity's pageNumber field, not by the page argument passed to
        // onLoadMore.
        endlessScrollListener = new EndlessScrollListener((LinearLayoutManager) peopleRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Runs only once the list has rows, and a row can only come from a finished load.
                // A search can add rows before any loader runs, so currentLoadMode may still be null.
                if (peopleAdapter != null && peopleAdapter.items.size() > 0) {

                    // A non-empty search box takes priority, so scrolling during a search fetches
                    // more search results whatever mode was active before.
                    if (clearFocusEditTextSearch.getText().toString().trim().length() > 0) {
                        searchPeople(searchQueryPrimary, searchQuerySecondary);
                    } else if (currentLoadMode != null)

                    if (currentLoadMode.equals("DEFAULT_FILTER")) {
                        loadDiscoverPeople();
                    } else if (currentLoadMode.equals("RECENT")) {
                        loadRecentlyJoined();
                    } else if (currentLoadMode.equals("RECENT_ACTIVE")) {
                        loadRecentlyActive();
                    } else if (currentLoadMode.equals("MEETUP_MEMBERS")) {
                        loadMeetupMembers();
                    } else if (currentLoadMode.equals("USER_FILTER")) {
                        loadUsersFilteredByUserInfo(filterType, filterId);
                    }
                }
            }
        };
        peopleRecyclerView.addOnScrollListener(endlessScrollListener);

        UserPrefs.prefs.getInt("age", -1);

        filterButton = (ImageView) findViewById(R.id.header_filter_discover);
        filterButton.setOnClickListener(this);
        findViewById(R.id.action_change_search_criteria).setOnClickListener(this);
        handler = new Handler();

        boolean hasSetupPeopleFilter = UserPrefs.prefs.getBoolean("KEY_HAS_USER_SETUP_PEOPLE_FILTER", false);

        int userAge = UserPrefs.prefs.getInt("age", 25);

        // The first six discovery flags are restored from preferences so the first discovery
        // request reuses the last filter the user applied.
        towerFilterSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_TOWER_SELECTED", false);
        hometownFilterSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_HOMETOWN_SELECTED", false);
        workplaceFilterSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_WORKPLACE_SELECTED", false);
        collegeFilterSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_COLLEGE_SELECTED", false);
        collegeBranchFilterSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_COLLEGE_BRANCH_SELECTED", false);
        collegeGradYearFilterSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_COLLEGE_GRAD_YEAR_SELECTED", false);

        // The stored tags are a JSON array of objects with name and num_users fields, defaulting
        // to an empty array.
        String userTags = UserPrefs.prefs.getString("user_tags", "[]");

        int celebrityCount = 0;
        // The loop stops at the first tag named CELEBRITY and keeps its count; with no such tag
        // the count stays 0 and no card is added.
        JsonArray userTagArray = JsonParser.parseString(userTags).getAsJsonArray();
        for (JsonElement userTag : userTagArray) {
            if (userTag.getAsJsonObject().get("name").getAsString().equals("CELEBRITY")) {
                celebrityCount = userTag.getAsJsonObject().get("num_users").getAsInt();
                break;
            }
        }

        // The celebrity card is skipped when the screen was opened already filtered by user tag.
        if (celebrityCount != 0 && (extras == null || !extras.getString("FILTER_TYPE", "RESULT_DEFAULT").equals("FILTER_TYPE_USER_TAG"))) {

            View celebrityLayout = LayoutInflater.from(this).inflate(R.layout.card_celebrity, peopleRecyclerView, false);
            ((TextView) celebrityLayout.findViewById(R.id.tv_Count)).setText(String.valueOf(celebrityCount));

            celebrityLayout.setOnClickListener(new CelebrityClickListener(this));
            peopleAdapter.addHeader(celebrityLayout);
        }

        // The details header is added last, after the spacer and the optional celebrity card, so
        // it sits directly above the first user row.
        peopleAdapter.addHeader(searchDetailsHeader);
        backdropLayout = (FrameLayout) findViewById(R.id.framelayout_backdrop);
        // The backdrop starts INVISIBLE and only fades in when the popup or search needs it.
        backdropLayout.setVisibility(View.INVISIBLE);
        backdropLayout.setOnClickListener(new BackdropClickListener(this));

        filterPopup = (PeopleFilterPopup) findViewById(R.id.people_filter_popup);

        filterPopup.setVisibility(View.GONE);
        // Receives the popup's choices, clears the list, stores the new filter state, loads page 1
        // and saves the flags to preferences.
        filterPopup.setFilterActionListener(new PeopleFilterPopup.FilterActionListener() {
            @Override
            public void onFilterApplied(InterestItem item, String peopleFilterType, boolean isTowerFilterSelected, boolean isHomeTownFilterSelected, boolean isCollegeFilterSelected, boolean isCollegeBranchFilterSelected, boolean isCollegeGradYearFilterSelected, boolean isWorkPlaceFilterSelected, boolean isUserTagFilterSelected, boolean isAgeFilterSelected, boolean isDesignationSelected, boolean isSkillsSelected) {

                HashMap<String, String> eventProps = new HashMap<>();
                eventProps.put("City picked", String.valueOf(isHomeTownFilterSelected));
                eventProps.put("Company picked", String.valueOf(isWorkPlaceFilterSelected));
                eventProps.put("College picked", String.valueOf(isCollegeFilterSelected));
                eventProps.put("Tower Name picked", String.valueOf(isTowerFilterSelected));
                AppUtils.logAmplitudeEventWithProps("Applied Discover Filter", eventProps);


                // Clearing isPulsarShowing and removing the end card is what lets
                // loadDiscoverPeople page again after an earlier query reached its last page.
                pageNumber = 0;
                totalUsers = 0;
                isPulsarShowing = false;
                setLoadingState(DiscoverPeopleActivity.this, false);
                // A new list object replaces the old one, so appends from the coming load start
                // from empty.
                peopleAdapter.items = new ArrayList<>();
                peopleAdapter.notifyDataSetChanged();
                peopleRecyclerView.setVisibility(View.INVISIBLE);

                // A null item means all interests and stores -1; otherwise the interest's id and
                // name are used for the request and the header.
                if (item != null) {
                    selectedMeetupId = String.valueOf(item.getId());
                    selectedInterestName = item.getName();
                } else {
                    selectedMeetupId = "-1";
                    selectedInterestName = "All Interests";
                }
                peopleScope = peopleFilterType;
                towerFilterSelected = isTowerFilterSelected;
                hometownFilterSelected = isHomeTownFilterSelected;
                workplaceFilterSelected = isWorkPlaceFilterSelected;
                collegeFilterSelected = isCollegeFilterSelected;
                collegeBranchFilterSelected = isCollegeBranchFilterSelected;
                collegeGradYearFilterSelected = isCollegeGradYearFilterSelected;
                DiscoverPeopleActivity.this.isUserTagFilterSelected = isUserTagFilterSelected;
                DiscoverPeopleActivity.this.isAgeFilterSelected = isAgeFilterSelected;
                isDesignationFilterSelected = isDesignationSelected;
                isSkillFilterSelected = isSkillsSelected;
                loadingLayout.startPulse();

                loadDiscoverPeople();

                showEmptyState(false);

                String text = "Showing people with similar tastes as you";
                // A null item always sets the name to All Interests, so the branch that calls
                // item.getName only runs with a non-null item.
                if (!selectedInterestName.equals("All Interests")) {
                    text = "Showing people interested in <Font color=\"#4a434e\" >" + item.getName() + "</Font>";
                }
                searchDetailsHeader.setSearchDetailsText(text);
                hideFilterPopup();

                // The interest id and name go to preferences too; the six flags below use the same
                // keys that onCreate reads back.
                UserPrefs.editor.putString("KEY_PEOPLE_FILTER_MEETUP_ID", selectedMeetupId);
                UserPrefs.editor.putString("KEY_PEOPLE_FILTER_SELECTED_PEOPLE_TO_MEET_NAME", selectedInterestName);

                UserPrefs.editor.putBoolean("KEY_FILTER_IS_TOWER_SELECTED", isTowerFilterSelected);
                UserPrefs.editor.putBoolean("KEY_FILTER_IS_HOMETOWN_SELECTED", isHomeTownFilterSelected);
                UserPrefs.editor.putBoolean("KEY_FILTER_IS_WORKPLACE_SELECTED", isWorkPlaceFilterSelected);
                UserPrefs.editor.putBoolean("KEY_FILTER_IS_COLLEGE_SELECTED", isCollegeFilterSelected);
                UserPrefs.editor.putBoolean("KEY_FILTER_IS_COLLEGE_BRANCH_SELECTED", collegeBranchFilterSelected);
                UserPrefs.editor.putBoolean("KEY_FILTER_IS_COLLEGE_GRAD_YEAR_SELECTED", collegeGradYearFilterSelected);

                // commit writes synchronously, so the saved filter is in place before the listener
                // returns.
                UserPrefs.editor.commit();

            }
        });
        // Both flags start false so the first discovery load is not blocked.
        isPulsarShowing = false;
        isRequestInFlight = false;

        // Runs after the adapter, headers, scroll listener and popup listener exist, because the
        // first loader relies on all of them.
        loadInitialContent();
        AppConfig.editor.putBoolean("KEY_SHOWN_TAB_INTRO_HEADER_DISCOVER", true);
        AppConfig.editor.commit();
        // The popup's filter list loads here, independently of the people list.
        filterPopup.loadFilters();
        listViewAutoSuggest.setOnItemClickListener(new AutoSuggestItemClickListener(this));
        imageViewCloseAutoSuggestList.setOnClickListener(new CloseAutoSuggestClickListener(this));
        // The suggestion adapter starts with an empty JSON array; the text watcher and listeners
        // built from this activity handle it from here.
        autoSuggestAdapter = new AutoSuggestAdapter(new JsonArray(), this);
        listViewAutoSuggest.setAdapter(autoSuggestAdapter);
        clearFocusEditTextSearch.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        clearFocusEditTextSearch.addTextChangedListener(new SearchTextWatcher(this));
        clearFocusEditTextSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Handles results only when they report RESULT_OK: request 736 reloads the popup's filters,
     * and request 22 rebuilds its list from stored JSON.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 736:
                filterPopup.loadFilters();
                break;
            case 22:
                // Restores the popup's list from the stored JSON selection
                Gson gson = new GsonBuilder().create();
                Type listType = new FilterTypeToken(filterPopup).getType();
                // The list type comes from the popup-based type token; an unparsable selection
                // string throws from Gson here.
                filterPopup.filterItems = (List) gson.fromJson(SelectionStore.selectionJson, listType);
                filterPopup.filterAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Back closes an open filter popup instead of leaving the screen; otherwise it leaves as
     * usual.
     */
    @Override
    public void onBackPressed() {
        if (filterPopup != null) {
            if (filterPopup.getVisibility() == View.VISIBLE) {
                hideFilterPopup();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the header filter button and the search-across-country action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_filter_discover:
                // The hit carries &ec and &ea, the measurement parameters for event category and
                // action, here HEADER and PEOPLE_DISCOVERY_FILTER.
                Tracker t = ((FenrozaApp) getApplication()).getTracker();
                t.send(new HitBuilders
                        .EventBuilder()
                        .set("&ec", "HEADER")
                        .set("&ea", "PEOPLE_DISCOVERY_FILTER")
                        .build());

                FenrozaApp.logAppEvent(getApplicationContext(), "Clicked Discover Filter");

                // The filter button opens the popup, or closes it when it is open.
                if (filterPopup.getVisibility() == View.VISIBLE) {
                    hideFilterPopup();
                } else {
                    filterPopup.show(this);
                }

                break;
            // Restarts the list for the same interest across the whole country, with the response
            // handled by PeopleAcrossCountryCallback.
            case R.id.action_change_search_criteria:
                pageNumber = 0;
                showEmptyState(false);
                peopleRecyclerView.setVisibility(View.INVISIBLE);
                loadingLayout.startPulse();
                String interestParams = selectedMeetupId;
                int age = UserPrefs.prefs.getInt("people_discovery_age", 7);

                int userAge = UserPrefs.prefs.getInt("age", 25);

                String text = "Showing like-minded people across the country";
                searchDetailsHeader.setSearchDetailsText(text);

                findViewById(R.id.set_preferences_view).setVisibility(View.GONE);

                // pageNumber ends at 1 even though this request carries no page argument;
                // currentLoadMode is left unchanged.
                pageNumber++;
                messageView.setText("Finding people who share your interests ");
                ServiceManager.service.getPeopleAcrossCountrySerialised(
                        interestParams
                ).enqueue(new PeopleAcrossCountryCallback(this));
                break;
        }
    }

    /**
     * Loads a page of users matching one profile field, with the key and value coming from the
     * launch extras or the stored filter fields.
     */
    public final void loadUsersFilteredByUserInfo(String infoKey, String infoValue) {
        currentLoadMode = "USER_FILTER";


        findViewById(R.id.set_preferences_view).setVisibility(View.GONE);

        pageNumber++;
        messageView.setText(getString(R.string.finding_people_from_your_community));
        if (pageNumber == 1) {
            footerView.setVisibility(View.GONE);
        }
        // Like discovery results, filtered results are shown without the search-details header.
        peopleAdapter.removeItem(searchDetailsHeader);
        ServiceManager.service.getUsersFilteredByUserInfo(
                pageNumber,
                infoKey,
                infoValue
        ).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, retrofit2.Response networkResponse) {
                ListResponseWrapper listResponse = (ListResponseWrapper) response;
                if (listResponse.isSuccess()) {
                    List<User> users = (List<User>) listResponse.getData();
                    int page = listResponse.getPage();
                    loadingLayout.stopPulse();
                    if (users.size() == 0 && page == 1) {
                        showEmptyState(true);
                        peopleRecyclerView.setVisibility(View.GONE);
                    } else {
                        showEmptyState(false);
                        peopleRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (users.size() > 0 && page == 1) {
                        animateListIn(DiscoverPeopleActivity.this);
                    }
                    peopleAdapter.items.addAll(users);
                    peopleAdapter.notifyDataSetChanged();
                    peopleAdapter.notifyDataSetChanged();
                    if (users.size() < 10) {
                        setLoadingState(DiscoverPeopleActivity.this, true);
                        footerView.setVisibility(View.GONE);
                    } else {
                        setLoadingState(DiscoverPeopleActivity.this, false);
                        footerView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Picks the first query: a launch FILTER_TYPE extra goes straight to its loader. Otherwise a
     * signed-out user gets the login prompt, a user with no saved preferences gets the
     * set-preferences card, and everyone else gets interest-based discovery.
     */
    public void loadInitialContent() {
        TextView searchAcrossCountry = (TextView) findViewById(R.id.action_change_search_criteria);
        String countryName = UserPrefs.prefs.getString("KEY_COUNTRY_NAME", "COUNTRY");
        searchAcrossCountry.setText("SEARCH ACROSS " + countryName.toUpperCase());
        // A stored count above 0 means the user has picked at least one type of people to meet.
        boolean hasOpenedParty = UserPrefs.prefs.getInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 0) > 0;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // RESULT_DEFAULT and any type not listed break out of the switch and fall through to
            // the login and preference checks below.
            String type = extras.getString("FILTER_TYPE", "RESULT_DEFAULT");
            switch (type) {
                case "RESULT_DEFAULT":
                    break;
                case "FILTER_TYPE_HEADQUARTERS":
                    // The stored headquarters place id is only the fallback when the launch gave
                    // no ARG_FILTER_ID.
                    String headquartersId = UserPrefs.prefs.getString("headquarters_place_id", null);
                    filterType = extras.getString("FILTER_TYPE", "FILTER_TYPE_HEADQUARTERS");
                    filterId = extras.getString("ARG_FILTER_ID", headquartersId);
                    loadUsersFilteredByUserInfo(filterType, filterId);
                    applyFilterType(filterType);
                    return;
                case "FILTER_TYPE_USER_METADATA":
                    // Metadata filtering sends String.valueOf(Integer.MIN_VALUE) as its id instead
                    // of a stored place id.
                    filterType = "FILTER_TYPE_USER_METADATA";
                    filterId = String.valueOf(Integer.MIN_VALUE);
                    loadUsersFilteredByUserInfo(filterType, filterId);
                    applyFilterType("FILTER_TYPE_USER_METADATA");
                    return;
                case "FILTER_TYPE_SCHOOL":
                    String schoolId = UserPrefs.prefs.getString("school_place_id", null);
                    filterType = extras.getString("FILTER_TYPE", "FILTER_TYPE_SCHOOL");
                    filterId = extras.getString("ARG_FILTER_ID", schoolId);
                    loadUsersFilteredByUserInfo(filterType, filterId);
                    applyFilterType(filterType);
                    return;
                // All of these types share one path. filterType echoes the extra it was switched
                // on, and the hometown place id is only the fallback for a missing ARG_FILTER_ID,
                // whichever type it is.
                case "FILTER_TYPE_HOMETOWN":
                case "FILTER_TYPE_TOWER":
                case "FILTER_TYPE_NOT_WORKING_CURRENTLY":
                case "FILTER_TYPE_COMMUNITY_NAME":
                case "FILTER_TYPE_COMMUNITY_TYPE":
                case "FILTER_TYPE_WORKPLACE":
                case "FILTER_TYPE_BRANCH":
                case "FILTER_TYPE_CURRENT_CITY":
                case "FILTER_TYPE_AREA":
                case "FILTER_TYPE_COLLEGE":
                case "FILTER_TYPE_COLLEGE_JOIN_YEAR":
                case "FILTER_TYPE_DESIGNATION":
                case "FILTER_TYPE_COLLEGE_BRANCH":
                case "FILTER_TYPE_COLLEGE_LOCATION":
                case "FILTER_TYPE_SKILL":
                case "FILTER_TYPE_USER_TAG":
                    String hometownId = UserPrefs.prefs.getString("hometown_place_id", null);
                    filterType = extras.getString("FILTER_TYPE", "FILTER_TYPE_HOMETOWN");
                    filterId = extras.getString("ARG_FILTER_ID", hometownId);
                    loadUsersFilteredByUserInfo(filterType, filterId);
                    applyFilterType(filterType);
                    return;
                // These three modes set their own header text inside their loaders and need no
                // filter fields.
                case "RESULT_MEETUP_MEMBERS":
                    loadMeetupMembers();
                    return;
                case "RESULT_RECENTLY_ACTIVE":
                    loadRecentlyActive();
                    return;
                case "RESULT_NEWLY_JOINED":
                    loadRecentlyJoined();
                    return;

            }
        }

        // A signed-out user gets only the login prompt; no list request is made.
        if (!UserPrefs.isLoggedIn()) {
            showLoginPrompt(true);
            return;
        }
        // Without saved preferences the card asks the user to set them, and the loader keeps
        // pulsing because no request is sent.
        if (hasOpenedParty == false) {
            findViewById(R.id.set_preferences_view).setVisibility(View.VISIBLE);
            ImageView icon = (ImageView) findViewById(R.id.imageview_set_preference_view_icon);
            TextView title = (TextView) findViewById(R.id.textview_set_preference_view_title);
            TextView message = (TextView) findViewById(R.id.textview_set_preference_view_desc);
            TextView button = (TextView) findViewById(R.id.texview_action_set_preferences);

            icon.setImageResource(R.drawable.tile_choose_interest);
            title.setText("Who are you looking for?");
            message.setText("Tell us the kind of people you are looking to meet by setting your preferences.");
            button.setText("SET PREFERENCES");
            button.setOnClickListener(new SetPreferencesClickListener(this));
            return;
        }
        // Resets the interest to all and clears four of the flags restored in onCreate; the
        // college branch, grad year and other flags keep their restored values.
        selectedMeetupId = "-1";
        hometownFilterSelected = false;
        towerFilterSelected = false;
        workplaceFilterSelected = false;
        collegeFilterSelected = false;
        loadDiscoverPeople();
    }

    /**
     * Sets the header title from ARG_FILTER_NAME and adjusts the filter state for the launch
     * filter type. It reads extras without a null check and is only called from loadInitialContent
     * after extras were found.
     */
    public final void applyFilterType(String filterType) {
        String arg_filter_name = "ARG_FILTER_NAME";
        Bundle extras = getIntent().getExtras();
        String headerTitle = extras.getString(arg_filter_name, getString(R.string.members));
        headerTextView.setText(headerTitle);

        // Metadata filtering keeps the filter button and turns on the hometown and college flags;
        // every other type hides the button.
        if (filterType.equals("FILTER_TYPE_USER_METADATA")) {
            selectedMeetupId = "-1";
            selectedInterestName = "All Interests";
            hometownFilterSelected = true;
            towerFilterSelected = false;
            workplaceFilterSelected = false;
            collegeFilterSelected = true;
        } else {
            filterButton.setVisibility(View.GONE);
        }
    }

    /**
     * Feeds the suggestion dropdown from a JSON array whose elements are objects with a text field
     * and an optional image field.
     */
    public class AutoSuggestAdapter extends BaseAdapter {
        public JsonArray suggestionList;
        public Context context;

        public AutoSuggestAdapter(JsonArray suggestionList, Context context) {
            this.suggestionList = suggestionList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return suggestionList.size();
        }

        @Override
        public Object getItem(int position) {
            return suggestionList.get(position);
        }

        /**
         * Ids are positions, matching hasStableIds returning false, because the array can be
         * replaced at any time.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Rows are recycled only when convertView is this row type; any other view, including
         * null, gets a fresh row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AutoSuggestItemView suggestItemView;
            if (!(convertView instanceof AutoSuggestItemView)) {
                suggestItemView = new AutoSuggestItemView(context);
            } else {
                suggestItemView = (AutoSuggestItemView) convertView;
            }
            suggestItemView.loadData(suggestionList.get(position));
            return suggestItemView;
        }

        /**
         * A single suggestion row showing the suggestion text and an icon that is either loaded
         * from a URL or the layout's default.
         */
        public class AutoSuggestItemView extends LinearLayout {
            public View itemView;
            public TextView textView;
            public ImageView iconView;
            public String imageUrl = "";
            private Drawable defaultIcon;

            public AutoSuggestItemView(Context context) {
                super(context);
                inflateView(context);
            }

            private void inflateView(Context context) {
                itemView = LayoutInflater.from(context).inflate(R.layout.auto_suggest_list_item, this);
                textView = (TextView) itemView.findViewById(R.id.text);
                iconView = (ImageView) itemView.findViewById(R.id.imageview_search_icon);
                // The layout's own drawable is saved once, so recycled rows without an image can
                // go back to it.
                defaultIcon = iconView.getDrawable();
            }

            /**
             * Fills a row from one suggestion; text is required, and image chooses between a
             * remote icon and the default one.
             */
            private void loadData(JsonElement autoData) {
                String text = autoData.getAsJsonObject().getAsJsonPrimitive("text").getAsString();
                autoData.getAsJsonObject().getAsJsonPrimitive("type").getAsString();
                // Without this branch a recycled row would keep the previous suggestion's remote
                // icon.
                if (autoData.getAsJsonObject().has("image")) {
                    imageUrl = autoData.getAsJsonObject().getAsJsonPrimitive("image").getAsString();
                    AppUtils.loadImageDefault(iconView, imageUrl);
                } else {
                    imageUrl = "";
                    // Drops a load still running for the row's earlier suggestion.
                    Glide.with(iconView).clear(iconView);
                    iconView.setImageDrawable(defaultIcon);
                }
                textView.setText(text);
            }
        }
    }


    /**
     * The popup is refreshed whenever the screen returns to the foreground, after screens that may
     * have changed its data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (filterPopup != null) filterPopup.refresh();
    }

    /**
     * Loads a page of the members going to the meetup given by sourceId, with the same list
     * handling as the other loaders.
     */
    public final void loadMeetupMembers() {
        currentLoadMode = "MEETUP_MEMBERS";
        String recentlyActive = getString(R.string.all_memebers);
        searchDetailsHeader.setSearchDetailsText(recentlyActive);

        findViewById(R.id.set_preferences_view).setVisibility(View.GONE);

        pageNumber++;
        messageView.setText(getString(R.string.finding_people_from_your_community));
        if (pageNumber == 1) {
            footerView.setVisibility(View.GONE);
        }
        // sourceId comes from the ARG_SOURCE_ID extra and is the empty string when the launch did
        // not supply one.
        ServiceManager.service.getUsersGoingToMeetupSerialised(
                sourceId,
                pageNumber
        ).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, retrofit2.Response networkResponse) {
                ListResponseWrapper listResponse = (ListResponseWrapper) response;
                if (listResponse.isSuccess()) {
                    List<User> users = (List<User>) listResponse.getData();
                    int page = listResponse.getPage();
                    loadingLayout.stopPulse();
                    if (users.size() == 0 && page == 1) {
                        showEmptyState(true);
                        peopleRecyclerView.setVisibility(View.GONE);
                    } else {
                        showEmptyState(false);
                        peopleRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (users.size() > 0 && page == 1) {
                        animateListIn(DiscoverPeopleActivity.this);
                    }
                    peopleAdapter.items.addAll(users);
                    peopleAdapter.notifyDataSetChanged();
                    peopleAdapter.notifyDataSetChanged();
                    if (users.size() < 10) {
                        setLoadingState(DiscoverPeopleActivity.this, true);
                        footerView.setVisibility(View.GONE);
                    } else {
                        setLoadingState(DiscoverPeopleActivity.this, false);
                        footerView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }


}
