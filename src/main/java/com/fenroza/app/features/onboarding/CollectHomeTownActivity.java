/*
 * Collects the user's hometown, either as an onboarding step or as an edit or add screen chosen by
 * the ARG_VIEW_TYPE extra held in viewType. Typing more than two trimmed characters enqueues an
 * autocomplete query, and an AutoCompleteCallback handles its results. The suggestion container,
 * list and loader are kept in step through suggestionsVisible and three setters that call each
 * other. submit sends a picked suggestion's place id and name to updateHometown and stores the
 * name in preferences on success. Onboarding moves on as soon as the request is enqueued, while
 * the edit and add views return RESULT_OK and finish only once the server answers.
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

import core.app.common.screens.onboarding.AutoCompleteCallback;
import app.drawer.BaseActivity;
import core.app.common.screens.onboarding.EditHeaderBackListener;
import core.app.common.screens.onboarding.HometownItemClickListener;
import app.network.interceptor.ApiCallback;
import app.util.SimpleTextWatcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.network.GoogleServiceManager;
import com.fenroza.app.network.ServiceManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class CollectHomeTownActivity extends BaseActivity implements View.OnClickListener {
    public static final int NO_INDEX = 0;

    @BindView(R.id.linearlayout_next_action)
    public LinearLayoutCompat nextAction;

    @BindView(R.id.hometown_suggestion_container)
    public FrameLayout hometownSuggestionContainer;

    @BindView(R.id.hometown_loader)
    public FenrozaLoaderView hometownLoader;

    @BindView(R.id.hometown_suggestions)
    public ListView hometownSuggestionList;

    @BindView(R.id.tv_skip)
    public TextView skipButton;

    @BindView(R.id.header_icon)
    public ThemeImageView headerIcon;

    @BindView(R.id.welcome_fenroza)
    public TextView title1;

    @BindView(R.id.text_title)
    public TextView title2;

    @BindView(R.id.ll_OnboardingScreenHelp)
    public LinearLayout gdprLayout;

    @BindView(R.id.home_town_name)
    public EditText homeTownEditText;
    /**
     * Starts over an empty JsonArray, so the list shows no rows until other code supplies
     * suggestions.
     */
    public SuggestionAdapter suggestionAdapter;
    /**
     * Picked suggestion read by submit for "place_id" and "structured_formatting"."main_text";
     * null means no suggestion was picked, and submit then decides from the view type whether to
     * send empty strings or nothing.
     */
    public JsonObject selectedPlace;
    public String selectedHometown;
    /**
     * While false, the next text change sends no query and only sets this back to true; onCreate
     * clears it around the programmatic setText of the stored name.
     */
    public boolean suggestionsEnabled = true;
    /**
     * Tracks whether the suggestion container is shown and is written only by
     * setSuggestionsVisible; onBackPressed reads it to close suggestions before leaving.
     */
    public boolean suggestionsVisible = false;
    /**
     * True when the field was filled from the stored name; the first later text change clears it
     * and calls updateNextAction.
     */
    public boolean hasPresetHometown = false;
    public String viewType = "VIEW_ONBOARDING";

    /**
     * With isOnboarding false and an Activity context, opens the edit view for a result with
     * request code 737. Every other case opens the onboarding view, including isOnboarding false
     * with a non-Activity context. Starting an activity from a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK, which is why that flag is added.
     */
    public static void launch(Context context, boolean isOnboarding) {
        Intent intent = new Intent(context, CollectHomeTownActivity.class);
        if (!isOnboarding && context instanceof Activity) {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
            ((Activity) context).startActivityForResult(intent, 737);
        } else {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_ONBOARDING");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_hometown);

        ButterKnife.bind(this, getWindow().getDecorView());

        if (AppUtils.shouldShowGdpr()) {
            gdprLayout.setVisibility(View.VISIBLE);
            setupOnboardingHelp("screen_hometown", R.id.ll_OnboardingScreenHelp);
        } else {
            gdprLayout.setVisibility(View.GONE);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int progress;

            // Checking bundle.get first tells a missing key apart from a real 0, because getInt
            // returns 0 when the key is absent; the bar stays hidden when no progress was passed.
            if (bundle.get("EXTRA_PROGRESS") != null) {
                progress = bundle.getInt("EXTRA_PROGRESS");
                ProgressBar progressBar1 = (ProgressBar) findViewById(R.id.horizontal_progress);
                progressBar1.setProgress(progress);
                progressBar1.setVisibility(View.VISIBLE);

            }
            if (bundle.containsKey("ARG_VIEW_TYPE")) {
                viewType = bundle.getString("ARG_VIEW_TYPE");
            }
        }

        headerIcon.setImageResource(R.drawable.onbarding_header_hometown);
        homeTownEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The threshold is on the trimmed length: "Ab" (2) sends nothing, while "Abc" (3)
                // queries. The raw, untrimmed text is sent, and every qualifying keystroke
                // enqueues its own request.
                if (TextUtils.getTrimmedLength(editable) > 2 && suggestionsEnabled) {
                    // Trace when closed: hiding the loader changes nothing yet, then
                    // setSuggestionListVisible(true) opens the container through
                    // setSuggestionsVisible(true), which shows the loader and hides the list, and
                    // finally the list is shown. Container, loader and list all end up visible.
                    if (!suggestionsVisible) {
                        setLoaderVisible(false);
                        setSuggestionListVisible(true);
                    }
                    final String queryString = editable.toString();
                    final String key = UserPrefs.getGoogleKey();
                    GoogleServiceManager.service.autoCompleteCities(key, queryString).enqueue(new AutoCompleteCallback(CollectHomeTownActivity.this, queryString));

                } else if (!suggestionsEnabled) {
                    suggestionsEnabled = true;
                } else {
                    // Two or fewer trimmed characters close the container, list and loader
                    // together.
                    setSuggestionsVisible(false);
                }
                if (hasPresetHometown) {
                    hasPresetHometown = false;
                    updateNextAction();
                }
            }
        });

        suggestionAdapter = new SuggestionAdapter(new JsonArray());
        hometownSuggestionList.setAdapter(suggestionAdapter);
        hometownSuggestionList.setOnItemClickListener(new HometownItemClickListener(CollectHomeTownActivity.this));

        // Suppress suggestions while the saved hometown is put into the field
        suggestionsEnabled = false;
        title1.setText(getString(R.string.title_hometown));
        title2.setText(R.string.onboard_description_hometown);
        String hometownName = UserPrefs.prefs.getString("hometown_name", null);
        if (hometownName != null && !hometownName.isEmpty()) {
            // Runs while suggestionsEnabled is false, so filling in the stored name sends no
            // autocomplete query.
            homeTownEditText.setText(hometownName);
            nextAction.setEnabled(true);
            hasPresetHometown = true;
        } else {
            nextAction.setEnabled(false);
        }
        nextAction.setOnClickListener(this);
        suggestionsEnabled = true;

        // The edit view relabels the button as update and shows the edit header. The add view
        // relabels it as add and keeps the onboarding header. Both hide the next icon.
        if (viewType.equals("VIEW_EDIT")) {
            TextView textViewNextAction = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
            ImageView imageViewNextIcon = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
            imageViewNextIcon.setVisibility(View.GONE);
            textViewNextAction.setText(R.string.update_caps);
            setEditHeaderVisible(true);
        } else if (viewType.equals("VIEW_ADD")) {
            TextView textViewNextAction = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
            ImageView imageViewNextIcon = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
            setEditHeaderVisible(false);
            imageViewNextIcon.setVisibility(View.GONE);
            textViewNextAction.setText(R.string.add);
        }
        // Skip is shown only in the onboarding view and only when the EXTRA_SKIP_ENABLED extra is
        // true.
        if (getIntent().getBooleanExtra("EXTRA_SKIP_ENABLED", false) && viewType.equals("VIEW_ONBOARDING")) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        skipButton.setOnClickListener(this);
        // In the edit view Next stays enabled even with an empty field; submit then decides what
        // to send.
        if (viewType.equals("VIEW_EDIT")) {
            nextAction.setEnabled(true);
        }

    }

    /**
     * With hasPresetHometown true, Next is enabled and the onboarding view advances at once
     * through performNext. When called from the text watcher, the flag has just been cleared, so
     * Next is disabled, except in the edit view, where the last check re-enables it.
     */
    public final void updateNextAction() {
        if (hasPresetHometown) {
            nextAction.setEnabled(true);
            if (viewType.equals("VIEW_ONBOARDING")) {
                performNext();
            }
        } else {
            nextAction.setEnabled(false);
        }
        if (viewType.equals("VIEW_EDIT")) {
            nextAction.setEnabled(true);
        }
    }

    /**
     * The flag is set before the child setters run, so their "open the container first" checks see
     * the new state and do not call back in. Opening shows the loader with the list hidden;
     * closing hides all three views.
     */
    public final void setSuggestionsVisible(boolean show) {
        if (show) {
            suggestionsVisible = true;
            hometownSuggestionContainer.setVisibility(View.VISIBLE);
            setSuggestionListVisible(false);
            setLoaderVisible(true);
        } else {
            suggestionsVisible = false;
            hometownSuggestionContainer.setVisibility(View.GONE);
            setSuggestionListVisible(false);
            setLoaderVisible(false);
        }
    }

    /**
     * Showing the list first opens a closed container. Because opening shows the loader, both
     * loader and list are then visible; hiding the list leaves the container and loader as they
     * are.
     */
    public final void setSuggestionListVisible(boolean show) {
        if (show) {
            if (!suggestionsVisible) {
                setSuggestionsVisible(true);
            }
            hometownSuggestionList.setVisibility(View.VISIBLE);
        } else {
            hometownSuggestionList.setVisibility(View.GONE);
        }

    }

    /**
     * Like the list setter: showing the loader opens a closed container first, and hiding it
     * leaves the container and list alone.
     */
    public final void setLoaderVisible(boolean show) {
        if (show) {
            if (!suggestionsVisible) {
                setSuggestionsVisible(true);
            }
            hometownLoader.setVisibility(View.VISIBLE);
        } else {
            hometownLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps which of the two header views is visible; only the edit header gets a back handler and
     * a title.
     */
    public final void setEditHeaderVisible(boolean show) {
        if (show) {
            View onboardingHeader = findViewById(R.id.onboarding_header);
            View editHeader = findViewById(R.id.edit_profile_header);
            onboardingHeader.setVisibility(View.GONE);
            editHeader.setVisibility(View.VISIBLE);
            ImageView headerBack = (ImageView) editHeader.findViewById(R.id.header_back_button);
            TextView headerTitle = (TextView) editHeader.findViewById(R.id.header_title);
            headerBack.setOnClickListener(new EditHeaderBackListener(CollectHomeTownActivity.this));
            headerTitle.setText(getResources().getString(R.string.edit_your_hometown));
        } else {
            View onboardingHeader = findViewById(R.id.onboarding_header);
            View editHeader = findViewById(R.id.edit_profile_header);
            onboardingHeader.setVisibility(View.VISIBLE);
            editHeader.setVisibility(View.GONE);
        }
    }


    /**
     * Onboarding continues the base flow. The edit and add views report RESULT_OK and close, and
     * so does a skip from them.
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

    @Override
    public void onBackPressed() {
        if (suggestionsVisible) {
            setSuggestionsVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The compare against the stored name is exact and case-sensitive, so "Paris " differs from
     * "Paris" and triggers a request; with no stored name, a request is always attempted.
     */
    @Override
    public void submit() {
        String oldHometown = UserPrefs.prefs.getString("hometown_name", null);
        String currentHometown = homeTownEditText.getText().toString();

        // The onboarding analytics event records only whether the field was empty, not the text
        // itself.
        if (viewType.equals("VIEW_ONBOARDING")) {
            HashMap<String, String> hometownMap = new HashMap<>();
            hometownMap.put("Hometown", TextUtils.isEmpty(currentHometown) ? "EMPTY" : "FILLED");
            AppUtils.logAmplitudeEventWithProps("Next_WhatsYourHometown", hometownMap);
        } else {
            AppUtils.logAmplitudeEvent("Updated Hometown");
        }
        if (oldHometown != null && oldHometown.equals(currentHometown)) {
            moveToNextStep();
            return;
        }

        String placeId;
        final String name;


        // Place id and name come only from a picked suggestion. In the edit and add views typed
        // text alone is not submitted; otherwise it sends and stores empty strings.
        if (selectedPlace != null) {
            placeId = selectedPlace.getAsJsonPrimitive("place_id").getAsString();
            JsonObject formatting = selectedPlace.getAsJsonObject("structured_formatting");
            name = formatting.getAsJsonPrimitive("main_text").getAsString();


        } else if (TextUtils.isEmpty(currentHometown) || viewType.equals("VIEW_ONBOARDING")) {
            placeId = "";
            name = "";
        } else {
            return;
        }
        ApiCallback<JsonElement> apiCallback = new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement homeTown, Response response) {
                // commit writes synchronously once the server has answered. During
                // onboarding moveToNextStep below has already moved on.
                UserPrefs.editor.putString("hometown_name", name);
                UserPrefs.editor.commit();
                // Only edit and add close here; in onboarding the activity already moved on before
                // the response arrived.
                if (viewType.equals("VIEW_EDIT") || viewType.equals("VIEW_ADD")) {
                    setResult(Activity.RESULT_OK);
                    CollectHomeTownActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The toast is shown whatever the view; in edit and add the screen stays open so
                // the user can try again.
                FenrozaApp.showShortToast(CollectHomeTownActivity.this, "Something went wrong! Please try again.");

            }
        };

        ServiceManager.service.updateHometown(placeId, name).enqueue(apiCallback);
        // Outside edit and add views this moves on without waiting for the response. Edit and add
        // views close from onSuccess.
        if (!viewType.equals("VIEW_EDIT") && !viewType.equals("VIEW_ADD")) {
            moveToNextStep();
        }
    }

    /**
     * Dispatches by view id because one listener serves both the Next and Skip buttons.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == nextAction.getId()) {
            submit();
        } else if (view.getId() == skipButton.getId()) {
            moveToNextStep();
        }
    }


    /**
     * Adapts a JsonArray of suggestion objects to the list, showing each object's "description"
     * text with a location icon.
     */
    public class SuggestionAdapter extends BaseAdapter {


        public JsonArray suggestions;

        public SuggestionAdapter(JsonArray suggestions) {
            this.suggestions = suggestions;
        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int i) {
            return suggestions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position; hasStableIds is false, so ids need not survive
            // data changes.
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses a recycled row when given one. The cast assumes each recycled view was created by
         * this adapter, and text and icon are reset on every bind so reused rows show no stale
         * data.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            SuggestionItemView itemView;

            if (view == null) {
                itemView = new SuggestionItemView(CollectHomeTownActivity.this);
            } else {
                itemView = (SuggestionItemView) view;
            }
            // Each array element must be a JsonObject holding a "description" primitive.
            JsonObject object = (JsonObject) suggestions.get(position);
            String suggestion = (object).getAsJsonPrimitive("description").getAsString();
            itemView.descriptionText.setText(suggestion);
            itemView.iconView.setVisibility(View.VISIBLE);
            itemView.iconView.setImageResource(R.drawable.location_icon_grey);
            return itemView;
        }


        /**
         * Inflating with this as the root attaches the layout into the item view and returns that
         * root, so row refers to this view itself.
         */
        public class SuggestionItemView extends LinearLayout {

            public View row;
            public TextView descriptionText;
            public ImageView iconView;

            public SuggestionItemView(Context context) {
                super(context);
                row = LayoutInflater.from(context).inflate(R.layout.autosuggest_cardview, this);
                descriptionText = (TextView) row.findViewById(R.id.textview_autosuggest_text);
                iconView = (ImageView) row.findViewById(R.id.imageview_autosuggest_icon);
            }

        }
    }

}
