/*
 * Takes a blacklisted user off the list when the row's button is tapped. The bound user is found
 * through userOf, and the server is asked to remove that id. Only a successful answer removes the
 * user from the adapter's list and redraws it; a refused answer leaves the row in place and shows
 * a toast. ItemClickListener also uses userOf.
 */
package main.client.app.features.admin.actions;

import android.view.View;
import android.widget.Toast;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.admincontrol.fragments.AdminBlackListFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * Takes the row's user off the blacklist on the server, then off the list.
 */
public class RemoveFromBlackListClickListener implements View.OnClickListener {
    private final AdminBlackListFragment.BlackListAdapter.ViewHolder holder;

    public RemoveFromBlackListClickListener(AdminBlackListFragment.BlackListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    /** The user the holder shows now, or null when it shows none. */
    static User userOf(AdminBlackListFragment.BlackListAdapter.ViewHolder holder) {
        // When the holder is not bound, getBindingAdapter returns null and
        // getBindingAdapterPosition returns a negative NO_POSITION. Either case yields null here
        // rather than an index error.
        AdminBlackListFragment.BlackListAdapter adapter = (AdminBlackListFragment.BlackListAdapter) holder.getBindingAdapter();
        int position = holder.getBindingAdapterPosition();
        return adapter == null || position < 0 ? null : adapter.users.get(position);
    }

    @Override
    public void onClick(View view) {
        // The adapter is captured at click time, so the callback updates the list the click came
        // from even if the holder is rebound before the answer arrives.
        AdminBlackListFragment.BlackListAdapter adapter = (AdminBlackListFragment.BlackListAdapter) holder.getBindingAdapter();
        User user = userOf(holder);
        if (user == null) return;
        ServiceManager.api.removeFromBlackList(user.id).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) {
                    Toast.makeText(view.getContext(), "Could not remove from the blacklist", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The user is removed by object rather than by position, because the user's
                // position may have shifted while the request was pending.
                adapter.users.remove(user);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
