/*
 * Footer row that CitizenJournalismCard adds below the list when there are more posts than it
 * shows; FooterClickListener handles taps.
 */
package com.fenroza.app.features.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import c.app.core.features.account.FooterClickListener;

import com.ff21.community.R;

public class CitizenJournalismListFooter extends LinearLayout {

    public CitizenJournalismListFooter(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.cardview_citizen_journalism_footer, this);
        ButterKnife.bind(this, this);
        setOnClickListener(new FooterClickListener(this));
    }
}
