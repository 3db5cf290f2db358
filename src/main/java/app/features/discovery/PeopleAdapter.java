/*
 * Lays out one RecyclerView position range as the header views, then the user cards, then the
 * footer views. Each header and footer gets its own view type, offset by its index, so its row is
 * a FrameLayout that the stored view is moved into at bind time. Subclasses implement
 * onFooterAttached, which runs each time a footer row is bound.
 */
package app.features.discovery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.people.UserCardView;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Discovery's list: the header views in the order added, one user card per person in items, then
 * the footer views. Each header or footer is a view of its own, moved into whichever row shows it;
 * the screen hears when a footer is shown again.
 */
public abstract class PeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_USER = 0;
    /**
     * Header types count up from 1000 by index and footer types from 2000, so onBindViewHolder
     * recovers the list index by subtraction.
     */
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    public final DiscoverPeopleActivity activity;
    public List<User> items;
    public final List<View> headers = new ArrayList<>();
    public final List<View> footers = new ArrayList<>();

    public PeopleAdapter(DiscoverPeopleActivity activity, List<User> items) {
        this.activity = activity;
        this.items = items;
    }

    /** A footer view was put on screen (again). */
    public abstract void onFooterAttached(View footerView);

    public int getHeaderCount() {
        return headers.size();
    }

    public void addHeader(View view) {
        if (!headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooter(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View view) {
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /** Takes a header (or footer) view out of the list. */
    public void removeItem(View view) {
        // The non-short-circuit | runs both removals, so the view leaves both lists even when the
        // first one already held it.
        if (headers.remove(view) | footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        if (position < headers.size() + items.size()) return TYPE_USER;
        // With 2 headers and 3 users, position 5 is footer 0 with type 2000, and position 6 has
        // type 2001.
        return TYPE_FOOTER + position - headers.size() - items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = viewType == TYPE_USER ? new UserCardView(activity) : new FrameLayout(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // User positions are shifted by the header count; with 2 headers, position 2 shows
        // items.get(0).
        if (type == TYPE_USER) {
            ((UserCardView) holder.itemView).setUser(items.get(position - headers.size()), false);
            return;
        }
        View view = type >= TYPE_FOOTER ? footers.get(type - TYPE_FOOTER) : headers.get(type - TYPE_HEADER);
        FrameLayout frame = (FrameLayout) holder.itemView;
        // A view can have only one parent, so it is detached from whatever row last held it before
        // going into this frame; if it is already here, nothing moves.
        if (view.getParent() != frame) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.removeAllViews();
            frame.addView(view);
        }
        // Runs on every footer bind, not only the first.
        if (type >= TYPE_FOOTER) {
            onFooterAttached(view);
        }
    }
}
