/*
 * Binds the views of a complaint card from a root view onto a ComplaintCardView: topic texts,
 * status header, ticket details, price, emergency tag, comment input and an image list. Every
 * lookup uses findRequiredView and castView, so the card's layout must contain each id with a
 * compatible view class, or construction throws. One view, the drop-down icon, is looked up but
 * never assigned to the target.
 */
package com.fenroza.app.features.complaints.cardview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;

public class ComplaintCardView_ViewBinding implements Unbinder {
  public ComplaintCardView_ViewBinding(ComplaintCardView target, View source) {
    // Each error string passed here names the target field, so a layout mismatch reports which
    // field failed and not just the id.
    target.imgSendIcon = Utils.castView(Utils.findRequiredView(source, R.id.send_comment, "field 'imgSendIcon'"), R.id.send_comment, "field 'imgSendIcon'", ImageView.class);
    target.writeCommentUserIV = Utils.castView(Utils.findRequiredView(source, R.id.imageview_write_comment_userpic, "field 'writeCommentUserIV'"), R.id.imageview_write_comment_userpic, "field 'writeCommentUserIV'", ImageView.class);
    target.txtCommentAssistence = Utils.castView(Utils.findRequiredView(source, R.id.feed_post_write_comment, "field 'txtCommentAssistence'"), R.id.feed_post_write_comment, "field 'txtCommentAssistence'", TextView.class);
    // The comment count is bound as a plain TextView, and any view at this id that is not a
    // TextView throws.
    target.numberOfComments = Utils.castView(Utils.findRequiredView(source, R.id.textview_feed_post_comment_count, "field 'numberOfComments'"), R.id.textview_feed_post_comment_count, "field 'numberOfComments'", TextView.class);
    // The keyboard switch must be a KeyBoardSwitchButton, the project's own widget, not a plain
    // ImageView.
    target.emojiSwitch = Utils.castView(Utils.findRequiredView(source, R.id.keyboard_switch_action, "field 'emojiSwitch'"), R.id.keyboard_switch_action, "field 'emojiSwitch'", KeyBoardSwitchButton.class);
    // The pricing container and its price text are bound as a pair, and both ids must be present
    // in the layout even when no price is shown.
    target.llEnablePricing = Utils.castView(Utils.findRequiredView(source, R.id.ll_enable_pricing, "field 'llEnablePricing'"), R.id.ll_enable_pricing, "field 'llEnablePricing'", LinearLayout.class);
    target.textViewForPrice = Utils.castView(Utils.findRequiredView(source, R.id.textView_price, "field 'textViewForPrice'"), R.id.textView_price, "field 'textViewForPrice'", TextView.class);
    target.postTopic = Utils.castView(Utils.findRequiredView(source, R.id.textview_feed_post_topic, "field 'postTopic'"), R.id.textview_feed_post_topic, "field 'postTopic'", TextView.class);
    // The icon is held only in a local variable, so the target gets no reference to it, but the
    // lookup still requires drop_down_icon in the layout.
    ImageView dropDownIcon = Utils.castView(Utils.findRequiredView(source, R.id.drop_down_icon, "field 'dropDownIcon'"), R.id.drop_down_icon, "field 'dropDownIcon'", ImageView.class);
    target.emergencyTag = Utils.castView(Utils.findRequiredView(source, R.id.ll_emergency_tag, "field 'emergencyTag'"), R.id.ll_emergency_tag, "field 'emergencyTag'", LinearLayout.class);
    // The status text and the header layout are bound separately, so the header background and the
    // status text can be updated independently.
    target.textViewComplaintStatus = Utils.castView(Utils.findRequiredView(source, R.id.textview_complaint_status, "field 'textViewComplaintStatus'"), R.id.textview_complaint_status, "field 'textViewComplaintStatus'", TextView.class);
    target.linearLayoutComplaintHeader = Utils.castView(Utils.findRequiredView(source, R.id.ll_complaint_header, "field 'linearLayoutComplaintHeader'"), R.id.ll_complaint_header, "field 'linearLayoutComplaintHeader'", LinearLayout.class);
    target.textViewTicketNumber = Utils.castView(Utils.findRequiredView(source, R.id.textview_ticket_number, "field 'textViewTicketNumber'"), R.id.textview_ticket_number, "field 'textViewTicketNumber'", TextView.class);
    target.linearLayoutRootLayout = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_feed_post_layout, "field 'linearLayoutRootLayout'"), R.id.linearlayout_feed_post_layout, "field 'linearLayoutRootLayout'", LinearLayout.class);
    target.commentEditTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.comment_edit_text_container, "field 'commentEditTextContainer'"), R.id.comment_edit_text_container, "field 'commentEditTextContainer'", LinearLayout.class);
    // The raised-by value and its title are two separate text views under different ids.
    target.complaintRisedBy = Utils.castView(Utils.findRequiredView(source, R.id.textview_complaint_rised_by_value, "field 'complaintRisedBy'"), R.id.textview_complaint_rised_by_value, "field 'complaintRisedBy'", TextView.class);
    target.complaintRisedByTitle = Utils.castView(Utils.findRequiredView(source, R.id.textview_complaint_rised_by, "field 'complaintRisedByTitle'"), R.id.textview_complaint_rised_by, "field 'complaintRisedByTitle'", TextView.class);
    target.postSubTopic = Utils.castView(Utils.findRequiredView(source, R.id.textview_feed_post_sub_topic, "field 'postSubTopic'"), R.id.textview_feed_post_sub_topic, "field 'postSubTopic'", TextView.class);
    target.tvTicketType = Utils.castView(Utils.findRequiredView(source, R.id.textview_ticket_type, "field 'tvTicketType'"), R.id.textview_ticket_type, "field 'tvTicketType'", TextView.class);
    // The comments container is bound as a FrameLayout while most containers here are
    // LinearLayouts, so changing its type in the layout means changing this cast as well.
    target.commentContainer = Utils.castView(Utils.findRequiredView(source, R.id.comments_container, "field 'commentContainer'"), R.id.comments_container, "field 'commentContainer'", FrameLayout.class);
    // The three separator dots use ids with different naming patterns (ticket_type_dot_2,
    // dot_separator_1, ticket_type_dot), and each must match the layout exactly.
    target.separatorDot2 = Utils.castView(Utils.findRequiredView(source, R.id.ticket_type_dot_2, "field 'separatorDot2'"), R.id.ticket_type_dot_2, "field 'separatorDot2'", ImageView.class);
    target.separatorDot1 = Utils.castView(Utils.findRequiredView(source, R.id.dot_separator_1, "field 'separatorDot1'"), R.id.dot_separator_1, "field 'separatorDot1'", ImageView.class);
    target.separatorDot = Utils.castView(Utils.findRequiredView(source, R.id.ticket_type_dot, "field 'separatorDot'"), R.id.ticket_type_dot, "field 'separatorDot'", ImageView.class);
    target.postContent = Utils.castView(Utils.findRequiredView(source, R.id.post_content, "field 'postContent'"), R.id.post_content, "field 'postContent'", LinearLayout.class);
    // The updated-time title and its value are bound as two text views, paired in the same way as
    // the raised-by fields.
    target.updatedTimeStampTitleTV = Utils.castView(Utils.findRequiredView(source, R.id.textview_complaint_updated_timestamp_title, "field 'updatedTimeStampTitleTV'"), R.id.textview_complaint_updated_timestamp_title, "field 'updatedTimeStampTitleTV'", TextView.class);
    target.textViewComplaintUpdateTime = Utils.castView(Utils.findRequiredView(source, R.id.textview_complaint_updated_timestamp, "field 'textViewComplaintUpdateTime'"), R.id.textview_complaint_updated_timestamp, "field 'textViewComplaintUpdateTime'", TextView.class);
    target.dashedLineView = Utils.castView(Utils.findRequiredView(source, R.id.dashed_line_view, "field 'dashedLineView'"), R.id.dashed_line_view, "field 'dashedLineView'", LinearLayout.class);
    // The image list is a RecyclerView under images_slider; no adapter or layout manager is set on
    // it here.
    target.imagesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.images_slider, "field 'imagesRecyclerView'"), R.id.images_slider, "field 'imagesRecyclerView'", RecyclerView.class);
  }

  /**
   * Unbinding releases nothing, so every assigned field keeps its view.
   */
  @Override
  public void unbind() {

  }
}
