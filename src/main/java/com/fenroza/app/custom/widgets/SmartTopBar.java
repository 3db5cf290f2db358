/*
 * Keeps an ordered list of members and shows it in a horizontal RecyclerView whose adapter reads
 * that same list. After every change the list is cut to maxItemCount: setItems replaces the
 * contents, and addItem moves a member to the front, matched by id. startRefreshing runs a daemon
 * Timer whose task posts to the UI thread every minute and asks the hosting context to reload the
 * bar, if that context implements ActivityCommunicator. Detaching from the window cancels the
 * timer and clears the disposables.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.model.SmartTopBarItem;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenHeaderBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The home screen's bar of recently active members: a row of pictures and first names, at most
 * {@link #setMaxItemCount} of them, newest first. A tap opens the member's profile. While
 * {@link #startRefreshing} runs, the tab screen is asked to reload the bar every minute.
 */
public class SmartTopBar extends LinearLayout {

    /** Asks the host screen to reload the bar; running while scheduled, cleared when the host pauses. */
    public class RefreshTask extends TimerTask {
        public boolean running;

        @Override
        public void run() {
            // The TimerTask runs on the Timer's background thread, so the work is posted to this
            // view's UI thread before it touches the host.
            post(() -> {
                // If the host does not implement the interface, each tick does nothing.
                if (getContext() instanceof TabScreenHeaderBar.ActivityCommunicator) {
                    ((TabScreenHeaderBar.ActivityCommunicator) getContext()).refreshSmartTopBar(true);
                }
            });
        }
    }

    public static final long REFRESH_INTERVAL_MS = 60_000;

    /**
     * The adapter reads this list directly, so each change here is followed by
     * notifyDataSetChanged.
     */
    public final List<SmartTopBarItem> items = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public TextView titleView;
    public Timer refreshTimer;
    public RefreshTask refreshTask;
    /**
     * Integer.MAX_VALUE means there is no cap until setMaxItemCount is called.
     */
    private int maxItemCount = Integer.MAX_VALUE;
    private final RecyclerView list;
    private final ItemAdapter adapter = new ItemAdapter();

    public SmartTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.card_background);
        LayoutInflater.from(context).inflate(R.layout.view_smart_top_bar, this, true);
        titleView = findViewById(R.id.smart_top_bar_title);
        list = findViewById(R.id.smart_top_bar_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        // Trims at once: with 8 items and a cap of 5, only the first 5 remain.
        trim();
    }

    /** Shows these members in place of the ones shown. */
    public void setItems(List<SmartTopBarItem> newItems) {
        // The items are copied into the bar's own list, so later changes to newItems do not reach
        // the bar.
        items.clear();
        items.addAll(newItems);
        trim();
        adapter.notifyDataSetChanged();
    }

    /** Puts the member first, moving them there if they are shown already. */
    public void addItem(SmartTopBarItem item) {
        // An item with a null id never matches, so it is never de-duplicated. For example, [A,B,C]
        // with B added becomes [B,A,C].
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id != null && items.get(i).id.equals(item.id)) {
                items.remove(i);
                break;
            }
        }
        items.add(0, item);
        // A new member can push the last one out: with a cap of 3, [A,B,C] plus D becomes [D,A,B].
        trim();
        adapter.notifyDataSetChanged();
    }

    /** Schedules the periodic reload, replacing any earlier schedule. */
    public void startRefreshing() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // The old timer is cancelled first so that two schedules never tick together. The daemon
        // flag keeps the thread from holding the process alive.
        refreshTimer = new Timer("smart-top-bar", true);
        refreshTask = new RefreshTask();
        refreshTask.running = true;
        // The first reload comes one interval after the start, not immediately.
        refreshTimer.schedule(refreshTask, REFRESH_INTERVAL_MS, REFRESH_INTERVAL_MS);
    }

    @Override
    public void onDetachedFromWindow() {
        // A cancelled Timer cannot be reused, so startRefreshing builds a new one when refreshing
        // resumes.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        disposables.clear();
        super.onDetachedFromWindow();
    }

    private void trim() {
        while (items.size() > maxItemCount) {
            // Removes from the end, so the last (oldest) members are dropped first.
            items.remove(items.size() - 1);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_smart_top_bar_item, parent, false);
            // The holder carries no fields because each bind looks up its views with findViewById.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final SmartTopBarItem item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.smart_top_bar_item_name)).setText(item.name);
            AppUtils.loadProfileImage((ImageView) holder.itemView.findViewById(R.id.smart_top_bar_item_image), item.image);
            // The listener is set again on every bind, so a recycled row opens the member it now
            // shows.
            holder.itemView.setOnClickListener(v -> {
                // The profile screen is started by class name, and the member's id is passed as
                // "argUserID".
                Intent intent = new Intent().setClassName(getContext(), "com.fenroza.app.features.userprofile.UserProfileActivity");
                intent.putExtra("argUserID", item.id);
                getContext().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
