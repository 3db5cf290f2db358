/*
 * Glide transformation that draws the source bitmap through a clamped shader onto a same-size
 * ARGB_8888 bitmap from the pool, so only pixels inside the inset rounded rectangle are painted.
 * The disk-cache key, equals and hashCode are all built from radius, margin and corner, so Glide
 * treats two instances with the same three values as the same transformation.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds a bitmap's corners (all, or only the top ones) with the given
 * radius, inset by margin pixels.
 */
public class RoundedBorderTransform extends BitmapTransformation {

    /** Which corners are rounded. */
    public enum Corner { ALL, TOP }

    private final int radius;
    private final int margin;
    private final Corner corner;

    public RoundedBorderTransform(int radius, int margin, Corner corner) {
        this.radius = radius;
        this.margin = margin;
        this.corner = corner;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are not used: the result keeps the source bitmap's own width and
        // height.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (corner == Corner.TOP) {
            // Square off the bottom corners again.
            canvas.drawRect(margin, height / 2f, width - margin, height - margin, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RoundedBorderTransform" + radius + margin + corner).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedBorderTransform && ((RoundedBorderTransform) o).radius == radius
                && ((RoundedBorderTransform) o).margin == margin && ((RoundedBorderTransform) o).corner == corner;
    }

    @Override
    public int hashCode() {
        return ("RoundedBorderTransform" + radius + margin + corner).hashCode();
    }
}
