package app.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ff21.community.R;
import com.google.gson.JsonArray;

import java.util.Locale;

/**
 * Search suggestions for a ListView: each item of items is a suggestion string. The part of a
 * suggestion that matches query is shown in bold. Tapping a row hands its suggestion to the
 * listener. The owner may replace query and items and then call notifyDataSetChanged.
 */
public class AutoSuggestAdapter extends BaseAdapter {

    /**
     * Told which suggestion the user picked.
     */
    public interface OnSuggestionClickListener {
        void onSuggestionClick(String selectedString);
    }

    public String query;
    public JsonArray items;

    private final Context context;
    private final OnSuggestionClickListener listener;

    public AutoSuggestAdapter(Context context, String query, JsonArray items, OnSuggestionClickListener listener) {
        this.context = context;
        this.query = query;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position).getAsString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.auto_suggest_adapter, parent, false));
        final String suggestion = getItem(position);
        SpannableString text = new SpannableString(suggestion);
        if (query != null && !query.isEmpty()) {
            int start = suggestion.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
            if (start >= 0) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSuggestionClick(suggestion);
            }
        });
        return row;
    }
}
