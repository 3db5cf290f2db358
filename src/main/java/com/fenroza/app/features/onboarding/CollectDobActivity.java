/*
 * Collects the user's date of birth with a picker capped at 17 years before today, works out the
 * age, and submits both with an age-visibility flag. onCreate prefills the picker from the stored
 * birthday preference when it splits into three numeric parts. The picker's change listener keeps
 * birthYear, birthMonth, birthDay and age in step with the user's choice. submit checks the age,
 * saves date, age and visibility to preferences, logs an event and sends the date to the server,
 * then moves on without waiting for the reply.
 */
package com.fenroza.app.features.onboarding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import core.app.common.ui.onboarding.AgeVisibilityCheckListener;
import app.drawer.BaseActivity;
import core.app.common.ui.onboarding.DobNextClickListener;
import core.app.common.ui.onboarding.DobUpdateCallback;
import core.app.common.ui.onboarding.DobVisibilityClickListener;

import com.ff21.community.R;
import com.fenroza.app.custom.picker.DatePicker;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.ServiceManager;

import java.util.Calendar;
import java.util.HashMap;

import common.config.FeatureFlags;

public class CollectDobActivity extends BaseActivity {

	public static final int DEFAULT_VALUE = 0;

	public boolean showAge;

	/**
	 * Year, zero-based month and day of the chosen date; each is -1 until a stored date is parsed
	 * or the picker reports a change.
	 */
	public int birthYear = -1;
	public int birthMonth = -1;
	public int birthDay = -1;

	/**
	 * 0 means no age has been computed this session. It is computed from a valid stored date and
	 * whenever the picker reports a change.
	 */
	public int age = 0;

	@BindView(R.id.linearlayout_next_action)
	public ThemeLinearLayout lytNext;

	@BindView(R.id.textview_next_action_text)
	public ThemeTextView txtNextButtonText;

	@BindView(R.id.imageview_next_icon)
	public ThemeImageView imgNextIcon;

	@BindView(R.id.fenroza_loader)
	public FenrozaLoaderView fenrozaLoaderView;

	@BindView(R.id.hide_dob_details)
	public AppCompatCheckBox showDobCheckbox;

	@BindView(R.id.date_picker)
	public DatePicker datePicker;

	@BindView(R.id.hide)
	public TextView hideTv;

	@BindView(R.id.ll_OnboardingScreenHelp)
	public LinearLayout gdprLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_dob_activity);
		ButterKnife.bind(this, getWindow().getDecorView());

		// GDPR
		if (AppUtils.shouldShowGdpr()) {
			gdprLayout.setVisibility(View.VISIBLE);
			this.setupScreenHelp("screen_dob", R.id.ll_OnboardingScreenHelp);
		} else {
			gdprLayout.setVisibility(View.GONE);
		}

		ThemeColors.tintCheckBox(showDobCheckbox);

		Bundle extras = getIntent().getExtras();
		int progress;
		if (extras != null && extras.get("EXTRA_PROGRESS") != null) {
			progress = extras.getInt("EXTRA_PROGRESS");
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
			progressBar.setProgress(progress);
			progressBar.setVisibility(View.VISIBLE);
		}

		getIntent().getExtras();
		UserPrefs.getGender();

		// The max date is today minus 17 years, so the picker cannot reach a date that gives an
		// age under 17.
		Calendar dateNow = Calendar.getInstance();
		dateNow.add(Calendar.YEAR, -17);

		// Only the part before the first space is used, then it is split on dashes into year,
		// month and day. An empty preference yields a single part and falls into the first branch
		// below.
		String[] birthday = UserPrefs.preferences.getString("birthday", "").split(" ");
		birthday = birthday[0].split("-");
		datePicker.setMaxDate(dateNow.getTimeInMillis());

		if (birthday.length < 3) {
			// Without a stored date, the picker opens one year before the max date, about 18 years
			// back, and Next stays disabled until the user changes the date.
			datePicker.updateDate(dateNow.get(Calendar.YEAR) - 1, dateNow.get(Calendar.MONTH), dateNow.get(Calendar.DAY_OF_MONTH));
			lytNext.setEnabled(false);
		} else if (TextUtils.isDigitsOnly(birthday[0])
				&& TextUtils.isDigitsOnly(birthday[1])
				&& TextUtils.isDigitsOnly(birthday[2])) {
			birthYear = Integer.valueOf(birthday[0]);
			// The stored month is one-based; subtracting 1 gives the zero-based index that the
			// picker and Calendar use.
			birthMonth = Integer.valueOf(birthday[1]) - 1;
			birthDay = Integer.valueOf(birthday[2]);
			datePicker.updateDate(birthYear, birthMonth, birthDay);
			Calendar today = Calendar.getInstance();
			// Age is the difference in years, minus one if this year's birthday has not come yet.
			// With today at month index 3, day 10, and birthMonth 5, the birthday is still ahead,
			// so a 20-year difference gives an age of 19.
			age = today.get(Calendar.YEAR) - birthYear;
			if (today.get(Calendar.MONTH) < birthMonth || (today.get(Calendar.MONTH) == birthMonth && today.get(Calendar.DAY_OF_MONTH) < birthDay)) {
				age--;
			}
			lytNext.setEnabled(true);
		}

		datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The picker reports zero-based months, matching birthMonth. Any change enables
				// Next and recomputes the age the same way as onCreate does.
				birthYear = year;
				birthMonth = monthOfYear;
				birthDay = dayOfMonth;
				lytNext.setEnabled(true);

				Calendar selectedDate = Calendar.getInstance();
				age = selectedDate.get(Calendar.YEAR) - birthYear;

				if (selectedDate.get(Calendar.MONTH) < birthMonth || (selectedDate.get(Calendar.MONTH) == birthMonth && selectedDate.get(Calendar.DAY_OF_MONTH) < birthDay)) {
					age--;
				}

			}
		});

		lytNext.setOnClickListener(new DobNextClickListener(this));

		// Visibility defaults to shown when nothing is stored. The checkbox listener and the
		// label's click listener each receive this activity.
		showAge = UserPrefs.preferences.getBoolean("show_age", true);
		showDobCheckbox.setChecked(showAge);
		showDobCheckbox.setOnCheckedChangeListener(new AgeVisibilityCheckListener(this));
		hideTv.setOnClickListener(new DobVisibilityClickListener(this));

		if (FeatureFlags.isDobVisibilityTextEnabled()) {
			hideTv.setText(getString(R.string.dob_visibility));
		}
	}

	public final void setLoading(boolean isLoading) {
		lytNext.setEnabled(!isLoading);
		imgNextIcon.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		txtNextButtonText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		fenrozaLoaderView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void submit() {
		// Ages 1 to 16 are rejected. An age of 0, meaning no date was picked or stored, passes.
		if (age < 17 && age != 0) {
			Toast.makeText(this, getString(R.string.select_age), Toast.LENGTH_SHORT).show();
			return;
		}

		// birthMonth is turned back into a one-based number, and the parts are not zero-padded:
		// month index 2 and day 7 give Y-3-7, which the split in onCreate reads back.
		String birthDate = birthYear + "-" + (birthMonth + 1) + "-" + birthDay;

		UserPrefs.editor.putInt("age", age);
		UserPrefs.editor.putBoolean("KEY_IS_DOB_SET", true);
		UserPrefs.editor.putBoolean("show_age", showAge);

		UserPrefs.editor.putString("birthday", birthDate);
		UserPrefs.editor.commit();

		HashMap<String, String> map = new HashMap<>();
		map.put("Age Visibility", String.valueOf(showAge));

		AppUtils.logEventWithProperties("Next_WhatsYourBirthday", map);

		setLoading(true);
		// The API receives the zero-based month, unlike the one-based stored string.
		// moveToNextStep follows at once, so moving on does not wait for DobUpdateCallback.
		ServiceManager.api.updateDOB(birthDay, birthMonth, birthYear, showAge).enqueue(new DobUpdateCallback(this));
		moveToNextStep();
	}
}
