/*
 * Assigns each @BindView field of SearchResultNewsPostCardView from the view passed as source. The
 * constructor looks up every id, checks that the view is present and has the field's class, and
 * stores it on the target. ButterKnife.bind in the card's constructor creates this binding with
 * the card as both target and source. The quoted field names go into the exception thrown when a
 * view is missing or of another class.
 */
package com.fenroza.app.features.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.joooonho.SelectableRoundedImageView;

public class SearchResultNewsPostCardView_ViewBinding implements Unbinder {
    /**
     * The body is empty, so the card's fields keep their views after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
    }

    public SearchResultNewsPostCardView_ViewBinding(SearchResultNewsPostCardView target, View source) {
        // A root with this id must be a ConstraintLayout, since the cast is checked against that
        // class.
        target.rootLayout = Utils.castView(Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        // The layout must declare these two views as SelectableRoundedImageView and ThemeTextView,
        // not as plain image and text views, or the checked cast fails.
        target.postImageView = Utils.castView(Utils.findRequiredView(source, R.id.riv_news_post_album_art, "field 'postImageView'"), R.id.riv_news_post_album_art, "field 'postImageView'", SelectableRoundedImageView.class);
        target.postLabelTextView = Utils.castView(Utils.findRequiredView(source, R.id.tv_news_post_label, "field 'postLabelTextView'"), R.id.tv_news_post_label, "field 'postLabelTextView'", ThemeTextView.class);
        target.postTitleTextView = Utils.castView(Utils.findRequiredView(source, R.id.tv_news_post_title, "field 'postTitleTextView'"), R.id.tv_news_post_title, "field 'postTitleTextView'", TextView.class);
        target.postDescriptionTextView = Utils.castView(Utils.findRequiredView(source, R.id.news_post_description, "field 'postDescriptionTextView'"), R.id.news_post_description, "field 'postDescriptionTextView'", TextView.class);
        target.newsPostThreeDotMenu = Utils.castView(Utils.findRequiredView(source, R.id.iv_news_post_three_dot_menu, "field 'newsPostThreeDotMenu'"), R.id.iv_news_post_three_dot_menu, "field 'newsPostThreeDotMenu'", ImageView.class);
        target.txtViewNewsLikesCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_news_likes_count, "field 'txtViewNewsLikesCount'"), R.id.tv_news_likes_count, "field 'txtViewNewsLikesCount'", TextView.class);
        target.txtViewNewsLikes = Utils.castView(Utils.findRequiredView(source, R.id.tv_news_likes, "field 'txtViewNewsLikes'"), R.id.tv_news_likes, "field 'txtViewNewsLikes'", TextView.class);
        // Both separator ids must be ImageViews in the layout.
        target.likeAndCommentSeparator = Utils.castView(Utils.findRequiredView(source, R.id.separator, "field 'likeAndCommentSeparator'"), R.id.separator, "field 'likeAndCommentSeparator'", ImageView.class);
        target.timeStampSeparator = Utils.castView(Utils.findRequiredView(source, R.id.separator_2, "field 'timeStampSeparator'"), R.id.separator_2, "field 'timeStampSeparator'", ImageView.class);
        target.txtViewNewsCommentsCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_news_comments_count, "field 'txtViewNewsCommentsCount'"), R.id.tv_news_comments_count, "field 'txtViewNewsCommentsCount'", TextView.class);
        target.txtViewNewsComments = Utils.castView(Utils.findRequiredView(source, R.id.tv_news_comments, "field 'txtViewNewsComments'"), R.id.tv_news_comments, "field 'txtViewNewsComments'", TextView.class);
        target.txtViewNewsTimeStamp = Utils.castView(Utils.findRequiredView(source, R.id.news_timestamp, "field 'txtViewNewsTimeStamp'"), R.id.news_timestamp, "field 'txtViewNewsTimeStamp'", TextView.class);
        // The like and comment containers are checked as LinearLayout.
        target.layoutNewsLikeContainer = Utils.castView(Utils.findRequiredView(source, R.id.news_like_container, "field 'layoutNewsLikeContainer'"), R.id.news_like_container, "field 'layoutNewsLikeContainer'", LinearLayout.class);
        target.layoutNewsCommentContainer = Utils.castView(Utils.findRequiredView(source, R.id.news_comment_container, "field 'layoutNewsCommentContainer'"), R.id.news_comment_container, "field 'layoutNewsCommentContainer'", LinearLayout.class);
    }
}
