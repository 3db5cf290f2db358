/*
 * Shows a full-screen image, GIF, video frame or swipeable set of images, depending on what the
 * launching intent carries. onCreate picks one source in a fixed priority order and sends it to
 * the multi-image pager, the GIF view or the main image view. While the user swipes back,
 * onSwipeProgress fades the black background in or out, handing the target state to
 * ImageViewerAnimatorListener. isAnimating and isBackgroundVisible are the state shared with that
 * fade logic. onBackPressed cancels any running fade before closing.
 */
package com.fenroza.app.common.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ff21.community.R;
import app.drawer.ImageViewerAnimatorListener;
import app.drawer.SwipeBackActivity;
import com.fenroza.app.custom.widgets.MultipleImageView;
import app.prefs.AppUtils;

public class ImageViewerActivity extends SwipeBackActivity {

    public ImageView imageView;
    public MultipleImageView multipleImageView;
    public ObjectAnimator fadeAnimator;
    /**
     * Read in onSwipeProgress so that a new fade never starts while one is running; this class
     * only reads it.
     */
    public boolean isAnimating;
    /**
     * Starts true to match the background being opaque when the viewer opens; a fade starts only
     * when the newly computed visibility differs from it.
     */
    public boolean isBackgroundVisible = true;
    public View blackBackground;
    public ImageView gifView;

    /**
     * The intent carries only the URI under "image_uri", which onCreate reads in its final
     * fallback branch; the view argument does not change what is sent.
     */
    public static void startImageViewer(Context context, Uri uri, ImageView imageView) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("image_uri", uri);
        if (imageView != null) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * onCreate reads "image_url" and parses it into a Uri for the single-image path.
     */
    public static void startImageViewerWithUrl(Context context, String imageUrl) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("image_url", imageUrl);
        context.startActivity(intent);
    }

    @Override
    public void onSwipeProgress(float px, float percentScroll) {
        // Only a scroll of exactly 0 shows the background; for example, percentScroll 0.1 gives
        // false, and if the background is visible it fades from alpha 1 to 0.
        boolean showBackground = percentScroll == 0;    // compute new visibility
        if ((!isAnimating) && (showBackground != isBackgroundVisible)) {            // if not animating and visibility changes,
            // The alpha runs from the current state to the new one over 250 ms: 0 to 1 when
            // showing, 1 to 0 when hiding.
            fadeAnimator = ObjectAnimator.ofFloat(blackBackground, "alpha",
                    showBackground ? 0f : 1f,
                    showBackground ? 1f : 0f)
                    .setDuration(250);
            fadeAnimator.addListener(new ImageViewerAnimatorListener(this, showBackground));
            fadeAnimator.start();
        }
    }

    @Override
    public void onBackPressed() {
        // fadeAnimator stays null until the first swipe starts a fade, hence the check; cancelling
        // stops a running fade before the activity finishes.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        finish();
        // A 0 enter animation plus the platform fade-out makes the viewer fade away instead of
        // sliding.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppUtils.tintProgressBar(this, (ProgressBar) findViewById(R.id.progress_bar));
        imageView = (ImageView) findViewById(R.id.image);
        blackBackground = findViewById(R.id.black_bg);
        gifView = (ImageView) findViewById(R.id.gif);

        // Intent data takes precedence over every extra; it is loaded directly and the rest of
        // setup is skipped.
        if (getIntent().getData() != null) {
            AppUtils.loadUriImage(imageView, getIntent().getData());
            return;
        }

        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            return;
        }

        // Defaults used when the chosen key is absent: an empty Uri and empty strings, so the
        // multi-image branch is skipped unless a non-empty JSON string arrives.
        Uri uri = Uri.EMPTY;
        String multipleImageUrls = "";
        String imageUrl = "";
        boolean isVideo = false;

        // Only the first key found is used, checked in this order: "video", "image_url",
        // "multiple_image_url", then "image_uri".
        if (bundle.containsKey("video")) {
            uri = bundle.getParcelable("video");
            isVideo = true;
        } else if (bundle.containsKey("image_url")) {
            imageUrl = bundle.getString("image_url");
            uri = Uri.parse(imageUrl);
        } else if (bundle.containsKey("multiple_image_url")) {
            multipleImageUrls = bundle.getString("multiple_image_url", "");
        } else {
            uri = bundle.getParcelable("image_uri");
        }

        if (!TextUtils.isEmpty(multipleImageUrls)) {
            // The starting page defaults to 0 when no position extra is given.
            int initialPosition = getIntent().getIntExtra("multiple_image_position", 0);
            JsonArray medias = null;
            // A parse failure is printed and leaves medias null, so the pager is never shown.
            try {
                medias = JsonParser.parseString(multipleImageUrls).getAsJsonArray();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty array is treated like a parse failure: the main image view stays as the
            // layout set it.
            if (medias != null && medias.size() > 0) {
                imageView.setVisibility(View.GONE);
                multipleImageView = (MultipleImageView) findViewById(R.id.multipleImageView);
                multipleImageView.setVisibility(View.VISIBLE);
                multipleImageView.setUsedForFeed("KEY_IMAGE_VIEWER");
                multipleImageView.setEnableTouchZoom(true);
                multipleImageView.setImages(medias);
                multipleImageView.viewPager.setCurrentItem(initialPosition);
            }
        } else if (!isVideo) {
            // The match is on the path's last three characters, case-sensitive; "/a/anim.gif" goes
            // to the GIF view, "/a/anim.GIF" does not.
            if (uri.getPath().endsWith("gif")) {
                gifView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                AppUtils.loadUriThumb(gifView, uri);
            } else {
                gifView.setVisibility(View.GONE);
                // The enter transition waits until the bitmap arrives; onResourceReady below
                // resumes it.
                postponeEnterTransition();
                AppUtils.loadImageUrl(imageView, uri.toString(), new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ImageViewerActivity.this.startPostponedEnterTransition();
                        // Returning false lets Glide go on to deliver the bitmap to the image
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's target.
                        return false;
                    }
                });
            }
        } else {
            // Video URIs are loaded as a still image into the main view.
            AppUtils.loadUriImage(imageView, uri);
        }

    }
}
