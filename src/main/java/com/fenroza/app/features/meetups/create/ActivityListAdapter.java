/*
 * Binds the list of meetup activities to text rows. A tap on a row passes the activity bound at
 * that position to the picker's callback, if one is set.
 */
package com.fenroza.app.features.meetups.create;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.meetups.model.MeetupActivity;

import com.ff21.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the activity picker, one per activity; a tap hands the activity to the picker's
 * callback.
 */
public class ActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by the code that owns the picker. The adapter never notifies RecyclerView itself, so
     * changes to the list need a notify call.
     */
    public List<MeetupActivity> activities = new ArrayList<>();
    private final BottomSheetActivityPicker picker;

    public ActivityListAdapter(BottomSheetActivityPicker picker) {
        this.picker = picker;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated row's root must be a TextView, because binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_activity_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click hands over the activity bound here, even if the list
        // changes later.
        final MeetupActivity activity = activities.get(position);
        ((TextView) holder.itemView).setText(activity.getName());
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so a callback set after binding still works; with no callback the
            // tap does nothing.
            if (picker.activityCallback != null) {
                picker.activityCallback.onActivitySelected(activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }
}
