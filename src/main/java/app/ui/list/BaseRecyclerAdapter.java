package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's RecyclerView adapters. A subclass creates, binds and counts its own rows:
 * getItemCount is the number of data rows. The base keeps the screen's header and footer views
 * (loader footers, spacer headers, section titles), each at most once and in the order added, and
 * tells the list when they change. showFooter and hideFooter switch a footer's visibility, so a
 * loader footer can stay in place between pages.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public void addHeader(View view) {
        if (!headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        addHeader(view);
    }

    /** Makes view the only header. */
    public void setHeader(View view) {
        headers.clear();
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeHeader(View view) {
        if (headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooter(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        addFooter(view);
    }

    /** Makes view the only footer. */
    public void setFooter(View view) {
        footers.clear();
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeFooter(View view) {
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /** Adds view as a footer if it is not one yet, and makes it visible. */
    public void showFooter(View view) {
        addFooter(view);
        view.setVisibility(View.VISIBLE);
    }

    /** Keeps view as a footer but hides it. */
    public void hideFooter(View view) {
        view.setVisibility(View.GONE);
    }

    /** The number of data rows, headers and footers not counted. */
    public int getDataCount() {
        return getItemCount();
    }

    /** Same as {@link #getDataCount()}: the number of results shown. */
    public int getResultCount() {
        return getDataCount();
    }
}
