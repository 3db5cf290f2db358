/*
 * Drives a screen for composing a recommendation post: a body with @-mention lookup, a title and
 * search box that either autocompletes places or fetches a link preview, attached media, an
 * optional location, a price field and an audience choice. onCreate binds views and listeners,
 * then calls setupViews, which reads launch extras and share intents and installs the text
 * watchers; onNewIntent runs setupViews again with the new intent. Most edits end in
 * updatePostButton, which calls canPost to refresh the remaining-character counter and to dim or
 * brighten the header's post button. Network replies come back through callback classes that are
 * handed this activity and reach its public fields, while picker and permission results return
 * through onActivityResult and onRequestPermissionsResult.
 */
package com.fenroza.app.features.posts.create;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.createpost.ui.AutoCompleteCallback;
import app.createpost.ui.GifUploadClickListener;
import app.createpost.ui.ImageUploadClickListener;
import app.createpost.ui.LinkPreviewCallback;
import app.createpost.ui.LocationCardView;
import app.createpost.ui.LocationLayoutClickListener;
import app.createpost.ui.MediaPermissionsDispatcher;
import app.createpost.ui.MediaRemoveListener;
import app.createpost.ui.MentionsCallback;
import app.createpost.ui.PostClickListener;
import app.createpost.ui.PostFocusChangeListener;
import app.createpost.ui.SharedMediaRunnable;
import app.createpost.ui.SinglePostCallback;
import app.createpost.ui.TapSelectCardClickListener;
import app.createpost.ui.TopicItem;
import app.createpost.ui.UnsavedChangesDialog;
import app.createpost.ui.VideoUploadClickListener;
import app.drawer.BaseActivity;
import app.drawer.KeyboardVisibilityListener;
import app.view.listeners.events.LatLngEvent;
import app.view.listeners.events.PlaceEvent;
import app.meetups.model.InterestItem;
import app.search.AutoSuggestAdapter;
import app.common.listener.ListScrollListener;
import com.esafirm.imagepicker.features.PickerMediaType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.esafirm.imagepicker.model.Image;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.MonitoringEditText;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.mcp.SelectedSearchResultView;
import com.fenroza.app.network.GoogleServiceManager;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;

import app.post.media.MediaSelection;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener; onClick handles only the remove-location control that onCreate
 * registers with this.
 */
public class CreatePostRecoActivity extends BaseActivity implements View.OnClickListener {
    public static final int defaultRequestCode = 0;
    /**
     * Holds the picked images and videos. getRemainingCount caps how many more the picker may
     * return, hasVideos blocks further mixed picks, and a non-zero media count alone lets canPost
     * return true.
     */
    public final MediaSelection mediaSelection = new MediaSelection();
    /**
     * Stays empty unless the launch intent carries ARG_ENTRY_POINT.
     */
    public String entryPoint = "";
    /**
     * When non-empty after setupViews reads the extras, the screen loads that post through
     * SinglePostCallback and switches the header to edit mode.
     */
    public String postId;
    public String postText;
    public String hashTag;
    public String activityId;
    public View searchContainer, autoSuggestContainer, searchResultsContainer, searchProgress;
    public SelectedSearchResultView selectedResultView;
    public MentionEditText postEditText;
    public MonitoringEditText searchEditText;
    public ListView autoSuggestList;
    public ObservableRecyclerView searchResultsList;
    public TextView characterLimitView;
    /**
     * Read once at construction: the user info map must hold an Integer under this key, because
     * the cast and unboxing run before onCreate. It sets the hard length filter on the body and
     * the counter's starting value.
     */
    public int characterLimit = (Integer) UserPrefs.getUserInfoMap().get("character_limit_post");
    public String postContent = "";
    public View clearSearchButton;
    public AutoSuggestAdapter suggestionAdapter;
    /**
     * Grows by one entry on each Done or Enter in the search box, and again each time the search
     * text ends in a space.
     */
    public ArrayList<String> searchHistory = new ArrayList<>();
    public String searchText;
    /**
     * Kept so that a second setupViews run, from onNewIntent, can detach the previous watcher
     * before adding a new one; otherwise every new intent would leave one more watcher reacting to
     * each keystroke.
     */
    private TextWatcher searchTextWatcher;
    public String sharedText = "";
    public HeaderFragment headerFragment;
    /**
     * Gates fetchMentions. Both mention callbacks set it back to true before fetching.
     */
    public boolean mentionsEnabled = true;
    /**
     * The text after '@' from the last mention event. A new query fetches page 1 with it, and
     * later scroll-end pages reuse it.
     */
    public CharSequence mentionQuery;
    public TopicSubSelectionLayout topicSelectionLayout;
    /**
     * Mirrors the topic layout's expanded state through onExpandedChanged; while true, the back
     * key only collapses the picker.
     */
    public boolean topicPickerVisible = true;
    /**
     * "-1" stands for the everyone audience. The city and area cards replace it with a stored
     * place id, and they fall back to "-1" when none is stored yet.
     */
    public String selectedPlaceId = "-1";
    /**
     * Seeded from stored floats (0.0 when absent) widened to Double, then overwritten by each
     * LatLngEvent.
     */
    public Double latitude = (double) UserPrefs.prefs.getFloat("latitude", 0.0F), longitude = (double) UserPrefs.prefs.getFloat("longitude", 0.0F);
    /**
     * Turned off when a search is submitted or the body gains focus, and turned on again once the
     * search text reaches 3 characters.
     */
    public boolean autoSuggestEnabled = true;
    public View mediaButtonsContainer;
    /**
     * Taken from argPeopleToMeetId; any non-zero value makes onCreate preselect a topic.
     */
    public int peopleToMeetId = 0;
    public TextView titleCharLimitView;
    /**
     * Read from a resource in onCreate before setupViews runs, which needs it for the +5 length
     * filters and the title counter.
     */
    public int titleCharLimit;
    /**
     * While true, fetchLinkPreview returns at once, so typing or pasting another URL cannot
     * replace the shown result. Only the remove button in setupViews clears it.
     */
    public boolean selectedResultActive = false;
    /**
     * Any non-null value lets canPost return true even with an empty body. It is cleared before
     * each new preview request and by the remove button.
     */
    public MCPResultItemData selectedResult;
    public ScrollView scrollView;
    /**
     * Filled from ARG_BUSINESS_PLACE_OBJ; when present, setupViews replaces the body with a
     * recommendation sentence naming the place.
     */
    public Place businessPlace = null;

    public Gson configHelper;
    /**
     * Converts the 200dp scroll offset used when the body gains focus into pixels.
     */
    public float screenDensity;

    @BindView(R.id.textView_currency_type)
    public TextView textViewCurrencyType;
    @BindView(R.id.price_container)
    public LinearLayout priceContainer;
    @BindView(R.id.editText_Price)
    public EditText editText_Price;
    @BindView(R.id.textView_price_info_title)
    public TextView textViewPriceInfoTitle;

    /**
     * Set only to true, and only from a true ARG_ACTIVITY_ENABLE_PRICING extra; setupPriceFields
     * shows or hides the price row from it.
     */
    public boolean pricingEnabled = false;

    /**
     * Queries whose trimmed length is under 3 are ignored; for example "ab " trims to "ab" and
     * nothing happens. A valid query logs an analytics event, empties the suggestion adapter,
     * hides the suggestion and results panels, and shows the progress view.
     */
    public static void searchMcp(CreatePostRecoActivity activity, String query) {
        if (query.trim().length() >= 3) {
            Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
            tracker.send(new HitBuilders.EventBuilder().set("&ec", "MCP").set("&ea", "MCP_SEARCH").build());
            if (activity.suggestionAdapter != null) {
                activity.suggestionAdapter.query = "";
                activity.suggestionAdapter.items = new JsonArray();
                activity.suggestionAdapter.notifyDataSetChanged();
            }

            activity.autoSuggestContainer.setVisibility(View.GONE);
            activity.searchResultsContainer.setVisibility(View.GONE);
            // Writing the text back fires the search watcher, which sets autoSuggestEnabled to
            // true for 3 or more characters. The next line must follow it to switch suggestions
            // off again.
            activity.searchEditText.setText(query);
            activity.autoSuggestEnabled = false;
            activity.hideKeyboard();
            activity.searchProgress.setVisibility(View.VISIBLE);
            activity.updatePostButton();
        }
    }

    /**
     * Page 1 is requested for a fresh query, and the first visible item index for the next page on
     * scroll end; MentionsCallback receives the reply.
     */
    public static void fetchMentions(CreatePostRecoActivity activity, int pageId, CharSequence text) {
        if (activity.mentionsEnabled) {
            ServiceManager.api.getMentions(null, pageId, "ON_CREATE_POST", text).enqueue(new MentionsCallback(activity));
        }
    }

    /**
     * Does nothing when a result is already active or the URL is null or empty. Otherwise it drops
     * the old result and shows the result view, then switches it to loading. That order matters:
     * showSearchResults calls showContent, so calling showLoading first would have been undone.
     */
    public static void fetchLinkPreview(CreatePostRecoActivity activity, String url) {
        if (!activity.selectedResultActive && !TextUtils.isEmpty(url)) {
            activity.selectedResult = null;
            activity.showSearchResults(false);
            activity.selectedResultView.showLoading();
            ServiceManager.api.fetchPreview(url).enqueue(new LinkPreviewCallback(activity));
        }
    }

    /**
     * The URL last sent for a preview. Comparing against it means that typing after a link, when
     * extractUrl still returns the same URL, does not start another fetch.
     */
    public String lastPreviewUrl = null;
    /**
     * Recomputed from the body, the search text or a paste; the remove button also clears the
     * search box when it is set.
     */
    public boolean linkDetected = false;
    /**
     * Set by the title watcher when the trimmed title is longer than titleCharLimit;
     * showSearchResults(true) then focuses the title instead of the body.
     */
    public boolean titleOverLimit = false;
    /**
     * Set from the place picker only when both coordinates are non-zero, and cleared by the
     * remove-location control.
     */
    public LatLng location;
    /**
     * One-shot flag that checkPermissionsAndPick sets and openMediaPicker clears when it reads it.
     */
    public boolean videoPickRequested;
    public View locationContainer;
    public TextView locationAddress;
    public ImageView locationThumbnail;
    @BindView(R.id.visible_to_container)
    public LinearLayout visibleToContainer;
    public PostVisibilityCardView areaVisibilityCard, cityVisibilityCard, everyoneVisibilityCard;
    /**
     * Holds at most one id, because onCategorySelected clears the list before adding.
     */
    public List<String> selectedTopicIds = new ArrayList<>();
    public TextView tapSelectCardText;
    public TextView addLocationLabel;

    /**
     * A video request opens a single-item video picker, and only when nothing has been picked yet;
     * otherwise it does nothing. Any other request opens a mixed image and video picker limited to
     * the free slots, for example 3 when 3 remain, but is skipped once a video is present.
     */
    public void openMediaPicker() {
        int remainingCount = mediaSelection.getRemainingCount();
        if (videoPickRequested) {
            this.videoPickRequested = false;
            if (mediaSelection.getAllMedia().size() < 1) {
                AppUtils.launchMediaPicker(this, 1, getString(R.string.pick_video_title), Collections.emptyList(), PickerMediaType.VIDEO);
            }
        } else if (!mediaSelection.hasVideos()) {
            PickerMediaType[] mediaTypes = {PickerMediaType.IMAGE, PickerMediaType.VIDEO};
            AppUtils.launchMediaPicker(this, remainingCount, getString(R.string.pick_image_title), Collections.emptyList(), mediaTypes);
        }
    }

    /**
     * The video flag is stored before the permission check because the picker may open later,
     * after the permission prompt resolves through the pending request; openMediaPicker reads the
     * flag at that point. A missing grant either proceeds through the stored request when a
     * rationale applies, or asks the system with request code 10, which onRequestPermissionsResult
     * handles.
     */
    public void checkPermissionsAndPick(final String type, boolean videoPick) {
        // An empty type skips analytics logging but still goes on to pick.
        if (!type.equals("")) {
            AppUtils.logEvent(type);
        }
        videoPickRequested = videoPick;
        List<String> permissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] mediaPermissions = MediaPermissionsDispatcher.PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(this, mediaPermissions)) {
            openMediaPicker();
        } else {
            MediaPermissionsDispatcher.pendingRequest = new MediaPermissionsDispatcher.MediaPickRequest(this, 81, permissions, null);
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, mediaPermissions)) {
                MediaPermissionsDispatcher.pendingRequest.proceed();
            } else {
                ActivityCompat.requestPermissions(this, mediaPermissions, 10);
            }
        }
    }

    /**
     * Relies on postEditText, which setupViews assigns, so it has to run after setupViews. The
     * popup lists at most 3 mentions at a time.
     */
    public final void setupMentionPopup() {
        ListPopupWindow listPopup = postEditText.getPopupWindow();
        postEditText.setMaxMentionsDisplayInList(3);
        // anchor the mention suggestions popup
        listPopup.setAnchorView(findViewById(R.id.popup_anchor));
    }

    /**
     * Runs from onCreate and again from onNewIntent. Each run re-reads the intent, looks up the
     * views again, re-registers their listeners and applies the text prefills in a fixed order:
     * hashtag, post text, business place, share text, includeHashTag.
     */
    public void setupViews() {
        TextView headerDetails = (TextView) findViewById(R.id.header_details);
        headerDetails.setTypeface(headerDetails.getTypeface(), Typeface.BOLD);
        TextView topicHeader = (TextView) findViewById(R.id.topic_selection_header);
        topicHeader.setTypeface(topicHeader.getTypeface(), Typeface.BOLD);


        // get screen density so we can determine offset values where required
        screenDensity = getResources().getDisplayMetrics().density;

        UserPrefs.getUserInfoMap().get("id").toString();

        Bundle extras = getIntent().getExtras();
        // Each value is copied only when present, so on a second run a key missing from the new
        // intent keeps the earlier value; peopleToMeetId is the exception and falls back to 0.
        if (extras != null) {
            if (extras.getString("ARG_ENTRY_POINT") != null)
                entryPoint = extras.getString("ARG_ENTRY_POINT");
            if (extras.getString("argPostId") != null)
                postId = extras.getString("argPostId");
            if (extras.getString("ARG_ACTIVITY_ID") != null)
                activityId = extras.getString("ARG_ACTIVITY_ID");
            if (extras.getBoolean("ARG_ACTIVITY_ENABLE_PRICING", false))
                pricingEnabled = extras.getBoolean("ARG_ACTIVITY_ENABLE_PRICING");
            if (extras.getString("argHashTag") != null)
                hashTag = extras.getString("argHashTag");
            if (extras.getString("argPostText") != null)
                postText = extras.getString("argPostText");
            if (extras.getParcelable("ARG_BUSINESS_PLACE_OBJ") != null)
                businessPlace = extras.getParcelable("ARG_BUSINESS_PLACE_OBJ");
            peopleToMeetId = extras.getInt("argPeopleToMeetId", 0);
        }

        findViewById(R.id.status_bar_header).setVisibility(View.GONE);
        searchContainer = findViewById(R.id.search_container);
        selectedResultView = (SelectedSearchResultView) findViewById(R.id.selected_result);
        // The title accepts 5 characters more than its limit so the counter can go negative and
        // flag the overrun. With a limit of 100, up to 105 characters fit and the counter can show
        // as low as -5.
        selectedResultView.setTitlemaxLength(titleCharLimit + 5);
        autoSuggestContainer = findViewById(R.id.linearlayout_autosuggest);
        searchProgress = findViewById(R.id.search_progress);
        autoSuggestList = (ListView) findViewById(R.id.listview_auto_suggest);
        searchResultsContainer = findViewById(R.id.linearlayout_results);
        searchResultsList = (ObservableRecyclerView) findViewById(R.id.listview_search_results);
        searchResultsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the results list moves with the outer ScrollView instead of
        // scrolling on its own.
        searchResultsList.setNestedScrollingEnabled(false);


        searchEditText = (MonitoringEditText) findViewById(R.id.edittext_search);
        InputFilter[] filters = new InputFilter[1];
        // Same 5-character allowance as the title, so pasted or typed search text can also push
        // the shared title counter below zero.
        filters[0] = new InputFilter.LengthFilter(titleCharLimit + 5);
        searchEditText.setFilters(filters);
        searchEditText.setTextContextMenuItemListener(new MonitoringEditText.TextContextMenuItemListener() {
            @Override
            public void onCut() {

            }

            @Override
            public void onCopy() {

            }

            // Only records whether the first clip item holds a URL. The preview fetch for pasted
            // search text happens in the search watcher once the pasted text changes the field.
            @Override
            public void onPaste() {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = clipboardManager.getPrimaryClip();

                if (clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    String text = item.getText().toString();
                    linkDetected = AppUtils.containsUrl(text);
                }
            }
        });


        postEditText = (MentionEditText) findViewById(R.id.activity_create_post_edit_text);
        postEditText.setMentionDetectCallback(new MentionEditText.MentionDetectCallback() {
            @Override
            public void onMentionDetected(CharSequence productId, int start, int end) {
                mentionsEnabled = true;
                // The detected text includes the leading '@', which is dropped here; "@ann"
                // becomes the query "ann".
                mentionQuery = productId.subSequence(1, productId.length());
                fetchMentions(CreatePostRecoActivity.this, 1, mentionQuery);
            }

            @Override
            public void onMentionStarted(MentionEditText editText, int atPosition) {
                mentionsEnabled = true;
                mentionQuery = "";
                fetchMentions(CreatePostRecoActivity.this, 1, mentionQuery);
            }
        });
        postEditText.setOnListScrollListener(new ListScrollListener() {

            @Override
            public void onScrollEnd(int firstVisibleItem, int totalItemCount) {
                // Reaching the end of the popup list requests the next page, using the first
                // visible index as the page id with the same query.
                fetchMentions(CreatePostRecoActivity.this, firstVisibleItem, mentionQuery);
            }

            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollIdle() {

            }
        });
        postEditText.setOnFocusChangeListener(new PostFocusChangeListener(this));
        postEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ImageView highlight = (ImageView) findViewById(R.id.imageview_description_highlight);
                if (hasFocus) {
                    autoSuggestEnabled = false;
                    highlight.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.smoothScrollTo(0, cityVisibilityCard.getBottom() + (int) (screenDensity * 200));
                        }
                    });
                } else {
                    highlight.setVisibility(View.GONE);
                }
            }
        });
        postEditText.setTextContextMenuItemListener(new MonitoringEditText.TextContextMenuItemListener() {
            @Override
            public void onCut() {

            }

            @Override
            public void onCopy() {

            }

            @Override
            public void onPaste() {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = clipboardManager.getPrimaryClip();
                String url = null;
                if (clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    String text = item.getText().toString();
                    linkDetected = AppUtils.containsUrl(text);
                    if (linkDetected) {
                        url = AppUtils.extractUrl(text);
                    }
                }
                if (!TextUtils.equals(lastPreviewUrl, url)) {
                    lastPreviewUrl = url;
                    fetchLinkPreview(CreatePostRecoActivity.this, lastPreviewUrl);
                    linkDetected = true;
                }
            }
        });

        characterLimitView = (TextView) findViewById(R.id.activity_create_post_character_limit);
        titleCharLimitView = (TextView) findViewById(R.id.create_post_title_character_limit);
        // Starts at the full limit; canPost lowers it as the body grows.
        characterLimitView.setText(Integer.toString(characterLimit));
        selectedResultView.titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePostButton();
                int left = titleCharLimit - s.toString().trim().length();
                titleCharLimitView.setText(String.valueOf(left));
                if (left < 0) {
                    titleCharLimitView.setTextColor(Color.RED);
                    titleCharLimitView.setTypeface(titleCharLimitView.getTypeface(), Typeface.BOLD);
                    titleOverLimit = true;
                } else {
                    titleCharLimitView.setTextColor(Color.parseColor("#ff888888"));
                    titleCharLimitView.setTypeface(Typeface.DEFAULT);
                    titleOverLimit = false;
                }
            }
        });
        titleCharLimitView.setText(String.valueOf(titleCharLimit));


        // The hard filter stops the body at characterLimit, so the remaining count in canPost
        // stays at zero or above for typed input.
        postEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(characterLimit)});
        postEditText.addTextChangedListener(new TextWatcher() {
            // linkDetected is recomputed from the whole body on every edit, but a preview is
            // requested only when the extracted URL changes. The post button is refreshed after
            // every edit.
            public void afterTextChanged(Editable postEdited) {
                String text = postEdited.toString();
                linkDetected = AppUtils.containsUrl(text);
                if (linkDetected) {
                    String url = AppUtils.extractUrl(text);
                    if (!TextUtils.equals(lastPreviewUrl, url)) {
                        lastPreviewUrl = url;
                        fetchLinkPreview(CreatePostRecoActivity.this, lastPreviewUrl);
                        linkDetected = true;
                    }
                }
                updatePostButton();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        TextView titleTextView = ((TextView) findViewById(R.id.headerTextView));
        titleTextView.setText(R.string.title_post_recommendation);

        // A non-empty postId means editing: the existing post is requested and the header becomes
        // "Edit Post" with a "Save" action. Otherwise any hashtag is placed before the current
        // body and postText after it; on an empty body, "#food " and "Great" give "#food Great".
        if (postId != null && postId.length() > 0) {
            ServiceManager.api.getSinglePost(postId).enqueue(new SinglePostCallback(this));
            titleTextView.setText("Edit Post");
            headerFragment.createPostText.setText("Save");
        } else {
            if (hashTag != null && hashTag.length() > 0) {
                if (postEditText != null) {
                    String postText = postEditText.getText().toString();
                    postEditText.setText(hashTag + postText);
                }
            }
            if (postText != null && postText.length() > 0) {
                if (postEditText != null) {
                    String postTextWithHashTag = postEditText.getText().toString();
                    postEditText.setText(postTextWithHashTag + postText);
                }
            }
        }


        // Overwrites any earlier prefill with the default recommendation sentence followed by the
        // place name, and moves the cursor to its end. A location card is set up from the place's
        // name, google id and type, marked as selected and not editable; when the place has an
        // image, the media buttons are hidden.
        if (businessPlace != null) {

            String postText = this.getString(R.string.create_post_recommend_place_default) + " " + businessPlace.getName();
            postEditText.setText(postText);
            postEditText.setSelection(postEditText.getText().length());

            String googleId = businessPlace.getGoogle_id();

            String placeName = businessPlace.getName();
            String placeType = businessPlace.getType();
            LocationCardView tempLocationCard = new LocationCardView(this);
            tempLocationCard.setLocation(placeName);
            tempLocationCard.setPlaceId(googleId);
            tempLocationCard.setPlaceType(placeType);
            tempLocationCard.setSelected(true);
            tempLocationCard.setEditable(false);
            if (businessPlace.getImage().length() > 0) {
                mediaButtonsContainer.setVisibility(View.GONE);
            }
        }

        selectedResultView.setOnRemoveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedResult = null;
                selectedResultActive = false;
                mediaButtonsContainer.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                selectedResultView.setVisibility(View.GONE);
                if (selectedResultView.videoPlayer.isPlaying()) {
                    selectedResultView.videoPlayer.pause();
                }
                if (searchResultsList.getAdapter() != null && searchResultsList.getAdapter().getItemCount() > 0) {
                    searchResultsContainer.setVisibility(View.VISIBLE);
                }

                Tracker tracker = ((FenrozaApp) getApplication()).getTracker();
                tracker.send(new HitBuilders.EventBuilder().set("&ec", "MCP").set("&ea", "REMOVE_SELECTED_RESULT").build());
                if (linkDetected || isExternalLaunch) {
                    searchEditText.setText("");
                }
                updatePostButton();
            }
        });

        clearSearchButton = findViewById(R.id.clear_search_result_action);
        // Clears the search text on every run, so a new intent starts with an empty search box and
        // the title counter reset.
        searchEditText.setText("");
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Done and hardware Enter both store the trimmed text and run searchMcp. Returning
                // true consumes the key, so no newline or default action follows.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchHistory.add(searchEditText.getText().toString().trim());
                    searchMcp(CreatePostRecoActivity.this, searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchHistory.add(searchEditText.getText().toString().trim());
                    searchMcp(CreatePostRecoActivity.this, searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // search view auto fill watcher
        if (searchTextWatcher != null) {
            searchEditText.removeTextChangedListener(searchTextWatcher);
        }
        // Text that ends in a space is stored whole, with the space included, so "pizza " is saved
        // as typed. The counter uses the trimmed length. Below 3 characters the watcher hides
        // suggestions and returns, so it neither checks for a URL nor refreshes the button.
        searchTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable text) {
                if (text.length() > 0 && ' ' == text.charAt(text.length() - 1)) {
                    searchHistory.add(text.toString());
                }
                searchText = text.toString().trim();
                int left = titleCharLimit - searchText.length();
                titleCharLimitView.setText(String.valueOf(left));
                if (left < 0) {
                    titleCharLimitView.setTextColor(Color.RED);
                } else {
                    titleCharLimitView.setTextColor(Color.parseColor("#ff888888"));
                }
                if (searchText.length() < 3) {
                    autoSuggestContainer.setVisibility(View.GONE);
                    return;
                }
                linkDetected = AppUtils.containsUrl(searchText);
                autoSuggestEnabled = true;
                // Plain text updates the adapter's query and asks Google autocomplete, whose reply
                // is handled by AutoCompleteCallback. Text that contains a URL is instead sent
                // whole, as trimmed, to fetchLinkPreview.
                if (!linkDetected) {
                    if (suggestionAdapter != null) {
                        suggestionAdapter.query = searchText;
                        suggestionAdapter.notifyDataSetChanged();
                    }
                    GoogleServiceManager.api.autoComplete(searchText).enqueue(new AutoCompleteCallback(CreatePostRecoActivity.this));
                } else {
                    fetchLinkPreview(CreatePostRecoActivity.this, searchText);
                }
                updatePostButton();
            }

            public void beforeTextChanged(CharSequence text, int start, int removeCount, int addCount) {

            }

            public void onTextChanged(CharSequence text, int start, int removeCount, int addCount) {

            }
        };
        searchEditText.addTextChangedListener(searchTextWatcher);
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchResultsContainer.setVisibility(View.GONE);
                updatePostButton();
            }
        });

        // Get intent, action and MIME type
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // A shared plain-text item is appended to the body. Hiding the keyboard and expanding the
        // topic picker are posted to the root view, so they run after the first layout has
        // finished.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                CharSequence desc = TextUtils.concat(postEditText.getText(), sharedText);
                postEditText.setText(desc);
                updatePostButton();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                findViewById(R.id.activity_create_post).post(new Runnable() {
                    public void run() {
                        hideKeyboard();
                        topicSelectionLayout.setExpanded(true);
                    }
                });
            } else if (type.startsWith("image/") || type.startsWith("video/")) {
                // For shared images or videos, the media work is posted through
                // SharedMediaRunnable. The result view is filled right away with the media the
                // selection holds at this moment.
                Uri mediaUri = intent.getParcelableExtra(android.content.Intent.EXTRA_STREAM);

                if (mediaUri != null) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    findViewById(R.id.activity_create_post).post(new SharedMediaRunnable(this));
                    selectedResultView.setMedia(mediaSelection.getAllMedia(), new MediaRemoveListener(this), false);
                    showSearchResults(false);
                }
            }
        }

        String includeHashTag = intent.getStringExtra("includeHashTag");
        if (includeHashTag != null && includeHashTag.length() > 0) {
            // Replaces whatever body was built above with two spaces followed by the tag, and puts
            // the cursor at position 0 so typing goes in front of the tag.
            postEditText.setText("  " + includeHashTag);
            postEditText.setSelection(0);
            postEditText.setCursorVisible(true);
        }

        headerFragment.setOnPostClickListener(new PostClickListener(this));
        // The audience cards are shown unless the feature flag hides them; the header is refreshed
        // and the button state is set once all prefills are in place.
        visibleToContainer.setVisibility(!common.config.FeatureFlags.isPostVisibilityFilterHidden() ? View.VISIBLE : View.GONE);
        headerFragment.updateHeader();
        updatePostButton();
    }

    /**
     * Shows the result view with its content. When the argument is true, focus moves after 500ms:
     * to the title, scrolled into view, if it is over its limit, and to the body otherwise.
     */
    public final void showSearchResults(boolean black) {
        selectedResultView.setVisibility(View.VISIBLE);
        selectedResultView.showContent();

        updatePostButton();
        if (black) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (titleOverLimit) {
                        showKeyboard(selectedResultView.getEditableView());
                        scrollView.smoothScrollTo(0, selectedResultView.getTop());
                    } else {
                        showKeyboard(postEditText);
                    }
                }
            }, 500);
        }
    }

    /**
     * Also refreshes the body counter as a side effect. With a limit of 500 and 20 characters it
     * shows 480 and returns true; an empty body with no selected result and no media returns
     * false. onBackPressed uses the same test to decide whether to warn about unsaved content.
     */
    public final boolean canPost() {
        int len = postEditText.getText().length();
        int text = characterLimit - len;
        characterLimitView.setText(Integer.toString(text));
        return (len > 0 && text >= 0) || selectedResult != null || mediaSelection.getMediaCount() != 0;
    }

    public final void updatePostButton() {
        boolean canPost = canPost();
        // Fully opaque when posting is allowed and half transparent otherwise.
        headerFragment.postButton.animate().alpha(canPost ? 1f : .5f);
    }


    /**
     * Needs the ButterKnife-bound views, so it runs after bind in onCreate. The currency follows
     * the stored measurement system: IMPERIAL, which is also the default, gives "$", and any other
     * value gives the other symbol.
     */
    public final void setupPriceFields() {
        textViewPriceInfoTitle.setTypeface(textViewPriceInfoTitle.getTypeface(), Typeface.BOLD);
        textViewCurrencyType.setTypeface(editText_Price.getTypeface(), Typeface.BOLD);
        editText_Price.setTypeface(editText_Price.getTypeface(), Typeface.BOLD);

        priceContainer.setVisibility(pricingEnabled ? View.VISIBLE : View.GONE);
        String measurementSystem = UserPrefs.prefs.getString("KEY_MEASUREMENT_SYSTEM", "IMPERIAL");
        String currency = "";
        if (measurementSystem.equals("IMPERIAL")) {
            currency = "$";
        } else {
            currency = "\u20b9";
        }
        textViewCurrencyType.setText(currency);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled pickers leave every field unchanged.
        if (resultCode == RESULT_OK) {
            // result of the place picker
            if (requestCode == 80) {
                if (data != null) {
                    Bundle extraBundle = data.getExtras();
                    // pickType 0 carries a place parcelable and 1 carries raw lat, lng and an
                    // address; any other value leaves both coordinates at 0, so no location is
                    // stored.
                    int selectionMethod = extraBundle.getInt("pickType");
                    double fetchedLatitude = 0, fetchedLongitude = 0;
                    switch (selectionMethod) {
                        case 0:
                            GooglePlaceData pickedPlace = extraBundle.getParcelable("place_data");
                            fetchedLatitude = pickedPlace.latitude;
                            fetchedLongitude = pickedPlace.longitude;
                            locationAddress.setText(pickedPlace.name + ", " + pickedPlace.vicinity);
                            break;
                        case 1:
                            fetchedLatitude = extraBundle.getDouble("lat");
                            fetchedLongitude = extraBundle.getDouble("lng");
                            locationAddress.setText(extraBundle.getString("address"));
                            break;
                        default:
                            break;

                    }
                    // Both coordinates must be non-zero. A pick exactly on the equator or the
                    // prime meridian is therefore dropped, even though the address text above was
                    // already shown.
                    if (fetchedLatitude != 0 && fetchedLongitude != 0) {
                        AppUtils.loadMapThumbnail(fetchedLatitude, fetchedLongitude, locationThumbnail);
                        locationContainer.setVisibility(View.VISIBLE);
                        addLocationLabel.setText(R.string.location);
                        addLocationLabel.setTextColor(Color.parseColor("#888888"));
                        location = new LatLng(fetchedLatitude, fetchedLongitude);
                    }
                }

                updatePostButton();
            }
            if (com.esafirm.imagepicker.features.ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                List<Image> images = com.esafirm.imagepicker.features.ImagePicker.getImages(data);
                if (images != null && !images.isEmpty()) {
                    // After adding the images, the media buttons follow the selection. With a
                    // video, all buttons hide. With images only, the video button hides. With
                    // neither, all buttons show. When no slots remain, everything hides whatever
                    // was chosen.
                    mediaSelection.addMediaFromImages(this, images);
                    selectedResultView.setMedia(mediaSelection.getAllMedia(), new MediaRemoveListener(this), false);
                    showSearchResults(false);

                    if (mediaSelection.hasVideos()) {
                        mediaButtonsContainer.setVisibility(View.GONE);
                    } else if (mediaSelection.hasImages()) {
                        findViewById(R.id.video_upload_button).setVisibility(View.GONE);
                    } else {
                        mediaButtonsContainer.setVisibility(View.VISIBLE);
                        findViewById(R.id.video_upload_button).setVisibility(View.VISIBLE);
                    }
                    if (mediaSelection.getRemainingCount() == 0) {
                        mediaButtonsContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open topic picker. When canPost reports content, it shows the
        // unsaved-changes dialog instead of leaving; only an empty draft falls through to the
        // default back action.
        if (topicPickerVisible) {
            topicSelectionLayout.setExpanded(false);
            return;
        } else if (canPost()) {
            UnsavedChangesDialog dialog = new UnsavedChangesDialog(this, this);
            dialog.iconView.setImageResource(R.drawable.dialog_delete_confirmation);
            dialog.titleView.setText(R.string.c_event_unsaved_popup_title);
            dialog.messageView.setText(R.string.c_post_recoo_unsaved_popup_message);
            dialog.positiveButton.setText("Yes");
            dialog.negativeButton.setText("No");
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remove_location:
                // Resets the label to its tag-location text and colour, and drops the stored
                // coordinates.
                locationContainer.setVisibility(View.GONE);
                addLocationLabel.setText(R.string.tag_location);
                addLocationLabel.setTextColor(Color.parseColor("#00b7d8"));
                location = null;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The header fragment, titleCharLimit, the audience cards, scrollView,
        // mediaButtonsContainer and topicSelectionLayout are all read by setupViews or by its
        // listeners, so they are looked up before setupViews runs. setupMentionPopup depends on
        // setupViews in turn.
        super.onCreate(savedInstanceState);
        FenrozaApp.logAppEvent(getApplicationContext(), "Start Share");
        setContentView(R.layout.activity_recommand_post);
        ButterKnife.bind(this);


        headerFragment = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);
        headerFragment.initHeader();
        titleCharLimit = getResources().getInteger(R.integer.post_title_char_limit);

        locationThumbnail = (ImageView) findViewById(R.id.location_thumbnail);
        locationAddress = (TextView) findViewById(R.id.location_address);
        locationContainer = findViewById(R.id.location_container);
        findViewById(R.id.remove_location).setOnClickListener(this);
        areaVisibilityCard = (PostVisibilityCardView) findViewById(R.id.post_visibility_area);
        cityVisibilityCard = (PostVisibilityCardView) findViewById(R.id.post_visibility_city);
        everyoneVisibilityCard = (PostVisibilityCardView) findViewById(R.id.post_visibility_everyone);
        // Everyone is chosen by default, matching the starting "-1" value of selectedPlaceId. The
        // city and area labels use stored names only when a location is known.
        everyoneVisibilityCard.setText("Everywhere");

        if (UserPrefs.hasLocation()) {
            cityVisibilityCard.setText(UserPrefs.prefs.getString("KEY_CITY_NAME", "My city"));
            areaVisibilityCard.setText(UserPrefs.prefs.getString("area_name", "My area"));
        } else {
            cityVisibilityCard.setText("My city");
            areaVisibilityCard.setText("My area");
        }
        everyoneVisibilityCard.setChosen(true);
        cityVisibilityCard.setChosen(false);
        areaVisibilityCard.setChosen(false);

        everyoneVisibilityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                everyoneVisibilityCard.setChosen(true);
                cityVisibilityCard.setChosen(false);
                areaVisibilityCard.setChosen(false);
                selectedPlaceId = "-1";
                updatePostButton();
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        cityVisibilityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a known location this asks for one, but it still selects the card right
                // away with whatever place id is stored, which may be "-1".
                if (!UserPrefs.hasLocation()) {
                    requestLocation(true);
                }
                selectedPlaceId = UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "-1");
                everyoneVisibilityCard.setChosen(false);
                cityVisibilityCard.setChosen(true);
                areaVisibilityCard.setChosen(false);
                updatePostButton();
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        areaVisibilityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserPrefs.hasLocation()) {
                    requestLocation(true);
                }
                selectedPlaceId = UserPrefs.prefs.getString("area_place_id", "-1");
                everyoneVisibilityCard.setChosen(false);
                cityVisibilityCard.setChosen(false);
                areaVisibilityCard.setChosen(true);
                updatePostButton();
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        TextView searchTitle = (TextView) findViewById(R.id.search_title);
        searchTitle.setTypeface(searchTitle.getTypeface(), Typeface.BOLD);


        addLocationLabel = (TextView) findViewById(R.id.textview_create_post_add_location);
        addLocationLabel.setTypeface(addLocationLabel.getTypeface(), Typeface.BOLD);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        tapSelectCardText = (TextView) findViewById(R.id.textview_tap_select_card);
        topicSelectionLayout = (TopicSubSelectionLayout) findViewById(R.id.topic_sub_selection_layout);
        ImageView imageUploadButton = (ImageView) findViewById(R.id.image_upload_button);
        ImageView gifUploadButton = (ImageView) findViewById(R.id.gif_upload_button);
        ImageView videoUploadButton = (ImageView) findViewById(R.id.video_upload_button);
        mediaButtonsContainer = findViewById(R.id.media_buttons_container);
        mediaButtonsContainer.setVisibility(View.VISIBLE);


        imageUploadButton.setOnClickListener(new ImageUploadClickListener(this));

        gifUploadButton.setOnClickListener(new GifUploadClickListener(this));

        videoUploadButton.setOnClickListener(new VideoUploadClickListener(this));

        tapSelectCardText.setOnClickListener(new TapSelectCardClickListener(this));

        findViewById(R.id.location_layout).setOnClickListener(new LocationLayoutClickListener(this));

        setupViews();
        setupMentionPopup();

        showKeyboard(postEditText);
        setupPriceFields();

        // Picking an interest moves focus after 300ms to the result title if the result view is
        // visible, otherwise to the search box.
        topicSelectionLayout.setOnTopicSelectedListener(new TopicSubSelectionLayout.TopicSelectionListener() {
            @Override
            public void onInterestPicked(TopicItem topic) {
                AppUtils.logEvent("Post Interest Picked");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (selectedResultView.getVisibility() == View.VISIBLE) {
                            selectedResultView.getEditableView().requestFocus();
                        } else {
                            searchEditText.requestFocus();
                        }
                    }
                }, 300);
            }

            @Override
            public void onExpandedChanged(boolean hide) {
                // Keeps topicPickerVisible in step with the layout and hides the keyboard whenever
                // the picker expands.
                topicPickerVisible = hide;
                if (hide) {
                    hideKeyboard();
                }
            }

            @Override
            public void onCategorySelected(InterestItem selectedInterestItem) {
                // Keeps only the most recently chosen category id.
                selectedTopicIds.clear();
                selectedTopicIds.add(String.valueOf(selectedInterestItem.getId()));
                updatePostButton();
            }

            @Override
            public void onTopicSelected(JsonObject interestJson) {

            }
        });

        // The preselection is done while the picker is still set up, and the picker is then
        // collapsed so the screen opens with it closed.
        if (peopleToMeetId != 0) {
            topicSelectionLayout.preselectTopic();
        }
        topicSelectionLayout.setExpanded(false);
        final View activityRootView = findViewById(R.id.activity_create_post);
        // The keyboard callback is empty; the global-layout listener is attached only so that
        // KeyboardVisibilityListener tracks the root view.
        BaseActivity.KeyboardCallback keyboardListener = new BaseActivity.KeyboardCallback() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, activityRootView, keyboardListener));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets setupViews read the new extras and action through
        // getIntent.
        setIntent(intent);
        setupViews();
        setupMentionPopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 10, the one checkPermissionsAndPick uses, is handled. A full grant resumes the
        // pending pick. A denial that allows no rationale, as after "don't ask again", shows the
        // denied dialog. The pending request is cleared in either case.
        switch (requestCode) {
            case 10: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest pendingRequest = MediaPermissionsDispatcher.pendingRequest;
                    if (pendingRequest != null) {
                        pendingRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, MediaPermissionsDispatcher.PERMISSIONS)) {
                    AppUtils.showPermissionDeniedDialog(this);
                }
                MediaPermissionsDispatcher.pendingRequest = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readLatLngEvent(LatLngEvent event) {
        // Runs on the main thread; the coordinates are replaced and nothing else on the screen
        // changes.
        latitude = event.latLng.latitude;
        longitude = event.latLng.longitude;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readPlaceEvent(PlaceEvent event) {
        // Relabels the city card as "Only" plus the stored city name and sets selectedPlaceId to
        // the city id, without changing which card is marked chosen.
        if (cityVisibilityCard != null) {
            cityVisibilityCard.setText("Only " + UserPrefs.prefs.getString("KEY_CITY_NAME", "My city"));
            selectedPlaceId = UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "-1");
        }
    }


    /**
     * Receives an address lookup result on the given handler. Only result code 0 is used: line
     * breaks are turned into spaces, so "line one\nline two" is shown as "line one line two" in
     * the location address view.
     */
    public class AddressReceiver extends ResultReceiver {
        public AddressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == 0) {
                String address = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");
                String city = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME");
                address = address.replace("\n", " ").replace("\r", " ");
                locationAddress.setText(address);
            }
        }
    }


}
