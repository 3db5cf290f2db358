package core.app.main.feature.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.fenroza.app.features.search.NewsSearchActivity;

/**
 * Asks for the next page of news results when the list is scrolled near its end while the loader
 * footer is showing (more pages to come).
 */
public class ResultScrollListener extends RecyclerView.OnScrollListener {
    private final NewsSearchActivity activity;
    private final LinearLayoutManager layoutManager;

    public ResultScrollListener(NewsSearchActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || activity.footerView == null || activity.footerView.getVisibility() != View.VISIBLE) return;
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            activity.performSearch();
        }
    }
}
