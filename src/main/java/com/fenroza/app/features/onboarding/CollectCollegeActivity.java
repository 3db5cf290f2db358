/*
 * Collects a college and graduation year on an onboarding or profile-edit screen, and starts from
 * the values stored in UserPrefs. Typing three or more trimmed characters into the college field
 * queries ServiceManager.api.searchColleges and fills a dropdown. The year field takes no typed
 * input and offers a list of years built on the device. The show/hide helpers keep the two
 * dropdowns exclusive through the shared collegeSuggestionsShown and yearSuggestionsShown flags,
 * and ignoreTextChange lets code set the name text without starting a search. saveCollege writes
 * both values to UserPrefs, sends them through updateCollege and then leaves through
 * skipOnboarding.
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
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.interceptor.ApiCallback;
import app.util.SimpleTextWatcher;
import app.drawer.BaseActivity;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Clicks on the next button, the drop-down arrow, the year field and the skip button all come to
 * onClick through this listener.
 */
public class CollectCollegeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.college_name) public EditText collegeName;
    @BindView(R.id.college_year) public EditText collegeYear;
    @BindView(R.id.college_name_loader) public FenrozaLoaderView collegeNameLoader;
    @BindView(R.id.college_name_suggestion_container) public FrameLayout collegeNameSuggestionContainer;
    @BindView(R.id.college_year_suggestion_container) public FrameLayout collegeYearSuggestionContainer;
    @BindView(R.id.college_name_suggestions) public ListView collegeSuggestionList;
    @BindView(R.id.grad_year_suggestions) public ListView gradYearSuggestionList;
    @BindView(R.id.linearlayout_next_action) public LinearLayoutCompat nextAction;
    @BindView(R.id.drop_down) public ImageView dropDown;
    @BindView(R.id.root_layout) public ConstraintLayout rootView;
    @BindView(R.id.tv_skip) public TextView skipButton;
    @BindView(R.id.ll_OnboardingScreenHelp) public LinearLayout gdprLayout;

    /**
     * The college object picked from the suggestion list; saveCollege reads its "name", "id" and
     * "image". Any typed change sets it back to null, so free text is saved by name only.
     */
    public JsonObject selectedCollege;
    public SuggestionAdapter collegeAdapter;
    public SuggestionAdapter gradYearAdapter;
    // When false, the next change of the college name text is skipped (used for programmatic updates).
    public boolean ignoreTextChange = true;
    /**
     * Set to true before the nested show calls run, so setCollegeListShown and
     * setCollegeLoaderShown see the panel as open and do not call back into
     * setCollegeSuggestionsShown.
     */
    public boolean collegeSuggestionsShown = false;
    public boolean yearSuggestionsShown = false;

    /**
     * True only while the name field still holds the college loaded from UserPrefs; any later edit
     * of the text clears it.
     */
    public boolean hasSavedCollege = false;
    /**
     * Set when a stored year is loaded or a year is picked from the list, and never cleared here,
     * since the year field takes no typed input.
     */
    public boolean hasSavedYear = false;
    /**
     * Read from the ARG_VIEW_TYPE extra. VIEW_ONBOARDING, VIEW_EDIT and VIEW_ADD each change the
     * button label, the header, the skip button or how the screen ends.
     */
    public String viewType = "VIEW_ONBOARDING";

    /**
     * A caller that is not logged in and passes an Activity gets edit mode, started for a result
     * with request code 737. Every other caller gets onboarding mode.
     */
    public static void start(Context context, boolean isLogged) {
        Intent intent = new Intent(context, CollectCollegeActivity.class);
        if (!isLogged && context instanceof Activity) {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
            ((Activity) context).startActivityForResult(intent, 737);
        } else {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_ONBOARDING");
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Enables the next button once a college and a year are known. For example, a typed name "ab"
     * (trimmed length 2) plus a picked year is enough, while "a" is not, unless the stored college
     * is still shown.
     */
    public final void updateNextActionState() {
        boolean isCollegeSet = TextUtils.getTrimmedLength(collegeName.getText()) > 1 || hasSavedCollege;
        if (isCollegeSet && hasSavedYear) {
            nextAction.setEnabled(true);
        } else {
            nextAction.setEnabled(false);
        }

        // In onboarding mode, when both stored flags are true the screen moves on at once. Picking
        // a year while the stored college is still in the field therefore advances without
        // pressing next.
        if (viewType.equals("VIEW_ONBOARDING")) {
            if (hasSavedCollege && hasSavedYear) {
                if (viewType.equals("VIEW_ONBOARDING")) {
                    openNextScreen();
                }
            }
        }

        // Edit mode keeps the button enabled whatever the fields hold, which overrides the check
        // above.
        if (viewType.equals("VIEW_EDIT")) {
            nextAction.setEnabled(true);
        }
    }


    /**
     * Opening the college panel first closes the year panel. Showing the panel leaves the loader
     * visible and the list hidden and emptied, which is the state while a search runs.
     */
    public final void setCollegeSuggestionsShown(boolean isShown) {
        if (yearSuggestionsShown) {
            setYearSuggestionsShown(false);
        }

        if (isShown) {
            collegeSuggestionsShown = true;
            collegeNameSuggestionContainer.setVisibility(View.VISIBLE);
            setCollegeListShown(false);
            setCollegeLoaderShown(true);
        } else {
            collegeSuggestionsShown = false;
            collegeNameSuggestionContainer.setVisibility(View.GONE);
            setCollegeListShown(false);
            setCollegeLoaderShown(false);
        }
    }

    /**
     * Showing the list opens the whole panel first if it is closed. Hiding the list also empties
     * the adapter, so old suggestions do not come back.
     */
    public final void setCollegeListShown(boolean isShown) {
        if (isShown) {
            if (!collegeSuggestionsShown) {
                setCollegeSuggestionsShown(true);
            }
            collegeSuggestionList.setVisibility(View.VISIBLE);
        } else {
            collegeSuggestionList.setVisibility(View.GONE);
            collegeAdapter.setItemsAndRefresh(new JsonArray(), false);
        }
    }


    /**
     * Showing the loader likewise opens the panel when it is closed. Hiding the loader leaves the
     * panel as it is.
     */
    public final void setCollegeLoaderShown(boolean isShown) {
        if (isShown) {
            if (!collegeSuggestionsShown) {
                setCollegeSuggestionsShown(true);
            }
            collegeNameLoader.setVisibility(View.VISIBLE);
        } else {
            collegeNameLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Works like setCollegeSuggestionsShown for the year panel and closes the college panel first.
     * Unlike the college list, the year list is shown at once because its items are built in
     * onCreate.
     */
    public final void setYearSuggestionsShown(boolean isShown) {
        if (collegeSuggestionsShown) {
            setCollegeSuggestionsShown(false);
        }

        if (isShown) {
            yearSuggestionsShown = true;
            collegeYearSuggestionContainer.setVisibility(View.VISIBLE);
            setYearListShown(true);
        } else {
            yearSuggestionsShown = false;
            collegeYearSuggestionContainer.setVisibility(View.GONE);
            setYearListShown(false);
        }
    }

    public final void setYearListShown(boolean isShown) {
        if (isShown) {
            if (!yearSuggestionsShown) {
                setYearSuggestionsShown(true);
            }
            gradYearSuggestionList.setVisibility(View.VISIBLE);
        } else {
            gradYearSuggestionList.setVisibility(View.GONE);
        }
    }


    /**
     * Swaps the onboarding header for the edit header. Its back button goes through onBackPressed,
     * so an open dropdown is closed before the screen is left.
     */
    public final void setEditHeaderShown(boolean isShown) {
        if (isShown) {
            View onboardingHeader = findViewById(R.id.onboarding_header);
            View editHeader = findViewById(R.id.edit_profile_header);

            onboardingHeader.setVisibility(View.GONE);
            editHeader.setVisibility(View.VISIBLE);

            ImageView backButton = editHeader.findViewById(R.id.header_back_button);
            TextView title = editHeader.findViewById(R.id.header_title);

            backButton.setOnClickListener(view -> onBackPressed());
            title.setText(getResources().getString(R.string.edit_your_college));
        } else {
            View onboardingHeader = findViewById(R.id.onboarding_header);
            View editHeader = findViewById(R.id.edit_profile_header);

            onboardingHeader.setVisibility(View.VISIBLE);
            editHeader.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {

        // Back first closes whichever dropdown is open; only when both are closed does it leave
        // the screen.
        if (collegeSuggestionsShown || yearSuggestionsShown) {
            setCollegeSuggestionsShown(false);
            setYearSuggestionsShown(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The year field shares this handler because it takes no typed input. Tapping the field or the
     * arrow hides the keyboard, takes focus from the name field and opens the year list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == nextAction.getId()) {
            saveCollege();
        } else if (v.getId() == dropDown.getId() || v.getId() == collegeYear.getId()) {
            hideKeyboard();
            collegeName.clearFocus();
            setYearSuggestionsShown(true);
        } else if (v.getId() == skipButton.getId()) {
            skipOnboarding();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_college);
        ButterKnife.bind(this);
        if (AppUtils.shouldShowGdpr()) {
            gdprLayout.setVisibility(View.VISIBLE);
            setupScreenHelp("screen_education", R.id.ll_OnboardingScreenHelp);
        } else {
            gdprLayout.setVisibility(View.GONE);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key is tested with get rather than read with getInt, because getInt returns 0
            // for a missing key and the bar would still be shown.
            if (bundle.get("EXTRA_PROGRESS") != null) {
                int progress = bundle.getInt("EXTRA_PROGRESS");
                ProgressBar progressBar = findViewById(R.id.horizontal_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
            if (bundle.containsKey("ARG_VIEW_TYPE")) {
                viewType = bundle.getString("ARG_VIEW_TYPE");
            }
        }

        // The early return below keeps a setText made by code from starting a search or clearing
        // selectedCollege and hasSavedCollege.
        collegeName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int len = TextUtils.getTrimmedLength(s);
                if (!ignoreTextChange) {
                    ignoreTextChange = true;
                    return;
                }
                // A search starts at three trimmed characters, for example "abc"; shorter text
                // closes the panel.
                if (len > 2) {
                    // When the panel is closed, setCollegeListShown opens it through
                    // setCollegeSuggestionsShown. The loader then stays visible over an emptied
                    // list until the response arrives.
                    if (!collegeSuggestionsShown) {
                        setCollegeLoaderShown(false);
                        setCollegeListShown(true);
                    }
                    String query = s.toString();
                    ServiceManager.api.searchColleges(query)
                            .enqueue(new ApiCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement body, Response<JsonElement> response) {
                                    String currentQuery = collegeName.getText().toString();
                                    // Responses can arrive out of order, so one whose query no
                                    // longer matches the field is dropped. After typing "abc" and
                                    // then "abcd", only the results for "abcd" are shown.
                                    if (query.equals(currentQuery)) {
                                        JsonObject result = body.getAsJsonObject();
                                        if (result.has("data") && result.get("data").isJsonArray()) {
                                            JsonArray data = result.get("data").getAsJsonArray();
                                            collegeAdapter.setItemsAndRefresh(data, true);
                                        }
                                    }
                                }
                            });
                } else {
                    setCollegeSuggestionsShown(false);
                }
                if (hasSavedCollege) {
                    hasSavedCollege = false;
                }
                // Any real edit drops the picked college, so a later save sends the typed text
                // with no id or logo.
                selectedCollege = null;
                updateNextActionState();
            }
        });

        collegeName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                collegeYear.requestFocus();
                return true;
            }
            return false;
        });

        // Focusing the name field opens its panel, with the loader showing even before anything is
        // typed.
        collegeName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                collegeYear.clearFocus();
                if (!collegeSuggestionsShown) {
                    setCollegeSuggestionsShown(true);
                }
            }
        });

        // Done on the year keyboard saves directly, the same as pressing the next button.
        collegeYear.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveCollege();
                handled = true;
            }
            return handled;
        });

        // Input type 0 keeps the year field from taking typed text, so years come only from the
        // list opened by the click listener.
        collegeYear.setInputType(0);
        collegeYear.setOnClickListener(this);
        // getView tests this byte: with 108 the rows are college objects with a "name", and any
        // other value is read as plain strings.
        collegeAdapter = new SuggestionAdapter(new JsonArray(), (byte) 108);
        gradYearAdapter = new SuggestionAdapter(new JsonArray(), (byte) 109);

        collegeSuggestionList.setAdapter(collegeAdapter);
        gradYearSuggestionList.setAdapter(gradYearAdapter);

        collegeSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
            JsonObject item = ((JsonElement) collegeAdapter.getItem(position)).getAsJsonObject();
            selectedCollege = item;
            // The flag is cleared before setText, so the watcher skips this update and
            // selectedCollege stays set.
            ignoreTextChange = false;
            String name = item.has("name") ? item.get("name").getAsString() : "";
            collegeName.setText(AppUtils.htmlToSpanned(name));
            collegeName.setSelection(collegeName.getText().length());
            // The year panel opens next only when no year has been entered and the year field is
            // disabled; otherwise the college panel just closes.
            if (collegeYear.getText().length() == 0 && !collegeYear.isEnabled()) {
                setYearSuggestionsShown(true);
                collegeName.clearFocus();
            } else {
                setCollegeSuggestionsShown(false);
            }
        });

        // Picking a year marks it saved and checks the button again. In onboarding mode this can
        // open the next screen at once if the stored college is still in place.
        gradYearSuggestionList.setOnItemClickListener((parent, view, position, id) -> {
            hideKeyboard();
            ignoreTextChange = true;
            collegeYear.setText(((JsonElement) gradYearAdapter.getItem(position)).getAsString());
            hasSavedYear = true;
            setYearSuggestionsShown(false);
            updateNextActionState();
        });
        // The flag is cleared around the prefill so that the setText calls below pass the watcher
        // without searching or resetting hasSavedCollege. It is set back afterwards for real
        // typing.
        ignoreTextChange = false;
        String preCollege = UserPrefs.prefs.getString("education", null);
        String gradYear = UserPrefs.prefs.getString("year_of_graduation", null);
        boolean gotPreCollege = preCollege != null && !preCollege.isEmpty();
        boolean gotYear = gradYear != null && !gradYear.isEmpty();
        // There are three cases. Nothing stored leaves the button off; only a stored college fills
        // the name but still needs a year; a stored year fills both fields and enables the button
        // only if a college was stored too. updateNextActionState is not called here, so opening
        // the screen with both values stored does not move on by itself.
        if (!gotPreCollege && !gotYear) {
            nextAction.setEnabled(false);
        } else if (gotPreCollege && !gotYear) {
            hasSavedCollege = true;
            nextAction.setEnabled(false);
            collegeName.setText(preCollege);
        } else {
            hasSavedCollege = gotPreCollege;
            hasSavedYear = true;
            collegeName.setText(preCollege);
            collegeYear.setText(gradYear);
            nextAction.setEnabled(gotPreCollege);
        }
        nextAction.setOnClickListener(this);
        dropDown.setOnClickListener(this);
        ignoreTextChange = true;

        // Edit mode labels the button with update_caps, hides its arrow and shows the edit header.
        // Add mode uses the add label but keeps the onboarding header.
        if (viewType.equals("VIEW_EDIT")) {
            TextView nextActionButton = nextAction.findViewById(R.id.textview_next_action_text);
            ImageView nextActionIcon = nextAction.findViewById(R.id.imageview_next_icon);
            nextActionIcon.setVisibility(View.GONE);
            nextActionButton.setText(R.string.update_caps);
            setEditHeaderShown(true);
        } else if (viewType.equals("VIEW_ADD")) {
            TextView nextActionButton = nextAction.findViewById(R.id.textview_next_action_text);
            ImageView nextActionIcon = nextAction.findViewById(R.id.imageview_next_icon);
            setEditHeaderShown(false);
            nextActionIcon.setVisibility(View.GONE);
            nextActionButton.setText(R.string.add);
        }

        JsonArray years = new JsonArray();
        // Years run newest first, from four years past the current one down to 100 years below
        // that. If the current year is Y, the entries are Y+4, Y+3 and so on down to Y-96, 101 in
        // total.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 4;
        int previousFive = year - 100;
        while (year >= previousFive) {
            String yearItem = Integer.toString(year);
            years.add(new JsonPrimitive(yearItem));
            --year;
        }
        gradYearAdapter.setItemsAndRefresh(years, false);

        // Skip is offered only when the caller asked for it and the screen is in onboarding mode.
        boolean isSkippable = getIntent().getBooleanExtra("EXTRA_SKIP_ENABLED", false);
        if (isSkippable && viewType.equals("VIEW_ONBOARDING")) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        skipButton.setOnClickListener(this);

        // The button is enabled again here because the prefill above may have turned it off in
        // edit mode.
        if (viewType.equals("VIEW_EDIT")) {
            nextAction.setEnabled(true);
        }
        rootView.setOnClickListener(v -> hideKeyboard());
    }

    /**
     * Outside onboarding, skipping just returns RESULT_OK to the caller that started the screen
     * for a result.
     */
    @Override
    public void skipOnboarding() {
        if (viewType.equals("VIEW_ONBOARDING")) {
            super.skipOnboarding();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The screen is left through skipOnboarding at the end, without waiting for the network call.
     */
    @Override
    public void saveCollege() {
        String college_id = "";
        String college_name = "";
        String graduation_year;
        String logo = "";
        String preCollege = UserPrefs.prefs.getString("education", null);
        String gradYear = UserPrefs.prefs.getString("year_of_graduation", null);
        String college = collegeName.getText().toString();
        String year = collegeYear.getText().toString();

        // Onboarding logs only whether each field was filled, not its value; the other modes log a
        // single update event.
        if (viewType.equals("VIEW_ONBOARDING")) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("College name", TextUtils.isEmpty(college) ? "EMPTY" : "FILLED");
            eventProperties.put("YearOfGrad", TextUtils.isEmpty(year) ? "EMPTY" : "FILLED");
            AppUtils.logAmplitudeEventWithProps("Next_WhereDidYouStudy", eventProperties);
        } else {
            AppUtils.logAmplitudeEvent("Updated College");
        }

        // When the fields still hold exactly the stored values and no suggestion was picked,
        // nothing is saved or sent and the screen is left at once.
        if (preCollege != null && gradYear != null && preCollege.equals(college) && gradYear.equals(year) && selectedCollege == null) {
            skipOnboarding();
            return;
        }

        // A picked college without "name", "id" or "image" makes Gson's get return null, and the
        // chained call then throws. The catch logs the object to Crashlytics and keeps any fields
        // already read, for example a name with an empty id.
        try {
            if (selectedCollege != null) {
                college_name = selectedCollege.get("name").getAsString();
                college_id = selectedCollege.get("id").getAsString();
                logo = selectedCollege.get("image").getAsString();
            } else {
                college_name = college;
            }
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().log("selectedCollegeJson = " + (selectedCollege == null ? "" : selectedCollege.toString()));
        }

        graduation_year = year;
        // UserPrefs stores the text shown in the field, while the server gets college_name, which
        // for a picked college comes from the object itself.
        UserPrefs.editor.putString("education", college);
        UserPrefs.editor.putString("year_of_graduation", year);
        UserPrefs.editor.commit();

        ServiceManager.api
                .updateCollege(college_id, college_name, logo, graduation_year)
                .enqueue(new ApiCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement body, Response<JsonElement> response) {
                        // Only edit and add modes act on the response, by returning RESULT_OK;
                        // onboarding ignores it.
                        if (viewType.equals("VIEW_EDIT") || viewType.equals("VIEW_ADD")) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
        skipOnboarding();
    }

    /**
     * ListView adapter over a Gson JsonArray. setItemsAndRefresh replaces the whole array, and an
     * item's id is its position.
     */
    public class SuggestionAdapter extends BaseAdapter {
        public JsonArray items;
        public byte itemType;

        public SuggestionAdapter(JsonArray items, byte itemType) {
            this.items = items;
            this.itemType = itemType;
        }

        /**
         * Passing true marks the arrival of a search result: the loader is hidden and the list
         * shown, which opens the panel if it was closed.
         */
        public void setItemsAndRefresh(JsonArray items, boolean isCollegeSuggestion) {
            this.items = items;
            notifyDataSetChanged();
            if (isCollegeSuggestion) {
                setCollegeLoaderShown(false);
                setCollegeListShown(true);
            }
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        /**
         * A row reuses an ItemView when one is offered. A college with no name gets a bare View
         * instead; that View is not an ItemView, so it is never reused.
         */
        @Override
        public View getView(int index, View reuseView, ViewGroup parent) {
            ItemView listItem;
            if (reuseView != null && reuseView instanceof ItemView) {
                listItem = (ItemView) reuseView;
            } else {
                listItem = new ItemView(CollectCollegeActivity.this);
            }
            JsonElement suggestion = items.get(index);
            boolean render = true;
            if (itemType == 108) {
                JsonObject suggestionObj = suggestion.getAsJsonObject();
                String name = suggestionObj.has("name") ? suggestionObj.get("name").getAsString() : "";
                if (name.length() == 0) {
                    listItem.container.setVisibility(View.GONE);
                    render = false;
                } else {
                    listItem.container.setVisibility(View.VISIBLE);
                    listItem.titleText.setText(AppUtils.htmlToSpanned(name));
                }
            } else {
                String name = suggestion.getAsJsonPrimitive().getAsString();
                listItem.titleText.setText(name);
            }

            if (render) {
                return listItem;
            } else {
                return new View(CollectCollegeActivity.this);
            }
        }

        public class ItemView extends LinearLayout {
            public View container;
            public TextView titleText;

            public ItemView(Context context) {
                super(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // inflate with a non-null root attaches the row layout to this view and returns
                // the root, so container is this ItemView itself.
                container = inflater.inflate(R.layout.dropdown_list_item, this);
                titleText = container.findViewById(R.id.text);
            }
        }
    }
}
