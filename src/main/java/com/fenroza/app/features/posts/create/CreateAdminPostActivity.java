/*
 * Runs the screen where an admin writes a post or, after picking the Events topic, an event, and
 * decides when it may be sent, when leaving needs confirmation, and how attached media reaches the
 * server. onCreate binds the views, wires the visibility cards, area filters and topic selector,
 * and then calls initViews, which reads the intent for edit, guideline, business-place and share
 * launches and attaches watchers to the title, body and search fields. Those watchers, the upload
 * callbacks and the topic listener all end in updatePostButton, which reruns validatePost and dims
 * the header's post button when it fails. Picked or shared media goes through handleSelectedImage,
 * which may wait for a storage permission result, and then through uploadGif, whose callback
 * stores the returned URL in imageUrl. Fields such as selectedResult, imageUrl, isUploading,
 * selectedTopic and the building and city sets are read by both the validity check and the back
 * handling.
 */
package com.fenroza.app.features.posts.create;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapters.AutoSuggestAdapter;
import app.createpost.ui.AreaSearchCallback;
import app.createpost.ui.BuildingItemClickListener;
import app.createpost.ui.CityItemClickListener;
import app.createpost.ui.ClearBuildingClickListener;
import app.createpost.ui.ClearCityClickListener;
import app.createpost.ui.HeaderPostListener;
import app.createpost.ui.ImageUploadClickListener;
import app.createpost.ui.LocationCardView;
import app.createpost.ui.LocationClickListener;
import app.createpost.ui.MeetupCallback;
import app.createpost.ui.MentionCallback;
import app.createpost.ui.MentionListCallback;
import app.createpost.ui.PostFocusChangeListener;
import app.createpost.ui.PreviewCallback;
import app.createpost.ui.SelectedItemClickListener;
import app.createpost.ui.SinglePostCallback;
import app.createpost.ui.StoragePermissionHelper;
import app.createpost.ui.TitleFocusChangeListener;
import app.createpost.ui.VisibilityCardClickListener;
import app.core.common.dialog.ConfirmDialog;
import app.drawer.BaseActivity;
import app.drawer.KeyboardVisibilityListener;
import app.view.listeners.events.LatLngEvent;
import app.common.listener.ListScrollListener;
import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.util.SimpleTextWatcher;
import com.esafirm.imagepicker.features.PickerMediaType;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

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
import com.fenroza.app.features.polls.CreatePollsActivity;
import com.fenroza.app.network.GoogleServiceManager;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.PostUploads;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CreateAdminPostActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_INT = 0;
    public ScrollView scrollView;
    public View imageUploadButton;
    public HeaderFragment headerFragment;
    /**
     * URL of the attached image, where empty means none. validatePost counts a non-empty value as
     * postable content. It is filled from the argPostImage extra, from a business place image or
     * from the upload response, and it is emptied when the selected result is removed.
     */
    public String imageUrl = "";
    public TextView characterCountText;
    public TextView titleCountText;
    /**
     * Read from the cached user info map when the activity is constructed. The cast unboxes the
     * value, so the map must already hold an Integer under this key before the activity is
     * created. The value caps the body through a LengthFilter and drives the remaining-character
     * label.
     */
    public int characterLimit = (Integer) UserPrefs.getUserInfoMap().get("character_limit_post");
    public MentionEditText postEditText;
    public AnouncementTopicSelectionLayout topicSelectionLayout;
    public String sharedText = "";
    public TextView addLocationText;
    public TextView tapToSelectCardText;
    public MCPResultItemData selectedResult;
    public View searchContainer;
    public View autosuggestLayout;
    public ListView autoSuggestList;
    public View resultsLayout;
    public ObservableRecyclerView searchResultsRecycler;
    public MonitoringEditText searchEditText;
    public View clearSearchResultAction;
    public com.fenroza.app.features.mcp.SelectedSearchResultView selectedResultView;
    public app.search.AutoSuggestAdapter autoSuggestAdapter;
    public View searchProgress;
    /**
     * Place passed in ARG_BUSINESS_PLACE_OBJ. When it is set, initViews prefills the body with a
     * recommendation line and takes the place image as imageUrl.
     */
    public Place businessPlace = null;
    /**
     * Set to true by uploadGif just before the request is sent, and set back to false when a
     * callback runs or when reading a content URI fails. While it is true, validatePost and
     * hasUnsavedContent both start from false, so the post button stays dimmed during an upload.
     */
    public boolean isUploading;
    /**
     * Holds the 300, 400 or 200 code that handleSelectedImage chose for the last picked media.
     */
    public int uploadMediaType;
    public String entryPoint = "";
    public View locationContainer;
    public ImageView locationThumbnail;
    public TextView locationAddressText;
    public LatLng selectedLatLng;
    public Uri selectedImageUri;
    public String postId;
    public String postTitle;
    public String postText;
    public String postType;
    public String hashTag;
    /**
     * Last link handed to loadPreview from a paste or from the body text. Comparing new links
     * against it keeps the same link from being fetched again on every keystroke.
     */
    public String lastPastedLink = null;
    /**
     * Whether the latest pasted or typed text held a link. The remove-result handler reads it to
     * decide whether to clear the search field.
     */
    public boolean isPastedLink = false;
    /**
     * Screen density, read once in initViews.
     */
    public float scale;
    public boolean searchActive = true;
    public CreateEventFragment eventFragment;
    /**
     * Read from resources in onCreate before initViews runs, because initViews sizes the search
     * and result-title filters from it.
     */
    public int maxTitleLength;
    public String searchText;
    private TextWatcher searchTextWatcher;
    @BindView(R.id.edit_text_title)
    public EditText editTextTitle;
    @BindView(R.id.title_char_limit)
    public TextView titleCharLimit;
    /**
     * True while the trimmed title of the selected result is longer than maxTitleLength.
     * showSearchResult reads it to decide which field gets focus.
     */
    public boolean titleOverLimit = false;
    @BindView(R.id.title_focus_indicator)
    public ImageView titleFocusIndicator;
    @BindView(R.id.description_focus_indicator)
    public ImageView descriptionFocusIndicator;
    @BindView(R.id.fragment_container)
    public FrameLayout fragmentContainer;
    @BindView(R.id.clear_building_filter)
    public TextView clearBuildingFilter;
    @BindView(R.id.clear_city_filter)
    public TextView clearCityFilter;
    @BindView(R.id.custom_area_filter)
    public LinearLayout customAreaFilter;
    @BindView(R.id.custom_building_filter)
    public LinearLayout customBuildingFilter;
    @BindView(R.id.custom_building_filter_et)
    public AutoCompleteTextView customBuildingFilterEt;
    @BindView(R.id.custom_city_place_filter)
    public AutoCompleteTextView customCityPlaceFilter;
    @BindView(R.id.custom_visibility_view)
    public PostVisibilityCardView customVisibilityView;
    @BindView(R.id.everyone_visibility_view)
    public PostVisibilityCardView everyoneVisibilityView;
    @BindView(R.id.linear_layout_topic_info_container)
    public LinearLayout linearLayoutTopicInfoContainer;
    @BindView(R.id.lyt_post_visibility_filter)
    public LinearLayout lytPostVisibilityFilter;
    @BindView(R.id.selected_building_container)
    public LinearLayout selectedBuildingContainer;
    @BindView(R.id.selected_building_view)
    public LinearLayout selectedBuildingView;
    @BindView(R.id.selected_city_container)
    public LinearLayout selectedCityContainer;
    @BindView(R.id.selected_city_view)
    public LinearLayout selectedCityView;
    /**
     * Holds at most one id, because the topic listener clears the list before adding the new
     * topic.
     */
    public List<String> selectedTopicIds = new ArrayList<>();
    /**
     * True only when an existing, non-event post is being edited. In that case, choosing a topic
     * keeps the title and body instead of clearing them.
     */
    public boolean isEditingPost;
    public boolean isAdminCreatedEvent = false;
    public InterestItem selectedTopic;
    public String emptyText = "";
    /**
     * Grows on every Done or Enter in the search field, and whenever the search text ends with a
     * space, in which case the untrimmed text is stored.
     */
    public ArrayList<String> recentSearches = new ArrayList<>();

    /**
     * fetchMentions calls the server only while this is true. Both mention-detect callbacks set it
     * before they fetch.
     */
    public boolean mentionPending = true;
    public CharSequence mentionQuery;
    /**
     * While true, a system back press closes the topic selector instead of leaving the screen.
     */
    public boolean topicSelectorOpen = true;
    /**
     * Starts from the coordinates stored in preferences as floats and widened to Double, and is
     * replaced by readLatLngEvent when a location event arrives.
     */
    public Double latitude = Double.valueOf(UserPrefs.preferences.getFloat("latitude", 0.0f));
    public Double longitude = Double.valueOf(UserPrefs.preferences.getFloat("longitude", 0.0f));
    public Gson extraInfo;
    /**
     * Keeps loadMeetup from starting a second request while one is already marked as loading.
     */
    public boolean isMeetupLoading = false;
    /**
     * Items chosen in the building filter and the city filter. validatePost and hasUnsavedContent
     * test whether they are empty, according to the has_buildings preference.
     */
    public Set<AutoSuggestAdapter.Item> selectedBuildingIds = new HashSet<>();
    public Set<AutoSuggestAdapter.Item> selectedCityIds = new HashSet<>();

    /**
     * Static helper that takes the activity as a parameter. For a non-empty link it drops the
     * current selected result, shows the result view in its loading state and asks the server for
     * a preview, which PreviewCallback receives. A null or empty link does nothing at all, which
     * is how a paste without a link ends up harmless.
     */
    public static void loadPreview(CreateAdminPostActivity activity, String link) {
        if (!TextUtils.isEmpty(link)) {
            activity.selectedResult = null;
            activity.showSearchResult(false);
            activity.selectedResultView.showLoading();
            ServiceManager.api.fetchPreview(link).enqueue(new PreviewCallback(activity));
        }
    }

    /**
     * Switches between the post form and the event form. The scroll view that holds the post form
     * is hidden in event mode. The header button reads Update when an admin event is being edited
     * (postId set and isAdminCreatedEvent true), Create for a new event, and Post otherwise. The
     * event fragment is created once and reused.
     */
    public static void setEventMode(CreateAdminPostActivity activity, boolean showEventForm) {
        activity.scrollView.setVisibility(showEventForm ? View.GONE : View.VISIBLE);
        if (activity.headerFragment != null) {
            if (activity.postId != null && activity.isAdminCreatedEvent) {
                String text = "Post";
                if (showEventForm) {
                    text = "Update";
                } else {
                    text = "Post";
                }
                activity.headerFragment.createPostText.setText(text);
            } else {
                String text = "Post";
                if (showEventForm) {
                    text = "Create";
                } else {
                    text = "Post";
                }
                activity.headerFragment.createPostText.setText(text);
            }
            activity.headerFragment.headerTitle.setText(showEventForm ? "Create An Event" : "Write An Admin Post");
        }
        if (showEventForm) {
            if (activity.eventFragment == null) {
                activity.eventFragment = new CreateEventFragment();
            }
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        if (showEventForm) {
            // The fragment is added only when the container is empty and removed only when
            // something is in it. Because of this check, calling the method twice in the same mode
            // never stacks or double-removes fragments.
            if (activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
                transaction.add(R.id.fragment_container, activity.eventFragment);
                activity.eventFragment.setUserVisibleHint(true);
            }
        } else {
            if (activity.eventFragment != null && activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
                transaction.remove(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
                activity.eventFragment.setUserVisibleHint(false);
            }
        }
        // commitAllowingStateLoss lets the switch happen even after the activity state has been
        // saved, in which case this change is not restored with that state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Ignores constraints shorter than three characters after trimming. For a longer constraint it
     * logs an analytics event, empties the suggestion adapter, hides the suggestion and result
     * lists, hides the keyboard and shows the progress indicator.
     */
    public static void startSearch(CreateAdminPostActivity activity, String constraint) {
        if (constraint.trim().length() >= 3) {
            Tracker tracker = ((FenrozaApp) activity.getApplication()).getTracker();
            HitBuilders.HitBuilder<HitBuilders.EventBuilder> eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.set("&ec", "MCP");
            eventBuilder.set("&ea", "MCP_SEARCH");
            tracker.send(eventBuilder.build());

            if (activity.autoSuggestAdapter != null) {
                JsonArray emptyArray = new JsonArray();
                activity.autoSuggestAdapter.query = "";
                activity.autoSuggestAdapter.items = emptyArray;
                activity.autoSuggestAdapter.notifyDataSetChanged();
            }
            activity.autosuggestLayout.setVisibility(View.GONE);
            activity.resultsLayout.setVisibility(View.GONE);
            // setText runs the search watcher. For three or more characters the watcher sets
            // searchActive to true and fires an autocomplete or preview request, so searchActive
            // has to be cleared on the next line, after this call, for it to end up false.
            activity.searchEditText.setText(constraint);
            activity.searchActive = false;
            activity.hideKeyboard();
            activity.searchProgress.setVisibility(View.VISIBLE);
            activity.updatePostButton();
        }
    }

    /**
     * count is passed straight to the server. Fresh mention queries use 1, and reaching the end of
     * the list passes the current count, so the list can page further.
     */
    public static void fetchMentions(CreateAdminPostActivity activity,
                                     final int count, final CharSequence searchTerm) {
        if (activity.mentionPending) {
            ServiceManager.api.getMentions(null, count, "ON_CREATE_POST", searchTerm).enqueue(new MentionListCallback(activity));
        }
    }

    /**
     * Inflates a chip for the item into the container. The chip's tag holds the item, so
     * SelectedItemClickListener can tell which entry was tapped and remove it, using the
     * container, parent and set it receives. A null item adds nothing, and this method does not
     * put the item into selectedItemSet.
     */
    public final void addSelectedItem(final AutoSuggestAdapter.Item itemModel, final LinearLayout selectedItemContainer, final LinearLayout parent, final Set<AutoSuggestAdapter.Item> selectedItemSet) {
        if (itemModel == null) {
            return;
        }
        final View resultView = LayoutInflater.from(this).inflate(R.layout.selected_item, selectedItemContainer, false);
        ((TextView) resultView.findViewById(R.id.tv_ItemText)).setText(itemModel.text);
        resultView.setTag(itemModel);
        resultView.setOnClickListener(new SelectedItemClickListener(this, selectedItemContainer, parent, selectedItemSet));
        selectedItemContainer.addView(resultView);
    }

    /**
     * Used by the back handling to decide whether to show the discard dialog, and it refreshes the
     * remaining-character label as a side effect. Content counts as unsaved when the body has text
     * within the limit, when the title has text while the body is within the limit, when a result
     * is selected, or when an image URL is set. For example, with a limit of 500, an empty body
     * and a three-character title, topicCharCount is 500, so the method returns true.
     */
    public final boolean hasUnsavedContent() {
        String postText = postEditText.getMentionText();
        int textLength = postText.length();
        int charCount = characterLimit - textLength;
        int topicLength = editTextTitle.getText().length();
        int topicCharCount = characterLimit - textLength;

        characterCountText.setText(Integer.toString(charCount));

        boolean isValid = (((textLength > 0 && charCount >= 0) || (topicLength > 0 && topicCharCount >= 0)) || (selectedResult != null) || !TextUtils.isEmpty(imageUrl));

        // An upload in progress overrides the content checks above, but the area check below can
        // still set the result back to true.
        if (isUploading) {
            isValid = false;
        }
        // Despite the local name, this reads whether the Custom visibility card is chosen. A
        // chosen custom area with a city selected (when has_buildings is set) or a building
        // selected (when it is not) counts as unsaved on its own.
        boolean isEveryoneCard = customVisibilityView.chosen;
        boolean hasBuildings = UserPrefs.preferences.getBoolean("has_buildings", false);
        if (isEveryoneCard && ((hasBuildings && !selectedCityIds.isEmpty()) || (!hasBuildings && !selectedBuildingIds.isEmpty()))) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Decides whether the post can be sent, and refreshes the remaining-character label. The base
     * rule is a non-empty body within the limit, or a selected result, or an image URL; the title
     * field plays no part. Then an upload in progress, a Custom card with no city (when
     * has_buildings is set) or no building (otherwise), or a missing topic each force false. For
     * example, with a limit of 500, the body hi, a chosen topic and the Everywhere card, charCount
     * is 498 and the result is true.
     */
    public final boolean validatePost(boolean showMessage) {
        String postText = postEditText.getMentionText();
        int textLength = postText.length();
        int charCount = characterLimit - textLength;
        characterCountText.setText(Integer.toString(charCount));
        boolean isValid = (((textLength > 0 && charCount >= 0)) || (selectedResult != null) || !TextUtils.isEmpty(imageUrl));

        if (isUploading) {
            isValid = false;
        }

        boolean isEveryoneCard = customVisibilityView.chosen;
        boolean hasBuildings = UserPrefs.preferences.getBoolean("has_buildings", false);
        if (isEveryoneCard && ((hasBuildings && selectedCityIds.isEmpty()) || (!hasBuildings && selectedBuildingIds.isEmpty()))) {
            isValid = false;
        }

        if (selectedTopic == null) {
            isValid = false;
            if (showMessage) {
                // isKeyboardOpen and keyboardHeight are inherited fields. When the keyboard is
                // showing, the toast is raised to keyboardHeight plus 50 pixels above the bottom,
                // so it is not hidden behind the keyboard.
                if (!isKeyboardOpen) {
                    FenrozaApp.showShortToast(CreateAdminPostActivity.this, "Pick an interest to post");
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Pick an interest to post", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, keyboardHeight + 50);
                    toast.show();
                }
            }
        }

        return isValid;
    }

    /**
     * finish runs first. For an external launch, the home intent is then started with no
     * transition animation, so leaving this screen hands over to the home screen.
     */
    public final void exitActivity() {
        finish();
        if (isExternalLaunch) {
            startActivity(common.config.FeatureFlags.getHomeIntent(this));
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the remove-location control is handled. It hides the location card, restores the
        // tag-location prompt in its accent color and clears selectedLatLng, without revalidating
        // the post.
        switch (v.getId()) {
            case R.id.remove_location:
                locationContainer.setVisibility(View.GONE);
                addLocationText.setText(R.string.tag_location);
                addLocationText.setTextColor(Color.parseColor("#00b7d8"));
                selectedLatLng = null;
                break;
        }
    }

    /**
     * Opens the picker for images and GIFs. The choice returns through onActivityResult, where
     * ImagePicker.shouldHandle recognises it.
     */
    public void pickImage() {
        AppUtils.openImagePicker(this, 1,
                getString(R.string.pick_image_title), Collections.emptyList(), PickerMediaType.IMAGE, PickerMediaType.GIF);
    }

    /**
     * Request code 3 runs the pending storage action, and request code 0 resumes the selected
     * image. The pending storage action runs once on grant, and it is
     * cleared on both outcomes so it can never run again later.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                GrantableRequest pendingRequest = StoragePermissionHelper.pendingRequest;
                if (pendingRequest != null) {
                    pendingRequest.grant();
                }
            } else {
                // After a denial, the settings dialog appears only when the system will no longer
                // show a rationale, which is the case where asking again would not bring up the
                // system prompt.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissionHelper.permissions)) {
                    AppUtils.showPermissionSettingsDialog(this);
                }
            }
            StoragePermissionHelper.pendingRequest = null;
        } else if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Code 0 comes from handleSelectedImage. The URI saved before the request is
                // reused, so the image flow resumes where it stopped.
                if (selectedImageUri != null) {
                    handleSelectedImage();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AppUtils.showPermissionSettingsDialog(this);
            }
        }
    }

    /**
     * This needs a non-null selectedImageUri, which is dereferenced below. On M and later, if
     * reading the URI needs storage permission that is missing, it only requests that permission
     * and returns, and onRequestPermissionsResult resumes the upload once it is granted.
     */
    public final void handleSelectedImage() {
        boolean permissionRequestRequired = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is requested only when AppUtils reports that this URI needs it, so
                // other URIs proceed even while the permission is missing.
                if (AppUtils.requiresStoragePermission(this, selectedImageUri)) {
                    permissionRequestRequired = true;
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            0);
                }
            }
        }
        if (!permissionRequestRequired) {
            imageUploadButton.setVisibility(View.GONE);
            // 300 = image, 400 = gif, 200 = video
            int uploadType = 300;
            // The upload type comes from the URI's extension. A mapped extension containing gif
            // gives 400, a video MIME type gives 200, and anything else stays 300. For example,
            // clip.mp4 maps to video/mp4 and gives 200, while a URI with no extension maps to a
            // null type and stays 300.
            String extension = MimeTypeMap.getFileExtensionFromUrl(selectedImageUri.toString());
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String mimeType = mime.getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                if (extension.contains("gif")) {
                    uploadType = 400;
                } else if (mimeType.contains("video")) {
                    uploadType = 200;
                }
            }
            uploadMediaType = uploadType;
            if (uploadType == 400) {
                selectedResultView.showGif(selectedImageUri, searchEditText.getText().toString());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byte_arr = baos.toByteArray();
                String encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                // GIFs and still images both go through uploadGif with the encoded image data;
                // only the type string differs.
                uploadGif(AppUtils.encodeImage(this, selectedImageUri), "gif".toLowerCase());
            } else if (uploadType == 200) {
                // Videos are only previewed here, and this branch starts no upload.
                selectedResultView.showVideo(selectedImageUri, searchEditText.getText().toString());
            } else {
                String title = searchEditText.getText().toString();
                if (selectedImageUri != null) {
                    selectedResultView.showImage(selectedImageUri.toString(), title);
                }
                uploadGif(AppUtils.encodeImage(this, selectedImageUri), "image");
            }
            // Shows the result view and revalidates without moving focus or opening the keyboard.
            showSearchResult(false);
        }
    }

    /**
     * Caps the mention popup at three visible entries and anchors it to the popup_anchor view.
     * postEditText is assigned in initViews, so this must run after initViews, and both onCreate
     * and onNewIntent keep that order.
     */
    public final void configurePopup() {
        final ListPopupWindow popup = postEditText.getPopupWindow();
        postEditText.setMaxMentionsDisplayInList(3);
        View popupAnchor = findViewById(R.id.popup_anchor);
        popup.setAnchorView(popupAnchor);
    }

    /**
     * Runs from onCreate and again from onNewIntent. It reads the launch extras into fields, sets
     * up the search, title, body and result-title fields, applies the launch mode (edit,
     * guidelines prefill, business place, share intent or hashtag), and ends by refreshing the
     * header and the post button. headerFragment and imageUploadButton must already be assigned,
     * because some branches use them.
     */
    public void initViews() {
        TextView headerDetails = (TextView) findViewById(R.id.header_details);
        headerDetails.setTypeface(headerDetails.getTypeface(), Typeface.BOLD);

        TextView AnouncementNoticeHeader = (TextView) findViewById(R.id.topic_selection_header);
        AnouncementNoticeHeader.setTypeface(AnouncementNoticeHeader.getTypeface(), Typeface.BOLD);

        scale = getResources().getDisplayMetrics().density;
        UserPrefs.getUserInfoMap().get("id").toString();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("ARG_ENTRY_POINT") != null) {
                entryPoint = extras.getString("ARG_ENTRY_POINT");
            }
            if (extras.getString("argPostId") != null) {
                postId = extras.getString("argPostId");
            }
            if (extras.getString("argHashTag") != null) {
                hashTag = extras.getString("argHashTag");
            }
            if (extras.getString("argPostTitle") != null) {
                postTitle = extras.getString("argPostTitle");
            }
            if (extras.getString("argPostText") != null) {
                postText = extras.getString("argPostText");
            }
            if (extras.getString("argPostType") != null) {
                postType = extras.getString("argPostType");
            }
            if (extras.getString("argPostImage") != null) {
                imageUrl = extras.getString("argPostImage");
            }
            // Only a true value is stored, so an absent or false extra leaves the field unchanged.
            if (extras.getBoolean("ARG_IS_ADMIN_CREATED_EVENT", false)) {
                isAdminCreatedEvent = extras.getBoolean("ARG_IS_ADMIN_CREATED_EVENT");
            }
            if (extras.getParcelable("ARG_BUSINESS_PLACE_OBJ") != null) {
                businessPlace = extras.getParcelable("ARG_BUSINESS_PLACE_OBJ");
            }
        }

        findViewById(R.id.status_bar_header).setVisibility(View.GONE);
        searchContainer = findViewById(R.id.search_container);
        selectedResultView = (SelectedSearchResultView) findViewById(R.id.selected_result);
        // The result title and the search field (below) both accept five characters beyond
        // maxTitleLength, which is what lets their counters go negative. For example, with a limit
        // of 100, up to 105 characters fit and the counter bottoms out at -5.
        selectedResultView.setTitlemaxLength(maxTitleLength + 5);

        autosuggestLayout = findViewById(R.id.linearlayout_autosuggest);
        searchProgress = findViewById(R.id.search_progress);
        autoSuggestList = (ListView) findViewById(R.id.listview_auto_suggest);
        resultsLayout = findViewById(R.id.linearlayout_results);
        searchResultsRecycler = (ObservableRecyclerView) findViewById(R.id.listview_search_results);
        searchResultsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchResultsRecycler.setNestedScrollingEnabled(false);

        searchEditText = (MonitoringEditText) findViewById(R.id.edittext_search);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxTitleLength + 5);
        searchEditText.setFilters(FilterArray);

        searchEditText.setTextContextMenuItemListener(new MonitoringEditText.TextContextMenuItemListener() {

            @Override
            public void onCopy() {

            }

            @Override
            public void onPaste() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = clipboard.getPrimaryClip();
                if (clip.getItemCount() > 0) {
                    isPastedLink = AppUtils.containsLink(clip.getItemAt(0).coerceToText(CreateAdminPostActivity.this).toString());
                }
            }

            @Override
            public void onCut() {

            }
        });

        editTextTitle.setOnFocusChangeListener(new TitleFocusChangeListener(this));

        editTextTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The title counter is computed against a fixed 25, separate from maxTitleLength.
                // For example, Weekly update has 13 characters and shows 12.
                int remainingCharCount = 25 - editable.length();
                titleCharLimit.setText(String.valueOf(remainingCharCount));
                updatePostButton();
            }
        });

        titleCharLimit.setText(String.valueOf(25));

        postEditText = (MentionEditText) findViewById(R.id.activity_create_post_edit_text);

        postEditText.setMentionDetectCallback(new MentionEditText.MentionDetectCallback() {
            @Override
            public void onMentionDetected(CharSequence sequence, int start, int count) {
                mentionPending = true;
                // The detected sequence begins with the trigger character, which is dropped. For
                // example, @ann becomes the query ann, and the fetch starts again from a count of
                // 1.
                mentionQuery = sequence.subSequence(1, sequence.length());
                fetchMentions(CreateAdminPostActivity.this, 1, mentionQuery);
            }

            @Override
            public void onMentionStarted(MentionEditText view, int visibility) {
                mentionPending = true;
                mentionQuery = "";
                fetchMentions(CreateAdminPostActivity.this, 1, "");
            }
        });

        postEditText.setOnListScrollListener(new ListScrollListener() {
            @Override
            public void onScrollEnd(int count, int visibleCount) {
                // Paging reuses the last query with the list's current count.
                fetchMentions(CreateAdminPostActivity.this, count, mentionQuery);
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

        postEditText.setTextContextMenuItemListener(new MonitoringEditText.TextContextMenuItemListener() {

            @Override
            public void onCopy() {

            }

            @Override
            public void onPaste() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();

                // url stays null when the clipboard has no link. If a link had been seen before,
                // lastPastedLink then resets to null and loadPreview ignores the null, so a later
                // paste of the same link fetches the preview again.
                String url = null;
                if (clip.getItemCount() > 0) {
                    String clipContent = clip.getItemAt(0).coerceToText(CreateAdminPostActivity.this).toString();
                    isPastedLink = AppUtils.containsLink(clipContent);
                    if (isPastedLink) {
                        url = AppUtils.extractLink(clipContent);
                    }
                }
                if (!TextUtils.equals(lastPastedLink, url)) {
                    lastPastedLink = url;
                    loadPreview(CreateAdminPostActivity.this, lastPastedLink);
                    isPastedLink = true;
                }
            }

            @Override
            public void onCut() {

            }
        });

        characterCountText = (TextView) findViewById(R.id.activity_create_post_character_limit);
        titleCountText = (TextView) findViewById(R.id.create_post_title_character_limit);
        characterCountText.setText(Integer.toString(characterLimit));

        // Counts the trimmed title of the selected result against maxTitleLength. For example,
        // with a limit of 100, 104 characters show -4 in bold red and set titleOverLimit, which
        // showSearchResult uses to focus this field.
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
                int length = s.toString().trim().length();
                int charCount = (maxTitleLength - length);

                titleCountText.setText(String.valueOf(charCount));
                if (charCount < 0) {
                    titleCountText.setTextColor(Color.RED);
                    titleCountText.setTypeface(titleCountText.getTypeface(), Typeface.BOLD);
                    titleOverLimit = true;
                } else {
                    titleCountText.setTextColor(Color.parseColor("#ff888888"));
                    titleCountText.setTypeface(Typeface.DEFAULT);
                    titleOverLimit = false;
                }

            }
        });

        titleCountText.setText(String.valueOf(maxTitleLength));

        // Caps the body at characterLimit characters as the user types.
        postEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(characterLimit)});
        postEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString();
                String url = null;
                isPastedLink = AppUtils.containsLink(text);
                if (isPastedLink) {
                    url = AppUtils.extractLink(text);
                    if (!TextUtils.equals(lastPastedLink, url)) {
                        lastPastedLink = url;
                        loadPreview(CreateAdminPostActivity.this, lastPastedLink);
                        isPastedLink = true;
                    }
                }

                updatePostButton();
            }
        });

        final TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
        headerTextView.setText(getString(R.string.write_an_admin_post));

        // In edit mode, an event goes to loadMeetup, which needs selectedTopic and therefore does
        // nothing until a topic is chosen, when the topic listener calls it again. A post is
        // fetched with SinglePostCallback and marks isEditingPost.
        if (postId != null && postId.length() > 0) {
            if (isAdminCreatedEvent) {
                headerTextView.setText("Edit Event");
                loadMeetup();
            } else {
                headerTextView.setText("Edit Post");
                isEditingPost = true;

                ServiceManager.api.getSinglePost(postId).enqueue(new SinglePostCallback(this));
            }

            headerFragment.createPostText.setText("Save");
        } else if (!TextUtils.isEmpty(postType) && postType.equalsIgnoreCase("GUIDELINES")) {
            headerTextView.setText("Community Guidelines");

            if (hashTag != null && hashTag.length() > 0) {
                if (postEditText != null) {
                    String postTextString = postEditText.getMentionText().trim();
                    postEditText.setText(hashTag + postTextString);
                }
            }
            if (postText != null && postText.length() > 0) {
                if (postEditText != null) {
                    String postTextString = postEditText.getMentionText().trim();
                    postEditText.setText(postTextString + postText);
                }
            }

            if (postTitle != null && postTitle.length() > 0) {
                if (editTextTitle != null) {
                    editTextTitle.setText(postTitle);
                }
            }

            if (imageUrl != null && imageUrl.length() > 0) {
                if (imageUrl != null && imageUrl.length() > 0) {
                    selectedImageUri = Uri.parse(imageUrl);
                    imageUploadButton.setVisibility(View.GONE);
                }
            }
        }

        // Replaces the body with the default recommendation text followed by the place name and
        // puts the cursor at the end. A non-empty place image becomes imageUrl, which validatePost
        // counts as content.
        if (businessPlace != null) {
            String name = businessPlace.getName();
            String placeId = businessPlace.getGoogle_id();
            String type = businessPlace.getType();
            String replaceName = getString(R.string.create_post_recommend_place_default) + " " + name;
            postEditText.setText(replaceName);
            postEditText.setSelection(postEditText.getMentionText().length());

            final LocationCardView locationCardView = new LocationCardView(this);
            locationCardView.setLocation(name);
            locationCardView.setPlaceId(placeId);
            locationCardView.setPlaceType(type);
            locationCardView.setSelected(true);
            locationCardView.setEditable(false);

            if (businessPlace.getImage().length() > 0) {
                imageUrl = businessPlace.getImage();
                imageUploadButton.setVisibility(View.GONE);
            }
        }

        // Removing the result clears both the selection and the image URL, brings back the upload
        // button and the search field, and shows the results list again only if its adapter has
        // items. The search text is cleared only for a pasted link or an external launch.
        selectedResultView.setOnRemoveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedResult = null;
                imageUrl = "";
                imageUploadButton.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                selectedResultView.setVisibility(View.GONE);
                if (searchResultsRecycler.getAdapter() != null) {
                    if (searchResultsRecycler.getAdapter().getItemCount() > 0) {
                        resultsLayout.setVisibility(View.VISIBLE);
                    }
                }

                Tracker tracker = ((FenrozaApp) getApplication()).getTracker();
                HitBuilders.HitBuilder<HitBuilders.EventBuilder> eventBuilder = new HitBuilders.EventBuilder();
                eventBuilder.set("&ec", "MCP");
                eventBuilder.set("&ea", "REMOVE_SELECTED_RESULT");
                tracker.send(eventBuilder.build());
                if (isPastedLink || isExternalLaunch) {
                    searchEditText.setText("");
                }

                updatePostButton();
            }
        });

        clearSearchResultAction = findViewById(R.id.clear_search_result_action);

        // On the first run no search watcher is attached yet. On a rerun, the previous watcher
        // sees empty text, which only hides the suggestions.
        searchEditText.setText("");

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done records the trimmed text even when it is too short for startSearch, which
                // then ignores it.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    recentSearches.add(searchEditText.getText().toString().trim());
                    startSearch(CreateAdminPostActivity.this, searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    recentSearches.add(searchEditText.getText().toString().trim());
                    startSearch(CreateAdminPostActivity.this, searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        // Removing the previous watcher keeps exactly one search watcher attached when initViews
        // runs again from onNewIntent.
        if (searchTextWatcher != null) {
            searchEditText.removeTextChangedListener(searchTextWatcher);
        }
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence searchPhrase, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable searchText) {
                // A trailing space records the untrimmed text as a recent search before trimming.
                // The remaining count below shares titleCountText with the result-title watcher.
                int textLength = searchText.length();
                if (textLength > 0) {
                    if (' ' == searchText.charAt(textLength - 1)) {
                        recentSearches.add(searchText.toString());
                    }
                }

                CreateAdminPostActivity.this.searchText = searchText.toString().trim();
                textLength = CreateAdminPostActivity.this.searchText.length();

                int charCount = (maxTitleLength - textLength);

                titleCountText.setText(String.valueOf(charCount));
                if (charCount < 0) {
                    titleCountText.setTextColor(Color.RED);
                } else {
                    titleCountText.setTextColor(Color.parseColor("#ff888888"));
                }

                // Text shorter than three characters hides the suggestions and returns before
                // updatePostButton is called.
                if (textLength < 3) {
                    autosuggestLayout.setVisibility(View.GONE);
                    return;
                }

                isPastedLink = AppUtils.containsLink(CreateAdminPostActivity.this.searchText);
                searchActive = true;
                // A link loads a preview instead of suggestions. Any other text updates the
                // adapter's query and asks the autocomplete service, with MentionCallback handling
                // the reply. For example, caf triggers an autocomplete request for caf.
                if (isPastedLink) {
                    loadPreview(CreateAdminPostActivity.this, CreateAdminPostActivity.this.searchText);
                } else {
                    if (autoSuggestAdapter != null) {
                        autoSuggestAdapter.query = CreateAdminPostActivity.this.searchText;
                        autoSuggestAdapter.notifyDataSetChanged();
                    }

                    GoogleServiceManager.api.autoComplete(CreateAdminPostActivity.this.searchText).enqueue(new MentionCallback(CreateAdminPostActivity.this));
                }
                updatePostButton();
            }
        };
        searchEditText.addTextChangedListener(searchTextWatcher);

        clearSearchResultAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resultsLayout.setVisibility(View.GONE);
                updatePostButton();
            }
        });

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // For shared text, the text is appended to the current body and the topic selector opens.
        // For a shared image, the stream URI goes through handleSelectedImage. Both post their
        // topic-selector call so that it runs after onCreate has assigned topicSelectionLayout,
        // which happens only after initViews returns.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                postType = "SHARE";
                CharSequence currentText = TextUtils.concat(new SpannableStringBuilder(postEditText.getMentionText().trim()), sharedText);

                postEditText.setText(currentText);
                updatePostButton();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                findViewById(R.id.activity_create_post).post(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                        topicSelectionLayout.showTopicSelector(true);
                    }
                });
            } else if (type.startsWith("image/")) {
                selectedImageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // A file URI that resolves inside this app's own data directory is dropped, so the
                // share then attaches nothing.
                if (selectedImageUri != null && isAppPrivateFile(selectedImageUri)) {
                    selectedImageUri = null;
                }
                if (selectedImageUri != null) {
                    postType = "SHARE";
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    handleSelectedImage();
                    findViewById(R.id.activity_create_post).post(new Runnable() {
                        @Override
                        public void run() {
                            hideKeyboard();
                            topicSelectionLayout.showTopicSelector(true);
                        }
                    });
                }
            }
        }
        String includeHashTag = intent.getStringExtra("includeHashTag");
        if (includeHashTag != null && includeHashTag.length() > 0) {
            // Replaces the body with two spaces followed by the tag and puts the cursor at the
            // start, before the tag.
            postEditText.setText("  " + includeHashTag);
            postEditText.setSelection(0);
            postEditText.setCursorVisible(true);
        }

        headerFragment.setOnPostClickListener(new HeaderPostListener(this));

        lytPostVisibilityFilter.setVisibility(common.config.FeatureFlags.isPostVisibilityFilterHidden() ? View.GONE : View.VISIBLE);

        headerFragment.updateHeader();
        updatePostButton();
    }

    /**
     * Checks only URIs with the file scheme or no scheme, and with a path; content URIs return
     * false. Canonical paths resolve dot segments and links, so a path such as
     * /sdcard/../data/data/app/x is compared in resolved form. Adding the separator keeps a
     * sibling such as /data/user/0/app2 from matching /data/user/0/app. If resolution fails, the
     * URI is treated as private.
     */
    private boolean isAppPrivateFile(Uri uri) {
        String scheme = uri.getScheme();
        if ((scheme != null && !"file".equalsIgnoreCase(scheme)) || uri.getPath() == null) {
            return false;
        }
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = new File(uri.getPath()).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * When eventFragment.getUserVisibleHint() is true and the title view exists, any filled event field asks for
     * confirmation. An ImageView holding a BitmapDrawable without a bitmap counts as having no
     * image. The post form check runs after that.
     */
    public final void handleBack() {
        if (eventFragment != null) {
            if (eventFragment.getUserVisibleHint()) {
                if (eventFragment.editTextTitle != null) {
                    if (!eventFragment.editTextTitle.getText().toString().isEmpty() ||
                            !eventFragment.textViewLocation.getText().toString().isEmpty() ||
                            !eventFragment.editTextDescription.getText().toString().isEmpty() ||
                            !eventFragment.textViewStartDate.getText().toString().isEmpty() ||
                            !eventFragment.textViewStartTime.getText().toString().isEmpty() ||
                            !eventFragment.textViewEndDate.getText().toString().isEmpty()) {
                        showDiscardDialog();
                        return;
                    } else {
                        Drawable imageDrawable = eventFragment.imageViewUploadImage.getDrawable();
                        boolean hasImage = (imageDrawable != null);

                        if (hasImage && (imageDrawable instanceof BitmapDrawable)) {
                            hasImage = ((BitmapDrawable) imageDrawable).getBitmap() != null;
                        }

                        if (hasImage || !eventFragment.textViewEndTime.getText().toString().isEmpty()) {
                            showDiscardDialog();
                            return;
                        }
                    }
                }
            }

            // Reached when the event form is hidden or empty, so the post form check still decides
            // between the dialog and leaving.
            if (hasUnsavedContent()) {
                showDiscardDialog();
            } else {
                exitActivity();
            }

        } else {
            if (hasUnsavedContent()) {
                showDiscardDialog();
            } else {
                exitActivity();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The header back button calls handleBack directly and so skips this topic-selector check.
        if (topicSelectorOpen) {
            topicSelectionLayout.showTopicSelector(false);
        } else {
            handleBack();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that initViews reads the new intent's extras and action,
        // and configurePopup then reanchors the popup on the rebuilt body field.
        setIntent(intent);
        initViews();
        configurePopup();
    }

    public final void setCustomAreaVisible(boolean showCustomArea) {
        // Shows or hides the custom area filter block.
        customAreaFilter.setVisibility(showCustomArea ? View.VISIBLE : View.GONE);
    }

    /**
     * Confirming leaves through exitActivity, while cancelling keeps the screen. The message names
     * the event form when it is visible and the post form otherwise.
     */
    public final void showDiscardDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this) {
            @Override
            public void onConfirm() {
                exitActivity();
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.iconView.setImageResource(R.drawable.dialog_delete_confirmation);
        dialog.titleView.setText(R.string.c_event_unsaved_popup_title);
        if (eventFragment != null) {
            if (eventFragment.getUserVisibleHint()) {
                dialog.messageView.setText(R.string.c_event_recoo_unsaved_popup_message);
            } else {
                dialog.messageView.setText(R.string.c_post_recoo_unsaved_popup_message);
            }
        } else {
            dialog.messageView.setText(R.string.c_post_recoo_unsaved_popup_message);
        }
        dialog.positiveButton.setText(getString(R.string.yes));
        dialog.negativeButton.setText(getString(R.string.no));
        dialog.show();
    }

    public final void showSearchResult(boolean showKeyboard) {
        selectedResultView.setVisibility(View.VISIBLE);
        selectedResultView.showContent();
        updatePostButton();
        if (showKeyboard) {
            // The 500 ms delay lets the result view lay out first. titleOverLimit is read when the
            // delay ends, sending focus to the result title and scrolling to it when the title is
            // too long, and to the body otherwise.
            new Handler().postDelayed(new Runnable() {
                @Override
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
     * Only changes the opacity, 1 when the post is valid and 0.5 when it is not, and does not
     * disable the button here.
     */
    public final void updatePostButton() {
        boolean validatePost = validatePost(false);
        headerFragment.postButton.animate().alpha(validatePost ? 1f : 0.5f);
    }

    /**
     * Requests the meetup only when a topic is chosen, no request is marked as loading, the screen
     * is editing an admin event and postId is non-empty. MeetupCallback receives the result.
     */
    public final void loadMeetup() {
        if (selectedTopic != null && !isMeetupLoading && isAdminCreatedEvent && !TextUtils.isEmpty(postId)) {
            isMeetupLoading = true;
            ServiceManager.api.getSingleMeetupSerialized(postId)
                    .enqueue(new MeetupCallback(this));
        }
    }

    /**
     * Needs a non-null selectedImageUri. A null encoding shows an error before isUploading is set.
     * The request carries the literal POST, the encoded data, the type string and a file part
     * named gif.
     */
    public final void uploadGif(String encodedImageData, String type) {
        if (encodedImageData == null) {
            Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        isUploading = true;
        updatePostButton();

        // For a content URI this File only supplies the part's file name; the bytes are read from
        // the resolver below.
        File file = new File(selectedImageUri.getPath());

        RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), file);
        if (ContentResolver.SCHEME_CONTENT.equals(selectedImageUri.getScheme())) {
            byte[] bytes = PostUploads.read(this, selectedImageUri);
            if (bytes == null) {
                isUploading = false;
                updatePostButton();
                Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
                return;
            }
            requestFile = RequestBody.create(MediaType.parse("video/*"), bytes);
        }
        MultipartBody.Part selectedImagePart = MultipartBody.Part.createFormData("gif", file.getName(), requestFile);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object body, Response response) {
                // On success the response object must hold image_url, which becomes imageUrl. Any
                // outcome clears isUploading and revalidates, so the button brightens again.
                JsonElement json = (JsonElement) body;
                if (ServiceManager.isSuccess(json, response)) {
                    AppUtils.log("Added Image");
                    isUploading = false;
                    imageUrl = json.getAsJsonObject().getAsJsonPrimitive("image_url").getAsString();
                    Toast.makeText(CreateAdminPostActivity.this, "Photo Uploaded Successfully", Toast.LENGTH_SHORT).show();
                    updatePostButton();
                } else {
                    isUploading = false;
                    updatePostButton();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                isUploading = false;
                Toast.makeText(CreateAdminPostActivity.this, "failed + " + t.getMessage(), Toast.LENGTH_SHORT).show();

                updatePostButton();
            }
        };
        ServiceManager.api.uploadImageString(
                ServiceManager.toRequestBody("POST"),
                ServiceManager.toRequestBody(encodedImageData),
                ServiceManager.toRequestBody(type),
                selectedImagePart)
                .enqueue(callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound and headerFragment, maxTitleLength, imageUploadButton and
        // the location views are set before initViews, which reads them. topicSelectionLayout is
        // assigned only afterwards.
        super.onCreate(savedInstanceState);

        FenrozaApp.logAppEvent(getApplicationContext(), "Start Share");

        setContentView(R.layout.activity_anouncement);
        ButterKnife.bind(this, getWindow().getDecorView());

        // The header is looked up through the framework fragment manager, while the event fragment
        // uses the support manager in setEventMode.
        headerFragment = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);
        headerFragment.initHeader();

        maxTitleLength = getResources().getInteger(R.integer.post_title_char_limit);

        locationThumbnail = (ImageView) findViewById(R.id.location_thumbnail);
        locationAddressText = (TextView) findViewById(R.id.location_address);
        locationContainer = findViewById(R.id.location_container);
        findViewById(R.id.remove_location).setOnClickListener(this);

        // Everywhere starts chosen and Custom unchosen, so the area checks in validatePost do not
        // apply until the user picks Custom.
        everyoneVisibilityView.setText("Everywhere");
        everyoneVisibilityView.setChosen(true);

        customVisibilityView.setChosen(false);
        customVisibilityView.setText("Custom");

        List<PostVisibilityCardView> cardViews = Arrays.asList(everyoneVisibilityView, customVisibilityView);
        VisibilityCardClickListener clickListener = new VisibilityCardClickListener(this, cardViews);
        for (PostVisibilityCardView cardView : cardViews) {
            cardView.setOnClickListener(clickListener);
        }

        clearBuildingFilter.setOnClickListener(new ClearBuildingClickListener(this));

        customBuildingFilterEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Searches start at two characters. Below that the suggestions are emptied; the
                // adapter cast works because the adapter is set right after this watcher is
                // attached, before any edit can fire it.
                if (editable.length() >= 2) {
                    String query = editable.toString();
                    ServiceManager.api.cityAreaSearch("TYPE_BUILDING", query)
                            .enqueue(new AreaSearchCallback(CreateAdminPostActivity.this, query, query, customBuildingFilterEt));
                } else {
                    AutoSuggestAdapter adapter = (AutoSuggestAdapter) customBuildingFilterEt.getAdapter();
                    adapter.setItems(Collections.emptyList());
                }
            }
        });
        customBuildingFilterEt.setAdapter(new AutoSuggestAdapter(this, R.layout.autosuggest_cardview, R.id.textview_autosuggest_text, R.drawable.location_icon_grey, R.id.imageview_autosuggest_icon));
        customBuildingFilterEt.setOnItemClickListener(new BuildingItemClickListener(this));

        clearCityFilter.setOnClickListener(new ClearCityClickListener(this));
        customCityPlaceFilter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= 2) {
                    String query = editable.toString();
                    ServiceManager.api.cityAreaSearch("TYPE_AREA_CITY", query)
                            .enqueue(new AreaSearchCallback(CreateAdminPostActivity.this, query, query, customCityPlaceFilter));
                } else {
                    AutoSuggestAdapter adapter = (AutoSuggestAdapter) customCityPlaceFilter.getAdapter();
                    adapter.setItems(Collections.emptyList());
                }
            }
        });
        customCityPlaceFilter.setAdapter(new AutoSuggestAdapter(this, R.layout.autosuggest_cardview, R.id.textview_autosuggest_text, R.drawable.location_icon_grey, R.id.imageview_autosuggest_icon));
        customCityPlaceFilter.setOnItemClickListener(new CityItemClickListener(this));

        addLocationText = (TextView) findViewById(R.id.textview_create_post_add_location);
        addLocationText.setTypeface(addLocationText.getTypeface(), Typeface.BOLD);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        tapToSelectCardText = (TextView) findViewById(R.id.textview_tap_select_card);
        imageUploadButton = findViewById(R.id.image_upload_button);
        imageUploadButton.setVisibility(View.VISIBLE);
        View.OnClickListener onClickListener = new ImageUploadClickListener(this);
        imageUploadButton.setOnClickListener(onClickListener);
        tapToSelectCardText.setOnClickListener(onClickListener);

        findViewById(R.id.location_layout).setOnClickListener(new LocationClickListener(this));

        initViews();

        configurePopup();
        // The title field gets focus and the keyboard opens on start.
        showKeyboard(editTextTitle);

        topicSelectionLayout = (AnouncementTopicSelectionLayout) findViewById(R.id.topic_sub_selection_layout);
        topicSelectionLayout.setStartingTextOfInterest(null);

        topicSelectionLayout.setOnTopicSelectedListener(new AnouncementTopicSelectionLayout.OnTopicSelectedListener() {
            @Override
            public void onTopicSelected(InterestItem topic) {
                // Polls hands over to the polls screen and closes this one. Events shows the event
                // form and any other topic shows the post form, and then the topic replaces the
                // stored id. Unless a post is being edited, the title and body are cleared.
                if (topic.getUniqueId().equals("Polls")) {
                    CreatePollsActivity.start(CreateAdminPostActivity.this);
                    finish();
                    return;
                }
                if (topic.getUniqueId().equals("Events")) {
                    setEventMode(CreateAdminPostActivity.this, true);
                } else {
                    setEventMode(CreateAdminPostActivity.this, false);
                }
                selectedTopic = topic;
                selectedTopicIds.clear();
                selectedTopicIds.add(String.valueOf(topic.getId()));
                loadMeetup();
                updatePostButton();
                if (!isEditingPost) {

                    if (editTextTitle != null && !editTextTitle.getText().toString().equals("")) {
                        editTextTitle.setText("");
                    }
                    if (postEditText != null && !postEditText.getMentionText().equals("")) {
                        postEditText.setText("");
                    }
                }
            }
        });

        topicSelectionLayout.showTopicSelector(false);

        final View activityRootView = findViewById(R.id.activity_create_post);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, activityRootView, new BaseActivity.KeyboardCallback() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
            }
        }));

        // The header back button bypasses the topic-selector handling in onBackPressed.
        headerFragment.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    // Keeps the last known location reported by location events
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void readLatLngEvent(LatLngEvent event) {
        // These values replace the coordinates read from preferences when the activity was
        // constructed.
        this.latitude = event.latLng.latitude;
        this.longitude = event.latLng.longitude;
    }

    public class AddressReceiver extends ResultReceiver {
        public AddressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // Only result code 0 updates the address. Line breaks become spaces, so 12 Main St
            // followed by a newline and Springfield reads 12 Main St Springfield.
            if (resultCode == 0) {
                String addressOutput = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");
                String cityName = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME");
                locationAddressText.setText(addressOutput.replace("\n", " ").replace("\r", " "));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Location picks use request code 80. pickType 0 carries place data, 1 carries raw
            // coordinates and an address, and any other value leaves both coordinates at zero.
            if (requestCode == 80) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    int pickType = extras.getInt("pickType");
                    double selectedLat = 0;
                    double selectedLng = 0;
                    switch (pickType) {
                        case 0:
                            // a place picked from search results
                            GooglePlaceData placeData = extras.getParcelable("place_data");
                            selectedLat = placeData.latitude;
                            selectedLng = placeData.longitude;
                            locationAddressText.setText(placeData.name + ", " + placeData.vicinity);
                            break;
                        case 1:
                            // a picked address with coordinates
                            selectedLat = extras.getDouble("lat");
                            selectedLng = extras.getDouble("lng");
                            locationAddressText.setText(extras.getString("address"));
                            break;
                    }
                    // A coordinate of exactly zero on either axis counts as no location, so the
                    // card stays hidden. For example, a point on the equator with latitude 0 is
                    // not shown.
                    if (selectedLat != 0 && selectedLng != 0) {
                        AppUtils.loadMapThumbnail(selectedLat, selectedLng, locationThumbnail);
                        locationContainer.setVisibility(View.VISIBLE);
                        addLocationText.setText(R.string.location);
                        addLocationText.setTextColor(Color.parseColor("#888888"));
                        selectedLatLng = new LatLng(selectedLat, selectedLng);
                    }
                }
                updatePostButton();
            }
            if (com.esafirm.imagepicker.features.ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                Image image = com.esafirm.imagepicker.features.ImagePicker.getFirstImageOrNull(data);
                // When the picker returned no image, nothing changes and the post button is not
                // revalidated.
                if (image == null) {

                    return;
                }

                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // The picked file's path becomes a file URI, which handleSelectedImage previews
                // and uploadGif reads through File.
                selectedImageUri = Uri.fromFile(new File(image.getPath()));

                handleSelectedImage();
            }
        }
    }

}
