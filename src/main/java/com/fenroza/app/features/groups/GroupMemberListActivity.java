/*
 * Lists a group's members and loads them in pages. The fields page and loadedPage gate requests so
 * only one runs at a time, and loading stops after a short page. Each answer appends its users to
 * members, which also backs the adapter, refreshes the count, and records whether the viewer is an
 * admin. Rows read that flag and the MANAGE_MEMBERS extra to decide whether to show a remove
 * button. A remove call drops the member from the shared list on success.
 */
package com.fenroza.app.features.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.drawer.BaseActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A group's members under its picture, title and description, page by page as the list is
 * scrolled; the group's admins are marked. Opened to manage the members (MANAGE_MEMBERS), an admin
 * can remove anyone but themselves. A tap on a member opens the member's profile.
 * Extras: GROUP_ID, GROUP_IMAGE, GROUP_TITLE, GROUP_DESCRIPTION, MANAGE_MEMBERS.
 */
public class GroupMemberListActivity extends BaseActivity {
    /**
     * The profile screen is opened by class name, so this class does not reference it directly.
     */
    private static final String PROFILE_SCREEN = "com.fenroza.app.features.userprofile.UserProfileActivity";

    /**
     * When null, loadNextPage never sends a request, so the list stays empty.
     */
    public String groupId;
    public boolean manageMembers;
    /**
     * Replaced by each page's "is_group_admin", and read by every row bind.
     */
    public boolean viewerIsAdmin;
    /**
     * page is the last page requested and loadedPage the last that came back full. When the two
     * are equal, the next page may be asked for.
     */
    public int page;
    public int loadedPage;
    /**
     * This same list backs the adapter, so appends and removals show after notifyDataSetChanged.
     */
    public final List<JsonObject> members = new ArrayList<>();
    public MembersAdapter adapter;
    public ListView listView;
    public LoadingPage loadingPage;
    public TextView countView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("GROUP_ID");
        manageMembers = intent.getBooleanExtra("MANAGE_MEMBERS", false);
        ((TextView) findViewById(R.id.group_members_title)).setText(intent.getStringExtra("GROUP_TITLE"));
        ((TextView) findViewById(R.id.group_members_description)).setText(intent.getStringExtra("GROUP_DESCRIPTION"));
        AppUtils.loadImageDefault((ImageView) findViewById(R.id.group_members_image), intent.getStringExtra("GROUP_IMAGE"));
        findViewById(R.id.group_members_back).setOnClickListener(v -> onBackPressed());
        countView = findViewById(R.id.group_members_count);
        loadingPage = findViewById(R.id.loading_page);
        // A retry sets page back to loadedPage, which reopens the guard in loadNextPage for the
        // same page number.
        loadingPage.setLoadingListener(() -> {
            page = loadedPage;
            loadNextPage();
        });
        listView = findViewById(R.id.group_members_list);
        adapter = new MembersAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes members directly. Each member needs an "id", or getAsString
            // throws.
            String userId = members.get(position).get("id").getAsString();
            startActivity(new Intent().setClassName(this, PROFILE_SCREEN).putExtra("argUserID", userId));
        });
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                // Loads once the last visible row is within three of the end: with 20 rows, first
                // 12 and 6 visible, 18 ≥ 17 triggers it. The total > 0 check keeps an empty list
                // from firing.
                if (total > 0 && first + visible >= total - 3) {
                    loadNextPage();
                }
            }
        });
        // This first call sends page 1, because page and loadedPage both start at 0.
        loadingPage.showLoading();
        loadNextPage();
    }

    /** Asks for the next page once the last one asked for has come with a full page. */
    public void loadNextPage() {
        // This returns while a request is in flight (page is ahead) or after a short page has
        // ended the list. A short page leaves loadedPage one behind page for good.
        if (page != loadedPage || groupId == null) {
            return;
        }
        // page moves ahead before the call, so scroll events during the request are turned away by
        // the guard.
        final int next = ++page;
        ServiceManager.api.getGroupMembers(groupId, next).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // page is not reset on this path, so only a retry from the loading page can ask
                // again.
                if (!ServiceManager.isSuccessful(body, response)) {
                    loadingPage.showError();
                    return;
                }
                loadingPage.showContent();
                JsonObject answer = body.getAsJsonObject();
                viewerIsAdmin = answer.has("is_group_admin") && answer.get("is_group_admin").getAsBoolean();
                JsonArray users = answer.getAsJsonArray("users");
                for (JsonElement user : users) {
                    members.add(user.getAsJsonObject());
                }
                adapter.notifyDataSetChanged();
                // Without "total_users", the count shown is the number of members loaded so far.
                int total = answer.has("total_users") ? answer.get("total_users").getAsInt() : members.size();
                countView.setText(getResources().getQuantityString(R.plurals.group_members_count, total, total));
                // "items_per_page" must be in the answer. With 20 per page, 20 users allow the
                // next page, while 7 end the list.
                if (users.size() >= answer.get("items_per_page").getAsInt()) {
                    loadedPage = next;
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                // Resetting page lets the next scroll or a retry ask for the same page again.
                page = loadedPage;
                loadingPage.showError();
            }
        });
    }

    /** Removes a member (admins managing the group). */
    public void removeMember(final JsonObject member) {
        // The remove call only overrides onSuccess; a failed call goes to ApiCallback's own
        // onFailure, and the list is left unchanged.
        final String userId = member.get("id").getAsString();
        ServiceManager.api.removeGroupMember(groupId, userId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    // List.remove uses equals, which for Gson's JsonObject compares contents, so
                    // the first row with the same fields goes.
                    members.remove(member);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(GroupMemberListActivity.this, R.string.chat_member_removed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GroupMemberListActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** One member a row: picture, name, "Admin" for the group's admins, and the remove button. */
    public class MembersAdapter extends ArrayAdapter<JsonObject> {
        MembersAdapter() {
            // The adapter is handed the activity's members list itself, not a copy of it.
            super(GroupMemberListActivity.this, R.layout.item_group_member, members);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, so every view in it is set again below.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_group_member, parent, false);
            final JsonObject member = members.get(position);
            String first = member.has("first_name") ? member.get("first_name").getAsString() : "";
            // A missing or JSON-null last name becomes "", and the joined name is trimmed: "Ana"
            // with no last name shows "Ana".
            String last = member.has("last_name") && !member.get("last_name").isJsonNull() ? member.get("last_name").getAsString() : "";
            ((TextView) row.findViewById(R.id.member_name)).setText((first + " " + last).trim());
            boolean admin = member.has("is_group_admin") && member.get("is_group_admin").getAsBoolean();
            row.findViewById(R.id.member_admin_tag).setVisibility(admin ? View.VISIBLE : View.GONE);
            String picture = member.has("profile_picture") && !member.get("profile_picture").isJsonNull() ? member.get("profile_picture").getAsString() : "";
            AppUtils.loadProfileImage((CircularImageView) row.findViewById(R.id.member_image), picture);
            View remove = row.findViewById(R.id.member_remove);
            // Each member needs an "id"; a row for the viewer never offers removal.
            boolean self = UserPrefs.isCurrentUser(member.get("id").getAsString());
            // All three conditions must hold, so an admin who opened the screen without
            // MANAGE_MEMBERS sees no remove buttons.
            remove.setVisibility(manageMembers && viewerIsAdmin && !self ? View.VISIBLE : View.GONE);
            // The listener is set again on every bind so a recycled row removes its current
            // member.
            remove.setOnClickListener(v -> removeMember(member));
            return row;
        }
    }
}
