/*
 * Looks up each of the feed post card's views in the inflated card layout by resource id and
 * stores it in the card field of the same name, all inside the constructor. Each lookup goes
 * through ButterKnife's findRequiredView and then castView, so a layout that lacks one of these
 * ids, or holds a view of another class under it, makes the constructor throw with a message
 * naming the field. The source view must already hold the inflated card layout when this binding
 * is created, and the fields are ready only once the constructor returns.
 */
package com.fenroza.app.features.feed.cardview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.MultipleImageView;
import com.fenroza.app.custom.widgets.ProportionalLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

/**
 * Binds the feed post card's @BindView fields to its layout's views; every id is required.
 */
public class FeedPostCardNew_ViewBinding implements Unbinder {

  /**
   * Binds in the fixed order below, one statement per field; the first id that is missing or of
   * the wrong class stops the rest, so a failure leaves the earlier fields set and the later ones
   * not set by this call.
   */
  public FeedPostCardNew_ViewBinding(FeedPostCardNew target, View source) {
    // Each statement gives the id and the field description twice, once for the lookup and once
    // for the cast, so both error messages name the same field; a changed id must be changed in
    // both places.
    target.opInfo = Utils.castView(Utils.findRequiredView(source, R.id.textview_feed_post_op_info, "field 'opInfo'"), R.id.textview_feed_post_op_info, "field 'opInfo'", TextView.class);
    target.previewTextView = Utils.castView(Utils.findRequiredView(source, R.id.textview_feed_post_preview_title, "field 'previewTextView'"), R.id.textview_feed_post_preview_title, "field 'previewTextView'", TextView.class);
    target.writeCommentUserIV = Utils.castView(Utils.findRequiredView(source, R.id.imageview_write_comment_userpic, "field 'writeCommentUserIV'"), R.id.imageview_write_comment_userpic, "field 'writeCommentUserIV'", ImageView.class);
    target.multipleImageView = Utils.castView(Utils.findRequiredView(source, R.id.multipleImageView, "field 'multipleImageView'"), R.id.multipleImageView, "field 'multipleImageView'", MultipleImageView.class);
    // Bound as a plain View, so any view class under this id passes the cast.
    target.likeClickView = Utils.castView(Utils.findRequiredView(source, R.id.view_like_clicked, "field 'likeClickView'"), R.id.view_like_clicked, "field 'likeClickView'", View.class);
    // The layout must declare this id as a LottieAnimationView; a plain ImageView here would fail
    // the cast.
    target.likeIcon = Utils.castView(Utils.findRequiredView(source, R.id.like_icon, "field 'likeIcon'"), R.id.like_icon, "field 'likeIcon'", LottieAnimationView.class);
    target.llEnablePricing = Utils.castView(Utils.findRequiredView(source, R.id.ll_enable_pricing, "field 'llEnablePricing'"), R.id.ll_enable_pricing, "field 'llEnablePricing'", LinearLayout.class);
    target.textViewForPrice = Utils.castView(Utils.findRequiredView(source, R.id.textview_price, "field 'textViewForPrice'"), R.id.textview_price, "field 'textViewForPrice'", TextView.class);
    target.numberOfComments = Utils.castView(Utils.findRequiredView(source, R.id.number_of_comments, "field 'numberOfComments'"), R.id.number_of_comments, "field 'numberOfComments'", TextView.class);
    target.imgSendIcon = Utils.castView(Utils.findRequiredView(source, R.id.img_send_icon, "field 'imgSendIcon'"), R.id.img_send_icon, "field 'imgSendIcon'", ImageView.class);
    target.urlSourceContainer = Utils.castView(Utils.findRequiredView(source, R.id.ll_url_describe, "field 'urlSourceContainer'"), R.id.ll_url_describe, "field 'urlSourceContainer'", LinearLayout.class);
    // Only the view is bound here; its adapter and layout manager are not set by this class.
    target.recyclerViewDocuments = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view_documents, "field 'recyclerViewDocuments'"), R.id.recycler_view_documents, "field 'recyclerViewDocuments'", RecyclerView.class);
    // The layout must use the custom KeyBoardSwitchButton class for this id, not a plain ImageView
    // or button.
    target.emojiSwitch = Utils.castView(Utils.findRequiredView(source, R.id.iv_emoji_pop_up, "field 'emojiSwitch'"), R.id.iv_emoji_pop_up, "field 'emojiSwitch'", KeyBoardSwitchButton.class);
    target.previewMultipleImageContainer = Utils.castView(Utils.findRequiredView(source, R.id.previewContainer, "field 'previewMultipleImageContainer'"), R.id.previewContainer, "field 'previewMultipleImageContainer'", ProportionalLayout.class);
    target.commentTv = Utils.castView(Utils.findRequiredView(source, R.id.text_view_comment, "field 'commentTv'"), R.id.text_view_comment, "field 'commentTv'", TextView.class);
    target.textViewPostTitle = Utils.castView(Utils.findRequiredView(source, R.id.feed_post_title, "field 'textViewPostTitle'"), R.id.feed_post_title, "field 'textViewPostTitle'", TextView.class);
    target.likeTv = Utils.castView(Utils.findRequiredView(source, R.id.text_view_like, "field 'likeTv'"), R.id.text_view_like, "field 'likeTv'", TextView.class);
    target.postTopic = Utils.castView(Utils.findRequiredView(source, R.id.feed_post_topic, "field 'postTopic'"), R.id.feed_post_topic, "field 'postTopic'", TextView.class);
    // The field txtCommentAssistence is bound to the view with id highlight, so a search by the
    // field name will not find the id, nor the other way round.
    target.txtCommentAssistence = Utils.castView(Utils.findRequiredView(source, R.id.highlight, "field 'txtCommentAssistence'"), R.id.highlight, "field 'txtCommentAssistence'", TextView.class);
    target.pinnedPostLayout = Utils.castView(Utils.findRequiredView(source, R.id.pinPostBanner, "field 'pinnedPostLayout'"), R.id.pinPostBanner, "field 'pinnedPostLayout'", LinearLayout.class);
    target.seperatorDot = Utils.castView(Utils.findRequiredView(source, R.id.separator_dot, "field 'seperatorDot'"), R.id.separator_dot, "field 'seperatorDot'", ImageView.class);
    target.badgeRl = Utils.castView(Utils.findRequiredView(source, R.id.rl_badge, "field 'badgeRl'"), R.id.rl_badge, "field 'badgeRl'", RelativeLayout.class);
    target.selectedBadgeIcon = Utils.castView(Utils.findRequiredView(source, R.id.img_badge, "field 'selectedBadgeIcon'"), R.id.img_badge, "field 'selectedBadgeIcon'", ImageView.class);
    target.selectedBadgeBg = Utils.castView(Utils.findRequiredView(source, R.id.badge_bg, "field 'selectedBadgeBg'"), R.id.badge_bg, "field 'selectedBadgeBg'", ImageView.class);
    target.badgeText = Utils.castView(Utils.findRequiredView(source, R.id.badge_text, "field 'badgeText'"), R.id.badge_text, "field 'badgeText'", TextView.class);
    target.frameLayoutAdminBadge = Utils.castView(Utils.findRequiredView(source, R.id.layout_admin_badge, "field 'frameLayoutAdminBadge'"), R.id.layout_admin_badge, "field 'frameLayoutAdminBadge'", FrameLayout.class);
  }

  /**
   * Because the fields stay set, the views stay reachable through the card for as long as the card
   * itself is.
   */
  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
