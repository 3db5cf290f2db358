/*
 * Shows the signed-in user's own profile tab. setupViews binds the views, builds the optional
 * citizen news card and starts loadProfile, which fetches the profile and posts into the shared
 * user and posts fields and then redraws ProfileAdapter from them. ProfileAdapter derives every
 * row from those two fields and from whether the card exists, so an empty user means an empty
 * list. Launch and new intents can ask for a reload or for the status editor, and the editor waits
 * in pendingAddBio until a profile has loaded. EventBus post events and pushed data also call
 * loadProfile, and the email bar is recomputed after each successful load and on resume.
 */
package com.fenroza.app.features.tabscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.view.listeners.events.MeetupObjectCreatedEvent;
import app.view.listeners.events.MeetupObjectRefreshEvent;
import app.view.listeners.events.MeetupObjectSelectEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.account.CitizenJournalismCard;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import common.config.FeatureFlags;

import im.ene.toro.widget.Container;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The profile tab: the user's own profile (picture, name, status, followers), their citizen news
 * submissions where the community takes them, and their posts, with pull to refresh. A yellow bar
 * asks a college or workplace member who still has to verify their email to do so.
 */
public class UserAccountTabScreen extends TabScreenView {

    /**
     * Bound by ButterKnife in setupViews, so these stay null until the page is set up; the hooks
     * below check isSetUp, or null, before touching them.
     */
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.my_profile_receyler)
    public Container myProfileRecycler;
    @BindView(R.id.progress_bar)
    public LoadingPage loadingPage;
    @BindView(R.id.yellow_bar)
    public LinearLayout verifyEmailBar;
    @BindView(R.id.yellow_bar_text)
    public TextView yellowBarText;
    @BindView(R.id.yellow_bar_cta)
    public TextView yellowBarCta;

    /**
     * Stays an empty object until the first successful load; the adapter and handleIntent both
     * treat size 0 as "no profile yet".
     */
    public JsonObject user = new JsonObject();
    public JsonArray posts = new JsonArray();
    /**
     * Created only when the citizen journalism preference is on at setup; whether it is null
     * decides if the adapter adds the extra row.
     */
    public CitizenJournalismCard citizenJournalismCard;
    private final ProfileAdapter adapter = new ProfileAdapter();
    /**
     * Set when an "add a bio" intent arrives before the profile has loaded; the next successful
     * load clears it and opens the editor.
     */
    private boolean pendingAddBio;

    public UserAccountTabScreen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_screen_user_account;
    }

    @Override
    public void setupViews(View view) {
        // Must run before anything below, which uses the bound views.
        ButterKnife.bind(this, view);
        myProfileRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        myProfileRecycler.setAdapter(adapter);
        // Pull to refresh and the loading page's retry both run the same full reload.
        swipeRefreshLayout.setOnRefreshListener(this::loadProfile);
        loadingPage.setLoadingListener(this::loadProfile);
        yellowBarCta.setOnClickListener(v -> {
            // The profile screen offers the email verification to its own user.
            Intent intent = new Intent().setClassName(getContext(), "com.fenroza.app.features.userprofile.UserProfileActivity");
            intent.putExtra("argUserID", UserPrefs.getUserId());
            getContext().startActivity(intent);
        });
        if (AppUtils.getPreference("enable_citizen_journalism", Boolean.FALSE)) {
            citizenJournalismCard = new CitizenJournalismCard(getContext());
        }
        // Shows the bar from the stored state right away; it is recomputed once the profile
        // arrives.
        updateVerifyEmailBar();
        loadingPage.showLoading();
        loadProfile();
        // Handles the intent that opened the activity; later intents arrive through onNewIntent.
        if (getContext() instanceof Activity) {
            handleIntent(((Activity) getContext()).getIntent());
        }
    }

    @Override
    public String getHeaderTitle() {
        return UserPrefs.prefs.getString("profile_tab_header", getContext().getString(R.string.default_profile_tab_header));
    }

    /** Loads the profile and the user's posts again. */
    public void loadProfile() {
        ServiceManager.apiService.getMyProfile().enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // Stops the refresh spinner on this path and on the failure path alike.
                swipeRefreshLayout.setRefreshing(false);
                // On a failed answer or a body without "user", the previous user and posts stay as
                // they were and only the error page shows.
                if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("user")) {
                    loadingPage.showError();
                    return;
                }
                user = body.getAsJsonObject().getAsJsonObject("user");
                // A missing "posts" becomes an empty array, which the adapter shows as a single
                // "no posts" row.
                posts = body.getAsJsonObject().has("posts") ? body.getAsJsonObject().getAsJsonArray("posts") : new JsonArray();
                // The server's verification state is stored in preferences before the bar is
                // recomputed.
                if (user.has("is_verified")) {
                    UserPrefs.editor.putBoolean("KEY_IS_VERIFIED", user.get("is_verified").getAsBoolean()).commit();
                }
                updateVerifyEmailBar();
                if (citizenJournalismCard != null) {
                    citizenJournalismCard.refresh();
                }
                // A full redraw, because the row count and the row types can both change with new
                // data.
                adapter.notifyDataSetChanged();
                loadingPage.showContent();
                // Cleared before opening the editor, so a later reload does not open it again.
                if (pendingAddBio) {
                    pendingAddBio = false;
                    openStatusEditor();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                swipeRefreshLayout.setRefreshing(false);
                loadingPage.showError();
            }
        });
    }

    /** The bar shows while a college or workplace member whose community requires it is not verified. */
    public void updateVerifyEmailBar() {
        // For example, a college community, an unverified user and the flag set give VISIBLE; any
        // one of them false gives GONE.
        boolean show = (FeatureFlags.isCollegeCommunity() || FeatureFlags.isWorkplaceCommunity())
                && !UserPrefs.isVerified() && UserPrefs.isFlagSet("email_verification_required");
        verifyEmailBar.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Before setup the views are not bound, and setupViews reads the activity's intent itself.
        if (isSetUp()) {
            handleIntent(intent);
        }
    }

    /** The notifications that open this tab: email verified (reload) and "add a bio" (the status editor). */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("ARG_IS_ACCOUNT_VERIFIED", false)) {
            // Removing the extra makes handling the same intent a second time do nothing.
            intent.removeExtra("ARG_IS_ACCOUNT_VERIFIED");
            loadProfile();
        }
        if (intent.getBooleanExtra("ARG_ADD_BIO", false)) {
            intent.removeExtra("ARG_ADD_BIO");
            // No profile has loaded yet, so the editor would get no status; it opens after the
            // load instead.
            if (user.size() == 0) {
                pendingAddBio = true;
            } else {
                openStatusEditor();
            }
        }
    }

    /** Opens the status editor with the user's current status. */
    private void openStatusEditor() {
        Intent status = new Intent().setClassName(getContext(), "com.fenroza.app.features.account.UpdateUserStatusActivity");
        status.putExtra("USER_STATUS", ListTabScreen.string(user, "status"));
        getContext().startActivity(status);
    }

    @Override
    public void onResume() {
        // Re-reads the stored state so any change made while the page was away shows on return.
        if (isSetUp()) {
            updateVerifyEmailBar();
        }
    }

    @Override
    public void onDataChanged() {
        if (isSetUp()) {
            loadProfile();
        }
    }

    @Override
    public void scrollToTop() {
        if (myProfileRecycler != null) {
            myProfileRecycler.scrollToPosition(0);
        }
    }

    @Override
    public void registerBus() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterBus() {
        // Reached only through onDestroy once the page is set up, which mirrors the registration
        // in ensureSetup.
        EventBus.getDefault().unregister(this);
    }

    /** A post of the user's was picked elsewhere: it opens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMeetupObject(MeetupObjectSelectEvent event) {
        // Events without a feed post are ignored; otherwise the post detail opens by the post's
        // id.
        if (event.feedPost != null) {
            Intent intent = new Intent().setClassName(getContext(), "com.fenroza.app.features.posts.details.PostDetailActivity");
            intent.putExtra("argPostId", String.valueOf(event.feedPost.getId()));
            getContext().startActivity(intent);
        }
    }

    /** A post of the user's changed: the list shows it as it is now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMeetupObject(MeetupObjectRefreshEvent event) {
        loadProfile();
    }

    /** The user created a post: it joins the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMeetupObject(MeetupObjectCreatedEvent event) {
        loadProfile();
        Toast.makeText(getContext(), R.string.upload_done, Toast.LENGTH_SHORT).show();
    }

    /**
     * Row view types; ROW_TITLE and ROW_NO_POSTS share the section title layout.
     */
    private static final int ROW_HEADER = 0;
    private static final int ROW_CITIZEN_NEWS = 1;
    private static final int ROW_TITLE = 2;
    private static final int ROW_POST = 3;
    private static final int ROW_NO_POSTS = 4;

    /** Header, citizen news card (when shown), "My posts" and the posts (or a note when none). */
    private class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int fixedRows() {
            // The header and the "My posts" title, plus one row for the citizen news card when it
            // exists.
            return citizenJournalismCard != null ? 3 : 2;
        }

        @Override
        public int getItemCount() {
            // With the card and 4 posts this gives 3 + 4 = 7 rows; with the card and no posts it
            // gives 3 + 1 = 4, the last row being the note.
            return user.size() == 0 ? 0 : fixedRows() + Math.max(1, posts.size());
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return ROW_HEADER;
            }
            if (citizenJournalismCard != null && position == 1) {
                return ROW_CITIZEN_NEWS;
            }
            // Without the card the title sits at position 1, with it at position 2; every later
            // row is a post, or the single note.
            if (position == fixedRows() - 1) {
                return ROW_TITLE;
            }
            return posts.size() == 0 ? ROW_NO_POSTS : ROW_POST;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            switch (viewType) {
                case ROW_HEADER:
                    view = inflater.inflate(R.layout.view_profile_header, parent, false);
                    break;
                case ROW_CITIZEN_NEWS:
                    // The one card instance is reused; it is first removed from any earlier
                    // parent, because Android refuses to add a view that already has a parent.
                    view = citizenJournalismCard;
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                case ROW_POST:
                    view = inflater.inflate(R.layout.view_tab_list_row, parent, false);
                    break;
                default:
                    // Covers ROW_TITLE and ROW_NO_POSTS, whose root is cast to a TextView when
                    // bound.
                    view = inflater.inflate(R.layout.view_section_title, parent, false);
                    break;
            }
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            switch (holder.getItemViewType()) {
                case ROW_HEADER:
                    ImageView picture = view.findViewById(R.id.iv_profile_picture);
                    AppUtils.loadProfileImage(picture, ListTabScreen.string(user, "profile_picture"));
                    // Opening the picture editor goes through the activity and is skipped when the
                    // activity does not implement the communicator.
                    picture.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.openEditProfilePic();
                        }
                    });
                    ((TextView) view.findViewById(R.id.tv_profile_name)).setText(
                            (ListTabScreen.string(user, "first_name") + " " + ListTabScreen.string(user, "last_name")).trim());
                    ((TextView) view.findViewById(R.id.tv_profile_status)).setText(ListTabScreen.string(user, "status"));
                    ((TextView) view.findViewById(R.id.tv_profile_counts)).setText(getContext().getString(R.string.profile_counts,
                            ListTabScreen.number(user, "num_followers"), ListTabScreen.number(user, "num_following")));
                    break;
                case ROW_TITLE:
                    ((TextView) view).setText(R.string.my_posts);
                    break;
                case ROW_NO_POSTS:
                    ((TextView) view).setText(R.string.no_posts_yet);
                    break;
                case ROW_POST:
                    // Posts start after the fixed rows: with the card, position 3 maps to
                    // posts[0].
                    final JsonObject post = posts.get(position - fixedRows()).getAsJsonObject();
                    ListTabScreen.Row row = new ListTabScreen.Row(view);
                    row.title.setText(ListTabScreen.string(post, "title"));
                    // A post without a title shows its text alone.
                    row.title.setVisibility(row.title.length() > 0 ? VISIBLE : GONE);
                    row.text.setText(ListTabScreen.string(post, "text"));
                    row.meta.setText(getContext().getString(R.string.likes_comments_count,
                            ListTabScreen.number(post, "num_likes"), ListTabScreen.number(post, "num_comments")));
                    view.setOnClickListener(v -> {
                        Intent intent = new Intent().setClassName(getContext(), "com.fenroza.app.features.posts.details.PostDetailActivity");
                        intent.putExtra("argPostId", ListTabScreen.string(post, "id"));
                        getContext().startActivity(intent);
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
