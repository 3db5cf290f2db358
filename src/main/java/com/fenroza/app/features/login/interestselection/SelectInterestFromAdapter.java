/*
 * Shows each InterestItem of totalInterests, which starts empty and is filled by the caller, as a
 * cell with its name, its image or a fallback drawable, and a tick and selected state both taken
 * from isFollowing. A tap changes neither the item nor the list here; it hands dataProvider +1 or
 * -1. The tick only changes after something updates the item and makes the adapter bind again.
 */
package com.fenroza.app.features.login.interestselection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;

import java.util.ArrayList;
import java.util.List;

import app.meetups.model.InterestItem;
import app.prefs.AppUtils;
import core.app.main.ui.login.interests.InterestDataProvider;

/**
 * The grid of all interests to pick from. Picked ones carry a tick; a tap picks or unpicks.
 */
public class SelectInterestFromAdapter extends RecyclerView.Adapter<SelectInterestFromAdapter.ViewHolder> {
    public final PreferenceSelectionActivity activity;
    public final InterestDataProvider dataProvider;
    /**
     * getItemCount reads this list's size, so the grid is empty until it is filled.
     */
    public List<InterestItem> totalInterests = new ArrayList<>();

    public SelectInterestFromAdapter(PreferenceSelectionActivity activity, InterestDataProvider dataProvider) {
        this.activity = activity;
        this.dataProvider = dataProvider;
    }

    @Override
    public int getItemCount() {
        return totalInterests.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_interest, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InterestItem item = totalInterests.get(position);
        holder.name.setText(item.getName());
        // Tick and selected state use the same flag, so they always agree.
        holder.tick.setVisibility(item.isFollowing() ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(item.isFollowing());
        // A null or empty image address uses the drawable; always setting one of the two also
        // clears the image a recycled cell held.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            AppUtils.loadImage(holder.image, item.getImage());
        } else {
            holder.image.setImageResource(R.drawable.interest_slot_filled);
        }
        // isFollowing is read at tap time, so a followed item sends -1 (unpick) and any other
        // sends 1 (pick).
        holder.itemView.setOnClickListener(v ->
                dataProvider.onInterestSelected(item, item.isFollowing() ? (byte) -1 : (byte) 1));
    }

    /**
     * Static, so it holds only the three looked-up views and no link to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView tick;
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.select_interest_image);
            tick = itemView.findViewById(R.id.select_interest_tick);
            name = itemView.findViewById(R.id.select_interest_name);
        }
    }
}
