/*
 * Shows a JSON array of media as pages of a ViewPager, one ImageView per item, with a page counter
 * laid over it. setImages (or setMediaList) installs a fresh adapter and resets the counter to the
 * first page, and the page-change listener keeps the counter in step as the user swipes. usedFor,
 * enableTouchZoom and listener are read when each page is built, so they should be set before
 * setImages for the first pages to follow them. Pages are created in instantiateItem and removed
 * again in destroyItem.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;

/**
 * Several pictures in one place, swiped through one at a time, with "2/5" in a corner. In the feed
 * ("KEY_ON_FEED") a tap on a picture tells the listener which one; in the image viewer
 * ("KEY_IMAGE_VIEWER") the pictures fit the screen and, with touch zoom on, can be pinched.
 */
public class MultipleImageView extends FrameLayout {

    /** Told which picture was tapped. */
    public interface MultipleImageViewListener {
        void onImageClick(int position);
    }

    public final ViewPager viewPager;
    public final TextView counter;
    public JsonArray images = new JsonArray();
    public String usedFor = "KEY_ON_FEED";
    public boolean enableTouchZoom;
    public MultipleImageViewListener listener;

    public MultipleImageView(Context context) {
        this(context, null);
    }

    public MultipleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        counter = new TextView(context);
        counter.setTextColor(0xFFFFFFFF);
        counter.setBackgroundColor(0x99000000);
        int pad = AppUtils.dpToPx(context, 6);
        counter.setPadding(pad, pad / 2, pad, pad / 2);
        // Added after the pager, so the counter is drawn above it in the top-end corner.
        LayoutParams counterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        counterParams.setMargins(pad, pad, pad, pad);
        addView(counter, counterParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
            }
        });
    }

    /** The URL of a media item (or the item itself when it is a plain URL). */
    public static String urlOf(JsonElement item) {
        // A bare JSON string is treated as the URL itself.
        if (item.isJsonPrimitive()) {
            return item.getAsString();
        }
        JsonObject media = item.getAsJsonObject();
        // Keys are tried in this order and the first present, non-null one wins:
        // {"image":"a","link":"b"} gives "a".
        for (String key : new String[]{"url", "image", "image_url", "link"}) {
            if (media.has(key) && !media.get(key).isJsonNull()) {
                return media.get(key).getAsString();
            }
        }
        // An object with none of the keys yields an empty string, which is then handed to the
        // image loader.
        return "";
    }

    public void setUsedForFeed(String usedFor) {
        this.usedFor = usedFor;
    }

    public void setEnableTouchZoom(boolean enableTouchZoom) {
        this.enableTouchZoom = enableTouchZoom;
    }

    public void setMultipleImageViewListener(MultipleImageViewListener listener) {
        this.listener = listener;
    }

    /** The post's media list, shown from its first picture. */
    public void setMediaList(JsonArray media) {
        setImages(media);
    }

    public void setImages(JsonArray images) {
        // A null list becomes an empty array, so the adapter and counter see a size of 0 rather
        // than failing.
        this.images = images == null ? new JsonArray() : images;
        // A new adapter each time makes the pager rebuild every page and start again from the
        // first one.
        viewPager.setAdapter(new ImagesAdapter());
        showCounter(0);
    }

    private void showCounter(int position) {
        // Position 1 of 5 images reads "2/5"; with 0 or 1 images the counter is hidden.
        counter.setText((position + 1) + "/" + images.size());
        counter.setVisibility(images.size() > 1 ? VISIBLE : GONE);
    }

    private final class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView image = new ImageView(getContext());
            // Only the exact value "KEY_IMAGE_VIEWER" fits the whole picture; any other value
            // crops it to fill the page.
            boolean viewer = "KEY_IMAGE_VIEWER".equals(usedFor);
            image.setScaleType(viewer ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            AppUtils.loadImageDefault(image, urlOf(images.get(position)));
            // The page's position is captured here, and the listener is looked up at tap time, so
            // a listener set later still hears the tap.
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick(position);
                }
            });
            if (enableTouchZoom) {
                final ScaleGestureDetector zoom = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The product is clamped to 1..4: scale 3.5 times factor 1.5 gives 5.25,
                        // so 4; scale 1 times factor 0.8 stays 1, so a picture never shrinks below
                        // its fitted size.
                        float scale = Math.max(1f, Math.min(4f, image.getScaleX() * detector.getScaleFactor()));
                        image.setScaleX(scale);
                        image.setScaleY(scale);
                        return true;
                    }
                });
                image.setOnTouchListener((v, event) -> {
                    zoom.onTouchEvent(event);
                    // Once zoomed, the lift of the finger is consumed so the tap listener does not
                    // fire; while a pinch is running events are consumed too, and otherwise they
                    // fall through to normal click handling.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && image.getScaleX() > 1f) {
                        return true;
                    }
                    return zoom.isInProgress();
                });
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem, which is why
            // isViewFromObject can compare by identity.
            container.removeView((View) object);
        }
    }
}
