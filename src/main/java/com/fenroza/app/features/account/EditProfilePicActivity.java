/*
 * Lets the user manage up to four profile pictures shown in slots one to four. onCreate disables
 * every slot and requests the pictures in EDIT_ORDER. profilePics holds them as JSON objects, and
 * refreshProfilePics maps its entries in order onto the slots. Tapping slot two, three or four
 * opens an image source chooser; the chosen image is cropped square, converted by
 * AppUtils.resizeImageToBase64 and uploaded while a loader shows on a chosen slot. Removal updates
 * the list and the slots locally before the server request is made.
 */
package com.fenroza.app.features.account;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.drawer.BaseActivity;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import lib.app.core.features.account.ProfilePicturesCallback;
import lib.app.core.features.account.RemoveProfilePicCallback;
import lib.app.core.features.account.UploadProfilePicCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.activity.ImageCropperActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class EditProfilePicActivity extends BaseActivity implements View.OnClickListener {
    public static final int noTransition = 0;
    public AddProfilePicView profilePic1;
    public AddProfilePicView profilePic2;
    public AddProfilePicView profilePic3;
    public AddProfilePicView profilePic4;
    /**
     * Entries are JSON objects read here by their id, profile_picture and is_default keys; index 0
     * goes to slot one and index 3 to slot four.
     */
    public JsonArray profilePics = new JsonArray();
    public String localProfilePicPath = null;
    /** The picture a new upload replaces (set when the last picture is tapped to be removed). */
    public String picIdToReplace = null;

    /** What the picture slots call back to: this screen. */
    public static class EditProfilePicListener implements AddProfilePicView.ProfilePicListener {
        public final EditProfilePicActivity activity;

        public EditProfilePicListener(EditProfilePicActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Blanks both stored picture keys and commits, then saves the picture of each entry flagged
     * is_default. With none flagged the keys stay blank, and with several flagged the last one
     * wins.
     */
    public static void clearProfilePicPrefs(EditProfilePicActivity editProfilePicActivity) {
        UserPrefs.editor.putString("profile_picture", "");
        UserPrefs.editor.putString("KEY_PROFILE_PICTURE_LOCAL_PATH", "");
        UserPrefs.editor.commit();
        for (int i = 0; i < editProfilePicActivity.profilePics.size(); i++) {
            JsonObject picture = (JsonObject) editProfilePicActivity.profilePics.get(i);
            if (picture.getAsJsonPrimitive("is_default").getAsBoolean()) {
                UserPrefs.saveProfilePicture(picture.getAsJsonPrimitive("profile_picture").getAsString());
            }
        }
    }

    /**
     * Drops entries whose id matches, then redraws the slots and shows a toast before the server
     * request is sent, so the screen changes before the server answers; RemoveProfilePicCallback
     * gets the result.
     */
    public static void removeProfilePic(EditProfilePicActivity editProfilePicActivity, String pictureId) {
        for (int i = 0; i < editProfilePicActivity.profilePics.size(); i++) {
            if (((JsonObject) editProfilePicActivity.profilePics.get(i)).getAsJsonPrimitive("id").getAsString().equals(pictureId)) {
                editProfilePicActivity.profilePics.remove(i);
            }
        }
        editProfilePicActivity.refreshProfilePics();
        FenrozaApp.showShortToast(editProfilePicActivity.getApplicationContext(), "Photo removed!");
        ServiceManager.api.removeProfilePic(pictureId).enqueue(new RemoveProfilePicCallback(editProfilePicActivity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks and crops are ignored.
        if (resultCode == -1) {
            Uri imageUri;
            Intent cropIntent;
            String resizeImageToBase64;
            // A result for request 71 starts the cropper, whose own result comes back as request
            // 73 and is handled by the next branch.
            if (requestCode == 71) {
                // Picked image: crop it to a square before uploading
                imageUri = AppUtils.getImageUri(this, data);
                cropIntent = new Intent(this, ImageCropperActivity.class);
                cropIntent.setData(imageUri);
                cropIntent.putExtra("ar_fixed", true);
                cropIntent.putExtra("ar_x", 1);
                cropIntent.putExtra("ar_y", 1);
                startActivityForResult(cropIntent, 73);
            } else if (requestCode == 73) {
                // Cropped image: show a loader on the target slot and upload it
                resizeImageToBase64 = AppUtils.resizeImageToBase64(this, AppUtils.getImageUri(this, data));
                // When resizing yields null, shows the error toast (duration 0 is
                // Toast.LENGTH_SHORT) and uploads nothing.
                if (resizeImageToBase64 == null) {
                    Toast.makeText(getApplicationContext(), R.string.photo_upload_error_msg, 0).show();
                    return;
                }
                try {
                    // Picks the slot for the loader. A local path forces slot one; otherwise the
                    // current count picks the next slot, so two pictures put the loader on slot
                    // three. With no local path and zero, or four or more, pictures no loader
                    // shows, but the upload still runs.
                    if (this.localProfilePicPath != null) {
                        this.profilePic1.showLoader();
                    } else if (this.profilePics.size() == 1) {
                        this.profilePic2.showLoader();
                    } else if (this.profilePics.size() == 2) {
                        this.profilePic3.showLoader();
                    } else if (this.profilePics.size() == 3) {
                        this.profilePic4.showLoader();
                    }
                    ServiceManager.api.uploadProfilePic(resizeImageToBase64).enqueue(new UploadProfilePicCallback(this));
                } catch (OutOfMemoryError e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                } catch (Exception e2) {
                    FirebaseCrashlytics.getInstance().recordException(e2);
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent on every back press and closes with no animation.
        setResult(-1, new Intent());
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        // Done and dismiss both close with RESULT_OK. Slots two to four open the image source
        // chooser, while slot one gets no click listener here, so taps on it never reach this
        // method.
        switch (view.getId()) {
            case R.id.action_done:
            case R.id.dismis_action:
                setResult(-1, new Intent());
                finish();
                overridePendingTransition(0, 0);
                return;
            case R.id.profile_pic2:
            case R.id.profile_pic3:
            case R.id.profile_pic4:
                AppUtils.openImageSourceChooser(this);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_profile_pic);
        int color = ResourcesCompat.getColor(getResources(), R.color.backdrop_background, null);
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
        // 2048 is FLAG_FORCE_NOT_FULLSCREEN and 1024 is FLAG_FULLSCREEN, so the status bar stays
        // visible over the backdrop colour.
        getWindow().addFlags(2048);
        getWindow().clearFlags(1024);
        findViewById(R.id.action_done).setOnClickListener(this);
        findViewById(R.id.dismis_action).setOnClickListener(this);
        this.profilePic1 = (AddProfilePicView) findViewById(R.id.profile_pic1);
        this.profilePic2 = (AddProfilePicView) findViewById(R.id.profile_pic2);
        this.profilePic3 = (AddProfilePicView) findViewById(R.id.profile_pic3);
        this.profilePic4 = (AddProfilePicView) findViewById(R.id.profile_pic4);
        this.profilePic2.setOnClickListener(this);
        this.profilePic3.setOnClickListener(this);
        this.profilePic4.setOnClickListener(this);
        AddProfilePicView.ProfilePicListener picListener = new EditProfilePicListener(this);
        this.profilePic1.setListener(picListener);
        this.profilePic2.setListener(picListener);
        this.profilePic3.setListener(picListener);
        this.profilePic4.setListener(picListener);
        // None of the slots is enabled here; the picture list is requested in EDIT_ORDER and its
        // response goes to ProfilePicturesCallback.
        this.profilePic1.setEnabled(false);
        this.profilePic2.setEnabled(false);
        this.profilePic3.setEnabled(false);
        this.profilePic4.setEnabled(false);
        ServiceManager.api.getProfilePictures(UserPrefs.getUserId(), "EDIT_ORDER").enqueue(new ProfilePicturesCallback(this));
    }

    public final void refreshProfilePics() {
        // Slot one can be removed only when another picture exists, and it is not reset when the
        // list is empty, so it keeps what it showed before. For example, with two pictures slot
        // one is removable and shows entry 0, slot two shows entry 1, and slots three and four are
        // reset.
        if (this.profilePics != null) {
            if (this.profilePics.size() > 0) {
                if (this.profilePics.size() == 1) {
                    this.profilePic1.setRemovable(false);
                } else {
                    this.profilePic1.setRemovable(true);
                }
                this.profilePic1.bindProfile((JsonObject) this.profilePics.get(0));
            }
            if (this.profilePics.size() > 1) {
                this.profilePic2.bindProfile((JsonObject) this.profilePics.get(1));
            } else {
                this.profilePic2.reset();
            }
            if (this.profilePics.size() > 2) {
                this.profilePic3.bindProfile((JsonObject) this.profilePics.get(2));
            } else {
                this.profilePic3.reset();
            }
            if (this.profilePics.size() > 3) {
                this.profilePic4.bindProfile((JsonObject) this.profilePics.get(3));
            } else {
                this.profilePic4.reset();
            }
        }
    }
}
