/*
 * A card that shows one complaint from a JSON object: topic, a status header coloured by status,
 * the text with an optional emergency tag, and a tap that opens ComplaintDetailActivity. The
 * constructor inflates the card layout, binds the views and, depending on hide, applies margins
 * and elevation or a white background. Callers set postId and postData, then call updateStatus and
 * updatePostText. isThmComplaint decides which JSON keys the text is read from and which extras
 * the detail screen receives.
 */
package com.fenroza.app.features.complaints.cardview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

import androidx.core.content.ContextCompat;

public class ComplaintFeedCardView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.textview_feed_post_topic)
    public TextView postTopic;
    @BindView(R.id.textview_feed_post_sub_topic)
    public TextView postSubTopic;
    @BindView(R.id.ll_emergency_tag)
    public LinearLayout emergencyTag;
    @BindView(R.id.textview_ticket_number)
    public TextView textViewTicketNumber;
    @BindView(R.id.ticket_type_dot)
    public ImageView ticketTypeDot;
    @BindView(R.id.ticket_type_dot2)
    public ImageView ticketTypeDot2;
    @BindView(R.id.textview_complaint_status)
    public TextView textViewComplaintStatus;
    @BindView(R.id.ll_complaint_header)
    public LinearLayout linearLayoutComplaintHeader;
    @BindView(R.id.linearlayout_feed_post_layout)
    public LinearLayout linearLayoutRootLayout;
    @BindView(R.id.textview_ticket_type)
    public TextView tvComplaintType;
    @BindView(R.id.post_content)
    public LinearLayout postContent;
    /**
     * These three text views are found with findViewById in the constructor rather than bound by
     * ButterKnife.
     */
    public TextView postTextView;
    public TextView timestampText;
    public TextView timestampTitleText;
    public boolean commentDisabled;
    /**
     * Sent to the detail screen as argPostId. It must be set before a tap, otherwise the extra is
     * null.
     */
    public String postId;
    public View feedPostLayout;
    public int feedType;
    public String postText;
    /**
     * Must be set before updatePostText or a tap on a Thm card, since both read keys from it with
     * no null check on the object.
     */
    public JsonObject postData;
    public boolean isThmComplaint;

    public ComplaintFeedCardView(Context context, int feedType, boolean hide, boolean isThmComplaint) {
        super(context);

        // The user info map must hold an "id" entry, because calling toString on a missing value
        // throws NullPointerException. The result is kept only in this local.
        String church_id = UserPrefs.getUserInfoMap().get("id").toString();

        this.feedType = feedType;
        this.isThmComplaint = isThmComplaint;
        LayoutInflater.from(context).inflate(R.layout.cardview_feed_complaint, this);
        // Binding after inflation lets ButterKnife find the @BindView ids among the card's own
        // children.
        ButterKnife.bind(this, this);

        feedPostLayout = findViewById(R.id.linearlayout_feed_post_layout);
        timestampText = (TextView) findViewById(R.id.textview_complaint_timestamp);
        timestampTitleText = (TextView) findViewById(R.id.textview_complaint_timestamp_title);
        postTextView = (TextView) findViewById(R.id.textview_feed_post_text);

        postTextView.setLinkTextColor(ThemeColors.getLinkColor());

        Handler handler = null;
        if (!this.isThmComplaint) {
            handler = new Handler();
        }

        // A tap on the root post layout goes to the Thm detail opener or the standard one,
        // depending on the flag captured at construction.
        feedPostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isThmComplaint) {
                    openThmComplaintDetail(false);
                }else{
                    openComplaintDetail(false);
                }
            }

        });

        if (!hide) {
            // Example: 8 dp is converted to pixels, giving the card 8 dp margins on the left,
            // right and bottom and none on top, plus 2 dp of elevation.
            LayoutParams paramso = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int padding = AppUtils.dpToPxContext(getContext(), 8);
            paramso.setMargins(padding, 0, padding, padding);
            linearLayoutRootLayout.setLayoutParams(paramso);
            linearLayoutRootLayout.setElevation(AppUtils.dpToPxContext(getContext(), 2));
        } else {
            // A card built with hide gets no margins or elevation, only a white content
            // background.
            postContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    public void openComplaintDetail(boolean keyboard) {

        // don't open the complaint detail activity if we're inside it
        if (getContext() instanceof ComplaintDetailActivity)
            return;

        Intent activity = new Intent(getContext(), ComplaintDetailActivity.class);
        // keyboard is passed through as ARG_SHOW_KEYBOARD; both click paths pass false.
        activity.putExtra("argPostId", postId);
        activity.putExtra("ARG_SHOW_KEYBOARD", keyboard);
        activity.putExtra("ARG_SHOW_ONLY_COMMENTS", false);
        getContext().startActivity(activity);
    }

    public void openThmComplaintDetail(boolean keyboard) {

        // don't open the complaint detail activity if we're inside it
        if (getContext() instanceof ComplaintDetailActivity)
            return;

        Intent activity = new Intent(getContext(), ComplaintDetailActivity.class);
        activity.putExtra("argPostId", postId);
        activity.putExtra("ARG_SHOW_KEYBOARD", keyboard);
        int defaultIndex = ComplaintDetailActivity.DEFAULT_INDEX;
        activity.putExtra("is_thm_complaint_details", true);
        // complaint_id is read from postData as a string, so a Thm card whose data lacks that key
        // throws NullPointerException here.
        activity.putExtra("complaint_id", postData.get("complaint_id").getAsString());
        activity.putExtra("ARG_SHOW_ONLY_COMMENTS", false);
        getContext().startActivity(activity);
    }

    public final void updateStatus(String complaintStatus) {
        int statusBackgroundColor;
        // Status strings come from resources and are compared ignoring case, so "OPEN" and "open"
        // both match the localized open status.
        if (getContext().getString(R.string.complaint_status_open).equalsIgnoreCase(complaintStatus)) {
            statusBackgroundColor = R.color.open_complaint_status_bg;
        } else if (getContext().getString(R.string.complaint_status_assigned).equalsIgnoreCase(complaintStatus) ||
                getContext().getString(R.string.complaint_status_inprogress).equalsIgnoreCase(complaintStatus)
        ) {
            // Assigned and in-progress share one colour. Any status not listed, including null,
            // falls through to the default colour.
            statusBackgroundColor = R.color.assigned_complaint_status_bg;
        } else if (getContext().getString(R.string.complaint_status_resolved).equalsIgnoreCase(complaintStatus)) {
            statusBackgroundColor = R.color.resolved_complaint_status_bg;
        } else if (getContext().getString(R.string.complaint_status_rejected).equalsIgnoreCase(complaintStatus)) {
            statusBackgroundColor = R.color.rejected_complaint_status_bg;
        } else if (getContext().getString(R.string.complaint_status_closed).equalsIgnoreCase(complaintStatus)) {
            statusBackgroundColor = R.color.closed_complaint_status_bg;
        } else {
            statusBackgroundColor = R.color.default_complaint_status;
        }
        int color = ContextCompat.getColor(getContext(), statusBackgroundColor);
        // mutate gives this card its own drawable state, so tinting one header does not recolour
        // other views that share the same drawable resource.
        linearLayoutComplaintHeader.getBackground().mutate().setTint(color);
        textViewComplaintStatus.setText(complaintStatus);
    }

    public final void updatePostText() {

        // Thm complaints use "text" as it is; others use "urlized_text" trimmed. If the needed key
        // is missing, this throws.
        if(isThmComplaint)
            postText = postData.get("text").getAsString();
        else
            postText = postData.getAsJsonPrimitive("urlized_text").getAsString().trim();

        // If the text is only whitespace, the text view is hidden and the emergency tag is not
        // updated.
        if (!postText.trim().equals("")) {

            // convert the newlines to html spans
            postText = AppUtils.convertNewlinesToHtml(postText);
            // insert into view
            postTextView.setText(AppUtils.htmlToSpanned(postText));
            postTextView.setVisibility(View.VISIBLE);

            // Without complaint_priority the tag keeps whatever visibility it already had; only
            // the exact value "EMERGENCY" makes it visible.
            if (postData.has("complaint_priority")) {
                if (postData.getAsJsonPrimitive("complaint_priority").getAsString().equals("EMERGENCY")) {
                    emergencyTag.setVisibility(VISIBLE);
                } else {
                    emergencyTag.setVisibility(GONE);
                }
            }

        } else {
            postTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        if (isThmComplaint) {
            openThmComplaintDetail(false);
        } else
            openComplaintDetail(false);
    }

    public void setCommentTypingMode(boolean showKeyboard) {
        // Returns early when comments are disabled, and does nothing further when they are
        // enabled.
        if (commentDisabled)
            return;
    }

    public void setDisableNewComment(boolean disableNewComment) {
        // setCommentTypingMode is called before the flag changes, so its check still sees the
        // previous value.
        if (disableNewComment) {
            setCommentTypingMode(false);
        }

        this.commentDisabled = disableNewComment;
    }

}
