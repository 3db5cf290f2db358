package app.shared.core.features.complaints.listeners;

import android.view.View;
import android.widget.Toast;

import com.fenroza.app.features.complaints.activities.MyComplaintsActivity;

import io.reactivex.rxjava3.functions.Consumer;

/** A failed complaints page: stops the spinners, lets the same page be asked again, and says so. */
public class ComplaintsErrorConsumer implements Consumer<Throwable> {
    public final MyComplaintsActivity activity;

    public ComplaintsErrorConsumer(MyComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.currentPage = activity.requestedPage;
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.loadingPage.setVisibility(View.GONE);
        Toast.makeText(activity, "Could not load your tickets", Toast.LENGTH_SHORT).show();
    }
}
