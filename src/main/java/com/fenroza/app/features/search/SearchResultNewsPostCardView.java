/*
 * Shows one news post in search results. The constructor inflates the card layout, binds its child
 * views through ButterKnife and sends taps on the root layout to onClick, which opens the details
 * screen for newsPost's id. highlightText turns HTML content into styled text and puts a fixed
 * background color on each case-insensitive match of highlightQuery. updateSaveMenu shows either
 * the save or the unsave item of threeDotMenu, depending on isSaved.
 */
package com.fenroza.app.features.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.meetups.model.FeedPost;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.features.posts.details.NewsDetailsActivity;
import com.joooonho.SelectableRoundedImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultNewsPostCardView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.root_layout)
    public ConstraintLayout rootLayout;

    @BindView(R.id.riv_news_post_album_art)
    public SelectableRoundedImageView postImageView;

    @BindView(R.id.tv_news_post_label)
    public ThemeTextView postLabelTextView;

    @BindView(R.id.tv_news_post_title)
    public TextView postTitleTextView;

    @BindView(R.id.news_post_description)
    public TextView postDescriptionTextView;

    @BindView(R.id.iv_news_post_three_dot_menu)
    public ImageView newsPostThreeDotMenu;

    @BindView(R.id.tv_news_likes_count)
    public TextView txtViewNewsLikesCount;

    @BindView(R.id.tv_news_likes)
    public TextView txtViewNewsLikes;

    @BindView(R.id.separator)
    public ImageView likeAndCommentSeparator;

    @BindView(R.id.separator_2)
    public ImageView timeStampSeparator;

    @BindView(R.id.tv_news_comments_count)
    public TextView txtViewNewsCommentsCount;

    @BindView(R.id.tv_news_comments)
    public TextView txtViewNewsComments;

    @BindView(R.id.news_timestamp)
    public TextView txtViewNewsTimeStamp;

    @BindView(R.id.news_like_container)
    public LinearLayout layoutNewsLikeContainer;

    @BindView(R.id.news_comment_container)
    public LinearLayout layoutNewsCommentContainer;

    /**
     * Must be set before the card is tapped, since onClick reads its id.
     */
    public FeedPost newsPost;
    public String labelText = "";
    public boolean isLiked = false;
    public PopupMenu threeDotMenu;
    public boolean isSaved;
    public String newsId;
    /**
     * Read by highlightText, which calls isEmpty on it, so it has to be non-null there.
     */
    public String highlightQuery;


    public SearchResultNewsPostCardView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.cardview_search_result_post, this);
        // The card is both binding target and view source, so the generated _ViewBinding fills the
        // @BindView fields, and rootLayout is set before the next line uses it.
        ButterKnife.bind(this, this);
        rootLayout.setOnClickListener(this);
    }

    /**
     * Does nothing until threeDotMenu exists. Afterwards exactly one of save and unsave is
     * visible: unsave when isSaved is true, save otherwise.
     */
    public static void updateSaveMenu(final SearchResultNewsPostCardView searchResultNewsPostCardView) {
        if (null != searchResultNewsPostCardView.threeDotMenu) {
            Menu menu = searchResultNewsPostCardView.threeDotMenu.getMenu();
            MenuItem menuItemSave = menu.findItem(R.id.save_post);
            MenuItem menuItemUnsave = menu.findItem(R.id.unsave_post);

            if (searchResultNewsPostCardView.isSaved) {
                menuItemSave.setVisible(false);
                menuItemUnsave.setVisible(true);
            } else {
                menuItemSave.setVisible(true);
                menuItemUnsave.setVisible(false);
            }
        }
    }

    /**
     * The HTML is converted first, so matches run on the visible text rather than the markup. The
     * query is compiled as a regular expression. With query "run" and content "<b>Running</b>
     * run", ranges 0–3 and 8–11 are highlighted. An empty query returns the text without spans.
     */
    public final SpannableString highlightText(String content) {

        SpannableString spanText = new SpannableString(AppUtils.htmlToSpanned(content));

        if (!highlightQuery.isEmpty()) {

            Pattern pattern = Pattern.compile(highlightQuery, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spanText);

            while (matcher.find()) {
                // Inclusive on both ends, so text inserted at a span's edge takes the highlight
                // too.
                spanText.setSpan(new BackgroundColorSpan(Color.parseColor("#FDFD57")), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spanText;
    }

    /**
     * Uses a fresh Paint with only the size set, so the default typeface is measured.
     * getTextBounds returns the tight glyph bounds, and their width in pixels is returned.
     */
    public final int measureTextWidth(String text, float textSize) {

        Rect bounds = new Rect();

        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);

        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int width = (int) Math.ceil(bounds.width());
        return width;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                NewsDetailsActivity.launch(getContext(), String.valueOf(newsPost.getId()));
                break;

            default:
                break;
        }
    }
}
