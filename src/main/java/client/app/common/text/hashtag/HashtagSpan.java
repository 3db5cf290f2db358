package client.app.common.text.hashtag;

import android.content.Context;

import java.util.ArrayList;

import app.main.core.widgets.hashtag.HashTagClickSpan;

/** A hashtag in a video post's text: shown as a link; a tap searches for the tag. */
public class HashtagSpan extends HashTagClickSpan {

    public HashtagSpan(Context context) {
        super(context);
    }

    /** The [start, end) ranges of the words of text that begin with tag. */
    public static ArrayList<int[]> findHashtags(String text, char tag) {
        return findWordPositions(text, tag);
    }
}
