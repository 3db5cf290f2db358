// Stand-in for arasthel's SpannedGridLayoutManager (com.arasthel.spannedgridlayoutmanager, not served).
package com.arasthel.spannedgridlayoutmanager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A vertically scrolling grid of square cells, spans cells across, in which an item may take
 * several cells across and down (its SpanSize from the SpanSizeLookup; one cell without one).
 * Items go in adapter order, each into the first place from the top left where it fits, so a
 * large item leaves no hole that a later small one could fill.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    /** The scroll direction; this stand-in lays out VERTICAL grids. */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Gives each adapter position its SpanSize. */
    public static class SpanSizeLookup {
        private final Function1<? super Integer, SpanSize> lookupFunction;

        public SpanSizeLookup(Function1<? super Integer, SpanSize> lookupFunction) {
            this.lookupFunction = lookupFunction;
        }

        public SpanSize getSpanSize(int position) {
            SpanSize size = lookupFunction == null ? null : lookupFunction.invoke(position);
            return size == null ? new SpanSize(1, 1) : size;
        }
    }

    private final int spans;
    private SpanSizeLookup spanSizeLookup;
    /** Each item's place in pixels, scroll not applied. */
    private final List<Rect> places = new ArrayList<>();
    private int contentHeight;
    private int scroll;

    public SpannedGridLayoutManager(Orientation orientation, int spans) {
        // Any orientation other than VERTICAL throws in this stub, whereas the library also lays
        // out HORIZONTAL grids.
        if (orientation != Orientation.VERTICAL) {
            throw new UnsupportedOperationException("Only VERTICAL grids are laid out");
        }
        this.spans = spans;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        placeItems(state.getItemCount());
        scroll = Math.max(0, Math.min(scroll, maxScroll()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int moved = Math.max(-scroll, Math.min(maxScroll() - scroll, dy));
        scroll += moved;
        fill(recycler);
        return moved;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < places.size()) {
            scroll = places.get(position).top;
            requestLayout();
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scroll;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return visibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - visibleHeight());
    }

    /** Works out every item's cells: the first free place, row by row, left to right. */
    private void placeItems(int count) {
        places.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int cell = spans == 0 ? 0 : width / spans;
        List<boolean[]> rows = new ArrayList<>();
        int usedRows = 0;
        for (int position = 0; position < count; position++) {
            SpanSize size = spanSizeLookup == null ? new SpanSize(1, 1) : spanSizeLookup.getSpanSize(position);
            int w = Math.max(1, Math.min(spans, size.getWidth()));
            int h = Math.max(1, size.getHeight());
            int row = 0, column = 0;
            search:
            for (row = 0; ; row++) {
                for (column = 0; column + w <= spans; column++) {
                    if (fits(rows, row, column, w, h)) {
                        break search;
                    }
                }
            }
            for (int r = row; r < row + h; r++) {
                while (rows.size() <= r) rows.add(new boolean[spans]);
                for (int c = column; c < column + w; c++) rows.get(r)[c] = true;
            }
            usedRows = Math.max(usedRows, row + h);
            places.add(new Rect(getPaddingLeft() + column * cell, getPaddingTop() + row * cell,
                    getPaddingLeft() + (column + w) * cell, getPaddingTop() + (row + h) * cell));
        }
        contentHeight = usedRows * cell;
    }

    private boolean fits(List<boolean[]> rows, int row, int column, int w, int h) {
        for (int r = row; r < row + h && r < rows.size(); r++) {
            for (int c = column; c < column + w; c++) {
                if (rows.get(r)[c]) return false;
            }
        }
        return true;
    }

    /** Lays out the items that show at the current scroll, recycling the others. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int top = scroll;
        int bottom = scroll + visibleHeight();
        Rect insets = new Rect();
        for (int position = 0; position < places.size(); position++) {
            Rect place = places.get(position);
            if (place.bottom - getPaddingTop() <= top || place.top - getPaddingTop() >= bottom) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, place.width() - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, place.height() - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            layoutDecorated(view, place.left, place.top - scroll, place.right, place.bottom - scroll);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }
}
