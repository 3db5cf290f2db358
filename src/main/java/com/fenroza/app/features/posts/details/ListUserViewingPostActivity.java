/*
 * Shows who is currently present in a realtime room identified by the KEY_ARG_ROOM_ID extra, such
 * as a post or a meetup. On creation it registers add and remove listeners on the app's shared
 * socket, connects, announces the current user with an add_to_online event, and requests the first
 * page of online users over HTTP. OnlineUsersCallback and both socket listeners receive this
 * activity. On destroy it unregisters those same listener objects and emits remove_from_online for
 * the current user.
 */
package com.fenroza.app.features.posts.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.drawer.BaseActivity;
import app.prefs.AppConfig;
import app.features.adapters.OnlineUsersAdapter;
import app.features.posts.details.OnlineAddedListener;
import app.features.posts.details.OnlineRemovedListener;
import app.features.posts.details.OnlineUsersCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.OnlineServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.Socket;

public class ListUserViewingPostActivity extends BaseActivity implements View.OnClickListener {

    public ObservableRecyclerView recyclerView;
    public TextView countView, titleView;
    public OnlineUsersAdapter adapter;
    public View emptyView;
    public LoadingPage loadingPage;
    public String roomId;
    /**
     * Chooses the title: 11 for a post, 12 for a meetup, and any other value, including 0 when the
     * extra is absent, gives the generic title.
     */
    public byte viewerType;
    /**
     * pageIndex is the last page requested and loadedPage the last one loaded; a request is sent
     * only when the two are equal.
     */
    public int pageIndex = 0;
    public int loadedPage = 0;
    /**
     * Online users keyed by a string id; empty at creation, so the count first reads "(0)".
     */
    public HashMap<String, User> onlineUsers = new HashMap<String, User>();
    public HashMap<String, User> pendingUsers = new HashMap<String, User>();
    /**
     * Kept so onDestroy can remove exactly these instances from the shared socket without touching
     * other listeners for the same events.
     */
    private OnlineAddedListener onlineAddedListener;
    private OnlineRemovedListener onlineRemovedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("KEY_ARG_ROOM_ID"))
                roomId = bundle.getString("KEY_ARG_ROOM_ID");
            if (bundle.containsKey("KEY_ARG_TYPE"))
                viewerType = bundle.getByte("KEY_ARG_TYPE");
        }
        // Extras are read before the layout is set because viewerType picks the title text below.
        setContentView(R.layout.activity_post_following_people);

        countView = (TextView) findViewById(R.id.activity_post_following_count);
        titleView = (TextView) findViewById(R.id.activity_post_following_title);

        switch (viewerType) {
            case 11:
                titleView.setText("People currently viewing this post");
                break;
            case 12:
                titleView.setText("People currently viewing this meetup");
                break;
            default:
                titleView.setText("Currently Online");
        }
        recyclerView = (ObservableRecyclerView) findViewById(R.id.activity_post_following_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<User> users = new ArrayList<>();
        countView.setText(String.format("(%d)", onlineUsers.size()));
        adapter = new OnlineUsersAdapter(this, users);

        adapter.addHeader(LayoutInflater.from(this).inflate(R.layout.view_fake_header_8, null));
        emptyView = AppUtils.createLoaderFooter(this);
        recyclerView.setAdapter(adapter);
        loadingPage = (LoadingPage) findViewById(R.id.loading_page);
        loadingPage.showLoading();
        findViewById(R.id.header_back_button).setOnClickListener(this);
        findViewById(R.id.activity_post_following_header_view).setOnClickListener(this);
        // Without a room id, no socket listeners are registered and nothing is announced.
        if (roomId != null) {
            try {
                final Socket socket = ((FenrozaApp) getApplication()).getRealtimeSocket();
                if (socket != null) {
                    onlineAddedListener = new OnlineAddedListener(this);
                    onlineRemovedListener = new OnlineRemovedListener(this);
                    // Both listeners are registered before connect and before the join is emitted,
                    // so they are in place when the connection opens and the announcement goes
                    // out.
                    socket.on("add_to_online", onlineAddedListener);
                    socket.on("remove_from_online", onlineRemovedListener);
                    socket.connect();
                    // The join is announced only when a current user JSON exists; that JSON is
                    // sent along as user_obj.
                    if (AppConfig.getCurrentUserJson() != null) {
                        final JSONObject jsonRequest = new JSONObject();
                        jsonRequest.put("room_id", roomId);
                        jsonRequest.put("user_id", UserPrefs.getUserId());
                        jsonRequest.put("user_obj", AppConfig.getCurrentUserJson());
                        socket.emit("add_to_online", jsonRequest);
                    }
                }
            } catch (JSONException e) {
                helpers.BundleUtils.logException(e);
            }
        }
        // load now
        if (pageIndex == loadedPage) {
            // At creation both counters are 0, so pageIndex becomes 1 and page 1 is requested for
            // roomId.
            pageIndex++;
            OnlineServiceManager.api.getOnlineUsers(roomId, pageIndex).enqueue(new OnlineUsersCallback(ListUserViewingPostActivity.this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_button:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Uses the same guards as onCreate: with no socket or no room id nothing was registered,
        // so nothing is removed or announced.
        final Socket socket = ((FenrozaApp) getApplication()).getRealtimeSocket();
        if (socket != null && roomId != null) {
            if (onlineAddedListener != null)
                socket.off("add_to_online", onlineAddedListener);
            if (onlineRemovedListener != null)
                socket.off("remove_from_online", onlineRemovedListener);
            try {
                // The leave message carries only the room and user id, unlike the join message. It
                // is sent only when a current user JSON exists, matching the join condition.
                if (AppConfig.getCurrentUserJson() != null) {
                    final JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("room_id", roomId);
                    jsonRequest.put("user_id", UserPrefs.getUserId());
                    socket.emit("remove_from_online", jsonRequest);
                }
            } catch (JSONException e) {
                helpers.BundleUtils.logException(e);
            }
        }
        super.onDestroy();
    }
}
