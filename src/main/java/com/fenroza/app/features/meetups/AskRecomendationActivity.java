/*
 * Lets the user write an ask-for-recommendation post and send it as a create or edit request, with
 * an optional image, picked location, business place and city-or-everywhere visibility. onCreate
 * binds the views and then calls initViews. initViews reads intent extras and shared content,
 * wires the listeners and, when a post id is given, requests that post through getSinglePost. The
 * isSubmitting and isUploadingImage flags, the character limit and the visibility place id are
 * state that both updateSubmitState and submitAskReco read. Image uploads, permission results,
 * location picks and network callbacks write back into these fields, and the button state is then
 * refreshed.
 */
package com.fenroza.app.features.meetups;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.common.dialog.ConfirmDialog;
import app.core.common.features.meetups.CreateAskRecoCallback;
import app.core.common.features.meetups.EditAskRecoCallback;
import app.core.common.features.meetups.GetSinglePostCallback;
import app.core.common.features.meetups.ImageUploadClickListener;
import app.core.common.features.meetups.MentionsCallback;
import app.core.common.features.meetups.RemoveImageClickListener;
import app.core.common.features.meetups.UploadImageCallback;
import app.drawer.BaseActivity;
import app.drawer.KeyboardVisibilityListener;
import app.view.listeners.events.LatLngEvent;
import app.client.core.input.mention.Mention;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.posts.create.PostVisibilityCardView;
import com.fenroza.app.features.posts.create.TopicSubSelectionLayout;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.maps.model.LatLng;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.config.FeatureFlags;

import org.greenrobot.eventbus.ThreadMode;

public class AskRecomendationActivity extends BaseActivity implements View.OnClickListener {

    public static final int INITIAL_INDEX = 0;

    /**
     * Set true when a create or edit request is sent. While it or isUploadingImage is true,
     * submitAskReco returns without sending and updateSubmitState draws the buttons as inactive.
     */
    public boolean isSubmitting = false;
    /**
     * Set true by uploadSelectedImage once a base64 image request is queued; it blocks submission
     * the same way isSubmitting does.
     */
    public boolean isUploadingImage;

    public View uploadImageContainer;
    public View imageUploadButton;
    public ImageView postImageView; //custom image in post making
    /**
     * Image chosen from the picker or from a share intent, kept so the upload can run again after
     * the storage permission is granted.
     */
    public Uri selectedImageUri;






    /**
     * This is the only field filled by the ButterKnife binding; every other view field is looked
     * up with findViewById.
     */
    @BindView(R.id.lyt_post_visibility_filter) public LinearLayout lytPostVisiblityFilter;

    public MentionEditText postEditText;

    public TextView characterLimitText;

    public Button postButton;

    public ProgressBar postProgressBar;

    public Button postButtonSecondary;

    public ProgressBar postProgressBarSecondary;

    public Gson gson;

    /**
     * Gates fetchMentions; both mention detect callbacks set it back to true before they query.
     */
    public boolean mentionSearchEnabled = true;



    /**
     * Text typed after the mention trigger, without the trigger itself; it is empty when a mention
     * has just started.
     */
    public CharSequence mentionQuery;
    public String postText;

    /**
     * A non-empty value means edit mode: initViews switches the header and button labels, and
     * submitAskReco calls editAskReco instead of createAskReco.
     */
    public String postId;


    public TopicSubSelectionLayout topicSubSelectionLayout;

    public LatLng selectedLatLng;
    /**
     * '-1' is the everywhere choice and the starting value; the city card replaces it with the
     * stored city place id, which itself falls back to '-1'.
     */
    public String selectedPlaceId = "-1";
    /**
     * When the intent supplies it, submitAskReco sends it as a single 'placeId:BUSINESS:name' tag.
     */
    public GooglePlaceData businessPlace = null;
    /**
     * Sent unchanged with every create or edit request; it stays empty unless the extras or other
     * code assign it.
     */
    public String postImageUrl = "";
    public ImageView locationThumbnail;
    public TextView addressText;
    public View locationContainer;
    /**
     * Read from preferences in the constructor, with a default of 200. It drives the remaining
     * count, the button state and the over-limit check on submit.
     */
    public int maxCharacterLimit;
    public List<String> selectedTags;


    public PostVisibilityCardView cityVisibilityCard, everyoneVisibilityCard;
    public TextView addLocationLabel;

    /**
     * Runs before onCreate, so UserPrefs.prefs must already be initialized by the time the
     * activity is instantiated.
     */
    public AskRecomendationActivity() {
        UserPrefs.prefs.getFloat("latitude", 0.0F);
        UserPrefs.prefs.getFloat("longitude", 0.0F);
        maxCharacterLimit = UserPrefs.prefs.getInt("KEY_MAX_CHARACTER_LIMIT_ASK_RECO", 200);
        selectedTags = new ArrayList<>();
    }


    /**
     * Queues a getMentions request with the typed query and hands the activity to a
     * MentionsCallback for the result. Nothing is sent while mentionSearchEnabled is false.
     */
    public static void fetchMentions(AskRecomendationActivity activity, int type, CharSequence charSequence) {
        if (activity.mentionSearchEnabled) {
            ServiceManager.api.getMentions(null, type, "ON_CREATE_POST", charSequence)
                    .enqueue(new MentionsCallback(activity));
        }
    }

    /**
     * Called at the end of initViews and again by onNewIntent. It caps the suggestion list at
     * three rows and anchors the popup to the popup_anchor view.
     */
    public final void setupMentionPopup() {
        ListPopupWindow popup = postEditText.getPopupWindow();
        postEditText.setMaxMentionsDisplayInList(3);
        popup.setAnchorView(findViewById(R.id.popup_anchor));
    }

    /**
     * Called from onCreate and from onNewIntent, so it rebuilds the screen from whichever intent
     * is current.
     */
    public void initViews() {
        // View initialization
        TextView tvDetails = (TextView) findViewById(R.id.header_details);
        tvDetails.setTypeface(tvDetails.getTypeface(), Typeface.BOLD);



        float scale = getResources().getDisplayMetrics().density;

        // Getting user id
        String from_id = UserPrefs.getUserInfoMap().get("id").toString();

        // Checking for any arguments in intent
        Bundle extras = getIntent().getExtras();
        String hashTagId = "";
        // These edit-related fields are cleared first, so a new intent without these extras does
        // not keep the previous post id, image url or business place.
        postId = null;
        postImageUrl = "";
        businessPlace = null;
        if (extras != null) {
            if (extras.getString("argPostId") != null) {
                postId = extras.getString("argPostId");
            }
            if (extras.getString("argHashTag") != null) {
                hashTagId = extras.getString("argHashTag");
            }
            if (extras.getString("argPostText") != null) {
                postText = extras.getString("argPostText");
            }
            if (extras.getString("argPostImage") != null) {
                postImageUrl = extras.getString("argPostImage");
            }
            if (extras.getParcelable("ARG_BUSINESS_PLACE_OBJ") != null) {
                businessPlace = extras.getParcelable("ARG_BUSINESS_PLACE_OBJ");
            }
        }


        {
            // Hiding status bar header
            View statusBarHeader = findViewById(R.id.status_bar_header);
            statusBarHeader.setVisibility(View.GONE);
        }


        {   // Post edit and action
            postEditText = (MentionEditText) findViewById(R.id.activity_create_post_edit_text);
            postEditText.setMentionDetectCallback(new MentionEditText.MentionDetectCallback() {
                @Override
                public void onMentionDetected(CharSequence value, int index, int positionStart) {
                    mentionSearchEnabled = true;
                    // Drops the first character of the detected token, which is the trigger, and
                    // searches with the rest.
                    mentionQuery = value.subSequence(1, value.length());
                    fetchMentions(AskRecomendationActivity.this, 1, mentionQuery);
                }

                @Override
                public void onMentionStarted(MentionEditText editText, int selectionStart) {
                    mentionSearchEnabled = true;
                    // An empty query is still sent, so suggestions appear as soon as a mention
                    // begins.
                    mentionQuery = "";
                    fetchMentions(AskRecomendationActivity.this, 1, mentionQuery);
                }
            });

            postEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ImageView imgLine = (ImageView)findViewById(R.id.imageview_title_highlight);
                    if (hasFocus) {
                        imgLine.setVisibility(View.VISIBLE);
                    } else {
                        imgLine.setVisibility(View.GONE);
                    }
                }
            });


            characterLimitText = (TextView) findViewById(R.id.activity_create_post_character_limit);

            postButton = (Button) findViewById(R.id.activity_create_post_button);
            postButton.setTransformationMethod(null); // Small caps removal
            // Both buttons start dimmed; updateSubmitState brightens them once the text is valid.
            postButton.setAlpha(0.5f);
            postProgressBar = (ProgressBar) findViewById(R.id.done_progress_bar);
            AppUtils.tintProgressBar(this, postProgressBar);

            postButtonSecondary = (Button) findViewById(R.id.activity_create_post_button2);
            postButtonSecondary.setTransformationMethod(null); // Small caps removal
            postButtonSecondary.setAlpha(0.5f);
            postProgressBarSecondary = (ProgressBar) findViewById(R.id.done_progress_bar2);
            AppUtils.tintProgressBar(this, postProgressBarSecondary);

            characterLimitText.setText(Integer.toString(maxCharacterLimit));
            postEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Red or gray is chosen here from the raw length. The number itself is
                    // replaced right after by updateSubmitState with the count that leaves out the
                    // first URL.
                    int remaining = maxCharacterLimit - s.length();
                    characterLimitText.setText(String.valueOf(remaining));
                    if (remaining < 0) {
                        characterLimitText.setTextColor(Color.RED);
                    } else {
                        characterLimitText.setTextColor(Color.parseColor("#888888"));
                    }
                    updateSubmitState();
                }
            });
            postEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping into the text switches the window to resize for the keyboard.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            });
        }

        {
            topicSubSelectionLayout = (TopicSubSelectionLayout) findViewById(R.id.topic_sub_selection_layout);
            // The layout is treated as a new post when no post id was passed.
            topicSubSelectionLayout.setNewPost(postId == null || postId.length() == 0);
        }

        // Get intent, action and MIME type
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Handles content shared from another app: plain text fills the editor, and an image
        // starts uploading.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                postText = intent.getStringExtra(Intent.EXTRA_TEXT);
                postEditText.setText(postText);
                // Places the cursor after the shared text.
                postEditText.setSelection(postEditText.getText().length());
                updateSubmitState();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // Posted to the root view, so the keyboard is hidden later on the main thread,
                // after the current setup finishes.
                findViewById(R.id.activity_create_post).post(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                });
            } else if (type.startsWith("image/")) {
                // An image share without an EXTRA_STREAM URI leaves the screen unchanged.
                selectedImageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (selectedImageUri != null) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    uploadSelectedImage();
                    findViewById(R.id.activity_create_post).post(new Runnable() {
                        @Override
                        public void run() {
                            hideKeyboard();
                        }
                    });
                }
            }
        }


        String includeHashtag = intent.getStringExtra("includeHashTag");
        if(includeHashtag!=null && includeHashtag.length()>0) {
            // Two leading spaces with the cursor at 0 leave room to type before the hashtag. This
            // replaces any shared text set above.
            postEditText.setText("  "+includeHashtag);
            postEditText.setSelection(0);
            postEditText.setCursorVisible(true);
        }
        // Post Share button
        {


            // The primary and secondary buttons submit the same way; the keyboard listener in
            // onCreate decides which footer is visible.
            postButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitAskReco(AskRecomendationActivity.this);
                }
            });

            postButtonSecondary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitAskReco(AskRecomendationActivity.this);
                }
            });

            TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
            headerTextView.setText(R.string.title_ask_for_reco);

            locationContainer = findViewById(R.id.location_container);
            locationThumbnail = (ImageView) findViewById(R.id.location_thumbnail);
            addressText = (TextView) findViewById(R.id.location_address);
            addLocationLabel = (TextView)findViewById(R.id.textview_create_post_add_location);
            addLocationLabel.setTypeface(addLocationLabel.getTypeface(), Typeface.BOLD);
            findViewById(R.id.remove_location).setOnClickListener(this);
            findViewById(R.id.location_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AskRecomendationActivity.this, LocationPickerActivity.class);
                    // Request code 80 is matched in onActivityResult, where the picked place or
                    // coordinates are read.
                    intent.putExtra("location_type", 13);
                    startActivityForResult(intent, 80);
                }
            });


            // In edit mode the post is fetched with GetSinglePostCallback, and both buttons read
            // Save.
            if (postId != null && postId.length() > 0) {
                headerTextView.setText("Edit Post");
                findViewById(R.id.details_container).setVisibility(View.VISIBLE);
                // loading post details here
                ServiceManager.api.getSinglePost(postId).enqueue(new GetSinglePostCallback(AskRecomendationActivity.this));
                postButton.setText("Save");
                postButtonSecondary.setText("Save");
            }

            TextView textViewShowTo = (TextView) findViewById(R.id.textview_show_to);
            textViewShowTo.setTypeface(textViewShowTo.getTypeface(), Typeface.BOLD);
            cityVisibilityCard = (PostVisibilityCardView) findViewById(R.id.post_visibility_city);
            everyoneVisibilityCard = (PostVisibilityCardView) findViewById(R.id.post_visibility_everyone);

            everyoneVisibilityCard.setText("Everywhere");

            if (UserPrefs.hasLocation()) {
                cityVisibilityCard.setText(UserPrefs.prefs.getString("KEY_CITY_NAME", "My city"));
            } else {
                cityVisibilityCard.setText("My city");
            }

            // Everywhere is the default, matching the starting selectedPlaceId of '-1'.
            everyoneVisibilityCard.setChosen(true);
            cityVisibilityCard.setChosen(false);

            everyoneVisibilityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    everyoneVisibilityCard.setChosen(true);
                    cityVisibilityCard.setChosen(false);
                    selectedPlaceId = "-1";
                    updateSubmitState();
                }
            });
            cityVisibilityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a stored location, a location request is started. The place id is
                    // still read right away and stays '-1' if the preference is not yet set.
                    if(!UserPrefs.hasLocation()) {
                        requestLocation(true);
                    }
                    selectedPlaceId = UserPrefs.prefs.getString("KEY_CITY_PLACE_ID", "-1");

                    everyoneVisibilityCard.setChosen(false);
                    cityVisibilityCard.setChosen(true);
                    updateSubmitState();
                }
            });

            // This row comes from the ButterKnife binding done in onCreate before initViews runs.
            if(FeatureFlags.isPostVisibilityFilterHidden()) {
                lytPostVisiblityFilter.setVisibility(View.GONE);
            }



        }
        setupMentionPopup();
    }



    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which initViews then reads for extras
        // and shared content.
        setIntent(intent);
        initViews();
        setupMentionPopup();
    }





    /**
     * Called after text changes, at the start of a submission or upload, and after location
     * changes. It only changes how the buttons look; submitAskReco makes its own checks.
     */
    public final void updateSubmitState() {
        String text = postEditText.getText().toString();
        int count = text.length();
        // Removing the first url from the count
        Pattern urlPattern = Pattern
                .compile(
                        "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]",
                        Pattern.CASE_INSENSITIVE);
        Matcher m = urlPattern.matcher(text);
        if (m.find()) {
            count -= (m.end() - m.start());
        }
        // Remaining character equation
        int thresholdCount = maxCharacterLimit;
        int remaining = thresholdCount - count;
        characterLimitText.setText(Integer.toString(remaining));
        // Post button state
        boolean isValidState = !isUploadingImage && !isSubmitting && (count >= 1
        && count <= thresholdCount);
        // The state is valid for a count of 1 to maxCharacterLimit with no upload or submission
        // running. For example, empty text, or 201 counted characters under the default limit,
        // leaves both buttons dimmed and gray.
        postButton.animate().alpha(isValidState ? 1f : 0.5f);
        postButton.setBackgroundResource(isValidState ? R.drawable.curved_edge_pink_2dp : R.drawable.curved_edge_gray_c4c4c4_2dp);

        postButtonSecondary.animate().alpha(isValidState ? 1f : 0.5f);
        postButtonSecondary.setBackgroundResource(isValidState ? R.drawable.curved_edge_pink_2dp : R.drawable.curved_edge_gray_c4c4c4_2dp);
    }


    /**
     * Same count as updateSubmitState: the full length minus the length of the first URL match, or
     * the full length when there is none. With two URLs, only the first is left out.
     */
    private static int countWithoutFirstUrl(String text) {
        Matcher m = Pattern.compile(
                "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]",
                Pattern.CASE_INSENSITIVE).matcher(text);
        return m.find() ? text.length() - (m.end() - m.start()) : text.length();
    }

    /**
     * Entry point for both submit buttons. It does nothing while a submission or image upload is
     * running. Over the limit it shows a toast and sends nothing.
     */
    public static void submitAskReco(AskRecomendationActivity activity) {
        if (!activity.isSubmitting && !activity.isUploadingImage) {
            boolean proceed = true;
            // The limit check here uses the same URL-discounted count as updateSubmitState.
            if (countWithoutFirstUrl(activity.postEditText.getText().toString()) > activity.maxCharacterLimit) {
                // Toast determination
                if (activity.centerToasts) {
                    // centerToasts chooses between a centered Toast and the app's standard short
                    // toast; both carry the same message.
                    final Toast toast = Toast.makeText(activity, "Only "+activity.maxCharacterLimit + " characters are allowed...", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    FenrozaApp.showShortToast(activity, "Only "+activity.maxCharacterLimit + " characters are allowed...");
                }
                proceed = false;
            }
            if (proceed) {
                // Set before updateSubmitState so the buttons are drawn inactive and further taps
                // stop at the guard above.
                activity.isSubmitting = true;
                activity.postProgressBar.setVisibility(View.VISIBLE);
                activity.postButton.setVisibility(View.INVISIBLE);

                activity.postProgressBarSecondary.setVisibility(View.VISIBLE);
                activity.postButtonSecondary.setVisibility(View.INVISIBLE);

                activity.updateSubmitState();
                String description = activity.postEditText.getText().toString();
                String tagline = "";
                // Coordinates of '0' are sent when no location was picked or the picked one was
                // removed.
                String latitude = "0";
                String longitude = "0";
                if (activity.selectedLatLng != null) {
                    latitude = String.valueOf(activity.selectedLatLng.latitude);
                    longitude = String.valueOf(activity.selectedLatLng.longitude);
                }
                ArrayList<String> everyWheretags = new ArrayList<>();
                if (activity.businessPlace != null) {
                    // For example, a place with id p1 and name Cafe becomes 'p1:BUSINESS:Cafe'.
                    StringBuilder sb = new StringBuilder();
                    sb.append(activity.businessPlace.placeId);
                    sb.append(":");
                    sb.append("BUSINESS");
                    sb.append(":");
                    sb.append(activity.businessPlace.name);
                    everyWheretags.add(sb.toString());
                }
                List<Mention> mentions = activity.postEditText.getMentions();

                // A non-empty postId edits that post; otherwise a new post is created. Both
                // requests send the type 'QUESTION', an empty leading string, an empty tagline and
                // the selected tags.
                if (activity.postId != null && activity.postId.length() > 0) {
                    ServiceManager.api.editAskReco(activity.postId,
                            "",
                            description,
                            "QUESTION",
                            mentions,
                            activity.postImageUrl,
                            latitude,
                            longitude,
                            everyWheretags,
                            activity.selectedPlaceId,
                            tagline, activity.selectedTags).enqueue(new EditAskRecoCallback(activity));
                } else {
                    ServiceManager.api.createAskReco("",
                            description,
                            "QUESTION",
                            mentions,
                            activity.postImageUrl,
                            latitude,
                            longitude,
                            everyWheretags,
                            activity.selectedPlaceId,
                            tagline, activity.selectedTags).enqueue(new CreateAskRecoCallback(activity));
                }
            }
        }
    }



    @Override
    public void onActivityResult(int requestType, int resultCode, Intent data) {
        super.onActivityResult(requestType, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick leaves all state as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestType) {
                    case 80:
                        if (data != null && data.getExtras() != null) {
                            Bundle bundle = data.getExtras();
                            double lat = 0, lng = 0;
                            // pickType 1 carries raw coordinates and an address, and 0 carries a
                            // GooglePlaceData. Any other value leaves lat and lng at 0.
                            int pickType = bundle.getInt("pickType");
                            switch (pickType) {
                                case 1:
                                    lat = bundle.getDouble("lat");
                                    lng = bundle.getDouble("lng");
                                    addressText.setText(bundle.getString("address"));
                                    break;
                                case 0:
                                    GooglePlaceData place = bundle.getParcelable("place_data");
                                    lat = place.latitude;
                                    lng = place.longitude;
                                    addressText.setText(place.name + ", " + place.vicinity);
                                    break;
                            }
                            // A location is applied only when both coordinates are non-zero. A
                            // pick with either value exactly 0 shows no map and does not set
                            // selectedLatLng.
                            if (lat != 0 && lng != 0) {
                                AppUtils.loadStaticMap(lat, lng, locationThumbnail);
                                locationContainer.setVisibility(View.VISIBLE);
                                addLocationLabel.setText(R.string.location);
                                addLocationLabel.setTextColor(Color.parseColor("#888888"));
                                selectedLatLng = new LatLng(lat, lng);
                            }
                        }
                        // Runs for every OK result on this request, even when no location was
                        // applied.
                        updateSubmitState();
                        break;
                    case 71:
                        // Code 71 is the image pick: the URI is taken from the result and the
                        // upload starts, which may first ask for storage permission.
                        selectedImageUri = AppUtils.getImageUri(this, data);
                        uploadSelectedImage();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation. Only confirming finishes the activity; cancelling
        // keeps the screen open.
        ConfirmDialog confirmDialog = new ConfirmDialog(AskRecomendationActivity.this) {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        };
        confirmDialog.iconView.setImageResource(R.drawable.dialog_delete_confirmation);
        confirmDialog.titleView.setText(R.string.c_event_unsaved_popup_title);
        confirmDialog.messageView.setText(R.string.c_event_unsaved_popup_message);
        confirmDialog.positiveButton.setText("Yes");
        confirmDialog.negativeButton.setText("No");
        confirmDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 matches the storage request in uploadSelectedImage. On grant the kept URI
        // is uploaded again; on denial nothing happens.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && selectedImageUri != null) {
            uploadSelectedImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenrozaApp.logAppEvent(getApplicationContext(), "Start Ask");
        setContentView(R.layout.activity_ask_reco);
        // Binding must come after setContentView and before initViews, which may hide
        // lytPostVisiblityFilter.
        ButterKnife.bind(this, getWindow().getDecorView());
        gson = new GsonBuilder().create();

        HeaderFragment fragmentHeader = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);
        fragmentHeader.setupHeader();

        TextView likeToMeetTitle = (TextView) findViewById(R.id.like_to_meet_title);
        likeToMeetTitle.setTypeface(likeToMeetTitle.getTypeface(), Typeface.BOLD);

        {
            // Set up before initViews, because a shared image there calls uploadSelectedImage,
            // which uses postImageView and uploadImageContainer.
            uploadImageContainer = findViewById(R.id.upload_image_container);
            postImageView = (ImageView) findViewById(R.id.post_custom_image);

            imageUploadButton = findViewById(R.id.image_upload_button);
            imageUploadButton.setVisibility(View.VISIBLE);
            imageUploadButton.setOnClickListener(new ImageUploadClickListener(this));
            findViewById(R.id.remove_image).setOnClickListener(new RemoveImageClickListener(this));
        }

        initViews();

        final View activityRootView = findViewById(R.id.activity_ask_reco);
        // When the keyboard shows, the first footer is removed and the second is shown. When it
        // hides, the first returns and the second turns invisible but keeps its space.
        KeyboardCallback keyboardCallback = new KeyboardCallback() {
            @Override
            public void onVisibilityChanged(final boolean isKeyboardVisible) {
                if (isKeyboardVisible) {
                    postEditText.setCursorVisible(true);
                    findViewById(R.id.postCommentFooterLayout).setVisibility(View.GONE);
                    findViewById(R.id.postCommentFooterLayout2).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.postCommentFooterLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.postCommentFooterLayout2).setVisibility(View.INVISIBLE);
                }
            }
        };
        // Switch the footer layouts as the keyboard shows and hides
        activityRootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, activityRootView, keyboardCallback));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void readLatLngEvent(LatLngEvent latLngEvent) {
        com.google.android.gms.maps.model.LatLng latLng = latLngEvent.latLng;
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
    }

    @Override
    public void onClick(View v) {
        // Undoes a picked location: hides the preview, restores the label and clears
        // selectedLatLng so later submissions send '0' coordinates.
        if (v.getId() == R.id.remove_location) {
            locationContainer.setVisibility(View.GONE);
            addLocationLabel.setText(R.string.tag_location);
            addLocationLabel.setTextColor(Color.parseColor("#00b7d8"));
            selectedLatLng = null;
            updateSubmitState();
        }
    }

    /**
     * Reads selectedImageUri, which the caller must set first. On Android 6 and later, when the
     * storage read permission is missing and AppUtils reports the URI unreadable, it only requests
     * the permission with code 0, and onRequestPermissionsResult calls back here.
     */
    public final void uploadSelectedImage() {
        boolean askPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (AppUtils.isUriUnreadable(this, selectedImageUri)) {
                    // Ask for storage permission when the image can't be read without it
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    askPermission = true;
                }
            }
        }
        if (!askPermission) {
            // The preview is shown before encoding, so it stays visible even if encoding fails.
            AppUtils.loadUriImage(postImageView, selectedImageUri);
            uploadImageContainer.setVisibility(View.VISIBLE);

            String imageString = AppUtils.resizeImageToBase64(this, selectedImageUri);
            // A null result means the image could not be encoded: a toast is shown, no upload is
            // sent and isUploadingImage is left unchanged.
            if (imageString == null) {
                Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            } else {
                // Set before the request is queued, so submitting is blocked from this point on.
                isUploadingImage = true;
                updateSubmitState();
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                ServiceManager.api.uploadImageString(ServiceManager.toRequestBody("POST"), ServiceManager.toRequestBody(imageString), ServiceManager.toRequestBody("image"), null).enqueue(new UploadImageCallback(this));
            }
        }
    }

    /**
     * Receives an address result on the handler's thread; only result code 0 updates the address
     * label.
     */
    public class AddressReceiver extends ResultReceiver {
        public AddressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == 0) {
                String currentAddress = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");
                resultData.getString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME");
                // Line breaks become spaces so the address shows on one line: 'Line one\nLine two'
                // becomes 'Line one Line two', and '\r\n' becomes two spaces.
                currentAddress = currentAddress.replace("\n", " ");
                currentAddress = currentAddress.replace("\r", " ");
                addressText.setText(currentAddress);
            }
        }
    }
}
