package com.core.app.features.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.ModeratorsCard;
import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;

/**
 * "See all" on the moderators strip: opens the list of everyone in the meetup.
 */
public class ModeratorCardClickListener implements View.OnClickListener {
    public final ModeratorsCard card;

    public ModeratorCardClickListener(ModeratorsCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        UsersJoiningMeetupActivity.start(card.getContext(), card.meetupId);
    }
}
