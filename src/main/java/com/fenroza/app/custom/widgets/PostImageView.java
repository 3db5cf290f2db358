package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import app.prefs.AppUtils;

/**
 * A post's picture in the feed: it keeps the picture's proportions (given by the post, up to 5:4
 * tall) at the width it gets, and plays GIFs.
 */
public class PostImageView extends AppCompatImageView {

    /** Load modes: a still picture or an animated GIF. */
    public static final byte MODE_IMAGE = 21;
    public static final byte MODE_GIF = 22;
    /** The tallest shape shown, height over width. */
    public static final float MAX_RATIO = 1.25f;

    private int imageWidth;
    private int imageHeight;

    public PostImageView(Context context) {
        super(context);
    }

    public PostImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads url (a GIF when mode is MODE_GIF), sized for a width x height picture (0: unknown). */
    public void loadImage(byte mode, int width, int height, String url) {
        loadImageWithCallback(mode, width, height, url, null);
    }

    public void loadImageWithCallback(byte mode, int width, int height, String url, RequestListener<Bitmap> callback) {
        imageWidth = width;
        imageHeight = height;
        requestLayout();
        if (mode == MODE_GIF) {
            Glide.with(getContext()).asGif().load(url).into(this);
        } else if (callback != null) {
            AppUtils.loadImageWithCallback(this, url, callback);
        } else {
            AppUtils.loadImageDefault(this, url);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageWidth > 0 && imageHeight > 0) {
            int width = getMeasuredWidth();
            float ratio = Math.min(MAX_RATIO, imageHeight / (float) imageWidth);
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }
}
