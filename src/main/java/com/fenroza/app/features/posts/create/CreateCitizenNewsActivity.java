/*
 * Screen for composing or editing a citizen news post: headline, description, place, time of
 * occurrence, an anonymity switch and up to 10 attached images or videos, all handed to
 * UploadMultiMediaService. launch passes a post id, and a non-empty id puts onCreate into edit
 * mode, which relabels the screen and fetches the existing post. The listener objects built in
 * onCreate each receive this activity, and updateSubmitButtonState recomputes isFormValid, for
 * example after media is added. Submitting shows a blocking dialog and starts the upload. The
 * outcome arrives as an UpdateScreenEvent; on success SubmitNewsSuccessActivity opens, and its OK
 * result closes this screen with RESULT_OK.
 */
package com.fenroza.app.features.posts.create;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.view.listeners.events.UpdateScreenEvent;
import core.app.main.features.posts.create.AnonymousSwitchListener;
import core.app.main.features.posts.create.BackClickListener;
import core.app.main.features.posts.create.CitizenNewsPermissionDispatcher;
import core.app.main.features.posts.create.CollapseClickListener;
import core.app.main.features.posts.create.DescriptionTextWatcher;
import core.app.main.features.posts.create.DescriptionTouchListener;
import core.app.main.features.posts.create.ExpandClickListener;
import core.app.main.features.posts.create.GuidelinesClickListener;
import core.app.main.features.posts.create.HeadlineTextWatcher;
import core.app.main.features.posts.create.IncidentPlaceTextWatcher;
import core.app.main.features.posts.create.LocationSuggestionAdapter;
import core.app.main.features.posts.create.LocationSuggestionClickListener;
import core.app.main.features.posts.create.MediaAdapter;
import core.app.main.features.posts.create.MediaScrollListener;
import com.app.shared.features.posts.create.MediaSelectionListener;
import core.app.main.features.posts.create.SinglePostCallback;
import core.app.main.features.posts.create.SubmitClickListener;
import core.app.main.features.posts.create.TimeContainerClickListener;
import core.app.main.features.posts.create.TimeFieldTouchListener;
import core.app.main.features.posts.create.TimeOfOccurrenceClickListener;
import core.app.main.features.posts.create.TimeSetListener;
import app.post.media.MediaSelection;
import app.post.media.types.Media;
import core.app.main.helpers.LocationHelper;
import core.app.main.helpers.MediaHelper;
import app.main.core.util.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import core.data.model.DataArray;
import core.data.model.DataObject;
import core.data.model.DataParser;
import com.esafirm.imagepicker.features.ImagePicker;
import core.media.picker.util.MediaType;
import core.shared.util.intent.IntentFactory;
import runtime.permissions.PermissionResults;

import com.esafirm.imagepicker.model.Image;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.UploadMultiMediaService;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateCitizenNewsActivity extends BaseActivity implements MediaSelectionListener {

    public static final int NO_OP_INDEX = 0;

    @BindView(R.id.tiv_BackButton)
    public ThemeImageView backButton;

    @BindView(R.id.tfl_submit_button)
    public FrameLayout submitButton;

    @BindView(R.id.header_submit_text)
    public TextView submitButtonText;

    @BindView(R.id.guidelines_container)
    public RelativeLayout guidelinesContainer;

    @BindView(R.id.rv_media)
    public RecyclerView mediaRecyclerView;

    @BindView(R.id.et_headline)
    public TextInputEditText editTextHeadline;

    @BindView(R.id.tv_headline_char_count)
    public TextView headlineCharCount;

    @BindView(R.id.eet_description)
    public TextInputEditText editTextDescription;

    @BindView(R.id.tv_description_char_count)
    public TextView descriptionCharCount;

    @BindView(R.id.et_place_of_incident)
    public TextInputEditText editTextIncidentPlace;

    @BindView(R.id.location_suggestion_container)
    public FrameLayout locationSuggestionContainer;

    @BindView(R.id.suggestion_loader)
    public FenrozaLoaderView locationSuggestionLoader;

    @BindView(R.id.suggestion_list)
    public RecyclerView locationSuggestionList;

    @BindView(R.id.et_time_of_occurrence)
    public TextInputEditText editTextTimeOfOccurrence;

    @BindView(R.id.s_post_anonymously)
    public SwitchButton posAnonymouslySwitch;

    @BindView(R.id.til_time_of_occurrence)
    public TextInputLayout timeOfIncidentContainer;

    @BindView(R.id.rl_feedback_container)
    public RelativeLayout rlFeedBackContainer;

    @BindView(R.id.tv_submission_feedback)
    public TextView tvSubmissionFeedBack;

    @BindView(R.id.ttv_Header)
    public ThemeTextView tvHeader;

    @BindView(R.id.tv_switch_status)
    public TextView tvSwitchStatus;

    @BindView(R.id.cursor_indicator)
    public ImageView mediaScrollbar;

    @BindView(R.id.cursor_indicator_container)
    public RelativeLayout scrollbarContainer;

    @BindView(R.id.iv_expand)
    public ImageView ivExpandEditText;

    @BindView(R.id.iv_collapse)
    public ImageView ivCollapseEditText;

    @BindView(R.id.expand_collapse_container)
    public FrameLayout expandCollapseContainer;

    /**
     * Created in onCreate and made non-cancelable there, so showProgress must not run before
     * onCreate, and the user can't dismiss it while an upload starts.
     */
    public Dialog progressDialog;

    public DataObject helper;
    /**
     * Records whether the suggestion container is open; the list and loader setters check it so
     * they open the container first, and because it is set before their nested calls run, they
     * don't call back indefinitely.
     */
    public boolean isLocationSuggestionShown = false;
    public boolean isLoading = false;
    public boolean isLocationEnabled = true;
    public LocationSuggestionAdapter locationSuggestionAdapter;
    public MediaHelper mediaHelper;
    public LocationHelper locationHelper;

    public boolean autoSuggestEnabled;
    /**
     * Written by updateSubmitButtonState: true only when description, place, time and at least one
     * media item are all present.
     */
    public boolean isFormValid;
    public MediaAdapter mediaAdapter;
    /**
     * Picker entry at the head of the media list; added in onCreate and removed in
     * onActivityResult once the media count reaches exactly 10.
     */
    public MediaContainerHeader mediaHeader;

    /**
     * Read by submitPost in create mode; while it is still null the post is sent with an empty
     * time of occurrence.
     */
    public Date selectedDate;
    /**
     * In edit mode submitPost replaces this with a fresh Calendar before parsing the time field
     * into it.
     */
    public Calendar selectedCalendar;
    /**
     * Empty for a new post; a non-empty value from the launch extra switches on edit mode and is
     * passed to startUpload in place of the empty id.
     */
    public String postId;
    public boolean isEditMode;

    @BindView(R.id.headline_container)
    public RelativeLayout headlineContainer;

    @BindView(R.id.headline_container_text)
    public TextView headlineContainerText;

    /**
     * Dismissed when request 964 returns RESULT_OK, just before submitPost runs.
     */
    public Dialog pendingDialog;

    public String pendingText;

    /**
     * Starts the screen for a result, with the post id under ARG_POST_ID, the key onCreate reads;
     * an empty id means a new post. The context is cast to BaseActivity, so any other Context
     * throws ClassCastException.
     */
    public static void launch(Context context, int code, String postId) {
        Intent intent = IntentFactory.newIntentWithExtra(context, CreateCitizenNewsActivity.class, "ARG_POST_ID", postId);
        ((BaseActivity) context).startActivityForResult(intent, code);
    }

    /**
     * Sets the defaults that hold until onCreate reads the extras: create mode, empty post id,
     * invalid form and auto-suggest on.
     */
    public CreateCitizenNewsActivity() {
        this.mediaHelper = new MediaHelper();
        this.mediaHelper.getMediaHandler();
        this.autoSuggestEnabled = true;
        this.isFormValid = false;
        this.postId = "";
        this.isEditMode = false;
    }

    /**
     * Only the value 2 opens the picker; any other value does nothing. The picker is asked for the
     * remaining slots out of 10, for example 6 when 4 items are attached, and offers both images
     * and videos.
     */
    public void openMediaPicker(int TYPE_SHORT_VIDEO) {
        if (TYPE_SHORT_VIDEO == 2) {
            AppUtils.pickMedia(this, 10 - mediaAdapter.getMediaCount(), getString(R.string.pick_image_or_video_upload),
                    Collections.emptyList(), MediaType.IMAGE, MediaType.VIDEO);
        }
    }

    public DataParser eventHelper = new DataParser();

    /**
     * Showing opens the container with the loader up and the list hidden, the state while
     * suggestions load; hiding closes the container and both of its children.
     */
    public final void setLocationSuggestionVisible(boolean isSuggestionVisible) {
        if (isSuggestionVisible) {
            isLocationSuggestionShown = true;
            locationSuggestionContainer.setVisibility(View.VISIBLE);
            setSuggestionListVisible(false);
            setSuggestionLoaderVisible(true);
        } else {
            isLocationSuggestionShown = false;
            locationSuggestionContainer.setVisibility(View.GONE);
            setSuggestionListVisible(false);
            setSuggestionLoaderVisible(false);
        }
    }

    /**
     * Showing the list opens the container first when it is closed; hiding the list leaves the
     * container and the loader as they are.
     */
    public final void setSuggestionListVisible(boolean isSuggestionListVisible) {
        if (isSuggestionListVisible) {
            if (!isLocationSuggestionShown) {
                setLocationSuggestionVisible(true);
            }
            locationSuggestionList.setVisibility(View.VISIBLE);
        } else {
            locationSuggestionList.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the loader also opens a closed container first; hiding it touches neither the
     * container nor the list.
     */
    public final void setSuggestionLoaderVisible(boolean isLoaderVisible) {
        if (isLoaderVisible) {
            if (!isLocationSuggestionShown) {
                setLocationSuggestionVisible(true);
            }
            locationSuggestionLoader.setVisibility(View.VISIBLE);
        } else {
            locationSuggestionLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Results are told apart in order: image picker results first via ImagePicker.shouldHandle,
     * then requests 964 and 846, each acted on only with RESULT_OK; anything else is ignored after
     * the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // The media scrollbar is revealed for any picker result, even one that returns no
            // images.
            scrollbarContainer.setVisibility(View.VISIBLE);
            List<Image> images = ImagePicker.getImages(data);
            if (images.size() > 0) {
                // New images are appended to the adapter's items through its selection, and then
                // the whole list is redrawn.
                mediaAdapter.mediaSelection.addImages(mediaAdapter.mediaItems, images);
                mediaAdapter.notifyDataSetChanged();
                // The header is removed only at exactly 10 items, the ceiling that
                // openMediaPicker's request of 10 minus the count aims to keep.
                if (mediaAdapter.getMediaCount() == 10) {
                    mediaAdapter.removeHeader(mediaHeader);
                }
                // Added media may complete the form, so the submit button state is checked again.
                updateSubmitButtonState();
            }
        }
        else if (requestCode == 964 && resultCode == RESULT_OK) {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
            // The pending dialog is closed first so it is not left open behind the progress dialog
            // that submitPost shows.
            submitPost();
        } else if (requestCode == 846 && resultCode == RESULT_OK) {
            // 846 is the request code updateScreen uses for SubmitNewsSuccessActivity; its OK
            // result closes this screen and reports RESULT_OK to the launcher.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the launcher receives the platform default
        // RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_citizen_news);
        // Views must be bound before any listener below is attached, because each of those calls
        // dereferences a bound field.
        ButterKnife.bind(this, getWindow().getDecorView());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra yields the empty default, which keeps create mode.
            postId = extras.getString("ARG_POST_ID", "");
            if (postId != null && !TextUtils.isEmpty(postId)) {
                isEditMode = true;
            }
        }

        editTextHeadline.addTextChangedListener(new HeadlineTextWatcher(this));

        editTextDescription.addTextChangedListener(new DescriptionTextWatcher(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        editTextTimeOfOccurrence.setOnClickListener(new TimeOfOccurrenceClickListener(this));

        editTextIncidentPlace.addTextChangedListener(new IncidentPlaceTextWatcher(this));

        backButton.setOnClickListener(new BackClickListener(this));

        timeOfIncidentContainer.setOnClickListener(new TimeContainerClickListener(this));

        editTextTimeOfOccurrence.setOnTouchListener(new TimeFieldTouchListener(this));

        editTextDescription.setOnTouchListener(new DescriptionTouchListener(this));

        posAnonymouslySwitch.setOnCheckedChangeListener(new AnonymousSwitchListener(this));

        mediaRecyclerView.addOnScrollListener(new MediaScrollListener(this));

        ivExpandEditText.setOnClickListener(new ExpandClickListener(this));
        ivCollapseEditText.setOnClickListener(new CollapseClickListener(this));

        guidelinesContainer.setOnClickListener(new GuidelinesClickListener(this));

        isLocationEnabled = false;
        locationSuggestionAdapter = new LocationSuggestionAdapter(new DataArray(), this);
        // The adapter starts with an empty MediaSelection; onActivityResult adds to it and
        // submitPost reads all media back from it.
        mediaAdapter = new MediaAdapter(this, new MediaSelection());
        mediaAdapter.isSelectionMode = false;
        mediaHeader = new MediaContainerHeader(this);
        mediaHeader.setMediaSelectionListener(this);

        LinearLayoutManager mediaLayoutman = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mediaLayoutman.setReverseLayout(false);
        // A horizontal layout with stack-from-end anchors the media items to the end of the row.
        mediaLayoutman.setStackFromEnd(true);
        mediaRecyclerView.setLayoutManager(mediaLayoutman);

        LinearLayoutManager locationLayoutMan = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        locationSuggestionList.setLayoutManager(locationLayoutMan);
        locationSuggestionList.setAdapter(locationSuggestionAdapter);
        locationSuggestionAdapter.listener = new LocationSuggestionClickListener(this);
        mediaRecyclerView.setAdapter(mediaAdapter);
        mediaAdapter.addHeader(mediaHeader);

        // The adapter reports media selection back to this activity as its MediaSelectionListener.
        mediaAdapter.listener = this;

        // Runs only after the adapter exists, because the check reads its media count; with empty
        // fields the button starts inactive at half alpha.
        updateSubmitButtonState();

        if (isEditMode) {
            submitButtonText.setText(R.string.resubmit);
            tvHeader.setText(R.string.edit_news);

            // Edit mode loads the existing post, and SinglePostCallback is given this activity to
            // handle the response.
            ServiceManager.api.getSinglePost(postId).enqueue(new SinglePostCallback(this));
        }

        // initialize progressDialog
        progressDialog = new Dialog(CreateCitizenNewsActivity.this);
        progressDialog.setContentView(R.layout.progress_dialog_citizen_news);
        progressDialog.setCancelable(false);

        // The banner shows only when the stored citizen_journalism_headline preference is
        // non-empty.
        String headline = AppPrefs.prefs.getString("citizen_journalism_headline", "");
        headlineContainer.setVisibility(TextUtils.isEmpty(headline) ? View.GONE : View.VISIBLE);
        headlineContainerText.setText(headline);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 5, the dispatcher's pending request runs only when every permission was
        // granted. It is cleared in either case, so a later result can't replay it.
        if (requestCode == 5) {
            if (PermissionResults.allGranted(grantResults)) {
                if (CitizenNewsPermissionDispatcher.pendingRequest != null) {
                    CitizenNewsPermissionDispatcher.pendingRequest.execute();
                }
            }
            CitizenNewsPermissionDispatcher.pendingRequest = null;
        }
    }

    /**
     * Depends on progressDialog from onCreate. The bar inside it is set visible on every call,
     * whether the dialog is being shown or dismissed.
     */
    public final void showProgress(boolean shouldShow) {
        // initialize the progress bar
        ProgressBar mProgressBar = progressDialog.findViewById(R.id.progressbar);
        mProgressBar.setVisibility(View.VISIBLE);

        if (shouldShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Receives upload results through EventBus on the main thread, so it can touch views directly.
     * Success opens the success screen without hiding the progress dialog here. A failure with a
     * message hides the dialog and shows the message; a failure with an empty message changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScreen(UpdateScreenEvent event) {
        if (event.success) {
            Intent intent = new Intent(this, SubmitNewsSuccessActivity.class);
            startActivityForResult(intent, 846);
        }

        if (!event.success && !TextUtils.isEmpty(event.message)) {
            showProgress(false);
            FenrozaApp.showShortToast(this, event.message);
        }
    }

    /**
     * Builds the time string, reads the form, shows the progress dialog and hands everything to
     * UploadMultiMediaService; the outcome arrives later through updateScreen.
     */
    public final void submitPost() {
        String timeOfOccurence = "";
        if (isEditMode) {
            // In edit mode the time is taken from the text field, not from selectedDate. The
            // pattern is a day, the English month name, a year, a bar, then a 12-hour time with an
            // AM/PM marker; on a parse failure the stack trace is printed and the empty time is
            // sent.
            selectedCalendar = Calendar.getInstance();

            SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy | hh:mm aaa", Locale.ENGLISH);
            try {
                Date date = format.parse(editTextTimeOfOccurrence.getText().toString().trim());
                selectedCalendar.setTime(date);
                timeOfOccurence = AppUtils.formatDateTime(selectedCalendar);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // In create mode a null selectedDate leaves the time as the empty string.
            if (selectedDate != null) {
                selectedCalendar.setTime(selectedDate);
                timeOfOccurence = AppUtils.formatDateTime(selectedCalendar);
            }
        }

        String headline = editTextHeadline.getText().toString();
        String description = editTextDescription.getText().toString();
        String placeOfOccurence = editTextIncidentPlace.getText().toString();
        boolean isAnonymous = posAnonymouslySwitch.isChecked();

        List<Media> mediaList = mediaAdapter.mediaSelection.getAllMedia();

        showProgress(true);
        // Upload timestamp in whole seconds, truncated, so for example 12,345 ms becomes 12.
        long currentTime = System.currentTimeMillis() / 1000;

        // Without a connection the upload is skipped, and the progress dialog that was just shown
        // is hidden again.
        if (ServiceManager.isConnected(this)) {
            if (this.isEditMode) {
                // Edit mode sends postId; create mode sends an empty id, and all other arguments
                // are the same.
                UploadMultiMediaService.startUpload(this, postId, headline, description, mediaList,
                        placeOfOccurence, timeOfOccurence, isAnonymous, currentTime);
            } else {
                UploadMultiMediaService.startUpload(this, "", headline, description, mediaList,
                        placeOfOccurence, timeOfOccurence, isAnonymous, currentTime);
            }

        } else {
            FenrozaApp.showShortToast(this, "Something went wrong. Try again");
            showProgress(false);
        }

    }

    /**
     * The headline is not part of the check. For example, with description, place and time filled
     * but no media the button stays inactive at alpha 0.5, and attaching one item makes it active
     * at full alpha.
     */
    public final void updateSubmitButtonState() {
        if (!TextUtils.isEmpty(editTextDescription.getText()) && mediaAdapter.getMediaCount() != 0 && !TextUtils.isEmpty(editTextIncidentPlace.getText()) && !TextUtils.isEmpty(editTextTimeOfOccurrence.getText())) {
            isFormValid = true;
            submitButton.setActivated(true);
            submitButtonText.setAlpha(1.0f);
        } else {
            isFormValid = false;
            submitButton.setActivated(false);
            submitButtonText.setAlpha(0.5f);
        }
    }

    /**
     * A date picker opened at the current moment leads into a time picker, whose TimeSetListener
     * receives this activity and the chosen year, month and day; the false argument asks for
     * 12-hour mode.
     */
    public final void showDatePicker() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimeSetListener(CreateCitizenNewsActivity.this, year, monthOfYear, dayOfMonth), false);
                        timePickerDialog.setCancelColor(ThemeColors.getThemeColor(7));
                        timePickerDialog.setOkColor(ThemeColors.getThemeColor(7));
                        timePickerDialog.setAccentColor(ThemeColors.getThemeColor(3));
                        timePickerDialog.show(getSupportFragmentManager(), "Timepickerdialog");
                    }

                },
                Calendar.getInstance());
        // Both pickers share one scheme: theme color 7 for the cancel and OK buttons and theme
        // color 3 for the accent.
        datePickerDialog.setCancelColor(ThemeColors.getThemeColor(7));
        datePickerDialog.setOkColor(ThemeColors.getThemeColor(7));
        datePickerDialog.setAccentColor(ThemeColors.getThemeColor(3));
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }
}
