/*
 * A footer under a comment list that offers two actions, loading the next comments and loading the
 * latest ones. Each action is wired to a click listener built around this footer, and the
 * CommentsFooterListener passed in is kept for them. Every visibility setter ends by calling
 * updateDividerVisibility, so the divider bar matches the current pair of actions.
 */
package com.fenroza.app.features.posts.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.app.core.features.posts.details.LoadLatestClickListener;
import lib.app.core.features.posts.details.LoadNextClickListener;

import com.ff21.community.R;

public class ShowMoreCommentsFooter extends LinearLayout {

    public CommentsFooterListener listener;
    public ImageView showNextIcon;
    public TextView loadNextView;
    public TextView loadLatestView;
    public View dividerBar;

    public ShowMoreCommentsFooter(Context context, CommentsFooterListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(getContext()).inflate(R.layout.more_comments_footer, this);

        showNextIcon = (ImageView) findViewById(R.id.icon_show_next);
        loadNextView = (TextView) findViewById(R.id.load_next);
        loadLatestView = (TextView) findViewById(R.id.load_latest);
        dividerBar = findViewById(R.id.divider_bar);

        loadNextView.setOnClickListener(new LoadNextClickListener(ShowMoreCommentsFooter.this));
        loadLatestView.setOnClickListener(new LoadLatestClickListener(ShowMoreCommentsFooter.this));
    }

    /**
     * The divider separates the two actions, so it shows only when both are visible; if either is
     * hidden or gone, the divider is removed from layout.
     */
    public final void updateDividerVisibility() {
        if (loadLatestView.getVisibility() == View.VISIBLE && loadNextView.getVisibility() == View.VISIBLE) {
            dividerBar.setVisibility(View.VISIBLE);
        } else {
            dividerBar.setVisibility(View.GONE);
        }
    }

    public void setLoadLatestVisible(boolean visible) {
        loadLatestView.setVisibility(visible ? View.GONE : View.VISIBLE);
        updateDividerVisibility();
    }

    public void setLoadNextVisible(boolean visible) {
        loadNextView.setVisibility(visible ? View.GONE : View.VISIBLE);
        // The next-icon follows the load-next text, so the two are always shown or hidden
        // together.
        showNextIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
        updateDividerVisibility();
    }

    /** On the last page there is nothing further to load, so the load-next action goes away. */
    public void setLastPageReached(boolean reached) {
        loadNextView.setVisibility(reached ? View.GONE : View.VISIBLE);
        showNextIcon.setVisibility(reached ? View.GONE : View.VISIBLE);
        updateDividerVisibility();
    }

    /** While a page loads, load-next cannot be pressed again. */
    public void setLoading(boolean loading) {
        loadNextView.setEnabled(!loading);
    }

    /**
     * Receiver for the footer's two actions; the constructor stores it in listener.
     */
    public interface CommentsFooterListener {
        void onLoadLatest();

        void onLoadNext();
    }
}
