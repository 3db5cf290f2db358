package app.adapters;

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

/**
 * Suggestions for an AutoCompleteTextView, already filtered by the server: the list shows the
 * items last given to setItems, as they are. Each row is the given layout with the item's text in
 * one view and the given icon in another. Picking a row puts the item's text in the field.
 */
public class AutoSuggestAdapter extends BaseAdapter implements Filterable {

    /**
     * One suggestion: the id the server knows it by and the text shown.
     */
    public static class Item {
        public final String id;
        public final String text;

        public Item(String id, String text) {
            this.id = id;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private final Context context;
    private final int layoutRes;
    private final int textViewId;
    private final int iconRes;
    private final int iconViewId;
    private List<Item> items = new ArrayList<>();

    public AutoSuggestAdapter(Context context, int layoutRes, int textViewId, int iconRes, int iconViewId) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.textViewId = textViewId;
        this.iconRes = iconRes;
        this.iconViewId = iconViewId;
    }

    public void setItems(List<Item> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        ((TextView) row.findViewById(textViewId)).setText(getItem(position).text);
        ((ImageView) row.findViewById(iconViewId)).setImageResource(iconRes);
        return row;
    }

    @Override
    public Filter getFilter() {
        // The items come filtered for the typed text, so the filter keeps them all.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
