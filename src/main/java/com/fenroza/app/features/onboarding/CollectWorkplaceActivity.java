/*
 * Collects the user's workplace (company, job function and location) and whether they are
 * currently working, for either the onboarding flow or profile editing, as chosen by viewType.
 * Saved values from UserPrefs prefill the fields in onCreate. Typing three or more characters of a
 * company name starts a server search. The job function and location lists come from server
 * callbacks and feed WorkspaceAdapter instances, and at most one of the three suggestion panels is
 * open at a time. submit writes the inputs to prefs, sends them to the server, then advances with
 * moveToNextStep, whose behaviour also depends on viewType.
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
import android.widget.CheckBox;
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

import app.prefs.AppConfig;
import app.network.interceptor.ApiCallback;
import app.util.SimpleTextWatcher;
import app.drawer.BaseActivity;
import app.shared.common.ui.onboarding.CompanySearchCallback;
import app.shared.common.ui.onboarding.DesignationListCallback;
import app.shared.common.ui.onboarding.WorkplaceCheckBoxTextClickListener;
import app.shared.common.ui.onboarding.WorkplaceCompanyEditorListener;
import app.shared.common.ui.onboarding.WorkplaceCompanyFocusListener;
import app.shared.common.ui.onboarding.WorkplaceDesignationEditorListener;
import app.shared.common.ui.onboarding.WorkplaceFunctionItemClickListener;
import app.shared.common.ui.onboarding.WorkplaceHeaderBackClickListener;
import app.shared.common.ui.onboarding.WorkplaceLocationCallback;
import app.shared.common.ui.onboarding.WorkplaceLocationItemClickListener;
import app.shared.common.ui.onboarding.WorkplaceRootClickListener;
import app.shared.common.ui.onboarding.WorkplaceStatusCheckedListener;
import app.shared.common.ui.onboarding.WorkplaceSuggestionItemClickListener;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.network.ServiceManager;

import common.config.FeatureFlags;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Serves as the click listener for several of its own views; onClick tells them apart by view id.
 */
public class CollectWorkplaceActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Bound by ButterKnife.bind in onCreate, so every view field below is null until that call.
     */
    @BindView(R.id.company_name)
    public EditText companyName;
    @BindView(R.id.job_function)
    public EditText jobDesignation;
    @BindView(R.id.workplace_name_suggestions)
    public ListView workspaceSuggestionList;
    @BindView(R.id.work_function_suggestions)
    public ListView jobFunctionList;
    @BindView(R.id.workplace_name_loader)
    public FenrozaLoaderView workspaceNameLoader;
    @BindView(R.id.work_function_loader)
    public FenrozaLoaderView jobFunctionLoader;
    @BindView(R.id.work_location_loader)
    public FenrozaLoaderView jobLocationLoader;
    @BindView(R.id.workplace_name_suggestion_container)
    public FrameLayout workspaceNameSuggestionContainer;
    @BindView(R.id.work_function_suggestion_container)
    public FrameLayout jobFunctionSuggestionContainer;
    @BindView(R.id.work_location_suggestion_container)
    public FrameLayout jobLocationSuggestionContainer;
    @BindView(R.id.linearlayout_next_action)
    public LinearLayoutCompat nextAction;
    @BindView(R.id.ll_OnboardingScreenHelp)
    public LinearLayout gdprLayout;
    /**
     * Checked means "not working"; submit and onCreate both invert it to get the working status.
     */
    @BindView(R.id.not_wroking_checkbox)
    public CheckBox notWorkingCheckbox;
    @BindView(R.id.root_layout)
    public ConstraintLayout rootView;
    @BindView(R.id.drop_down)
    public ImageView dropDown;
    @BindView(R.id.drop_down_3)
    public ImageView dropDown2;
    @BindView(R.id.job_location)
    public EditText jobLocation;
    @BindView(R.id.work_location_suggestions)
    public ListView jobLocationList;
    @BindView(R.id.checkbox_text)
    public TextView checkBoxText;
    @BindView(R.id.tv_skip)
    public TextView skipButton;
    @BindView(R.id.bottom_bar_1)
    public View bottomBar1;
    @BindView(R.id.bottom_bar_2)
    public View bottomBar2;
    @BindView(R.id.bottom_bar_3)
    public View bottomBar3;

    public JsonArray locationList;
    /**
     * Filled by loadDesignations, which also stores the same array in AppConfig.designationList.
     */
    public JsonArray designationList;
    public WorkspaceAdapter workspaceAdapter;
    public WorkspaceAdapter jobFunctionAdapter;
    public WorkspaceAdapter jobLocationAdapter;
    /**
     * Starts true. onCreate takes the saved value only when it prefills everything, and forces it
     * back to true when the work status feature flags apply. It is read by updateNextButtonState.
     */
    public boolean isWorking = true;
    /**
     * Lets the company watcher ignore exactly one text change. onCreate sets it false before a
     * prefill setText. The watcher then resets it and returns, so a restored name never starts a
     * search.
     */
    public boolean isReady = true;
    /**
     * These three flags mirror the suggestion containers. Each show/hide setter closes the other
     * two panels first, which keeps at most one flag true.
     */
    public boolean isWorkspaceSuggestionsVisible = false;
    public boolean isJobFunctionSuggestionsVisible = false;
    public boolean isJobLocationSuggestionsVisible = false;
    /**
     * Reset to null on every company text change. When it is non-null, submit sends its "id" and
     * "name" to the server and skips the no-change shortcut.
     */
    public JsonObject selectedCompany;
    /**
     * True when prefs already held a company. It counts as a valid company in
     * updateNextButtonState until the user first edits the name.
     */
    public boolean hasSavedCompany = false;
    public boolean hasSavedDesignation = false;
    /**
     * Only read by updateNextButtonState here. A locked designation additionally needs a selected
     * company before Next is enabled.
     */
    public boolean isCompanySelected = false;
    public boolean isDesignationLocked = false;
    // 102: pick from the list, 101: free text entry
    public byte designationInputMode = 102;
    /**
     * Defaults to onboarding. onCreate replaces it with the ARG_VIEW_TYPE extra, and the code
     * compares it to VIEW_ONBOARDING, VIEW_EDIT and VIEW_ADD.
     */
    public String viewType = "VIEW_ONBOARDING";

    /**
     * Installs the built-in job function list into the shared config, the activity and
     * jobFunctionAdapter. Passing false leaves panel visibility untouched. It must run after
     * onCreate has created jobFunctionAdapter.
     */
    public static void loadDesignations(CollectWorkplaceActivity activity) {
        JsonArray designations = JsonParser.parseString("[\"Advertiser\",\"Air Hostess\",\"Analyst\",\"Architect\",\"Artist\",\"Auditor\",\"Banker\",\"Business Owner\",\"Chartered Accountant\",\"Chef\",\"Civil Lawyer\",\"Civil Servant\",\"Communication Designer\",\"Community Manager\",\"Consultant\",\"Content Writer\",\"Corporate Lawyer\",\"Criminal Lawyer\",\"Customer Support\",\"CXO\",\"Data Scientist\",\"Doctor\",\"Engineer\",\"Entrepreneur\",\"Event Planner\",\"Fashion Designer\",\"Filmmaker\",\"Founder\",\"Freelancer\",\"General Manager\",\"Government Servant\",\"Graphic Designer\",\"Hardware Engineer\",\"Human Resource\",\"Industrial designer\",\"Investment Professional\",\"Judge\",\"Marketing Professional\",\"Media Professional\",\"Military Personnel\",\"Partner\",\"Pilot\",\"Planning & Strategy\",\"Politician\",\"Product Manager\",\"Professor\",\"Proprietor\",\"Public Relations\",\"QA Engineer\",\"Recruiter\",\"Sales & BD\",\"Scientist\",\"Social Worker\",\"Software Architect\",\"Software Developer\",\"Sportsperson\",\"Supply chain\",\"Teacher\",\"Tech Support\",\"Trainer\",\"UX Designer\",\"Writer\",\"Others\"]").getAsJsonArray();
        AppConfig.designationList = designations;
        activity.designationList = designations;
        WorkspaceAdapter.updateItems(activity.jobFunctionAdapter, designations, false);
    }

    /**
     * Uses onboarding mode for the onboarding flow or any non-Activity context. Such a context
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity. Otherwise it opens edit mode for a
     * result, and moveToNextStep later reports RESULT_OK to the caller.
     */
    public static void launch(Context context, boolean fromOnboarding) {
        Intent intent = new Intent(context, CollectWorkplaceActivity.class);
        if (fromOnboarding || !(context instanceof Activity)) {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_ONBOARDING");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
            ((Activity) context).startActivityForResult(intent, 737);
        }
    }

    /**
     * Recomputes whether Next is enabled. A company is valid with 2 or more trimmed characters or
     * a saved value. A designation is valid with 2 to 26 trimmed characters or a saved value: "
     * HR " trims to 2 and passes, a 27-character title fails.
     */
    public final void updateNextButtonState() {
        boolean isValidCompany = TextUtils.getTrimmedLength(companyName.getText()) > 1 || hasSavedCompany;
        boolean isValidDesignation = false;
        int designationLength = TextUtils.getTrimmedLength(jobDesignation.getText());
        if (designationLength >= 2 && designationLength <= 26) {
            isValidDesignation = true;
        }
        isValidDesignation |= hasSavedDesignation;
        // With a locked designation, all three checks plus a selected company are needed.
        // Unlocked, a non-working user passes regardless of the fields. Both remaining branches
        // disable the button.
        if (isDesignationLocked && isCompanySelected && isValidCompany && isValidDesignation) {
            nextAction.setEnabled(true);
        } else if (!isDesignationLocked && ((isWorking && isValidCompany && isValidDesignation) || (!isWorking))) {
            nextAction.setEnabled(true);
        } else if (isDesignationLocked) {
            nextAction.setEnabled(false);
        } else {
            nextAction.setEnabled(false);
        }
        // Onboarding auto-advance: once both values came from prefs, any call proceeds at once.
        // The company watcher clears hasSavedCompany before calling this, so editing the name
        // stops it.
        if (viewType.equals("VIEW_ONBOARDING") && (hasSavedCompany && hasSavedDesignation)) {
            if (!isDesignationLocked) {
                performNext();
            } else if (isDesignationLocked && isCompanySelected) {
                performNext();
            }
        }
        // Edit mode overrides everything above and keeps Next enabled.
        if (viewType.equals("VIEW_EDIT")) {
            nextAction.setEnabled(true);
        }
    }

    /**
     * Both modes clear the text. The mode is stored only after setText, so switching from 101 to
     * 102 lets the designation watcher revalidate the cleared field, while switching from 102 to
     * 101 is ignored by it. Any other value is stored without changing the views.
     */
    public final void setDesignationMode(byte mode) {
        if (mode == 102) {
            // List mode: the field cannot take focus or keyboard input, so taps reach onClick and
            // open the job function list instead.
            jobDesignation.setInputType(InputType.TYPE_NULL);
            jobDesignation.setText("");
            jobDesignation.setFocusable(false);
            jobDesignation.setFocusableInTouchMode(false);
            jobDesignation.clearFocus();
            hideKeyboard();
            dropDown.setImageResource(R.drawable.drop_down);
        } else if (mode == 101) {
            // Free text mode closes the list, makes the field editable with a Go action, opens the
            // keyboard and turns the arrow into a close icon.
            setJobFunctionSuggestionsVisible(false);
            jobDesignation.setInputType(InputType.TYPE_CLASS_TEXT);
            jobDesignation.setFocusable(true);
            jobDesignation.setFocusableInTouchMode(true);
            jobDesignation.requestFocus();
            jobDesignation.setImeOptions(EditorInfo.IME_ACTION_GO);
            jobDesignation.setText("");
            showKeyboard(jobDesignation);
            dropDown.setImageResource(R.drawable.close_icon_1);
        }
        designationInputMode = mode;
    }

    /**
     * Closes the other two panels first. The flag is set before setJobFunctionListVisible(true),
     * so that method sees the panel as open and does not call back here. The loader is hidden in
     * both cases.
     */
    public final void setJobFunctionSuggestionsVisible(boolean visible) {
        if (isWorkspaceSuggestionsVisible) {
            setWorkspaceSuggestionsVisible(false);
        }
        if (isJobLocationSuggestionsVisible) {
            setJobLocationSuggestionsVisible(false);
        }
        if (visible) {
            isJobFunctionSuggestionsVisible = true;
            jobFunctionSuggestionContainer.setVisibility(View.VISIBLE);
            setJobFunctionListVisible(true);
            setJobFunctionLoaderVisible(false);
        } else {
            isJobFunctionSuggestionsVisible = false;
            jobFunctionSuggestionContainer.setVisibility(View.GONE);
            setJobFunctionListVisible(false);
            setJobFunctionLoaderVisible(false);
        }
    }

    /**
     * Showing the list opens the whole panel first if needed. Hiding affects only the list and
     * leaves the container state alone.
     */
    public final void setJobFunctionListVisible(boolean visible) {
        if (visible) {
            if (!isJobFunctionSuggestionsVisible) {
                setJobFunctionSuggestionsVisible(true);
            }
            jobFunctionList.setVisibility(View.VISIBLE);
        } else {
            jobFunctionList.setVisibility(View.GONE);
        }
    }

    /**
     * Only the loader view changes when hiding; the panel flag stays as it is.
     */
    public final void setJobFunctionLoaderVisible(boolean visible) {
        if (visible) {
            if (!isJobFunctionSuggestionsVisible) {
                setWorkspaceSuggestionsVisible(true);
            }
            jobFunctionLoader.setVisibility(View.VISIBLE);
        } else {
            jobFunctionLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the job function panel: close the other two, set the flag, then show the
     * list and hide the loader, or hide everything.
     */
    public final void setJobLocationSuggestionsVisible(boolean visible) {
        if (isWorkspaceSuggestionsVisible) {
            setWorkspaceSuggestionsVisible(false);
        }
        if (isJobFunctionSuggestionsVisible) {
            setJobFunctionSuggestionsVisible(false);
        }
        if (visible) {
            isJobLocationSuggestionsVisible = true;
            jobLocationSuggestionContainer.setVisibility(View.VISIBLE);
            setJobLocationListVisible(true);
            setJobLocationLoaderVisible(false);
        } else {
            isJobLocationSuggestionsVisible = false;
            jobLocationSuggestionContainer.setVisibility(View.GONE);
            setJobLocationListVisible(false);
            setJobLocationLoaderVisible(false);
        }
    }

    /**
     * Opens the location panel when needed before showing its list.
     */
    public final void setJobLocationListVisible(boolean visible) {
        if (visible) {
            if (!isJobLocationSuggestionsVisible) {
                setJobLocationSuggestionsVisible(true);
            }
            jobLocationList.setVisibility(View.VISIBLE);
        } else {
            jobLocationList.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the location loader opens its panel first if the flag is false.
     */
    public final void setJobLocationLoaderVisible(boolean visible) {
        if (visible) {
            if (!isJobLocationSuggestionsVisible) {
                setJobLocationSuggestionsVisible(true);
            }
            jobLocationLoader.setVisibility(View.VISIBLE);
        } else {
            jobLocationLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Opening the company panel shows the loader rather than the list, because results arrive
     * later. updateItems with true then swaps the loader for the list. Closing also empties the
     * adapter through setWorkspaceListVisible(false).
     */
    public final void setWorkspaceSuggestionsVisible(boolean visible) {
        if (isJobFunctionSuggestionsVisible) {
            setJobFunctionSuggestionsVisible(false);
        }
        if (isJobLocationSuggestionsVisible) {
            setJobLocationSuggestionsVisible(false);
        }
        if (visible) {
            isWorkspaceSuggestionsVisible = true;
            workspaceNameSuggestionContainer.setVisibility(View.VISIBLE);
            setWorkspaceListVisible(false);
            setWorkspaceLoaderVisible(true);
        } else {
            isWorkspaceSuggestionsVisible = false;
            workspaceNameSuggestionContainer.setVisibility(View.GONE);
            setWorkspaceListVisible(false);
            setWorkspaceLoaderVisible(false);
        }
    }

    /**
     * Hiding replaces the adapter's items with a new empty array, so old results are gone when the
     * panel reopens. The cast relies on onCreate having set a WorkspaceAdapter on this list.
     */
    public final void setWorkspaceListVisible(boolean visible) {
        if (visible) {
            if (!isWorkspaceSuggestionsVisible) {
                setWorkspaceSuggestionsVisible(true);
            }
            workspaceSuggestionList.setVisibility(View.VISIBLE);
        } else {
            workspaceSuggestionList.setVisibility(View.GONE);
            WorkspaceAdapter adapter = (WorkspaceAdapter) workspaceSuggestionList.getAdapter();
            adapter.items = new JsonArray();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Showing the loader opens the company panel first if its flag is false.
     */
    public final void setWorkspaceLoaderVisible(boolean visible) {
        if (visible) {
            if (!isWorkspaceSuggestionsVisible) {
                setWorkspaceSuggestionsVisible(true);
            }
            workspaceNameLoader.setVisibility(View.VISIBLE);
        } else {
            workspaceNameLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps between the two headers in the layout. Only the edit header gets a back listener and
     * the "edit your workplace" title.
     */
    public final void setEditHeaderMode(boolean isEditMode) {
        if (isEditMode) {
            View onboardingHeader = findViewById(R.id.onboarding_header);
            View editHeader = findViewById(R.id.edit_profile_header);
            onboardingHeader.setVisibility(View.GONE);
            editHeader.setVisibility(View.VISIBLE);

            ImageView backButton = editHeader.findViewById(R.id.header_back_button);
            TextView headerTitle = editHeader.findViewById(R.id.header_title);
            backButton.setOnClickListener(new WorkplaceHeaderBackClickListener(this));

            headerTitle.setText(getResources().getString(R.string.edit_your_workplace));
        } else {
            View onboardingHeader = findViewById(R.id.onboarding_header);
            View editHeader = findViewById(R.id.edit_profile_header);
            onboardingHeader.setVisibility(View.VISIBLE);
            editHeader.setVisibility(View.GONE);
        }
    }

    /**
     * When the company or job function panel is open, the first back press closes them and stays
     * on the screen. Calling a setter with false only hides its panel.
     */
    @Override
    public void onBackPressed() {
        if (isWorkspaceSuggestionsVisible || isJobFunctionSuggestionsVisible) {
            setWorkspaceSuggestionsVisible(false);
            setJobFunctionSuggestionsVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Next submits. In list mode the arrow hides the keyboard, unfocuses the company field and
     * opens the job function list. In free text mode the close icon returns to list mode and
     * clears the typed text.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == nextAction.getId()) {
            submit();
        } else if (view.getId() == dropDown.getId()) {
            if (designationInputMode == 102) {
                hideKeyboard();
                companyName.clearFocus();
                setJobFunctionSuggestionsVisible(true);
            } else if (designationInputMode == 101) {
                setDesignationMode((byte) 102);
            }
        } else if (view.getId() == jobDesignation.getId()) {
            if (designationInputMode == 102) {
                dropDown.performClick();
            }
        } else if (view.getId() == dropDown2.getId()) {
            hideKeyboard();
            companyName.clearFocus();
            setJobLocationSuggestionsVisible(true);
        } else if (view.getId() == jobLocation.getId()) {
            dropDown2.performClick();
        } else if (view.getId() == skipButton.getId()) {
            moveToNextStep();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_workplace);
        // Binding must come first, because every later step touches the bound view fields.
        ButterKnife.bind(this, getWindow().getDecorView());

        if (AppUtils.shouldShowGdpr()) {
            gdprLayout.setVisibility(View.VISIBLE);
            setupScreenHelp("screen_workplace", R.id.ll_OnboardingScreenHelp);
        } else {
            gdprLayout.setVisibility(View.GONE);
        }

        // EXTRA_PROGRESS is checked with get() because getInt returns 0 for a missing key, which
        // would wrongly show an empty bar.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.get("EXTRA_PROGRESS") != null) {
                int progress = args.getInt("EXTRA_PROGRESS");
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
            if (args.containsKey("ARG_VIEW_TYPE")) {
                viewType = args.getString("ARG_VIEW_TYPE");
            }
        }
        companyName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int trimmedLen = TextUtils.getTrimmedLength(editable);
                // Any edit drops a previously picked company, so submit sends the typed text
                // unless a suggestion is chosen again.
                selectedCompany = null;
                if (!isReady) {
                    isReady = true;
                    return;
                }
                // A search needs 3 or more trimmed characters. "abc" searches; "ab" closes the
                // panel but is still enough for updateNextButtonState. If the panel is closed,
                // setWorkspaceListVisible(true) opens it through
                // setWorkspaceSuggestionsVisible(true). That leaves the loader and an empty list
                // showing until CompanySearchCallback delivers results.
                if (trimmedLen > 2) {
                    if (!isWorkspaceSuggestionsVisible) {
                        setWorkspaceLoaderVisible(false);
                        setWorkspaceListVisible(true);
                    }
                    final String query = editable.toString();
                    ServiceManager.api.searchCompanies(query).enqueue(new CompanySearchCallback(CollectWorkplaceActivity.this, query));
                } else {
                    setWorkspaceSuggestionsVisible(false);
                }
                // The first real edit stops the saved name from counting, so validation then uses
                // the typed text.
                if (hasSavedCompany) {
                    hasSavedCompany = false;
                }
                updateNextButtonState();
            }
        });
        companyName.setOnFocusChangeListener(new WorkplaceCompanyFocusListener(this));
        companyName.setOnEditorActionListener(new WorkplaceCompanyEditorListener(this));
        jobDesignation.setOnEditorActionListener(new WorkplaceDesignationEditorListener(this));
        checkBoxText.setOnClickListener(new WorkplaceCheckBoxTextClickListener(this));

        jobDesignation.setInputType(InputType.TYPE_CLASS_TEXT);
        jobDesignation.setOnClickListener(this);
        jobLocation.setOnClickListener(this);

        // Each list gets its own adapter. The type code decides how getView reads an entry.
        workspaceAdapter = new WorkspaceAdapter(new JsonArray(), (byte) 108);
        jobFunctionAdapter = new WorkspaceAdapter(new JsonArray(), (byte) 109);
        jobLocationAdapter = new WorkspaceAdapter(new JsonArray(), (byte) 110);
        workspaceSuggestionList.setAdapter(workspaceAdapter);
        jobFunctionList.setAdapter(jobFunctionAdapter);
        jobLocationList.setAdapter(jobLocationAdapter);
        workspaceSuggestionList.setOnItemClickListener(new WorkplaceSuggestionItemClickListener(this));
        jobFunctionList.setOnItemClickListener(new WorkplaceFunctionItemClickListener(this));
        jobLocationList.setOnItemClickListener(new WorkplaceLocationItemClickListener(this));
        // Makes the prefill setText calls below skip the search; see isReady.
        isReady = false;

        SharedPreferences prefs = UserPrefs.prefs;
        String companyStr = prefs.getString("KEY_USER_WORK_PLACE_NAME_PLANE", null);
        String designationStr = prefs.getString("work_designation", null);
        String locationStr = prefs.getString("work_location", null);
        // Working status defaults to true here, while submit reads it with a default of false.
        boolean isWorking = prefs.getBoolean("work_status", true);

        boolean hasCompany = !TextUtils.isEmpty(companyStr);
        boolean hasDesignation = !TextUtils.isEmpty(designationStr);
        boolean hasLocation = !TextUtils.isEmpty(locationStr);


        // Three cases. Nothing saved and working keeps Next disabled. A company without a
        // designation prefills company and location but stays disabled. Every other combination,
        // for example a saved designation with no company, or nothing saved but not working,
        // prefills all fields and enables Next.
        if (!hasCompany && !hasDesignation && isWorking) {
            nextAction.setEnabled(false);
        } else if (hasCompany && !hasDesignation) {
            hasSavedCompany = true;
            nextAction.setEnabled(false);
            companyName.setText(companyStr);
            jobLocation.setText(locationStr);
        } else {
            nextAction.setEnabled(true);

            hasSavedCompany = true;
            hasSavedDesignation = true;
            this.isWorking = isWorking;

            companyName.setText(companyStr);
            jobDesignation.setText(designationStr);
            jobLocation.setText(locationStr);
            // The checkbox listener is attached later, so restoring its state here triggers no
            // listener.
            notWorkingCheckbox.setChecked(!isWorking);
        }

        nextAction.setOnClickListener(this);
        // Resets the guard for the first branch, where no setText ran to consume it.
        isReady = true;

        // Edit mode relabels Next and hides its icon, then switches to the edit header. Add mode
        // gets the same button change but keeps the onboarding header.
        if (viewType.equals("VIEW_EDIT")) {
            TextView headerTitle = nextAction.findViewById(R.id.textview_next_action_text);
            ImageView headerIcon = nextAction.findViewById(R.id.imageview_next_icon);
            headerIcon.setVisibility(View.GONE);
            headerTitle.setText(R.string.update_caps);
            setEditHeaderMode(true);
        } else if (viewType.equals("VIEW_ADD")) {
            TextView headerTitle = nextAction.findViewById(R.id.textview_next_action_text);
            ImageView headerIcon = nextAction.findViewById(R.id.imageview_next_icon);
            setEditHeaderMode(false);
            headerIcon.setVisibility(View.GONE);
            headerTitle.setText(R.string.add);
        }

        dropDown.setOnClickListener(this);
        dropDown2.setOnClickListener(this);

        notWorkingCheckbox.setOnCheckedChangeListener(new WorkplaceStatusCheckedListener(this));

        // Added after the prefill, so restoring the saved designation does not trigger it. In list
        // mode changes are ignored; in free text mode each keystroke revalidates Next.
        jobDesignation.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (designationInputMode == 102) {
                    return;
                }

                updateNextButtonState();
            }
        });

        // Either flag forces the user to count as working and hides the choice. submit applies the
        // same two flags when reading the status.
        if (FeatureFlags.isWorkStatusLocked() || FeatureFlags.isWorkStatusHidden()) {
            this.isWorking = true;
            notWorkingCheckbox.setVisibility(View.GONE);
            checkBoxText.setVisibility(View.GONE);
        }

        // Both lists load asynchronously; their callbacks receive the activity and fill the
        // adapters.
        ServiceManager.api.getDesignationList().enqueue(new DesignationListCallback(this));

        ServiceManager.api.getWorkplaceLocation().enqueue(new WorkplaceLocationCallback(this));

        // Skip appears only in onboarding and only when the caller asked for it.
        if (getIntent().getBooleanExtra("EXTRA_SKIP_ENABLED", false) && viewType.equals("VIEW_ONBOARDING")) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        skipButton.setOnClickListener(this);

        if (viewType.equals("VIEW_EDIT")) {
            nextAction.setEnabled(true);
        }

        rootView.setOnClickListener(new WorkplaceRootClickListener(this));
    }

    /**
     * Onboarding hands over to the base flow. Edit and add report RESULT_OK (-1) and close.
     */
    @Override
    public void moveToNextStep() {
        if (viewType.equals("VIEW_ONBOARDING")) {
            super.moveToNextStep();
        } else {
            setResult(-1);
            finish();
        }
    }

    @Override
    public void submit() {
        SharedPreferences prefs = UserPrefs.prefs;
        String company = prefs.getString("KEY_USER_WORK_PLACE_NAME_PLANE", null);
        String designation = prefs.getString("work_designation", null);
        String location = prefs.getString("work_location", null);
        // Stored values for the no-change check. Note the false default here for work_status.
        boolean isWorking = prefs.getBoolean("work_status", false);

        // Get current state
        String companyStrInput = companyName.getText().toString();
        String designationStrInput = jobDesignation.getText().toString().trim();
        String locationStrInput = jobLocation.getText().toString().trim();
        // True unless the checkbox is checked and neither work status flag applies.
        boolean isWorkingInput = !notWorkingCheckbox.isChecked() || FeatureFlags.isWorkStatusLocked() || FeatureFlags.isWorkStatusHidden();

        // Onboarding logs whether a job function was entered and the not-working state; the other
        // modes log a plain update event.
        if (viewType.equals("VIEW_ONBOARDING")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Job Function", TextUtils.isEmpty(designationStrInput) ? "EMPTY" : "FILLED");
            hashMap.put("Not Working Currently", String.valueOf(!isWorkingInput));
            AppUtils.logAmplitudeEventWithProps("Next_WhereDoYouWork", hashMap);
        } else {
            AppUtils.logAmplitudeEvent("Updated Workplace");
        }
        // Nothing changed: advance without writing prefs or calling the server. It needs a stored
        // company and designation, and no newly picked company. A never-saved location fails this
        // check, because "".equals(null) is false, so the save runs.
        if (company != null && designation != null && company.equals(companyStrInput) && designation.equals(designationStrInput)
                && locationStrInput.equals(location) && isWorking == isWorkingInput && selectedCompany == null) {
            moveToNextStep();
            return;
        }
        // Free text companies are sent with an empty organization id. A picked company sends its
        // id and its name converted from HTML to plain text, while prefs keep what was typed.
        String organizationId = "";
        String companyStrApi = companyStrInput;
        if (selectedCompany != null) {
            String companyName = selectedCompany.getAsJsonPrimitive("name").getAsString();
            organizationId = selectedCompany.getAsJsonPrimitive("id").getAsString();
            companyStrApi = AppUtils.htmlToSpanned(companyName).toString();
        }

        // save in prefs
        UserPrefs.editor.putString("KEY_USER_WORK_PLACE_NAME_PLANE", companyStrInput);
        UserPrefs.editor.putString("work_designation", designationStrInput);
        UserPrefs.editor.putString("work_location", locationStrInput);
        UserPrefs.editor.putBoolean("work_status", isWorkingInput);
        // commit writes synchronously, so the prefs hold the new values before the request is
        // enqueued and before moveToNextStep runs.
        UserPrefs.editor.commit();

        // Save on server
        ServiceManager.api.updateWorkplace(organizationId, companyStrApi, "", designationStrInput, locationStrInput, isWorkingInput).enqueue(new ApiCallback<JsonElement>() {
            // Only the edit and add types close on success. Onboarding moves on through
            // moveToNextStep below without waiting for the response.
            public void onSuccess(JsonElement response, Response raw) {
                if (viewType.equals("VIEW_EDIT") || viewType.equals("VIEW_ADD")) {
                    setResult(-1);
                    finish();
                }
            }
        });
        // Replacing a previously stored company clears the verified flag. A first-time company
        // leaves that flag untouched.
        if (company != null && !company.equals(companyStrInput))
            UserPrefs.editor.putBoolean("KEY_IS_VERIFIED", false).commit();

        // Runs right after enqueueing. In edit and add mode this already sets the result and
        // finishes, before the response arrives.
        moveToNextStep();
    }

    /**
     * Inner adapter shared by the three suggestion lists. Company entries are JSON objects with a
     * "name"; job functions and locations are JSON primitives.
     */
    public class WorkspaceAdapter extends BaseAdapter {
        public static final int DEFAULT_TYPE = 0;
        public JsonArray items;
        // 108: companies, 109: job functions, 110: locations
        public byte itemType;

        public WorkspaceAdapter(JsonArray workspaces, byte itemType) {
            this.items = workspaces;
            this.itemType = itemType;
        }

        /**
         * Swaps in the array itself and refreshes the list. With true it always switches the
         * company panel from loader to list, whatever the adapter's type.
         */
        public static void updateItems(WorkspaceAdapter adapter, JsonArray items, boolean updateListViewVisibility) {
            adapter.items = items;
            adapter.notifyDataSetChanged();
            if (updateListViewVisibility) {
                adapter.getActivity().setWorkspaceLoaderVisible(false);
                adapter.getActivity().setWorkspaceListVisible(true);
            }
        }

        private CollectWorkplaceActivity getActivity() {
            return CollectWorkplaceActivity.this;
        }

        /**
         * items must not be null; the constructor and updateItems callers supply arrays.
         */
        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int i) {
            return this.items.get(i);
        }

        /**
         * The position serves as the id, so ids are not stable across item replacement.
         */
        public long getItemId(int i) {
            return i;
        }

        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses convertView only when it is a SuggestionItemView. A company object without "name"
         * is hidden and replaced by an empty plain View. That plain View is later not reused and a
         * fresh row is inflated instead. Other types read the entry as a primitive string, and
         * Gson throws if it is not a primitive.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v;
            boolean hasView = true;
            if (view != null && (view instanceof SuggestionItemView)) {
                v = (SuggestionItemView) view;
            } else {
                v = new SuggestionItemView(CollectWorkplaceActivity.this);
            }
            JsonElement item = this.items.get(i);
            if (this.itemType == (byte) 108) {
                JsonObject companyObject = item.getAsJsonObject();
                if (!companyObject.has("name")) {
                    hasView = false;
                    ((SuggestionItemView) v).itemRoot.setVisibility(View.GONE);
                } else {
                    ((SuggestionItemView) v).itemRoot.setVisibility(View.VISIBLE);
                    String companyName = companyObject.getAsJsonPrimitive("name").getAsString();
                    ((SuggestionItemView) v).label.setText(AppUtils.htmlToSpanned(companyName));
                }
            } else {
                String valStr = item.getAsJsonPrimitive().getAsString();
                ((SuggestionItemView) v).label.setText(valStr);
            }
            if (!hasView) {
                return new View(CollectWorkplaceActivity.this);
            }
            return v;
        }

        /**
         * Inflating with this as the root attaches the layout and returns this view. itemRoot is
         * therefore the row itself, and hiding it hides the whole row.
         */
        public class SuggestionItemView extends LinearLayout {
            public View itemRoot;
            public TextView label;

            public SuggestionItemView(Context context) {
                super(context);
                this.itemRoot = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, this);
                this.label = itemRoot.findViewById(R.id.text);
            }
        }
    }
}
