/*
 * A card view for one list entry that inflates its own layout into itself, binds the annotated
 * child views and makes the whole card clickable through a CardClickListener given the card
 * itself. The constructor fills in none of the text, image or FeedPost fields: cardTitle and
 * cardSubtitle start as empty strings and presenter starts null.
 */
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
import com.google.gson.Gson;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.joooonho.SelectableRoundedImageView;

public class CitizenJournalismListItemCard extends LinearLayout {
    @BindView(R.id.iv_edit_news)
    public ImageView ivEditNews;
    @BindView(R.id.iv_dot)
    public ImageView ivTimestampSeparator;
    @BindView(R.id.news_label)
    public ThemeTextView newsLabel;
    @BindView(R.id.news_views_container)
    public LinearLayout newsViewsContainer;
    public FeedPost presenter;
    @BindView(R.id.riv_news_album_art)
    public SelectableRoundedImageView rivNewsAlbumArt;
    public String cardSubtitle = "";
    public String cardTitle = "";
    @BindView(R.id.submission_status_container)
    public LinearLayout submissionStatusContainer;
    @BindView(R.id.tv_news_views_count)
    public TextView textViewViewsCount;
    @BindView(R.id.tv_news_views)
    public TextView textViewViewsSuffix;
    @BindView(R.id.tv_duration)
    public TextView tvDuration;
    @BindView(R.id.tv_submission_status)
    public TextView tvSubmissionStatus;
    @BindView(R.id.news_timestamp)
    public TextView tvTimeStamp;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public Gson analytics;

    public CitizenJournalismListItemCard(Context context) {
        super(context);
        // Passing this as the root attaches the inflated children straight to the card, and this
        // must happen before binding so the ids can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.cardview_citizen_journalism_list_item, this);
        ButterKnife.bind(this, this);
        analytics = new Gson();
        // The listener is handed the card itself, so it can reach this card's fields when clicked.
        setOnClickListener(new CardClickListener(this));
    }
}
