/*
 * Backs an AutoCompleteTextView drop-down with the suggestions the server sent. Callers replace
 * the list with setItems after each reply, getView draws a row from it, and the Filter hands the
 * same list back unchanged, so typing never narrows or reorders it. Picking a row puts the
 * suggestion's text into the field through convertResultToString.
 */
package com.fenroza.app.features.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Suggestions the server found for what is typed into an AutoCompleteTextView (places, colleges,
 * workplaces…), each row in the given layout with its text and icon. The server does the matching,
 * so the adapter shows the suggestions it was last given as they are.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    /** One suggestion: the server's id for it and the text shown. */
    public static class Suggestion {
        public final String id;
        public final String text;

        public Suggestion(String id, String text) {
            this.id = id;
            this.text = text;
        }

        /**
         * Two suggestions are equal only when both id and text match, with null matching null.
         * Removing a suggestion from a list by value therefore needs both to match.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Suggestion && Objects.equals(id, ((Suggestion) other).id)
                    && Objects.equals(text, ((Suggestion) other).text);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, text);
        }

        /**
         * Gives the display text, so anything that prints a suggestion shows what the user saw.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    public final Context context;
    public final int layoutRes;
    public final int textViewId;
    public final int iconRes;
    public final int iconViewId;
    public final ArrayList<Suggestion> items = new ArrayList<>();

    public AutoCompleteAdapter(Context context, int layoutRes, int textViewId, int iconRes, int iconViewId) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.textViewId = textViewId;
        this.iconRes = iconRes;
        this.iconViewId = iconViewId;
    }

    /** Shows these suggestions in place of the last ones. */
    public void setItems(List<Suggestion> suggestions) {
        // The final list is cleared and refilled in place. Its elements are copied, so later
        // changes to the passed list do not reach the adapter.
        items.clear();
        items.addAll(suggestions);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Suggestion getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; otherwise it inflates layoutRes without
        // attaching it, since the list adds the row itself.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        ((TextView) row.findViewById(textViewId)).setText(items.get(position).text);
        ImageView icon = row.findViewById(iconViewId);
        // The icon is optional: when the row layout has no view with iconViewId, the row shows
        // text only.
        if (icon != null) {
            icon.setImageResource(iconRes);
        }
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = new ArrayList<>(items);
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only redraws. The results need no storing because items already holds them.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Any value that is not a Suggestion converts to an empty string.
                return resultValue instanceof Suggestion ? ((Suggestion) resultValue).text : "";
            }
        };
    }
}
