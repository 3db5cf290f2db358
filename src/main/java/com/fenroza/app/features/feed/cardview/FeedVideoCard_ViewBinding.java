/*
 * Looks up the video card's views in its inflated layout by id and stores each in the card field
 * of the same name, using ButterKnife's required lookup and cast, so a missing id or a view of
 * another class makes the constructor throw and names the field. It fills seventeen fields whose
 * names all appear among the feed post card's fields, but most of them sit under different ids
 * here (comment_tv here, text_view_comment there), so one card's layout will not bind to the other
 * card. unbind leaves the fields as they are.
 */
package com.fenroza.app.features.feed.cardview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

/**
 * Binds the video card's @BindView fields to its layout's views; every id is required.
 */
public class FeedVideoCard_ViewBinding implements Unbinder {

  /**
   * Statements run in order and the first failing lookup or cast stops the rest, so the later
   * fields are not set by this call.
   */
  public FeedVideoCard_ViewBinding(FeedVideoCard target, View source) {
    target.pinnedPostLayout = Utils.castView(Utils.findRequiredView(source, R.id.pinned_post_layout, "field 'pinnedPostLayout'"), R.id.pinned_post_layout, "field 'pinnedPostLayout'", LinearLayout.class);
    target.commentTv = Utils.castView(Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv'"), R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.likeTv = Utils.castView(Utils.findRequiredView(source, R.id.like_tv, "field 'likeTv'"), R.id.like_tv, "field 'likeTv'", TextView.class);
    target.textViewForPrice = Utils.castView(Utils.findRequiredView(source, R.id.text_view_for_price, "field 'textViewForPrice'"), R.id.text_view_for_price, "field 'textViewForPrice'", TextView.class);
    target.opInfo = Utils.castView(Utils.findRequiredView(source, R.id.op_info, "field 'opInfo'"), R.id.op_info, "field 'opInfo'", TextView.class);
    target.frameLayoutAdminBadge = Utils.castView(Utils.findRequiredView(source, R.id.frame_layout_admin_badge, "field 'frameLayoutAdminBadge'"), R.id.frame_layout_admin_badge, "field 'frameLayoutAdminBadge'", FrameLayout.class);
    target.llEnablePricing = Utils.castView(Utils.findRequiredView(source, R.id.ll_enable_pricing, "field 'llEnablePricing'"), R.id.ll_enable_pricing, "field 'llEnablePricing'", LinearLayout.class);
    target.badgeText = Utils.castView(Utils.findRequiredView(source, R.id.badge_text, "field 'badgeText'"), R.id.badge_text, "field 'badgeText'", TextView.class);
    target.seperatorDot = Utils.castView(Utils.findRequiredView(source, R.id.seperator_dot, "field 'seperatorDot'"), R.id.seperator_dot, "field 'seperatorDot'", ImageView.class);
    target.badgeRl = Utils.castView(Utils.findRequiredView(source, R.id.badge_rl, "field 'badgeRl'"), R.id.badge_rl, "field 'badgeRl'", RelativeLayout.class);
    // like_icon and ll_enable_pricing use the same ids as the feed post card's layout; the other
    // ids are this layout's own.
    target.likeIcon = Utils.castView(Utils.findRequiredView(source, R.id.like_icon, "field 'likeIcon'"), R.id.like_icon, "field 'likeIcon'", LottieAnimationView.class);
    target.selectedBadgeIcon = Utils.castView(Utils.findRequiredView(source, R.id.selected_badge_icon, "field 'selectedBadgeIcon'"), R.id.selected_badge_icon, "field 'selectedBadgeIcon'", ImageView.class);
    target.selectedBadgeBg = Utils.castView(Utils.findRequiredView(source, R.id.selected_badge_bg, "field 'selectedBadgeBg'"), R.id.selected_badge_bg, "field 'selectedBadgeBg'", ImageView.class);
    target.postTopic = Utils.castView(Utils.findRequiredView(source, R.id.post_topic, "field 'postTopic'"), R.id.post_topic, "field 'postTopic'", TextView.class);
    target.writeCommentUserIV = Utils.castView(Utils.findRequiredView(source, R.id.write_comment_user_iv, "field 'writeCommentUserIV'"), R.id.write_comment_user_iv, "field 'writeCommentUserIV'", ImageView.class);
    target.urlSourceContainer = Utils.castView(Utils.findRequiredView(source, R.id.url_source_container, "field 'urlSourceContainer'"), R.id.url_source_container, "field 'urlSourceContainer'", LinearLayout.class);
    // Bound as a plain View, so any view class under like_click_view passes the cast.
    target.likeClickView = Utils.castView(Utils.findRequiredView(source, R.id.like_click_view, "field 'likeClickView'"), R.id.like_click_view, "field 'likeClickView'", View.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
