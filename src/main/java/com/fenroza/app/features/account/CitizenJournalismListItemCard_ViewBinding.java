/*
 * Fills the twelve @BindView fields of the list-item card from a view tree. Each line finds a
 * required view by its id under source and casts it to the field's type before storing it on the
 * target. The presenter, title, subtitle and Gson fields are left alone. The quoted field
 * description goes into the error raised when a lookup or cast fails.
 */
package com.fenroza.app.features.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.joooonho.SelectableRoundedImageView;

public class CitizenJournalismListItemCard_ViewBinding implements Unbinder {
    /**
     * Lookups run in order and stop at the first failure, so an id missing from the layout leaves
     * that field and every later one unassigned.
     */
    public CitizenJournalismListItemCard_ViewBinding(CitizenJournalismListItemCard target, View source) {
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDuration = Utils.castView(Utils.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.ivEditNews = Utils.castView(Utils.findRequiredView(source, R.id.iv_edit_news, "field 'ivEditNews'"), R.id.iv_edit_news, "field 'ivEditNews'", ImageView.class);
        target.rivNewsAlbumArt = Utils.castView(Utils.findRequiredView(source, R.id.riv_news_album_art, "field 'rivNewsAlbumArt'"), R.id.riv_news_album_art, "field 'rivNewsAlbumArt'", SelectableRoundedImageView.class);
        target.newsViewsContainer = Utils.castView(Utils.findRequiredView(source, R.id.news_views_container, "field 'newsViewsContainer'"), R.id.news_views_container, "field 'newsViewsContainer'", LinearLayout.class);
        target.textViewViewsCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_news_views_count, "field 'textViewViewsCount'"), R.id.tv_news_views_count, "field 'textViewViewsCount'", TextView.class);
        target.textViewViewsSuffix = Utils.castView(Utils.findRequiredView(source, R.id.tv_news_views, "field 'textViewViewsSuffix'"), R.id.tv_news_views, "field 'textViewViewsSuffix'", TextView.class);
        // newsLabel is cast to ThemeTextView rather than plain TextView, so the view under
        // news_label must be that widget or the cast fails.
        target.newsLabel = Utils.castView(Utils.findRequiredView(source, R.id.news_label, "field 'newsLabel'"), R.id.news_label, "field 'newsLabel'", ThemeTextView.class);
        target.tvTimeStamp = Utils.castView(Utils.findRequiredView(source, R.id.news_timestamp, "field 'tvTimeStamp'"), R.id.news_timestamp, "field 'tvTimeStamp'", TextView.class);
        // The iv_dot image is the one stored as ivTimestampSeparator.
        target.ivTimestampSeparator = Utils.castView(Utils.findRequiredView(source, R.id.iv_dot, "field 'ivTimestampSeparator'"), R.id.iv_dot, "field 'ivTimestampSeparator'", ImageView.class);
        target.submissionStatusContainer = Utils.castView(Utils.findRequiredView(source, R.id.submission_status_container, "field 'submissionStatusContainer'"), R.id.submission_status_container, "field 'submissionStatusContainer'", LinearLayout.class);
        target.tvSubmissionStatus = Utils.castView(Utils.findRequiredView(source, R.id.tv_submission_status, "field 'tvSubmissionStatus'"), R.id.tv_submission_status, "field 'tvSubmissionStatus'", TextView.class);
    }

    /**
     * Does nothing, so the card keeps its references to the views after unbinding.
     */
    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
