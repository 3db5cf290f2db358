/*
 * A list adapter over a Gson array of posts that builds each row in code and reuses it. getView
 * fills the author line from created_by.first_name and the body from the title, or from "text"
 * when there is no title, highlighting the query's matches through highlight. It also gives the
 * row a click that opens the post by its id. getView and highlight read the public results and
 * query fields every time, so after replacing them a notifyDataSetChanged call redraws the rows
 * with the new values.
 */
package app.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import java.util.Locale;

/**
 * The posts found by a search, one row each: the author and the post's text with the query
 * highlighted. A tap opens the post.
 */
public class SearchResultsAdapter extends BaseAdapter {
    /**
     * Every element must be a JSON object, because getItem calls getAsJsonObject on it.
     */
    public JsonArray results;
    /**
     * A null or empty query means no highlighting.
     */
    public String query;
    private final Context context;

    public SearchResultsAdapter(Context context, JsonArray results, String query) {
        this.context = context;
        this.results = results;
        this.query = query;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public JsonObject getItem(int position) {
        return results.get(position).getAsJsonObject();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast and the getChildAt(0) and getChildAt(1) calls below depend on every row being
        // the LinearLayout built here, with the author TextView first and the body TextView
        // second.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // Converts 12 dp to pixels and truncates the result: at density 2.0 this is 24 px, and
            // at density 1.5 it is 18 px.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView author = new TextView(context);
            author.setTextSize(13);
            TextView text = new TextView(context);
            text.setTextSize(15);
            row.addView(author);
            row.addView(text);
        }
        final JsonObject post = getItem(position);
        // created_by can be missing or not an object, for example a plain id, and then the author
        // line is left blank.
        JsonElement creator = post.get("created_by");
        ((TextView) row.getChildAt(0)).setText(creator != null && creator.isJsonObject() ? string(creator.getAsJsonObject(), "first_name") : "");
        String title = string(post, "title");
        ((TextView) row.getChildAt(1)).setText(highlight(title.isEmpty() ? string(post, "text") : title));
        // The listener is set again on every bind so that a reused row opens the post it now
        // shows, and the id is read when the user taps.
        row.setOnClickListener(v -> PostDetailActivity.launchPostDetail(context, string(post, "id"), null));
        return row;
    }

    /** The text with each case-insensitive occurrence of the query on a yellow background. */
    private CharSequence highlight(String text) {
        SpannableString span = new SpannableString(text);
        // An empty query would match at every index without the loop ever moving forward, so the
        // early return also stops an endless loop.
        if (query == null || query.isEmpty()) return span;
        // Matching runs on lowered copies so that the query "Cat" finds "cat", and the spans are
        // placed at those same indices in the original text.
        String lower = text.toLowerCase(Locale.ROOT);
        String needle = query.toLowerCase(Locale.ROOT);
        // The search resumes after the end of each match, so matches never overlap: with the query
        // "aa", the text "aaaa" gets spans at 0–2 and 2–4.
        for (int i = lower.indexOf(needle); i >= 0; i = lower.indexOf(needle, i + needle.length())) {
            // Each match gets its own span object, because setting the same span instance again
            // would move it instead of adding a second one.
            span.setSpan(new BackgroundColorSpan(Color.parseColor("#FDFD57")), i, i + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A key that is missing or holds JSON null gives "", so the callers never receive null.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
