/*
 * Lets the user crop an image and returns the crop as a file Uri. onCreate gets the source Uri
 * from AppUtils, reads the aspect-ratio, fixed-ratio and oval extras, and loads the image
 * asynchronously. The listeners added in onStart and removed in onStop receive the load result and
 * the crop result. Tapping OK starts an asynchronous crop, and onCropImageComplete writes it to
 * the cache and sets RESULT_OK.
 */
package com.fenroza.app.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.prefs.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCropperActivity extends AppCompatActivity implements View.OnClickListener, CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener
{
    public CropImageView cropImageView;
    public Uri imageUri;
    /**
     * Height and width parts of the crop ratio, 20 by 20 (square) unless the "ar_y" and "ar_x"
     * extras give others.
     */
    public int aspectRatioY = 20;
    public int aspectRatioX = 20;
    public boolean fixedAspectRatio = false;
    public Bitmap bitmap;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Any click other than OK, including cancel, closes the screen with no result set and no
        // transition animation.
        switch (v.getId()) {
            default:
                finish();
		       overridePendingTransition(0, 0);
                break;
            case R.id.action_ok:
                // The crop finishes later and its result arrives in onCropImageComplete.
                cropImageView.getCroppedImageAsync();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropper);
        findViewById(R.id.hamburger_main).setVisibility(View.GONE);
        cropImageView  = findViewById(R.id.crop_image_view);
        imageUri = AppUtils.getImageUri(this,getIntent());
        // Without an image Uri the screen closes at once.
        if(imageUri == null) { finish(); return; }
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle is replaced by an empty one, so every setting falls back to its
        // default.
        if(bundle == null) bundle = new Bundle();
        aspectRatioX = bundle.getInt("ar_x", 20);
        aspectRatioY = bundle.getInt("ar_y", 20);
        fixedAspectRatio = bundle.getBoolean("ar_fixed", false);
        boolean isOval = bundle.getBoolean("is_oval",false);
        cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
        cropImageView.setFixedAspectRatio(fixedAspectRatio);
        cropImageView.setImageUriAsync(imageUri);
        cropImageView.setCropShape(isOval ? CropImageView.CropShape.OVAL : CropImageView.CropShape.RECTANGLE);
        findViewById(R.id.action_ok).setOnClickListener(this);
        findViewById(R.id.action_cancel).setOnClickListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the values that onSaveInstanceState stored under the same keys as the launch
        // extras.
        aspectRatioX = savedInstanceState.getInt("ar_x");
        aspectRatioY = savedInstanceState.getInt("ar_y");
        fixedAspectRatio = savedInstanceState.getBoolean("ar_fixed", fixedAspectRatio);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ar_x", aspectRatioX);
        outState.putInt("ar_y", aspectRatioY);
        outState.putBoolean("ar_fixed", fixedAspectRatio);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached only between onStart and onStop, so load and crop callbacks reach
        // the activity only while it is started.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // An image that cannot be read cannot be cropped.
        if (error != null) {
            Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The crop is saved as a JPEG in the cache (PNG for the oval, to keep its transparent corners)
     * and handed back as the result's data Uri.
     */
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (!result.isSuccessful()) {
            Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
            // After a failed crop the screen stays open so the user can try again.
            return;
        }
        bitmap = result.getBitmap();
        boolean oval = getIntent().getBooleanExtra("is_oval", false);
        // The name is made unique by the current time in milliseconds; quality 90 affects only
        // JPEG, since PNG is lossless.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + (oval ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // If writing fails, no result is set and the screen stays open.
            Toast.makeText(this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }
}
