package com.fenroza.app.features.admincontrol.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.userprofile.BlackListUserActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * What the moderation controls of a held item do on a moderation tab: delete the item or ignore
 * it on the server and take its row off the list, or open the blacklist screen for its writer.
 * Each tab says which kind of item it holds ("polls", "posts", "messages") and where its rows are.
 */
public abstract class ModerationActionListener {
    public final Fragment fragment;
    public final String kind;

    protected ModerationActionListener(Fragment fragment, String kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** The rows the tab shows. */
    protected abstract JsonArray rows();

    protected abstract RecyclerView.Adapter<?> adapter();

    /** The text shown once no row is left. */
    protected abstract TextView emptyView();

    public void onDelete(JsonObject item) {
        send(ServiceManager.api.deleteModerationItem(kind, item.get("id").getAsString()), item);
    }

    public void onIgnore(JsonObject item) {
        send(ServiceManager.api.ignoreModerationItem(kind, item.get("id").getAsString()), item);
    }

    /** Opens the blacklist screen for the item's writer. */
    public void onBlacklist(JsonObject item) {
        JsonObject user = item.getAsJsonObject("user");
        Intent intent = new Intent(fragment.getContext(), BlackListUserActivity.class);
        intent.putExtra("argUserID", user.get("id").getAsString());
        if (user.has("first_name")) intent.putExtra("first_name", user.get("first_name").getAsString());
        fragment.startActivity(intent);
    }

    private void send(Call<JsonElement> call, JsonObject item) {
        call.enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!fragment.isAdded()) return;
                if (!ServiceManager.isSuccessful(body, response)) {
                    Toast.makeText(fragment.getContext(), "Could not moderate this item", Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonArray rows = rows();
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).getAsJsonObject().get("id").equals(item.get("id"))) {
                        rows.remove(i);
                        break;
                    }
                }
                adapter().notifyDataSetChanged();
                if (rows.size() == 0) emptyView().setVisibility(View.VISIBLE);
            }
        });
    }
}
