package app.main.core.widgets.hashtag;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.search.SearchActivity;

import java.util.ArrayList;

import app.prefs.ThemeColors;

/**
 * A hashtag in a post's text: drawn in the link colour, and a tap searches the community for it
 * (the search screen gets the tag, '#' included, as its query).
 */
public class HashTagClickSpan extends ClickableSpan {
    public final Context context;

    public HashTagClickSpan(Context context) {
        this.context = context;
    }

    /**
     * The [start, end) ranges of the words that begin with tag, e.g. '#' in "hi #yoga club" gives
     * [3, 8]. A word runs up to the next white space or punctuation other than '_'.
     */
    public static ArrayList<int[]> findWordPositions(String text, char tag) {
        ArrayList<int[]> ranges = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            if (text.charAt(i) == tag && (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1)))) {
                int end = i + 1;
                while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_')) {
                    end++;
                }
                if (end > i + 1) {
                    ranges.add(new int[]{i, end});
                }
                i = end;
            } else {
                i++;
            }
        }
        return ranges;
    }

    @Override
    public void onClick(View view) {
        CharSequence text = ((TextView) view).getText();
        if (!(text instanceof android.text.Spanned)) {
            return;
        }
        android.text.Spanned spanned = (android.text.Spanned) text;
        String tag = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this)).toString();
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("KEY_SERACH_STRING", tag);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(ThemeColors.getLinkColor());
        paint.setUnderlineText(false);
    }
}
