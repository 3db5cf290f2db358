package com.fenroza.app.features.mcp;

import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ff21.community.R;
import com.fenroza.app.datamodel.MCPResultItemData;

import java.util.List;

import app.post.media.MediaSelection;
import app.post.media.types.Media;
import app.prefs.AppUtils;

/**
 * The picked result of a create-post screen: a link preview, an image, a GIF, a video or a strip
 * of picked media, with an editable title and a remove button. It shows a loading state while a
 * preview is fetched. titleEditText and searchEditText are the same title field, and videoPlayer
 * and videoView the same video.
 */
public class SelectedSearchResultView extends LinearLayout {

    /** Told which media item of the strip the user removed (its index in the list last given). */
    public interface MediaRemovedListener {
        void onMediaRemoved(int index);
    }

    public EditText titleEditText;
    public EditText searchEditText;
    public VideoView videoPlayer;
    public VideoView videoView;
    public ImageView previewImage;
    public TextView urlView;
    public LinearLayout mediaStrip;
    public android.widget.HorizontalScrollView mediaScroll;
    public View loadingView;
    public View contentView;
    public View removeButton;
    public MCPResultItemData result;

    public SelectedSearchResultView(Context context) {
        this(context, null);
    }

    public SelectedSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_selected_search_result, this);
        titleEditText = findViewById(R.id.selected_result_title);
        searchEditText = titleEditText;
        videoPlayer = findViewById(R.id.selected_result_video);
        videoView = videoPlayer;
        previewImage = findViewById(R.id.selected_result_image);
        urlView = findViewById(R.id.selected_result_url);
        mediaStrip = findViewById(R.id.selected_result_media);
        mediaScroll = findViewById(R.id.selected_result_media_scroll);
        loadingView = findViewById(R.id.selected_result_loading);
        contentView = findViewById(R.id.selected_result_content);
        removeButton = findViewById(R.id.selected_result_remove);
    }

    public void setTitlemaxLength(int maxLength) {
        titleEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnRemoveClickListener(OnClickListener listener) {
        removeButton.setOnClickListener(listener);
    }

    /** The field that takes the keyboard when the result is shown. */
    public View getEditableView() {
        return titleEditText;
    }

    /** A preview is on its way: the spinner shows in place of the content. */
    public void showLoading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
    }

    /** The result is ready: the content shows in place of the spinner. */
    public void showContent() {
        loadingView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    /** Shows a link preview: its image, title and source. */
    public void showPreview(MCPResultItemData preview) {
        clearSelection();
        result = preview;
        titleEditText.setText(preview.title);
        urlView.setText(TextUtils.isEmpty(preview.source) ? preview.url : preview.source);
        urlView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(preview.imageUrl)) {
            previewImage.setVisibility(VISIBLE);
            AppUtils.loadImageDefault(previewImage, preview.imageUrl);
        }
        showContent();
    }

    public void showImage(String url, String title) {
        clearSelection();
        titleEditText.setText(title);
        previewImage.setVisibility(VISIBLE);
        AppUtils.loadImageDefault(previewImage, url);
        showContent();
    }

    public void showImage(Uri uri, String title) {
        showImage(uri == null ? null : uri.toString(), title);
    }

    public void showGif(Uri uri, String title) {
        showImage(uri, title);
    }

    /** A picture by its address (a photo the form was given): the picture, and its address under the title. */
    public void showUrl(String url, String title) {
        showImage(url, title);
        urlView.setText(url);
        urlView.setVisibility(VISIBLE);
    }

    public void showVideo(Uri uri, String title) {
        clearSelection();
        titleEditText.setText(title);
        videoPlayer.setVisibility(VISIBLE);
        videoPlayer.setVideoURI(uri);
        showContent();
    }

    /**
     * Shows picked media as a strip of thumbnails, each with a remove button that tells listener
     * its index. When keepPosition is false the strip starts at its first (newest) item.
     */
    public void setMedia(List<Media> media, final MediaRemovedListener listener, boolean keepPosition) {
        clearSelection();
        mediaScroll.setVisibility(media.isEmpty() ? GONE : VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < media.size(); i++) {
            Media item = media.get(i);
            View tile = inflater.inflate(R.layout.item_selected_media, mediaStrip, false);
            ImageView thumbnail = tile.findViewById(R.id.selected_media_thumbnail);
            Uri preview = item.getExtraUri() != Uri.EMPTY && item.getMediaType() != MediaSelection.MediaType2.IMAGE
                    ? item.getExtraUri() : item.getUri();
            AppUtils.loadImageDefault(thumbnail, preview.toString());
            tile.findViewById(R.id.selected_media_play).setVisibility(
                    item.getMediaType() == MediaSelection.MediaType2.VIDEO ? VISIBLE : GONE);
            final int index = i;
            tile.findViewById(R.id.selected_media_remove).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMediaRemoved(index);
                }
            });
            mediaStrip.addView(tile);
        }
        if (!keepPosition) {
            mediaScroll.scrollTo(0, 0);
        }
        showContent();
    }

    /** Drops what was shown (preview, image, video, media strip); the title stays. */
    public void clearSelection() {
        result = null;
        if (videoPlayer.isPlaying()) {
            videoPlayer.stopPlayback();
        }
        videoPlayer.setVisibility(GONE);
        previewImage.setVisibility(GONE);
        previewImage.setImageDrawable(null);
        urlView.setVisibility(GONE);
        mediaStrip.removeAllViews();
        mediaScroll.setVisibility(GONE);
    }

    /** Empties the title field. */
    public void resetEditor() {
        titleEditText.setText("");
    }
}
