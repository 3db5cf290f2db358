/*
 * Builds its views in code: a column with a horizontal row of thumbnails above a link card, with a
 * centred progress bar laid over it. Attached media live in post.mediaHandler; the widget adds
 * them through its selection and redraws the thumbnails from the handler's list whenever the
 * selection's add or remove listeners fire. Tapping a thumbnail removes that index, which fires
 * the remove listeners and redraws. The link card shows only while no media are attached, and
 * closing it marks the post's preview cancelled.
 */
package com.fenroza.app.features.posts.create;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.model.Image;
import com.ff21.community.R;

import java.util.List;

import app.meetups.model.PostModel;
import app.post.media.MediaSelection;
import app.post.media.types.Media;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows what is attached to the post being written: the picked images, video or document as a row
 * of thumbnails (tap one to take it off), or the card of the link in the text with a close button.
 * The media live in the post's mediaHandler; set the post first.
 */
public class PostMediaViewerWidget extends FrameLayout {

    /**
     * An empty model lets the getters work before setPost; the add and remove listeners attach to
     * the current post's selection, so they belong after setPost.
     */
    private PostModel post = new PostModel();
    private final LinearLayout thumbnails;
    private final View previewCard;
    private final ImageView previewImage;
    private final TextView previewTitle;
    private final TextView previewSource;
    private final ProgressBar progressBar;

    public PostMediaViewerWidget(Context context) {
        this(context, null);
    }

    public PostMediaViewerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        scroll.addView(thumbnails);
        column.addView(scroll);

        LinearLayout card = new LinearLayout(context);
        card.setGravity(Gravity.CENTER_VERTICAL);
        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 72 dp square, turned into pixels by dp.
        int size = dp(72);
        card.addView(previewImage, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        previewTitle = new TextView(context);
        previewSource = new TextView(context);
        texts.addView(previewTitle);
        texts.addView(previewSource);
        // Width 0 with weight 1 gives the texts all the space between the picture and the close
        // button.
        card.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.ic_close_small);
        close.setOnClickListener(v -> cancelPreview());
        card.addView(close);
        // Hidden until showLinkPreview fills it.
        card.setVisibility(GONE);
        previewCard = card;
        column.addView(card);
        addView(column);

        progressBar = new ProgressBar(context);
        // The id lets findViewById with R.id.progress_bar reach the spinner.
        progressBar.setId(R.id.progress_bar);
        progressBar.setVisibility(GONE);
        // Added last, so it is drawn above the column, centred in the frame.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public PostModel getPost() {
        return post;
    }

    /** Shows the media of post, and from now on what is added to or taken off it. */
    public void setPost(PostModel post) {
        this.post = post;
        MediaSelection selection = post.mediaHandler.selection;
        // Each setPost call adds another pair of listeners to that post's selection; the lambdas
        // return Unit.INSTANCE because the listener type is a Kotlin Function1 returning Unit.
        selection.getOnAddListeners().add(count -> {
            showMedia();
            return Unit.INSTANCE;
        });
        selection.getOnRemoveListeners().add(count -> {
            showMedia();
            return Unit.INSTANCE;
        });
        // Draws at once any media the post already has.
        showMedia();
    }

    /** listener gets the number of media after each one is added. */
    public void setOnMediaAddedListener(Function1<Integer, Unit> listener) {
        post.mediaHandler.selection.getOnAddListeners().add(listener);
    }

    /** listener gets the number of media left after one is taken off. */
    public void setOnMediaRemovedListener(Function1<Integer, Unit> listener) {
        post.mediaHandler.selection.getOnRemoveListeners().add(listener);
    }

    public void addImages(List<Image> images) {
        post.mediaHandler.selection.addMediaFromImages(getContext(), images);
    }

    public void addMedia(Uri uri) {
        post.mediaHandler.selection.addMediaFromUri(getContext(), uri, "", "");
    }

    public void addDocument(Uri uri) {
        // String.valueOf turns a null last path segment into the text "null".
        post.mediaHandler.selection.addMediaFromUri(getContext(), uri, "", String.valueOf(uri.getLastPathSegment()));
    }

    /** Shows the card of the link in the text: its picture, title and site. */
    public void showLinkPreview(Uri image, PostModel.Preview preview) {
        // The spinner is hidden whether or not the card then shows.
        progressBar.setVisibility(GONE);
        // Media take precedence: with any attached, the preview is ignored and its isCancelled is
        // left as it was.
        if (getSize() > 0) {
            return;
        }
        // Clears an earlier cancel so this preview counts again.
        preview.isCancelled = false;
        previewTitle.setText(preview.title);
        previewSource.setText(preview.source);
        // Glide loads the separate image Uri, and only when the preview says it has an image_url.
        if (!TextUtils.isEmpty(preview.image_url)) {
            Glide.with(this).load(image).centerCrop().into(previewImage);
        }
        previewCard.setVisibility(VISIBLE);
        // The whole widget is shown again, since cancelPreview may have hidden it.
        setVisibility(VISIBLE);
    }

    private void cancelPreview() {
        // The flag is set on post.preview; with no preview on the post only the card is hidden.
        if (post.preview != null) {
            post.preview.isCancelled = true;
        }
        previewCard.setVisibility(GONE);
        // The widget stays visible while media remain.
        if (getSize() == 0) {
            setVisibility(GONE);
        }
    }

    public boolean getHasVideo() {
        return post.mediaHandler.hasVideo();
    }

    public boolean getHasImage() {
        return post.mediaHandler.hasImages();
    }

    public int getRemainingMediaCount() {
        return post.mediaHandler.selection.getRemainingCount();
    }

    /** Number of media attached. */
    public int getSize() {
        return post.mediaHandler.getMediaCount();
    }

    /** True while the viewer holds only a link card, no media. */
    public boolean isPreviewOnly() {
        // With 0 media and the card visible this is true; once media are added showMedia hides the
        // card, so it becomes false.
        return getSize() == 0 && previewCard.getVisibility() == VISIBLE;
    }

    private void showMedia() {
        // All thumbnails are rebuilt each time, so their positions always match the indices of
        // getMediaList.
        thumbnails.removeAllViews();
        List<Media> media = post.mediaHandler.getMediaList();
        // Any media hide the link card; an empty list leaves the card as it was.
        if (!media.isEmpty()) {
            previewCard.setVisibility(GONE);
        }
        int size = dp(96);
        for (int i = 0; i < media.size(); i++) {
            Media item = media.get(i);
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A document with no extra Uri gets the document icon; any other item shows its extra
            // Uri when set, else its own Uri.
            if (item.getMediaType() == MediaSelection.MediaType2.DOCUMENT && Uri.EMPTY.equals(item.getExtraUri())) {
                thumb.setImageResource(R.drawable.icon_doc);
            } else {
                Uri shown = Uri.EMPTY.equals(item.getExtraUri()) ? item.getUri() : item.getExtraUri();
                Glide.with(this).load(shown).centerCrop().into(thumb);
            }
            final int index = i;
            // The captured index stays valid because every removal triggers a full redraw with
            // fresh indices.
            thumb.setOnClickListener(v -> post.mediaHandler.selection.removeMedia(index));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(dp(8));
            thumbnails.addView(thumb, params);
        }
    }

    private int dp(int value) {
        // Scales by screen density and rounds: at density 2.75, 96 dp becomes 264 px and 8 dp
        // becomes 22 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
