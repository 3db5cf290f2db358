/*
 * Builds a padded, horizontal banner from an inflated layout, then waits for setValues to fill it
 * from a JSON config and remember its link. Taps on the banner and on its close view go to the
 * Listener set with setFooterBannerListener. With no listener set, a tap on the banner does
 * nothing and the close view hides the banner itself.
 */
package com.fenroza.app.common.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.prefs.AppUtils;

import com.ff21.community.R;
import com.google.gson.JsonObject;

/**
 * A banner along the bottom of a feed: picture, title and subtitle from the server's config, a
 * link the whole banner opens and a close button. A config without a title hides it.
 */
public class FooterBanner extends LinearLayout {

    public interface Listener {
        void onBannerClicked(String link);

        void onBannerClosed();
    }

    private final ImageView image;
    private final TextView title;
    private final TextView subtitle;
    /**
     * Starts empty, so a tap before setValues passes "" to onBannerClicked.
     */
    private String link = "";
    private Listener listener;

    public FooterBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = AppUtils.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(ContextCompat.getColor(context, R.color.cta_background));
        LayoutInflater.from(context).inflate(R.layout.view_footer_banner, this, true);
        image = findViewById(R.id.iv_banner_image);
        title = findViewById(R.id.tv_banner_title);
        subtitle = findViewById(R.id.tv_banner_subtitle);
        // The link is read at tap time, so a tap always sends the link from the config last given
        // to setValues.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClicked(link);
            }
        });
        findViewById(R.id.tv_banner_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClosed();
            } else {
                // With a listener set, hiding the banner is left to that listener; this view stays
                // visible.
                setVisibility(GONE);
            }
        });
    }

    public void setFooterBannerListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the config's "title", "subtitle", "image" and "link". */
    public void setValues(JsonObject config) {
        // A title that is present but JSON null counts as missing, the same as a null config.
        if (config == null || !config.has("title") || config.get("title").isJsonNull()) {
            setVisibility(GONE);
            return;
        }
        title.setText(config.get("title").getAsString());
        // A missing subtitle clears the old text and a missing link becomes "", so nothing carries
        // over from an earlier config.
        subtitle.setText(config.has("subtitle") ? config.get("subtitle").getAsString() : "");
        link = config.has("link") ? config.get("link").getAsString() : "";
        String imageUrl = config.has("image") ? config.get("image").getAsString() : "";
        // GONE rather than INVISIBLE, so a banner with no picture takes no space for it.
        image.setVisibility(imageUrl.isEmpty() ? GONE : VISIBLE);
        if (!imageUrl.isEmpty()) {
            AppUtils.loadImage(image, imageUrl);
        }
    }
}
