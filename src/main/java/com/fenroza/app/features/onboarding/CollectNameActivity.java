/*
 * Collects the user's first and last name as an onboarding step. It prefills both fields from
 * preferences, filters input through NameInputFilter and enables Next only while the trimmed first
 * name has at least three characters. Next taps go through NameNextClickListener, and Done on the
 * last-name field calls performNext. submit checks the rule again, logs which fields are filled,
 * writes both names to preferences, enqueues updateUserName with an UpdateNameCallback and moves
 * on without waiting for the reply.
 */
package com.fenroza.app.features.onboarding;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import core.app.common.screens.onboarding.NameInputFilter;
import core.app.common.screens.onboarding.NameNextClickListener;
import core.app.common.screens.onboarding.UpdateNameCallback;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.network.ServiceManager;

import java.util.HashMap;

public class CollectNameActivity extends BaseActivity {
    public static final int NO_PROGRESS = 0;

    @BindView(R.id.edittext_first_name)
    public EditText editFirstName;

    @BindView(R.id.edittext_last_name)
    public EditText editLastName;

    @BindView(R.id.linearlayout_next_action)
    public LinearLayoutCompat lytNext;

    @BindView(R.id.textview_next_action_text)
    public TextView txtNextButtonText;

    @BindView(R.id.imageview_next_icon)
    public ImageView imgNextIcon;

    @BindView(R.id.fenroza_loader)
    public FenrozaLoaderView fenrozaLoaderView;

    @BindView(R.id.textview_title_where_you_from)
    public TextView textviewTitle;

    @BindView(R.id.ll_OnboardingScreenHelp)
    public LinearLayout gdprLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);

        ButterKnife.bind(this, getWindow().getDecorView());

        if (AppUtils.shouldShowGdpr()) {
            gdprLayout.setVisibility(View.VISIBLE);
            setupOnboardingHelp("screen_name", R.id.ll_OnboardingScreenHelp);
        } else {
            gdprLayout.setVisibility(View.GONE);
        }

        Resources r = getResources();

        textviewTitle.setText(r.getString(R.string.onboard_description_name));

        Bundle bundle = getIntent().getExtras();

        if(bundle != null){
            int progress;
            if (bundle.get("EXTRA_PROGRESS") != null) {
                progress = bundle.getInt("EXTRA_PROGRESS");
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // NameNextClickListener receives this activity and handles Next taps.
        lytNext.setOnClickListener(new NameNextClickListener(CollectNameActivity.this));

        editFirstName.addTextChangedListener(new TextWatcher() {
                                    @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the trimmed length: "  Al " counts as 2 and disables Next, while "Ana"
                // enables it. The last name never affects the button.
                int length = TextUtils.getTrimmedLength(editable);
                if (length >= 3) {
                    lytNext.setEnabled(true);
                } else {
                    lytNext.setEnabled(false);
                }
            }
        });

        editLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This check is on the raw length, so a first name like "ab" passes here; submit
                // applies the three-character rule again and shows a warning. Returning false lets
                // the keyboard's default Done handling still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (editFirstName.getText().length() > 0) {
                        performNext();
                    }
                }

                return false;
            }
        });

        // One shared filter instance serves both fields, and setFilters replaces any filters set
        // in the layout.
        InputFilter inputFilter = NameInputFilter.INSTANCE;
        InputFilter[] inputFilters = new InputFilter[]{inputFilter};
        editFirstName.setFilters(inputFilters);
        editLastName.setFilters(inputFilters);

        // The empty default makes trim safe when no name was stored yet.
        String firstName = UserPrefs.prefs.getString("first_name", "").trim();
        String lastName = UserPrefs.prefs.getString("last_name", "").trim();

        // setText fires the first-name watcher, which already sets the button; the explicit
        // setEnabled below gives the same result, since the stored value is trimmed.
        editFirstName.setText(firstName);
        editLastName.setText(lastName);
        boolean validFirstName = false;
        if (firstName.length() >= 3) {
            validFirstName = true;
        }

        lytNext.setEnabled(validFirstName);

    }

    @Override
    public void submit() {
        final String firstName = editFirstName.getText().toString().trim();
        final String lastName = editLastName.getText().toString().trim();

        // Trimmed "Al" (2) is rejected with a toast and nothing is saved or sent.
        if (firstName.length() < 3) {
            Toast.makeText(CollectNameActivity.this, CollectNameActivity.this.getString(R.string.first_name_warning), Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // After the length check the first name always has at least three characters, so only the
        // last name can be reported as EMPTY.
        map.put("First Name", TextUtils.isEmpty(firstName) ? "EMPTY" : "FILLED");
        map.put("Last Name", TextUtils.isEmpty(lastName) ? "EMPTY" : "FILLED");
        AppUtils.logAmplitudeEventWithProps("Next_WhatsYourName", map);
        // Disabling Next while loading blocks repeated taps from sending duplicate requests.
        setLoading(true);
        // The names are committed synchronously before the request, so preferences hold them
        // whether or not the server call succeeds.
        UserPrefs.editor.putString("first_name", firstName);
        UserPrefs.editor.putString("last_name", lastName);
        UserPrefs.editor.commit();
        ServiceManager.service.updateUserName(firstName, lastName).enqueue(new UpdateNameCallback(this));
        // Moves on right after enqueueing; the result is left to UpdateNameCallback.
        moveToNextStep();
    }

    /**
     * Loading hides the button text and icon, shows the loader and disables the button; false
     * restores all four.
     */
    public final void setLoading(boolean loading) {
        lytNext.setEnabled(!loading);
        imgNextIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
        txtNextButtonText.setVisibility(loading ? View.GONE : View.VISIBLE);
        fenrozaLoaderView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

}
