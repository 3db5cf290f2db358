/*
 * Lists people for one tab of the invite screen and keeps the host activity's selectedUsers in
 * step with taps. loadNextPage fetches one page at a time, guarded by the loading and endReached
 * flags. It uses the followers call when the kind ends in FOLLOW and the friends call otherwise.
 * It runs on creation, when the scroll listener asks for more, and from the loading page's retry.
 * Each answer passes through the collegeBranch filter before it reaches the adapter.
 */
package app.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.FenrozaShareActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import app.main.core.ui.listeners.EndlessScrollListener;
import app.network.interceptor.ApiCallback;
import app.people.adapters.UserListAdapter;
import app.prefs.AppConfig;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * One tab of the invite screen: the user's friends (KEY_ARG_DATA_TYPE FRIEND) or followers
 * (FOLLOW), paged as the list scrolls; the COLLEGE_ kinds keep only people of the user's own
 * college branch. A tap picks or unpicks a person for the screen's selectedUsers, and the screen's
 * counter shows how many are picked.
 */
public class ShareUserListFragment extends Fragment {
    public String dataType;
    public UserListAdapter adapter;
    public LoadingPage loadingPage;
    public TextView emptyView;
    /**
     * The last page asked for: it is raised before each request and lowered when a request fails.
     */
    public int page;
    public boolean loading, endReached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataType = getArguments() == null ? "FRIEND" : getArguments().getString("KEY_ARG_DATA_TYPE", "FRIEND");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_user_list, container, false);
        final FenrozaShareActivity host = (FenrozaShareActivity) getActivity();
        RecyclerView list = view.findViewById(R.id.share_user_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        adapter = new UserListAdapter(getContext(), new JsonArray(), dataType, new UserListAdapter.Listener() {
            @Override
            public boolean onUserClick(User user, View card) {
                // Toggles the person in the host's set. Since the set lives on the host activity,
                // the screen's tabs share the same picks, and the counter is redrawn with the
                // set's new size, e.g. "3 selected".
                if (host.selectedUsers.contains(user.id)) {
                    host.selectedUsers.remove(user.id);
                } else {
                    host.selectedUsers.add(user.id);
                }
                card.setActivated(host.selectedUsers.contains(user.id));
                ((TextView) host.findViewById(R.id.num_users_selected_textview)).setText(
                        String.format(Locale.getDefault(), "%d selected", host.selectedUsers.size()));
                return true;
            }

            @Override
            public boolean isUserSelected(User user) {
                return host.selectedUsers.contains(user.id);
            }
        });
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadNextPage();
            }
        });
        emptyView = view.findViewById(R.id.share_user_list_empty);
        loadingPage = view.findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(this::loadNextPage);
        loadNextPage();
        return view;
    }

    public void loadNextPage() {
        if (loading || endReached) {
            return;
        }
        loading = true;
        page++;
        Call<JsonElement> call = dataType.endsWith("FOLLOW")
                ? ServiceManager.api.getUserFollowers(UserPrefs.getUserId(), page)
                : ServiceManager.api.getFriendsOfUser(page);
        call.enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                loading = false;
                // loading is cleared before this check, so the flag is reset even when the answer
                // arrives after the fragment has left its activity; in that case no view is
                // touched.
                if (!isAdded()) {
                    return;
                }
                if (!ServiceManager.isSuccessful(body, response)) {
                    page--;
                    loadingPage.showError();
                    return;
                }
                loadingPage.showContent();
                JsonObject answer = body.getAsJsonObject();
                JsonArray users = answer.getAsJsonArray("users");
                // A short page marks the end: with items_per_page 20, a page of 12 users sets
                // endReached and stops further requests.
                endReached = users.size() < answer.get("items_per_page").getAsInt();
                String branch = collegeBranch();
                int before = adapter.items.size();
                for (JsonElement user : users) {
                    // Outside the COLLEGE_ kinds the branch is null and everyone is kept;
                    // otherwise only users whose branch equals the current user's are added.
                    if (branch == null || branch.equals(User.initialize(user).collegeBranch)) {
                        adapter.items.add(user);
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty text shows only once the end is reached with nothing kept.
                emptyView.setVisibility(endReached && adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
                // A page that was filtered out entirely adds no rows, so the scroll listener has
                // nothing to fire on; the next page is requested right away instead. For example,
                // 20 users from other branches leave the count unchanged.
                if (!endReached && adapter.items.size() == before) {
                    loadNextPage();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                loading = false;
                // Lowering page makes the retry ask for the same page again.
                page--;
                if (isAdded()) {
                    loadingPage.showError();
                }
            }
        });
    }

    /** The college branch people must share for the COLLEGE_ kinds; null for the others. */
    private String collegeBranch() {
        if (!dataType.startsWith("COLLEGE_")) {
            return null;
        }
        User me = AppConfig.getCurrentUser();
        // An unknown user or branch yields an empty string rather than null, so the COLLEGE_
        // filter stays on.
        return me == null || me.collegeBranch == null ? "" : me.collegeBranch;
    }
}
