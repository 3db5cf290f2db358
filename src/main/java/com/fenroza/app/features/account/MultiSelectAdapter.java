/*
 * Keeps its own copy of the name/ticked pairs, so changes to the caller's list don't reach it and
 * ticks are recorded only here. getView binds each check box to its pair and writes each tap back
 * to that pair before telling the listener.
 */
package com.fenroza.app.features.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.ff21.community.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * A drop-down list of names with a check box each; ticking or unticking one tells the
 * {@link SelectionListener} which name and whether it is now chosen.
 */
public class MultiSelectAdapter extends BaseAdapter {

    /** Told each time a name is ticked or unticked. */
    public interface SelectionListener {
        void onSelectionChanged(int position, String name, boolean selected);
    }

    public final Context context;
    public final List<Pair<String, Boolean>> items;
    public final SelectionListener listener;

    public MultiSelectAdapter(Context context, List<Pair<String, Boolean>> items, SelectionListener listener) {
        this.context = context;
        this.items = new ArrayList<>(items);
        this.listener = listener;
    }

    /** Unticks every name. */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            // Pairs are immutable, so each one is replaced rather than changed. The listener is
            // not told about these unticks.
            items.set(i, new Pair<>(items.get(i).getFirst(), false));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position).getFirst();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The root view of item_multi_select must be a CheckBox, or this cast throws.
        CheckBox row = (CheckBox) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_multi_select, parent, false));
        Pair<String, Boolean> item = items.get(position);
        // Removing the old listener first stops setChecked on a recycled row from firing it and
        // writing this row's state into the position the row showed before.
        row.setOnCheckedChangeListener(null);
        row.setText(item.getFirst());
        row.setChecked(item.getSecond());
        row.setOnCheckedChangeListener((button, checked) -> {
            // Uses the position captured when this row was bound. Rebinding replaces the listener,
            // so a recycled box always updates the pair it currently shows.
            items.set(position, new Pair<>(items.get(position).getFirst(), checked));
            if (listener != null) {
                listener.onSelectionChanged(position, items.get(position).getFirst(), checked);
            }
        });
        return row;
    }
}
