/*
 * Onboarding step in which the user adds a profile photo before going on. onCreate sets up the
 * GDPR help, an optional progress bar and alternate texts for startup users, and shows an existing
 * photo if preferences say one is available. The next button is enabled only while hasPhoto is
 * true. Picking runs through onActivityResult: a picked image (code 71) is sent to a square
 * cropper (code 73), whose output is resized to Base64 and uploaded with a callback that receives
 * this activity. Photo permission results for code 11 release the pending PhotoPermissions
 * request.
 */
package com.fenroza.app.features.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.drawer.BaseActivity;
import c.a.a.b.e0.EditPhotoClickListener;
import c.a.a.b.e0.PhotoPermissions;
import c.a.a.b.e0.ProfilePicUploadCallback2;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import com.google.gson.JsonArray;
import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import com.ff21.community.R;
import com.fenroza.app.common.activity.ImageCropperActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class GetOnboardingPictureActivity extends BaseActivity implements View.OnClickListener {


    public TextView skipButton;
    public Intent intentData;
    public JsonArray photoPermissionCallback = new JsonArray();
    public LinearLayoutCompat nextAction;
    public View editPicView;
    /**
     * Controls the next button: within this class it is set true only when onCreate finds a stored
     * photo, and updateNextButton copies it into the button's enabled state.
     */
    public boolean hasPhoto = false;
    public View loaderView;
    public View greyCircle;
    public View pinkCircle;
    public LinearLayout welcomeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_profile_picture);

        welcomeLayout = (LinearLayout) findViewById(R.id.ll_OnboardingScreenHelp);
        // The help layout and screen tracking both depend on the GDPR check, so tracking is
        // skipped whenever the layout is hidden.
        if (AppUtils.shouldShowGdpr()) {
            welcomeLayout.setVisibility(View.VISIBLE);
            trackScreen("screen_profile_pic", R.id.ll_OnboardingScreenHelp);
        } else {
            welcomeLayout.setVisibility(View.GONE);
        }
        Bundle extras = null;
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("ARG_VIEW_TYPE") != null) {
                extras.getString("ARG_VIEW_TYPE");
            }

            // The progress bar keeps its layout state unless the caller passes EXTRA_PROGRESS. For
            // example, an extra of 40 sets progress to 40 and makes the bar visible.
            if (extras.get("EXTRA_PROGRESS") != null) {
                int progress = (int) extras.getInt("EXTRA_PROGRESS");
                ProgressBar round_progress_bar = (ProgressBar) findViewById(R.id.horizontal_progress);
                round_progress_bar.setProgress(progress);
                round_progress_bar.setVisibility(View.VISIBLE);
            }
        }

        // Users tagged "STARTUP" in preferences get the alternate title, subtitle and body texts;
        // any other tag, or no tag, keeps the layout's texts.
        if ("STARTUP".equals(UserPrefs.prefs.getString("user_tag", ""))) {
            TextView welcomeTextView = (TextView) findViewById(R.id.welcome_fenroza);
            TextView pictureSubTitleTv = (TextView) findViewById(R.id.textView4);
            TextView toPostTv = (TextView) findViewById(R.id.textView36);
            welcomeTextView.setText(R.string.corpgini_onboarding_pic_title);
            pictureSubTitleTv.setText(R.string.corpgini_onboarding_pic_sub_title);
            toPostTv.setText(R.string.corpgini_onboarding_pic_some_text);


        }


        skipButton = (TextView) findViewById(R.id.tv_skip);
        nextAction = (LinearLayoutCompat) findViewById(R.id.linearlayout_next_action);
        loaderView = findViewById(R.id.fenroza_loader);
        // The loader starts hidden. It becomes visible after a crop result, or is set to GONE when
        // a stored photo is shown.
        loaderView.setVisibility(View.INVISIBLE);
        greyCircle = findViewById(R.id.grey_circle);
        pinkCircle = findViewById(R.id.pink_circle);

        EditPhotoClickListener editPhotoListener = new EditPhotoClickListener(this);
        editPicView = findViewById(R.id.edit_profile_pic);
        editPicView.setOnClickListener(editPhotoListener);

        boolean isProfilePhotoAvailable = UserPrefs.prefs.getBoolean("KEY_IS_PROFILE_PIC_AVAILABLE", false);
        String profilePictureUrl = UserPrefs.prefs.getString("profile_picture", "");

        ImageView userPicture = (ImageView) findViewById(R.id.profile_pic);
        // A stored photo counts as done: it is loaded from the saved URL, the grey placeholder
        // circle is swapped for the pink one and next is enabled.
        if (isProfilePhotoAvailable) {
            AppUtils.loadImageDefault(userPicture, profilePictureUrl);
            loaderView.setVisibility(View.GONE);
            greyCircle.setVisibility(View.GONE);
            pinkCircle.setVisibility(View.VISIBLE);
            hasPhoto = true;
            updateNextButton();
        }

        // Skip appears only if the launching intent sets EXTRA_SKIP_ENABLED to true; otherwise it
        // stays hidden.
        boolean shouldEnableSkip = getIntent().getBooleanExtra("EXTRA_SKIP_ENABLED", false);
        if (shouldEnableSkip) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        skipButton.setOnClickListener(this);
        // Tapping the picture and tapping the edit control both go to the same
        // EditPhotoClickListener instance.
        userPicture.setOnClickListener(editPhotoListener);
        nextAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.logAmplitudeEvent("Next_AddYourPhoto");
                if (hasPhoto) {
                    moveToNextStep();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.collect_profile_pic_instruction), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Called again so the button is disabled when no stored photo was found, because the
        // earlier call runs only in the photo branch.
        updateNextButton();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void openPhotoPicker() {
        // Logs an event named by the add_photo string resource, then opens the image source
        // chooser.
        AppUtils.logAmplitudeEvent(getString(R.string.add_photo));
        AppUtils.openImageSourceChooser(this);
    }

    public final void updateNextButton() {
        if (hasPhoto) {
            nextAction.setEnabled(true);
        } else {
            nextAction.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored for every result, including cancelled ones, so intentData holds the data of the
        // most recent result.
        intentData = data;
        if (resultCode == RESULT_OK) {
            // Code 71 is handled as a freshly picked image: its URI goes to ImageCropperActivity
            // with a fixed 1:1 aspect ratio, and the cropped result comes back here under code 73.
            if (requestCode == 71) {
                Intent cropIntent = new Intent(GetOnboardingPictureActivity.this, ImageCropperActivity.class);
                cropIntent.setData(AppUtils.getImageUri(GetOnboardingPictureActivity.this, intentData));
                cropIntent.putExtra("ar_fixed", true);
                cropIntent.putExtra("ar_x", 1);
                cropIntent.putExtra("ar_y", 1);
                startActivityForResult(cropIntent, 73);

            } else if (requestCode == 73) {

                Uri photoUri = AppUtils.getImageUri(GetOnboardingPictureActivity.this, data);
                String photoData = AppUtils.resizeImageToBase64(GetOnboardingPictureActivity.this, photoUri);

                // A null Base64 result shows an error toast, and no upload is made.
                if (photoData == null) {
                    Toast.makeText(getApplicationContext(), R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
                } else {
                    // Encoding or queuing the upload can run out of memory. Both that error and
                    // any other exception are recorded to Crashlytics, so the activity keeps
                    // running.
                    try {
                        ServiceManager.appServerService.uploadProfilePic(photoData).enqueue(new ProfilePicUploadCallback2(GetOnboardingPictureActivity.this));
                    } catch (OutOfMemoryError error) {
                        FirebaseCrashlytics.getInstance().recordException(error);

                        error.printStackTrace();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                }

                // Runs for every successful crop result, whether or not an upload was queued.
                loaderView.setVisibility(View.VISIBLE);
                editPicView.setVisibility(View.GONE);

            }// end of pic crop
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 11 is the photo permission request; on a grant, the stored pending request is
        // resumed.
        if (requestCode == 11) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                GrantableRequest callback = PhotoPermissions.callback;
                if (callback != null) {
                    callback.grant();
                }
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, PhotoPermissions.PERMISSIONS)) {
                    AppUtils.showPermissionDialog(GetOnboardingPictureActivity.this);
                }
            }
            // Cleared for every code-11 result, so a later grant cannot resume an earlier request.
            PhotoPermissions.callback = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the skip button uses this listener: next has its own handler, and the picture views
        // use EditPhotoClickListener. Skipping moves on without a photo.
        if (view.getId() == skipButton.getId()) {
            moveToNextStep();
        }
    }


}
