/*
 * Runs the onboarding or profile-edit screen where the user picks a tower from a popup list and
 * types a flat number. onCreate reads the launch mode from the "ARG_VIEW_TYPE" extra into
 * viewType, wires the views, and starts an async user-details request. Each tap on the tower row
 * or field starts a towers request through TowersCallback, and showTowerList fills the anchored
 * popup. The Next button is enabled only while both fields hold text. onNextClicked saves the
 * choice to UserPrefs and the server, then either moves to the next step (add mode) or finishes
 * with RESULT_OK once the server accepts it (edit mode).
 */
package com.fenroza.app.features.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import core.app.main.features.account.TowersCallback;
import core.app.main.features.account.UserDetailsCallback;
import app.drawer.BaseActivity;
import core.app.main.keyboard.visibility.KeyboardUtils;
import app.drawer.KeyboardVisibilityListener;
import app.prefs.AppConfig;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.reflect.Field;
import java.util.HashMap;

import androidx.core.content.res.ResourcesCompat;

import retrofit2.Response;

public class GetApartmentDetails extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Created and anchored to towerLayout near the end of onCreate, so it exists before any tap
     * can lead to showTowerList. Row clicks and the back key dismiss it.
     */
    public ListPopupWindow towerPopup;

    public EditText towerInput;
    public EditText flatNumberInput;
    public LinearLayoutCompat nextActionButton;
    public TextView skipButton, nextActionText, whereYouFromTitle;
    public ImageView nextIcon;
    public LinearLayout towerLayout;
    public LinearLayout onboardingHelpLayout;
    /**
     * Only "VIEW_EDIT" and "VIEW_ADD" are tested. With any other value, onNextClicked neither
     * moves on nor finishes, and the back key ignores an open popup.
     */
    public String viewType = "VIEW_ADD";

    public JsonArray towers;
    public CheckBox hideFlatDetailsCheckBox;

    /**
     * Every element must be a JSON primitive, because getView casts each element to JsonPrimitive.
     * Any other element type throws ClassCastException.
     */
    public class TowerAdapter extends BaseAdapter {

        public JsonArray towers;

        public TowerAdapter(JsonArray towers) {
            this.towers = towers;
        }

        @Override
        public int getCount() {
            return towers.size();
        }

        @Override
        public Object getItem(int position) {
            return towers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TowerItemView itemView;
            // Recycled views are cast without a check, which relies on the popup list only
            // receiving rows this adapter built.
            if (convertView == null) {
                itemView = new TowerItemView(GetApartmentDetails.this);
            } else {
                itemView = (TowerItemView) convertView;
            }
            itemView.setTowerName(((JsonPrimitive) towers.get(position)).getAsString());

            return itemView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Each row is its own click listener, so a tap needs no position lookup and uses the name
         * stored by setTowerName.
         */
        public class TowerItemView extends LinearLayout implements View.OnClickListener {

            public String towerName;
            public View itemView;
            public TextView label;

            public TowerItemView(Context context) {
                super(context);
                // Inflating with this as root attaches the layout to this row and returns the row
                // itself, so the listener set below covers the whole row.
                itemView = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, this);
                label = (TextView) itemView.findViewById(R.id.text);
                itemView.setOnClickListener(this);
            }

            public void setTowerName(String towerName) {
                this.towerName = towerName;
                label.setText(towerName);
            }

            @Override
            public void onClick(View v) {
                // Setting the text fires towerInput's TextWatcher, which re-evaluates the Next
                // button before the popup closes.
                towerInput.setText(towerName);
                towerPopup.dismiss();
            }
        }
    }

    // Shows the community's towers (the server's list TowersCallback kept in AppConfig.towers) in the popup.
    public static void showTowerList(GetApartmentDetails details) {
        JsonArray towers = AppConfig.towers;
        details.towers = towers;
        // With more than four towers the popup gets the fixed popup_list_height and its list
        // scrolls. For example, five towers give a capped height, while four keep the popup's
        // default height.
        if (towers.size() > 4) {
            details.towerPopup.setHeight((int) details.getResources().getDimension(R.dimen.popup_list_height));
        }
        // TowerAdapter is an inner class, so it needs the outer activity instance supplied with
        // details.new.
        TowerAdapter adapter = details.new TowerAdapter(details.towers);
        details.towerPopup.setAdapter(adapter);
        // A popup that is already open is not shown again; it just swaps to the new adapter in
        // place.
        if (!details.towerPopup.isShowing())
            details.towerPopup.show();
    }

    /**
     * A result is expected only in edit mode: request code 736 lets the caller see RESULT_OK in
     * onActivityResult. Edit mode with a non-Activity context cannot return a result, so it falls
     * back to add mode.
     */
    public static void launch(Context context, boolean addMode) {

        Intent intent = new Intent(context, GetApartmentDetails.class);
        if (!addMode && context instanceof Activity) {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
            ((Activity) context).startActivityForResult(intent, 736);
        } else {
            intent.putExtra("ARG_VIEW_TYPE", "VIEW_ADD");
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open tower popup before it leaves the screen. The two branches do the
        // same thing for the two known modes.
        if (viewType.equals("VIEW_ADD") && towerPopup.isShowing()) {
            towerPopup.dismiss();
        } else if (viewType.equals("VIEW_EDIT") && towerPopup.isShowing()) {
            towerPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_details);
        onboardingHelpLayout = (LinearLayout) findViewById(R.id.ll_OnboardingScreenHelp);
        if(AppUtils.shouldShowGdpr()) {
            onboardingHelpLayout.setVisibility(View.VISIBLE);
            showOnboardingHelp("screen_apartment",R.id.ll_OnboardingScreenHelp);
        } else {
            onboardingHelpLayout.setVisibility(View.GONE);
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras, viewType stays "VIEW_ADD" and the progress bar keeps its layout
        // visibility.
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

        towerLayout = (LinearLayout) findViewById(R.id.layout_tower_details);
        flatNumberInput = (EditText) findViewById(R.id.edittext_flat_number);
        hideFlatDetailsCheckBox = (CheckBox) findViewById(R.id.hide_flat_details);

        whereYouFromTitle = (TextView) findViewById(R.id.textview_title_where_you_from);
        skipButton = (TextView) findViewById(R.id.textview_skip);
        towerInput = (EditText) findViewById(R.id.edittext_tower_data);
        // Removing the key listener stops typing, so the tower can only come from a popup row. The
        // field still receives clicks.
        towerInput.setKeyListener(null);

        whereYouFromTitle.setText("We really need to make sure you are a resident of "+ UserPrefs.getCommunityName());

        ServiceManager.api.getUserDetails(UserPrefs.getUserId()).enqueue(new UserDetailsCallback(this));

        towerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before requesting towers. Every tap sends a new request,
                // because nothing here caches the list.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                ServiceManager.api.getApartmentTowers().enqueue(new TowersCallback(GetApartmentDetails.this));
            }
        });

        towerInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceManager.api.getApartmentTowers().enqueue(new TowersCallback(GetApartmentDetails.this));
            }
        });

        flatNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextEnabled();
            }
        });

        flatNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only reaches onImeDone in add mode with a tower already chosen. Returning
                // false lets the default Done handling still run.
                if (actionId == EditorInfo.IME_ACTION_DONE && towerInput.getText().length() > 0 && viewType.equals("VIEW_ADD")) {
                   onImeDone();
                    return false;
                }
                return false;
            }
        });

        towerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextEnabled();
            }
        });

        TextView apartmentTitle = (TextView) findViewById(R.id.apartment_name);
        apartmentTitle.setText(UserPrefs.preferences.getString("KEY_COMMUNITY_NAME", ""));
        apartmentTitle.setTypeface(Typeface.DEFAULT_BOLD);

        nextActionButton = (LinearLayoutCompat) findViewById(R.id.linearlayout_next_action);
        nextActionText = (TextView) findViewById(R.id.textview_next_action_text);
        nextIcon = (ImageView) findViewById(R.id.imageview_next_icon);

        // This sets labels and a starting state only. The updateNextEnabled call at the end of
        // onCreate decides the real enabled state in both modes.
        if (viewType.equals("VIEW_EDIT")) {
            nextActionText.setText("UPDATE");
            nextIcon.setVisibility(View.GONE);
        } else {
            nextActionButton.setEnabled(false);
        }
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Skip moves on without saving anything. In edit mode it still returns RESULT_OK.
               moveToNextStep();
            }
        });

        nextActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });

        View root = findViewById(R.id.root_view);
        // Keyboard visibility changes are deliberately ignored. The listener object exists only
        // because KeyboardVisibilityListener requires one.
        KeyboardUtils.VisibilityListener keyboardVisibilityListener = new KeyboardUtils.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {

            }
        };
        KeyboardVisibilityListener listener = new KeyboardVisibilityListener(this, root, keyboardVisibilityListener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        int color = ResourcesCompat.getColor(getResources(), R.color.white,null);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        towerPopup = new ListPopupWindow(this);
        towerPopup.setBackgroundDrawable(colorDrawable);
        // The inner PopupWindow is only reachable through reflection; used to set its elevation.
        try {
            // The lookup uses the exact runtime class, ListPopupWindow here. If the field is
            // absent or inaccessible, the exception goes to Crashlytics and the popup simply has
            // no elevation.
            Field mPopup = towerPopup.getClass().getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            PopupWindow popupWindow = (PopupWindow) mPopup.get(towerPopup);
            if (popupWindow != null) {
                popupWindow.setElevation(AppUtils.dpToPx(getResources(), 2));
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);

        }

        towerPopup.setAnchorView(towerLayout);

        // Edit mode never disables the button explicitly, so this call is what keeps UPDATE
        // disabled while either field is blank.
        updateNextEnabled();
    }

    /**
     * Returns true only when both the tower and the flat number are non-empty, and sets the button
     * to match. For example, tower "A" with an empty flat number returns false and disables Next.
     */
    public final Boolean updateNextEnabled() {
        boolean enableNext = !TextUtils.isEmpty(towerInput.getText())
                && !TextUtils.isEmpty(flatNumberInput.getText());
        nextActionButton.setEnabled(enableNext);
        return enableNext;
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

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard hides whichever view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Re-checks the fields instead of trusting the button's enabled state. Preferences are
     * committed synchronously before the request, so they keep the new values even if the server
     * call fails.
     */
    @Override
    public void onNextClicked() {

        if(updateNextEnabled()) {
            final String tower = towerInput.getText().toString();
            final String flatNo = flatNumberInput.getText().toString();
            final Boolean hideFlatDetails = hideFlatDetailsCheckBox.isChecked();
            UserPrefs.editor.putString("apartment_tower", tower);
            UserPrefs.editor.putString("apartment_flat_number", flatNo);
            UserPrefs.editor.putBoolean("hide_apartment_flat_details", hideFlatDetails);
            UserPrefs.editor.commit();
            ServiceManager.api.setApartmentDetails(tower, flatNo, hideFlatDetails).enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object returnedResult, Response response) {
                    // In edit mode the screen closes only after a successful response. A failed
                    // request leaves it open with the values already saved locally.
                    if (viewType.equals("VIEW_EDIT")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            });

            if (viewType.equals("VIEW_ADD")) {

                HashMap<String, String> props = new HashMap<>();
                // updateNextEnabled has already passed at this point, so both properties are
                // logged as "FILLED".
                props.put("Tower Name", TextUtils.isEmpty(tower) ? "EMPTY" : "FILLED");
                props.put("Flat Number", (!TextUtils.isEmpty(flatNo)) ? "FILLED" : "EMPTY");
                AppUtils.logAmplitudeEventWithProps("Next_WhereDoYouLive", props);

                // Add mode moves on at once, without waiting for the server response.
                moveToNextStep();
            } else {
                AppUtils.logAmplitudeEvent("Updated Apartment Details");
            }
        } else {
            Toast.makeText(getApplicationContext(), "Fill all the fields to continue", Toast.LENGTH_SHORT).show();
        }

    }

}
