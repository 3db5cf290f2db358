/*
 * Shows one MeetupData group and handles joining it. setData stores the group and fills the views.
 * A card tap and the join button both lead to join, except that a card tap on a group the user
 * already goes to opens the chat directly. join disables the button while the request is out. On
 * success it marks the stored group approved and opens the chat by class name with the group id.
 */
package com.fenroza.app.features.search.cardview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.datamodel.MeetupData;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A suggested group: its picture, title, description and size, with "Join". Joining makes the
 * user a member and opens the group's chat; a tap on a group the user is in opens its chat.
 */
public class GroupCardView extends LinearLayout {
    /** The group's chat room (LiveMeetupActivity), opened by name. */
    private static final String CHAT_SCREEN = "com.fenroza.app.features.meetups.LiveMeetupActivity";

    /**
     * Null until setData; before then join returns at once.
     */
    public MeetupData group;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView membersView;
    public final TextView joinButton;

    public GroupCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_group, this, true);
        imageView = findViewById(R.id.group_card_image);
        titleView = findViewById(R.id.group_card_title);
        descriptionView = findViewById(R.id.group_card_description);
        membersView = findViewById(R.id.group_card_members);
        joinButton = findViewById(R.id.group_card_join);
        setOnClickListener(v -> {
            // isGoing chooses between opening the chat and joining. join checks isGoing too, so
            // the join button also opens the chat for a member.
            if (group != null && group.isGoing()) {
                openChat(group.getId());
            } else {
                join();
            }
        });
        joinButton.setOnClickListener(v -> join());
    }

    public void setData(MeetupData group) {
        this.group = group;
        titleView.setText(group.getTitle());
        descriptionView.setText(group.getText());
        descriptionView.setVisibility(group.getText().isEmpty() ? GONE : VISIBLE);
        membersView.setText(getResources().getQuantityString(R.plurals.group_members_count, group.getNumGoing(), group.getNumGoing()));
        AppUtils.loadImageDefault(imageView, group.getImage());
        // The button reads as open for a member and join otherwise, and every setData enables it
        // again.
        joinButton.setText(group.isGoing() ? R.string.group_open : R.string.join);
        joinButton.setEnabled(true);
    }

    /** Opens the group's chat room, as LiveMeetupActivity.start does. */
    public void openChat(String groupId) {
        // The chat activity is named by string and given the meetup id, with a flag marking that
        // it was not opened from a notification.
        getContext().startActivity(new Intent().setClassName(getContext(), CHAT_SCREEN)
                .putExtra("ARG_MEETUP_ID", groupId).putExtra("launched_from_notification", false));
    }

    /** Joins the group and opens its chat. */
    public void join() {
        if (group == null) {
            return;
        }
        if (group.isGoing()) {
            openChat(group.getId());
            return;
        }
        // The button stays disabled until the answer or failure arrives, so further taps on it
        // send nothing.
        joinButton.setEnabled(false);
        // The group is captured here, so the answer updates and opens the group that was joined
        // even if setData replaces group meanwhile.
        final MeetupData joining = group;
        ServiceManager.api.joinGroupChat(joining.getId()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                joinButton.setEnabled(true);
                if (ServiceManager.isSuccessful(body, response)) {
                    // Marks the local object approved without fetching the group again.
                    joining.setMeetupRequestStatus("APPROVED");
                    joinButton.setText(R.string.group_open);
                    openChat(joining.getId());
                } else {
                    Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The button is enabled again before the base failure handling, so it works after
                // a network error.
                joinButton.setEnabled(true);
                super.onFailure(call, t);
            }
        });
    }
}
