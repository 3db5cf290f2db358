/*
 * Asks for a headquarters place. Once the typed text has more than two non-blank characters, it
 * queues an autocomplete request through GoogleServiceManager, a list shows the suggestions, and
 * submit sends the picked place's id and main text to the server. The viewType extra sets the
 * mode: onboarding saves locally and moves on at once, while edit and add wait for a successful
 * reply before saving and finishing with RESULT_OK. The flags suppressSearch, suggestionsShown and
 * hasSavedPlace tie the text watcher, the visibility helpers and the Next button together, and
 * selectedPlace carries the picked suggestion into submit.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.core.base.ui.onboarding.CitySuggestCallback;
import app.core.base.ui.onboarding.SuggestionItemClickListener;
import app.core.base.ui.onboarding.BackClickListener;
import app.network.interceptor.ApiCallback;
import app.util.SimpleTextWatcher;
import app.prefs.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.GoogleServiceManager;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles clicks itself, but only the Next button is registered with it.
 */
public class CollectHeadQuarter extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linearlayout_next_action)
    public ThemeLinearLayout nextAction;
    @BindView(R.id.header_icon)
    public ThemeImageView headerIcon;
    @BindView(R.id.welcome_fenroza)
    public ThemeTextView title1;
    @BindView(R.id.text_title)
    public TextView title2;
    @BindView(R.id.headquarter_place)
    public EditText headquarterEditText;
    @BindView(R.id.headquarter_suggestions)
    public ListView headquarterSuggestList;
    /**
     * Created in onCreate with an empty array.
     */
    public SuggestionAdapter suggestionAdapter;
    @BindView(R.id.headquarter_suggestion_container)
    public FrameLayout headquarterSuggestionContainer;
    @BindView(R.id.headquarter_loader)
    public FenrozaLoaderView headquarterLoader;

    /* Value to determine if the activity is getting called from edit profile screen or onboarding */
    public String viewType = "VIEW_ONBOARDING";

    /* Cleared to skip the search for a value updated programmatically */
    public boolean suppressSearch = true;
    /* Tracks visibility of loader/suggestion list */
    public boolean suggestionsShown = false;
    /* Tracks whether the text holds a saved or selected place */
    public boolean hasSavedPlace = false;

    /**
     * Last item picked from the suggestion list; submit reads its place_id and
     * structured_formatting.main_text.
     */
    public JsonObject selectedPlace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_headquarter);
        setupScreenHelp("screen_headquarters", R.id.ll_OnboardingScreenHelp);
        ButterKnife.bind(this, getWindow().getDecorView());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("EXTRA_PROGRESS") != null) {
                int progress = extras.getInt("EXTRA_PROGRESS");
                ProgressBar progressBar = findViewById(R.id.horizontal_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
            // Without this extra the screen stays in onboarding mode.
            if (extras.containsKey("ARG_VIEW_TYPE")) {
                viewType = extras.getString("ARG_VIEW_TYPE");
            }
        }

        headerIcon.setImageResource(R.drawable.onboarding_coworking_location_icon);
        String headquarterHint = getString(R.string.headquarter_hint);
        headquarterEditText.setHint(headquarterHint);
        headquarterEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: "ab " trims to 2 characters and closes the suggestions, while "abc"
                // starts a search. A change made while suppressSearch is false skips both and only
                // re-arms the flag.
                if (TextUtils.getTrimmedLength(s) > 2 && suppressSearch) {
                    // Traced through the helpers, this leaves the container, the loader and the
                    // list all visible. The loader is hidden first, then showing the list calls
                    // setSuggestionsVisible, which turns the loader back on, and the list is shown
                    // last.
                    if (!suggestionsShown) {
                        setLoaderVisible(false);
                        setSuggestListVisible(true);
                    }
                    String query = s.toString();
                    String googleKey = UserPrefs.getGoogleKey();
                    // Each change past the threshold queues its own request, and the callback is
                    // given the query it was made for.
                    GoogleServiceManager.instance
                            .autoCompleteCities(googleKey, query)
                            .enqueue(new CitySuggestCallback(CollectHeadQuarter.this, query));
                } else if (!suppressSearch) {
                    suppressSearch = true;
                } else {
                    setSuggestionsVisible(false);
                }

                // Any edit after a saved or picked place clears the flag, so Next turns off
                // (except in edit mode) until a place counts as chosen again.
                if (hasSavedPlace) {
                    hasSavedPlace = false;
                    updateNextEnabled();
                }
            }
        });

        // The list starts empty and gets the item-click listener that handles a picked suggestion.
        suggestionAdapter = new SuggestionAdapter(new JsonArray());
        headquarterSuggestList.setAdapter(suggestionAdapter);
        headquarterSuggestList.setOnItemClickListener(new SuggestionItemClickListener(this));

        // Cleared so the watcher skips the search for the saved place set below; the watcher
        // re-arms it on that change.
        suppressSearch = false;
        title1.setText(getString(R.string.add_headquarter));
        title2.setText(R.string.headquarter_title_description);
        String headquarterPlace = UserPrefs.prefs.getString("headquarters_place", "");
        if (TextUtils.isEmpty(headquarterPlace)) {
            nextAction.setEnabled(false);
        } else {
            // This setText reaches the watcher while hasSavedPlace is still false, which is why
            // the flag is set only afterwards. Setting it first would let the watcher clear it
            // again.
            headquarterEditText.setText(headquarterPlace);
            nextAction.setEnabled(true);
            hasSavedPlace = true;
        }
        nextAction.setOnClickListener(this);
        // Re-armed here as well, for the case where no saved place was set and the watcher never
        // ran.
        suppressSearch = true;

        // Edit mode swaps the onboarding header for one with a back button and relabels Next as
        // update without its icon. Add mode keeps the onboarding header and labels Next as add.
        if (viewType.equals("VIEW_EDIT")) {
            TextView nextActionText = nextAction.findViewById(R.id.textview_next_action_text);
            ImageView nextActionIcon = nextAction.findViewById(R.id.imageview_next_icon);
            nextActionIcon.setVisibility(View.GONE);
            nextActionText.setText(R.string.update_caps);
            setEditHeaderVisible(true);

        } else if (viewType.equals("VIEW_ADD")) {
            TextView nextActionText = nextAction.findViewById(R.id.textview_next_action_text);
            ImageView nextActionIcon = nextAction.findViewById(R.id.imageview_next_icon);
            setEditHeaderVisible(false);
            nextActionIcon.setVisibility(View.GONE);
            nextActionText.setText(R.string.add);
        }

    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open suggestion panel.
        if (suggestionsShown) {
            setSuggestionsVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == nextAction.getId()) {
            submit();
        }
    }

    /**
     * In edit mode Next stays enabled even with no saved or picked place.
     */
    public final void updateNextEnabled() {
        if (hasSavedPlace) {
            nextAction.setEnabled(true);
        } else {
            nextAction.setEnabled(false);
        }
        if (viewType.equals("VIEW_EDIT"))
            nextAction.setEnabled(true);
    }

    /**
     * Showing the list first opens the panel if it is closed, which turns the loader on. Hiding
     * touches only the list.
     */
    public final void setSuggestListVisible(boolean isVisible) {
        if (isVisible) {
            if (!suggestionsShown) {
                setSuggestionsVisible(true);
            }
            headquarterSuggestList.setVisibility(View.VISIBLE);
        } else {
            headquarterSuggestList.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the list: showing opens a closed panel first, and hiding touches only the
     * loader.
     */
    public final void setLoaderVisible(boolean isVisible) {
        if (isVisible) {
            if (!suggestionsShown) {
                setSuggestionsVisible(true);
            }
            headquarterLoader.setVisibility(View.VISIBLE);
        } else {
            headquarterLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Opening shows the container with only the loader. Closing hides the container, the list and
     * the loader.
     */
    public final void setSuggestionsVisible(boolean isVisible) {
        if (isVisible) {
            // The flag is set before the helpers below run, so their suggestionsShown checks fail
            // and the calls don't loop back here.
            suggestionsShown = true;
            headquarterSuggestionContainer.setVisibility(View.VISIBLE);
            setSuggestListVisible(false);
            setLoaderVisible(true);
        } else {
            suggestionsShown = false;
            headquarterSuggestionContainer.setVisibility(View.GONE);
            setSuggestListVisible(false);
            setLoaderVisible(false);
        }
    }

    /**
     * Switches between the onboarding header and the edit header. The back button listener is
     * attached only when the edit header is shown.
     */
    public final void setEditHeaderVisible(boolean isVisible) {
        if (isVisible) {
            View tappingHeader = findViewById(R.id.onboarding_header);
            View editTappableHeader = findViewById(R.id.edit_profile_header);
            tappingHeader.setVisibility(View.GONE);
            editTappableHeader.setVisibility(View.VISIBLE);
            ImageView backButton = editTappableHeader.findViewById(R.id.header_back_button);
            TextView headerTitle = editTappableHeader.findViewById(R.id.header_title);
            backButton.setOnClickListener(new BackClickListener(this));
            headerTitle.setText(getResources().getString(R.string.edit_headquarter));
        } else {
            View tappingHeader = findViewById(R.id.onboarding_header);
            View editTappableHeader = findViewById(R.id.edit_profile_header);
            tappingHeader.setVisibility(View.VISIBLE);
            editTappableHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void moveToNextStep() {
        // Only onboarding continues the BaseActivity flow; edit and add return RESULT_OK to the
        // caller.
        if(viewType.equals("VIEW_ONBOARDING")) {
            super.moveToNextStep();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void submit() {
        // Null when nothing was ever saved, which counts as a change even for empty text.
        String currentPlace = UserPrefs.prefs.getString("headquarters_place", null);
        boolean waitForUpdate = false;
        // Example: a saved "Berlin" with the text "Berlin" skips the server entirely and moves on.
        // In edit mode that means finishing with RESULT_OK at once.
        if (currentPlace == null || !currentPlace.equals(headquarterEditText.getText().toString())) {
            String desc = "";
            String placeId = "";
            // With no picked suggestion, both values go out as empty strings.
            if (selectedPlace != null) {
                placeId = selectedPlace.get("place_id").getAsString();
                desc = selectedPlace.getAsJsonObject("structured_formatting").get("main_text").getAsString();
            }

            // Final copies, so the anonymous callback can store the values once the server accepts
            // them.
            final String savedDesc = desc;
            final String savedPlaceId = placeId;
            waitForUpdate = viewType.equals("VIEW_EDIT") || viewType.equals("VIEW_ADD");
            // Onboarding saves locally before any reply, so the stored place does not depend on
            // the request succeeding.
            if (!waitForUpdate) {
                UserPrefs.editor.putString("headquarters_place", desc);
                UserPrefs.editor.putString("headquarters_place_id", placeId);
                UserPrefs.editor.commit();
            }

            ServiceManager.instance.updateHeadquarter(placeId, desc)
                    .enqueue(new ApiCallback<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data, Response response) {
                            // In onboarding mode success does nothing here, because
                            // moveToNextStep below has already moved on.
                            if (viewType.equals("VIEW_EDIT") || viewType.equals("VIEW_ADD")) {
                                // A rejected reply shows a message and keeps the screen open with
                                // the stored place unchanged, so the user can try again.
                                if (!ServiceManager.isSuccessful(data, response)) {
                                    FenrozaApp.showShortToast(CollectHeadQuarter.this, "Something went wrong! Please try again.");
                                    return;
                                }
                                UserPrefs.editor.putString("headquarters_place", savedDesc);
                                UserPrefs.editor.putString("headquarters_place_id", savedPlaceId);
                                UserPrefs.editor.commit();
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Network failures show the message in every mode; nothing is saved
                            // here.
                            FenrozaApp.showShortToast(CollectHeadQuarter.this, "Something went wrong! Please try again.");
                        }
                    });
        }
        // Runs at once in onboarding and when nothing changed; edit and add wait for the update.
        if (!waitForUpdate) {
            moveToNextStep();
        }
    }

    /**
     * Outside onboarding, an Activity caller gets a result under request code 737. Other calls
     * start the screen without one and add FLAG_ACTIVITY_NEW_TASK when the context is not an
     * Activity, as Android requires.
     */
    public static void launch(Context context, String viewType) {
        Intent intent = new Intent(context, CollectHeadQuarter.class);
        if(!viewType.equals("VIEW_ONBOARDING") && context instanceof  Activity) {
            intent.putExtra("ARG_VIEW_TYPE", viewType);
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 737);
        } else {
            intent.putExtra("ARG_VIEW_TYPE", viewType);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Feeds the suggestion list from a JsonArray of predictions. Each element must be a JSON
     * object with a string "description".
     */
    public class SuggestionAdapter extends BaseAdapter {
        public JsonArray places;

        public SuggestionAdapter(JsonArray places) {
            this.places = places;
        }

        public class SuggestionItemView extends LinearLayout {
            public View rootView;
            public TextView titleText;
            public ImageView iconView;

            public SuggestionItemView(Context context) {
                super(context);
                rootView = LayoutInflater.from(context).inflate(R.layout.autosuggest_cardview, this);
                titleText = rootView.findViewById(R.id.textview_autosuggest_text);
                iconView = rootView.findViewById(R.id.imageview_autosuggest_icon);
            }
        }

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Object getItem(int position) {
            return places.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, which is why hasStableIds returns false.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            SuggestionItemView itemView;
            // A recycled view is cast back, which holds as long as this list only receives views
            // made here.
            if (convertView == null) {
                itemView = new SuggestionItemView(CollectHeadQuarter.this);
            } else {
                itemView = (SuggestionItemView) convertView;
            }
            // A non-object element or a missing description throws here.
            JsonObject place = (JsonObject) places.get(position);
            String description = place.get("description").getAsString();
            itemView.titleText.setText(description);
            itemView.iconView.setVisibility(View.VISIBLE);
            itemView.iconView.setImageResource(R.drawable.location_icon_grey);
            return itemView;
        }

    }
}
