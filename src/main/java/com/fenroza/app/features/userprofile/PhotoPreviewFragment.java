/*
 * Renders one FeedPost inside PhotoPreviewActivity's pager: the image, the poster's name and
 * details, the caption and like count, and buttons for like, delete, sharing and saving. The post
 * comes from the fragment arguments, while the user id and gallery flag are read from the host
 * activity's intent. The fragment casts its context to PhotoPreviewActivity to reach the gesture
 * listener, the pager and the save routine. In gallery mode a single four-second stories bar runs
 * only while the page is both visible and resumed. setUserVisibleHint, onResume and onPause
 * coordinate this through userVisible, and the activity, as the bar's listener, moves the pager
 * on.
 */
package com.fenroza.app.features.userprofile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.shared.features.profile.BackButtonClickListener;
import app.core.shared.features.profile.DeletePostClickListener;
import app.core.shared.features.profile.DismissDialogClickListener;
import app.core.shared.features.profile.InstagramShareCallback;
import app.core.shared.features.profile.LikePostCallback;
import app.core.shared.features.profile.OwnerProfileClickListener;
import app.core.shared.features.profile.ShareImageCallback;
import app.core.shared.features.profile.StoragePermissions;
import app.core.shared.features.profile.WhatsappShareCallback;
import app.core.shared.media.download.DownloadCallback;
import app.meetups.model.FeedPost;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.GlideException;
import com.facebook.FacebookSdk;
import com.ff21.community.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.progressbar.storiesprogressview.PausableProgressBar;
import com.fenroza.app.custom.widgets.progressbar.storiesprogressview.StoriesProgressView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.MessageFormat;

import common.config.FeatureFlags;

import permissions.dispatcher.PermissionUtils;

/**
 * The hosting activity must be PhotoPreviewActivity, since several methods cast getContext to it.
 */
public class PhotoPreviewFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final int PREVIEW_DEFAULT = 0;
    public FeedPost post;
    public String userId;
    /**
     * Caches the owner whose header is shown so that onViewCreated reloads the header only when
     * the owner changes; the field survives view recreation with the fragment instance.
     */
    public User displayedUser;
    /**
     * Read from the intent in onViewCreated; it enables the stories bar and hides the delete
     * button.
     */
    public boolean startedFromGallery = false;
    /**
     * Remembers the last visibility hint so that onResume and onPause can apply it once the
     * lifecycle allows.
     */
    public boolean userVisible = false;

    @BindView(R.id.preview_photo)
    public PhotoView previewPhoto;

    @BindView(R.id.image_caption)
    public TextView imageCaption;

    @BindView(R.id.like_icon)
    public ImageView likeIcon;

    @BindView(R.id.like_count)
    public TextView likeCount;

    @BindView(R.id.share_icon)
    public ImageView shareIcon;

    @BindView(R.id.instagram_share)
    public ImageView instagramShare;

    @BindView(R.id.whatsapp_share)
    public ImageView whatsappShare;

    @BindView(R.id.delete_post)
    public ImageView deletePost;

    @BindView(R.id.opImage)
    public CircularImageView opImage;
    @BindView(R.id.opName)
    public TextView opName;
    @BindView(R.id.opInfo)
    public TextView opInfo;

    @BindView(R.id.image_download)
    public ImageView downloadIcon;

    @BindView(R.id.fenrozaLoaderView)
    public FenrozaLoaderView fenrozaLoaderView;

    /**
     * The activity reads this view directly to pause, resume or finish the bar.
     */
    @BindView(R.id.stories)
    public StoriesProgressView storiesProgressView;

    @BindView(R.id.back_button)
    public ImageView backButton;

    @BindView(R.id.group_user_details)
    public Group groupUserDetails;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The post comes from the arguments set by the adapter's getItem. Those arguments must be
        // present.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        post = (FeedPost) bundle.getSerializable("ARG_USER_ACTIVITY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_preview, container, false);
        ButterKnife.bind(this,view);

        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        String photoUrl = post.getImage();
        String extension = MimeTypeMap.getFileExtensionFromUrl(photoUrl);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        Intent intent = getActivity().getIntent();
        userId = intent.getStringExtra("ARG_USER_ID");
        startedFromGallery = intent.getBooleanExtra("ARG_STARTED_FROM_GALLERY",false);
        // The delete button appears only when the photos belong to the current user and were not
        // opened from the gallery.
        boolean ownerPost = UserPrefs.isCurrentUserId(userId) && !startedFromGallery;
        deletePost.setVisibility(ownerPost ? View.VISIBLE : View.GONE);
        deletePost.setOnClickListener(this);
        backButton.setOnClickListener(new BackButtonClickListener(this));

        // The poster's details are shown unless the stored preference turns them off; INVISIBLE
        // keeps their layout space.
        if (AppUtils.getPreference("show_user_in_gallery",true)){
            groupUserDetails.setVisibility(View.VISIBLE);
        }else {
            groupUserDetails.setVisibility(View.INVISIBLE);
        }


        instagramShare.setOnClickListener(this);
        whatsappShare.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);

        if (startedFromGallery){
            // Gallery mode shows one bar per photo; resumeStories sets the count again on each
            // resume.
            storiesProgressView.setStoriesCount(1);
        }

        // Gifs load through Glide's gif pipeline and everything else through AppUtils.loadImage.
        // Both listeners only hide the loader and return false, so Glide still delivers the result
        // or the error to the view.
        if (!TextUtils.isEmpty(mimeType) && mimeType.contains("gif")) {
            com.bumptech.glide.Glide.with(getContext().getApplicationContext()).asGif().load(photoUrl).apply(RequestOptions.fitCenterTransform())
                    .listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                            fenrozaLoaderView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            fenrozaLoaderView.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(previewPhoto);
        }else {
            AppUtils.loadImage(previewPhoto, photoUrl, new com.bumptech.glide.request.RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    fenrozaLoaderView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    fenrozaLoaderView.setVisibility(View.GONE);
                    return false;
                }
            });
        }

        // Swipe-style gestures on the photo reach the activity's shared listener, which acts on
        // the current page's bar.
        previewPhoto.setPhotoViewActionListener(((PhotoPreviewActivity) getContext()).photoViewListener);

        User postOwner = post.getCreatedBy();
        int postId = post.getId();

        // The header is rebuilt only when there is no cached owner or the post's owner differs
        // from it.
        if (displayedUser == null || !displayedUser.equals(postOwner)) {
            // A post without an owner is reported to Crashlytics as a non-fatal error, and the
            // header keeps its previous contents.
            if (postOwner == null) {
                NullPointerException nullPointerException = new NullPointerException("Created by is null for post = "
                        + postId);
                FirebaseCrashlytics.getInstance().recordException(nullPointerException);
            } else {
                displayedUser = postOwner;

                AppUtils.loadProfileImage(opImage, displayedUser.profilePicture);
                opName.setText(MessageFormat.format("{0} {1}",
                        displayedUser.firstName, displayedUser.lastName));
                String flatInfoString;
                String tower = postOwner.apartmentTower;
                String flatNumber = postOwner.apartmentFlatNumber;

                String area = postOwner.area;
                String location  = postOwner.location;

                // The community type picks the second line: "#flat, tower" for apartments, "Batch
                // year, branch" for colleges, otherwise a mix of area and location.
                if (FeatureFlags.isApartmentCommunity()) {
                    flatInfoString = MessageFormat.format("#{0}, {1}", flatNumber, tower);
                    opInfo.setText(flatInfoString);
                }else if (FeatureFlags.isCollegeCommunity()){
                    flatInfoString = MessageFormat.format("Batch {0}, {1}", String.valueOf(postOwner.yearOfCollegeAdmis)
                            ,String.valueOf(postOwner.collegeBranch));
                    opInfo.setText(flatInfoString);
                }else {

                    // An empty area shows the location alone; if both are set they are joined as
                    // "area, location", and an empty location leaves the area unchanged.
                    if (TextUtils.isEmpty(area)){
                        area = location;
                    }else if (!TextUtils.isEmpty(location)){
                        area =  area + ", " + location;
                    }
                   opInfo.setText(area);
                }

                OwnerProfileClickListener clickListener = new OwnerProfileClickListener(this, displayedUser);
                opImage.setOnClickListener(clickListener);
            }
        }

        // Like state and caption are refreshed on every view creation, unlike the cached header.
        updateLikeState(post);
        Spanned spannedCaption = AppUtils.htmlToSpanned(post.getUrlizedText());
        imageCaption.setText(spannedCaption);
    }

    /**
     * Also re-registers the like click listener, so callers such as the like handler can redraw
     * after changing the post.
     */
    public final void updateLikeState(FeedPost post) {
        likeIcon.setImageResource(post.isLikedByUser() ? R.drawable.photo_fullview_icon_liked :
                R.drawable.photo_fullview_icon_like);
        likeCount.setText(String.valueOf(post.getNumLikes()));
        likeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int currentPosition = ((PhotoPreviewActivity) getContext()).viewPager.getCurrentItem();
        // Actions apply to this fragment's own post, not to the pager's current page.
        FeedPost currentPostItem = post;

        if (v == likeIcon) {
            // The like is toggled locally before the request. For example, a post with 3 likes not
            // yet liked becomes liked with 4 and sends likePost; a second tap returns it to 3 and
            // sends unlikePost.
            int likes = currentPostItem.getNumLikes();
            currentPostItem.setLikedByUser(!currentPostItem.isLikedByUser());
            if (currentPostItem.isLikedByUser())
                likes++;
            else
                likes--;

            currentPostItem.setNumLikes(likes);
            updateLikeState(currentPostItem);
            AppUtils.animatePulse(likeIcon);
            (currentPostItem.isLikedByUser() ? ServiceManager.api.likePost(String.valueOf(currentPostItem.getId())) : ServiceManager.api.unlikePost(String.valueOf(currentPostItem.getId()))).enqueue(new LikePostCallback(this));

        } else if (v == deletePost) {
            int postId = currentPostItem.getId();

            // A confirmation dialog is shown; its yes button gets the post id and the dialog so it
            // can delete the post and dismiss the dialog.
            Dialog getContactDailog = new Dialog(((PhotoPreviewActivity) getContext()));
            getContactDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getContactDailog.setContentView(R.layout.popup_delete_post);

            TextView titelText = getContactDailog.findViewById(R.id.tv_title);
            TextView subTitle = getContactDailog.findViewById(R.id.textView27);
            // This local deletePost shadows the field and names the dialog's yes button within
            // this branch.
            Button deletePost = getContactDailog.findViewById(R.id.btnYes);

            titelText.setText(getResources().getString(R.string.delete_image));
            subTitle.setText(getResources().getString(R.string.delete_img_msg));

            deletePost.setOnClickListener(new DeletePostClickListener(PhotoPreviewFragment.this, postId, getContactDailog));

            Button addContact = getContactDailog.findViewById(R.id.btnNo);
            addContact.setOnClickListener(new DismissDialogClickListener(getContactDailog));
            getContactDailog.show();


        } else if (v == instagramShare) {
            // Each share first downloads the image to the cache, and the given callback then acts
            // on the downloaded file.
            downloadImage(currentPostItem.getImage(), new InstagramShareCallback(this));

        } else if (v == whatsappShare) {
            downloadImage(currentPostItem.getImage(), new WhatsappShareCallback(this));

        } else if (v == shareIcon) {
            downloadImage(currentPostItem.getImage(), new ShareImageCallback(this)
            );

        } else if (v == downloadIcon) {
            PhotoPreviewActivity photoPreviewActivity = ((PhotoPreviewActivity) getContext());
            // Without storage permission the request goes out with code 12, and the activity's
            // onRequestPermissionsResult saves the image once it is granted.
            if (PermissionUtils.hasSelfPermissions(photoPreviewActivity, StoragePermissions.PERMISSIONS)) {
                // Do the file write
                photoPreviewActivity.saveImageToGallery();
            } else {
                // Permission is not granted
                // Ask for permission
                androidx.core.app.ActivityCompat.requestPermissions(photoPreviewActivity,
                        StoragePermissions.PERMISSIONS,
                        12);
            }
        }
    }


    /**
     * Uses a fixed file name per type in the Facebook SDK cache directory, so each share
     * overwrites the previous download of the same type.
     */
    public final void downloadImage(String image, DownloadCallback downloadCallback) {

        String extension = MimeTypeMap.getFileExtensionFromUrl(image);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        String filaName;
        if (!TextUtils.isEmpty(mimeType) && mimeType.contains("gif")) {
            filaName = "milo_gif.gif";
        } else {
            filaName = "milo_image.jpg";
        }

        AppUtils.downloadFile(
                (PhotoPreviewActivity) getContext(),
                image,
                filaName,
                FacebookSdk.getCacheDir(),
                downloadCallback);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is recorded even before the resumed state, so onResume and onPause can act on it later.
        userVisible = isVisibleToUser;
        // act only once the fragment has reached the resumed state
        if (isResumed()) {
            // Visible pages start their bar and hidden ones pause it, both only in gallery mode.
            if (isVisibleToUser) {
                resumeStories();
            } else {
                pauseStories();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that resumes while hidden leaves its bar alone.
        if (userVisible){
            resumeStories();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (userVisible){
            pauseStories();
        }
    }

    @Override
    public void onDestroyView() {
        // The bars' animations are cancelled and their listeners removed, so a pending animation
        // cannot call back after the view is gone.
        for (PausableProgressBar p : storiesProgressView.progressBars) {
            if (p.animation != null) {
                p.animation.setAnimationListener(null);
                p.animation.cancel();
                p.animation = null;
            }
        }
        super.onDestroyView();
    }

    public void pauseStories() {

        // Only gallery mode runs a stories bar, so in other modes this does nothing.
        if (startedFromGallery) {
            // pause the current bar and reset the progress flags
            StoriesProgressView storiesProgressView = this.storiesProgressView;
            int current = storiesProgressView.current;
            // A current of -1 means no bar is running, so there is nothing to pause.
            if (current != -1) {
                storiesProgressView.progressBars.get(current).pauseProgress();
            }
            // Clearing the flags lets back and skip gestures work again once the page is shown
            // anew.
            storiesProgressView.isComplete = false;
            storiesProgressView.isSkipStart = false;
            storiesProgressView.isReverseStart = false;
        }
    }

    public void resumeStories() {
        // The userVisible check matters because onResume calls this too and must not start a
        // hidden page's bar.
        if (userVisible && startedFromGallery) {
            // Count, a 4000 ms duration and the activity as listener are set on every resume, and
            // then the first bar starts, so finishing it calls the activity's onComplete or
            // onPrev.
            storiesProgressView.setStoriesCount(1);
            storiesProgressView.setStoryDuration(4000L);
            storiesProgressView.setStoriesListener((PhotoPreviewActivity) getContext());
            // The size check skips starting when no bar exists.
            if (storiesProgressView.progressBars.size() > 0) {
                storiesProgressView.progressBars.get(0).startProgress();
            }
        }

    }
}
