// Stand-in for Toro 3 (im.ene.toro, not served): where a player stands in its media.
package im.ene.toro.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.C;

/**
 * A playback position: the media item index and the position in it in ms. A new one is unset
 * (C.INDEX_UNSET / C.TIME_UNSET), meaning "start from the beginning".
 */
public class PlaybackInfo implements Parcelable {
    private final int resumeWindow;
    private final long resumePosition;

    public PlaybackInfo() {
        this(C.INDEX_UNSET, C.TIME_UNSET);
    }

    public PlaybackInfo(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resumeWindow);
        dest.writeLong(resumePosition);
    }

    public static final Creator<PlaybackInfo> CREATOR = new Creator<PlaybackInfo>() {
        @Override
        public PlaybackInfo createFromParcel(Parcel source) {
            return new PlaybackInfo(source.readInt(), source.readLong());
        }

        @Override
        public PlaybackInfo[] newArray(int size) {
            return new PlaybackInfo[size];
        }
    };
}
