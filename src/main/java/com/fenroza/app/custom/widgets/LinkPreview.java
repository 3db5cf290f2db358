package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff21.community.R;

import java.util.Map;

import app.prefs.AppUtils;

/**
 * The card above a chat input that previews the link being written: title, address and picture,
 * with a close button. Closing tells the {@link PreviewListener}, which drops the preview.
 */
public class LinkPreview extends FrameLayout {

    /** Told when the user closes the preview. */
    public interface PreviewListener {
        void onPreviewClosed();
    }

    public final TextView titleView;
    public final TextView urlView;
    public final ImageView imageView;
    private PreviewListener previewListener;

    public LinkPreview(Context context) {
        this(context, null);
    }

    public LinkPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_link_preview, this, true);
        titleView = findViewById(R.id.link_preview_title);
        urlView = findViewById(R.id.link_preview_url);
        imageView = findViewById(R.id.link_preview_image);
        findViewById(R.id.link_preview_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewListener != null) {
                    previewListener.onPreviewClosed();
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    public void setPreviewListner(PreviewListener listener) {
        this.previewListener = listener;
    }

    /** Shows the preview ("title", "url", "image"; the address stands in for a missing title). */
    public void showPreview(Map<String, String> preview) {
        String url = preview.get("url") == null ? "" : preview.get("url");
        String title = preview.get("title");
        titleView.setText(title == null || title.isEmpty() ? url : title);
        urlView.setText(url);
        String image = preview.get("image");
        if (image != null && !image.isEmpty()) {
            imageView.setVisibility(VISIBLE);
            AppUtils.loadImageUrl(imageView, image);
        } else {
            imageView.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }
}
