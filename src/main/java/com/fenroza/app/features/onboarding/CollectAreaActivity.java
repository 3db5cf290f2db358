/*
 * Collects the user's area. Once the text field holds more than two non-blank characters, each
 * edit sends an autocomplete request, and the predictions fill a list in an overlay that also
 * holds a loader; picking a prediction is handled by AreaItemClickListener. submit sends the
 * selected place's id and short name to the server and saves the name in preferences once the
 * server accepts it. The ARG_VIEW_TYPE extra sets one of three modes: onboarding moves on through
 * BaseActivity, while edit and add return RESULT_OK to the caller and finish. The text watcher,
 * the overlay helpers and the next button share the flags autoCompleteEnabled, suggestionsVisible
 * and hasValidArea.
 */
package com.fenroza.app.features.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.onboarding.AreaItemClickListener;
import app.ui.onboarding.AutoCompleteCallback;
import app.ui.onboarding.BackClickListener;
import app.drawer.BaseActivity;
import app.network.interceptor.ApiCallback;
import app.util.SimpleTextWatcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.GoogleServiceManager;
import com.fenroza.app.network.ServiceManager;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class CollectAreaActivity extends BaseActivity implements View.OnClickListener {
    public String pendingArea;
    /**
     * Created empty in onCreate; the list shows whatever prediction array it holds.
     */
    public AreaSuggestionAdapter suggestionAdapter;
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.home_town_name)
    public EditText areaEditText;
    @BindView(R.id.hometown_loader)
    public FenrozaLoaderView areaLoader;
    /**
     * Compared against VIEW_ONBOARDING, VIEW_EDIT and VIEW_ADD; it keeps the onboarding default
     * when the intent has no ARG_VIEW_TYPE.
     */
    public String viewType = "VIEW_ONBOARDING";
    /**
     * Read by submit. When null, both the place id and the area name sent are empty strings.
     */
    public JsonObject selectedPlace;

    @BindView(R.id.hometown_suggestion_container)
    public FrameLayout areaSuggestionContainer;
    @BindView(R.id.hometown_suggestions)
    public ListView areaSuggestionList;
    @BindView(R.id.ll_OnboardingScreenHelp)
    public LinearLayout gdprLayout;
    @BindView(R.id.text_title)
    public TextView title2;
    @BindView(R.id.welcome_fenroza)
    public ThemeTextView title1;
    @BindView(R.id.header_icon)
    public ThemeImageView headerIcon;
    @BindView(R.id.linearlayout_next_action)
    public LinearLayoutCompat nextAction;
    /**
     * When false, the next text change sends no request and does not close the overlay; it only
     * sets the flag back to true. onCreate uses this around putting the saved text into the field.
     */
    public boolean autoCompleteEnabled = true;
    /**
     * Tracks whether the overlay container is open. The visibility helpers read it to decide
     * whether to open the container first, and back press reads it to decide whether to close the
     * overlay.
     */
    public boolean suggestionsVisible = false;
    /**
     * True once the field holds the saved area; any later text change clears it and disables next
     * through refreshNextAction.
     */
    public boolean hasValidArea = false;

    public static void launch(Context context, boolean fromOnboarding) {
        Intent intent = new Intent(context, CollectAreaActivity.class);
        // A non-onboarding launch from an Activity starts the screen for result with request
        // code 737 in edit mode.
        if (!fromOnboarding && (context instanceof Activity)) {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
            ((Activity) context).startActivityForResult(intent, 737);
        } else {
            // Onboarding, or any launch from a non-Activity context, starts the screen normally.
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_ONBOARDING");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * In onboarding, a valid area also triggers performNext.
     */
    public final void refreshNextAction() {
        if (hasValidArea) {
            nextAction.setEnabled(true);
            if (viewType.equals("VIEW_ONBOARDING")) performNext();
        } else {
            nextAction.setEnabled(false);
        }
    }

    /**
     * Prefers structured_formatting.main_text, falls back to description, and keeps only the text
     * before the first comma. For example, a description "Old Town, Springfield, State" with no
     * main_text yields "Old Town".
     */
    public final String extractAreaName(JsonObject jsonObject) {
        return jsonObject.has("structured_formatting") && jsonObject.getAsJsonObject("structured_formatting").has("main_text") ? jsonObject.getAsJsonObject("structured_formatting").getAsJsonPrimitive("main_text").getAsString().split(",")[0] : jsonObject.getAsJsonPrimitive("description").getAsString().split(",")[0];
    }

    /**
     * Opening shows the container in its loading state, with the loader on and the list hidden;
     * closing hides the container, list and loader. suggestionsVisible is set before the nested
     * calls, so those helpers do not call back into this method.
     */
    public final void setSuggestionsVisible(boolean visible) {
        if (visible) {
            suggestionsVisible = true;
            areaSuggestionContainer.setVisibility(View.VISIBLE);
            setSuggestionListVisible(false);
            setLoaderVisible(true);
            return;
        }
        suggestionsVisible = false;
        areaSuggestionContainer.setVisibility(View.GONE);
        setSuggestionListVisible(false);
        setLoaderVisible(false);
    }

    /**
     * Showing the list opens the container first if it is closed. That opening also turns the
     * loader on, so the list and the loader both end up visible.
     */
    public final void setSuggestionListVisible(boolean visible) {
        if (visible) {
            if (!suggestionsVisible) {
                setSuggestionsVisible(true);
            }
            areaSuggestionList.setVisibility(View.VISIBLE);
            return;
        }
        areaSuggestionList.setVisibility(View.GONE);
    }

    /**
     * Showing the loader opens the container first when needed; hiding it affects only the loader.
     */
    public final void setLoaderVisible(boolean visible) {
        if (visible) {
            if (!suggestionsVisible) {
                setSuggestionsVisible(true);
            }
            areaLoader.setVisibility(View.VISIBLE);
            return;
        }
        areaLoader.setVisibility(View.GONE);
    }

    /**
     * Swaps between the onboarding header and the edit header; only edit mode wires the back
     * button and sets the edit title.
     */
    public final void showEditHeader(boolean editMode) {
        if (editMode) {
            View onboardingHeader = findViewById(R.id.onboarding_header);
            View editProfileHeader = findViewById(R.id.edit_profile_header);
            onboardingHeader.setVisibility(View.GONE);
            editProfileHeader.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) editProfileHeader.findViewById(R.id.header_back_button);
            TextView textView = (TextView) editProfileHeader.findViewById(R.id.header_title);
            imageView.setOnClickListener(new BackClickListener(this));
            textView.setText(getResources().getString(R.string.edit_your_locality));
            return;
        }
        View onboardingHeader = findViewById(R.id.onboarding_header);
        View editProfileHeader = findViewById(R.id.edit_profile_header);
        onboardingHeader.setVisibility(View.VISIBLE);
        editProfileHeader.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While suggestions are open, back is consumed and closes the suggestions.
        if (suggestionsVisible) {
            setSuggestionsVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only nextAction has this activity as its click listener in onCreate; the id check ignores
     * any other view.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == nextAction.getId()) {
            submit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_collect_hometown);
        ButterKnife.bind(this, getWindow().getDecorView());
        // The GDPR help layout is shown, and the screen view logged, only when AppUtils says GDPR
        // applies.
        if (AppUtils.shouldShowGdpr()) {
            gdprLayout.setVisibility(View.VISIBLE);
            logScreenView("screen_area", R.id.ll_OnboardingScreenHelp);
        } else {
            gdprLayout.setVisibility(View.GONE);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Checked with get first because getInt returns 0 for a missing key, which would show
            // the bar at zero. The bar appears only when the extra is present.
            if (extras.get("EXTRA_PROGRESS") != null) {
                int i = extras.getInt("EXTRA_PROGRESS");
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
                progressBar.setProgress(i);
                progressBar.setVisibility(View.VISIBLE);
            }
            if (extras.containsKey("ARG_VIEW_TYPE")) {
                viewType = extras.getString("ARG_VIEW_TYPE");
            }
        }
        headerIcon.setImageResource(R.drawable.onbarding_header_location);
        // A hint saved in preferences overrides the default string resource.
        String hint = UserPrefs.prefs.getString("area_screen_hint_text", getString(R.string.eg_area_hint));
        areaEditText.setHint(hint);
        areaEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Two or fewer non-blank characters close the overlay: " ab " trims to 2 and
                // closes it, while "abc" sends a request. When autocomplete is off, both steps are
                // skipped and the flag is only turned back on for later edits.
                if (TextUtils.getTrimmedLength(editable) <= 2 || !autoCompleteEnabled) {
                    if (!autoCompleteEnabled) {
                        autoCompleteEnabled = true;
                    } else {
                        setSuggestionsVisible(false);
                    }
                } else {
                    // A closed overlay opens with both loader and list visible.
                    // setLoaderVisible(false) hides the loader, then
                    // setSuggestionListVisible(true) opens the container, which turns the loader
                    // back on, and finally shows the list.
                    if (!suggestionsVisible) {
                        setLoaderVisible(false);
                        setSuggestionListVisible(true);
                    }
                    String query = editable.toString();
                    String googleKey = UserPrefs.getGoogleKey();
                    // Every qualifying edit sends a request, and the callback gets the query text
                    // it was sent for.
                    GoogleServiceManager.api_v21.autoCompleteRegions(googleKey, query).enqueue(new AutoCompleteCallback(CollectAreaActivity.this, query));
                }
                // Editing after a valid area clears it, so next stays disabled until a new area is
                // chosen.
                if (hasValidArea) {
                    hasValidArea = false;
                    refreshNextAction();
                }
            }
        });
        suggestionAdapter = new AreaSuggestionAdapter(new JsonArray());
        areaSuggestionList.setAdapter(suggestionAdapter);
        areaSuggestionList.setOnItemClickListener(new AreaItemClickListener(this));
        // Turned off so that putting the saved text into the field below sends no request; the
        // watcher turns it back on during that change.
        autoCompleteEnabled = false;
        title1.setText(getString(R.string.title_collect_area));
        title2.setText(R.string.onboard_description_area_live_in);
        String savedArea = UserPrefs.prefs.getString("area_name", "");
        if (TextUtils.isEmpty(savedArea)) {
            nextAction.setEnabled(false);
        } else {
            areaEditText.setText(savedArea);
            nextAction.setEnabled(true);
            // Set after setText because the watcher, seeing it true, would clear it and disable
            // next.
            hasValidArea = true;
        }
        nextAction.setOnClickListener(this);
        // Set again for the case with no saved area, where setText never ran to turn it back on.
        autoCompleteEnabled = true;
        // Edit mode shows the update label without the arrow icon, plus the edit header. Add mode
        // keeps the onboarding header with an add label. Onboarding leaves the header and label as
        // inflated.
        if (viewType.equals("VIEW_EDIT")) {
            TextView textView = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
            ((ImageView) nextAction.findViewById(R.id.imageview_next_icon)).setVisibility(View.GONE);
            textView.setText(R.string.update_caps);
            showEditHeader(true);
        } else if (viewType.equals("VIEW_ADD")) {
            TextView textView2 = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
            ImageView imageView = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
            showEditHeader(false);
            imageView.setVisibility(View.GONE);
            textView2.setText(R.string.add);
        }
    }

    /**
     * Outside onboarding, moving on means returning RESULT_OK to the caller; in edit mode the
     * caller is the activity that used request code 737.
     */
    @Override
    public void moveToNextStep() {
        if (viewType.equals("VIEW_ONBOARDING")) {
            super.moveToNextStep();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Compares the typed text with the stored name, but stores the name extracted from the
     * selected place. The stored name is committed once the server accepts it.
     */
    @Override
    public void submit() {
        // A null default makes a never-saved area always count as changed.
        String savedArea = UserPrefs.prefs.getString("area_name", null);
        String input = areaEditText.getText().toString();
        // Logged before the comparison, so an unchanged area is still logged; onboarding records
        // only whether the field was empty or filled.
        if (viewType.equals("VIEW_ONBOARDING")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Area", TextUtils.isEmpty(input) ? "EMPTY" : "FILLED");
            AppUtils.logAmplitudeEventWithProps("Next_WhatsYourArea", hashMap);
        } else {
            AppUtils.logAmplitudeEvent("Updated Area");
        }
        // For example, saved "Old Town" and typed "Old Town" send nothing and just move on, while
        // typed "Old Town " with a trailing space differs and is sent.
        if (savedArea == null || !savedArea.equals(input)) {
            String placeId;
            String areaName = "";
            if (selectedPlace != null) {
                placeId = selectedPlace.getAsJsonPrimitive("place_id").getAsString();
                areaName = extractAreaName(selectedPlace);
            } else {
                placeId = areaName;
            }
            // Held in a final local so the callback saves the same name that was sent.
            final String newAreaName = areaName;
            ServiceManager.api.updateArea(placeId, areaName).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object obj, Response response) {
                    JsonElement jsonElement = (JsonElement) obj;
                    // If the server marks the reply unsuccessful, a toast is shown and the saved
                    // area stays as it was.
                    if (!ServiceManager.isSuccessful(jsonElement, response)) {
                        FenrozaApp.showShortToast(CollectAreaActivity.this, "Something went wrong! Please try again.");
                        return;
                    }
                    UserPrefs.editor.putString("area_name", newAreaName);
                    UserPrefs.editor.commit();
                    // Onboarding does not finish here because submit has already moved on right
                    // after enqueueing.
                    if (CollectAreaActivity.this.viewType.equals("VIEW_EDIT") || CollectAreaActivity.this.viewType.equals("VIEW_ADD")) {
                        CollectAreaActivity.this.setResult(Activity.RESULT_OK);
                        CollectAreaActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable th) {
                    FenrozaApp.showShortToast(CollectAreaActivity.this, "Something went wrong! Please try again.");
                }
            });
            // In onboarding, runs right after the request is enqueued, without waiting for its result.
            if (viewType.equals("VIEW_ONBOARDING")) {
                moveToNextStep();
            }
            return;
        }
        // The area is unchanged, so nothing is sent and the screen moves on directly.
        moveToNextStep();
    }

    /**
     * Backs the suggestion list with the raw prediction array; items are the JSON elements and ids
     * are their positions.
     */
    public class AreaSuggestionAdapter extends BaseAdapter {
        public JsonArray predictions;

        public AreaSuggestionAdapter(JsonArray jsonArray) {
            predictions = jsonArray;
        }

        @Override
        public int getCount() {
            return predictions.size();
        }

        @Override
        public Object getItem(int i) {
            return predictions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SuggestionItemView searchItemView;
            // Recycled rows are cast back to SuggestionItemView, because this adapter creates no
            // other row type.
            if (view == null) {
                searchItemView = new SuggestionItemView(CollectAreaActivity.this);
            } else {
                searchItemView = (SuggestionItemView) view;
            }
            // Rows show the full description, while submit sends only the part before the first
            // comma.
            String description = ((JsonObject) predictions.get(i)).getAsJsonPrimitive("description").getAsString();
            TextView titleTextView = searchItemView.titleText;
            titleTextView.setText(description);
            searchItemView.iconImage.setVisibility(View.VISIBLE);
            searchItemView.iconImage.setImageResource(R.drawable.location_icon_grey);
            return searchItemView;
        }

        /**
         * inflate with this as root returns this view, so root is the row itself and both lookups
         * search its inflated children.
         */
        public class SuggestionItemView extends LinearLayout {
            public View root;
            public ImageView iconImage;
            public TextView titleText;

            public SuggestionItemView(Context context) {
                super(context);
                root = LayoutInflater.from(context).inflate(R.layout.autosuggest_cardview, this);
                titleText = (TextView) root.findViewById(R.id.textview_autosuggest_text);
                iconImage = (ImageView) root.findViewById(R.id.imageview_autosuggest_icon);
            }
        }
    }
}
