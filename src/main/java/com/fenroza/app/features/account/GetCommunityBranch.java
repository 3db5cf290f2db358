/*
 * Runs the screen where the user names their community branch, prefilled from UserPrefs and picked
 * from a server-supplied list shown in a dropdown. onCreate binds views through ButterKnife, sets
 * texts by community type and launch mode, installs an empty BranchAdapter, and starts the branch
 * request through BranchListCallback. The input, list rows and Next button each hand this activity
 * to a separate listener class. Three visibility methods share the suggestionsVisible flag to keep
 * the suggestion container, loader and list consistent. onNextClicked stores the branch locally,
 * sends it to the server, and moves on without waiting for a reply.
 */
package com.fenroza.app.features.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import core.app.main.features.account.BranchListCallback;
import core.app.main.features.account.BranchItemClickListener;
import core.app.main.features.account.BranchInputClickListener;
import core.app.main.features.account.NextActionClickListener;
import app.drawer.BaseActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import com.google.gson.JsonElement;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

public class GetCommunityBranch extends BaseActivity {

    public LinearLayoutCompat nextActionButton;

    /**
     * Set from the "ARG_VIEW_TYPE" extra. Only "VIEW_EDIT" changes behaviour; any other value acts
     * as add mode.
     */
    public String viewType = "VIEW_ADD";

    public static final int DEFAULT_INDEX = 0;
    public EditText branchInput;

    /**
     * Starts empty in onCreate. Its count decides whether opening the suggestions shows the list
     * or the loader.
     */
    public GetCommunityBranch.BranchAdapter branchAdapter;

    @BindView(R.id.branch_suggestion_container)
    public FrameLayout workspaceNameSuggestionContainer;

    @BindView(R.id.branch_loader)
    public FenrozaLoaderView workspaceNameLoader;

    @BindView(R.id.branch_list)
    public ListView branchList;

    @BindView(R.id.drop_down)
    public ImageView dropDown;

    /**
     * The flag is set before the helper methods are called, which stops setListVisible and
     * setLoaderVisible from calling back into setSuggestionsVisible forever.
     */
    public boolean suggestionsVisible = false;

    /**
     * Next is enabled whenever the branch text is non-empty, and nothing else is checked.
     */
    public final void updateNextState() {
        boolean next = !TextUtils.isEmpty(branchInput.getText());
        nextActionButton.setEnabled(next);
    }

    /**
     * Opening with an empty adapter shows the container and loader and hides the list. Opening
     * with items shows the list and hides the loader. Closing hides all three.
     */
    public final void setSuggestionsVisible(boolean visible) {
        if (visible) {
            suggestionsVisible = true;
            workspaceNameSuggestionContainer.setVisibility(View.VISIBLE);

            boolean showList = branchAdapter.getCount() > 0;
            setListVisible(showList);
            setLoaderVisible(!showList);
        } else {
            suggestionsVisible = false;
            workspaceNameSuggestionContainer.setVisibility(View.GONE);

            branchList.setVisibility(View.GONE);
            setLoaderVisible(false);
        }
    }

    /**
     * Showing the list opens the container first if needed and hides the loader. Hiding the list
     * shows the loader in its place, so the container never sits empty.
     */
    public final void setListVisible(boolean visible) {
        if (visible) {
            if (!suggestionsVisible) {
                setSuggestionsVisible(true);
            }
            setLoaderVisible(false);
            branchList.setVisibility(View.VISIBLE);
        } else {
            setLoaderVisible(true);
            branchList.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the loader opens the whole suggestion area if it was closed. Hiding it touches only
     * the loader.
     */
    public final void setLoaderVisible(boolean visible) {
        if (visible) {
            if (!suggestionsVisible) {
                setSuggestionsVisible(true);
            }
            workspaceNameLoader.setVisibility(View.VISIBLE);
        } else {
            workspaceNameLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_branch);
        // Must run after setContentView, because the bound views are looked up in the inflated
        // decor view.
        ButterKnife.bind(this, getWindow().getDecorView());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("ARG_VIEW_TYPE") != null) {
                viewType = bundle.getString("ARG_VIEW_TYPE");
            }
            if (bundle.get("EXTRA_PROGRESS") != null) {
                int progress = bundle.getInt("EXTRA_PROGRESS");
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // A missing preference gives null, and setText(null) leaves the field empty.
        String homeBranch = UserPrefs.preferences.getString("KEY_USER_COMMUNITY_BRANCH", null);
        branchInput = (EditText) findViewById(R.id.branch_name);
        branchInput.setText(homeBranch);
        branchInput.setOnClickListener(new BranchInputClickListener(this));

        branchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextState();
            }
        });

        ThemeImageView themeImageView = (ThemeImageView) findViewById(R.id.imageView20);
        TextView welcomeView = (TextView) findViewById(R.id.welcome_fenroza);
        TextView address = (TextView) findViewById(R.id.text_title);
        // A "CO_WORKING" community gets location wording and its own icon. Every other type only
        // changes the subtitle.
        if (UserPrefs.getCommunityType().equals("CO_WORKING")) {
            themeImageView.setImageResource(R.drawable.onboarding_coworking_location_icon);
            welcomeView.setText("Which location do you work at?");
            address.setText("This will help us add you to the group for members\n who also work out of the same location");
            branchInput.setHint("Pick Your Location");
        } else {
            address.setText("This will help us add you to the group of members\n who are also part of the same center");
        }

        nextActionButton = (LinearLayoutCompat) findViewById(R.id.linearlayout_next_action);
        TextView nextActionText = (TextView) findViewById(R.id.textview_next_action_text);
        ImageView nextIcon = (ImageView) findViewById(R.id.imageview_next_icon);

        if (viewType.equals("VIEW_EDIT")) {
            nextActionText.setText("UPDATE");
            nextIcon.setVisibility(View.GONE);
        } else {
            nextActionButton.setEnabled(false);
        }
        nextActionButton.setOnClickListener(new NextActionClickListener(this));
        // Runs after the add-mode disable, so a branch already saved in preferences enables Next
        // straight away.
        updateNextState();

        branchAdapter = new GetCommunityBranch.BranchAdapter(new com.google.gson.JsonArray());
        branchList.setAdapter(branchAdapter);
        branchList.setOnItemClickListener(new BranchItemClickListener(this));
        ServiceManager.api.getBranch().enqueue(new BranchListCallback(this));


    }

    @Override
    public void moveToNextStep() {
        if (viewType.equals("VIEW_EDIT")) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.moveToNextStep();
        }
    }

    /**
     * Does not check for empty input itself. Enabling the button is left to updateNextState.
     */
    @Override
    public void onNextClicked() {
        String branchName = branchInput.getText().toString();
        UserPrefs.editor.putString("KEY_USER_COMMUNITY_BRANCH", branchName);
        UserPrefs.editor.commit();
        // The server reply is ignored and moveToNextStep runs straight away. In edit mode the
        // screen finishes with RESULT_OK before the update completes.
        ServiceManager.api.updateBranch(branchName).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object returnedResult, Response response) {
            }
        });
        moveToNextStep();
    }

    public class BranchAdapter extends BaseAdapter {

        /**
         * Each element must be a JSON primitive. getAsJsonPrimitive throws IllegalStateException
         * for arrays or objects.
         */
        public com.google.gson.JsonArray items;

        public BranchAdapter(com.google.gson.JsonArray items) {
            this.items = items;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            BranchItemView itemView;
            // The instanceof test also covers a null convertView, so a new row is built in both
            // cases.
            if (!(convertView instanceof BranchItemView)) {
                itemView = new BranchItemView(GetCommunityBranch.this);
            } else {
                itemView = (BranchItemView) convertView;
            }
            JsonElement element = items.get(position);
            String name = element.getAsJsonPrimitive().getAsString();
            itemView.label.setText(name);

            return itemView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * The row sets no click listener of its own; taps reach the ListView's item click
         * listener.
         */
        public class BranchItemView extends LinearLayout {

            public View itemView;
            public TextView label;

            public BranchItemView(Context context) {
                super(context);
                itemView = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, this);
                label = (TextView) itemView.findViewById(R.id.text);
            }

        }
    }



}
