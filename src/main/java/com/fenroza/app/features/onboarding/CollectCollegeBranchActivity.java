/*
 * Runs the onboarding and profile-edit screen where the user picks a stream, a branch, a year and
 * a college location, each from a drop-down suggestion panel. onCreate fills the fields from
 * values saved in UserPrefs, then starts two network requests whose responses go to
 * BranchListCallback and LocationCallback, which are given this activity. The panels are opened
 * and closed through a group of visibility methods that share boolean flags, and opening one panel
 * closes some of the others. The branch field switches between a pick-from-list mode and a
 * free-typing mode, and text watchers call updateNextActionState to decide when the next button is
 * enabled. saveSelection stores any changed values, sends them to the server, and then finishes
 * the screen, returning RESULT_OK in edit mode.
 */
package com.fenroza.app.features.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import app.prefs.AppConfig;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.drawer.BaseActivity;
import app.ui.onboarding.BranchEditorActionListener;
import app.ui.onboarding.BranchFocusListener;
import app.ui.onboarding.BranchItemClickListener;
import app.ui.onboarding.BranchListCallback;
import app.ui.onboarding.GradYearItemClickListener;
import app.ui.onboarding.LocationCallback;
import app.ui.onboarding.LocationItemClickListener;
import app.ui.onboarding.StreamItemClickListener;
import app.util.SimpleTextWatcher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.network.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

/**
 * Views are bound by ButterKnife in onCreate, so no bound field may be used before that call. The
 * listener classes receive this activity and its public fields.
 */
public class CollectCollegeBranchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The two modes of the branch field. In filter mode the field cannot be typed into and tapping
     * it opens the suggestion list. In type mode the user types a branch freely.
     */
    public static final byte INPUT_MODE_FILTER = 102;
    public static final byte INPUT_MODE_TYPE = 101;

    /**
     * Optional int extra. When it is present, onCreate shows the horizontal progress bar at that
     * value.
     */
    private static final String EXTRA_PROGRESS = "EXTRA_PROGRESS";

    /**
     * Chooses add or edit mode. Edit mode changes the button text, returns RESULT_OK from onFinish
     * and logs a different analytics event on save.
     */
    private static final String ARG_VIEW_TYPE = "ARG_VIEW_TYPE";
    private static final String VIEW_TYPE_ADD = "VIEW_ADD";
    private static final String VIEW_TYPE_EDIT = "VIEW_EDIT";
    public String viewType = VIEW_TYPE_ADD;

    @BindView(R.id.branch_name)
    public EditText branchName;

    @BindView(R.id.grad_year)
    public EditText gradYear;

    /**
     * Despite its name, true lets the first branch watcher run. Setting it to false makes that
     * watcher skip the next branch text change once and then set the flag back to true.
     */
    public boolean suppressTextWatcher = true;
    /**
     * Open-state flags for the four suggestion panels. The visibility methods read them to decide
     * which other panels to close and whether a panel must be opened before its list or loader is
     * shown.
     */
    public boolean streamPanelVisible = false;
    public boolean branchPanelVisible = false;
    public boolean gradYearPanelVisible = false;
    public boolean locationPanelVisible = false;

    /**
     * Validity flags read by updateNextActionState. The restore step in onCreate sets them from
     * saved preferences, and the watchers and listeners update them afterwards.
     */
    public boolean branchNameValid = false;
    public boolean gradYearValid = false;
    public boolean isEditing = false;
    public boolean locationValid = false;

    /**
     * Starts in filter mode. setInputMode changes it, and the second branch watcher and the branch
     * click handling read it.
     */
    public byte inputMode = INPUT_MODE_FILTER;
    @BindView(R.id.linearlayout_next_action)
    public LinearLayoutCompat nextAction;

    @BindView(R.id.drop_down_stream)
    public ImageView dropDownStream;
    @BindView(R.id.stream_name)
    public EditText streamName;

    /**
     * One adapter per suggestion list. Each starts with an empty list and is refilled through
     * updateAdapter.
     */
    public SuggestionAdapter streamAdapter;
    public SuggestionAdapter branchAdapter;
    public SuggestionAdapter gradYearAdapter;
    public SuggestionAdapter locationAdapter;

    public List<String> categoryNames;
    /**
     * Maps each stream name to its branches. The LinkedHashMap keeps insertion order, so the
     * stream list shows categories in the order they were added.
     */
    public Map<String, List<String>> branchesByCategory;

    @BindView(R.id.stream_name_suggestions)
    public ListView streamSuggestionList;

    @BindView(R.id.stream_name_loader)
    public FenrozaLoaderView streamNameLoader;

    @BindView(R.id.branch_name_suggestions)
    public ListView branchSuggestionList;

    @BindView(R.id.branch_name_loader)
    public FenrozaLoaderView branchNameLoader;

    @BindView(R.id.branch_name_suggestion_container)
    public FrameLayout workspaceNameSuggestionContainer;

    @BindView(R.id.stream_name_suggestion_container)
    public FrameLayout streamNameSuggestionContainer;

    @BindView(R.id.drop_down_branch)
    public ImageView dropDownBranch;

    @BindView(R.id.bottom_bar_4)
    public View bottomBar4;

    @BindView(R.id.ll_OnboardingScreenHelp)
    public LinearLayout gdprLayout;

    @BindView(R.id.drop_down_grad_year)
    public ImageView dropDownGradYear;

    @BindView(R.id.grad_year_suggestions)
    public ListView gradYearSuggestionList;

    @BindView(R.id.grad_year_loader)
    public FenrozaLoaderView gradYearLoader;

    @BindView(R.id.grad_year_suggestion_container)
    public FrameLayout jobFunctionSuggestionContainer;

    @BindView(R.id.drop_down_college_location)
    public ImageView dropDownCollegeLocation;

    @BindView(R.id.college_location)
    public EditText location;

    @BindView(R.id.location_suggestions)
    public ListView locationSuggestionList;

    @BindView(R.id.location_suggestion_container)
    public FrameLayout locationSuggestionContainer;

    /**
     * Plain string list adapter for the four drop-downs. Positions are used as item ids, so ids
     * are not stable across refills.
     */
    public class SuggestionAdapter extends BaseAdapter {

        public List<String> items = new ArrayList<>();

        public SuggestionAdapter(List<String> items) {
            this.items = items;
        }

        /**
         * One row of a suggestion list. It inflates dropdown_list_item into itself and keeps its
         * text view for getView.
         */
        public class SuggestionItemView extends LinearLayout {

            public View container;
            public TextView label;

            public SuggestionItemView(Context context) {
                super(context);

                container = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, this);

                label = (TextView) container.findViewById(R.id.text);
            }
        }

        private CollectCollegeBranchActivity getActivity() {
            return CollectCollegeBranchActivity.this;
        }

        /**
         * Replaces the shown list and redraws it. Passing filtered=true also swaps the branch
         * loader for the branch list, whichever adapter is called.
         */
        public void updateAdapter(List<String> items, boolean filtered) {
            // A null list, for example from a map lookup that found no key, becomes an empty list,
            // so getCount returns 0 instead of throwing.
            this.items = (items == null) ? Collections.<String>emptyList() : items;
            notifyDataSetChanged();
            if (filtered) {
                getActivity().setBranchLoaderVisible(false);
                getActivity().setBranchListVisible(true);
            }
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when it is one of ours and creates a new row otherwise. Only
            // the label is rebound.
            SuggestionItemView itemView = (convertView instanceof SuggestionItemView) ? (SuggestionItemView) convertView : new SuggestionItemView(CollectCollegeBranchActivity.this);
            String item = items.get(position);
            itemView.label.setText(item);
            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
    }

    /**
     * Enables the next button from the three validity flags. Outside editing, branch and year are
     * enough. While editing, location must be valid as well.
     */
    public final void updateNextActionState() {
        // Two or more non-blank characters mark the branch valid. Otherwise the previous flag is
        // kept, so a branch chosen from the list or restored from preferences stays valid even
        // when shorter.
        branchNameValid = TextUtils.getTrimmedLength(branchName.getText()) >= 2 ||
                branchNameValid;

        if (!isEditing && branchNameValid && gradYearValid) {
            nextAction.setEnabled(true);
        } else if (isEditing && (branchNameValid && gradYearValid && locationValid)) {
            nextAction.setEnabled(true);
        } else {
            nextAction.setEnabled(false);
        }
    }

    /**
     * Routes every click by view id. Tapping a text field acts like tapping its drop-down arrow,
     * so both open the same panel.
     */
    @Override
    public void onClick(View client) {
        if (client.getId() == nextAction.getId()) {
            saveSelection();
        } else if (client.getId() == dropDownStream.getId() || client.getId() == streamName.getId()) {
            hideAllPanels();
            setStreamListVisible(true);
        } else if (client.getId() == dropDownBranch.getId()) {
            // In filter mode the arrow opens the branch list. In type mode the same arrow switches
            // back to filter mode, which also clears the typed text.
            switch (inputMode) {
                case INPUT_MODE_FILTER:
                    hideAllPanels();
                    branchName.clearFocus();
                    setBranchListVisible(true);
                    break;
                case INPUT_MODE_TYPE:
                    setInputMode(INPUT_MODE_FILTER);
                    break;
            }
        } else if (client.getId() == branchName.getId()) {
            // In type mode a tap on the field only places the cursor, so no list opens.
            if (inputMode == INPUT_MODE_FILTER) dropDownBranch.performClick();
        } else if (client.getId() == dropDownGradYear.getId()) {
            hideAllPanels();
            setGradYearListVisible(true);
        } else if (client.getId() == gradYear.getId()) {
            dropDownGradYear.performClick();
        } else if (client.getId() == dropDownCollegeLocation.getId()) {
            hideAllPanels();
            setLocationPanelVisible(true);
        } else if (client.getId() == location.getId()) {
            dropDownCollegeLocation.performClick();
        }
    }

    /**
     * The edit path starts the activity for a result with request code 737, which onFinish answers
     * with RESULT_OK. The add path starts it plainly.
     */
    public static void start(Context context, boolean isNewMember) {
        // Without an Activity there is nothing to return a result to, so add mode is used even for
        // existing members.
        Intent intent = new Intent(context, CollectCollegeBranchActivity.class);
        if (isNewMember || !(context instanceof Activity)) {
            intent.putExtra(ARG_VIEW_TYPE, VIEW_TYPE_ADD);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            //for editing
            intent.putExtra(ARG_VIEW_TYPE, VIEW_TYPE_EDIT);
            ((Activity) context).startActivityForResult(intent, 737);
        }
    }

    /**
     * Steps run in this order: bind views, read extras, attach listeners and adapters, restore
     * saved values with the first watcher muted once, add the type-mode watcher, fill the years,
     * then start the two network requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_college_branch);
        // Binding must happen before any bound field is touched below.
        ButterKnife.bind(this, getWindow().getDecorView());


        if (AppUtils.shouldShowGdpr()) {
            gdprLayout.setVisibility(View.VISIBLE);
            logScreen("screen_college_branch", R.id.ll_OnboardingScreenHelp);
        } else {
            gdprLayout.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // The presence check matters because getInt returns 0 for a missing key, which would
            // still show the bar.
            if (null != extras.get(EXTRA_PROGRESS)) {
                int progress = extras.getInt(EXTRA_PROGRESS);
                ProgressBar horizontalProgress = (ProgressBar) findViewById(R.id.horizontal_progress);
                horizontalProgress.setProgress(progress);
                horizontalProgress.setVisibility(View.VISIBLE);
            }
            if(extras.containsKey(ARG_VIEW_TYPE)){
                viewType = extras.getString(ARG_VIEW_TYPE);
            }
        }

        branchesByCategory = new LinkedHashMap<>();

        streamName.setOnClickListener(this);
        dropDownStream.setOnClickListener(this);
        // Fires on every branch text change. Text longer than two characters closes the branch
        // panel, and the valid flag is cleared so that updateNextActionState recomputes it from
        // the text length alone.
        branchName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                int length = TextUtils.getTrimmedLength(text);
                if (!suppressTextWatcher) {
                    suppressTextWatcher = true;
                    return;
                }
                if (length > 2) setBranchPanelVisible(false);
                if (branchNameValid) branchNameValid = false;
                updateNextActionState();
            }
        });
        branchName.setOnFocusChangeListener(new BranchFocusListener(this));
        branchName.setOnEditorActionListener(new BranchEditorActionListener(this));
        branchName.setInputType(InputType.TYPE_CLASS_TEXT);
        branchName.setOnClickListener(this);
        streamAdapter = new SuggestionAdapter(Collections.<String>emptyList());
        branchAdapter = new SuggestionAdapter(Collections.<String>emptyList());
        gradYearAdapter = new SuggestionAdapter(Collections.<String>emptyList());
        locationAdapter = new SuggestionAdapter(Collections.<String>emptyList());

        streamSuggestionList.setAdapter(streamAdapter);
        branchSuggestionList.setAdapter(branchAdapter);
        gradYearSuggestionList.setAdapter(gradYearAdapter);
        locationSuggestionList.setAdapter(locationAdapter);

        streamSuggestionList.setOnItemClickListener(new StreamItemClickListener(this));
        branchSuggestionList.setOnItemClickListener(new BranchItemClickListener(this));
        gradYearSuggestionList.setOnItemClickListener(new GradYearItemClickListener(this));
        locationSuggestionList.setOnItemClickListener(new LocationItemClickListener(this));

        // The first branch text change made during the restore below is skipped once by the first
        // watcher, so the validity flag set by the restore is not cleared by it.
        suppressTextWatcher = false;

        SharedPreferences preferences = UserPrefs.preferences;
        String stream = preferences.getString("branch_category", null);
        String branch = preferences.getString("branch", null);
        // Year and location default to an empty string, and stream and branch default to null.
        // TextUtils.isEmpty treats both the same, so a missing key leaves the field blank.
        String gradYearString = preferences.getString("year_of_admission", "");
        String collegeLocation = preferences.getString("college_location", "");

        boolean streamValid = !TextUtils.isEmpty(stream);
        boolean branchValid = !TextUtils.isEmpty(branch);
        boolean gradYearValid = !TextUtils.isEmpty(gradYearString);
        boolean collegeLocationValid = !TextUtils.isEmpty(collegeLocation);

        // The stream "others" (any case) has no branch list, so the branch field is switched to
        // typing. This runs before the branch text is restored, because setInputMode clears the
        // field.
        if (streamValid) {
            streamName.setText(stream);
            boolean isOthers = stream.equalsIgnoreCase("others");
            if (isOthers) setInputMode(INPUT_MODE_TYPE);
        }

        // The flag is set before setText so that a skipped watcher call leaves the branch marked
        // valid.
        if (branchValid) {
            branchNameValid = true;
            branchName.setText(branch);
        }

        if (gradYearValid) {
            this.gradYearValid = true;
            gradYear.setText(gradYearString);
        }

        if (collegeLocationValid) {
            locationValid = true;
            location.setText(collegeLocation);
        }

        updateNextActionState();

        nextAction.setOnClickListener(this);
        // From here on the first watcher runs on every change.
        suppressTextWatcher = true;

        dropDownBranch.setOnClickListener(this);
        // Added after the restore so that restored text does not trigger it. It only acts in type
        // mode, where a branch counts as valid when its trimmed length is 2 to 26.
        branchName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                if (inputMode == INPUT_MODE_FILTER) return;
                int length = TextUtils.getTrimmedLength(text);
                branchNameValid = (length >= 2 && length <= 26);
                updateNextActionState();
            }
        });


        // Years counted down from 2025 to 1950 inclusive, giving 76 entries with the newest first.
        List<String> allYears = new ArrayList<>(75);
        for (int yearIndex = 2025; yearIndex >= 1950; yearIndex--) {
            allYears.add(String.valueOf(yearIndex));
        }

        gradYear.setOnClickListener(this);
        dropDownGradYear.setOnClickListener(this);

        // filtered=false here, because true would open the branch list, not the year list.
        gradYearAdapter.updateAdapter(allYears, false);

        // Edit mode replaces the next label with the update text and hides the tick icon.
        if (viewType.equals(VIEW_TYPE_EDIT)) {
            TextView nextActionText = (TextView) nextAction.findViewById(R.id.textview_next_action_text);
            ImageView nextActionTick = (ImageView) nextAction.findViewById(R.id.imageview_next_icon);
            nextActionTick.setVisibility(View.GONE);
            nextActionText.setText(R.string.update_caps);
        }
        // Both requests are asynchronous. Their callbacks get this activity and fill the branch
        // and location suggestions when the responses arrive.
        ServiceManager.INSTANCE.getCollegeBranchList().enqueue(new BranchListCallback(this));
        dropDownCollegeLocation.setOnClickListener(this);
        location.setOnClickListener(this);
        ServiceManager.INSTANCE.getCollegeLocation().enqueue(new LocationCallback(this));
    }

    /**
     * In edit mode the screen closes and answers the startActivityForResult call from start with
     * RESULT_OK. Otherwise the base class decides what follows.
     */
    @Override
    public void onFinish() {
        if (viewType.equals(VIEW_TYPE_EDIT)) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onFinish();
        }
    }

    /**
     * Both modes clear the branch text. inputMode is set last, so the watchers that fire on the
     * cleared text still see the previous mode.
     */
    public final void setInputMode(byte inputType) {
        if (inputType == INPUT_MODE_FILTER) {
            // TYPE_NULL together with the focus changes stops the keyboard from opening, leaving
            // taps to onClick.
            branchName.setInputType(InputType.TYPE_NULL);
            branchName.setHint(R.string.branch_hint_not_type_mode);
            branchName.setText("");
            branchName.setFocusable(false);
            branchName.setFocusableInTouchMode(false);
            branchName.clearFocus();
            hideAllPanels();
            dropDownBranch.setImageResource(R.drawable.drop_down);
            dropDownBranch.setVisibility(View.VISIBLE);
        } else if (inputType == INPUT_MODE_TYPE) {
            // Closing the year panel also closes the branch and location panels if either is open.
            setGradYearPanelVisible(false);
            branchName.setFocusable(true);
            branchName.setFocusableInTouchMode(true);
            branchName.requestFocus();
            branchName.setInputType(InputType.TYPE_CLASS_TEXT);
            branchName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            branchName.setText("");
            branchName.setHint(R.string.branch_hint_type_mode);
            showKeyboard(branchName);
            dropDownBranch.setImageResource(R.drawable.close_icon_1);
            // The arrow is hidden in type mode, so leaving type mode needs another path, such as a
            // call to setInputMode or performClick on the arrow.
            dropDownBranch.setVisibility(View.GONE);
        }
        inputMode = inputType;
    }

    // Fills the suggestions from the category list bundled with the app.
    public static void loadDefaultBranches(CollectCollegeBranchActivity activity) {
        // The parsed array is also stored in AppConfig.branchCategories before populateBranches
        // adds each category to the map.
        activity.populateBranches(AppConfig.branchCategories = JsonParser.parseString("[{\"branches\":[\"Aeronautical Engineering\",\"Aerospace Engineering\",\"Agricultural Engineering\",\"Applied Electronics & Instrumentation\",\"Automobile Engineering\",\"Bio Chemical Engineering\",\"Bio Medical Engineering\",\"Bio Technology\",\"Bioinformatics\",\"Chemical & Alcohol Technology\",\"Chemical Engineering\",\"Civil Engineering\",\"Computer Science\",\"Electrical & Electronics Engineering\",\"Electrical Engineering\",\"Electronics & Communication Engineering\",\"Electronics & Instrumentation Engineering\",\"Electronics Engineering\",\"Electronics Instrumentation & Control\",\"Energy Technology\",\"Environmental Engineering\",\"Food Technology\",\"Genetic Engineering\",\"Geo - Informatics Engineering\",\"Geo - Science Engineering\",\"Industrial Engineering\",\"Industrial Production Engineering\",\"Information Technology\",\"Leather Technology\",\"M.Tech\",\"Manufacturing Technology\",\"Marine Engineering\",\"Material Science\",\"Mechanical Engineering\",\"Mechatronics Engineering\",\"Metallurgical Engineering\",\"Mining Engineering\",\"Naval Architecture\",\"Nuclear Science and Engineering\",\"Ocean Engineering\",\"Oil Technology\",\"Pharmaceutical Technology/B-pharma\",\"Production & Industrial Engineering\",\"Software Engineering\",\"Telecommunication Engineering\",\"Textile Engineering\",\"Transportation Engineering\"],\"category_name\":\"Engineering\"},{\"branches\":[\"MBA in Agri Business Management\",\"MBA in Finance\",\"MBA in Health Care Management\",\"MBA in Human Resource Management\",\"MBA in Information technology\",\"MBA in International Business\",\"MBA in Marketing\",\"MBA in Operation Management\",\"MBA in Rural Management\",\"MBA in Supply Chain Management\"],\"category_name\":\"Management\"},{\"branches\":[\"M.B.B.S\",\"M.D\"],\"category_name\":\"Medical\"},{\"branches\":[\"B.Sc\",\"M.Sc\"],\"category_name\":\"Science\"},{\"branches\":[\"B.A\",\"B.Ed\",\"M.A\",\"M.Ed\",\"Ph.D\"],\"category_name\":\"Arts\"},{\"branches\":[\"B.Com\",\"M.Com\"],\"category_name\":\"Commerce\"},{\"branches\":[\"M.C.A\"],\"category_name\":\"Information\"},{\"branches\":[\"L.L.B\",\"L.L.M\"],\"category_name\":\"Law\"},{\"branches\":[\"B.Arch\"],\"category_name\":\"Architecture\"},{\"branches\":[],\"category_name\":\"Others\"}]")
                .getAsJsonArray());
        // The stream list is rebuilt from the map keys, which includes any categories already
        // added before this call.
        Set<String> categories = activity.branchesByCategory.keySet();
        ArrayList<String> categoryList = new ArrayList<>(categories);
        activity.streamAdapter.updateAdapter(categoryList, false);
        // When a branch is already valid, the branch list is prefilled for the current stream
        // text. If that text is not a key, get returns null and the adapter shows an empty list.
        if (activity.branchNameValid) {
            String stream = activity.streamName.getText().toString();
            List<String> branches = activity.branchesByCategory.get(stream);
            activity.branchAdapter.updateAdapter(branches, false);
        }
    }

    /**
     * Adds each category's branches under its name. A repeated name replaces the earlier list, and
     * a missing or non-string category_name or a missing branches array throws.
     */
    public final void populateBranches(JsonArray categories) {
        for (JsonElement categoryElement : categories) {
            JsonObject category = categoryElement.getAsJsonObject();
            String categoryName = category.getAsJsonPrimitive("category_name").getAsString();
            ArrayList<String> branches = new ArrayList<>();
            for (JsonElement branchElement : category.getAsJsonArray("branches")) {
                branches.add(branchElement.getAsJsonPrimitive().getAsString());
            }
            branchesByCategory.put(categoryName, branches);
        }
    }

    /**
     * Opening the branch panel closes the year and stream panels. It shows the loader, not the
     * list, until updateAdapter with filtered=true or setBranchListVisible swaps them.
     */
    public final void setBranchPanelVisible(boolean visible) {
        if (gradYearPanelVisible || streamPanelVisible) {
            setGradYearPanelVisible(false);
            setStreamPanelVisible(false);
        }
        if (visible) {
            // The flag is set before the helper calls below, so their panel-open checks see it and
            // do not call this method again.
            branchPanelVisible = true;
            workspaceNameSuggestionContainer.setVisibility(View.VISIBLE);
            setBranchListVisible(false);
            setBranchLoaderVisible(true);
        } else {
            branchPanelVisible = false;
            workspaceNameSuggestionContainer.setVisibility(View.GONE);
            setBranchListVisible(false);
            setBranchLoaderVisible(false);
        }
    }

    /**
     * Showing the list opens the panel first if needed. The loader is hidden in both cases, so the
     * list and the loader are never both left visible here.
     */
    public final void setBranchListVisible(boolean visible) {
        if (visible) {
            if (!branchPanelVisible) {
                setBranchPanelVisible(true);
            }
            branchSuggestionList.setVisibility(View.VISIBLE);
        } else {
            branchSuggestionList.setVisibility(View.GONE);
        }
        setBranchLoaderVisible(false);
    }

    /**
     * Showing the loader opens the branch panel first if needed. Hiding it changes only the
     * loader.
     */
    public final void setBranchLoaderVisible(boolean visible) {
        if (visible) {
            if (!branchPanelVisible) {
                setBranchPanelVisible(true);
            }
            branchNameLoader.setVisibility(View.VISIBLE);
        } else {
            branchNameLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the location list opens its panel first if needed.
     */
    public final void setLocationListVisible(boolean visible) {
        if (visible) {
            if (!locationPanelVisible) {
                setLocationPanelVisible(true);
            }
            locationSuggestionList.setVisibility(View.VISIBLE);
        } else {
            locationSuggestionList.setVisibility(View.GONE);
        }
    }

    public final void setGradYearLoaderVisible(boolean visible) {
        if (visible) {
            if (!gradYearPanelVisible) {
                setBranchPanelVisible(true);
            }
            gradYearLoader.setVisibility(View.VISIBLE);
        } else {
            gradYearLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Opening or closing the year panel first closes the branch and location panels when either is
     * open. Opening it shows the year list at once, because all years are already in its adapter.
     */
    public final void setGradYearPanelVisible(boolean visible) {
        if (branchPanelVisible || locationPanelVisible) {
            setBranchPanelVisible(false);
            setLocationPanelVisible(false);
        }
        if (visible) {
            // The flag is set before setGradYearListVisible, so that call does not reopen the
            // panel.
            gradYearPanelVisible = true;
            jobFunctionSuggestionContainer.setVisibility(View.VISIBLE);
            setGradYearListVisible(true);
            setGradYearLoaderVisible(false);
        } else {
            gradYearPanelVisible = false;
            jobFunctionSuggestionContainer.setVisibility(View.GONE);
            setGradYearListVisible(false);
            setGradYearLoaderVisible(false);
        }
    }

    /**
     * Showing the year list opens its panel first if needed.
     */
    public final void setGradYearListVisible(boolean visible) {
        if (visible) {
            if (!gradYearPanelVisible) {
                setGradYearPanelVisible(true);
            }
            gradYearSuggestionList.setVisibility(View.VISIBLE);
        } else {
            gradYearSuggestionList.setVisibility(View.GONE);
        }
    }

    /**
     * Before acting, closes the year, branch and stream panels when any of them is open, so at
     * most this panel stays open. Opening it shows the list directly, with no loader.
     */
    public final void setLocationPanelVisible(boolean visible) {
        if (streamPanelVisible || gradYearPanelVisible || branchPanelVisible) {
            setGradYearPanelVisible(false);
            setBranchPanelVisible(false);
            setStreamPanelVisible(false);
        }
        if (visible) {
            locationPanelVisible = true;
            locationSuggestionContainer.setVisibility(View.VISIBLE);
            setLocationListVisible(true);
        } else {
            locationPanelVisible = false;
            locationSuggestionContainer.setVisibility(View.GONE);
            setLocationListVisible(false);
        }
    }

    /**
     * Before acting, closes the year, branch and location panels when any is open. Opening it
     * shows the loader first, and setStreamListVisible swaps in the list, as onClick does.
     */
    public final void setStreamPanelVisible(boolean visible) {
        if (gradYearPanelVisible || branchPanelVisible || locationPanelVisible) {
            setGradYearPanelVisible(false);
            setBranchPanelVisible(false);
            setLocationPanelVisible(false);
        }
        if (visible) {
            streamPanelVisible = true;
            streamNameSuggestionContainer.setVisibility(View.VISIBLE);
            setStreamListVisible(false);
            setStreamLoaderVisible(true);
        } else {
            streamPanelVisible = false;
            streamNameSuggestionContainer.setVisibility(View.GONE);
            setStreamListVisible(false);
            setStreamLoaderVisible(false);
        }
    }

    /**
     * Showing the list opens the panel first if needed. The loader is hidden afterwards in both
     * cases.
     */
    public final void setStreamListVisible(boolean visible) {
        if (visible) {
            if (!streamPanelVisible) {
                setStreamPanelVisible(true);
            }
            streamSuggestionList.setVisibility(View.VISIBLE);
        } else {
            streamSuggestionList.setVisibility(View.GONE);
        }
        setStreamLoaderVisible(false);
    }

    public final void setStreamLoaderVisible(boolean visible) {
        if (visible) {
            if (!streamPanelVisible) {
                setBranchPanelVisible(true);
            }
            streamNameLoader.setVisibility(View.VISIBLE);
        } else {
            streamNameLoader.setVisibility(View.GONE);
        }
    }

    /**
     * The first back press closes any open panel. A back press with no panel open goes to the base
     * class.
     */
    @Override
    public void onBackPressed() {
        if (gradYearPanelVisible || branchPanelVisible || streamPanelVisible || locationPanelVisible) {
            setStreamPanelVisible(false);
            setBranchPanelVisible(false);
            setGradYearPanelVisible(false);
            setLocationPanelVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Compares the fields with the saved values and stores them only when something differs.
     * Either way it logs an analytics event and then finishes.
     */
    @Override
    public void saveSelection() {

        SharedPreferences preferences = UserPrefs.preferences;
        // Missing keys read as null here, unlike the restore in onCreate, so on a first save every
        // comparison below counts as a change and the values are written.
        String finalBranchCategory = preferences.getString("branch_category", null);
        String finalBranch = preferences.getString("branch", null);
        String finalGradYearString = preferences.getString("year_of_admission", null);
        String finalLocationString = preferences.getString("college_location", null);


        // Year and location are trimmed before comparing and saving, while stream and branch are
        // used exactly as typed.
        String branchCategory = streamName.getText().toString();
        String branch = branchName.getText().toString();
        String gradYearString = gradYear.getText().toString().trim();
        String collegeLocation = location.getText().toString().trim();

        // Add mode logs only whether branch and year are filled, never their values.
        if (viewType.equals(VIEW_TYPE_ADD)) {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("FieldOfStudy", TextUtils.isEmpty(branch) ? "EMPTY" : "FILLED");
            eventParams.put("YearOfJoining", TextUtils.isEmpty(gradYearString) ? "EMPTY" : "FILLED");
            AppUtils.logAmplitudeEventWithProps("Next_FieldOfStudy", eventParams);
        } else {
            AppUtils.logAmplitudeEvent("Updated Field of Study");
        }

        // One changed field rewrites all four keys. For example, a saved year "2020" against a
        // field reading "2020 " compares equal after trimming, so nothing is written if the other
        // three also match.
        if (!branchCategory.equals(finalBranchCategory) || !branch.equals(finalBranch) || !gradYearString.equals(finalGradYearString) || !collegeLocation.equals(finalLocationString)) {
            // commit writes synchronously, so the values are stored before onFinish runs.
            UserPrefs.editor.putString("branch_category", branchCategory).putString("branch", branch).putString("year_of_admission", gradYearString)
                    .putString("college_location", collegeLocation).commit();
            // Only year, branch and location go to the server; the stream stays local. The success
            // handler is empty, so the result does not affect this screen.
            ServiceManager.INSTANCE.updateBranch(gradYearString, branch, collegeLocation).enqueue(new ApiCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement body, Response<JsonElement> response) {

                }
            });
        }
        // Runs whether or not anything changed, so pressing next always leaves the screen.
        onFinish();
    }

}
