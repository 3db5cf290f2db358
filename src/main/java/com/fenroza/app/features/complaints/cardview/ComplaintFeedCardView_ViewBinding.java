/*
 * Looks up a fixed set of child views inside a complaint feed card and stores them in the target
 * card's fields, so the card can fill them without searching its hierarchy again. Each lookup
 * passes the view's id and a text naming the field, which ButterKnife's Utils puts into the
 * exception it throws when a required view is absent or has a different class. All the work
 * happens in the constructor, in one pass, and an instance keeps no state of its own.
 */
package com.fenroza.app.features.complaints.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class ComplaintFeedCardView_ViewBinding implements Unbinder {
    /**
     * The card's layout must already be inflated into view, because every id is searched for
     * beneath it. A missing id stops the constructor with an exception, leaving the fields bound
     * before it set and the later ones unset.
     */
    public ComplaintFeedCardView_ViewBinding(ComplaintFeedCardView target, View view) {
        target.postTopic = Utils.castView(Utils.findRequiredView(view, R.id.textview_feed_post_topic, "field 'postTopic'"), R.id.textview_feed_post_topic, "field 'postTopic'", TextView.class);
        target.postSubTopic = Utils.castView(Utils.findRequiredView(view, R.id.textview_feed_post_sub_topic, "field 'postSubTopic'"), R.id.textview_feed_post_sub_topic, "field 'postSubTopic'", TextView.class);
        ImageView icon = Utils.castView(Utils.findRequiredView(view, R.id.drop_down_icon, "field 'dropDownIcon'"), R.id.drop_down_icon, "field 'dropDownIcon'", ImageView.class);
        target.emergencyTag = Utils.castView(Utils.findRequiredView(view, R.id.ll_emergency_tag, "field 'emergencyTag'"), R.id.ll_emergency_tag, "field 'emergencyTag'", LinearLayout.class);
        target.textViewComplaintStatus = Utils.castView(Utils.findRequiredView(view, R.id.textview_complaint_status, "field 'textViewComplaintStatus'"), R.id.textview_complaint_status, "field 'textViewComplaintStatus'", TextView.class);
        target.linearLayoutComplaintHeader = Utils.castView(Utils.findRequiredView(view, R.id.ll_complaint_header, "field 'linearLayoutComplaintHeader'"), R.id.ll_complaint_header, "field 'linearLayoutComplaintHeader'", LinearLayout.class);
        target.textViewTicketNumber = Utils.castView(Utils.findRequiredView(view, R.id.textview_ticket_number, "field 'textViewTicketNumber'"), R.id.textview_ticket_number, "field 'textViewTicketNumber'", TextView.class);
        target.linearLayoutRootLayout = Utils.castView(Utils.findRequiredView(view, R.id.linearlayout_feed_post_layout, "field 'linearLayoutRootLayout'"), R.id.linearlayout_feed_post_layout, "field 'linearLayoutRootLayout'", LinearLayout.class);
        // postContent is bound as a LinearLayout, so a layout that puts a different view type
        // under this id fails the cast here, at bind time, instead of later when the field is
        // used.
        target.postContent = Utils.castView(Utils.findRequiredView(view, R.id.post_content, "field 'postContent'"), R.id.post_content, "field 'postContent'", LinearLayout.class);
        target.tvComplaintType = Utils.castView(Utils.findRequiredView(view, R.id.textview_ticket_type, "field 'tvComplaintType'"), R.id.textview_ticket_type, "field 'tvComplaintType'", TextView.class);
        target.ticketTypeDot = Utils.castView(Utils.findRequiredView(view, R.id.ticket_type_dot, "field 'ticketTypeDot'"), R.id.ticket_type_dot, "field 'ticketTypeDot'", ImageView.class);
        target.ticketTypeDot2 = Utils.castView(Utils.findRequiredView(view, R.id.ticket_type_dot2, "field 'ticketTypeDot2'"), R.id.ticket_type_dot2, "field 'ticketTypeDot2'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
