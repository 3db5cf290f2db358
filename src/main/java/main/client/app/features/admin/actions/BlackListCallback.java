/*
 * Fills the admin blacklist tab from one page of the server's answer. The answer's page number
 * decides how the page is merged: page 1 clears the adapter's users before the data entries are
 * parsed into User objects and appended. So a refresh replaces the list, while later pages extend
 * it. The refresh spinner stops on any answer, and on a failure while the fragment is attached.
 */
package main.client.app.features.admin.actions;

import android.view.View;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.admincontrol.fragments.AdminBlackListFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows a page of blacklisted users: page 1 replaces the list, later pages add to it. The empty
 * view shows when nobody is blacklisted.
 */
public class BlackListCallback extends ApiCallback<JsonElement> {
    private final AdminBlackListFragment fragment;

    public BlackListCallback(AdminBlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A fragment that is no longer attached gets no updates, since its views may be gone.
        if (!fragment.isAdded()) return;
        fragment.swipeRefreshLayout.setRefreshing(false);
        // The spinner is already stopped at this point, so a refused answer still ends the refresh
        // but leaves the list as it was.
        if (!ServiceManager.isSuccessful(body, response)) return;
        JsonObject answer = body.getAsJsonObject();
        if (answer.get("page").getAsInt() == 1) fragment.adapter.users.clear();
        Gson gson = new Gson();
        for (JsonElement user : answer.getAsJsonArray("data")) {
            fragment.adapter.users.add(gson.fromJson(user, User.class));
        }
        fragment.adapter.notifyDataSetChanged();
        // This is checked after the merge, so the empty view shows only when the list ends up with
        // no users. For example, a page 1 with an empty data array clears the list and reveals the
        // empty view.
        fragment.noCommentLayout.setVisibility(fragment.adapter.users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        if (fragment.isAdded()) fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
