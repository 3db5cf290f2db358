package app.text.spans;

import android.content.Context;

import java.util.ArrayList;

import app.main.core.widgets.hashtag.HashTagClickSpan;

/** A tag in a comment's text ('#' words): shown as a link; a tap searches for the tag. */
public class MentionSpan extends HashTagClickSpan {

    public MentionSpan(Context context) {
        super(context);
    }

    /** The [start, end) ranges of the words of text that begin with tag. */
    public static ArrayList<int[]> findTagRanges(String text, char tag) {
        return findWordPositions(text, tag);
    }
}
