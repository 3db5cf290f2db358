package com.fenroza.app.features.login.interestselection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ff21.community.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.List;

import app.meetups.model.InterestItem;
import app.prefs.AppUtils;
import core.app.main.ui.login.interests.InterestDataProvider;

/**
 * The strip of picked interests, in rank order (rank 1 first), which the user reorders by
 * dragging. Empty slots (items with negative ids) follow the picks so that at least slotCount
 * places show; a tap on a pick takes it out.
 */
public class SelectedInterestAdapter extends DragItemAdapter<InterestItem, SelectedInterestAdapter.ViewHolder> {
    public final PreferenceSelectionActivity activity;
    public final InterestDataProvider dataProvider;
    public final int slotCount;
    public final int maxCount;
    /** The number of real picks at the head of the list. */
    public int selectedCount;

    private int nextSlotId = -1;

    public SelectedInterestAdapter(PreferenceSelectionActivity activity, InterestDataProvider dataProvider, int slotCount, int maxCount) {
        this.activity = activity;
        this.dataProvider = dataProvider;
        this.slotCount = slotCount;
        this.maxCount = maxCount;
        setItemList(new ArrayList<>());
    }

    /** Shows these picks (at most maxCount, in the order given) followed by empty slots. */
    @Override
    public void setItemList(List<InterestItem> picks) {
        List<InterestItem> items = new ArrayList<>();
        for (InterestItem pick : picks) {
            if (pick.getId() >= 0 && items.size() < maxCount) {
                items.add(pick);
            }
        }
        selectedCount = items.size();
        while (items.size() < slotCount) {
            items.add(emptySlot());
        }
        super.setItemList(items);
        rank();
    }

    /** Adds a pick after the others, in place of an empty slot. */
    public void addPicked(InterestItem item) {
        if (getPositionForItem(item) >= 0 && getPositionForItem(item) < selectedCount) {
            return;
        }
        mItemList.add(selectedCount, item);
        selectedCount++;
        if (mItemList.size() > slotCount && mItemList.get(mItemList.size() - 1).getId() < 0) {
            mItemList.remove(mItemList.size() - 1);
        }
        rank();
        notifyDataSetChanged();
    }

    /** Takes a pick out; the picks after it move up and an empty slot keeps the strip's length. */
    public void removePicked(InterestItem item) {
        int position = mItemList.indexOf(item);
        if (position < 0 || position >= selectedCount) {
            return;
        }
        mItemList.remove(position);
        selectedCount--;
        if (mItemList.size() < slotCount) {
            mItemList.add(emptySlot());
        }
        rank();
        notifyDataSetChanged();
    }

    /** Ranks the picks by their place in the strip, 1 first. */
    public void rank() {
        for (int i = 0; i < selectedCount; i++) {
            mItemList.get(i).setRank(i + 1);
        }
    }

    private InterestItem emptySlot() {
        InterestItem slot = new InterestItem();
        slot.setId(nextSlotId--);
        slot.setName("");
        return slot;
    }

    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).getId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_interest, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        InterestItem item = mItemList.get(position);
        holder.item = item;
        boolean empty = item.getId() < 0;
        holder.slot.setBackgroundResource(empty ? R.drawable.interest_slot_empty : R.drawable.interest_slot_filled);
        holder.name.setText(empty ? String.valueOf(position + 1) : item.getName());
        if (!empty && item.getImage() != null && !item.getImage().isEmpty()) {
            holder.image.setVisibility(View.VISIBLE);
            AppUtils.loadImage(holder.image, item.getImage());
        } else {
            holder.image.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends DragItemAdapter.ViewHolder {
        public final View slot;
        public final ImageView image;
        public final TextView name;
        public InterestItem item;

        public ViewHolder(View itemView) {
            super(itemView, R.id.selected_interest_slot, true);
            slot = itemView.findViewById(R.id.selected_interest_slot);
            image = itemView.findViewById(R.id.selected_interest_image);
            name = itemView.findViewById(R.id.selected_interest_name);
        }

        @Override
        public void onItemClicked(View view) {
            if (item != null && item.getId() >= 0) {
                dataProvider.onInterestSelected(item, (byte) -1);
            }
        }
    }
}
