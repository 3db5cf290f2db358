package app.shared.core.features.complaints.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.features.complaints.activities.MyComplaintsActivity;

/** Loads the next page of My complaints when the list is scrolled near its end, until the end is reached. */
public class ComplaintScrollListener extends RecyclerView.OnScrollListener {
    public final MyComplaintsActivity activity;
    public final LinearLayoutManager layoutManager;

    public ComplaintScrollListener(MyComplaintsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || activity.endReached) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3) {
            activity.loadComplaints(false);
        }
    }
}
