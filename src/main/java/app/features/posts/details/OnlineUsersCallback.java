package app.features.posts.details;

import android.view.View;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.ListUserViewingPostActivity;
import com.fenroza.app.network.OnlineServiceManager;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A page of the people in the room. They join the list (each once), together with the people the
 * socket reported before the first page came; a full page asks for the next one. With nobody
 * there the empty message shows.
 */
public class OnlineUsersCallback extends ApiCallback<JsonElement> {
    public final ListUserViewingPostActivity activity;

    public OnlineUsersCallback(ListUserViewingPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        ListUserViewingPostActivity screen = activity;
        if (!ServiceManager.isSuccessful(body, response)) {
            screen.loadingPage.showError();
            return;
        }
        screen.loadingPage.showContent();
        JsonObject answer = body.getAsJsonObject();
        JsonArray users = answer.getAsJsonArray("users");
        screen.loadedPage = answer.get("page").getAsInt();
        for (JsonElement item : users) {
            add(screen, User.initialize(item));
        }
        for (User pending : screen.pendingUsers.values()) {
            add(screen, pending);
        }
        screen.pendingUsers.clear();
        screen.adapter.notifyDataSetChanged();
        showCount(screen);
        if (answer.has("items_per_page") && users.size() >= answer.get("items_per_page").getAsInt()
                && screen.pageIndex == screen.loadedPage) {
            screen.pageIndex++;
            OnlineServiceManager.api.getOnlineUsers(screen.roomId, screen.pageIndex).enqueue(new OnlineUsersCallback(screen));
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.loadingPage.showError();
    }

    /** Adds the user to the list unless already there. */
    static void add(ListUserViewingPostActivity screen, User user) {
        if (user != null && user.id != null && !screen.onlineUsers.containsKey(user.id)) {
            screen.onlineUsers.put(user.id, user);
            screen.adapter.users.add(user);
        }
    }

    /** The count in the header, and the empty message when nobody is there. */
    static void showCount(ListUserViewingPostActivity screen) {
        screen.countView.setText(String.format("(%d)", screen.onlineUsers.size()));
        View empty = screen.findViewById(R.id.no_following);
        if (screen.onlineUsers.isEmpty()) {
            ((TextView) screen.findViewById(R.id.tv_no_followers)).setText(R.string.nobody_online);
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }
}
