/*
 * Builds each history row in code as a padded, full-width TextView and forwards taps to a
 * SearchHistoryClickListener.
 */
package core.app.main.feature.search;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The recent news searches, one row each; a tap hands the query to the listener.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Null while nothing has been searched yet. */
    public List<String> historyItems;
    public SearchHistoryClickListener listener;
    private final Context context;

    public SearchHistoryAdapter(List<String> historyItems, Context context) {
        this.historyItems = historyItems;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return historyItems == null ? 0 : historyItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 12 dp converted to pixels: at a density of 2.0 the padding is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String query = historyItems.get(position);
        ((TextView) holder.itemView).setText(query);
        // The listener field is read when the row is tapped, not when it is bound, so it can be
        // set after binding; a null listener makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onHistoryClick(query);
        });
    }
}
