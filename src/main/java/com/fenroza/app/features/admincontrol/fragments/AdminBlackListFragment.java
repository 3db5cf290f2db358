/*
 * Shows blacklisted users in a paged, pull-to-refresh list. onCreateView inflates and binds the
 * layout; onViewCreated then attaches the refresh and endless-scroll listeners, builds the adapter
 * and asks the API for page 1. Every request sends its response to a BlackListCallback holding
 * this fragment, and all three request paths read and write the shared page field. Each row is a
 * ViewHolder that binds one User into a card, showing or hiding the optional date, author, reason
 * and warning views.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import main.client.app.features.admin.actions.BlackListCallback;
import main.client.app.features.admin.actions.ItemClickListener;
import main.client.app.features.admin.actions.RemoveFromBlackListClickListener;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AdminBlackListFragment extends Fragment {
    @BindView(R.id.blacklist_rv)
    public RecyclerView blackList;
    @BindView(R.id.no_comments_view)
    public LinearLayout noCommentLayout;
    @BindView(R.id.no_comments_graphic)
    public ImageView noCommentsGraphic;
    @BindView(R.id.swipe_refresh_layout_blacklist)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onViewCreated, so it is null until the view exists; it is public so code holding
     * the fragment can reach it.
     */
    public BlackListAdapter adapter;
    /**
     * Last page number asked for. Refresh and the first load set it to 1 and each endless-scroll
     * trigger adds one, so after the first load the next scroll requests page 2, then page 3.
     */
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_black_list, container, false);
        // Binding here fills the @BindView fields before onViewCreated uses them; a missing or
        // mistyped view fails at this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        swipeRefreshLayout
                .setOnRefreshListener(() -> {
                    page = 1;
                    ServiceManager.api
                            .getBlackListedUser(page)
                            .enqueue(new BlackListCallback(AdminBlackListFragment.this));
                });
        // Built as a LinearLayoutManager because the endless-scroll listener below needs that type
        // and casts it back.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new BlackListAdapter();
        blackList.setLayoutManager(layoutManager);
        blackList.setAdapter(adapter);
        blackList
                .addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // The listener's own page argument is ignored; the fragment field is
                        // qualified because that argument shadows it.
                        AdminBlackListFragment.this.page++;
                        ServiceManager.api
                                .getBlackListedUser(AdminBlackListFragment.this.page)
                                .enqueue(new BlackListCallback(AdminBlackListFragment.this));
                    }
                });
        // The first request of each new view starts paging again at 1.
        page = 1;
        ServiceManager.api
                .getBlackListedUser(page)
                .enqueue(new BlackListCallback(AdminBlackListFragment.this));
    }

    public class BlackListAdapter extends RecyclerView.Adapter {
        /**
         * Rows shown by the adapter; getItemCount reads its size, so changes to it need a
         * RecyclerView notify call before they are drawn.
         */
        public List<User> users = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_blacklist_user, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever returns this ViewHolder, so the cast holds.
            ViewHolder viewHolder = (ViewHolder) holder;
            User user = users.get(position);
            viewHolder
                    .bind(user);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.user_name_tv)
            public TextView userNameTV;
            @BindView(R.id.blacklisted_on_tv)
            public TextView blackListedOn;
            @BindView(R.id.blacklisted_by_user_tv)
            public TextView blackListedBy;
            @BindView(R.id.remove_from_blacklist)
            public TextView removeBlackList;
            @BindView(R.id.blacklist_reason)
            public TextView reasonForBlacklisting;
            @BindView(R.id.user_profile_circular_img_vw)
            public CircularImageView userProfileImage;
            @BindView(R.id.blacklist_warning)
            public ImageView warningImage;

            /**
             * Click listeners are attached once here rather than in bind, so a recycled holder
             * does not collect extra listeners; each listener is given the holder itself.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                removeBlackList
                        .setOnClickListener(new RemoveFromBlackListClickListener(this));
                itemView
                        .setOnClickListener(new ItemClickListener(this));
            }

            /**
             * Every optional view is set to VISIBLE or GONE on both branches, so a recycled card
             * never keeps the previous user's visibility. Names are trimmed before use, so
             * firstName and lastName must not be null. For firstName " Ann " and lastName "Lee"
             * the label is <b>Ann Lee</b>, with " (You)" appended when the id is the signed-in
             * user's.
             */
            void bind(User user) {
                String name_;
                // Names are escaped because the label is rendered as HTML
                String firstName = TextUtils.htmlEncode(user.firstName.trim());
                String lastName = TextUtils.htmlEncode(user.lastName.trim());
                if (UserPrefs.isCurrentUserId(user.id)) {
                    name_ = MessageFormat.format("<b>{0} {1}</b> (You)", firstName, lastName);
                } else {
                    name_ = MessageFormat.format("<b>{0} {1}</b>", firstName, lastName);
                }
                Spanned name = AppUtils.htmlToSpanned(name_);
                this.userNameTV.setText(name);
                // The date row shows only for a non-empty value, which is reformatted to a
                // date-only string.
                if (!TextUtils.isEmpty(user.getBlacklistedOn())) {
                    String blacklistedOn = AppUtils.formatDateOnly(user.getBlacklistedOn());
                    this.blackListedOn.setText(blacklistedOn);
                    this.blackListedOn.setVisibility(View.VISIBLE);
                } else this.blackListedOn.setVisibility(View.GONE);
                if (user.getBlacklistedBy() != null) {
                    // The blacklisting admin's name is joined with one space and set as plain
                    // text, with no HTML escaping or trimming.
                    this.blackListedBy.setText(new StringBuilder().append(user.getBlacklistedBy().firstName).append(" ").append(user.getBlacklistedBy().lastName).toString());
                    this.blackListedBy.setVisibility(View.VISIBLE);
                } else this.blackListedBy.setVisibility(View.GONE);
                // The reason text and warning icon share one condition, so they always appear or
                // hide together.
                if (!TextUtils.isEmpty(user.getBlacklistReason())) {
                    String blacklistReason = user.getBlacklistReason();
                    this.reasonForBlacklisting.setText(blacklistReason);
                    this.reasonForBlacklisting.setVisibility(View.VISIBLE);
                    this.warningImage.setVisibility(View.VISIBLE);
                } else {
                    this.reasonForBlacklisting.setVisibility(View.GONE);
                    this.warningImage.setVisibility(View.GONE);
                }
                String profilePhotoURL = user.profilePicture;
                // The blank placeholder is set first so a recycled view shows no earlier user's
                // photo while the new one loads.
                this.userProfileImage.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
                AppUtils.loadImageDefault(this.userProfileImage, profilePhotoURL);
            }
        }
    }
}
