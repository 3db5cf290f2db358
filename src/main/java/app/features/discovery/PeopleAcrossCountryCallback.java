package app.features.discovery;

import android.view.View;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import java.util.ArrayList;
import java.util.List;

import app.meetups.model.ListResponseWrapper;
import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The country-wide search answered: its people replace the list in one go (the search has a single
 * page, so the end-of-list footer follows), or the empty state shows when there are none.
 */
public class PeopleAcrossCountryCallback extends ApiCallback<ListResponseWrapper<User>> {
    public final DiscoverPeopleActivity activity;

    public PeopleAcrossCountryCallback(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ListResponseWrapper<User> body, Response<ListResponseWrapper<User>> response) {
        if (body == null || !body.isSuccess()) return;
        List<User> users = body.getData() == null ? new ArrayList<User>() : body.getData();
        activity.loadingLayout.stopPulse();
        activity.peopleAdapter.items = new ArrayList<>(users);
        activity.peopleAdapter.notifyDataSetChanged();
        if (users.isEmpty()) {
            activity.showEmptyState(true);
            activity.peopleRecyclerView.setVisibility(View.GONE);
        } else {
            activity.showEmptyState(false);
            activity.peopleRecyclerView.setVisibility(View.VISIBLE);
            DiscoverPeopleActivity.animateListIn(activity);
        }
        activity.footerView.setVisibility(View.GONE);
        DiscoverPeopleActivity.setLoadingState(activity, true);
    }
}
