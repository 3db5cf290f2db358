package com.fenroza.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.RequestOptions;
import com.ff21.community.R;
import com.fenroza.app.features.login.AppLauncherActivity;
import app.post.media.MediaSelection;
import app.post.media.types.ImageMedia;
import app.post.media.types.Media;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.notification.CreatePostCallback;
import com.fenroza.app.notification.EditPostCallback;
import com.fenroza.app.notification.ImageLoadCallback;
import com.fenroza.app.notification.UploadImageCallback;
import com.fenroza.app.prefs.ImageUploadUtil;
import app.prefs.UserPrefs;
import com.fenroza.app.receiver.UploadRetryReceiver;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public class UploadMediaService extends JobIntentService {
    /** The post's page (PostDetailActivity) and the main tabs under it (TabScreenActivity), by name. */
    private static final String POST_DETAIL_SCREEN = "com.fenroza.app.features.posts.details.PostDetailActivity";
    private static final String TAB_SCREEN = "com.fenroza.app.features.tabscreen.TabScreenActivity";

    private int tempPostId = 0;
    private Random random;

    // holds the post media items received from the intent
    private MediaSelection postMediaHolder;

    /**
     * Each work item resets the random source, the temporary id and the media holder, so these
     * fields describe only the post currently being handled.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        random = new Random();

        // The temporary id is never positive. It serves as the progress notification id and as
        // ARG_POST_ID in the broadcasts until the server returns a real id.
        tempPostId = -Math.abs(random.nextInt());

        // get the image uri's
        Parcelable[] postMediaUris = intent.getParcelableArrayExtra(ARG_UPLOAD_IMAGE_URI);

        // first create the MediaSelection object using the uri's
        postMediaHolder = new MediaSelection();
        for (Parcelable it : postMediaUris) {
            postMediaHolder.addMediaFromUri(this, (Uri) it);
        }

        // now show the progress notification

        NotificationCompat.Builder notificationBuilder = buildProgressNotification();
        // The same tempPostId is used later to cancel this notification on success or failure.
        NotificationManagerCompat.from(this).notify(tempPostId, notificationBuilder.build());

        // send a broadcast to let the receivers know that the createPost process has started
        Intent notificationIntent = new Intent(BROADCAST_START_CREATE_POST)
                .putExtra(ARG_POST_ID, tempPostId)
                .putExtra(ARG_TOTAL_UPLOAD, postMediaHolder.getAllMedia().size())
                .putExtra(ARG_PREVIEW_IMAGE, postMediaHolder.getAllMedia().get(0).getLocalUri());

        LocalBroadcastManager.getInstance(this).sendBroadcast(notificationIntent);


        // copy all the content uri's into the cache dir
        for (Media it : postMediaHolder.getAllMedia()) {
            // Only media not yet uploaded and still behind a content uri are copied. Swapping
            // localUri for the cached copy means the later compression reads the copy, not the
            // content provider.
            if (it.getServerUri().equals(Uri.EMPTY) && "content".equals(it.getLocalUri().getScheme())) {
                Uri imageUri = ImageUploadUtil.copyToCacheDir(this, it.getLocalUri(), getCacheDir());
                it.setLocalUri(imageUri);
            }
        }

        // start uploading the media from the first position
        String postText = intent.getStringExtra(ARG_POST_TEXT);
        if (postText == null)
            throw new NullPointerException(ARG_POST_TEXT);

        uploadMediaAt(intent, 0, postText);
    }

    public NotificationCompat.Builder buildProgressNotification() {

        Intent launcherIntent = new Intent(this, AppLauncherActivity.class);
        launcherIntent.putExtra("launched_from_notification", true);

        PendingIntent launcherPendingIntent = PendingIntent.getActivity(
                getApplicationContext(), 1,
                launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Notification channels exist only from Android O on. Creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Activity notifications", importance);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        // build the progress notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.app_icon)
                .setContentTitle("Your post is on the way!")
                // The notification starts at zero of the total, for example "0/3" for three media.
                .setContentText("0/" + postMediaHolder.getAllMedia().size())
                .setContentIntent(launcherPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(false)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                // An ongoing notification cannot be swiped away while the upload runs.
                .setOngoing(true)
                // Later updates to this notification do not vibrate again.
                .setOnlyAlertOnce(true)
                .setProgress(postMediaHolder.getAllMedia().size(), 0, false);

        return notificationBuilder;
    }

    public void uploadMediaAt(Intent originalIntent, int uploadPosition, String postText) {
        // Past the last position every upload step has run. Only media that got a server uri are
        // sent with the post.
        if (uploadPosition >= postMediaHolder.getAllMedia().size()) {
            List<Object> allMedia = new ArrayList<>();
            for (Media it : postMediaHolder.getAllMedia())
                if (!it.getServerUri().equals(Uri.EMPTY))
                    allMedia.add(it);


            String postId = originalIntent.getStringExtra(ARG_POST_ID);
            String title = originalIntent.getStringExtra(ARG_POST_TITLE);
            String postContent = originalIntent.getStringExtra(ARG_POST_TEXT);
            String jsonMention = originalIntent.getStringExtra(ARG_POST_MENTION_JSON);
            String topicId = originalIntent.getStringExtra(ARG_TOPIC_ID);
            String previewLink = originalIntent.getStringExtra(ARG_PREVIEW_LINK);
            String previewImage = originalIntent.getStringExtra(ARG_PREVIEW_IMAGE);
            String previewTitle = originalIntent.getStringExtra(ARG_PREVIEW_TITLE);

            String previewSource = originalIntent.getStringExtra(ARG_PREVIEW_SOURCE);
            String previewSourceId = originalIntent.getStringExtra(ARG_PREVIEW_SOURCE_ID);

            String lat = originalIntent.getStringExtra(ARG_LAT);
            String longitude = originalIntent.getStringExtra(ARG_LONG);
            // This array extra must be present, because asList throws on null.
            // startUpload always sets it.
            List<String> postPlaceVisibility = Arrays.asList(originalIntent.getStringArrayExtra(ARG_POST_PLACE_VISIBILITY));


            String entryPointType = originalIntent.getStringExtra(ARG_ENTRY_POINT);
            // This array extra must be present as well. startUpload always sets it.
            List<String> peopleToMeetIds = Arrays.asList(originalIntent.getStringArrayExtra(ARG_PEOPLE_TO_MEET_ID));
            String isAnnouncement = originalIntent.getStringExtra(ARG_IS_ANNOUNCEMENT);
            String communityName = UserPrefs.getCommunityName();
            String price = originalIntent.getStringExtra(ARG_PRICE);
            boolean showBuyOrSell = originalIntent.getBooleanExtra(ARG_POST_TO_FEED, false);


            // A post id below 1 means a new post, which goes to createPostReco. Any other value
            // edits that existing post. The id must parse as an integer, otherwise parseInt
            // throws.
            if (Integer.parseInt(postId) < 1) {

                Call<JsonElement> call = ServiceManager.getApi().createPostReco(
                        title, postContent, jsonMention, topicId, previewLink, previewImage, previewTitle, previewSource,
                        previewSourceId, allMedia, null, null, lat, longitude, postPlaceVisibility, Collections.singletonList("-1"),
                        Collections.<String, String>emptyMap(), peopleToMeetIds, communityName, false, entryPointType, "",
                        isAnnouncement, price, showBuyOrSell, "", false
                );

                call.enqueue(new CreatePostCallback(this, originalIntent));

            } else {

                // find the last image in the media list, falling back to the last image media

                List<Media> media = postMediaHolder.getAllMedia();
                int lastImageIndex = -1;
                // The loop keeps the highest index whose media is an image with a non-empty local
                // uri.
                for (int index = 0; index < media.size(); index++) {
                    if (!media.get(index).getLocalUri().equals(Uri.EMPTY)
                            && media.get(index).getMediaType() == MediaSelection.MediaType2.IMAGE) {
                        lastImageIndex = index;
                    }
                }

                ImageMedia selectedImage = null;

                // The fallback index is the list's last position, and the image is the last IMAGE
                // item. It throws when the list holds no image at all.
                if (lastImageIndex < 0) {
                    lastImageIndex = media.size() - 1;
                    for (Media it : media)
                        if (it.getMediaType() == MediaSelection.MediaType2.IMAGE)
                            selectedImage = (ImageMedia) it;
                    if (selectedImage == null)
                        throw new java.util.NoSuchElementException("no image in the post's media");
                } else {
                    selectedImage = (ImageMedia) media.get(lastImageIndex);
                }
                ImageUploadUtil.loadImage(this, selectedImage.getUri().toString(), new ImageLoadCallback(this, lastImageIndex), RequestOptions.noTransformation());


                Call<JsonElement> call = ServiceManager.getApi().editPostReco(
                        postId, title, postContent, jsonMention, topicId, previewLink, previewImage, previewTitle, previewSource,
                        previewSourceId, allMedia, null, null, lat, longitude, postPlaceVisibility,
                        Collections.<String, String>emptyMap(), peopleToMeetIds, communityName, showBuyOrSell, "", false
                );


                call.enqueue(new EditPostCallback(this, originalIntent));

            }

            return;
        }



        Media curPRI = postMediaHolder.getAllMedia().get(uploadPosition);

        // Media that already has a server uri is skipped by recursing to the next position. Each
        // recursion advances the position by one until it reaches the end.
        if (!curPRI.getServerUri().equals(Uri.EMPTY)) {
            uploadMediaAt(originalIntent, uploadPosition + 1, postText);
            return;
        }

        // here we handle only Image related uploads
        if (curPRI.getMediaType() != MediaSelection.MediaType2.IMAGE) {
            return;
        }

        ImageMedia imageMedia = (ImageMedia) curPRI;


        // read the image file with the given uri, convert to base64 string, and then upload
        imageMedia.setBase64String(ImageUploadUtil.compressToBase64(this, imageMedia.getLocalUri()));

        String base64String = imageMedia.getBase64String();
        boolean isGif = imageMedia.isGif();

        if (TextUtils.isEmpty(base64String)) {
            Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // inform the listener about which media position we are in
        int pendingUploadCount = postMediaHolder.getAllMedia().size();
        Intent notificationIntent1 = new Intent(BROADCAST_UPLOAD_PROGRESS)
                .putExtra(ARG_POST_ID, tempPostId)
                .putExtra(ARG_UPLOAD_PROGRESS, uploadPosition + 1)
                .putExtra(ARG_TOTAL_UPLOAD, pendingUploadCount)
                .putExtra(ARG_PREVIEW_IMAGE, curPRI.getLocalUri());
        LocalBroadcastManager.getInstance(this).sendBroadcast(notificationIntent1);

        ImageUploadUtil.loadImage(this, imageMedia.getUri().toString(), new ImageLoadCallback(this, uploadPosition), RequestOptions.noTransformation());


        MultipartBody.Part uImage;
        if (isGif) {

            // A GIF is sent both as the base64 string and as a multipart "gif" file part.
            File fileToUpload = new File(imageMedia.getLocalUri().toString());
            MediaType fileType = MediaType.parse("video/*");
            RequestBody requestBody = RequestBody.create(fileType, fileToUpload);
            uImage = MultipartBody.Part.createFormData("gif", fileToUpload.getName(), requestBody);
        } else {
            // Non-GIF images send no file part; only the base64 string carries the image.
            uImage = null;
        }

        String imgType = isGif ? "gif" : "image";

        Call<JsonElement> call = ServiceManager.getApi().uploadImageString(
                ServiceManager.createPartFromString("POST"),
                ServiceManager.createPartFromString(base64String), ServiceManager.createPartFromString(imgType), uImage
        );
        // The request runs asynchronously, so this method returns before the upload finishes. The
        // position, media and original intent go to the callback.
        call.enqueue(new UploadImageCallback(this, imageMedia, originalIntent, uploadPosition, postText));
    }

    public void broadcastPostSuccess(String postId) {
        // The server post id must parse as an integer. The temporary id is sent alongside so
        // receivers can swap it out.
        Intent notificationIntent = new Intent(BROADCAST_CREATE_POST_SUCCESS)
                .putExtra(ARG_POST_ID, Integer.parseInt(postId))
                .putExtra(ARG_POST_ID_TEMP, tempPostId);

        LocalBroadcastManager.getInstance(this).sendBroadcast(notificationIntent);

        // cancel the progress notification
        NotificationManagerCompat.from(this).cancel(tempPostId);


        // show the success notification

        Intent intent = new Intent().setClassName(this, POST_DETAIL_SCREEN);
        intent.putExtra("launched_from_notification", true);
        intent.putExtra("argPostId", postId);
        intent.putExtra("isNewPost", true);


        // The parent stack puts TabScreenActivity under the post detail screen, so back from the
        // detail lands there.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this)
                .addParentStack(new ComponentName(this, TAB_SCREEN))
                .addNextIntent(intent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle("Posted successfully")
                .setContentIntent(resultPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // A fresh random id keeps earlier success notifications from being replaced by this one.
        notificationManager.notify(random.nextInt(), notificationBuilder.build());

    }

    public void broadcastUploadFailed(Intent originalIntent) {
        Intent notificationIntent = new Intent(BROADCAST_CREATE_POST_FAILED);
        Uri[] mediaUris = mediaUris();
        Bundle extras = originalIntent.getExtras() == null ? new Bundle() : originalIntent.getExtras();
        // The media uris replace the ones from the original extras.
        extras.putParcelableArray(ARG_UPLOAD_IMAGE_URI, mediaUris);
        notificationIntent.putExtras(extras);
        // The broadcast carries the integer temporary id under ARG_POST_ID, which lets receivers
        // match it to the start and progress broadcasts.
        notificationIntent.putExtra(ARG_POST_ID, tempPostId);

        LocalBroadcastManager.getInstance(this).sendBroadcast(notificationIntent);

        // cancel the progress notification
        NotificationManagerCompat.from(this).cancel(tempPostId);

        // show an error notification which allows the user to retry publishing the post
        int pendingIntentTag = random.nextInt();
        Uri[] retryUris = mediaUris();
        // The retry extras keep the original string ARG_POST_ID, so a retry takes the same create
        // or edit branch.
        Bundle retryExtras = originalIntent.getExtras() == null ? new Bundle() : originalIntent.getExtras();
        retryExtras.putParcelableArray(ARG_UPLOAD_IMAGE_URI, retryUris);
        Intent retryIntent = new Intent(this, UploadRetryReceiver.class);

        retryIntent.setAction("com.ff21.community.UploadRetry");
        retryIntent.putExtras(retryExtras);
        // The random tag is both the request code and the notification id, which keeps each
        // failure's retry PendingIntent distinct. FLAG_ONE_SHOT lets a retry fire only once.
        PendingIntent pendingRetryIntent = PendingIntent.getBroadcast(this, pendingIntentTag, retryIntent, PendingIntent.FLAG_ONE_SHOT);

        // show the notification builder
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle("Upload failed. Tap to try again!")
                .setContentIntent(pendingRetryIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(pendingIntentTag, notificationBuilder.build());
    }

    private Uri[] mediaUris() {
        List<Media> all = postMediaHolder.getAllMedia();
        Uri[] uris = new Uri[all.size()];
        for (int i = 0; i < uris.length; i++)
            uris[i] = all.get(i).getUri();
        return uris;
    }

    /**
     * Enqueues the upload of the post: the uris of `images` are uploaded first,
     * the other parameters are passed on to the create or edit post request
     */
    public static void startUpload(
            Context context,
            String postId,
            String title,
            String postText,
            String mentionJson,
            String topicId,
            String previewLink,
            String previewImage,
            String previewTitle,
            String previewSource,
            String previewSourceID,
            String lat,
            String lng,
            List<String> postPlaceVisibility,
            List<String> peopleToMeet,
            List<? extends Media> images,
            String entryPoint,
            String isAnnouncement,
            String price,
            boolean showBuyOrSell
    ) {

        // get all the media uris
        Uri[] mediaUris = new Uri[images.size()];
        for (int i = 0; i < mediaUris.length; i++)
            mediaUris[i] = images.get(i).getUri();

        // The media are passed as their uris only. onHandleWork rebuilds the media objects
        // from these uris.
        Intent intent = new Intent(context, UploadMediaService.class)
                .putExtra(ARG_POST_ID, postId)
                .putExtra(ARG_POST_TITLE, title)
                .putExtra(ARG_POST_TEXT, postText)
                .putExtra(ARG_POST_MENTION_JSON, mentionJson)
                .putExtra(ARG_TOPIC_ID, topicId)
                .putExtra(ARG_PREVIEW_LINK, previewLink)
                .putExtra(ARG_PREVIEW_IMAGE, previewImage)
                .putExtra(ARG_PREVIEW_TITLE, previewTitle)
                .putExtra(ARG_PREVIEW_SOURCE, previewSource)
                .putExtra(ARG_PREVIEW_SOURCE_ID, previewSourceID)
                .putExtra(ARG_LAT, lat)
                .putExtra(ARG_LONG, lng)
                .putExtra(ARG_POST_PLACE_VISIBILITY, postPlaceVisibility.toArray(new String[0]))
                .putExtra(ARG_PEOPLE_TO_MEET_ID, peopleToMeet.toArray(new String[0]))
                .putExtra(ARG_UPLOAD_IMAGE_URI, mediaUris)
                .putExtra(ARG_ENTRY_POINT, entryPoint)
                .putExtra(ARG_IS_ANNOUNCEMENT, isAnnouncement)
                .putExtra(ARG_PRICE, price)
                .putExtra(ARG_POST_TO_FEED, showBuyOrSell);

        enqueueUpload(context, intent);
    }

    public static final int DEFAULT_VALUE = 0;

    // used for the upload media notification
    public static final String CHANNEL_ID = "1";

    // intent arguments
    public static final String ARG_POST_ID = "ARG_POST_ID";
    public static final String ARG_POST_TITLE = "ARG_POST_TITLE";
    public static final String ARG_POST_TEXT = "ARG_POST_TEXT";
    public static final String ARG_POST_MENTION_JSON = "ARG_POST_MENTION_JSON";
    public static final String ARG_TOPIC_ID = "ARG_TOPIC_ID";
    public static final String ARG_PREVIEW_LINK = "ARG_PREVIEW_LINK";
    public static final String ARG_PREVIEW_IMAGE = "ARG_PREVIEW_IMAGE";
    public static final String ARG_PREVIEW_TITLE = "ARG_PREVIEW_TITLE";
    public static final String ARG_PREVIEW_SOURCE = "ARG_PREVIEW_SOURCE";
    public static final String ARG_PREVIEW_SOURCE_ID = "ARG_PREVIEW_SOURCE_ID";
    public static final String ARG_LAT = "ARG_LAT";
    public static final String ARG_LONG = "ARG_LONG";
    public static final String ARG_POST_PLACE_VISIBILITY = "ARG_POST_PLACE_VISIBILITY";
    public static final String ARG_PEOPLE_TO_MEET_ID = "ARG_PEOPLE_TO_MEET_ID";
    public static final String ARG_UPLOAD_IMAGE_URI = "ARG_UPLOAD_IMAGE_URI";
    public static final String ARG_ENTRY_POINT = "ARG_ENTRY_POINT";
    public static final String ARG_IS_ANNOUNCEMENT = "ARG_IS_ANNOUNCEMENT";

    // broadcast actions
    public static final String BROADCAST_START_CREATE_POST = "com.ff21.community.CreatePostStart";
    public static final String BROADCAST_UPLOAD_PROGRESS = "com.ff21.community.UploadProgress";
    public static final String BROADCAST_CREATE_POST_SUCCESS = "com.ff21.community.CreatePostSuccess";
    public static final String BROADCAST_CREATE_POST_FAILED = "com.ff21.community.CreatePostFailed";

    // broadcast params
    public static final String ARG_POST_ID_TEMP = "ARG_POST_ID_TEMP";
    public static final String ARG_TOTAL_UPLOAD = "ARG_TOTAL_UPLOAD";
    public static final String ARG_UPLOAD_PROGRESS = "ARG_UPLOAD_PROGRESS";
    public static final String ARG_PRICE = "ARG_PRICE";
    public static final String ARG_POST_TO_FEED = "ARG_POST_TO_FEED";


    public static void enqueueUpload(Context context, Intent starter) {
        // JobIntentService requires the same job id on every enqueueWork call for this class.
        // Work items run one after another.
        JobIntentService.enqueueWork(context, UploadMediaService.class, 1004, starter);
    }
}
