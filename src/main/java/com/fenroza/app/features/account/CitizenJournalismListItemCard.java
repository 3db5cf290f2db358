package com.fenroza.app.features.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lib.app.core.features.account.CardClickListener;
import app.meetups.model.FeedPost;
import c.q.d.k;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.joooonho.SelectableRoundedImageView;

/**
 * Feed card for one citizen journalism post, built from cardview_citizen_journalism_list_item.
 */
public class CitizenJournalismListItemCard extends LinearLayout {
    @BindView
    public ImageView ivEditNews;
    @BindView
    public ImageView ivTimestampSeparator;
    @BindView
    public ThemeTextView newsLabel;
    @BindView
    public LinearLayout newsViewsContainer;
    public FeedPost presenter;
    @BindView
    public SelectableRoundedImageView rivNewsAlbumArt;
    public String cardSubtitle = "";
    public String cardTitle = "";
    @BindView
    public LinearLayout submissionStatusContainer;
    @BindView
    public TextView textViewViewsCount;
    @BindView
    public TextView textViewViewsSuffix;
    @BindView
    public TextView tvDuration;
    @BindView
    public TextView tvSubmissionStatus;
    @BindView
    public TextView tvTimeStamp;
    @BindView
    public TextView tvTitle;
    public k analytics;

    public CitizenJournalismListItemCard(Context context) {
        super(context);
        // Inflation must come before ButterKnife.bind, because bind looks up the @BindView fields
        // among the children just attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.cardview_citizen_journalism_list_item, this);
        ButterKnife.bind(this, this);
        analytics = new k();
        // The whole card is the click target, not any single child view.
        setOnClickListener(new CardClickListener(this));
    }
}
