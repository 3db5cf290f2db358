package com.fenroza.app.features.feed.cardview;

import android.view.View;
import android.widget.AdapterView;

/** A status picked from the complaint card's status list (admins): the complaint takes it. */
public class ComplaintStatusItemClickListener implements AdapterView.OnItemClickListener {
    public final FeedComplaintsCard card;

    public ComplaintStatusItemClickListener(FeedComplaintsCard card) {
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        card.updateComplaintStatus(card.statusAdapter.items[position]);
        card.statusPopup.dismiss();
    }
}
