/*
 * Header row that CitizenJournalismCard places above a non-empty post list; taps on its
 * submit-news area are handled by HeaderClickListener.
 */
package com.fenroza.app.features.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.app.core.features.account.HeaderClickListener;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;

public class CitizenJournalismListHeader extends LinearLayout {

    @BindView(R.id.ll_submit_news)
    public ThemeLinearLayout llSubmitNews;

    public CitizenJournalismListHeader(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.cardview_citizen_journalism_header, this);
        // The binding has to run first, since llSubmitNews is null until it does.
        ButterKnife.bind(this, this);
        llSubmitNews.setOnClickListener(new HeaderClickListener(this));
    }
}
