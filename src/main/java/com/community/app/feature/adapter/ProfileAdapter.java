/*
 * Lists a profile in a RecyclerView. Once sectionContainer is set, the first row hosts it. Then
 * there is one row per item in activities, or a single empty row when the first page was empty.
 * Pages arrive through addActivities, and SectionFactory builds and binds the activity and empty
 * rows. As a Toro CacheManager, it keys each row's saved playback by the id of the item's "post"
 * object, or of the item itself, so saved positions follow the items when rows shift.
 */
package com.community.app.feature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.community.app.feature.userprofile.SectionFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import im.ene.toro.CacheManager;
import im.ene.toro.widget.Container;

/**
 * A profile's list: the profile sections as the first row, then the user's activity a page at a
 * time, or one "no activity yet" row once the first page came back empty. Saved video positions
 * follow the activity item's id.
 */
public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CacheManager {
    public static final int TYPE_SECTIONS = 0;
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_EMPTY = 2;

    public final Context context;
    /** True on the signed-in user's own profile. */
    public final boolean ownProfile;
    public final Container container;
    public final SectionFactory sectionFactory;
    public LinearLayout sectionContainer;
    /**
     * Grows page by page and is cleared only when page 1 arrives.
     */
    public final JsonArray activities = new JsonArray();
    /** True once a first page arrived with nothing in it. */
    public boolean empty;

    public ProfileAdapter(Context context, boolean ownProfile, Container container, SectionFactory sectionFactory) {
        this.context = context;
        this.ownProfile = ownProfile;
        this.container = container;
        this.sectionFactory = sectionFactory;
    }

    /**
     * Until a container is set there is no sections row, so every activity sits one position
     * higher.
     */
    public void setSectionContainer(LinearLayout sectionContainer) {
        this.sectionContainer = sectionContainer;
        notifyDataSetChanged();
    }

    /** Adds a page of activity; page 1 replaces what was listed. */
    public void addActivities(JsonArray page, int pageNumber) {
        if (pageNumber == 1) {
            while (activities.size() > 0) activities.remove(0);
            // Only page 1 sets or resets the flag. A later empty page leaves it as it was.
            empty = page.size() == 0;
        }
        activities.addAll(page);
        notifyDataSetChanged();
    }

    private int sectionRows() {
        return sectionContainer == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Examples: with sections set and three activities, 1 + 3 + 0 gives 4 rows. With sections
        // set and an empty first page, 1 + 0 + 1 gives 2 rows.
        return sectionRows() + activities.size() + (empty && activities.size() == 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < sectionRows()) return TYPE_SECTIONS;
        // Past the sections row, an empty activity list means this position can only be the empty
        // row.
        return activities.size() == 0 ? TYPE_EMPTY : TYPE_ACTIVITY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_SECTIONS) {
            view = new FrameLayout(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == TYPE_EMPTY) {
            view = sectionFactory.createEmptyRow(parent);
        } else {
            view = sectionFactory.createActivityRow(parent);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_SECTIONS) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // The single section layout moves into whichever frame binds it and is first detached
            // from any earlier parent, because a view can have only one parent.
            if (sectionContainer.getParent() != frame) {
                if (sectionContainer.getParent() != null) {
                    ((ViewGroup) sectionContainer.getParent()).removeView(sectionContainer);
                }
                frame.removeAllViews();
                frame.addView(sectionContainer);
            }
        } else if (type == TYPE_ACTIVITY) {
            // Subtracting the sections row gives the index into activities. For example, position
            // 3 with sections set is item 2.
            sectionFactory.bindActivityRow(holder.itemView, activities.get(position - sectionRows()).getAsJsonObject());
        }
    }

    @Override
    public Object getKeyForOrder(int order) {
        // Orders outside the activity rows, which covers the sections row and the empty row, have
        // no key.
        int index = order - sectionRows();
        if (index < 0 || index >= activities.size()) return null;
        JsonObject item = activities.get(index).getAsJsonObject();
        JsonElement post = item.has("post") ? item.get("post") : item;
        return post.isJsonObject() && post.getAsJsonObject().has("id") ? post.getAsJsonObject().get("id").getAsString() : null;
    }
}
