/*
 * Shows a paged grid of gallery posts for either one user's profile or the community album, and
 * lets the current user add images, videos or documents. onCreate reads the launch extras, sizes
 * the grid, attaches an endless-scroll listener and picks the request: getUserMediaActivities for
 * a profile or getUserAlbumFeed for the album. Picked media goes through AddCaptionActivity, and
 * results come back to onActivityResult, which puts a local post at the top of the adapter and
 * starts its upload. Event-bus subscribers later replace those local posts with the server's posts
 * and keep mediaCount and the header count in step.
 */
package com.fenroza.app.features.gallery;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.prefs.AppConfig;
import app.view.listeners.events.MeetupObjectRefreshEvent;
import app.view.listeners.events.MeetupObjectSelectEvent;
import common.app.main.features.gallery.BackButtonClickListener;
import common.app.main.features.gallery.DocumentSpanSizeLookup;
import common.app.main.features.gallery.FabDocumentClickListener;
import common.app.main.features.gallery.FabImageClickListener;
import common.app.main.features.gallery.FabVideoClickListener;
import common.app.main.features.gallery.GalleryAlbumCallback;
import common.app.main.features.gallery.HeaderTitleClickListener;
import common.app.main.features.gallery.ImageSpanSizeLookup;
import common.app.main.features.gallery.MediaUploadCallback;
import common.app.main.features.gallery.PendingPermissionRequest;
import common.app.main.model.DocumentMedia;
import app.meetups.model.FeedPost;
import app.network.interceptor.ApiCallback;
import common.app.main.task.MediaUploadTask;
import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import common.app.main.widget.decoration.ItemSpacingDecoration;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.PickerMediaType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.esafirm.imagepicker.model.Image;
import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.meetups.AddCaptionActivity;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.UploadDocService;
import com.fenroza.app.service.UploadVideoService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.Subscribe;

public class CommunitiesGallery extends BaseActivity {

    /**
     * Starts true, so the album (no argUserID extra) allows adding; for a profile it is true only
     * when the profile's id is the signed-in user's.
     */
    public boolean canAddMedia = true;

    @BindView(R.id.loading_page)
    public LoadingPage loaderView;
    @BindView(R.id.new_post_count)
    public TextView newPostCount;
    @BindView(R.id.header_back_button)
    public ImageView backButton;
    @BindView(R.id.header_back_title)
    public TextView headerTitle;
    @BindView(R.id.gallery_recycler_view)
    public RecyclerView galleryRecyclerView;
    @BindView(R.id.fab_AddGallaryPic)
    public FloatingActionButton fabAddGallaryPic;

    /**
     * Static, so it is shared by every instance; onDestroy sets it to null, so any reader after a
     * gallery closes must handle null.
     */
    public static ArrayList<FeedPost> galleryItems = new ArrayList<>();

    public String userId, mediaType;
    /**
     * pageNumber holds the last page requested, not the next one; mediaCount is the number shown
     * in the header and is changed locally as media is added or removed.
     */
    public int pageNumber = 0, mediaCount;
    /**
     * isPostOnFeedEnabled comes from the caption screen's result and picks the video upload type;
     * publishToFeed picks the last argument passed to AddCaptionActivity.start.
     */
    public boolean isUserProfile, isPostOnFeedEnabled = false, publishToFeed;


    public GalleryAdapter adapter;
    public SpannedGridLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communities_gallery);
        ButterKnife.bind(this, getWindow().getDecorView());

        // Default when there is no argUserID extra; isUserProfile then stays false and the album
        // feed is loaded.
        mediaType = "Gallery";

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("argUserID")) {
                userId = bundle.getString("argUserID");
                isUserProfile = bundle.getBoolean("isUserProfile");
                mediaType = bundle.getString("mediaType");
                mediaCount = bundle.getInt("mediaCount");
                // String.valueOf turns a null id into the text "null" rather than passing null.
                canAddMedia = UserPrefs.isCurrentUserId(String.valueOf(userId));
            }
        }
        // A stored "gallery_title" preference wins; otherwise the title is the community name plus
        // " Gallery". The video, document and profile-photo branches below overwrite it with a
        // count.
        String galleryTitle = UserPrefs.preferences.getString("gallery_title", String.format("%s Gallery", UserPrefs.getCommunityName()));

        headerTitle.setText(galleryTitle);


        headerTitle.setOnClickListener(new HeaderTitleClickListener(this));
        backButton.setOnClickListener(new BackButtonClickListener(this));

        // Documents get two columns and everything else three; the same DOCUMENT test below picks
        // the span lookup and the spacing (6dp for documents, 1dp otherwise).
        final int spanCount = mediaType.equals("DOCUMENT") ? 2 : 3;
        layoutManager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, spanCount);
        ItemSpacingDecoration decoration;
        if (mediaType.equals("DOCUMENT")) {
            layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(DocumentSpanSizeLookup.INSTANCE));
            layoutManager.requestLayout();
            decoration = new ItemSpacingDecoration(AppUtils.dpToPx(getResources(), 6));
        } else {
            layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(new ImageSpanSizeLookup(CommunitiesGallery.this)));
            layoutManager.requestLayout();
            decoration = new ItemSpacingDecoration(AppUtils.dpToPx(getResources(), 1));
        }
        galleryRecyclerView.addItemDecoration(decoration);
        galleryRecyclerView.setLayoutManager(layoutManager);
        adapter = new GalleryAdapter(CommunitiesGallery.this, mediaType);
        galleryRecyclerView.setAdapter(adapter);
        // The listener takes its manager back from the RecyclerView, so it relies on
        // setLayoutManager having run above.
        galleryRecyclerView.addOnScrollListener(new EndlessScrollListener((SpannedGridLayoutManager) galleryRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Profile paging raises pageNumber inside loadMedia, while album paging raises it
                // here; loadFirstPage leaves it at 1, so the first scroll asks for page 2 in both
                // cases.
                if (CommunitiesGallery.this.isUserProfile) {
                    CommunitiesGallery.this.loadMedia(mediaType);
                } else {
                    int nextPage = ++CommunitiesGallery.this.pageNumber;
                    ServiceManager.apiService.getUserAlbumFeed(nextPage).enqueue(new GalleryAlbumCallback(CommunitiesGallery.this));
                }
            }
        });

        if (mediaType.equals("VIDEO")) {
            headerTitle.setText("Videos (" + mediaCount + ")");

            AppUtils.loadResourceImage(fabAddGallaryPic, R.drawable.add_video_icon_3x);
            fabAddGallaryPic.setOnClickListener(new FabVideoClickListener(CommunitiesGallery.this));

        } else if (mediaType.equals("DOCUMENT")) {
            headerTitle.setText("Documents (" + mediaCount + ")");

            AppUtils.loadResourceImage(fabAddGallaryPic, R.drawable.add_document_icon_3x);
            fabAddGallaryPic.setOnClickListener(new FabDocumentClickListener(CommunitiesGallery.this));

        } else {
            // For the album, the header keeps the gallery title and the FAB keeps the icon set in
            // the layout.
            if (isUserProfile) {
                headerTitle.setText("Photos (" + mediaCount + ")");

                AppUtils.loadResourceImage(fabAddGallaryPic, R.drawable.add_image_icon_3x);
            }
            fabAddGallaryPic.setOnClickListener(new FabImageClickListener(CommunitiesGallery.this));
        }


        // A state list with one empty state set applies the single colour in every state: theme
        // colour 3 tints the FAB background and colour 4 tints its icon.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{new int[]{}},
                new int[]{
                        ThemeColors.getColor(3),
                }
        );
        fabAddGallaryPic.setBackgroundTintList(colorStateList);
        colorStateList = new ColorStateList(
                new int[][]{new int[]{}},
                new int[]{
                        ThemeColors.getColor(4),
                }
        );
        fabAddGallaryPic.setImageTintList(colorStateList);

        if (!canAddMedia) fabAddGallaryPic.hide();

        // The user's own profile with no media opens the picker straight away instead of loading;
        // if the pick is cancelled, onActivityResult closes the screen.
        if (canAddMedia && mediaCount == 0 && isUserProfile) {
            // performClick runs the FabImageClickListener, FabVideoClickListener or
            // FabDocumentClickListener set above, so no page is loaded in this case.
            fabAddGallaryPic.performClick();
        } else {
            // The loading page's retry calls loadFirstPage again, which resets pageNumber before
            // requesting.
            loaderView.setLoadingListener(this::loadFirstPage);
            loadFirstPage();
        }

        // Runs after the earlier hide, so the FAB ends up visible only when canAddMedia is true
        // and the "show_add_to_gallery" preference (default true) is set.
        if (canAddMedia && AppUtils.getPreference("show_add_to_gallery", true)) {
            fabAddGallaryPic.show();
        } else {
            fabAddGallaryPic.hide();
        }
    }

    /**
     * Resets paging and requests the first page. For a profile, loadMedia raises pageNumber from 0
     * to 1; for the album it is set to 1 directly, so pageNumber is 1 once the first request is
     * out.
     */
    public final void loadFirstPage() {
        pageNumber = 0;
        if (isUserProfile) {
            loadMedia(mediaType);
        } else {
            pageNumber = 1;
            ServiceManager.apiService.getUserAlbumFeed(1).enqueue(new GalleryAlbumCallback(this));
        }
    }

    /**
     * Requests the next page of the user's media activities of the given type and appends each
     * activity's "post" object to the adapter. pageNumber is raised before the request goes out;
     * on failure the loading page switches to its error state.
     */
    public void loadMedia(String mediaType) {
        pageNumber++;
        ServiceManager.apiService.getUserMediaActivities(userId, pageNumber, mediaType).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object data, Response response) {
                JsonElement result = (JsonElement) data;
                if (ServiceManager.isSuccessful(result, response)) {
                    CommunitiesGallery.this.loaderView.showContent();
                    JsonArray activities = result.getAsJsonObject().getAsJsonArray("activities");
                    // An empty first page returns after showContent, so the list stays empty; on
                    // later pages an empty array just adds nothing.
                    if (CommunitiesGallery.this.pageNumber == 1 && activities.size() == 0) {
                        return;
                    }
                    ArrayList<FeedPost> items = new ArrayList<>();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    for (JsonElement activity : activities) {
                        items.add(gson.fromJson(activity.getAsJsonObject().getAsJsonObject("post"), FeedPost.class));
                    }
                    // fromIndex is the item count before the append. For example, with 30 items
                    // and 15 new ones the call is notifyItemRangeInserted(30, 15), covering
                    // positions 30 to 44; toIndex holds a count, which is what that second
                    // argument takes.
                    int fromIndex = CommunitiesGallery.this.adapter.getItemCount();
                    ((GalleryAdapter) CommunitiesGallery.this.adapter).page = CommunitiesGallery.this.pageNumber;
                    if (items.size() != 0) {
                        ((GalleryAdapter) CommunitiesGallery.this.adapter).items.addAll(items);
                    }
                    int toIndex = items.size();
                    ((GalleryAdapter) CommunitiesGallery.this.adapter).notifyItemRangeInserted(fromIndex, toIndex);
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
                CommunitiesGallery.this.loaderView.showError();
            }
        });
    }

    public void launchMediaPicker(int requestCode) {
        // Request code 98 opens the picker for one image; any other code opens it for one video.
        if (requestCode == 98) {
            AppUtils.openMediaPicker(this, 1, getString(R.string.pick_image_title), Collections.emptyList(),
                    PickerMediaType.IMAGE);
        } else {
            AppUtils.openMediaPicker(this, 1, getString(R.string.pick_video_title), Collections.emptyList(),
                    PickerMediaType.VIDEO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the screen when the picker that opened on its own in onCreate (own profile, no
        // media) was cancelled; this check must come before the RESULT_OK return so that a cancel
        // reaches it.
        if (resultCode == RESULT_CANCELED && mediaCount == 0 && isUserProfile) {
            finish();
        }
        if (resultCode != RESULT_OK) return;
        // A picker result is not uploaded here; the chosen file is handed to AddCaptionActivity.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image == null) return;
            Uri uri = Uri.fromFile(new File(image.getPath()));
            if (publishToFeed) {
                AddCaptionActivity.start(this, null, null, null, uri, true);
            } else {
                AddCaptionActivity.start(this, null, null, null, uri, false);
            }
        } else if (requestCode == 15323) {
            // Captioned image post
            String mediaCaption = data.getStringExtra("ARG_MEDIA_CAPTION");
            Uri imageUri = data.getParcelableExtra("ARG_POST_URI");
            isPostOnFeedEnabled = data.getBooleanExtra("ARG_IS_POST_ON_FEED_ENABLE", false);

            // Uri.EMPTY skips the local post, but the upload task below is still created with that
            // URI.
            if (!Uri.EMPTY.equals(imageUri)) {
                FeedPost post = new FeedPost();
                post.setImage(imageUri.toString());
                post.setCreatedBy(AppConfig.getCurrentUser());
                post.setText(mediaCaption);
                post.setUrlizedText(mediaCaption);
                // Position 0 puts the new local post ahead of every loaded server page.
                adapter.items.add(0, post);
                adapter.notifyItemInserted(0);
            }

            // MediaUploadTask reports to this callback, which gets the same URI and caption as the
            // local post.
            MediaUploadCallback callback = new MediaUploadCallback(CommunitiesGallery.this, imageUri, mediaCaption);
            MediaUploadTask uploadTask = new MediaUploadTask(CommunitiesGallery.this, imageUri, callback);
            uploadTask.execute();
        } else if (requestCode == 15324) {
            // Captioned video post
            String mediaCaption = data.getStringExtra("ARG_MEDIA_CAPTION");
            Uri videoUri = data.getParcelableExtra("ARG_POST_URI");
            isPostOnFeedEnabled = data.getBooleanExtra("ARG_IS_POST_ON_FEED_ENABLE", false);

            if (!Uri.EMPTY.equals(videoUri)) {
                FeedPost post = new FeedPost();
                post.setVideo(videoUri.toString());
                post.setCreatedBy(AppConfig.getCurrentUser());
                post.setText(mediaCaption);
                post.setUrlizedText(mediaCaption);
                adapter.items.add(0, post);
                adapter.notifyItemInserted(0);
            }

            // With feed posting enabled on the caption screen the video is uploaded as
            // MY_PHOTOS_FEED, otherwise as MY_PHOTOS; documents always use MY_PHOTOS.
            String mType = isPostOnFeedEnabled ? "MY_PHOTOS_FEED" : "MY_PHOTOS";
            UploadVideoService.startUpload(CommunitiesGallery.this, "", mediaCaption, "", "", "", "", "",
                    "", "", "", "", "", new ArrayList<>(),
                    new ArrayList<>(), videoUri, Uri.EMPTY, mType, "false"
                    , "", false, "", false, false);

        } else {
            // Any other OK result is treated as a document pick whose URI is in getData; a null
            // URI ends handling here.
            Uri documentUri = data.getData();
            if (documentUri != null) {
                if (!Uri.EMPTY.equals(documentUri)) {
                    // The name shown on the local document post is resolved through the content
                    // resolver before the upload starts.
                    String fileName = AppUtils.getFileName(adapter.context.getContentResolver(), documentUri, false);
                    DocumentMedia documentMedia = new DocumentMedia();
                    documentMedia.setName(fileName);
                    documentMedia.setDoc(documentUri.toString());
                    FeedPost post = new FeedPost();
                    post.setCreatedBy(AppConfig.getCurrentUser());
                    post.setText("");
                    post.setUrlizedText("");
                    post.setMedia(Collections.singletonList(documentMedia));
                    adapter.items.add(0, post);
                    adapter.notifyItemInserted(0);
                }
                uploadDocument(documentUri);
            }
        }
        // A video post was removed
        if (requestCode == 569) {
            // The pre-decrement updates mediaCount before it is shown: 5 becomes 4 and the header
            // reads "Videos (4)". A missing post_id extra gives 0.
            headerTitle.setText("Videos (" + --mediaCount + ")");
            int postId = data.getIntExtra("post_id", 0);
            adapter.removePostById(postId);
        }
    }

    /**
     * Uploads a document through UploadDocService with blank text fields, no second URI and type
     * MY_PHOTOS; onActivityResult calls it even when the URI equals Uri.EMPTY.
     */
    public final void uploadDocument(Uri documentUri) {
        UploadDocService.startUpload(this, "", "", "", "",
                "", "", "", "", "", "", "", "", new ArrayList<>(),
                new ArrayList<>(), documentUri, Uri.EMPTY, "MY_PHOTOS", "false",
                "", false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On request code 1, a granted result runs the stored pending request. The stored request
        // is cleared whether or not permission was granted, so a later result cannot run it again.
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                GrantableRequest pendingRequest = PendingPermissionRequest.callback;
                if (pendingRequest != null) {
                    pendingRequest.grant();
                }
            }
            PendingPermissionRequest.callback = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMeetupObject(MeetupObjectRefreshEvent event) {
        if (mediaCount == 0) {
            Intent resultingIntent = new Intent();
            resultingIntent.putExtra("post", event.feedPost);
            resultingIntent.putExtra("mediaType", "VIDEO");
            setResult(RESULT_OK, resultingIntent);
        }
        // Pre-increment: 0 becomes 1 and the header reads "Videos (1)".
        headerTitle.setText("Videos (" + ++mediaCount + ")");
        String videoUri = event.videoUri.toString();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getVideo().equals(videoUri)) {
                adapter.items.set(i, event.feedPost);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static list shared by all instances, not just this screen's data.
        galleryItems = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMeetupObject(MeetupObjectSelectEvent event) {
        if (mediaCount == 0) {
            Intent resultingIntent = new Intent();
            resultingIntent.putExtra("post", event.feedPost);
            resultingIntent.putExtra("mediaType", "DOCS");
            setResult(RESULT_OK, resultingIntent);
        }

        if (event.isThereDoc) {
            headerTitle.setText("Documents (" + ++mediaCount + ")");
        } else {
            headerTitle.setText("Documents (" + --mediaCount + ")");
        }
        String docUri = event.docUri.toString();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (docUri.equals(((DocumentMedia) adapter.items.get(i).getMedia().get(0)).getDoc())) {
                adapter.items.set(i, event.feedPost);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
