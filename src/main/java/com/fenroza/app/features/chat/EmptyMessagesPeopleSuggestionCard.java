/*
 * Inflates a card shown when there are no messages: an overlapping row of people plus a "show all"
 * action, with the overlap set from the 8dp vertical margin. Any tap on the row, the action or the
 * card opens the people discovery screen with no extras.
 */
package com.fenroza.app.features.chat;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

public class EmptyMessagesPeopleSuggestionCard extends FrameLayout implements View.OnClickListener {

    public OverlappingQueueLayout peopleList;

    /**
     * Only the attribute-set constructor exists, so the card is built from XML or with explicit
     * attributes.
     */
    public EmptyMessagesPeopleSuggestionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.empty_message_people_suggestion_card, this);

        peopleList = (OverlappingQueueLayout) findViewById(R.id.people_list);
        peopleList.setOnClickListener(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.vertical_margin_8dp);
        peopleList.setOverlap(margin);

        findViewById(R.id.action_show_all).setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        context.startActivity(new Intent(context, DiscoverPeopleActivity.class));
    }
}
