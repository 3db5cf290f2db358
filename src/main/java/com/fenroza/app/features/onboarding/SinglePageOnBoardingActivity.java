/*
 * Collects a user's first and last name, gender, optional profile photo, location-based city and
 * interest choices on one screen, then sends them to the server. onCreate binds the views, asks
 * for interest options asynchronously and prefills name, photo and gender from UserPrefs. Taps on
 * the photo and on the location section go through a runtime-permission step with request codes 14
 * and 15, and the results come back in onRequestPermissionsResult. A picked image returns through
 * onActivityResult with code 100 and is kept in profileImageUri. The done button checks name and
 * gender, then enqueues a photo upload when a path resolves, followed by the profile update.
 */
package com.fenroza.app.features.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.common.ui.onboarding.ChipClickListener;
import app.core.common.ui.onboarding.ChipActionListener;
import app.core.common.ui.onboarding.ProfileUpdateCallback;
import app.drawer.BaseActivity;
import app.core.common.ui.onboarding.ProfilePicUploadCallback;
import app.core.common.ui.onboarding.CityUpdateCallback;
import app.core.common.ui.onboarding.PermissionRequests;
import app.core.common.ui.onboarding.PeopleToMeetCallback;
import app.meetups.model.InterestItem;
import app.view.listeners.events.LatLngEvent;
import com.google.gson.JsonArray;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import permissions.dispatcher.PermissionUtils;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.ChipView;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SinglePageOnBoardingActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_INT = 0;
    public Uri profileImageUri;

    public String firstName;
    /**
     * Set by selectMale or selectFemale and stays null until a gender is chosen, which stops the
     * done step.
     */
    public String gender;
    /**
     * Coordinates as text from the latest LatLngEvent; both are null until the first event
     * arrives.
     */
    public String latitude;
    public String longitude;

    public JsonArray progressHelper = new JsonArray();

    /**
     * All the Java UI Elements
     **/
    @BindView(R.id.edit_text_first_name)
    public EditText userFirstName;
    @BindView(R.id.edit_text_last_name)
    public EditText userLastName;
    @BindView(R.id.profile_pic)
    public ImageView profilePicture;
    @BindView(R.id.gender_male)
    public LinearLayout genderMale;
    @BindView(R.id.gender_female)
    public LinearLayout genderFemale;
    @BindView(R.id.iv_gender_male_dot)
    public ImageView dotMale;
    @BindView(R.id.iv_gender_female_dot)
    public ImageView dotFemale;

    @BindView(R.id.location_section)
    public RelativeLayout locationSection;
    @BindView(R.id.city_name)
    public TextView cityNameTV;

    @BindView(R.id.flow_layout_user_activity_suggestion)
    public HorizontalFlowLayout activitySuggestions;

    @BindView(R.id.done_button)
    public TextView doneButton;
    @BindView(R.id.fenroza_loader)
    public FenrozaLoaderView fenrozaLoaderView;

    @BindView(R.id.location_loader)
    public FenrozaLoaderView locationLoader;

    /**
     * Created empty in onCreate and passed unchanged to updateProfileDetails when done is tapped.
     */
    public ArrayList<String> selectedInterests;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_page_onboarding_activity);

        // ButterKnife.bind finds SinglePageOnBoardingActivity_ViewBinding by name and fills the
        // @BindView fields from the decor view. It must run after setContentView and before any
        // bound field is used, or the listeners below would be set on null views.
        ButterKnife.bind(this, getWindow().getDecorView());

        LayoutInflater inflater = LayoutInflater.from(this);

        // The request is only enqueued here; PeopleToMeetCallback handles the response, not this
        // method.
        ServiceManager.apiService.getPeopleToMeetOptions().enqueue(new PeopleToMeetCallback(this, inflater));

        profilePicture.setOnClickListener(this);
        genderMale.setOnClickListener(this);
        genderFemale.setOnClickListener(this);
        activitySuggestions.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        locationSection.setOnClickListener(this);

        selectedInterests = new ArrayList<>();
        // Stored names are trimmed before display, so a saved value made only of spaces shows an
        // empty field.
        String first_name = UserPrefs.prefs.getString("first_name", "").trim();
        String last_name = UserPrefs.prefs.getString("last_name", "").trim();
        userFirstName.setText(first_name);
        userLastName.setText(last_name);
        // The URL is loaded only when the flag is set; otherwise the layout's own image stays.
        boolean isProfilePicAvailable = UserPrefs.prefs.getBoolean("KEY_IS_PROFILE_PIC_AVAILABLE", false);
        String profilePictureUrl = UserPrefs.prefs.getString("profile_picture", "");
        ImageView profilePictureImage = (ImageView) findViewById(R.id.profile_pic);
        if (isProfilePicAvailable) {
            AppUtils.loadImage(profilePictureImage, profilePictureUrl);
        }
        // Only the exact strings "male" and "female" preselect a gender. Any other or empty value
        // leaves gender null, so done will ask for a gender.
        String user_gender = UserPrefs.getGender();
        if (!TextUtils.isEmpty(user_gender)) {
            switch (user_gender) {
                case "male": {
                    selectMale();
                    break;
                }
                case "female": {
                    selectFemale();
                    break;
                }
            }
        }
    }

    /**
     * Styles the female option as selected and the male option as unselected, then records the
     * choice. selectMale mirrors this, so after either call exactly one option looks chosen.
     */
    public final void selectFemale() {
        genderFemale.setBackgroundResource(R.drawable.rounded_corner_30dp_f5f5f5);
        dotFemale.setBackgroundResource(R.drawable.selected_circle_red);
        genderMale.setBackgroundResource(R.drawable.rounded_corner_30dp_white);
        dotMale.setBackgroundResource(R.drawable.opinion_card_unselected_radio_button);
        gender = "female";
    }

    public final void selectMale() {
        genderMale.setBackgroundResource(R.drawable.rounded_corner_30dp_f5f5f5);
        dotMale.setBackgroundResource(R.drawable.selected_circle_red);
        genderFemale.setBackgroundResource(R.drawable.rounded_corner_30dp_white);
        dotFemale.setBackgroundResource(R.drawable.opinion_card_unselected_radio_button);
        gender = "male";
    }

    /**
     * Rebuilds the interest chips, calling removeAllViews first so that a repeat call replaces the
     * chips instead of adding more. Each element is cast to InterestItem, so an element of any
     * other type throws ClassCastException. All chips share one ChipActionListener, while each
     * chip gets its own ChipClickListener bound to that chip.
     */
    public final void showSuggestions(List activities) {

        activitySuggestions.removeAllViews();
        ChipActionListener chipViewActionListener = new ChipActionListener(this);
        for (int i = 0; i < activities.size(); i++) {
            InterestItem category = (InterestItem) activities.get(i);
            ChipView chipView = new ChipView(this);
            chipView.setPeopleToMeet(category);
            chipView.setChipViewActionListener(chipViewActionListener);
            activitySuggestions.addView(chipView);
            chipView.setOnClickListener(new ChipClickListener(chipView));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for code 100 is handled; that code is the gallery pick started
        // from onClick or onRequestPermissionsResult. A cancelled pick keeps the earlier image and
        // URI.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            profilePicture.setImageURI(imageUri);
            // Kept until done is tapped, where it is turned into a file path for the upload.
            profileImageUri = imageUri;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // These codes match the ones passed to ActivityCompat.requestPermissions in onClick: 14
        // for the photo permissions and 15 for location.
        switch (requestCode) {
            case 14: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 100);
                } else {
                    // After a denial, a false rationale generally means the user asked not to be
                    // prompted again, and only in that case is the denied message shown.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionRequests.PROFILE_PIC_PERMISSIONS)) {
                        AppUtils.showPermissionDeniedMessage(this);
                    }
                }
                break;
            }
            case 15: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    requestLocation(true);
                } else {
                    // Hides the loader shown when the location section was tapped, because
                    // requestLocation is not called on this path.
                    locationLoader.setVisibility(View.GONE);
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionRequests.LOCATION_PERMISSIONS)) {
                        AppUtils.showPermissionDeniedMessage(this);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // One handler serves all six views registered in onCreate, chosen by view ID. The flow
        // layout has no case, so its taps do nothing.
        switch (view.getId()) {
            case R.id.done_button: {
                boolean isAllInputValid = true;
                firstName = userFirstName.getText().toString();
                // Only the first missing item is reported: if both name and gender are empty, only
                // the name toast appears.
                if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(gender)) {
                    isAllInputValid = false;
                    if (TextUtils.isEmpty(firstName)) {
                        FenrozaApp.showToast(getApplicationContext(), "Please enter First Name");
                    } else if (TextUtils.isEmpty(gender)) {
                        FenrozaApp.showToast(getApplicationContext(), "Please select gender");
                    }
                }

                if (isAllInputValid) {
                    // The loader is shown here and is not hidden again anywhere in this method.
                    fenrozaLoaderView.setVisibility(View.VISIBLE);

                    // Upload Profile Picture
                    String profileImagePath = AppUtils.getPathFromUri(this, profileImageUri);
                    // profileImageUri stays null unless a photo was picked, and the upload is
                    // skipped whenever getPathFromUri returns null.
                    if (profileImagePath != null) {
                        // OutOfMemoryError is an Error, not an Exception, so it needs its own
                        // catch. Both kinds are reported to Crashlytics, and the profile update
                        // below still runs.
                        try {
                            ServiceManager.apiService.uploadProfilePic(profileImagePath).enqueue(new ProfilePicUploadCallback(this));
                        } catch (OutOfMemoryError oom) {
                            FirebaseCrashlytics.getInstance().recordException(oom);
                            oom.printStackTrace();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    // Update Details
                    String lastName = userLastName.getText().toString();
                    // Sent whether or not a photo upload was enqueued. The two requests run
                    // independently, so their completion order is not fixed.
                    ServiceManager.apiService.updateProfileDetails(firstName, lastName, gender, selectedInterests).enqueue(new ProfileUpdateCallback(this));
                }
                break;
            }
            case R.id.gender_female: {
                selectFemale();
                break;
            }
            case R.id.gender_male: {
                selectMale();
                break;
            }
            case R.id.profile_pic: {
                // With the permission already granted, the gallery opens at once with code 100.
                // Otherwise both branches below request the permission with code 14, and
                // onRequestPermissionsResult opens the gallery if it is granted.
                if (PermissionUtils.hasSelfPermissions(this, PermissionRequests.PROFILE_PIC_PERMISSIONS)) {

                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 100);

                } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionRequests.PROFILE_PIC_PERMISSIONS)) {

                    WeakReference<SinglePageOnBoardingActivity> weakReference = new WeakReference<>(this);
                    SinglePageOnBoardingActivity activity = weakReference.get();
                    if (activity == null) break;

                    ActivityCompat.requestPermissions(activity, PermissionRequests.PROFILE_PIC_PERMISSIONS, 14);

                } else {
                    ActivityCompat.requestPermissions(this, PermissionRequests.PROFILE_PIC_PERMISSIONS, 14);
                }

                break;
            }
            case R.id.location_section: {
                // Shown before the permission check; readLatLngEvent or a denied permission hides it.
                locationLoader.setVisibility(View.VISIBLE);
                // Follows the same pattern as the photo case, using code 15; a grant now or later
                // leads to requestLocation(true).
                if (PermissionUtils.hasSelfPermissions(this, PermissionRequests.LOCATION_PERMISSIONS)) {

                    requestLocation(true);

                } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionRequests.LOCATION_PERMISSIONS)) {

                    WeakReference<SinglePageOnBoardingActivity> weakReference = new WeakReference<>(this);
                    SinglePageOnBoardingActivity activity = weakReference.get();
                    if (activity == null) break;

                    ActivityCompat.requestPermissions(activity, PermissionRequests.LOCATION_PERMISSIONS, 15);
                } else {
                    ActivityCompat.requestPermissions(this, PermissionRequests.LOCATION_PERMISSIONS, 15);
                }
                break;
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted LatLngEvent while the activity is
     * registered, so changing views here is allowed. Each event overwrites the stored coordinates
     * and sends them as decimal strings, for example 12.5 becomes "12.5".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readLatLngEvent(LatLngEvent latLngEvent) {
        // Ends the loading state that began when the location section was tapped.
        locationLoader.setVisibility(View.GONE);
        latitude = String.valueOf(latLngEvent.latLng.latitude);
        longitude = String.valueOf(latLngEvent.latLng.longitude);

        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            String lat = latitude;
            String lng = longitude;
            try {
                ServiceManager.apiService.updateCityFromLocation(lat, lng).enqueue(new CityUpdateCallback(this));
            } catch (OutOfMemoryError oom) {
                FirebaseCrashlytics.getInstance().recordException(oom);
                oom.printStackTrace();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
