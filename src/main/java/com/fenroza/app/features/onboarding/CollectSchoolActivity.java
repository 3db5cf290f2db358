/*
 * Collects the school a user attended and its graduation year, in one of three modes (onboarding,
 * add or edit) chosen by the view type passed at launch. Typing more than two characters into the
 * school field starts a server search whose results fill a suggestion list. A footer on that list
 * opens a district-and-block search. Tapping the year field or the drop-down shows a fixed list of
 * years instead. Selection state lives in shared fields that the text watcher and onActivityResult
 * change and that refreshNextAction reads to activate the next button. Submitting sends the choice
 * with addSchool or updateSchoolGoing and, outside edit mode, also saves the typed values to
 * preferences.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import client.app.core.ui.onboarding.BackButtonListener;
import client.app.core.ui.onboarding.FocusListeners;
import client.app.core.ui.onboarding.FooterClickListener;
import client.app.core.ui.onboarding.GradYearItemClickListener;
import client.app.core.ui.onboarding.HeaderActionListener;
import client.app.core.ui.onboarding.RootClickListener;
import client.app.core.ui.onboarding.SchoolFetchCallback;
import client.app.core.ui.onboarding.SchoolItemClickListener;
import client.app.core.ui.onboarding.SchoolNameEditorActionListener;
import client.app.core.ui.onboarding.SchoolSearchCallback;
import client.app.core.ui.onboarding.SearchResultCallback;
import client.app.core.ui.onboarding.YearEditorActionListener;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import app.util.SimpleTextWatcher;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.features.search.SearchSchoolActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Response;

/**
 * One onClick serves the next button, the year field, the drop-down, skip and the district search,
 * telling them apart by view id.
 */
public class CollectSchoolActivity extends BaseActivity implements View.OnClickListener {

    public static final int placeholderInt = 0;

    @BindView(R.id.root_layout)
    public ConstraintLayout rootView;
    @BindView(R.id.linearlayout_next_action)
    public LinearLayout nextAction;
    @BindView(R.id.school_name)
    public EditText schoolName;
    @BindView(R.id.school_year)
    public EditText schoolYear;
    @BindView(R.id.school_name_suggestion_container)
    public FrameLayout schoolNameSuggestionContainer;
    @BindView(R.id.school_year_suggestion_container)
    public FrameLayout schoolYearSuggestionContainer;
    @BindView(R.id.school_name_suggestions)
    public ListView schoolSuggestionList;
    @BindView(R.id.grad_year_suggestions)
    public ListView gradYearSuggestionList;
    @BindView(R.id.school_name_loader)
    public FenrozaLoaderView schoolNameLoader;
    @BindView(R.id.tv_skip)
    public TextView skipButton;
    @BindView(R.id.welcome_fenroza)
    public TextView title1;
    @BindView(R.id.imageView20)
    public ThemeImageView headerIcon;
    @BindView(R.id.drop_down)
    public ImageView dropDown;
    @BindView(R.id.text_title)
    public TextView tvActivityDescription;
    @BindView(R.id.tv_search_by_district_and_block)
    public TextView tvSearchByDistrictAndBlock;


    public View footerView;

    /**
     * Despite its name, true means the school text watcher acts on edits. Code sets it false just
     * before a programmatic setText so that one change is ignored, and the watcher then sets it
     * back to true.
     */
    public boolean suppressTextWatcher = true;
    public boolean schoolNameSuggestionsShown = false;
    public boolean schoolChosen = false;
    public boolean yearSuggestionsShown = false;
    public boolean yearFilled = false;
    /**
     * Compared against VIEW_ONBOARDING, VIEW_EDIT and VIEW_ADD throughout, and replaced by the
     * ARG_VIEW_TYPE extra in onCreate.
     */
    public String viewType = "VIEW_ONBOARDING";
    public SuggestionAdapter schoolAdapter;
    public SuggestionAdapter gradYearAdapter;
    /**
     * Id of an existing entry, taken from ARG_SCHOOL_OBJECT. When set, onCreate fetches that
     * school, and edit submissions pass the id to updateSchoolGoing.
     */
    public String schoolObjectId;
    public boolean showHeaderAction = false;
    /**
     * School JSON picked on the search screen, read for its name and id when submitting. Any real
     * edit of the name field sets it back to null, so the typed text is submitted instead.
     */
    public JsonObject selectedSchool;


    /**
     * Onboarding, or any context that is not an Activity, starts the screen plainly, adding
     * FLAG_ACTIVITY_NEW_TASK because a non-Activity context has no task of its own. Other modes
     * from an Activity use startActivityForResult with request code 737, so the caller receives
     * the RESULT_OK set on success.
     */
    public static void launch(Context context, String viewType) {
        Intent i = new Intent(context, CollectSchoolActivity.class);
        if (viewType.equals("VIEW_ONBOARDING") || !(context instanceof Activity)) {
            i.putExtra("ARG_VIEW_TYPE", viewType);
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } else {
            i.putExtra("ARG_VIEW_TYPE", viewType);
            ((Activity) context).startActivityForResult(i, 737);
        }
    }

    /**
     * The school part passes only on a chosen school when selection is required, or otherwise also
     * on more than one trimmed character. For example, typing "ab" with a year filled activates
     * the button. In onboarding a chosen school plus a filled year moves straight on. Edit mode
     * activates the button on the school part alone, even with no year.
     */
    public final void refreshNextAction() {
        boolean enabled = false;

        int trimmedSchoolLength = TextUtils.getTrimmedLength(schoolName.getText());
        if (UserPrefs.isSchoolSelectionRequired()) {
            if (schoolChosen) {
                enabled = true;
            }
        } else if (trimmedSchoolLength > 1 || schoolChosen) {
            enabled = true;
        }

        if (enabled && yearFilled) {
            nextAction.setActivated(true);
        } else {
            nextAction.setActivated(false);
        }
        if (viewType.equals("VIEW_ONBOARDING") && schoolChosen && yearFilled) {
            //proceed to the next screen
            proceedToNextScreen();
        }
        if (viewType.equals("VIEW_EDIT")) {
            if (enabled) {
                nextAction.setActivated(true);
            }
        }
    }

    /**
     * The name is rendered as HTML, the school suggestions are closed and the school is marked
     * chosen. Callers clear suppressTextWatcher first, so this setText neither starts a search nor
     * sets selectedSchool to null.
     */
    public final void fillSchool(JsonObject object) {
        String spanned = object.getAsJsonPrimitive("name").getAsString();
        schoolName.setText(AppUtils.htmlToSpanned(spanned));
        setSchoolNameSuggestionsShown(false);
        schoolChosen = true;
        hideSuggestions();
        schoolName.clearFocus();
    }

    /**
     * Nothing saved leaves the button inactive. A school without a year is marked chosen but stays
     * inactive. Otherwise the year counts as filled and the button follows whether a school
     * exists, so a year with an empty school stays inactive. The flag is set true at the end so
     * the watcher works again even if no setText used up the skip.
     */
    public final void restoreSavedSchool(String school, String year) {
        if (TextUtils.isEmpty(school) && TextUtils.isEmpty(year)) {
            nextAction.setActivated(false);
        } else if (!TextUtils.isEmpty(school) && TextUtils.isEmpty(year)) {
            schoolChosen = true;
            nextAction.setActivated(false);

            schoolName.setText(school);
        } else {
            schoolChosen = !TextUtils.isEmpty(school);
            yearFilled = true;

            schoolName.setText(school);
            schoolYear.setText(year);
            nextAction.setActivated(schoolChosen);
        }
        suppressTextWatcher = true;
    }

    /**
     * Closes the school suggestions first so only one dropdown is open. The flag is set before
     * setGradYearListVisible(true) is called, so that method's guard sees it set and does not call
     * back here.
     */
    public final void setYearSuggestionsShown(boolean shown) {
        if (schoolNameSuggestionsShown) {
            setSchoolNameSuggestionsShown(false);
        }
        if (shown) {
            yearSuggestionsShown = true;
            schoolYearSuggestionContainer.setVisibility(View.VISIBLE);
            setGradYearListVisible(true);
        } else {
            yearSuggestionsShown = false;
            schoolYearSuggestionContainer.setVisibility(View.GONE);
            setGradYearListVisible(false);
        }
    }

    /**
     * Showing the list opens its container first when it is not already shown. Hiding changes only
     * the list and leaves the container as it is.
     */
    public final void setGradYearListVisible(boolean visible) {
        if (visible) {
            if (!yearSuggestionsShown) {
                setYearSuggestionsShown(true);
            }
            gradYearSuggestionList.setVisibility(View.VISIBLE);
        } else {
            gradYearSuggestionList.setVisibility(View.GONE);
        }
    }

    /**
     * Showing opens the container with the loader visible and the list hidden. Hiding hides the
     * container, list and loader. The flag is set first so the nested setSchoolLoaderVisible(true)
     * does not recurse back here.
     */
    public final void setSchoolNameSuggestionsShown(boolean shown) {
        if (shown) {
            schoolNameSuggestionsShown = true;
            schoolNameSuggestionContainer.setVisibility(View.VISIBLE);
            setSchoolListVisible(false);
            setSchoolLoaderVisible(true);
        } else {
            schoolNameSuggestionsShown = false;
            schoolNameSuggestionContainer.setVisibility(View.GONE);
            setSchoolListVisible(false);
            setSchoolLoaderVisible(false);
        }
    }

    /**
     * Opening the container from here also turns the loader on, so after this call the list and
     * loader can both be visible.
     */
    public final void setSchoolListVisible(boolean visible) {
        if (visible) {
            if (!schoolNameSuggestionsShown) {
                setSchoolNameSuggestionsShown(true);
            }
            schoolSuggestionList.setVisibility(View.VISIBLE);
        } else {
            schoolSuggestionList.setVisibility(View.GONE);
        }
    }

    /**
     * The footer always takes the opposite visibility of the loader. footerView must already be
     * inflated; onCreate does that before restoring saved values or fetching a school.
     */
    public final void setSchoolLoaderVisible(boolean visible) {
        if (visible) {
            if (!schoolNameSuggestionsShown) {
                setSchoolNameSuggestionsShown(true);
            }
            schoolNameLoader.setVisibility(View.VISIBLE);
        } else {
            schoolNameLoader.setVisibility(View.GONE);
        }

        footerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Swaps between the onboarding header and the edit-profile header. In edit mode the back
     * button gets a listener, and the action icon is shown with its listener only when
     * showHeaderAction is true.
     */
    public final void setEditHeaderMode(boolean editHeaderMode) {
        if (editHeaderMode) {
            View defaultHeader = findViewById(R.id.onboarding_header);
            View editProfileHeader = findViewById(R.id.edit_profile_header);

            defaultHeader.setVisibility(View.GONE);
            editProfileHeader.setVisibility(View.VISIBLE);
            ImageView headerBack = (ImageView) editProfileHeader.findViewById(R.id.header_back_button);
            ImageView headerAction = (ImageView) editProfileHeader.findViewById(R.id.header_action);
            headerBack.setOnClickListener(new BackButtonListener(this));

            if (showHeaderAction) {
                headerAction.setVisibility(View.VISIBLE);
                headerAction.setOnClickListener(new HeaderActionListener(this));
            } else {
                headerAction.setVisibility(View.GONE);
            }
        } else {
            View defaultHeader = findViewById(R.id.onboarding_header);
            View editProfileHeader = findViewById(R.id.edit_profile_header);
            defaultHeader.setVisibility(View.VISIBLE);
            editProfileHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only RESULT_OK from the district search, which onClick starts with code 7458. The
     * selected_school extra is either RESULT_NOT_SELECTED, which acts like tapping skip, or the
     * school as JSON. The JSON is parsed and filled in with the watcher's skip set, so the
     * selection survives the setText.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7458) {
                String resultKey = data.getStringExtra("selected_school");
                if (resultKey.equals("RESULT_NOT_SELECTED")) {
                    skipButton.performClick();
                } else {
                    selectedSchool = new Gson().fromJson(data.getStringExtra("selected_school"), JsonObject.class);
                    suppressTextWatcher = false;
                    fillSchool(selectedSchool);
                }
            }
        }

    }

    /**
     * With school suggestions open, back only closes them; a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (schoolNameSuggestionsShown) {
            setSchoolNameSuggestionsShown(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == nextAction.getId()) {
            submitSchool();
        } else if (view.getId() == dropDown.getId() || view.getId() == schoolYear.getId()) {
            // Closes the school suggestions and clears the name field's focus before opening the
            // year list.
            hideSuggestions();
            schoolName.clearFocus();
            setYearSuggestionsShown(true);
        } else if (view.getId() == skipButton.getId()) {
            AppUtils.logAmplitudeEvent("SCHOOL_ADDLATER");
            closeScreen();
        } else if (view.getId() == tvSearchByDistrictAndBlock.getId()) {
            AppUtils.logAmplitudeEvent("SCHOOL_SEARCHBYDISTRICT");
            // Request code 7458 matches the branch in onActivityResult that reads the chosen
            // school.
            AppUtils.startActivityWithCallback(this, SearchSchoolActivity.class, 7458, null, new SearchResultCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_school);

        ButterKnife.bind(this, getWindow().getDecorView());
        AppUtils.logAmplitudeEvent("SCHOOL_OPEN");

        // Without extras the screen stays in onboarding mode with no progress bar.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Checked with get first because getInt returns 0 for a missing key, which would still
            // show the bar.
            if (extras.get("EXTRA_PROGRESS") != null) {
                int progress = extras.getInt("EXTRA_PROGRESS");
                ProgressBar progressBar = findViewById(R.id.horizontal_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
            if (extras.containsKey("ARG_VIEW_TYPE")) {
                viewType = extras.getString("ARG_VIEW_TYPE");
            }
            if (extras.containsKey("ARG_SCHOOL_OBJECT")) {
                schoolObjectId = extras.getString("ARG_SCHOOL_OBJECT");
            }
        }

        tvSearchByDistrictAndBlock.setTextColor(ThemeColors.getAccentColor().intValue());
        headerIcon.setImageResource(R.drawable.onboarding_school_icon);
        // On each handled edit, more than two trimmed characters searches with the typed text, and
        // two or fewer closes the suggestions. Every handled edit also clears the chosen school
        // and selectedSchool, so a picked school edited by hand is submitted as free text.
        schoolName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int trimmedEditableLength = TextUtils.getTrimmedLength(editable);
                if (suppressTextWatcher) {

                    if (trimmedEditableLength > 2) {
                        // Starting closed, these two calls end with the container, loader and list
                        // all visible and the footer hidden. Opening the container from
                        // setSchoolListVisible turns the loader back on.
                        if (!schoolNameSuggestionsShown) {
                            setSchoolLoaderVisible(false);
                            setSchoolListVisible(true);
                        }
                        String query = editable.toString();
                        ServiceManager.instance.searchSchool(query).enqueue(new SchoolSearchCallback(CollectSchoolActivity.this, query));
                    } else {
                        setSchoolNameSuggestionsShown(false);
                    }
                    if (schoolChosen) {
                        schoolChosen = false;
                    }
                    selectedSchool = null;

                    refreshNextAction();
                } else {
                    suppressTextWatcher = true;
                }
            }
        });
        schoolName.setOnFocusChangeListener(FocusListeners.instance);
        schoolName.setOnEditorActionListener(new SchoolNameEditorActionListener(CollectSchoolActivity.this));
        schoolYear.setOnEditorActionListener(new YearEditorActionListener(CollectSchoolActivity.this));
        // Input type 0 stops keyboard text entry, so tapping the field opens the year list through
        // onClick.
        schoolYear.setInputType(0);
        schoolYear.setOnClickListener(CollectSchoolActivity.this);
        dropDown.setOnClickListener(CollectSchoolActivity.this);
        // The byte tells getView how to draw rows: 108 expects school objects, and any other value
        // expects year strings.
        schoolAdapter = new SuggestionAdapter(new JsonArray(), (byte) 108);
        gradYearAdapter = new SuggestionAdapter(new JsonArray(), (byte) 109);
        schoolSuggestionList.setAdapter(schoolAdapter);
        // The footer is inflated once and placed below the school results; setSchoolLoaderVisible
        // then drives its visibility.
        if (footerView == null) {
            footerView = LayoutInflater.from(CollectSchoolActivity.this).inflate(R.layout.footer_search_school, null);
            footerView.setOnClickListener(new FooterClickListener(CollectSchoolActivity.this));
        }
        schoolSuggestionList.addFooterView(footerView);
        gradYearSuggestionList.setAdapter(gradYearAdapter);
        schoolSuggestionList.setOnItemClickListener(new SchoolItemClickListener(CollectSchoolActivity.this));
        gradYearSuggestionList.setOnItemClickListener(new GradYearItemClickListener(CollectSchoolActivity.this));

        // An existing entry id comes first: the school is fetched instead of restoring saved
        // values or setting the add titles.
        if (!TextUtils.isEmpty(schoolObjectId)) {
            ServiceManager.instance.getSchool(schoolObjectId).enqueue(new SchoolFetchCallback(CollectSchoolActivity.this));
        } else if (viewType.equals("VIEW_ONBOARDING")) {
            // Cleared so the watcher skips the setText in restoreSavedSchool instead of searching
            // and undoing the restored choice.
            suppressTextWatcher = false;
            title1.setText(getString(R.string.onboarding_school_header));

            String savedSchool = UserPrefs.sharedPref.getString("school", "");
            String savedYear = UserPrefs.sharedPref.getString("year_of_school_graduation", "");

            restoreSavedSchool(savedSchool, savedYear);
        } else {
            title1.setText(getString(R.string.add_school_title));
            tvActivityDescription.setText(getString(R.string.add_school_description));
        }

        nextAction.setOnClickListener(this);
        // Edit mode uses the edit header and an update label, and add mode keeps the default
        // header with an add label. Both hide the arrow icon.
        if (viewType.equals("VIEW_EDIT")) {
            TextView nextActionText = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
            ImageView imageView = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
            setEditHeaderMode(true);
            imageView.setVisibility(View.GONE);
            nextActionText.setText(R.string.update_caps);
        } else if (viewType.equals("VIEW_ADD")) {
            TextView nextActionText = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
            ImageView imageView = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
            setEditHeaderMode(false);
            imageView.setVisibility(View.GONE);
            nextActionText.setText(R.string.add);
        }

        AppUtils.tintViewBackground(nextAction);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        JsonArray gradYears = new JsonArray();
        // Builds 101 year strings, newest first. For a current year Y the list runs Y+4, Y+3 and
        // so on down to Y-96.
        for (int i = currentYear + 4; i >= currentYear + 4 - 100; i--) {
            String yearString = Integer.toString(i);
            gradYears.add(new JsonPrimitive(yearString));
        }
        // showList is false, so filling the year list leaves the school suggestions untouched.
        SuggestionAdapter.updateItems(gradYearAdapter, gradYears, false);

        if (getIntent().getBooleanExtra("EXTRA_SKIP_ENABLED", false) && viewType.equals("VIEW_ONBOARDING")) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        skipButton.setOnClickListener(this);
        // Edit mode starts with the button active before any input, unlike onboarding, which
        // depends on restoreSavedSchool.
        if (viewType.equals("VIEW_EDIT")) {
            nextAction.setActivated(true);
        }

        rootView.setOnClickListener(new RootClickListener(CollectSchoolActivity.this));

        tvSearchByDistrictAndBlock.setOnClickListener(this);
    }

    /**
     * Edit mode hands RESULT_OK back to the caller that used startActivityForResult; other modes
     * use the base class behavior.
     */
    @Override
    public void closeScreen() {
        if (viewType.equals("VIEW_EDIT")) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.closeScreen();
        }
    }

    /**
     * While the button is inactive this only shows a toast, and only when selection is required.
     * The server gets the picked school's name and id when one exists, otherwise the typed name
     * with an empty id. Preferences get the typed text in both cases.
     */
    @Override
    public void submitSchool() {

        String schoolNameText = "";
        String gradYearText = "";
        String schoolId = "";

        //check if nexttAction is inactive
        if (!nextAction.isActivated()) {
            if (UserPrefs.isSchoolSelectionRequired())
                FenrozaApp.showShortToast(this, R.string.toast_message_school_selection);
            return;
        }

        schoolNameText = schoolName.getText().toString();
        gradYearText = schoolYear.getText().toString();

        if (viewType.equals("VIEW_ONBOARDING")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("School name", TextUtils.isEmpty(schoolNameText) ? "EMPTY" : "FILLED");
            AppUtils.logAmplitudeEventWithProps("Next_WhereDidYouStudySchool", params);
        } else {
            AppUtils.logAmplitudeEvent("Updated School");
        }

        String submittedSchoolName = "";
        // If name or id is missing, getAsJsonPrimitive returns null and the call throws. The catch
        // logs the JSON and continues. A missing name sends an empty name, and a missing id sends
        // the name with an empty id.
        try {
            if (selectedSchool != null) {
                submittedSchoolName = selectedSchool.getAsJsonPrimitive("name").getAsString();
                schoolId = selectedSchool.getAsJsonPrimitive("id").getAsString();
            } else {
                submittedSchoolName = schoolNameText;
            }
        } catch (NullPointerException ex) {
            FirebaseCrashlytics.getInstance().log("selectedSchoolJson = " + ((selectedSchool == null) ? "" : selectedSchool.toString()));
        }

        // Add and onboarding save the typed values locally and create a new entry. Edit updates
        // the entry named by schoolObjectId and leaves preferences as they are.
        if (!viewType.equals("VIEW_EDIT")) {
            UserPrefs.editor.putString("school", schoolNameText);
            UserPrefs.editor.putString("year_of_school_graduation", gradYearText);
            UserPrefs.editor.commit();
            final String finalSchoolNameText = submittedSchoolName;
            final String finalGradYearText = gradYearText;
            ServiceManager.instance.addSchool(schoolId, finalSchoolNameText, finalGradYearText).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object responseBody, Response response) {
                    JsonElement result = (JsonElement) responseBody;
                    // Onboarding does not wait for this response, because the screen closes as
                    // soon as the request is queued.
                    if (!viewType.equals("VIEW_ONBOARDING")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            });
        } else {
            final String finalSchoolNameText = submittedSchoolName;
            final String finalGradYearText = gradYearText;
            final String finalSchoolId = schoolId;
            ServiceManager.instance.updateSchoolGoing(schoolObjectId, finalSchoolId, finalSchoolNameText, finalGradYearText).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object responseBody, Response response) {
                    JsonElement result = (JsonElement) responseBody;
                    if (!viewType.equals("VIEW_ONBOARDING")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            });
        }

        if (viewType.equals("VIEW_ONBOARDING")) {
            closeScreen();
        }
    }

    /**
     * Backs both suggestion lists with a JsonArray. Item ids are positions and are not stable,
     * since updateItems replaces the whole array.
     */
    public class SuggestionAdapter extends BaseAdapter {

        public JsonArray items;
        public byte adapterType = 0;

        public SuggestionAdapter(JsonArray items, byte adapterType) {
            this.items = items;
            this.adapterType = adapterType;
        }

        private CollectSchoolActivity outerActivity() {
            return CollectSchoolActivity.this;
        }

        /**
         * Swaps in the new array and redraws. With showList true it also hides the loader and
         * shows the school list.
         */
        public static void updateItems(SuggestionAdapter suggestionAdapter, JsonArray newItems, boolean showList) {
            suggestionAdapter.items = newItems;
            suggestionAdapter.notifyDataSetChanged();
            if (showList) {
                suggestionAdapter.outerActivity().setSchoolLoaderVisible(false);
                suggestionAdapter.outerActivity().setSchoolListVisible(true);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuggestionItemView view;
            // Only SuggestionItemView rows are reused; the blank View returned for invalid entries
            // never is.
            if (convertView != null && convertView instanceof SuggestionItemView) {
                view = (SuggestionItemView) convertView;
            } else {
                view = new SuggestionItemView(CollectSchoolActivity.this);
            }

            JsonElement object = items.get(position);

            boolean finalValidOption = true;
            // A school row needs a non-empty name; a missing or empty name yields a blank View
            // instead of a label.
            if (adapterType == 108) {
                JsonObject childObj = object.getAsJsonObject();
                String name = "";
                if (childObj.has("name")) {
                    name = childObj.getAsJsonPrimitive("name").getAsString();
                }
                if (name.length() == 0) {
                    finalValidOption = false;
                    view.container.setVisibility(View.GONE);
                } else {
                    view.container.setVisibility(View.VISIBLE);
                    view.label.setText(AppUtils.htmlToSpanned(name));
                }
            } else {
                // Year rows are plain JSON strings.
                String yearString = object.getAsJsonPrimitive().getAsString();
                view.label.setText(yearString);
            }

            if (finalValidOption) {
                return view;
            } else {
                return new View(CollectSchoolActivity.this);
            }
        }

        /**
         * inflate with this as root attaches dropdown_list_item to the row and returns the row
         * itself. So container is this view, and hiding it hides the whole row.
         */
        public class SuggestionItemView extends LinearLayout {
            public TextView label;
            public View container;

            public SuggestionItemView(Context context) {
                super(context);

                LayoutInflater inflater = LayoutInflater.from(context);
                container = inflater.inflate(R.layout.dropdown_list_item, this);

                label = container.findViewById(R.id.text);
            }

        }
    }
}
