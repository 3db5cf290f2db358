package com.fenroza.app.features.meetups;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.emoji.EmojiconEditText;

import app.drawer.BaseActivity;
import app.prefs.AppUtils;

/**
 * Shows a picked picture, GIF or video before it is sent, with a caption to write. Send returns
 * RESULT_OK with ARG_MEDIA_CAPTION, ARG_POST_URI and ARG_IS_POST_ON_FEED_ENABLE to the screen
 * that opened it: for a comment (request 15313), a chat, gallery or meetup picture (15323) or
 * video (15324). Chats and meetups show whom it goes to; galleries and meetups may also put the
 * picture on the feed.
 */
public class AddCaptionActivity extends BaseActivity {

    public static final int REQUEST_COMMENT_MEDIA = 15313;
    public static final int REQUEST_IMAGE = 15323;
    public static final int REQUEST_VIDEO = 15324;

    public static final String ARG_MEDIA_URI = "ARG_MEDIA_URI";
    public static final String ARG_CAPTION = "ARG_CAPTION";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_IS_IMAGE = "ARG_IS_IMAGE";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_PICTURE = "ARG_PICTURE";
    public static final String ARG_INFO = "ARG_INFO";
    public static final String ARG_SHOW_POST_ON_FEED = "ARG_SHOW_POST_ON_FEED";
    public static final String ARG_POST_ON_FEED = "ARG_POST_ON_FEED";

    public Uri mediaUri;
    public EmojiconEditText captionText;
    public CompoundButton postOnFeed;

    /** For a comment's picture or GIF on a post: the caption starts with the mentions typed so far. */
    public static void launch(Activity activity, Uri mediaUri, String mentionsText, String type) {
        Intent intent = new Intent(activity, AddCaptionActivity.class);
        intent.putExtra(ARG_MEDIA_URI, mediaUri);
        intent.putExtra(ARG_CAPTION, mentionsText);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_IS_IMAGE, true);
        activity.startActivityForResult(intent, REQUEST_COMMENT_MEDIA);
    }

    /** As launch: a comment's picture with the caption written so far. */
    public static void start(Activity activity, Uri mediaUri, String caption, String type) {
        launch(activity, mediaUri, caption, type);
    }

    /** As launch: a comment's picture with the caption written so far. */
    public static void open(Activity activity, Uri mediaUri, String caption, String type) {
        launch(activity, mediaUri, caption, type);
    }

    /**
     * A picture or video for a chat (title, picture and info of the other person; flag: it is a
     * picture) or a gallery (no title; flag: it also goes on the feed; the file's type tells a
     * video from a picture).
     */
    public static void start(Activity activity, String title, String picture, String info, Uri mediaUri, boolean flag) {
        boolean isImage = title != null ? flag : AppUtils.getMediaKind(mediaUri) != AppUtils.MEDIA_VIDEO;
        Intent intent = mediaIntent(activity, title, picture, info, mediaUri, isImage, title == null);
        activity.startActivityForResult(intent.putExtra(ARG_POST_ON_FEED, title == null && flag), isImage ? REQUEST_IMAGE : REQUEST_VIDEO);
    }

    /** A picture (isImage) or video for a meetup (its title, picture and text); it may also go on the feed. */
    public static void start(Activity activity, String title, String picture, String info, Uri mediaUri, boolean isImage, String id, String type) {
        Intent intent = mediaIntent(activity, title, picture, info, mediaUri, isImage, true);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra("ARG_ID", id);
        activity.startActivityForResult(intent, isImage ? REQUEST_IMAGE : REQUEST_VIDEO);
    }

    private static Intent mediaIntent(Activity activity, String title, String picture, String info, Uri mediaUri, boolean isImage, boolean postOnFeed) {
        Intent intent = new Intent(activity, AddCaptionActivity.class);
        intent.putExtra(ARG_MEDIA_URI, mediaUri);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_PICTURE, picture);
        intent.putExtra(ARG_INFO, info);
        intent.putExtra(ARG_IS_IMAGE, isImage);
        intent.putExtra(ARG_SHOW_POST_ON_FEED, postOnFeed);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_caption);
        Intent intent = getIntent();
        mediaUri = intent.getParcelableExtra(ARG_MEDIA_URI);
        boolean isImage = intent.getBooleanExtra(ARG_IS_IMAGE, true);

        String title = intent.getStringExtra(ARG_TITLE);
        findViewById(R.id.caption_header).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.caption_header_title)).setText(title);
        ((TextView) findViewById(R.id.caption_header_info)).setText(intent.getStringExtra(ARG_INFO));
        AppUtils.loadImageDefault((ImageView) findViewById(R.id.caption_header_pic), intent.getStringExtra(ARG_PICTURE));

        ImageView preview = findViewById(R.id.caption_preview);
        if (mediaUri != null) {
            if (AppUtils.isRemoteUri(mediaUri)) {
                AppUtils.loadImageDefault(preview, mediaUri.toString());
            } else {
                AppUtils.loadUriImage(preview, mediaUri);
            }
        }
        findViewById(R.id.caption_video_icon).setVisibility(isImage ? View.GONE : View.VISIBLE);

        captionText = findViewById(R.id.caption_text);
        String caption = intent.getStringExtra(ARG_CAPTION);
        if (!TextUtils.isEmpty(caption)) {
            captionText.setText(caption);
            captionText.setSelection(captionText.getText().length());
        }
        postOnFeed = findViewById(R.id.caption_post_on_feed);
        postOnFeed.setVisibility(intent.getBooleanExtra(ARG_SHOW_POST_ON_FEED, false) ? View.VISIBLE : View.GONE);
        postOnFeed.setChecked(intent.getBooleanExtra(ARG_POST_ON_FEED, false));

        findViewById(R.id.caption_send).setOnClickListener(v -> send());
        findViewById(R.id.caption_close).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /** Returns the media with its caption to the screen that opened this one. */
    public void send() {
        Intent result = new Intent();
        result.putExtra("ARG_MEDIA_CAPTION", captionText.getText().toString().trim());
        result.putExtra("ARG_POST_URI", mediaUri);
        result.putExtra("ARG_IS_POST_ON_FEED_ENABLE", postOnFeed.getVisibility() == View.VISIBLE && postOnFeed.isChecked());
        setResult(RESULT_OK, result);
        finish();
    }
}
