// Stand-in for the edmodo Android Image Cropper's CropImageView (com.theartofdev.edmodo.cropper, not served).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows an image with a crop window over it and cuts that window out. The window keeps the aspect
 * ratio asked (setAspectRatio; with setFixedAspectRatio(false) it starts as the whole image), starts
 * centred and as large as fits, and moves with the finger. getCroppedImageAsync cuts the window out
 * of the loaded image on a background thread (the oval shape leaves the corners transparent) and
 * reports the result to the OnCropImageCompleteListener; setImageUriAsync loads the image the same
 * way and reports to the OnSetImageUriCompleteListener. Images are decoded at most 2048 px a side.
 */
public class CropImageView extends FrameLayout {

    /** The shape of the crop window and of the cropped image. */
    public enum CropShape {
        RECTANGLE, OVAL
    }

    /** Told when an image set with setImageUriAsync has loaded, or failed to (error not null). */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** Told when getCroppedImageAsync has cut the window out, or failed to. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the cropped bitmap, or the error. */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private static final int MAX_SIDE = 2048;

    private final ImageView imageView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /** The crop window in the bitmap's pixels. */
    private RectF window;
    private int aspectX = 1, aspectY = 1;
    private boolean fixedAspectRatio;
    private CropShape cropShape = CropShape.RECTANGLE;
    private float lastX, lastY;
    private OnSetImageUriCompleteListener setImageListener;
    private OnCropImageCompleteListener cropListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        fixedAspectRatio = true;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetWindow();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    /** Loads the image on a background thread, shows it and reports to the listener. */
    public void setImageUriAsync(final Uri uri) {
        final Context context = getContext();
        new Thread(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try {
                loaded = decode(context, uri);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = loaded;
            final Exception failure = error;
            main.post(() -> {
                if (result != null) {
                    bitmap = result;
                    imageView.setImageBitmap(result);
                    resetWindow();
                }
                if (setImageListener != null) {
                    setImageListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }).start();
    }

    /** Cuts the crop window out of the image on a background thread and reports to the listener. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final RectF area = window == null ? null : new RectF(window);
        final CropShape shape = cropShape;
        new Thread(() -> {
            CropResult result;
            if (source == null || area == null) {
                result = new CropResult(null, new IllegalStateException("No image is set"));
            } else {
                try {
                    result = new CropResult(crop(source, area, shape), null);
                } catch (RuntimeException | OutOfMemoryError e) {
                    result = new CropResult(null, e instanceof Exception ? (Exception) e : new RuntimeException(e));
                }
            }
            final CropResult done = result;
            main.post(() -> {
                if (cropListener != null) {
                    cropListener.onCropImageComplete(this, done);
                }
            });
        }).start();
    }

    private static Bitmap decode(Context context, Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IllegalArgumentException("Not an image: " + uri);
        }
        return decoded;
    }

    private static Bitmap crop(Bitmap source, RectF area, CropShape shape) {
        Rect pixels = new Rect(Math.round(area.left), Math.round(area.top), Math.round(area.right), Math.round(area.bottom));
        pixels.intersect(0, 0, source.getWidth(), source.getHeight());
        Bitmap cropped = Bitmap.createBitmap(source, pixels.left, pixels.top,
                Math.max(1, pixels.width()), Math.max(1, pixels.height()));
        if (shape != CropShape.OVAL) {
            return cropped;
        }
        Bitmap oval = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, oval.getWidth(), oval.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return oval;
    }

    /** The largest window of the aspect ratio that fits the image, centred; the whole image when the ratio is free. */
    private void resetWindow() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float w = width;
        float h = height;
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            if (width / height > ratio) {
                w = height * ratio;
            } else {
                h = width / ratio;
            }
        }
        window = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        invalidate();
    }

    /** Bitmap pixels to view pixels, as the FIT_CENTER image view draws them. */
    private Matrix imageToView() {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap == null || window == null || getWidth() == 0) {
            return;
        }
        RectF shown = new RectF();
        imageToView().mapRect(shown, window);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(shown, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawOval(shown, borderPaint);
        } else {
            outside.addRect(shown, Path.Direction.CW);
            canvas.drawPath(outside, dimPaint);
            canvas.drawRect(shown, borderPaint);
        }
    }

    /** Dragging moves the window, which stays inside the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || window == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] delta = {event.getX() - lastX, event.getY() - lastY};
                lastX = event.getX();
                lastY = event.getY();
                Matrix toImage = new Matrix();
                imageToView().invert(toImage);
                toImage.mapVectors(delta);
                float dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, delta[0]));
                float dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, delta[1]));
                window.offset(dx, dy);
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
