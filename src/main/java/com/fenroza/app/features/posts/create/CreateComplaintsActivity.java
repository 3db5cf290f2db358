/*
 * Drives the screen for raising a complaint ticket: the user writes a description, picks a
 * complaint category and possibly a sub-category and complaint type, attaches media or a link
 * preview, chooses who can see it, and submits from the header fragment. onCreate binds the views,
 * wires the visibility cards and topic pickers, calls initViews to read the intent extras and
 * attach the text watchers, and then requests the complaint types from the server. isTicketModule,
 * read from a preference in onCreate, switches both the submit rules and the upload route: ticket
 * mode uses per-file upload URLs, and the other mode uploads base64 data. Many public fields are
 * shared state that the separate callback and listener classes read and write. After any change to
 * that state, updateSubmitButton recomputes whether the header's submit action is enabled.
 */
package com.fenroza.app.features.posts.create;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.common.dialog.ConfirmDialog;
import app.view.listeners.events.LatLngEvent;
import app.view.listeners.events.PlaceEvent;
import com.core.app.features.posts.create.AutoCompleteCallback;
import com.core.app.features.posts.create.ComplaintTypeCallback;
import com.core.app.features.posts.create.FileUploadCallback;
import app.createpost.ui.FocusHighlightListener;
import com.core.app.features.posts.create.GifUploadClickListener;
import com.core.app.features.posts.create.HeaderActionListener;
import com.core.app.features.posts.create.ImageUploadClickListener;
import com.core.app.features.posts.create.LinkPreviewCallback;
import app.createpost.ui.LocationCardView;
import com.core.app.features.posts.create.LocationClickListener;
import com.core.app.features.posts.create.MediaKind;
import com.core.app.features.posts.create.MentionsCallback;
import com.core.app.features.posts.create.PendingPermissions;
import com.core.app.features.posts.create.PresignedUrlCallback;
import com.core.app.features.posts.create.RadioOptionClickListener;
import com.core.app.features.posts.create.S3UploadCallback;
import com.core.app.features.posts.create.SinglePostCallback;
import com.core.app.features.posts.create.TapSelectClickListener;
import app.createpost.ui.TopicItem;
import com.core.app.features.posts.create.UploadUrlCallback;
import com.core.app.features.posts.create.VideoUploadClickListener;
import app.post.media.MediaSelection;
import app.post.media.types.Media;
import app.search.AutoSuggestAdapter;
import com.core.app.models.AwsUploadResponse;
import app.meetups.model.InterestItem;
import app.meetups.model.PostModel;
import app.network.interceptor.ApiCallback;
import app.network.interceptor.RetrofitHelper;
import app.drawer.BaseActivity;
import app.drawer.KeyboardVisibilityListener;
import app.common.listener.ListScrollListener;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.ClearFocusEditText;
import com.fenroza.app.custom.widgets.MonitoringEditText;
import com.fenroza.app.custom.widgets.Switch;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.mcp.SelectedSearchResultView;
import com.fenroza.app.network.GoogleServiceManager;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements View.OnClickListener only for the remove-location button, and
 * SelectedSearchResultView.MediaRemovedListener so the media strip can report removals back to
 * mediaStore and mediaItems.
 */
public class CreateComplaintsActivity extends BaseActivity implements View.OnClickListener, SelectedSearchResultView.MediaRemovedListener {
    /**
     * Used as the reset value of uploadCount, and as the base for the first mention page
     * (DEFAULT_POSITION + 1 gives page 1).
     */
    public static final int DEFAULT_POSITION = 0;
    @BindView(R.id.ll_complaint_type_container)
    public LinearLayout complaintTypeContainer;

    /**
     * Receives the RadioButtons that showComplaintTypes builds at run time; the layout itself
     * supplies none.
     */
    @BindView(R.id.ll_complaint_type_parent)
    public RadioGroup complaintTypeParent;

    @BindView(R.id.editText_Price)
    public EditText editTextPrice;
    @BindView(R.id.switch_is_emergency)
    public Switch emergencySwitch;

    @BindView(R.id.ll_emergency)
    public LinearLayout llEmergency;

    @BindView(R.id.media_viewer)
    public PostMediaViewerWidget mediaViewer;

    @BindView(R.id.price_container)
    public LinearLayout priceContainer;

    /**
     * Sub-category picker. Whenever its parent container subCategoryMainLl is visible,
     * updateSubmitButton requires a non-empty selectedSubTopicId.
     */
    @BindView(R.id.sub_topic_sub_selection_layout)
    public TopicSubSelectionLayout subCategoryLl;

    @BindView(R.id.sub_topic_info_container)
    public LinearLayout subCategoryMainLl;

    @BindView(R.id.textView_currency_type)
    public TextView textViewCurrencyType;

    @BindView(R.id.textView_price_info_title)
    public TextView textViewPriceInfoTitle;

    @BindView(R.id.visible_to_container)
    public LinearLayout visibleToContainer;
    public com.google.gson.Gson jsonHelper;
    /**
     * Set to true the first time the emergency switch is turned off; the code shown here never
     * sets it back to false.
     */
    public boolean emergencyOff = false;
    /**
     * True once at least one complaint-type radio button has been built, and false when the server
     * reports that no complaint type applies. In ticket mode, a true value makes pendingPlaceLabel
     * mandatory for submit.
     */
    public boolean hasComplaintType;
    /**
     * Read only when mediaItems is non-empty; in that case it decides the media part of the
     * ticket-mode submit checks.
     */
    public boolean hasMediaOrSubCategory = false;
    /**
     * Set from a location-picker result only when both coordinates are non-zero, and cleared to
     * null by the remove-location button.
     */
    public LatLng selectedLatLng;
    public PostVisibilityCardView areaCard;
    public String argActivityId;
    public String argHashTag;
    public String argPostId;
    public String argPostText;
    public PostVisibilityCardView cityCard;
    public View clearSearchResultButton;
    public TextView characterCountView;
    public TextView titleCharCountView;
    public PostVisibilityCardView everywhereCard;
    public HeaderFragment headerFragment;
    public CharSequence mentionQuery;
    public ClearFocusEditText postEditText;
    /**
     * True from the moment uploadMedia starts until its request answers. In the non-ticket mode it
     * keeps submit disabled.
     */
    public boolean isUploadingMedia;
    /**
     * Last picked, shared or pre-filled media URI; handleSelectedMedia and the GIF copy step in
     * uploadMedia read it.
     */
    public Uri mediaUri;
    public String searchQuery;
    private TextWatcher searchTextWatcher;
    public MonitoringEditText searchEditText;
    public float displayDensity;
    public ObservableRecyclerView searchResultsList;
    public ListView autoSuggestList;
    public View autoSuggestContainer;
    public View resultsContainer;
    public View searchProgressView;
    public TextView tapSelectCardText;
    public View gifUploadButton;
    public View videoUploadButton;
    public View mediaButtonsContainer;
    public View imageUploadButton;
    public ScrollView scrollView;
    public SelectedSearchResultView selectedResultView;
    public TopicSubSelectionLayout topicSelectionLayout;
    public AutoSuggestAdapter autoSuggestAdapter;
    public View locationContainer;
    public ImageView locationThumbnail;
    public TextView locationAddressText;
    public TextView locationLabel;
    /**
     * Read nowhere in the shown code; it starts empty.
     */
    public String messageText = "";
    public ArrayList<String> searchHistory = new ArrayList<>();
    public boolean mentionsEnabled = true;
    public boolean topicSelected = true;
    /**
     * "-1" marks the Everywhere choice. The city and area cards also fall back to "-1" when their
     * preference keys are missing.
     */
    public String selectedPlaceId = "-1";
    /**
     * Both coordinates are read once, as floats widened to Double, when the activity is
     * constructed; readLatLngEvent later replaces them.
     */
    public Double currentLatitude = (double) UserPrefs.prefs.getFloat("latitude", 0.0f);
    public Double currentLongitude = (double) UserPrefs.prefs.getFloat("longitude", 0.0f);
    public String screenTag = "CreatePostRecoActivity";
    public View searchContainer;

    public String entryPoint = "";
    /**
     * runSearch clears this after it sets the search text, and the search watcher sets it again on
     * each query of 3 or more characters.
     */
    public boolean isEditingText = true;
    public int peopleToMeetId = 0;
    /**
     * While true, fetchLinkPreview does nothing; the remove button on the selected result resets
     * it to false.
     */
    public boolean hasSelectedSearchResult = false;

    /**
     * Builds one styled RadioButton per non-null entry of complaintTypes; each entry must hold
     * "key" and "display_value" strings. hasComplaintType turns true only when a button is
     * actually added. If the flag is set but the array is empty, the container is shown with no
     * options, hasComplaintType keeps its earlier value and the submit state is not refreshed.
     * Only the hide branch calls updateSubmitButton.
     */
    public static void showComplaintTypes(CreateComplaintsActivity activity, boolean isComplaintType, JsonArray complaintTypes) {
        if (isComplaintType) {
            activity.complaintTypeContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < complaintTypes.size(); i++) {
                if (complaintTypes.get(i) != null) {
                    JsonObject complaintTypeObj = complaintTypes.get(i).getAsJsonObject();
                    final RadioButton rdbtn = new RadioButton(activity);
                    // The button is added before its layout params are read. addView gives it the
                    // RadioGroup's default params, which extend MarginLayoutParams, so the cast
                    // below succeeds; before the button has a parent, getLayoutParams would return
                    // null.
                    activity.complaintTypeParent.addView(rdbtn);
                    rdbtn.setText(complaintTypeObj.get("display_value").getAsString());
                    rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    rdbtn.setTextColor(activity.getResources().getColor(R.color.picker_text_color));
                    // The font is loaded from assets again for every button; the file must exist,
                    // or createFromAsset throws.
                    Typeface tp = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
                    rdbtn.setTypeface(tp);
                    rdbtn.setIncludeFontPadding(false);
                    rdbtn.setSelected(false);
                    rdbtn.setBackground(activity.getResources().getDrawable(R.drawable.oval_bg_white_1dp_eo));
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rdbtn.getLayoutParams();
                    layoutParams.setMarginEnd(AppUtils.dpToPx(activity.getResources(), 10));
                    layoutParams.setMarginStart(AppUtils.dpToPx(activity.getResources(), 6));
                    rdbtn.setPadding(0, AppUtils.dpToPx(activity.getResources(), 6), AppUtils.dpToPx(activity.getResources(), 10), AppUtils.dpToPx(activity.getResources(), 6));
                    rdbtn.setLayoutParams(layoutParams);
                    // The checked state uses the radio_checked drawable tinted with the theme
                    // accent color; the unchecked state keeps radio_unchecked as it is.
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    Drawable selected = activity.getResources().getDrawable(R.drawable.radio_checked);
                    selected.setTint(ThemeColors.getAccentColor());
                    Drawable unselected = activity.getResources().getDrawable(R.drawable.radio_unchecked);
                    stateListDrawable.addState(new int[]{android.R.attr.state_checked}, selected);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unselected);
                    rdbtn.setButtonDrawable(stateListDrawable);
                    // The tag carries the option as a Pair(key, display value), so a click handler
                    // can read both without parsing the label.
                    rdbtn.setTag(Pair.create(complaintTypeObj.get("key").getAsString(), complaintTypeObj.get("display_value").getAsString()));
                    activity.hasComplaintType = true;
                    rdbtn.setOnClickListener(new RadioOptionClickListener(activity, rdbtn));

                }
            }
        } else {
            activity.complaintTypeContainer.setVisibility(View.GONE);
            activity.hasComplaintType = false;
            activity.updateSubmitButton();
        }
    }

    public static void fetchLinkPreview(CreateComplaintsActivity activity, String searchQuery) {
        // Returns at once when a search result is already selected or the query is null or empty,
        // so a paste with no URL sends no request. Before the request, previewData is cleared so a
        // stale preview no longer counts as content. LinkPreviewCallback receives the activity to
        // fill the new preview.
        if (!activity.hasSelectedSearchResult && !TextUtils.isEmpty(searchQuery)) {
            activity.previewData = null;
            activity.showSearchResults(false);
            activity.selectedResultView.clearSelection();
            ServiceManager.api.fetchPreview(searchQuery).enqueue(new LinkPreviewCallback(activity));
        }
    }

    public static void runSearch(CreateComplaintsActivity activity, String mSearchQuery) {
        // The query must have at least 3 characters after trimming. For example, "ab " trims to 2
        // characters and does nothing, while " pot" trims to 3 and runs the search.
        if (mSearchQuery.trim().length() >= 3) {
            Tracker mTracker = ((FenrozaApp) activity.getApplication()).getTracker();
            HitBuilders.EventBuilder sEvent = new HitBuilders.EventBuilder();
            sEvent.set("&ec", "MCP");
            sEvent.set("&ea", "MCP_SEARCH");
            mTracker.send(sEvent.build());
            // Empties the suggestion adapter so old suggestions cannot show once a full search
            // runs.
            if (activity.autoSuggestAdapter != null) {
                JsonArray newItems = new JsonArray();
                activity.autoSuggestAdapter.query = "";
                activity.autoSuggestAdapter.items = newItems;
                activity.autoSuggestAdapter.notifyDataSetChanged();
            }
            // 8 and 0 are the platform values of View.GONE and View.VISIBLE.
            activity.autoSuggestContainer.setVisibility(8);
            activity.resultsContainer.setVisibility(8);
            // setText fires the search watcher, which sets isEditingText to true and may query
            // autocomplete. Clearing the flag only after this call is what leaves it false.
            activity.searchEditText.setText(mSearchQuery);
            activity.isEditingText = false;
            activity.prepareSearch();
            activity.searchProgressView.setVisibility(0);
            activity.updateSubmitButton();
        }

    }

    /**
     * Queries mention suggestions for the given page in the "ON_CREATE_POST" context. No request
     * goes out while mentionsEnabled is false.
     */
    public static void fetchMentions(CreateComplaintsActivity activity, int page, CharSequence query) {
        if (activity.mentionsEnabled) {
            ServiceManager.api.getMentions(null, page, "ON_CREATE_POST", query).enqueue(new MentionsCallback(activity));
        }
    }

    /**
     * Holds the picked media. Its remaining count caps the pickers and decides whether the media
     * buttons show.
     */
    public MediaSelection mediaStore = new MediaSelection();
    /**
     * Holds the code from getMediaType: 400 for GIF, 200 for video, 300 for anything else.
     */
    public int lastMediaType;
    /**
     * Filled by the link-preview callback. Any non-null value counts as content for submit in both
     * modes.
     */
    public MCPResultItemData previewData;
    public boolean pricingEnabled = false;


    /**
     * Either the URL returned by a successful base64 upload, or an image passed in or taken from a
     * business place. In non-ticket mode a non-empty value alone makes the post submittable.
     */
    public String argPostImage = "";

    /**
     * The last URL sent for a preview. A repeated URL from typing or pasting is skipped.
     */
    public String lastPastedLink = null;
    public boolean isLinkText = false;
    public int titleCharLimit;
    public boolean titleOverLimit = false;

    public JsonArray mediaItems = new JsonArray();
    /**
     * Unboxed from the config map when the activity is constructed, so the config must hold
     * "character_limit_post" as an Integer.
     */
    public int characterLimit = (Integer) UserPrefs.getConfig().get("character_limit_post");
    public Place businessPlace = null;

    public boolean isTicketModule = false;

    /**
     * Also refreshes the character counter. In ticket mode it needs text within the limit or a
     * preview. When mediaItems is non-empty, hasMediaOrSubCategory decides the result. When a
     * complaint type exists, the result instead depends only on pendingPlaceLabel. The upload flag
     * is ignored in ticket mode. onBackPressed uses this to decide whether to warn about unsaved
     * input.
     */
    public final boolean canSubmit() {
        int textLength = postEditText.getText().length();
        int charsLeft = characterLimit - textLength;
        characterCountView.setText(Integer.toString(charsLeft));

        boolean hasMedia;
        if (isTicketModule) {
            // && binds tighter than ||, so this reads as (some text and within the limit) or a
            // preview exists. With a limit of 500, 500 characters leaves 0 and passes; an empty
            // field passes only with a preview.
            boolean hasText = textLength > 0 && charsLeft >= 0 || previewData != null;
            if (hasText) {
                if (mediaItems != null && mediaItems.size() > 0) {
                    hasMedia = hasMediaOrSubCategory;
                } else {
                    hasMedia = true;
                }

                // With no complaint type, the media rule decides. Otherwise the media rule is
                // skipped and the next line needs pendingPlaceLabel.
                if (!hasComplaintType) return hasMedia;

                if (pendingPlaceLabel != null) return true;
            }
            return false;
        } else {
            // In non-ticket mode, an image URL with no text also counts as content.
            hasMedia = textLength > 0 && charsLeft >= 0 || previewData != null || !TextUtils.isEmpty(argPostImage);
        }

        return hasMedia && !isUploadingMedia;
    }

    public final int getMediaType(Uri uri) {
        String mimeType;
        if (uri.getScheme() != null && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        }
        if (mimeType != null) {
            if (mimeType.contains("gif")) {
                return 400;
            }
            if (mimeType.contains("video")) {
                return 200;
            }
        }
        return 300;
    }

    /**
     * Despite the parameter name, true always hides the buttons. False shows them unless
     * mediaStore has no free slots left.
     */
    public final void updateMediaButtons(boolean visibility) {
        if (visibility) {
            mediaButtonsContainer.setVisibility(View.GONE);
        } else if (mediaStore.getRemainingCount() == 0) {
            mediaButtonsContainer.setVisibility(View.GONE);
        } else {
            mediaButtonsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when it has just asked for read access. That happens on API 23 and above,
     * when the permission is not granted and mediaUri cannot be read. Callers such as
     * handleSelectedMedia stop on true; the request uses request code 0.
     */
    public final boolean requestReadStoragePermission() {
        boolean unreadable = false;

        boolean needsReadPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

        if (needsReadPermission && AppUtils.isUriUnreadable(this, mediaUri)) {
            requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 0);
            unreadable = true;
        }

        return unreadable;
    }


    /**
     * Each kind opens the picker limited to mediaStore's free slots, with nothing preselected. A
     * kind other than IMAGE, VIDEO or GIF does nothing.
     */
    public void pickMedia(MediaKind mediaKind) {
        if (mediaKind == MediaKind.IMAGE) {
            AppUtils.openPicker(this,
                    mediaStore.getRemainingCount(),
                    getString(R.string.choose_an_image),
                    Collections.emptyList(),
                    com.esafirm.imagepicker.features.PickerMediaType.IMAGE);
        } else if (mediaKind == MediaKind.VIDEO) {
            AppUtils.openPicker(this,
                    mediaStore.getRemainingCount(),
                    getString(R.string.pick_video_title),
                    Collections.emptyList(),
                    com.esafirm.imagepicker.features.PickerMediaType.VIDEO);
        } else if (mediaKind == MediaKind.GIF) {
            AppUtils.openPicker(this,
                    mediaStore.getRemainingCount(),
                    getString(R.string.pick_gif_title),
                    Collections.emptyList(),
                    com.esafirm.imagepicker.features.PickerMediaType.GIF);
        }
    }

    /**
     * An empty event name skips the analytics log.
     */
    public void checkPermissionsAndPick(String event, MediaKind mediaKind) {
        if (!event.equals("")) {
            AppUtils.logAmplitudeEvent(event);
        }
        List<String> requiredPermissions = Arrays.asList(
                CAMERA, READ_EXTERNAL_STORAGE);

        // The check and the system request use PendingPermissions.permissions. The local CAMERA
        // and storage list only goes into the stored Request.
        String[] permissions = PendingPermissions.permissions;

        if (PermissionUtils.hasSelfPermissions(this, permissions)) {
            pickMedia(mediaKind);
        } else {
            // The pending request is stored in a static field so that onRequestPermissionsResult
            // can grant it later. Request code 81 is passed through to it unchanged.
            PendingPermissions.pendingRequest = new PendingPermissions.Request(
                    this, 81, requiredPermissions, mediaKind, null);

            // When the platform wants a rationale shown, the stored request proceeds at once.
            // Otherwise the system dialog is opened with request code 6, which is the only code
            // onRequestPermissionsResult handles.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                PendingPermissions.pendingRequest.proceed();
            } else {
                ActivityCompat.requestPermissions(this, permissions, 6);
            }
        }
    }


    /**
     * Shows the selected result view.
     *
     * @param visible if true, focuses the title or the description after a short delay.
     */
    public final void showSearchResults(boolean visible) {
        selectedResultView.setVisibility(View.VISIBLE);
        selectedResultView.resetEditor();
        if (visible) {
            // A no-argument Handler binds to the calling thread's Looper, so the visible=true path
            // must run on the main thread. The focus change runs 500 ms later.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                //Focus the title edit text when the title is over its limit, otherwise the description
                if (titleOverLimit) {
                    focusView(selectedResultView.getEditableView());
                    scrollView.smoothScrollTo(0, selectedResultView.getTop());
                } else {
                    focusView(postEditText);

                }
            }, 500);

        }
    }

    public final void uploadFile(final JsonElement responseObj, String filePath) {
        String url = null;
        if (responseObj != null && mediaItems.size() > 0) {
            final int mType = getMediaType(Uri.parse(filePath));
            url = responseObj.getAsJsonObject().get("url").getAsString();
            final File file = new File(filePath);
            RequestBody requestFile;
            if (mType == 200) {
                requestFile = RequestBody.create(MediaType.parse("video/*"), file);
            } else {
                requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            }
            // The S3 service is built once and cached in the shared ServiceManager.s3Services
            // field, so later uploads reuse the same Retrofit instance.
            if (ServiceManager.s3Services == null) {
                Retrofit S3Retrofit = new Retrofit.Builder()
                        .baseUrl("http://www.dummy.com/")
                        .addConverterFactory(RetrofitHelper.converterFactory())
                        .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
                        .build();
                ServiceManager.s3Services = S3Retrofit.create(ServiceManager.ThmS3Services.class);
            }
            // The upload runs on the IO scheduler and its result arrives on the main thread, where
            // FileUploadCallback receives the file path.
            ServiceManager.s3Services.uploadFile(url, requestFile)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FileUploadCallback(this, filePath));
        }
    }

    /**
     * Recomputes the counter and the enabled state of the header's submit action, and dims the
     * header text and image to half opacity when disabled. Both modes first need text within the
     * limit or a preview; the non-ticket mode also accepts an image URL.
     */
    public final void updateSubmitButton() {
        int textLength = postEditText.getText().length();
        int charsLeft = characterLimit - textLength;
        characterCountView.setText(Integer.toString(charsLeft));

        boolean enabled = false;
        if (isTicketModule) {
            boolean hasText = textLength > 0 && charsLeft >= 0 || previewData != null;
            if (hasText) {
                boolean isOptionalMedia = mediaItems != null && mediaItems.size() > 0;

                // Check sub-category requirement
                boolean subCategoryPass = isOptionalMedia ? hasMediaOrSubCategory : true;
                // A visible sub-category panel replaces the media result: then only a chosen
                // sub-topic passes. For example, with media attached and hasMediaOrSubCategory
                // false, selecting sub-topic "7" still passes this step.
                if (subCategoryMainLl.getVisibility() == View.VISIBLE) {
                    subCategoryPass = !selectedSubTopicId.isEmpty();
                }

                // Check category & complaint type requirement
                boolean categoryPass = subCategoryPass;
                // When a complaint type exists, pendingPlaceLabel must also be set; otherwise the
                // sub-category result decides alone.
                if (categoryPass && hasComplaintType) {
                    enabled = pendingPlaceLabel != null;
                } else {
                    enabled = categoryPass;
                }
            }
        } else {
            boolean hasText = textLength > 0 && charsLeft >= 0 || previewData != null || !TextUtils.isEmpty(argPostImage);
            enabled = hasText;
            // In non-ticket mode a visible sub-category panel overrides the text check completely:
            // a chosen sub-topic enables submit even with an empty description, and no sub-topic
            // disables it even with text.
            if (subCategoryMainLl.getVisibility() == View.VISIBLE) {
                enabled = !selectedSubTopicId.isEmpty();
            }
            // A running upload disables submit here, but not in ticket mode.
            enabled = enabled && !isUploadingMedia;
        }

        //enable disable submit button here - true or false
        if (enabled) {
            headerFragment.enableSubmit();
        } else {
            headerFragment.disableSubmit();
        }
        headerFragment.createPostText.animate().alpha(enabled ? 1f : 0.5f);
        headerFragment.createPostImage.animate().alpha(enabled ? 1f : 0.5f);
    }

    public List<String> selectedTopicIds = new ArrayList<>();

    /**
     * Null until something outside this file's shown methods sets it. It is checked only in ticket
     * mode when hasComplaintType is true.
     */
    public Pair<String, String> pendingPlaceLabel = null;
    public List<String> selectedComplaintIds = new ArrayList<>();
    public String selectedTopicId;
    /**
     * Starts empty. It is cleared when a topic with zero or several sub-categories is chosen, and
     * kept when the topic has exactly one.
     */
    public String selectedSubTopicId = "";
    public List<String> selectedSubTopicIds = new ArrayList<>();

    /**
     * Must run after initViews, because pricingEnabled comes from the intent extras there. The
     * price row is shown only when pricing was enabled.
     */
    public final void setupPriceSection() {
        textViewPriceInfoTitle.setTypeface(textViewPriceInfoTitle.getTypeface(), Typeface.BOLD);
        textViewCurrencyType.setTypeface(editTextPrice.getTypeface(), Typeface.BOLD);
        editTextPrice.setTypeface(editTextPrice.getTypeface(), Typeface.BOLD);
        priceContainer.setVisibility(pricingEnabled ? View.VISIBLE : View.GONE);
        String currencyStr = "\u20b9";
        // "$" is used when the measurement-system preference is IMPERIAL, and also when the
        // preference is unset, since IMPERIAL is the default. Any other value keeps the escaped
        // currency symbol set above.
        boolean measurementSystemIsImperial = UserPrefs.prefs.getString("KEY_MEASUREMENT_SYSTEM", "IMPERIAL").equals("IMPERIAL");
        if (measurementSystemIsImperial) {
            currencyStr = "$";
        }
        textViewCurrencyType.setText(currencyStr);
    }

    /**
     * uploadCount is reset to DEFAULT_POSITION by the first file of a batch; uploadTotal is the
     * size passed with each request of that batch.
     */
    public int uploadCount = 0;
    public int uploadTotal = 0;

    /**
     * Sends a multipart form to the bucket URL in the response, with the policy, access key id,
     * key and signature fields plus the file under the part name "file". A null response, or a
     * file typed 400 (GIF), returns without a request. S3UploadCallback handles the reply.
     */
    public final void uploadToS3(AwsUploadResponse response, String filePath) {
        if (response == null) {
            return;
        }
        RequestBody requestBody;
        MultipartBody.Part body;
        final int mType = getMediaType(Uri.parse(filePath));
        response.getAwsBucketURL();
        final File file = new File(filePath);
        if (mType == 200) {
            requestBody = RequestBody.Companion.create(file, MediaType.parse("video/*"));
        } else if (mType == 300) {
            requestBody = RequestBody.Companion.create(file, MediaType.parse("image/*"));
        } else {
            return;
        }
        body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ServiceManager.api.uploadToS3Bucket(response.getAwsBucketURL(), ServiceManager.toRequestBody(response.getFields().getPolicy()),
                ServiceManager.toRequestBody(response.getFields().getAwsAccessKeyId()),
                ServiceManager.toRequestBody(response.getFields().getAwsKey()),
                ServiceManager.toRequestBody(response.getFields().getAwsSignature()), body).enqueue(new S3UploadCallback(this));
    }

    /**
     * A null base64 string only shows an error toast and changes no state. Otherwise the upload
     * flag is set and the button refreshed before any request, so the user cannot submit while the
     * upload runs in non-ticket mode.
     */
    public final void uploadMedia(String imageData, final String type, String extension, final Uri uri) {
        if (imageData == null) {
            Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
        } else {
            isUploadingMedia = true;

            updateSubmitButton();

            RequestBody requestFile = null;
            MultipartBody.Part body = null;
            File file = null;
            if (type.equals("gif")) {
                Uri gifUri = AppUtils.copyUriToFile(this, mediaUri, getCacheDir());
                file = new File(gifUri.getPath());
                requestFile = RequestBody.create(MediaType.parse("video/*"), file);
                body = MultipartBody.Part.createFormData("gif", file.getName(), requestFile);
            }

            // Use the upload-URL flow for image uploads on ticket module
            if (type.equals("image") && isTicketModule) {
                requestUploadUrl(extension, true, String.valueOf(uri), 0);
                return;
            }

            // Copied into an effectively final local so the anonymous callback below can delete
            // the cached GIF copy after success.
            final File cacheFile = file;
            // Every non-diverted upload sends the method name, the base64 data and the type
            // string, plus the GIF part when there is one.
            RequestBody method = ServiceManager.toRequestBody("POST");
            RequestBody base64 = ServiceManager.toRequestBody(imageData);
            RequestBody typeBody = ServiceManager.toRequestBody(type);
            ServiceManager.api.uploadImageString(method, base64, typeBody, body).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object obj, Response response) {
                    JsonElement responseObj = (JsonElement) obj;
                    // Only a success response stores "image_url" as argPostImage; any response
                    // clears the uploading flag. The cached GIF copy, if any, is deleted on success.
                    if (ServiceManager.isSuccessResponse(responseObj, response)) {
                        argPostImage = responseObj.getAsJsonObject().getAsJsonPrimitive("image_url").getAsString();
                        if (cacheFile != null && cacheFile.exists()) {
                            cacheFile.delete();
                            cacheFile.delete();
                        }
                        AppUtils.logAmplitudeEvent("Added Image");
                        isUploadingMedia = false;
                        Toast.makeText(CreateComplaintsActivity.this, "Photo Uploaded Successfully", Toast.LENGTH_SHORT).show();
                        updateSubmitButton();
                    } else {
                        isUploadingMedia = false;
                        Toast.makeText(CreateComplaintsActivity.this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
                        updateSubmitButton();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // The failure toast shows the exception message. The upload flag is cleared
                    // here as well, so a network error does not leave submit disabled in
                    // non-ticket mode.
                    super.onFailure(call, t);
                    isUploadingMedia = false;
                    Toast.makeText(CreateComplaintsActivity.this, "failed + " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    updateSubmitButton();
                }
            });
        }
    }

    /**
     * Called once per picked file. isFirst resets uploadCount, so a batch of 3 calls with (true,
     * 3), (false, 3), (false, 3) resets it only once. The media buttons are hidden while the batch
     * uploads. Each callback gets the file path and the isFirst flag.
     */
    public void requestUploadUrl(String fileName, boolean isFirst, String file, int size) {
        if (isFirst) {
            uploadCount = DEFAULT_POSITION;
        }
        uploadTotal = size;
        updateMediaButtons(true);
        // The default here is "EXTERNAL", which selects the presigned-URL flow. onCreate reads the
        // same key with "FENROZA" as its default, so an unset preference means no ticket mode but
        // the presigned flow.
        String moduleType = AppUtils.getPreference("complaints_module_type", "EXTERNAL");
        if ("EXTERNAL".equalsIgnoreCase(moduleType)) {
            ServiceManager.api.getPresignedUrlData(fileName).enqueue(new PresignedUrlCallback(this, file, isFirst));
        } else {
            ServiceManager.api.thmGetUploadUrl(fileName).enqueue(new UploadUrlCallback(this, file, isFirst));
        }
    }

    /**
     * Handles only RESULT_OK. Request code 80 carries a location choice: pickType 0 supplies place
     * data, pickType 1 supplies raw lat, lng and address, and any other pickType leaves both at 0.
     * The image picker's result goes either to the ticket batch-upload path or to the single-media
     * path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        double lat = 0.0;
        double lng = 0.0;

        if (resultCode == RESULT_OK) {
            if (requestCode == 80) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // A result with request code 80 must carry extras; getExtras would return null
                    // otherwise and getInt would fail.
                    int lPickType = extras.getInt("pickType");

                    switch (lPickType) {
                        case 0:
                            final GooglePlaceData lPlace = extras.getParcelable("place_data");
                            lat = lPlace.latitude;
                            lng = lPlace.longitude;
                            locationAddressText.setText(lPlace.name + ", " + lPlace.vicinity);

                            break;
                        case 1:

                            lat = extras.getDouble("lat");
                            lng = extras.getDouble("lng");
                            locationAddressText.setText(extras.getString("address"));
                            break;
                    }
                    // A coordinate of exactly 0 counts as no location. For example, lat 12.9 with
                    // lng 0.0 shows no map and leaves selectedLatLng unchanged.
                    if (lat != 0.0 && lng != 0.0) {
                        AppUtils.loadStaticMap(lat, lng, locationThumbnail);

                        locationContainer.setVisibility(View.VISIBLE);
                        locationLabel.setText(R.string.location);
                        locationLabel.setTextColor(Color.parseColor("#888888"));
                        selectedLatLng = new LatLng(lat, lng);
                    }
                }
                // Runs for every request-80 result, even when data is null.
                updateSubmitButton();
            }


            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {

                // In ticket mode every picked image is added to mediaStore. Submit is disabled and
                // the upload indicator shown, then each file gets an upload-URL request; only the
                // first one (j == 0) resets the counter.
                if (isTicketModule) {
                    List<Image> list = ImagePicker.getImages(data);
                    if (list == null || list.isEmpty()) return;
                    mediaStore.addMediaFromImages(this, list);
                    headerFragment.disableSubmit();
                    headerFragment.setUploadVisible(true);

                    for (int j = 0; j < list.size(); j++) {
                        String encoded = AppUtils.resizeImageToBase64(this, Uri.fromFile(new File(list.get(j).getPath())));
                        requestUploadUrl(AppUtils.getFileName(getContentResolver(), Uri.fromFile(new File(list.get(j).getPath())), true), j == 0, list.get(j).getPath(), list.size());
                    }
                    // The picked media is shown only if no storage permission request had to be
                    // made.
                    if (!requestReadStoragePermission()) {
                        selectedResultView.setVisibility(View.VISIBLE);
                        selectedResultView.setMedia(mediaStore.getAllMedia(), this, false);
                    }
                    showSearchResults(false);
                } else {
                    // Outside ticket mode only the first picked image is used.
                    Image image = ImagePicker.getFirstImageOrNull(data);
                    if (image == null) {
                        return;
                    }
                    // Installing a policy from an empty builder replaces the current VM policy
                    // with one that checks nothing.
                    StrictMode.VmPolicy.Builder vmPolicy = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(vmPolicy.build());
                    mediaUri = Uri.fromFile(new File(image.getPath()));
                    handleSelectedMedia();
                    String msg = "onActivityResult create post: " + mediaUri;

                }
            }
        }
    }

    /**
     * While the topic panel is expanded, back only collapses it. In ticket mode, any in-limit
     * text, preview or media opens the unsaved-input dialog; in the other mode canSubmit decides.
     * Otherwise the activity closes normally.
     */
    @Override
    public void onBackPressed() {
        if (topicSelected) {
            topicSelectionLayout.setExpanded(false);
        } else {
            if (isTicketModule) {
                int textLength = postEditText.getText().length();
                int charsLeft = characterLimit - textLength;
                boolean hasText = textLength > 0 && charsLeft >= 0 || previewData != null;
                if (hasText || mediaStore.getMediaCount() > 0) {
                    showUnsavedDialog();
                } else {
                    super.onBackPressed();
                }
            } else {
                if (canSubmit()) {
                    showUnsavedDialog();
                } else {
                    super.onBackPressed();
                }
            }

        }
    }

    /**
     * Only the remove-location button is routed here. It hides the location card, restores the
     * prompt label and colour, and clears selectedLatLng.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remove_location:
                locationContainer.setVisibility(View.GONE);
                locationLabel.setText(R.string.tag_location);
                locationLabel.setTextColor(Color.parseColor("#00b7d8"));
                selectedLatLng = null;
                break;
        }
    }

    /**
     * Binds views, sets up the header, the visibility cards and the media buttons, then calls
     * initViews. The mode is read after that, then the price row and the topic pickers are set up
     * and complaint types are requested. Order matters: initViews uses headerFragment, so the
     * header must be initialised first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_complaint);
        ButterKnife.bind(this, getWindow().getDecorView());
        // initHeader must run before initViews, which sets the header's text and alpha.
        headerFragment = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);
        (headerFragment).initHeader();

        titleCharLimit = getResources().getInteger(R.integer.post_title_char_limit);

        locationThumbnail = findViewById(R.id.location_thumbnail);
        locationAddressText = findViewById(R.id.location_address);
        locationContainer = findViewById(R.id.location_container);

        View removeLocation = findViewById(R.id.remove_location);
        removeLocation.setOnClickListener(this);

        // Initialize the visibility fields
        areaCard = findViewById(R.id.post_visibility_area);
        cityCard = findViewById(R.id.post_visibility_city);
        everywhereCard = findViewById(R.id.post_visibility_everyone);
        everywhereCard.setText("Everywhere");
        // The city and area names come from preferences only when a location is known; otherwise
        // generic labels are used.
        if (UserPrefs.hasLocation()) {
            cityCard.setText(UserPrefs.prefs.getString("KEY_CITY_NAME", "My city"));
            areaCard.setText(UserPrefs.prefs.getString("area_name", "My area"));
        } else {
            cityCard.setText("My city");
            areaCard.setText("My area");
        }

        // Everywhere starts chosen, which matches selectedPlaceId's initial "-1".
        everywhereCard.setChosen(true);
        cityCard.setChosen(false);
        areaCard.setChosen(false);

        everywhereCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                everywhereCard.setChosen(true);
                cityCard.setChosen(false);
                areaCard.setChosen(false);
                selectedPlaceId = "-1";
                updateSubmitButton();
                scrollView.fullScroll(View.FOCUS_DOWN);

            }
        });

        // Without a stored location this asks for one, but still selects the card right away. The
        // place id may then stay "-1" until readPlaceEvent fills in the city id.
        cityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserPrefs.hasLocation()) {
                    requestLocation(true);
                }
                selectedPlaceId = UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "-1");
                everywhereCard.setChosen(false);
                cityCard.setChosen(true);
                areaCard.setChosen(false);
                updateSubmitButton();
                // Scroll to bottom
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        // Works like the city card, but reads the area place id; readPlaceEvent does not update
        // the area card.
        areaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserPrefs.hasLocation()) {
                    requestLocation(true);
                }
                selectedPlaceId = UserPrefs.prefs.getString("area_place_id", "-1");
                everywhereCard.setChosen(false);
                cityCard.setChosen(false);
                areaCard.setChosen(true);
                updateSubmitButton();
                // Scroll to bottom
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        TextView tvSearchTitle = findViewById(R.id.search_title);
        tvSearchTitle.setTypeface(tvSearchTitle.getTypeface(), Typeface.BOLD);
        TextView tvAddLocation = findViewById(R.id.textview_create_post_add_location);
        locationLabel = tvAddLocation;
        tvAddLocation.setTypeface(locationLabel.getTypeface(), Typeface.BOLD);

        scrollView = findViewById(R.id.scroll_view);

        tapSelectCardText = findViewById(R.id.textview_tap_select_card);

        // Photo upload

        imageUploadButton = findViewById(R.id.image_upload_button);
        gifUploadButton = findViewById(R.id.gif_upload_button);
        videoUploadButton = findViewById(R.id.video_upload_button);
        mediaButtonsContainer = findViewById(R.id.media_buttons_container);
        // All media buttons start visible except GIF, which this screen hides.
        mediaButtonsContainer.setVisibility(View.VISIBLE);
        gifUploadButton.setVisibility(View.GONE);
        imageUploadButton.setOnClickListener(new ImageUploadClickListener(this));
        gifUploadButton.setOnClickListener(new GifUploadClickListener(this));
        videoUploadButton.setOnClickListener(new VideoUploadClickListener(this));
        tapSelectCardText.setOnClickListener(new TapSelectClickListener(this));
        View locationContainer = findViewById(R.id.location_layout);
        locationContainer.setOnClickListener((new LocationClickListener(this)));

        // Runs while isTicketModule is still false, so any submit-state refresh fired by setText
        // inside initViews uses the non-ticket rules.
        initViews();

        setupMentionPopup();
        focusView(postEditText);
        // Any value other than "FENROZA" (case-insensitive) switches on ticket mode. A missing
        // preference falls back to "FENROZA", so ticket mode is off.
        isTicketModule = !"FENROZA".equalsIgnoreCase(AppUtils.getPreference("complaints_module_type", "FENROZA"));
        // Ticket mode hides the media viewer and gives it an empty PostModel.
        if (isTicketModule) {
            mediaViewer.setVisibility(View.GONE);
            mediaViewer.setPost(new PostModel());
        }
        setupPriceSection();
        topicSelectionLayout = findViewById(R.id.topic_sub_selection_layout);
        if (isTicketModule) {
            topicSelectionLayout.setHeaderText("Complaints", true);
        } else {
            topicSelectionLayout.setHeaderText("Complaints", false);
        }
        // Listener for the main complaint-category picker. Its callbacks move focus, store the
        // chosen ids and open or close the sub-category panel.
        topicSelectionLayout.setOnTopicSelectedListener(new TopicSubSelectionLayout.TopicSelectionListener() {
            @Override
            public void onInterestPicked(TopicItem topicItem) {
                AppUtils.logAmplitudeEvent("Post Interest Picked");
                // After 300 ms, focus goes to the selected result's editor if that view is
                // showing, or to the search field otherwise.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedResultView.getVisibility() == View.VISIBLE) {
                            View linkContainerEditText = selectedResultView.getEditableView();
                            linkContainerEditText.requestFocus();
                        } else {
                            searchEditText.requestFocus();
                        }
                    }
                }, 300);

            }

            @Override
            public void onCategorySelected(InterestItem interestItem) {
                selectedTopicIds.clear();
                selectedTopicIds.add(String.valueOf(interestItem.getId()));
            }

            // Mirrors the panel's expanded state into topicSelected, which onBackPressed reads.
            @Override
            public void onExpandedChanged(boolean expanded) {
                topicSelected = expanded;
                if (topicSelected) {
                    prepareSearch();
                }
            }

            @Override
            public void onTopicSelected(JsonObject topicItem) {
                // A topic with sub-categories opens the sub-category panel. With more than one
                // sub-category the sub-topic choice is cleared, so the user must pick again; with
                // exactly one it is kept. A topic without sub-categories clears the choice and
                // hides the panel, which removes the sub-topic requirement.
                JsonArray subCategories = topicItem.getAsJsonObject().getAsJsonArray("sub_categories");
                if (subCategories != null && subCategories.size() > 0) {
                    if (subCategories.size() > 1) {// with a single sub-category the current selection is kept
                        selectedSubTopicId = "";
                    }
                    subCategoryMainLl.setVisibility(View.VISIBLE);
                    subCategoryLl.setSubType(topicItem);
                } else {
                    selectedSubTopicId = "";
                    subCategoryMainLl.setVisibility(View.GONE);
                }
                // The id may be a JSON number or a string. A number such as 12 is stored as "12",
                // and a string id is stored unchanged. Both branches keep a single id in
                // selectedComplaintIds.
                if (!topicItem.getAsJsonPrimitive("id").isString()) {
                    String id = String.valueOf(topicItem.getAsJsonPrimitive("id").getAsNumber());
                    selectedComplaintIds.clear();
                    selectedComplaintIds.add(id);
                    selectedTopicId = id;
                } else {
                    selectedComplaintIds.clear();
                    selectedComplaintIds.add(topicItem.getAsJsonPrimitive("id").getAsString());
                    selectedTopicId = topicItem.getAsJsonPrimitive("id").getAsString();
                }
                updateSubmitButton();
            }
        });
        topicSelectionLayout.loadTopics();

        // Both pickers start collapsed. The sub-category picker stays inside its container, which
        // is hidden until a topic has sub-categories.
        topicSelectionLayout.setExpanded(false);
        subCategoryLl.setExpanded(false);
        subCategoryLl.loadTopics();
        subCategoryLl.setOnTopicSelectedListener(new TopicSubSelectionLayout.TopicSelectionListener() {
            @Override
            public void onExpandedChanged(boolean expanded) {

            }

            // Stores the chosen sub-topic as a single string id, using the same number-or-string
            // handling as the main picker, then refreshes submit.
            @Override
            public void onTopicSelected(JsonObject topicItem) {
                if (!topicItem.getAsJsonPrimitive("id").isString()) {
                    String id = String.valueOf(topicItem.getAsJsonPrimitive("id").getAsNumber());
                    selectedSubTopicIds.clear();
                    selectedSubTopicIds.add(id);
                    selectedSubTopicId = id;
                } else {
                    selectedSubTopicIds.clear();
                    selectedSubTopicIds.add(topicItem.getAsJsonPrimitive("id").getAsString());
                    selectedSubTopicId = topicItem.getAsJsonPrimitive("id").getAsString();
                }
                updateSubmitButton();
            }

            @Override
            public void onCategorySelected(InterestItem interestItem) {

            }

            @Override
            public void onInterestPicked(TopicItem topicItem) {

            }
        });

        View rootView = findViewById(R.id.activity_create_post);
        BaseActivity.KeyboardCallback callback = new BaseActivity.KeyboardCallback() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {
            }
        };


        // The keyboard callback is empty, so the listener attached here triggers nothing on this
        // screen.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootView, callback));
        // Only an off state is recorded; turning the switch back on leaves emergencyOff true.
        emergencySwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                emergencyOff = true;
            }
        });

        // Ticket mode hides the emergency row.
        if (isTicketModule) {
            llEmergency.setVisibility(View.GONE);
        }
        // Runs after each addition to mediaStore and hides the media buttons once no free slots
        // remain. Returning null satisfies Kotlin's Unit return type from Java.
        Function1<Integer, Unit> addListener = mediaCount -> {
            if (mediaStore.getRemainingCount() == 0) {
                mediaButtonsContainer.setVisibility(View.GONE);
            } else {
                mediaButtonsContainer.setVisibility(View.VISIBLE);
            }

            return null;
        };

        mediaStore.getOnAddListeners().add(addListener);
        // The removal hook does nothing; onMediaRemoved handles button visibility instead.
        Function1<Integer, Unit> removeListener = mediaCount -> {
            return null;
        };
        mediaStore.getOnRemoveListeners().add(removeListener);

        // Asks the server for complaint types; ComplaintTypeCallback receives the activity.
        ServiceManager.api.getComplaintType().enqueue(new ComplaintTypeCallback(this));

    }

    /**
     * At most 3 mention suggestions are listed, in a popup anchored to the popup_anchor view.
     */
    public final void setupMentionPopup() {
        ListPopupWindow popup = postEditText.getPopupWindow();
        postEditText.setMaxMentionsDisplayInList(3);
        popup.setAnchorView(findViewById(R.id.popup_anchor));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initViews, which reads its extras from getIntent.
        setIntent(intent);
        initViews();
        setupMentionPopup();
    }

    /**
     * Reads the intent extras into fields and wires the search, title and description editors.
     * Each extra overwrites its field only when present, so after onNewIntent, values from an
     * earlier intent stay when the new one lacks them. Pricing can only be switched on here, never
     * off.
     */
    public void initViews() {
        TextView tvHeader = findViewById(R.id.header_details);
        tvHeader.setTypeface(tvHeader.getTypeface(), Typeface.BOLD);
        TextView detailHeader = findViewById(R.id.topic_selection_header);
        detailHeader.setTypeface(detailHeader.getTypeface(), Typeface.BOLD);
        displayDensity = getResources().getDisplayMetrics().density;
        UserPrefs.getConfig().get("id").toString();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("ARG_ENTRY_POINT") != null) {
                entryPoint = bundle.getString("ARG_ENTRY_POINT");
            }
            if (bundle.getString("argPostId") != null) {
                argPostId = bundle.getString("argPostId");
            }
            if (bundle.getString("ARG_ACTIVITY_ID") != null) {
                argActivityId = bundle.getString("ARG_ACTIVITY_ID");
            }
            if (bundle.getBoolean("ARG_ACTIVITY_ENABLE_PRICING", false)) {
                pricingEnabled = bundle.getBoolean("ARG_ACTIVITY_ENABLE_PRICING");
            }
            if (bundle.getString("argHashTag") != null) {
                argHashTag = bundle.getString("argHashTag");
            }
            if (bundle.getString("argPostText") != null) {
                argPostText = bundle.getString("argPostText");
            }
            if (bundle.getString("argPostImage") != null) {
                argPostImage = bundle.getString("argPostImage");
            }
            if (bundle.getParcelable("ARG_BUSINESS_PLACE_OBJ") != null) {
                businessPlace = bundle.getParcelable("ARG_BUSINESS_PLACE_OBJ");
            }
            // A people-to-meet id of 0 counts as absent and keeps the previous value.
            if (bundle.getInt("argPeopleToMeetId") != 0) {
                peopleToMeetId = bundle.getInt("argPeopleToMeetId");
            }
        }

        findViewById(R.id.status_bar_header).setVisibility(View.GONE);

        searchContainer = findViewById(R.id.search_container);
        selectedResultView = findViewById(R.id.selected_result);
        // The title allows 5 characters past the limit, so the counter can go negative. With a
        // limit of 100, up to 105 characters fit and the counter can show -5, which sets
        // titleOverLimit.
        selectedResultView.setTitlemaxLength(titleCharLimit + 5);
        autoSuggestContainer = findViewById(R.id.linearlayout_autosuggest);
        searchProgressView = findViewById(R.id.search_progress);
        autoSuggestList = findViewById(R.id.listview_auto_suggest);
        resultsContainer = findViewById(R.id.linearlayout_results);
        searchResultsList = findViewById(R.id.listview_search_results);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView
                .VERTICAL, false);
        searchResultsList.setLayoutManager(layoutManager);
        searchResultsList.setNestedScrollingEnabled(false);
        searchEditText = findViewById(R.id.edittext_search);
        // The search field gets the same 5-character allowance over the title limit.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(titleCharLimit + 5);
        searchEditText.setFilters(filterArray);

        searchEditText.setTextContextMenuItemListener(new MonitoringEditText.ContextMenuListener() {
            @Override
            public void onPaste() {
                ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData data = cb.getPrimaryClip();
                // Pasting into search only records whether the clip contains a URL; the search
                // watcher does the actual lookup.
                if (data.getItemCount() > 0 && data.getItemAt(0).getText() != null) {
                    String dataString = data.getItemAt(0).getText().toString();
                    isLinkText = AppUtils.containsUrl(dataString);
                }
            }

            @Override
            public void onCut() {
            }

            @Override
            public void onCopy() {
            }

        });
        // Description editor. Its text length feeds the counter and the submit checks, and it
        // triggers mention lookups and link previews.
        postEditText = findViewById(R.id.activity_create_post_edit_text);
        postEditText.setHint("Give all the necessary information that will help in resolving this ticket faster");
        postEditText.setMentionDetectCallback(new MentionEditText.MentionDetectCallback() {
            @Override
            public void onMentionDetected(CharSequence query, int start, int before) {
                mentionsEnabled = true;
                // Drops the first character of the detected mention before querying, and always
                // asks for page 1.
                mentionQuery = query.subSequence(1, query.length());
                fetchMentions(CreateComplaintsActivity.this, DEFAULT_POSITION + 1, mentionQuery);
            }

            @Override
            public void onMentionStarted(MentionEditText text, int mentionLength) {
                mentionsEnabled = true;
                mentionQuery = "";
                fetchMentions(CreateComplaintsActivity.this, 1, "");
            }
        });

        postEditText.setOnListScrollListener(new ListScrollListener() {
            @Override
            public void onScrollEnd(int firstVisibleItem, int totalItems) {
                // When the mention list is scrolled to its end, the first visible item index is
                // used as the page number for the next query.
                fetchMentions(CreateComplaintsActivity.this, firstVisibleItem, mentionQuery);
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

        // A view holds one focus listener, so the listener set right after this one takes its
        // place.
        postEditText.setOnFocusChangeListener(new FocusHighlightListener(this));
        //scroll the description into view below the visibility cards on focus
        postEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                ImageView descriptionHighLight = findViewById(R.id.imageview_description_highlight);
                // On focus the description highlight appears and isEditingText is cleared.
                // Scrolling is posted so it runs after layout.
                if (b) {
                    isEditingText = false;
                    descriptionHighLight.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // adding scroll padding
                            int pixels = (int) (displayDensity * 200);
                            // The offset is 200 dp converted to pixels, so on a 2.0-density screen
                            // the view scrolls to 400 px below the city card's bottom edge.
                            scrollView.smoothScrollTo(0, cityCard.getBottom() + pixels);
                        }
                    });
                } else {
                    descriptionHighLight.setVisibility(View.GONE);
                }
            }
        });

        //fetch preview data for pasted links
        postEditText.setTextContextMenuItemListener(new MonitoringEditText.ContextMenuListener() {
            @Override
            public void onPaste() {
                ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData data = cb.getPrimaryClip();
                // A paste without a URL sets dataString to null. A changed value is stored in
                // lastPastedLink, so pasting the same link again after a non-link paste requests
                // its preview once more; fetchLinkPreview ignores the null case.
                String dataString = null;
                if (data.getItemCount() > 0 && data.getItemAt(0).getText() != null) {
                    dataString = data.getItemAt(0).getText().toString();
                    isLinkText = AppUtils.containsUrl(dataString);
                    if (isLinkText) {
                        dataString = AppUtils.extractUrl(dataString);
                    } else {
                        dataString = null;
                    }

                }
                if (!TextUtils.equals(lastPastedLink, dataString)) {
                    lastPastedLink = dataString;
                    fetchLinkPreview(CreateComplaintsActivity.this, dataString);
                    isLinkText = true;
                }
            }

            @Override
            public void onCut() {
            }

            @Override
            public void onCopy() {
            }
        });

        characterCountView = findViewById(R.id.activity_create_post_character_limit);
        titleCharCountView = findViewById(R.id.create_post_title_character_limit);
        // The counter starts at the full limit; updateSubmitButton keeps it current afterwards.
        characterCountView.setText(Integer.toString(characterLimit));
        headerFragment.createPostText.setAlpha(.5f);
        headerFragment.createPostImage.setAlpha(.5f);

        // Counts trimmed title characters against titleCharLimit. For example, with a limit of
        // 100, 104 characters show -4 in bold red and set titleOverLimit, which showSearchResults
        // uses to focus the title.
        selectedResultView.titleEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
                String mSearchQuery = s.toString().trim();
                int charsLeft = mSearchQuery.length();
                int titleCharsLeft = titleCharLimit - charsLeft;
                titleCharCountView.setText(String.valueOf(titleCharsLeft));
                if (titleCharsLeft < 0) {
                    titleCharCountView.setTextColor(Color.RED);
                    titleCharCountView.setTypeface(titleCharCountView.getTypeface(), Typeface.BOLD);
                    titleOverLimit = true;
                } else {
                    titleCharCountView.setTextColor(Color.parseColor("#ff888888"));
                    titleCharCountView.setTypeface(Typeface.DEFAULT);
                    titleOverLimit = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        titleCharCountView.setText(String.valueOf(titleCharLimit));
        // The description filter caps typed input at characterLimit, so charsLeft stays at 0 or
        // above for edited text.
        postEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(characterLimit)});

        postEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                //validate url for creating link card
                String mSearchQuery = s.toString();
                // Any URL found in the text is previewed once per distinct URL; the submit state
                // is refreshed on every edit.
                isLinkText = AppUtils.containsUrl(mSearchQuery);
                if (isLinkText) {
                    String url = AppUtils.extractUrl(mSearchQuery);
                    if (!TextUtils.equals(lastPastedLink, url)) {
                        lastPastedLink = url;
                        fetchLinkPreview(CreateComplaintsActivity.this, url);
                        isLinkText = true;
                    }
                }
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        TextView headerTextView = findViewById(R.id.headerTextView);
        headerTextView.setText(R.string.raise_a_ticket);
        headerFragment.createPostText.setText("Submit");


        // When editing an existing post, it is fetched and the hashtag, text and image pre-fill
        // below is skipped.
        if ((argPostId != null) && (argPostId.length() > 0)) {
            ServiceManager.api.getSinglePost(argPostId).enqueue(new SinglePostCallback(this));
        } else {
            // A hashtag is placed before the existing text, and the post text is appended after
            // it.
            if ((argHashTag != null) && (argHashTag.length() > 0)) {
                if (postEditText != null) {
                    postEditText.setText(argHashTag + postEditText.getText().toString());
                }
            }
            if ((argPostText != null) && (argPostText.length() > 0)) {
                if (postEditText != null) {
                    postEditText.setText("" + postEditText.getText().toString() + argPostText);
                }
            }
            // A passed image only sets mediaUri and hides the media buttons; the outer check alone
            // decides this branch.
            if ((argPostImage != null) && (argPostImage.length() > 0)) {
                if ((argPostImage != null) && (argPostImage.length() > 0)) {
                    mediaUri = Uri.parse(argPostImage);
                    mediaButtonsContainer.setVisibility(View.GONE);
                }
            }
        }

        // A business place replaces the description with a default line plus the place name, and
        // puts the cursor at the end.
        if (businessPlace != null) {
            String postPlace = getString(R.string.create_post_recommend_place_default);
            postPlace = postPlace + " " + businessPlace.getName();
            postEditText.setText(postPlace);
            postEditText.setSelection(postEditText.getText().length());
            String placeId = businessPlace.getGoogle_id();
            String placeName = businessPlace.getName();
            String placeType = businessPlace.getType();
            LocationCardView card = new LocationCardView(this);
            card.setLocation(placeName);
            card.setPlaceId(placeId);
            card.setPlaceType(placeType);
            card.setSelected(true);
            card.setEditable(false);
            // The place's image must not be null. A non-empty image becomes argPostImage, which
            // alone lets the post be submitted in non-ticket mode.
            if (businessPlace.getImage().length() > 0) {
                argPostImage = businessPlace.getImage();
                mediaButtonsContainer.setVisibility(View.GONE);
            }
        }

        // Removing the selected result clears the preview, the image URL and the selection flag.
        // It shows the search box and media buttons again, and the previous result list if it has
        // items. It also logs an analytics event and refreshes submit.
        selectedResultView.setOnRemoveClickListener(v -> {
            previewData = null;
            argPostImage = "";
            hasSelectedSearchResult = false;
            mediaButtonsContainer.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            selectedResultView.setVisibility(View.GONE);
            if (selectedResultView.videoView.isPlaying()) {
                selectedResultView.videoView.pause();
            }
            if ((searchResultsList.getAdapter() != null) && (searchResultsList.getAdapter().getItemCount() > 0)) {
                resultsContainer.setVisibility(View.VISIBLE);
            }

            // analytics: remove selected result
            Tracker mTracker = ((FenrozaApp) getApplication()).getTracker();
            HitBuilders.EventBuilder sEvent = new HitBuilders.EventBuilder();
            sEvent.set("&ec", "MCP");
            sEvent.set("&ea", "REMOVE_SELECTED_RESULT");
            mTracker.send(sEvent.build());
            // The search text is cleared only when it held a link or the activity returns home
            // afterwards.
            if (isLinkText || returnToHome) {
                searchEditText.setText("");
            }
            updateSubmitButton();

        });

        clearSearchResultButton = findViewById(R.id.clear_search_result_action);

        // Cleared before the watchers are attached, so this setText triggers no search.
        searchEditText.setText("");
        // Both the IME Done action and a hardware Enter key record the trimmed query in
        // searchHistory and run the search.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchHistory.add(searchEditText.getText().toString().trim());
                    runSearch(CreateComplaintsActivity.this, searchEditText.getText().toString().trim());
                    return true;
                }
                return false;
            }

        });

        searchEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            searchHistory.add(searchEditText.getText().toString().trim());
                            runSearch(CreateComplaintsActivity.this, searchEditText.getText().toString().trim());
                            return true;

                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Removes the watcher left by an earlier initViews call, so onNewIntent does not stack a
        // second search watcher.
        if (searchTextWatcher != null) {
            searchEditText.removeTextChangedListener(searchTextWatcher);
        }
        searchTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text that ends in a space is stored untrimmed in searchHistory. For example,
                // "pothole " is stored with its trailing space.
                int len = s.length();
                char lastChar = 0;
                if (len > 0) {
                    lastChar = s.charAt(len - 1);
                }

                if (len > 0 && (' ' == lastChar)) {
                    searchHistory.add(s.toString());
                }

                searchQuery = s.toString().trim();
                int charsLeft = searchQuery.length();
                int titleCharsLeft = titleCharLimit - charsLeft;
                titleCharCountView.setText(String.valueOf(titleCharsLeft));
                if (titleCharsLeft < 0) {
                    titleCharCountView.setTextColor(Color.RED);
                } else {
                    titleCharCountView.setTextColor(Color.parseColor("#ff888888"));
                }

                // Below 3 trimmed characters the suggestions are hidden and the method returns
                // before updateSubmitButton. For example, "po" hides them and "pot" queries
                // autocomplete.
                if (charsLeft < 3) {
                    autoSuggestContainer.setVisibility(View.GONE);
                    return;
                } else {
                    // A query containing a URL asks for a link preview instead of autocomplete
                    // suggestions.
                    isLinkText = AppUtils.containsUrl(searchQuery);
                    isEditingText = true;
                    if (!isLinkText) {
                        if (autoSuggestAdapter != null) {
                            autoSuggestAdapter.query = searchQuery;
                            autoSuggestAdapter.notifyDataSetChanged();
                        }
                        GoogleServiceManager.service.autoComplete(searchQuery).enqueue(new AutoCompleteCallback(CreateComplaintsActivity.this));

                    } else {
                        fetchLinkPreview(CreateComplaintsActivity.this, searchQuery);
                    }
                }
                updateSubmitButton();

            }
        };
        searchEditText.addTextChangedListener(searchTextWatcher);

        // Only hides the result list; the results stay in the adapter.
        clearSearchResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultsContainer.setVisibility(View.GONE);
                updateSubmitButton();
            }
        });//end of clearSearchResult


        Intent intent = getIntent();
        String mAction = intent.getAction();
        String type = intent.getType();

        // A shared plain-text item fills the description. A shared image or video sets mediaUri
        // and goes through handleSelectedMedia. In both cases the keyboard is hidden, and after
        // layout the topic panel is expanded.
        if (Intent.ACTION_SEND.equals(mAction) && type != null) {
            if ("text/plain".equals(type)) {
                postEditText.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
                updateSubmitButton();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // Posting to the root view delays the expansion until after the view has been laid
                // out.
                findViewById(R.id.activity_create_post).post(new Runnable() {
                    @Override
                    public void run() {
                        prepareSearch();
                        topicSelectionLayout.setExpanded(true);
                    }
                });
            } else if ((type.startsWith("image/")) || type.startsWith("video/")) {
                // A missing stream extra leaves mediaUri null and skips the media steps.
                mediaUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (mediaUri != null) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    handleSelectedMedia();
                    findViewById(R.id.activity_create_post).post(new Runnable() {
                        @Override
                        public void run() {
                            prepareSearch();
                            topicSelectionLayout.setExpanded(true);
                        }
                    });
                }
            }
        }

        // The hashtag goes after two spaces with the cursor at position 0, leaving room to type
        // before it.
        String includeHashTag = intent.getStringExtra("includeHashTag");
        if ((includeHashTag != null) && (includeHashTag.length() > 0)) {
            postEditText.setText("  " + includeHashTag);
            postEditText.setSelection(0);// Set cursor at the beginning of the edit text
            postEditText.setCursorVisible(true);
        }

        // The header's submit and other actions go to HeaderActionListener, which receives the
        // activity.
        headerFragment.setActionListener(new HeaderActionListener(this));
    }

    /**
     * Only request code 6 is handled. When every permission is granted, the stored request is
     * granted. When the platform will no longer show a rationale, the app's permission dialog is
     * shown. The stored request is cleared in all cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                GrantableRequest pendingRequest = PendingPermissions.pendingRequest;
                if (pendingRequest != null) {
                    pendingRequest.grant();
                }
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, PendingPermissions.permissions)) {
                    AppUtils.showPermissionDialog(this);
                }
            }
            PendingPermissions.pendingRequest = null;
        }
    }

    /**
     * Runs on the main thread and updates only the cached coordinates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readLatLngEvent(LatLngEvent event) {
        currentLatitude = event.latLng.latitude;
        currentLongitude = event.latLng.longitude;
    }

    /**
     * Adds "Only " to the city label and replaces selectedPlaceId with the city id, whichever
     * visibility card is chosen at the time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readPlaceEvent(PlaceEvent event) {
        if (cityCard != null) {
            cityCard.setText("Only " + UserPrefs.prefs.getString("KEY_CITY_NAME", "My city"));
            selectedPlaceId = UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "-1");
        }
    }

    /**
     * Receives the result of an address lookup. With result code 0, the address's line breaks are
     * replaced with spaces and the address is shown in the location text. The result bundle must
     * contain the address key.
     */
    public class AddressReceiver extends ResultReceiver {

        public AddressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            String cityName;
            if (resultCode == 0) {
                String address = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");
                cityName = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME");
                address = address.replace("\n", " ").replace("\r", " ");
                locationAddressText.setText(address);

            }
        }
    }

    /**
     * The argument is used as an index. Nothing happens unless it is below the size of mediaStore
     * or of mediaItems. mediaItems is trimmed from the other end: with 3 uploaded items, index 0
     * removes the element at position 2.
     */
    @Override
    public void onMediaRemoved(int oldMediaCount) {
        if (this.mediaStore.getMediaCount() > oldMediaCount || this.mediaItems.size() > oldMediaCount) {
            this.mediaStore.removeMedia(oldMediaCount);
            if (oldMediaCount < this.mediaItems.size()) {
                this.mediaItems.remove(this.mediaItems.size() - 1 - oldMediaCount);
            }
            List<Media> mediaStoreAll = this.mediaStore.getAllMedia();
            this.selectedResultView.setMedia(mediaStoreAll, this, true);
            // In ticket mode all media buttons come back. In the other mode, remaining video hides
            // them all, remaining images hide only the video button, and no media restores every
            // button.
            if (isTicketModule) {
                mediaButtonsContainer.setVisibility(View.VISIBLE);
                findViewById(R.id.video_upload_button).setVisibility(View.VISIBLE);
            } else {
                if (this.mediaStore.hasVideos()) {
                    mediaButtonsContainer.setVisibility(View.GONE);
                } else if (this.mediaStore.hasImages()) {
                    findViewById(R.id.video_upload_button).setVisibility(View.GONE);
                } else {
                    mediaButtonsContainer.setVisibility(View.VISIBLE);
                    findViewById(R.id.video_upload_button).setVisibility(View.VISIBLE);
                }
            }
            // A full store hides the buttons. When nothing is left at all, the selected-result
            // view is hidden and the buttons return.
            if (mediaStore.getRemainingCount() == 0) {
                mediaButtonsContainer.setVisibility(View.GONE);
            } else if (mediaStoreAll.size() == 0) {
                selectedResultView.setVisibility(View.GONE);
                mediaButtonsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Confirming finishes the activity and, when returnToHome is set, opens the home screen with
     * no transition animation. Cancelling leaves the screen open.
     */
    public final void showUnsavedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this) {
            @Override
            public void onConfirm() {
                CreateComplaintsActivity.this.finish();
                if (CreateComplaintsActivity.this.returnToHome) {
                    CreateComplaintsActivity.this.startActivity(common.config.FeatureFlags.getHomeIntent(CreateComplaintsActivity.this));
                    CreateComplaintsActivity.this.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onCancel() {
            }
        };

        dialog.iconView.setImageResource(R.drawable.dialog_delete_confirmation);
        dialog.titleView.setText(R.string.c_event_unsaved_popup_title);
        dialog.messageView.setText(R.string.c_post_recoo_unsaved_popup_message);
        dialog.positiveButton.setText("Yes");
        dialog.negativeButton.setText("No");
        dialog.show();
    }

    public final void handleSelectedMedia() {
        //check permission on API level 23 and above
        if (requestReadStoragePermission()) {
            // Stops when a storage permission request had to be made; nothing is shown or uploaded
            // in that case.
            return;
        }
        // The media buttons are hidden before the media type is known.
        mediaButtonsContainer.setVisibility(View.GONE);

        // A GIF is shown as an image and uploaded with type "gif". A video is only shown, with no
        // upload started here. Anything else is shown by its URL and uploaded as an image.
        int mType = getMediaType(mediaUri);
        lastMediaType = mType;
        if (mType == 400) {
            selectedResultView.showImage(mediaUri, searchEditText.getText().toString());
            String encoded = AppUtils.resizeImageToBase64(this, mediaUri);
            uploadMedia(encoded, "gif", AppUtils.getFileName(getContentResolver(), mediaUri, true), mediaUri);
        } else if (mType == 200) {
            selectedResultView.showVideo(mediaUri, searchEditText.getText().toString());
        } else {
            if (mediaUri != null) {
                selectedResultView.showUrl(mediaUri.toString(), searchEditText.getText().toString());
            }
            // The image path encodes mediaUri even when it is null; only the preview above checks
            // for null.
            String resizedEncoded = AppUtils.resizeImageToBase64(this, mediaUri);
            uploadMedia(resizedEncoded, "image", AppUtils.getFileName(getContentResolver(), mediaUri, true), mediaUri);
        }
        // Passing false shows the result view without the delayed focus change.
        showSearchResults(false);
    }

}
