/*
 * Collects the fields of a meetup (activity type, details, date, time, duration, privacy,
 * participant cap and location) and sends either a create or an edit request. onCreate binds the
 * layout and the date and time pickers, then initViews reads the launch extras and wires every
 * listener. A non-empty post id switches the screen into edit mode and loads the meetup through
 * GetMeetupCallback. Each text, seek bar or option change calls refreshSubmitState, which
 * recomputes whether submitting is allowed and restyles both submit buttons. submitMeetup rechecks
 * the same gates, sets isSubmitting and enqueues the request; the helper listener and callback
 * classes are handed this activity instance and work on its public fields.
 */
package com.fenroza.app.features.meetups;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;

import app.drawer.BaseActivity;
import app.drawer.KeyboardVisibilityListener;
import app.prefs.AppConfig;
import app.core.common.dialog.ConfirmDialog;
import app.view.listeners.events.LatLngEvent;
import app.main.core.model.Meetup;
import app.meetups.model.MeetupActivity;
import core.app.common.screens.meetups.ActivityContainerClickListener;
import core.app.common.screens.meetups.BackdropAnimatorListener;
import core.app.common.screens.meetups.BackdropClickListener;
import core.app.common.screens.meetups.CreateMeetupCallback;
import core.app.common.screens.meetups.DatePickedListener;
import core.app.common.screens.meetups.DeleteMeetupCallback;
import core.app.common.screens.meetups.EditMeetupCallback;
import core.app.common.screens.meetups.EndTimeClickListener;
import core.app.common.screens.meetups.GetMeetupCallback;
import core.app.common.screens.meetups.PickerHelper;
import core.app.common.screens.meetups.TimePickedListener;
import core.app.common.screens.meetups.UploadImageCallback;
import core.app.common.screens.meetups.WhoCanJoinClickListener;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.rangeseekbar.RangeSeekBar;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;
import com.fenroza.app.features.posts.create.ActivitySelectionLayout;
import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.maps.model.LatLng;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateMeetupActivity extends BaseActivity
{
	/**
	 * Read from an integer resource in initViews and only displayed in the title counter; no
	 * filter on the title uses it.
	 */
	public int                                                                                        titleCharLimit;
	public String postText;
	public Uri                                                                                        imageUri;
	public LatLng                                                                                     latLng;
	public EditText locationText,titleEditText;
	/**
	 * isEditMode is set when a post id is present; isUploadingImage blocks submitting while an
	 * upload runs; isForCreateMeetup comes from an extra and forces the buttons to look enabled in
	 * refreshSubmitState.
	 */
	public boolean isEditMode,isUploadingImage,editFromDetailScreen,isTopicSelectionShown, isForCreateMeetup;
	public Button primaryButton, secondaryButton;
	public ImageView deleteButton, locationThumbnail;
	/**
	 * meetupId comes from the "argPostId" extra, and a non-empty value selects the edit API in
	 * submitMeetup; imagePath comes from "argPostImage".
	 */
	public String meetupId, imagePath = "";
	/**
	 * The delete confirmation only sends a request when this and meetupId are both set.
	 */
	public Meetup meetup;
	/**
	 * Dismissed by an option row's click when it is showing.
	 */
	public ListPopupWindow optionsPopup;
	/**
	 * Rebuilt by submitMeetup from dateText and timeText on every submit, so any earlier value is
	 * replaced before it is sent.
	 */
	public Calendar meetupCalendar;
	public PickerHelper pickerHelper;

	/**
	 * Set true by submitMeetup so a second tap while a request is in flight returns at the first
	 * check.
	 */
	public boolean isSubmitting = false;
	/**
	 * While true and an activity is chosen, back only collapses the selection layout instead of
	 * asking to discard.
	 */
	public boolean canHideActivityPicker = true;

	/**
	 * Fallback coordinates, read from float preferences (0 when the key is absent) and replaced by
	 * readLatLngEvent; submitMeetup sends them only when no location was picked.
	 */
	public Double latitude = (double) UserPrefs.prefs.getFloat("latitude", 0);
	public Double longitude = (double) UserPrefs.prefs.getFloat("longitude", 0);

	/**
	 * refreshSubmitState requires this to be non-empty unless isForCreateMeetup is set; only the
	 * edit request sends it.
	 */
	public List<String> selectedInterests = new ArrayList<>();


	/**
	 * Set from the launch extra or by a place pick in the location picker, and cleared when the
	 * picker returns a plain coordinate; submitMeetup turns it into the tag
	 * "placeId:BUSINESS:name".
	 */
	public GooglePlaceData businessPlace = null;

	/**
	 * Unboxed from the user info map during construction, so the "character_limit_post" entry must
	 * be present before this activity is created.
	 */
	public int characterLimit = (Integer) UserPrefs.getUserInfoMap().get("character_limit_post");
	public ProgressBar primaryProgressBar, secondaryProgressBar;
	public View backdropView;


	// Default time and date values if the user didn't set any.
	public String timeText = "", dateText = "";
	public boolean hasUnsavedChanges;
	public boolean hasPendingEdits;
	public boolean isTitleFocused = false;

	/**
	 * Filled by ButterKnife.bind in onCreate, so it may only be touched after that call.
	 */
	@BindView(R.id.seekBarParticipants)
	public RangeSeekBar<Integer> seekBarParticipants;
	public TextView maxParticipantsView;
	/**
	 * Defaults to 5 in create mode and then follows the seek bar's upper value, which lies within
	 * 2 to 10.
	 */
	public int maxParticipants;
	/**
	 * Set to ALL, MEN_ONLY or WOMEN_ONLY by the who-can-join options and stays null until one is
	 * chosen; it is sent as it stands.
	 */
	public String privacySetting;


	/**
	 * Puts the extras under the same keys that initViews reads, so a non-empty meetupId opens the
	 * screen in edit mode.
	 */
	public static void launch(Context context, String meetupId, boolean editFromDetailScreen)
	{
		Intent i = new Intent(context, CreateMeetupActivity.class);
		i.putExtra("argPostId", meetupId);
		i.putExtra("argMeetupEditFromDetailScreen", editFromDetailScreen);
		context.startActivity(i);
	}


	/**
	 * Order matters here: bind must run before the seek bar is used, and dateEditText has to be
	 * found before initViews, whose preset-date branch writes to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FenrozaApp.logAppEvent(getApplicationContext(), "Start Meetup");
		setContentView(R.layout.activity_create_meetup);
		ButterKnife.bind(this, getWindow().getDecorView());
		TextView like_to_meet = findViewById(R.id.like_to_meet_title);
		like_to_meet.setTypeface(like_to_meet.getTypeface(), Typeface.BOLD);

		maxParticipantsView = findViewById(R.id.tv_current_max_participants);

		selectedActivityView = findViewById(R.id.selected_to_meet);
		selectedActivityView.setTypeface(selectedActivityView.getTypeface(), Typeface.BOLD);
		dateEditText = findViewById(R.id.edittext_date);
		timeEditText = findViewById(R.id.edittext_time);
		dateLayout = findViewById(R.id.layout_date);
		dateLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View view)
			{
				Calendar now = Calendar.getInstance();
				// DatePickedListener receives this activity and handles the chosen day.
				DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickedListener(CreateMeetupActivity.this), now);
				dpd.setCancelColor(ThemeColors.getThemeColor(7));
				dpd.setOkColor(ThemeColors.getThemeColor(7));
				dpd.setAccentColor(ThemeColors.getThemeColor(3));
				// The minimum date is now, so days before today cannot be picked.
				dpd.setMinDate(Calendar.getInstance());
				dpd.show(getSupportFragmentManager(), "Datepickerdialog");
			}
		});
		timeLayout = findViewById(R.id.layout_time);
		timeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View view)
			{
				// The false argument selects the 12-hour clock, and TimePickedListener handles the
				// chosen time.
				TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickedListener(CreateMeetupActivity.this), false);
				tpd.setCancelColor(ThemeColors.getThemeColor(7));
				tpd.setOkColor(ThemeColors.getThemeColor(7));
				tpd.setAccentColor(ThemeColors.getThemeColor(3));
				tpd.show(getSupportFragmentManager(), "Timepickerdialog");
			}
		});

		initViews();

		// Set listener to the root view to detect once the layout changes for the keyboard.
		final View rootView = findViewById(R.id.activity_create_meetup);
		// When the keyboard opens, the lower footer is swapped for a second footer; when it
		// closes, the second one becomes INVISIBLE so it keeps its space. The selection layout is
		// hidden in both cases.
		KeyboardCallback keyboardListener = new KeyboardCallback()
		{
			@Override public void onVisibilityChanged(boolean open)
			{
				if (open)
				{
					activitySelectionLayout.setVisibility(View.GONE);
					findViewById(R.id.postCommentFooterLayout).setVisibility(View.GONE);
					findViewById(R.id.postCommentFooterLayout2).setVisibility(View.VISIBLE);
				}
				else
				{
					activitySelectionLayout.setVisibility(View.GONE);
					findViewById(R.id.postCommentFooterLayout).setVisibility(View.VISIBLE);
					findViewById(R.id.postCommentFooterLayout2).setVisibility(View.INVISIBLE);
				}
			}
		};
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootView, keyboardListener));

		seekBarParticipants.setActiveColor(ThemeColors.getThemeColor(3));
	}

	/**
	 * Runs from onCreate and again from onNewIntent, re-reading the current intent's extras each
	 * time; every run adds another set of text watchers and click listeners.
	 */
	public void initViews()
	{
		TextView headerDetails = (TextView) findViewById(R.id.header_details);
		headerDetails.setTypeface(headerDetails.getTypeface(), Typeface.BOLD);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float px = dm.density;
		String userId = UserPrefs.getUserInfoMap().get("id").toString();
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			if (b.getString("argPostId") != null)
			{
				meetupId = b.getString("argPostId");
			}

			// Handle existing selected meetup type.
			if (b.get("ARG_SELECTED_ACTIVITY") != null && !(b.get("ARG_SELECTED_ACTIVITY") instanceof String))
			{
				selectedActivity = (MeetupActivity) b.getSerializable("ARG_SELECTED_ACTIVITY");
			}
			if (b.get("ARG_SELECTED_ACTIVITY") instanceof String)
			{
				selectedActivityId = b.getString("ARG_SELECTED_ACTIVITY");
				for (MeetupActivity activity : AppConfig.activities)
				{
					if (String.valueOf(activity.getId()).equals(selectedActivityId))
					{
						selectedActivity = activity;
						break;
					}
				}
			}


			// Accepts a boolean or a string; Boolean.valueOf gives true only for "true" ignoring
			// case, and any other string gives false.
			if (b.getSerializable("ARG_FOR_CREATE_MEETUP") != null)
			{
				if (b.get("ARG_FOR_CREATE_MEETUP") instanceof String)
				{
					isForCreateMeetup = Boolean.valueOf(b.getString("ARG_FOR_CREATE_MEETUP", "false"));
				}
				else
				{
					isForCreateMeetup = b.getBoolean("ARG_FOR_CREATE_MEETUP", false);
				}
			}

			// The flag is only ever raised here; a later intent without the extra does not reset
			// it.
			if (b.getBoolean("argMeetupEditFromDetailScreen"))
			{
				editFromDetailScreen = b.getBoolean("argMeetupEditFromDetailScreen", false);
			}
			if (b.getString("argHashTag") != null)
			{
				String hashTag = b.getString("argHashTag");
			}
			if (b.getString("argPostText") != null)
			{
				postText = b.getString("argPostText");
			}
			if (b.getString("argPostImage") != null)
			{
				imagePath = b.getString("argPostImage");
			}
			if (b.getParcelable("ARG_BUSINESS_PLACE_OBJ") != null)
			{
				businessPlace = b.getParcelable("ARG_BUSINESS_PLACE_OBJ");
			}

			// Only runs when the intent carries extras.
			setKeyboardHidden(true);
		}

		if (selectedActivity != null)
		{
			selectedActivityView.setText(selectedActivity.getName());

			// For this one activity name, the date is preset: dateText gets the submit format and
			// the field shows the dd MMM, yyyy form of the same fixed instant.
			if(selectedActivity.getName().equals("Play Holi")) {
					Date currentDate= new Date(1553106600000L);
					SimpleDateFormat resultDateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
					SimpleDateFormat resultTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

					dateText = resultTimeFormat.format(currentDate);
					dateEditText.setText(resultDateFormat.format(currentDate));
			}
		}

		findViewById(R.id.status_bar_header).setVisibility(View.GONE);
		deleteButton = findViewById(R.id.imageview_delete_chat);
		deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View view)
			{
				// On confirm, DeleteMeetupCallback handles the server's reply; cancel does
				// nothing.
				ConfirmDialog confirm = new ConfirmDialog(CreateMeetupActivity.this)
				{
                    @Override
                    public void onConfirm() {
                        if (!TextUtils.isEmpty(meetupId) && meetup != null) {
                            ServiceManager.api.deleteMeetupPost(meetupId).enqueue(new DeleteMeetupCallback(CreateMeetupActivity.this));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                };
				confirm.positiveButton.setText(getString(R.string.delete));
				confirm.negativeButton.setText("Cancel");
				confirm.titleView.setText("Delete Activity");
				confirm.iconView.setImageResource(R.drawable.dialog_delete_confirmation);
				confirm.messageView.setText(R.string.delete_meetup_message);
				confirm.show();
			}
		});


		findViewById(R.id.header_back_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();

			}
		});

		titleEditText = (EditText) findViewById(R.id.create_post_title);
		titleEditText.setTypeface(titleEditText.getTypeface(), Typeface.BOLD);
		detailsEditText = (EditText) findViewById(R.id.activity_create_post_edit_text);
		locationText = findViewById(R.id.et_location);
		titleCharCountView = (TextView) findViewById(R.id.create_post_title_charCount);
		detailsCharCountView = (TextView) findViewById(R.id.activity_create_post_character_limit);

		detailsEditText.setHint(R.string.looking_to_meet_hint);

		endTimeLabel = (TextView) findViewById(R.id.tv_end_time);
		endTimeEditText = (TextView) findViewById(R.id.edittext_end_time);
		endTimeLabel.setTypeface(endTimeLabel.getTypeface(), Typeface.BOLD);
		// Removing the key listener keeps the keyboard off these fields; their text comes only
		// from the option popups.
		endTimeEditText.setKeyListener(null);
		findViewById(R.id.layout_end_time).setOnClickListener(new EndTimeClickListener(this));

		whoCanJoinLabel = (TextView) findViewById(R.id.tv_who_can_join);
		whoCanJoinLabel.setTypeface(endTimeLabel.getTypeface(), Typeface.BOLD);
		whoCanJoinEditText = (TextView) findViewById(R.id.edittext_who_can_join);
		endTimeEditText.setKeyListener(null);
		whoCanJoinEditText.setKeyListener(null);

		findViewById(R.id.layout_who_can_join).setOnClickListener(new WhoCanJoinClickListener(this));

		primaryButton = (Button) findViewById(R.id.activity_create_post_button);
		primaryButton.setTransformationMethod(null);
		// Both buttons start at half alpha, meaning disabled; refreshSubmitState later sets the
		// real state.
		primaryButton.setAlpha(0.5f);
		primaryProgressBar = findViewById(R.id.done_progress_bar);
		AppUtils.tintProgressBar(this, primaryProgressBar);
		secondaryButton = findViewById(R.id.activity_create_post_button2);
		secondaryButton.setTransformationMethod(null);
		secondaryButton.setAlpha(0.5f);
		secondaryProgressBar = findViewById(R.id.done_progress_bar2);
		AppUtils.tintProgressBar(this, secondaryProgressBar);


		titleCharLimit = getResources().getInteger(R.integer.meetup_title_char_limit);
		titleCharCountView.setText(String.valueOf(titleCharLimit));
		detailsCharCountView.setText(Integer.toString(characterLimit));

		detailsEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(characterLimit) });
		detailsEditText.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override public void afterTextChanged(Editable s)
			{
				// Shows the raw remaining count, e.g. a limit of 500 with 480 typed gives 20,
				// shown in red when below zero.
				int leftCount = characterLimit - s.length();
				detailsCharCountView.setText(String.valueOf(leftCount));

				if (leftCount < 0)
				{
					detailsCharCountView.setTextColor(Color.RED);
				}
				else
				{
					detailsCharCountView.setTextColor(Color.parseColor("#888888"));
				}

				// refreshSubmitState then overwrites the counter with a count that leaves out the
				// first link.
				refreshSubmitState();
			}
		});
		detailsEditText.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Tapping the details field switches the window to resize mode so the field stays
				// above the keyboard.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		});


		activitySelectionLayout = (ActivitySelectionLayout) findViewById(R.id.activity_selection_layout);
		activitySelectionLayout.setActivitySelectionListener(new ActivitySelectionLayout.ActivitySelectionListener()
		{
		});


		topicSelectionLayout = (TopicSubSelectionLayout) findViewById(R.id.topic_sub_selection_layout);
		View view = topicSelectionLayout.findViewById(R.id.drop_down_anchor);
		view.setVisibility(View.GONE);
		topicSelectionLayout.dropDownEnabled = true;


		// Check if we were started as a share intent.
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		// A shared text prefills the details; a shared image is uploaded at once. hideKeyboard is
		// posted so it runs after the view has been laid out.
		if (Intent.ACTION_SEND.equals(action) && type != null)
		{
			if ("text/plain".equals(type))
			{
				// Handle our content
				postText = intent.getStringExtra(Intent.EXTRA_TEXT);
				detailsEditText.setText(postText);
				detailsEditText.setSelection(detailsEditText.getText().length());
				refreshSubmitState();
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				findViewById(R.id.activity_create_post)
						  .post(new Runnable()
						  {
							  @Override
							  public void run()
							  {
								  hideKeyboard();
							  }
						  });
			}
			else if (type.startsWith("image/"))
			{
				// Got image.
				imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				// Nothing is uploaded when the share carries no stream Uri.
				if (imageUri != null)
				{
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					uploadImage();
					findViewById(R.id.activity_create_post)
						  .post(new Runnable()
						  {
							  @Override
							  public void run()
							  {
								  hideKeyboard();
							  }
						  });
				}
			}
		}


		String hashtag = intent.getStringExtra("includeHashTag");
		if (hashtag != null && hashtag.length() > 0)
		{
			// The tag is prefixed with two spaces and the cursor is put at 0, so typed text lands
			// before the tag.
			detailsEditText.setText("  " + hashtag);
			detailsEditText.setSelection(0);
			detailsEditText.setCursorVisible(true);

		}

		primaryButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				submitMeetup(CreateMeetupActivity.this);
			}
		});

		secondaryButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				submitMeetup(CreateMeetupActivity.this);
			}
		});

		TextView create_meetup_title = (TextView) findViewById(R.id.title_textview);
		create_meetup_title.setText(R.string.title_create_meetup);
		// A non-empty id means edit mode: activity selection is locked, the delete button is shown
		// and the stored meetup is fetched.
		if (meetupId != null && meetupId.length() > 0)
		{
			activitySelectionLayout.setExpanded(false);
			create_meetup_title.setText("Edit activity");
			deleteButton.setVisibility(View.VISIBLE);
			findViewById(R.id.like_to_meet_container).setVisibility(View.VISIBLE);
			findViewById(R.id.details_container).setVisibility(View.VISIBLE);

			isEditMode = true;
			activitySelectionLayout.setSelectionDisabled(true);

			ServiceManager.api.getSingleMeetup(meetupId).enqueue(new GetMeetupCallback(this));
			primaryButton.setText("Save");
			secondaryButton.setText("Save");
		}
		else
		{
			activitySelectionLayout.setExpanded(false);
			deleteButton.setVisibility(View.GONE);
			create_meetup_title.setText("Create an activity");

			// Create mode starts the participant bar at 2 to 10 with 5 selected, and mirrors that
			// 5 into maxParticipants and its label.
			seekBarParticipants.setNotifyWhileDragging(true);
			seekBarParticipants.setRange(2, 10);
			seekBarParticipants.setSelectedMaxValue(5);
			maxParticipantsView.setText("5");
			maxParticipants = 5;


			primaryButton.setText("CREATE");
			secondaryButton.setText("CREATE");

			Drawable submitBtnDrawable = getResources().getDrawable(R.drawable.curved_edge_pink_2dp, null);
			// Any theme other than "default" tints the button background with the primary color
			// and uses the theme's text color.
			if (!ThemeColors.prefs.getString("KEY_NAME", "default").equals("default"))
			{
				submitBtnDrawable.setColorFilter(ThemeColors.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
				primaryButton.setTextColor(ThemeColors.getTextColor());
			}

			primaryButton.animate().alpha(1.0f);
			primaryButton.setBackground(submitBtnDrawable);
			secondaryButton.animate().alpha(1.0f);
			secondaryButton.setBackground(submitBtnDrawable);

		}

		pickerHelper = new PickerHelper(this){};

		TextView maxParticipantsLabel = (TextView) findViewById(R.id.tv_max_participants);
		maxParticipantsLabel.setTypeface(maxParticipantsLabel.getTypeface(), Typeface.BOLD);

		// The range is set again so edit mode also gets the 2 to 10 limits.
		seekBarParticipants.setNotifyWhileDragging(true);
		seekBarParticipants.setRange(2, 10);
		seekBarParticipants.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener()
		{
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue)
			{
				// The analytics event is logged only while creating, that is, when meetupId is
				// empty.
				if (TextUtils.isEmpty(CreateMeetupActivity.this.meetupId))
				{
					AppUtils.logAmplitudeEvent("Edited Max Participants");
				}

				// The cast holds because the bar is declared as RangeSeekBar<Integer>.
				maxParticipants = (Integer) maxValue;
				maxParticipantsView.setText(String.valueOf(maxParticipants));
				refreshSubmitState();
			}

		});
		TextView locationLabel = (TextView) findViewById(R.id.tv_location);
		locationLabel.setTypeface(locationLabel.getTypeface(), Typeface.BOLD);
		// Apartment mode swaps the map picker for a free-text location capped at 40 characters;
		// submitting needs 4 to 40. The counter subtracts the trimmed length, e.g. "  Lobby " has
		// 5 trimmed characters and shows 35.
		if (UserPrefs.prefs.getBoolean("is_apartment", false))
		{
			locationText.setVisibility(View.VISIBLE);
			int meetupMaxChar = 40;
			tvMeetupLocationCharLimit.setVisibility(View.VISIBLE);
			locationLabel.setVisibility(View.VISIBLE);
			findViewById(R.id.location_container).setVisibility(View.GONE);
			locationText.addTextChangedListener(new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count) { }

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

				@Override public void afterTextChanged(Editable s)
				{
					int charactersTyped = TextUtils.getTrimmedLength(s);
					tvMeetupLocationCharLimit.setText(String.valueOf(meetupMaxChar - charactersTyped));
					refreshSubmitState();
				}
			});
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(meetupMaxChar);
			locationText.setFilters(filterArray);
		}
		else
		{
			locationText.setVisibility(View.GONE);
			tvMeetupLocationCharLimit.setVisibility(View.GONE);
			locationLabel.setVisibility(View.GONE);
			// Outside apartment mode, the map picker is shown only when the show_meetup_location
			// flag is set.
			if (UserPrefs.isFlagSet("show_meetup_location"))
			{
				findViewById(R.id.location_container).setVisibility(View.VISIBLE);
				findViewById(R.id.location_layout).setVisibility(View.VISIBLE);

			}
			else
			{
				findViewById(R.id.location_layout).setVisibility(View.GONE);
			}
		}
		// Added in both modes so that any location edit re-evaluates the buttons.
		locationText.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override public void afterTextChanged(Editable s)
			{
				refreshSubmitState();
			}
		});
		locationThumbnail = findViewById(R.id.location_thumbnail);
		addressView = findViewById(R.id.location_address);
		findViewById(R.id.location_layout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(CreateMeetupActivity.this, LocationPickerActivity.class);
				boolean isConsiderRadius = "LOOKING_TO_MEET".equals(12);
				i.putExtra("location_type", isConsiderRadius);
				// The picker's result comes back to onActivityResult under request code 80.
				startActivityForResult(i, 80);
			}
		});

		final BottomSheetActivityPicker activitiesPopupRoot = (BottomSheetActivityPicker) findViewById(R.id.activities_popup_root);
		// Choosing from the bottom sheet stores the activity, shows its name and hides the sheet.
		activitiesPopupRoot.setActivityCallback(new BottomSheetActivityPicker.ActivityCallback()
		{
			@Override public void onActivitySelected(MeetupActivity meetupActivity)
			{
				selectedActivity = meetupActivity;
				selectedActivityView.setText(selectedActivity.getName());
				activitiesPopupRoot.hide();
			}

			@Override public void onStateChanged(int state)
			{
				// 5 is the hidden state of the bottom sheet.
				boolean isVisible = state != 5;
				// Skips the fade when the backdrop already matches the sheet's new state, so
				// repeated state callbacks don't restart it.
				if ((isVisible && backdropView.getVisibility() == View.VISIBLE) || (!isVisible && backdropView.getVisibility() == View.GONE))
					return;

				// Fades from 0 to 1 when the sheet shows and from 1 to 0 when it hides;
				// BackdropAnimatorListener is told which direction is running.
				ObjectAnimator alpha = ObjectAnimator.ofFloat(backdropView, "alpha", new float[] { isVisible ? 0f : 1f, isVisible ? 1f : 0f });
				alpha.setDuration(400);
				alpha.addListener(new BackdropAnimatorListener(CreateMeetupActivity.this, isVisible));
				alpha.start();
			}
		});

		backdropView = findViewById(R.id.backdrop);
		backdropView.setOnClickListener(new BackdropClickListener(activitiesPopupRoot));
		findViewById(R.id.activity_container).setOnClickListener(new ActivityContainerClickListener(activitiesPopupRoot));
	}


	/**
	 * Fading in, the layout is made visible at the animation's start so the fade can be seen.
	 * Fading out, it is hidden only at the end. isTopicSelectionShown changes after the 250 ms
	 * run, so during the fade it still holds the old value.
	 */
	public final void setTopicSelectionVisible(final boolean visible)
	{
		ObjectAnimator alpha = ObjectAnimator.ofFloat(topicSelectionLayout, "alpha", new float[] { visible ? 0f : 1f, visible ? 1f : 0f });
		alpha.setDuration(250);
		alpha.addListener(new Animator.AnimatorListener()
		{
			@Override public void onAnimationStart(Animator animation)
			{
				if (visible)
				{
					hideKeyboard();
					topicSelectionLayout.setShown(true);
					topicSelectionLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override public void onAnimationEnd(Animator animation)
			{
				if (!visible)
				{
					topicSelectionLayout.setShown(false);
					topicSelectionLayout.setVisibility(View.GONE);
				}
				isTopicSelectionShown = visible;
			}

			@Override public void onAnimationCancel(Animator animation) { }

			@Override public void onAnimationRepeat(Animator animation) { }
		});
		alpha.start();
	}


	/**
	 * Compares the given day with today and tomorrow using year, month and day-of-month.
	 */
	public final void formatMeetupDate(Calendar calendar)
	{
		Calendar today = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		boolean isToday = today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
				&& today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
				&& today.get(Calendar.DATE) == calendar.get(Calendar.DATE);
		boolean isTomorrow = tomorrow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
				&& tomorrow.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
				&& tomorrow.get(Calendar.DATE) == calendar.get(Calendar.DATE);
		if (!isToday && !isTomorrow)
		{
			// The formatted date is not used.
			new SimpleDateFormat("MMM d, yyyy").format(calendar.getTime());
		}
	}


	/**
	 * Recomputes the details counter and the submit state from the current fields; it runs after
	 * every edit, pick, upload start and submit.
	 */
	public final void refreshSubmitState()
	{
		String detailsEdit = detailsEditText.getText().toString();

		// The patterns
		Pattern p = Pattern.compile("\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);

		// The matcher
		Matcher m = p.matcher(detailsEdit);
		int strCount = detailsEdit.length();

		// The first link found is not counted against the character limit.
		if (m.find())
		{
			strCount -= (m.end() - m.start());
		}

		int titleStrCount = titleEditText.getText().length();

		int charactersLeft = characterLimit - strCount;
		detailsCharCountView.setText(Integer.toString(charactersLeft));

		// In apartment mode the typed location must be 4 to 40 characters; otherwise location
		// never blocks submitting.
		boolean locationReady = false;
		int meetpTextLen = locationText.getText().length();
		if (meetpTextLen > 3 && meetpTextLen <= 40)
		{
			locationReady = true;
		}
		if (!UserPrefs.prefs.getBoolean("is_apartment", false))
		{
			locationReady = true;
		}
		// A running upload or submit, no chosen activity, no interests, or a location that isn't
		// ready each disable the buttons; isForCreateMeetup overrides all of them.
		boolean enabled = !isUploadingImage && !isSubmitting && selectedActivity != null && !selectedInterests.isEmpty() && locationReady;
		if (isForCreateMeetup)
		{
			enabled = true;
		}

		int drawable = R.drawable.curved_edge_pink_2dp;
		if (!enabled)
		{
			drawable = R.drawable.curved_edge_gray_c4c4c4_2dp;
		}

		Drawable submitBtnDrawable = getResources().getDrawable(drawable, null);
		// On a custom theme, an enabled button gets the primary tint and theme text color, while a
		// disabled one drops the tint and uses white text.
		if (!ThemeColors.prefs.getString("KEY_NAME", "default").equals("default"))
		{
			if (enabled)
			{
				submitBtnDrawable.setColorFilter(ThemeColors.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
				primaryButton.setTextColor(ThemeColors.getTextColor());
			}
			else
			{
				submitBtnDrawable.clearColorFilter();
				primaryButton.setTextColor(Color.WHITE);
			}
		}

		primaryButton.animate().alpha(enabled ? 1.0f : 0.5f);
		primaryButton.setBackground(submitBtnDrawable);
		secondaryButton.animate().alpha(enabled ? 1.0f : 0.5f);
		secondaryButton.setBackground(submitBtnDrawable);
	}

	/**
	 * Static and given the activity explicitly; every guard at the top returns quietly, except
	 * that validateInput shows its own toast.
	 */
	public static void submitMeetup(CreateMeetupActivity activity)
	{
		if (activity.isSubmitting || activity.isUploadingImage || activity.selectedActivity == null || !activity.validateInput())
		{
			return;
		}
		AppUtils.logAmplitudeEvent("Updated Meetup Succesfully");
		activity.isSubmitting = true;
		activity.primaryProgressBar.setVisibility(View.VISIBLE);
		activity.primaryButton.setVisibility(View.INVISIBLE);
		activity.secondaryProgressBar.setVisibility(View.VISIBLE);
		activity.secondaryButton.setVisibility(View.INVISIBLE);

		// With isSubmitting now true, this dims both buttons, which stay hidden behind the
		// progress bars.
		activity.refreshSubmitState();

		String details = activity.detailsEditText.getText().toString();
		String location = activity.locationText.getText().toString();

		String Lat = null, Long = null;
		// Coordinates from a location pick take priority over the fallback latitude and longitude.
		if (activity.latLng != null)
		{
			Lat = String.valueOf(activity.latLng.latitude);
			Long = String.valueOf(activity.latLng.longitude);
		}
		else
		{
			Lat = String.valueOf(activity.latitude);
			Long = String.valueOf(activity.longitude);
		}
		ArrayList<String> tags = new ArrayList<>();
		if (activity.businessPlace != null)
		{
			tags.add(new StringBuilder().append(activity.businessPlace.placeId).append(":").append("BUSINESS").append(":").append(activity.businessPlace.name).toString());
		}

		String eventDateTimeUtc = "";
		if (activity.meetupCalendar != null)
		{
			// This value is replaced below, because finalDate is never empty.
			eventDateTimeUtc = AppUtils.formatCalendarUtc(activity.meetupCalendar);
		}

		Calendar c = Calendar.getInstance();
		// Missing parts default to the current moment. E.g. with a date picked but no time, the
		// current time of day is used on that date. Both values are written back, so a later
		// submit reuses them.
		if (activity.timeText.equals(""))
		{
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
			activity.timeText = df.format(c.getTime());
		}
		if (activity.dateText.equals(""))
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

			activity.dateText = df.format(c.getTime());
		}


		String finalDate = activity.dateText + " " + activity.timeText;
		// finalDate always contains at least the joining space, so this branch always runs.
		// Parsing uses the default locale, e.g. timeText "18:30:00" on the picked day becomes that
		// local time before the UTC conversion.
		if (!finalDate.equals(""))
		{
			activity.meetupCalendar = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try
			{
				date = df.parse(finalDate);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			activity.meetupCalendar.setTime(date);

			eventDateTimeUtc = AppUtils.formatCalendarUtc(activity.meetupCalendar);
		}


		// selectedActivity must be non-null here. The early return at the top of this method
		// checks it.
		String selectedActivityId = String.valueOf(activity.selectedActivity.getId());
		// The two calls order their arguments differently: edit passes durationMinutes before
		// privacySetting and sends selectedInterests, while create passes durationMinutes after
		// location and sends no interests.
		if (activity.meetupId != null && activity.meetupId.length() > 0)
		{
			ServiceManager.api.editMeetup(activity.meetupId, "", details, selectedActivityId, "LOOKING_TO_MEET", "", Lat, Long, tags,
						eventDateTimeUtc, "", activity.durationMinutes, activity.privacySetting, activity.maxParticipants, location, activity.selectedInterests, false, "")
					  .enqueue(new EditMeetupCallback(activity));
		}
		else
		{

			ServiceManager.api.createMeetup("", details, selectedActivityId, "LOOKING_TO_MEET", "", Lat, Long, tags,
							eventDateTimeUtc, "", activity.privacySetting, activity.maxParticipants, location, activity.durationMinutes, false, "")
					  .enqueue(new CreateMeetupCallback(activity));

		}
	}


	/**
	 * Unlike refreshSubmitState, this counts the full details text, links included. E.g. with a
	 * limit of 500, a 510-character text fails here even if it contains a 20-character link.
	 */
	public final boolean validateInput()
	{
		int leftCount = characterLimit - detailsEditText.getText().toString().length();
		if (leftCount < 0)
		{
			// useCustomToast chooses between a centered Toast and the app's short-toast helper;
			// the message is the same.
			if (useCustomToast)
			{
				Toast toast = Toast.makeText(this, new StringBuilder().append("Only  ").append(characterLimit).append(" characters are allowed in details...").toString(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else
			{
				FenrozaApp.showShortToast(this, new StringBuilder().append("Only  ").append(characterLimit).append(" characters are allowed in details...").toString());
			}
			return false;
		}
		else if (UserPrefs.prefs.getBoolean("is_apartment", false))
		{
			int meetpTextLen = locationText.getText().length();
			// The same 4 to 40 rule that refreshSubmitState uses for the apartment location.
			if (!(meetpTextLen > 3 && meetpTextLen <= 40))
			{
				if (useCustomToast)
				{
					Toast toast = Toast.makeText(this, "Please add a location for this activity…", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else
				{
					FenrozaApp.showShortToast(this, "Please add a location for the meetup…");
				}
				return false;
			}
		}

		return true;

	}


	/**
	 * Results other than RESULT_OK are ignored. Code 80 is the location picker and code 71 is an
	 * image pick.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case 80:
				double lat = 0d, lng = 0d;
				if (data != null && data.getExtras() != null)
				{
					Bundle extras = data.getExtras();

					if (extras.containsKey("pickType"))
					{
						int pickType = extras.getInt("pickType");
						switch (pickType)
						{
						// pickType 1 returns raw coordinates plus an address and clears any
						// business place. pickType 0 returns a place object that becomes
						// businessPlace and is shown as "name, vicinity".
						case 1:
							lat = extras.getDouble("lat");
							lng = extras.getDouble("lng");
							addressView.setText(extras.getString("address"));
							businessPlace = null;
							break;
						case 0:
							if (extras.getParcelable("place_data") != null)
							{
								GooglePlaceData businessPlace = extras.getParcelable("place_data");
								this.businessPlace = businessPlace;
								lat = businessPlace.latitude;
								lng = businessPlace.longitude;
								addressView.setText(new StringBuilder().append(businessPlace.name).append(", ").append(businessPlace.vicinity).toString());
							}
							break;
						}
					}
				}

				// If either coordinate is exactly 0, which is also the case when no usable extras
				// came back, the map preview is skipped and latLng keeps its previous value.
				if (lat != 0 && lng != 0)
				{
					findViewById(R.id.location_thumbnail_continer).setVisibility(View.VISIBLE);
					findViewById(R.id.edit_location).setVisibility(View.VISIBLE);
					addressView.setTextColor(Color.parseColor("#888888"));
					AppUtils.loadStaticMap(lat, lng, locationThumbnail);
					latLng = new LatLng(lat, lng);
					refreshSubmitState();
				}
				// Logged for every successful return from the location picker, even when no
				// coordinate was applied.
				AppUtils.logAmplitudeEvent("Edited Meetup Location");

				refreshSubmitState();
				break;
			case 71:
				// AppUtils.getImageUri turns the returned intent into a Uri, and uploadImage then
				// resizes and sends it.
				imageUri = AppUtils.getImageUri(CreateMeetupActivity.this, data);
				uploadImage();
				break;
			}

		}
	}

	/**
	 * Back goes through three stages: first collapse the activity selection, then close topic
	 * selection, and only then ask before leaving; the screen finishes only when "Yes" is chosen.
	 */
	@Override
	public void onBackPressed()
	{
		if (canHideActivityPicker && selectedActivity != null)
		{
			activitySelectionLayout.setExpanded(false);
		}
		else if (isTopicSelectionShown)
		{
			setTopicSelectionVisible(false);
		}
		else
		{
			ConfirmDialog confirm = new ConfirmDialog(CreateMeetupActivity.this)
			{
				@Override
				public void onConfirm()
				{
					CreateMeetupActivity.this.finish();
				}

				@Override
				public void onCancel()
				{

				}
			};
			confirm.iconView.setImageResource(R.drawable.dialog_delete_confirmation);
			confirm.titleView.setText(R.string.c_event_unsaved_popup_title);
			confirm.messageView.setText(R.string.c_event_unsaved_popup_message);
			confirm.positiveButton.setText("Yes");
			confirm.negativeButton.setText("No");
			confirm.show();
		}
	}

	/**
	 * Declared after the methods but filled in onCreate and initViews before any listener reads
	 * them.
	 */
	public TextView endTimeLabel, endTimeEditText, whoCanJoinLabel, whoCanJoinEditText, selectedActivityView, dateEditText, timeEditText;
	public LinearLayout dateLayout, timeLayout;
	public EditText detailsEditText;
	public TextView titleCharCountView, detailsCharCountView;
	public ActivitySelectionLayout activitySelectionLayout;
	public TopicSubSelectionLayout topicSelectionLayout;
	/**
	 * Stays 0 until an end-time option is picked, and is sent with both create and edit requests.
	 */
	public int durationMinutes = 0;
	public TextView addressView;
	public String selectedActivityId;
	/**
	 * Must be non-null to submit; it can come from the launch extras or the bottom-sheet picker.
	 */
	public MeetupActivity selectedActivity;


	/**
	 * Supplies rows for the option popups; optionType decides which field a tapped row updates,
	 * either "END_TIME" or "WHO_CAN_JOIN".
	 */
	public class OptionListAdapter extends BaseAdapter {

		public List<String> options;
		public String optionType;

		public OptionListAdapter(List<String> options, String optionType) {
			this.options = options;
			this.optionType = optionType;
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public Object getItem(int i) {
			return options.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Row ids are positions, which is why hasStableIds returns false.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			OptionItemView optionItemView;
			// A recycled row is reused by casting it back to OptionItemView, so this adapter must
			// only receive views it created.
			if (view == null) {
				optionItemView = new OptionItemView(CreateMeetupActivity.this);
			}
			else {
				optionItemView = (OptionItemView)view;
			}

			String option = options.get(i);
			optionItemView.optionText = option;
			optionItemView.textView.setText(option);
			return optionItemView;
		}

		public class OptionItemView extends LinearLayout implements View.OnClickListener {

			public String optionText;
			public View itemView;
			public TextView textView;

			public OptionItemView(Context context) {
				super(context);

				// Inflating with this view as the root attaches the layout to it and returns this
				// view, so the click listener is set on the whole row.
				itemView = LayoutInflater.from(context).inflate(R.layout.generic_list_cardview, this);
				textView = itemView.findViewById(R.id.text);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View view) {
				if (optionType.equals("END_TIME")) {
					endTimeEditText.setText(optionText);
					char c = optionText.charAt(0);
					// The first word must be an integer. E.g. "30 min" gives 30 minutes and "2
					// hours" gives 2 × 60 = 120; a non-numeric first word throws
					// NumberFormatException.
					if (optionText.endsWith("min")) {
						durationMinutes = Integer.valueOf(optionText.split(" ")[0]);
					}
					else {
						durationMinutes = Integer.valueOf(optionText.split(" ")[0]) * 60;
					}

				}
				else if (optionType.equals("WHO_CAN_JOIN")){
					whoCanJoinEditText.setText(optionText);
					HashMap<String, String> properties = new HashMap<>();
					properties.put("Privacy", optionText);
					AppUtils.logAmplitudeEventWithProps("Edited Meetup Privacy", properties);

					// Any other label leaves privacySetting unchanged.
					if (optionText.equals("All")) {
						privacySetting = "ALL";
					}
					else if (optionText.equals("Men only")) {
						privacySetting = "MEN_ONLY";
					}
					else if (optionText.equals("Women only")) {
						privacySetting = "WOMEN_ONLY";
					}
				}
				// Closes the popup and then re-evaluates the submit buttons.
				if (optionsPopup != null && optionsPopup.isShowing()) optionsPopup.dismiss();
				refreshSubmitState();
			}
		}
	}


	@BindView(R.id.tv_meetup_location_char_limit)
	public TextView tvMeetupLocationCharLimit;


	/**
	 * On API 23 and later, when storage permission is missing and the Uri can't be read,
	 * permission is requested with code 0 and nothing is uploaded. Otherwise the image is resized
	 * to Base64; a null result shows an error toast. A successful encode sets isUploadingImage,
	 * which disables submitting, before UploadImageCallback receives the reply.
	 */
	public final void uploadImage()
	{
		boolean requestingPermission = false;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				if (AppUtils.isUriUnreadable(this, imageUri))
				{
					requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
					requestingPermission = true;
				}
			}
		}

		if (!requestingPermission)
		{
			String imageBase64 = AppUtils.resizeImageToBase64(this, imageUri);
			if (imageBase64 != null)
			{
				isUploadingImage = true;
				refreshSubmitState();

				ServiceManager.api.uploadImageString(
								ServiceManager.createPartFromString("POST"),
								ServiceManager.createPartFromString(imageBase64),
								ServiceManager.createPartFromString("image"),
								null)
						  .enqueue(new UploadImageCallback(this));
			}
			else
			{
				FenrozaApp.showShortToastRes(this, R.string.photo_upload_error_msg);
			}
		}
	}

	/**
	 * When resultCode is 0, it reads the address and city from the result bundle and greys the
	 * address text.
	 */
	public class AddressReceiver extends ResultReceiver
	{

		public AddressReceiver(Handler handler)
		{
			super(handler);
		}

		@Override public void onReceiveResult(int resultCode, Bundle resultData)
		{
			if (resultCode == 0)
			{
				String address = "", city = "";
				address = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");
				city = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME");
				addressView.setTextColor(Color.parseColor("#888888"));
			}
		}
	}


	/**
	 * Replaces the activity's intent so that initViews reads the new launch's extras.
	 */
	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		initViews();
	}

	/**
	 * EventBus delivers this on the main thread. It only updates the fallback coordinates, which
	 * submitMeetup uses when no location was picked.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void readLatLngEvent(LatLngEvent event)
	{

		latitude = event.latLng.latitude;
		longitude = event.latLng.longitude;

	}

}
