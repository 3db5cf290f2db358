/*
 * Shows a list of FeedPost images full screen, one PhotoPreviewFragment per page, and saves the
 * current image to the device gallery. start packs the list and paging values into the intent, and
 * onCreate reads them back. When no list was passed and the caller name contains
 * "CommunitiesGallery", onCreate copies CommunitiesGallery.galleryItems instead. The adapter's
 * setPrimaryItem records currentFragment, and onPageScrolled and the photo gesture listener use it
 * to pause, resume or finish that page's stories bar; the bar calls back onPrev and onComplete to
 * move the pager. onPageSelected requests the next page of user photos or album feed once the user
 * passes the halfway point. saveImageToGallery downloads the current image into a folder named
 * after the community, and notifyDownloadComplete then shows a toast, asks the media scanner to
 * index the file and posts a notification that opens the image.
 */
package com.fenroza.app.features.userprofile;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.shared.features.profile.AlbumFeedCallback;
import app.core.shared.features.profile.SavedImageBitmapListener;
import app.core.shared.features.profile.StoragePermissions;
import app.core.shared.features.profile.UserPhotosCallback;
import app.core.base.share.ShareUtils;
import app.core.shared.media.download.DownloadCallback;
import app.meetups.model.FeedPost;
import app.drawer.BaseActivity;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenroza.app.custom.widgets.InterceptViewPager;
import com.fenroza.app.custom.widgets.progressbar.storiesprogressview.PausableProgressBar;
import com.fenroza.app.custom.widgets.progressbar.storiesprogressview.StoriesProgressView;
import com.fenroza.app.features.gallery.CommunitiesGallery;
import com.fenroza.app.network.ServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;

import permissions.dispatcher.PermissionUtils;

/**
 * The activity listens to its own pager and is also the StoriesListener that each fragment sets on
 * its bar in resumeStories.
 */
public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, StoriesProgressView.StoriesListener {

    /**
     * Page shown when the intent has no position or carries a negative one.
     */
    public static final int DEFAULT_POSITION = 0;

    @BindView(R.id.view_pager)
    public InterceptViewPager viewPager;

    /**
     * Created in onCreate; its getCount and getItem read userActivities live.
     */
    public PhotoPagerAdapter pagerAdapter;
    /**
     * Backs every page; never null after onCreate, at worst an empty immutable list.
     */
    public List<FeedPost> userActivities;

    /**
     * pageNo holds the last page number fetched and is pre-incremented before each load-more
     * request.
     */
    public int position, pageNo;
    public String userId, type, callingActivity;
    public PhotoView.ActionListener photoViewListener;

    /**
     * Both flags must be false for onPageSelected to start another load-more request.
     */
    public boolean hasReachedEnd = false , isLoadingUserPhotos = false;


    /**
     * userActivities is an ArrayList so it can go into the intent as a Serializable; nextPageNum
     * is stored as ARG_PAGE_NO, which onCreate reads with a default of 1.
     */
    public static void start(Context context, ArrayList<FeedPost> userActivities, int position,
                             String ownerId, String type, int nextPageNum, String callingActivity, boolean startedFromGallery) {

        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("ARG_USER_ACTIVITIES", userActivities);
        intent.putExtra("ARG_USER_ID", ownerId);
        intent.putExtra("ARG_POSITION", position);
        intent.putExtra("ARG_TYPE", type);
        intent.putExtra("ARG_PAGE_NO", nextPageNum);
        intent.putExtra("ARG_CALLING_ACTIVITY", callingActivity);
        intent.putExtra("ARG_STARTED_FROM_GALLERY",startedFromGallery);

        context.startActivity(intent);

    }

    /**
     * A null bitmap selects the text notification style, which the gif download path relies on.
     */
    public static void notifyDownloadComplete(PhotoPreviewActivity photoPreviewActivity, String filePath, Bitmap bitmap) {
        Toast.makeText(photoPreviewActivity, photoPreviewActivity.getString(R.string.saved_to_gallery), Toast.LENGTH_LONG).show();
        // The media scanner broadcast makes the saved file show up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse(filePath);
        intent.setData(contentUri);
        photoPreviewActivity.sendBroadcast(intent);


        // The notification sound is the app's raw resource, addressed through an android.resource
        // URI.
        Uri uri = Uri.parse("android.resource://" + photoPreviewActivity.getPackageName() + "/" + R.raw.milo_app_notification);
        // The viewer gets the ShareUtils URI, not the raw path, together with a read grant.
        Uri pathUri = ShareUtils.getUriForPath(photoPreviewActivity, contentUri.getPath());

        Intent newIntent = new Intent(android.content.Intent.ACTION_VIEW);
        newIntent.setDataAndType(pathUri, "image/*");
        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions, and
        // FLAG_UPDATE_CURRENT makes the existing pending intent with request code 5 take the new
        // file's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(photoPreviewActivity, 5, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(photoPreviewActivity, "1");
        notification.setSmallIcon(R.mipmap.app_icon);
        notification.setContentTitle(UserPrefs.getCommunityName());
        notification.setContentText(photoPreviewActivity.getString(R.string.download_successful));
        notification.setAutoCancel(true);
        notification.setContentIntent(pendingIntent);

        notification.setSound(uri);
        notification.setPriority(2);

        NotificationCompat.Style style;
        // Gif downloads pass null here, so they get the text style with a fixed message instead of
        // a preview picture.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            bigPictureStyle.bigLargeIcon(bitmap);
            style = bigPictureStyle;
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText("Downloaded successfully to gallery");
            style = bigTextStyle;
        }

        notification.setStyle(style);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(photoPreviewActivity);
        // Every download notifies with the same id, so a new download replaces the previous
        // notification rather than stacking.
        notificationManager.notify(5, notification.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        // Binding against the decor view fills viewPager through the generated view binding.
        ButterKnife.bind(this, getWindow().getDecorView());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        position = intent.getIntExtra("ARG_POSITION", DEFAULT_POSITION);
        // Page 1 is assumed already loaded when the caller gives no page number.
        pageNo = intent.getIntExtra("ARG_PAGE_NO", 1);
        type = intent.getStringExtra("ARG_TYPE");
        userId = intent.getStringExtra("ARG_USER_ID");
        callingActivity = intent.getStringExtra("ARG_CALLING_ACTIVITY");

        // The extra is cast without a type check, so the caller must put an ArrayList of FeedPost
        // under this key.
        userActivities = (ArrayList<FeedPost>) intent.getSerializableExtra("ARG_USER_ACTIVITIES");

        // This branch reads callingActivity only when no list was passed, so in that case the
        // caller must supply a caller name.
        if (userActivities == null && callingActivity.contains("CommunitiesGallery")) {
                // The pager works on its own copy of the gallery items rather than on the shared
                // static list.
                userActivities = new ArrayList<>();
                userActivities.addAll(CommunitiesGallery.galleryItems);
        }

        // With no list at all the adapter reports zero pages.
        userActivities = userActivities != null ? userActivities : Collections.emptyList();

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);


        viewPager.addOnPageChangeListener(this);
        // A negative position falls back to the first page.
        viewPager.setCurrentItem(position >= 0 ? position : DEFAULT_POSITION);
        // The first argument asks ViewPager to draw pages in reverse order, which the depth
        // transformer expects.
        viewPager.setPageTransformer(true, new com.ToxicBakery.viewpager.transforms.DepthPageTransformer());

        // Photo gestures finish the current story bar unless one is already finishing or all are complete
        photoViewListener = new PhotoView.ActionListener() {
            // Back on a photo finishes the current bar with false and skip finishes it with true.
            // Setting isReverseStart before finishing makes the guard ignore further taps until
            // pauseStories clears the flags.
            @Override
            public void onBack() {
                // Assumes the adapter's setPrimaryItem has already chosen a current fragment.
                StoriesProgressView storiesProgressView = ((PhotoPreviewFragment) pagerAdapter.currentFragment).storiesProgressView;
                if (!storiesProgressView.isSkipStart && !storiesProgressView.isReverseStart && !storiesProgressView.isComplete) {
                    int current = storiesProgressView.current;
                    // A current of -1 means no bar has started yet, so there is nothing to finish.
                    if (current >= 0) {
                        PausableProgressBar bar = storiesProgressView.progressBars.get(current);
                        storiesProgressView.isReverseStart = true;
                        bar.finishProgress(false);
                    }
                }
            }

            @Override
            public void onSkip() {
                StoriesProgressView storiesProgressView = ((PhotoPreviewFragment) pagerAdapter.currentFragment).storiesProgressView;
                if (!storiesProgressView.isSkipStart && !storiesProgressView.isReverseStart && !storiesProgressView.isComplete) {
                    int current = storiesProgressView.current;
                    if (current >= 0) {
                        PausableProgressBar bar = storiesProgressView.progressBars.get(current);
                        // isSkipStart plays the same guarding role for skips that isReverseStart
                        // plays for back.
                        storiesProgressView.isSkipStart = true;
                        bar.finishProgress(true);
                    }
                }
            }
        };
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of exactly 0 means the page has settled. During a drag, currentFragment is
        // still the page being left, so its bar is paused.
        if (positionOffset == 0) {
            ((PhotoPreviewFragment)pagerAdapter.currentFragment).storiesProgressView.resume();
        } else
            ((PhotoPreviewFragment)pagerAdapter.currentFragment).storiesProgressView.pause();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Stories (gallery mode): back on a photo's bar goes to the previous photo, and a bar that
    // runs out or is skipped moves on to the next one.
    @Override
    public void onPrev() {
        // On the first page back does nothing.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onComplete() {
        // On the last page nothing happens when the bar completes. For example, with 5 pages and
        // current item 4 the pager stays put.
        if (viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 12 is the request code that the fragment's download button passes to requestPermissions.
        if (requestCode == 12) {
            // Saving starts only if every requested permission was granted.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Permission has been granted, save the current image
                saveImageToGallery();

            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissions.PERMISSIONS)) {
                // Whether or not a rationale may still be shown, the user sees the same denial
                // toast.
                Toast.makeText(this, "Write to external storage permission has been denied", Toast.LENGTH_SHORT).show();
            } else {
                // Display a Toast Message for the User as his Permission has been denied
                Toast.makeText(this, "Write to external storage permission has been denied", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /*================================================================================
                                Page Change Listener Implementation
    ================================================================================*/

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        FeedPost post = pagerAdapter.getPostAt(position);
        // Example: with 10 posts loaded, selecting page 6 gives 0.6 and triggers a load, while
        // page 5 gives exactly 0.5 and does not.
        float fractionScrolled = (float)position / userActivities.size();

        if (fractionScrolled > 0.5 && !hasReachedEnd && !isLoadingUserPhotos) {
            // Load more
            if (type.equalsIgnoreCase("FeedPostCardNew")) {
                // Feed card previews never load more pages.
                return;
            } else if (type.equalsIgnoreCase("IS_USER_PHOTOS")) {
                int nextPageNumber = ++pageNo;
                // The flag is raised before enqueueing so that later page changes do not fire a
                // duplicate request while this one is pending.
                isLoadingUserPhotos = true;
                ServiceManager.api.getUserPhotos(userId, nextPageNumber).enqueue(new UserPhotosCallback(this));

            } else {
                int nextPageNumber = ++pageNo;
                isLoadingUserPhotos = true;
                ServiceManager.api.getUserAlbumFeed(nextPageNumber).enqueue(new AlbumFeedCallback(this));
            }
        }
    }


    /*================================================================================
                                Save Images Implementation
    ================================================================================*/
    public void saveImageToGallery() {

        // Saving uses the pager's live current item, not the stored position field.
        int currentPosition = viewPager.getCurrentItem();
        FeedPost post = pagerAdapter.getPostAt(currentPosition);

        String filename = null;
        // An unknown or missing extension yields a null MIME type, which falls through to the .jpg
        // name.
        String extension = MimeTypeMap.getFileExtensionFromUrl(post.getImage());

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (!TextUtils.isEmpty(mimeType) && mimeType.contains("gif")) {
            // The post id in the name keeps different posts from overwriting each other, while
            // saving the same post again reuses its name.
            filename = "milo_gif_" + post.getId() + ".gif";
        } else {
            filename = "milo_photo_" + post.getId() + ".jpg";
        }

        // The target folder is named after the community and sits under the public Pictures
        // directory.
        File direct = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/" + UserPrefs.getCommunityName());
        if (!direct.exists()) {
            // mkdir creates only the last directory level, so the Pictures directory must already
            // exist.
            direct.mkdir();
        }

        String finalFilename = filename;
        AppUtils.downloadFile(
                this,
                post.getImage(),
                finalFilename,
                direct,
                new DownloadCallback() {
                    @Override
                    public void onDownloaded(Uri destinationPath) {
                        // Gifs skip bitmap decoding and are announced without a preview picture.
                        if (MimeTypeMap.getFileExtensionFromUrl(destinationPath.toString()).equals("gif")) {
                            notifyDownloadComplete(PhotoPreviewActivity.this, destinationPath.toString(), null);
                        }else {
                            // Other files are decoded from the saved path and handed, with that
                            // path, to SavedImageBitmapListener.
                            AppUtils.loadBitmap(PhotoPreviewActivity.this, destinationPath.toString(), new SavedImageBitmapListener(PhotoPreviewActivity.this, destinationPath.toString()), null);
                        }

                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    /*================================================================================
                                 Fragment Pager Adapter
    ================================================================================*/
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Null until ViewPager first calls setPrimaryItem; the activity casts it to
         * PhotoPreviewFragment without a check.
         */
        public Fragment currentFragment = null;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh fragment whose only argument is the post;
            // FragmentStatePagerAdapter saves and restores the state of pages that go off screen.
            FeedPost activity = userActivities.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_USER_ACTIVITY", activity);
            Fragment fragment = new PhotoPreviewFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return userActivities.size();
        }
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Acts only when the shown fragment changes. The old page is told it is hidden and the
            // new one visible, and setUserVisibleHint in the fragment pauses or resumes its stories bar
            // accordingly.
            Fragment fragment = (Fragment) object;
            if (fragment != currentFragment) {
                if (currentFragment != null) {
                    currentFragment.setMenuVisibility(false);
                    currentFragment.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                currentFragment = fragment;
            }
        }

        /**
         * No bounds check, so an index outside userActivities throws IndexOutOfBoundsException.
         */
        public FeedPost getPostAt(int position) {
            return userActivities.get(position);
        }
    }
}
