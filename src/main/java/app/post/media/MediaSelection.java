package app.post.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.esafirm.imagepicker.model.Image;
import com.ff21.community.R;

import java.util.ArrayList;
import java.util.List;

import app.post.media.types.ImageMedia;
import app.post.media.types.Media;
import app.post.media.types.VideoMedia;
import app.prefs.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MediaSelection {

    /**
     * Shared by every instance. addMedia does not check it; only getRemainingCount reads it.
     */
    public static int maxSelection = 10;

    private final ArrayList<Media> mediaList = new ArrayList<>();

    /**
     * Entries may be null and are skipped when notifying.
     */
    private final List<Function1<Integer, Unit>> onAddListeners = new ArrayList<>();
    private final List<Function1<Integer, Unit>> onRemoveListeners = new ArrayList<>();

    public List<Function1<Integer, Unit>> getOnAddListeners() {
        return onAddListeners;
    }

    public List<Function1<Integer, Unit>> getOnRemoveListeners() {
        return onRemoveListeners;
    }

    public enum MediaType2 {
        IMAGE((byte) 1),
        VIDEO((byte) 2),
        DOCUMENT((byte) 3);

        private final byte value;

        MediaType2(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    public enum UploadStatus {
        NOT_STARTED((byte) 1),
        UPLOADING((byte) 2),
        FAILED((byte) 3),
        UPLOADED((byte) 4),
        DELETED((byte) 5);

        private final byte value;

        UploadStatus(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    public Media addMediaFromUri(Context context, Uri uri) {
        return addMediaFromUri(context, uri, "", "");
    }

    public Media addMediaFromUri(Context context, Uri uri, String id, String fileName) {
        // An empty extra uri means documents get a type icon as their preview.
        return addMedia(context, uri, Uri.EMPTY, id, fileName);
    }

    public void addMediaFromImages(Context context, List<Image> images) {
        if (images != null && !images.isEmpty()) {
            for (Image image : images) {
                Uri uri = Uri.parse(image.getPath());
                addMediaFromUri(context, uri);
            }
        }
    }

    public Media addMedia(Context context, Uri mediaUri, Uri extraUri) {
        return addMedia(context, mediaUri, extraUri, "", "");
    }

    public Media addMedia(Context context, Uri mediaUri, Uri extraUri, String id, String fileName) {
        if (mediaUri.equals(Uri.EMPTY))
            return null;

        String mimeType;
        if (ContentResolver.SCHEME_CONTENT.equals(mediaUri.getScheme())) {
            mimeType = context.getContentResolver().getType(mediaUri);
        } else {
            String ext = MimeTypeMap.getFileExtensionFromUrl(mediaUri.toString());
            String removeUri = mediaUri.toString();
            if (ext == null || ext.isEmpty()) {
                // The first dot is used, so "photo.tar.gz" yields "tar.gz" as the extension.
                int index = removeUri.indexOf('.');
                if (index >= 0 && removeUri.length() > index + 1) {
                    ext = removeUri.substring(index + 1);
                }
            }

            String nsType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            // Unknown extensions are treated as images
            if (nsType == null) {
                nsType = "image/*";
            }
            mimeType = nsType;
        }
        Media media;
        if (TextUtils.isEmpty(mimeType)) {
            media = null;
        } else if (mimeType.startsWith("image")) {
            media = new ImageMedia();
        } else if (mimeType.startsWith("video")) {
            media = new VideoMedia();
        } else if (mimeType.startsWith("application/pdf")
                // These are prefix matches, but the icon choice below uses exact matches. A
                // type with a suffix gets the generic document icon.
                || mimeType.startsWith("application/msword")
                || mimeType.startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                || mimeType.startsWith("application/vnd.ms-powerpoint")
                || mimeType.startsWith("application/vnd.openxmlformats-officedocument.presentationml.presentation")
                || mimeType.startsWith("application/vnd.ms-excel")
                || mimeType.startsWith("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
            media = new DocumentMedia();
        } else {
            media = null;
        }

        if (media == null)
            return null;

        media.setId(id);
        if (fileName.equals("")) {
            // Throws if no file name can be resolved from the uri.
            String name = AppUtils.getFileName(context.getContentResolver(), mediaUri, true);
            if (name == null)
                throw new NullPointerException("no file name for " + mediaUri);
            media.setFileName(name);
        } else {
            media.setFileName(fileName);
        }
        // Cannot be null here, because media is only created for a non-empty mimeType.
        media.setMimeType(mimeType);
        // media.uri keeps the original uri. Reassigning mediaUri below only affects extraUri.
        media.setUri(mediaUri);

        // Documents without a preview get an icon matching their type
        if (media.getMediaType() == MediaType2.DOCUMENT && extraUri.equals(Uri.EMPTY)) {
            switch (mimeType) {
                case "application/pdf":
                    mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_pdf);
                    break;
                case "application/vnd.ms-excel":
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_xls);
                    break;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                case "application/msword":
                    mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_word);
                    break;
                case "application/vnd.ms-powerpoint":
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_ppt);
                    break;
                default:
                    mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_doc);
            }
            // For DocumentMedia a non-http resource uri goes into the fallback, so a later http
            // preview still wins.
            media.setExtraUri(mediaUri);
        } else {
            media.setExtraUri(extraUri);
        }

        // Newest first: index 0 is the latest item, and earlier items shift up by one.
        mediaList.add(0, media);

        // Listeners get the count after the insert.
        for (Function1<Integer, Unit> it : onAddListeners)
            if (it != null)
                it.invoke(getMediaCount());

        return media;
    }

    public List<ImageMedia> getImages() {
        List<ImageMedia> images = new ArrayList<>();
        for (Media it : mediaList)
            if (it.getMediaType() == MediaType2.IMAGE)
                images.add((ImageMedia) it);
        return images;
    }

    public List<VideoMedia> getVideos() {
        List<VideoMedia> videos = new ArrayList<>();
        for (Media it : mediaList)
            if (it.getMediaType() == MediaType2.VIDEO)
                videos.add((VideoMedia) it);
        return videos;
    }

    public Media getMedia(int index) {
        // Only indices past the end return null. A negative index throws from the list.
        if (index >= mediaList.size())
            return null;

        return mediaList.get(index);
    }

    public int getMediaCount() {
        return mediaList.size();
    }

    public List<Media> getAllMedia() {
        // A copy, so callers cannot change the selection through it.
        return new ArrayList<>(mediaList);
    }

    public int getRemainingCount() {
        int count = maxSelection - getMediaCount();
        // Clamped, e.g. a max of 10 with 12 items gives 0, not -2.
        return count <= 0 ? 0 : count;
    }

    public boolean hasDocuments() {
        for (Media it : mediaList)
            if (it.getMediaType() == MediaType2.DOCUMENT)
                return true;
        return false;
    }

    public boolean hasImages() {
        for (Media it : mediaList)
            if (it.getMediaType() == MediaType2.IMAGE)
                return true;
        return false;
    }

    public boolean hasVideos() {
        for (Media it : mediaList)
            if (it.getMediaType() == MediaType2.VIDEO)
                return true;
        return false;
    }

    public Media removeMedia(int index) {
        if (index >= mediaList.size())
            return null;

        Media item = mediaList.remove(index);

        // Listeners get the count after the removal.
        for (Function1<Integer, Unit> it : onRemoveListeners)
            if (it != null)
                it.invoke(getMediaCount());

        return item;
    }
}
