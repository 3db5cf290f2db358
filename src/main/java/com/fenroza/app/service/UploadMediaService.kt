/*
 * Uploads the images of a post one at a time, then creates or edits the post on the server, as
 * queued background work. startUpload packs the post fields and media uris into an intent.
 * onHandleWork rebuilds a MediaSelection from those uris, posts an ongoing progress notification,
 * copies content uris into the cache dir and calls uploadMediaAt at position 0. uploadMediaAt
 * skips media that already have a server uri and media that are not images, uploads each remaining
 * image as base64, and sends the create or edit request once the position passes the end. Every
 * request runs on the work thread through runCall, and the outcome reaches listeners through local
 * broadcasts and notifications keyed by the negative tempPostId.
 */
package com.fenroza.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.request.RequestOptions
import com.ff21.community.R
import com.fenroza.app.features.login.AppLauncherActivity
import app.post.media.MediaSelection
import app.post.media.types.ImageMedia as Image
import app.post.media.types.Media
import com.fenroza.app.features.posts.details.PostDetailActivity
import com.fenroza.app.features.tabscreen.TabScreenActivity
import com.fenroza.app.network.ServiceManager
import com.fenroza.app.notification.CreatePostCallback
import com.fenroza.app.notification.EditPostCallback
import com.fenroza.app.notification.ImageLoadCallback
import com.fenroza.app.notification.UploadImageCallback
import com.fenroza.app.prefs.ImageUploadUtil
import app.prefs.UserPrefs
import com.fenroza.app.receiver.UploadRetryReceiver
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback

/**
 * Each enqueued intent is one work item. The fields below are set again at the start of every
 * item, so they describe the post being processed now.
 */
class UploadMediaService : JobIntentService() {
    /**
     * Id of the post while it has no server id. It is the id of the progress notification and goes
     * into every broadcast, so receivers can match the start, progress, success and failure of one
     * post.
     */
    private var tempPostId: Int = 0
    /**
     * Created anew in each onHandleWork. It also picks the ids of the success and failure
     * notifications.
     */
    private lateinit var random: Random

    // holds the post media items received from the intent
    private lateinit var postMediaHolder: MediaSelection

    /**
     * ARG_UPLOAD_IMAGE_URI is read as a parcelable array and each element is cast to Uri, so the
     * starting intent must hold uris there. The notification and start broadcast go out before any
     * copying or uploading.
     */
    override fun onHandleWork(intent: Intent) {
         random = Random()

        // The negated absolute value is at most zero, e.g. nextInt 734 gives -734. This keeps it
        // below 1, the value uploadMediaAt uses to tell a new post from an existing one.
        tempPostId = - Math.abs(random.nextInt())

        // get the image uri's
        val postMediaUris = intent.getParcelableArrayExtra(ARG_UPLOAD_IMAGE_URI) as Array<*>

        // first create the MediaSelection object using the uri's
        postMediaHolder = MediaSelection()
        // The order of the uris is kept, so position i in uploadMediaAt is the i-th uri of the
        // intent.
        postMediaUris.forEach {
            postMediaHolder.addMediaFromUri(this, it as Uri)
        }

        // now show the progress notification

        val notificationBuilder = buildProgressNotification()
        // Posted under tempPostId so that broadcastPostSuccess and broadcastUploadFailed can
        // cancel it with the same id.
        NotificationManagerCompat.from(this).notify(tempPostId, notificationBuilder.build())

        // send a broadcast to let the receivers know that the createPost process has started
        val notificationIntent = Intent(BROADCAST_START_CREATE_POST)
            .putExtra(ARG_POST_ID, tempPostId)
            .putExtra(ARG_TOTAL_UPLOAD, postMediaHolder.getAllMedia().size)
            .putExtra(ARG_PREVIEW_IMAGE, postMediaHolder.getAllMedia().first().localUri)

        // The preview is the local uri of the first media, read before the cache copy below can
        // replace it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(notificationIntent)


        // copy all the content uri's into the cache dir
        postMediaHolder.getAllMedia().forEach {
            // Only media without a server uri that are read through a content uri are copied; file
            // uris and media already on the server keep their localUri. The returned uri replaces
            // localUri, which compressToBase64 and the gif file part read later.
            if (it.serverUri == Uri.EMPTY && it.localUri.scheme == "content") {
                val imageUri = ImageUploadUtil.copyToCacheDir(this@UploadMediaService, it.localUri, cacheDir)
                it.localUri = imageUri
            }
        }

        // start uploading the media from the first position
        val postText = intent.getStringExtra(ARG_POST_TEXT) ?: ""

        // The post text falls back to an empty string when the extra is absent. It is only passed
        // on, through uploadMediaAt, to the upload callback.
        uploadMediaAt(intent, 0, postText)
    }

    /**
     * Builds, but does not post, the progress notification, so postMediaHolder must be set first
     * because the count comes from it. Three media give content text "0/3" and a bar at 0 of max
     * 3.
     */
    fun buildProgressNotification(): NotificationCompat.Builder {

        val launcherIntent = Intent(this, AppLauncherActivity::class.java)
        launcherIntent.putExtra("launched_from_notification", true)

        // Tapping the progress notification opens AppLauncherActivity with
        // launched_from_notification set. The fixed request code 1 with FLAG_UPDATE_CURRENT reuses
        // one PendingIntent across builds and refreshes its extras.
        val launcherPendingIntent = PendingIntent.getActivity(
            applicationContext, 1,
            launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        // A channel must exist before a notification is posted to it on Android O and later.
        // Creating a channel whose id already exists adds no second channel, so this can run on
        // every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(CHANNEL_ID, "Activity notifications", importance)
            notificationChannel.enableVibration(true)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)

        }

        // build the progress notification
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
        notificationBuilder.apply {
            setSmallIcon(R.mipmap.app_icon)
            setContentTitle("Your post is on the way!")
            setContentText("0/" + postMediaHolder.getAllMedia().size)
            setContentIntent(launcherPendingIntent)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setAutoCancel(false)
            setShowWhen(false)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            // Ongoing and not auto-cancelled, the notification stays until broadcastPostSuccess or
            // broadcastUploadFailed cancels tempPostId.
            setOngoing(true)
            // Only the first notify under this id alerts, so any later update under the same id is
            // silent.
            setOnlyAlertOnce(true)
            setProgress(postMediaHolder.getAllMedia().size, 0, false)
        }

        return notificationBuilder
    }

    /**
     * Walks the media list by position and sends the post request once the position passes the
     * end. Media already on the server and non-image media are skipped by calling itself with the
     * next position, so each skip adds one stack frame. This method does not move past an uploaded
     * image itself; UploadImageCallback receives the position, the media and the original intent.
     */
    fun uploadMediaAt(originalIntent: Intent, uploadPosition: Int, postText: String) {
        // Reached when the position passes the last media, e.g. position 3 for three media. Only
        // media with a server uri go into the request, so non-image media that never got one are
        // left out.
        if (uploadPosition >= postMediaHolder.getAllMedia().size) {
            val allMedia = postMediaHolder.getAllMedia()
                .asSequence()
                .filter { it.serverUri != Uri.EMPTY }
                .toList()


            // The post fields are read from the original intent, which the callbacks and
            // broadcastUploadFailed also receive.
            val postId = originalIntent.getStringExtra(ARG_POST_ID)
            val title = originalIntent.getStringExtra(ARG_POST_TITLE)
            val postContent = originalIntent.getStringExtra(ARG_POST_TEXT)
            val jsonMention = originalIntent.getStringExtra(ARG_POST_MENTION_JSON)
            val topicId = originalIntent.getStringExtra(ARG_TOPIC_ID)
            val previewLink = originalIntent.getStringExtra(ARG_PREVIEW_LINK)
            val previewImage = originalIntent.getStringExtra(ARG_PREVIEW_IMAGE)
            val previewTitle = originalIntent.getStringExtra(ARG_PREVIEW_TITLE)

            val previewSource = originalIntent.getStringExtra(ARG_PREVIEW_SOURCE)
            val previewSourceId = originalIntent.getStringExtra(ARG_PREVIEW_SOURCE_ID)

            val lat = originalIntent.getStringExtra(ARG_LAT)
            val longitude = originalIntent.getStringExtra(ARG_LONG)
            val postPlaceVisibility = Arrays.asList(*originalIntent.getStringArrayExtra(ARG_POST_PLACE_VISIBILITY))


            val entryPointType = originalIntent.getStringExtra(ARG_ENTRY_POINT)
            val peopleToMeetIds = Arrays.asList(*originalIntent.getStringArrayExtra(ARG_PEOPLE_TO_MEET_ID))
            val isAnnouncement = originalIntent.getStringExtra(ARG_IS_ANNOUNCEMENT)
            // The community name comes from UserPrefs at send time, not from the intent.
            val communityName = UserPrefs.getCommunityName()
            val price = originalIntent.getStringExtra(ARG_PRICE)
            val showBuyOrSell = originalIntent.getBooleanExtra(ARG_POST_TO_FEED, false)


            // The post id chooses the request. A value below 1, such as "0" or a negative number,
            // creates a new post, while "57" edits post 57. An id that is not numeric makes
            // parseInt throw.
            if(Integer.parseInt(postId!!) < 1) {

                // The literal arguments, such as listOf("-1"), the empty map, the empty strings
                // and the false flags, are the same for every created post and do not come from
                // the intent.
                val call = ServiceManager.api.createPostReco(
                    title, postContent, jsonMention, topicId, previewLink, previewImage, previewTitle, previewSource,
                    previewSourceId, allMedia, null, null, lat, longitude, postPlaceVisibility, listOf("-1"), emptyMap<String, String>(),
                    peopleToMeetIds, communityName, false, entryPointType, "", isAnnouncement, price,showBuyOrSell, "", false
                )

                // runCall executes the request on this thread, so CreatePostCallback has run
                // before this method returns.
                runCall(call, CreatePostCallback(this, originalIntent))

            }else{

                // find the last image in the media list, falling back to the last image media

                var lastImageIndex = -1
                // Finds the last media that is an image and still has a local uri. With media
                // [image, video, image, video] the index ends at 2.
                postMediaHolder.getAllMedia().forEachIndexed { index, media ->

                    if(media.localUri != Uri.EMPTY && (if (media.mediaType == MediaSelection.MediaType2.IMAGE) media as Image else null) != null) {
                        lastImageIndex = index
                    }
                }

                var selectedImage: Image

                // No image with a local uri was found. The index falls to the last position, and
                // the image is the last media of image type wherever it sits. With [image, video]
                // the index becomes 1 while the image is at 0.
                if(lastImageIndex < 0){
                    lastImageIndex = postMediaHolder.getAllMedia().size - 1
                    selectedImage = postMediaHolder.getAllMedia().last {
                        (if (it.mediaType == MediaSelection.MediaType2.IMAGE) it as Image else null) != null
                    } as Image
                }else{
                    selectedImage = postMediaHolder.getAllMedia()[lastImageIndex] as Image
                }
                // The chosen image and its index go to ImageLoadCallback before the edit request
                // starts.
                ImageUploadUtil.loadImage(this@UploadMediaService, selectedImage.uri.toString(), ImageLoadCallback(this, lastImageIndex), RequestOptions.noTransformation())


                // Unlike the create request, the edit request carries postId and has no entry
                // point, announcement or price arguments.
                val call = ServiceManager.api.editPostReco(
                    postId, title, postContent, jsonMention, topicId, previewLink, previewImage, previewTitle, previewSource,
                    previewSourceId, allMedia, null, null, lat, longitude, postPlaceVisibility, emptyMap<String, String>(), peopleToMeetIds,
                    communityName, showBuyOrSell,"",false
                )


                runCall(call, EditPostCallback(this, originalIntent))

            }

            // Ends here so the end case never indexes the list.
            return
        }



        // The position is below the size here, so the index is in range.
        val curPRI = postMediaHolder.getAllMedia()[uploadPosition]

        // Media that already have a server uri are not sent again, but they still go into the
        // final request.
        if (curPRI.serverUri != Uri.EMPTY) {
            uploadMediaAt(originalIntent, uploadPosition + 1, postText)
            return
        }

        // here we handle only Image related uploads
        if (curPRI.mediaType != MediaSelection.MediaType2.IMAGE) {
            uploadMediaAt(originalIntent, uploadPosition + 1, postText)
            return
        }

        val imageMedia = curPRI as Image


        // read the image file with the given uri, convert to base64 string, and then upload
        imageMedia.base64String = ImageUploadUtil.compressToBase64(this@UploadMediaService, imageMedia.localUri)

        val base64String = imageMedia.base64String
        val isGif = imageMedia.isGif

        // compressToBase64 gave an empty result. The toast is posted to the main looper because
        // this runs on a work thread, and the whole post fails, so later media are not tried.
        if (TextUtils.isEmpty(base64String)) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show()
            }
            broadcastUploadFailed(originalIntent)
            return
        }

        // inform the listener about which media position we are in
        val pendingUploadCount = postMediaHolder.getAllMedia().size
        // ARG_UPLOAD_PROGRESS is one-based, so position 0 of three media is reported as 1 of 3.
        // The total counts all media, including any that are skipped.
        val notificationIntent1 = Intent(BROADCAST_UPLOAD_PROGRESS)
            .putExtra(ARG_POST_ID, tempPostId)
            .putExtra(ARG_UPLOAD_PROGRESS, uploadPosition + 1)
            .putExtra(ARG_TOTAL_UPLOAD, pendingUploadCount)
            .putExtra(ARG_PREVIEW_IMAGE, curPRI.localUri)
        LocalBroadcastManager.getInstance(this).sendBroadcast(notificationIntent1)

        // The current position goes to ImageLoadCallback before the upload request.
        ImageUploadUtil.loadImage(this@UploadMediaService, imageMedia.uri.toString(), ImageLoadCallback(this, uploadPosition), RequestOptions.noTransformation())


        val uImage: MultipartBody.Part?
        if (isGif) {

            val fileToUpload = File(imageMedia.localUri.path)
            val fileType = "video/*".toMediaTypeOrNull()
            val requestBody = RequestBody.create(fileType, fileToUpload)
            uImage = MultipartBody.Part.createFormData("gif", fileToUpload.name, requestBody)
        } else {
            uImage = null
        }

        val imgType = if (isGif) "gif" else "image"

        // The first part is the literal "POST", sent as a string part like the base64 text and the
        // type.
        val call = ServiceManager.api.uploadImageString(
            ServiceManager.createPartFromString("POST"),
            ServiceManager.createPartFromString(base64String), ServiceManager.createPartFromString(imgType), uImage
        )
        // The request runs on this work item's thread, so this method returns after the upload
        // and the steps after it. The position, media and original intent go to the callback.
        runCall(call, UploadImageCallback(this, imageMedia, originalIntent, uploadPosition, postText))
    }

    // Hands the request's answer (or its failure) to the callback before returning, so a work item
    // ends only when its post is done and the next one cannot replace the fields it still reads.
    private fun <T> runCall(call: Call<T>, callback: Callback<T>) {
        // Only IOException is turned into onFailure. Any other exception from execute or from the
        // callback leaves runCall and reaches its caller.
        try {
            callback.onResponse(call, call.execute())
        } catch (e: IOException) {
            callback.onFailure(call, e)
        }
    }

    /**
     * Expects the server post id as a numeric string, because it is parsed to an int for the
     * broadcast. The broadcast carries both that id and tempPostId, pairing the server id with the
     * one from the start broadcast.
     */
    fun broadcastPostSuccess(postId: String) {
        val notificationIntent = Intent(BROADCAST_CREATE_POST_SUCCESS)
            .putExtra(ARG_POST_ID, Integer.parseInt(postId))
            .putExtra(ARG_POST_ID_TEMP, tempPostId)

        LocalBroadcastManager.getInstance(this).sendBroadcast(notificationIntent)

        // cancel the progress notification
        NotificationManagerCompat.from(this).cancel(tempPostId)


        // show the success notification

        val intent = Intent(this, PostDetailActivity::class.java)
        intent.putExtra("launched_from_notification", true)
        intent.putExtra("argPostId", postId)
        intent.putExtra("isNewPost", true)


        // The back stack is built from the parent stack of TabScreenActivity with
        // PostDetailActivity on top, so going back from the post leads into that stack.
        val stackBuilder = TaskStackBuilder.create(this)
            .addParentStack(TabScreenActivity::class.java)
            .addNextIntent(intent)
        val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
        notificationBuilder.apply {
            setSmallIcon(R.mipmap.app_icon)
            setContentTitle("Posted successfully")
            setContentIntent(resultPendingIntent)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setAutoCancel(true)
            setShowWhen(true)
            setWhen(System.currentTimeMillis())
            setPriority(NotificationCompat.PRIORITY_HIGH)
        }

        val notification = notificationBuilder.build()
        val notificationManager = NotificationManagerCompat.from(this)
        // A random id keeps each success notification apart from the progress notification and
        // from one another, so cancel(tempPostId) does not remove it.
        notificationManager.notify(random.nextInt(), notification)

    }

    /**
     * Sends the failure broadcast and swaps the progress notification for a retry notification.
     * Both carry the original extras plus the media uris under ARG_UPLOAD_IMAGE_URI, the same key
     * onHandleWork reads the uris from.
     */
    fun broadcastUploadFailed(originalIntent: Intent) {
        val notificationIntent = Intent(BROADCAST_CREATE_POST_FAILED)
        val mediaUris = postMediaHolder.getAllMedia().map { it.uri }.toList()
        val extras = if (originalIntent.extras == null) Bundle() else originalIntent.extras
        extras!!.putParcelableArray(ARG_UPLOAD_IMAGE_URI, mediaUris.toTypedArray())
        notificationIntent.putExtras(extras)
        // Set after putExtras, so in the broadcast ARG_POST_ID holds the int tempPostId in place
        // of the original string post id. The retry intent below keeps the string.
        notificationIntent.putExtra(ARG_POST_ID, tempPostId)

        LocalBroadcastManager.getInstance(this).sendBroadcast(notificationIntent)

        // cancel the progress notification
        NotificationManagerCompat.from(this).cancel(tempPostId)

        // show an error notification which allows the user to retry publishing the post
        val pendingIntentTag = random.nextInt()
        val retryUris = postMediaHolder.getAllMedia().map { it.uri }.toList()
        val retryExtras = if (originalIntent.extras == null) Bundle() else originalIntent.extras
        retryExtras!!.putParcelableArray(ARG_UPLOAD_IMAGE_URI, retryUris.toTypedArray())
        val retryIntent = Intent(this, UploadRetryReceiver::class.java)

        retryIntent.action = "com.ff21.community.UploadRetry"
        retryIntent.putExtras(retryExtras)
        // FLAG_ONE_SHOT lets the retry broadcast be sent only once, and auto-cancel removes the
        // notification when it is tapped.
        val pendingRetryIntent = PendingIntent.getBroadcast(this, pendingIntentTag, retryIntent, PendingIntent.FLAG_ONE_SHOT)

        // show the notification builder
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
        notificationBuilder.apply {
            setSmallIcon(R.mipmap.app_icon)
            setContentTitle("Upload failed. Tap to try again!")
            setContentIntent(pendingRetryIntent)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setAutoCancel(true)
            setShowWhen(true)
            setWhen(System.currentTimeMillis())
            setPriority(NotificationCompat.PRIORITY_HIGH)
        }

        val notification = notificationBuilder.build()
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(pendingIntentTag, notification)
    }

    /**
     * Holds the entry points that queue an upload, plus the keys shared by intents, broadcasts and
     * notifications.
     */
    companion object {

        /**
         * Enqueues the upload of the post: the uris of `images` are uploaded first,
         * the other parameters are passed on to the create or edit post request
         */
        @JvmStatic
        fun startUpload(
            context: Context,
            postId: String,
            title: String,
            postText: String?,
            mentionJson: String,
            topicId: String?,
            previewLink: String,
            previewImage: String,
            previewTitle: String,
            previewSource: String,
            previewSourceID: String,
            lat: String,
            lng: String,
            postPlaceVisibility: List<String>,
            peopleToMeet: List<String>,
            images: List<Media>,
            entryPoint: String,
            isAnnouncement: String,
            price : String,
            showBuyOrSell : Boolean
        ) {

            // get all the media uris
            val mediaUris = images.map { it.uri }.toList()

            // The media are passed as their uris only. onHandleWork rebuilds the media objects
            // from these uris.
            val intent = Intent(context, UploadMediaService::class.java)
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
                .putExtra(ARG_POST_PLACE_VISIBILITY, postPlaceVisibility.toTypedArray())
                .putExtra(ARG_PEOPLE_TO_MEET_ID, peopleToMeet.toTypedArray())
                .putExtra(ARG_UPLOAD_IMAGE_URI, mediaUris.toTypedArray())
                .putExtra(ARG_ENTRY_POINT, entryPoint)
                .putExtra(ARG_IS_ANNOUNCEMENT, isAnnouncement)
                .putExtra(ARG_PRICE, price)
                .putExtra(ARG_POST_TO_FEED,showBuyOrSell)

            // The upload is queued, not run here, so startUpload returns before any media is read.
            enqueueUpload(context, intent)
        }

        const val DEFAULT_VALUE = 0

        // used for the upload media notification
        const val CHANNEL_ID = "1"

        // intent arguments
        const val ARG_POST_ID = "ARG_POST_ID"
        const val ARG_POST_TITLE = "ARG_POST_TITLE"
        const val ARG_POST_TEXT = "ARG_POST_TEXT"
        const val ARG_POST_MENTION_JSON = "ARG_POST_MENTION_JSON"
        const val ARG_TOPIC_ID = "ARG_TOPIC_ID"
        const val ARG_PREVIEW_LINK = "ARG_PREVIEW_LINK"
        /**
         * Besides naming the intent extra, this key is reused in the start and progress
         * broadcasts, where it holds a local media Uri instead of a string.
         */
        const val ARG_PREVIEW_IMAGE = "ARG_PREVIEW_IMAGE"
        const val ARG_PREVIEW_TITLE = "ARG_PREVIEW_TITLE"
        const val ARG_PREVIEW_SOURCE = "ARG_PREVIEW_SOURCE"
        const val ARG_PREVIEW_SOURCE_ID = "ARG_PREVIEW_SOURCE_ID"
        const val ARG_LAT = "ARG_LAT"
        const val ARG_LONG = "ARG_LONG"
        const val ARG_POST_PLACE_VISIBILITY = "ARG_POST_PLACE_VISIBILITY"
        const val ARG_PEOPLE_TO_MEET_ID = "ARG_PEOPLE_TO_MEET_ID"
        const val ARG_UPLOAD_IMAGE_URI = "ARG_UPLOAD_IMAGE_URI"
        const val ARG_ENTRY_POINT = "ARG_ENTRY_POINT"
        const val ARG_IS_ANNOUNCEMENT = "ARG_IS_ANNOUNCEMENT"

        // broadcast actions
        const val BROADCAST_START_CREATE_POST = "com.ff21.community.CreatePostStart"
        /**
         * These actions are sent only through LocalBroadcastManager, so they reach only receivers
         * registered in this app process.
         */
        const val BROADCAST_UPLOAD_PROGRESS = "com.ff21.community.UploadProgress"
        const val BROADCAST_CREATE_POST_SUCCESS = "com.ff21.community.CreatePostSuccess"
        const val BROADCAST_CREATE_POST_FAILED = "com.ff21.community.CreatePostFailed"

        // broadcast params
        const val ARG_POST_ID_TEMP = "ARG_POST_ID_TEMP"
        const val ARG_TOTAL_UPLOAD = "ARG_TOTAL_UPLOAD"
        const val ARG_UPLOAD_PROGRESS = "ARG_UPLOAD_PROGRESS"
        /**
         * ARG_PRICE and ARG_POST_TO_FEED are keys of the starting intent, although they are listed
         * with the broadcast params.
         */
        const val ARG_PRICE = "ARG_PRICE"
        const val ARG_POST_TO_FEED = "ARG_POST_TO_FEED"




        /**
         * Every call uses the same job id for this class, as JobIntentService requires for one
         * service class. The queued intents are then handled one after another on a single work
         * thread.
         */
        @JvmStatic
        fun enqueueUpload(context: Context, starter: Intent) {
            JobIntentService.enqueueWork(context, UploadMediaService::class.java, 1004, starter)
        }
    }
}
