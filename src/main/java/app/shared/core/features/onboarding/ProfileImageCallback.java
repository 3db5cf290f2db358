package app.shared.core.features.onboarding;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.prefs.UserPrefs;

/**
 * The user's Facebook picture, once loaded, is also kept on the device (KEY_PROFILE_PICTURE_LOCAL_PATH,
 * read by UserPrefs.getProfileBitmap); when it cannot be loaded the view keeps its placeholder.
 */
public class ProfileImageCallback implements RequestListener<Bitmap> {
    private final OnBoardingQuestionsActivity activity;
    private final ImageView imageView;

    public ProfileImageCallback(OnBoardingQuestionsActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        File file = new File(activity.getFilesDir(), "profile_picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            resource.compress(Bitmap.CompressFormat.PNG, 100, out);
            UserPrefs.editor.putString("KEY_PROFILE_PICTURE_LOCAL_PATH", file.getAbsolutePath()).commit();
        } catch (IOException e) {
            // The picture still shows; it is only not kept.
        }
        return false;
    }
}
