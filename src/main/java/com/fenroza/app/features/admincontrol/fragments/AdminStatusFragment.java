/*
 * Shows admin usage statistics for a chosen time range. onViewCreated hands clicks on the duration
 * row to a DurationClickListener and requests statistics for selectedDuration, passing the
 * response to a StatusCallback built with this fragment. StatusItem turns one statistic key, with
 * its value and detail, into an icon, a title and text lines. StatusDeligate inflates a card row
 * for such an item against statusContainer, choosing a single- or multi-line layout and adding
 * spacing to the first and last rows.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import main.client.app.features.admin.actions.DurationClickListener;
import main.client.app.features.admin.actions.StatusCallback;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

public class AdminStatusFragment extends Fragment {

    @BindView(R.id.duartion_ll)
    public LinearLayout durationLL;
    @BindView(R.id.text_duartion)
    public TextView durationText;
    @BindView(R.id.status_container)
    public LinearLayout statusContainer;

    /**
     * Starts as "TODAY" and is the range onViewCreated passes to getStats.
     */
    public String selectedDuration = "TODAY";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        durationLL
                .setOnClickListener(new DurationClickListener(this));
        ServiceManager.api
                .getStats(selectedDuration)
                .enqueue(new StatusCallback(AdminStatusFragment.this));

    }

    public class StatusItem {
        public int iconRes;
        public String title;
        public String value;
        public String detail;

        /**
         * Both switches match the same seven keys; any other key leaves iconRes 0 and title null,
         * and a null key throws NullPointerException at the switch. For example ("num_likes",
         * "12", "5") gives title "Likes", value "12" and detail "5 users".
         */
        public StatusItem(String key, String value, String detail) {
            switch (key) {
                case "num_posts":
                    iconRes = R.drawable.autosuggest_icon;
                    break;
                case "num_comments":
                    iconRes = R.drawable.feedcard_comment_big;
                    break;
                case "num_likes":
                    iconRes = R.drawable.feedcard_like_big;
                    break;
                case "num_messages":
                    iconRes = R.drawable.left_menu_chat;
                    break;
                case "num_meetups":
                    iconRes = R.drawable.meetup_tab_footer;
                    break;
                case "active_users":
                    iconRes = R.drawable.unblock_icon;
                    break;
                case "new_signups":
                    iconRes = R.drawable.add_friend_icon;
                    break;
            }
            switch (key) {
                case "num_posts":
                    title = "Posts";
                    break;
                case "num_comments":
                    title = "Comments";
                    break;
                case "num_likes":
                    title = "Likes";
                    break;
                case "num_messages":
                    title = "Messages";
                    break;
                case "num_meetups":
                    title = "Meetups";
                    break;
                case "active_users":
                    title = "Active Users";
                    break;
                case "new_signups":
                    title = "New Signups";
                    break;
            }
            this.value = value;
            // detail stays null when the given one is null or empty, and StatusDeligate then picks
            // the single-line layout.
            if (!TextUtils.isEmpty(detail)) {
                this.detail = detail + " users";
            }
        }
    }

    public class StatusDeligate {
        @BindView(R.id.status_image)
        public ImageView statusImage;
        @BindView(R.id.status_title)
        public TextView statusTitle;
        @BindView(R.id.status_line_one)
        public TextView statusLineOne;
        @BindView(R.id.status_divider)
        public View statusDivider;
        @BindView(R.id.status_line_two)
        public TextView statusLineTwo;

        /**
         * The inflated row; it is not added to statusContainer, so the caller must add it before
         * it can be shown.
         */
        public final View itemView;

        /**
         * The fragment must be attached and bound, since this uses getContext, getResources and
         * statusContainer. Passing statusContainer as parent without attaching gives the row
         * LinearLayout params, which is why the margin casts below hold.
         */
        public StatusDeligate(StatusItem item, boolean isFirst, boolean isLast) {
            itemView = LayoutInflater.from(getContext()).inflate(TextUtils.isEmpty(item.detail) ? R.layout.item_status_single_line : R.layout.item_status_multiple_line, statusContainer, false);
            ButterKnife.bind(this, itemView);
            statusImage.setImageResource(item.iconRes);
            statusTitle.setText(item.title);
            statusLineOne.setText(item.value);
            // The field is null when the inflated row has no such view.
            if (statusLineTwo != null) {
                statusLineTwo.setText(item.detail);
            }
            // The first row gets an 8dp top margin, and the last row an 8dp bottom margin and no
            // divider; a lone row is both and gets both. Each margin not being changed is read
            // back and kept.
            if (isFirst) {
                int dp8 = AppUtils.dpToPx(getResources(), 8);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, dp8, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            }
            if (isLast) {
                int dp8 = AppUtils.dpToPx(getResources(), 8);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, dp8);
                this.statusDivider.setVisibility(View.GONE);
            }
        }
    }
}
