/*
 * Shows a complaint post in the feed as a post card with a colored status badge, and lets admins
 * change that status from a popup list. The constructor binds the views and, for admins only,
 * builds the popup and joins the badge text and arrow into one shape. bindPost maps the server
 * code to a label and paints the badge through setComplaintStatus. A new pick goes through
 * updateComplaintStatus, which repaints the badge, toggles commenting, rewrites the cached post
 * JSON and then sends the change.
 */
package com.fenroza.app.features.feed.cardview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.network.ServiceManager;
import app.prefs.UserPrefs;

public class FeedComplaintsCard extends FeedPostCardNew implements View.OnClickListener {

    /**
     * Created only in the admin branch of the constructor, so it and statusAdapter stay null for
     * other users.
     */
    public ListPopupWindow statusPopup;
    public ComplaintStatusAdapter statusAdapter;

    @BindView(R.id.complaints_status_container) public LinearLayout statusContainer;
    @BindView(R.id.complaints_status) public TextView complaintStatus;
    @BindView(R.id.drop_down_icon) public ImageView dropDownIcon;

    public FeedComplaintsCard(Context context, int rowNumber) {
        super(context, rowNumber);
        // Fills the three bound fields below, which are used right after, so it must run before
        // any of them is touched.
        ButterKnife.bind(this, this);
        statusContainer.setVisibility(VISIBLE);

        postTopic.setBackgroundResource(R.drawable.interest_capsule_complaints3x);
        postTopic.setTextColor(Color.WHITE);

        if(UserPrefs.isAdmin()) {

            // The badge backgrounds must be GradientDrawable instances or this cast throws.
            // mutate() gives the view its own copy so the new corners don't reach other views
            // sharing the drawable. Radii go in pairs clockwise from top-left, so only the left
            // corners round here and only the right ones on the arrow, making one pill.
            GradientDrawable drawable = (GradientDrawable) complaintStatus.getBackground();
            drawable.mutate();
            drawable.setCornerRadii(new float[] {4, 4, 0, 0, 0, 0, 4, 4});
            complaintStatus.setBackground(drawable);

            drawable = (GradientDrawable) dropDownIcon.getBackground();
            drawable.mutate();
            drawable.setCornerRadii(new float[] {0, 0, 4, 4, 4, 4, 0, 0});
            dropDownIcon.setBackground(drawable);
            dropDownIcon.setVisibility(VISIBLE);

            // The rows are the labels from the complaint_status array; a picked row goes to
            // ComplaintStatusItemClickListener.
            statusAdapter = new ComplaintStatusAdapter(getResources().getStringArray(R.array.complaint_status), null);
            ContextThemeWrapper cw = new ContextThemeWrapper(getContext(), R.style.MenuStyle);
            statusPopup = new ListPopupWindow(cw);
            statusPopup.setAdapter(statusAdapter);
            statusPopup.setAnchorView(statusContainer);
            statusPopup.setOnItemClickListener(new ComplaintStatusItemClickListener(this));

            statusContainer.setClickable(true);
            statusContainer.setFocusable(true);
            statusContainer.setOnClickListener(this);
        }
    }

    /**
     * Takes a display label, not a server code. Anything other than the open or assigned label
     * falls through to closed and turns comments off; the open and assigned branches leave
     * commenting as it was.
     */
    private void setComplaintStatus(final String status) {

        int textId = R.string.complaint_status_open;
        int colorId = R.color.open_complaint_status_bg;
        if(getContext().getString(R.string.complaint_status_open).equals(status)) {
            colorId = R.color.open_complaint_status_bg;
        } else if(getContext().getString(R.string.complaint_status_assigned).equals(status)) {
            textId = R.string.complaint_status_assigned;
            colorId = R.color.assigned_complaint_status_bg;
        } else {
            textId = R.string.complaint_status_closed;
            colorId = R.color.closed_complaint_status_bg;
            setCommentsDisabled(true);
        }

        int color = androidx.core.content.ContextCompat.getColor(getContext(), colorId);
        // Both halves get the same tint so the badge reads as one color; mutate() keeps the tint
        // off other cards sharing the drawable.
        complaintStatus.getBackground().mutate().setTint(color);
        dropDownIcon.getBackground().mutate().setTint(color);
        complaintStatus.setText(textId);
    }

    @Override
    public void bindPost(JsonObject postInfo, boolean isSponsoredPost, int position) {
        super.bindPost(postInfo, isSponsoredPost, position);
        JsonObject post = postInfo.getAsJsonObject("post");
        String status = post.getAsJsonPrimitive("complaint_status").getAsString();
        if(status.equals("OPEN")) {
            setComplaintStatus(getContext().getString(R.string.complaint_status_open));
        } else if(status.equals("ASSIGNED")) {
            setComplaintStatus(getContext().getString(R.string.complaint_status_assigned));
        } else {
            setComplaintStatus(getContext().getString(R.string.complaint_status_closed));
        }

        // Runs after super.bindPost, so the sub-interest name replaces any topic text the parent
        // set.
        String topic = post.getAsJsonObject("sub_interest").getAsJsonPrimitive("name").getAsString();
        postTopic.setText(topic);
    }

    @Override
    public void openPostDetail(boolean showKeyboard) {
        Intent intent = new Intent(getContext(), PostDetailActivity.class);
        // These keys are plain strings that PostDetailActivity must read under the same names.
        intent.putExtra("argPostId", postId);
        intent.putExtra("ARG_SHOW_KEYBOARD", showKeyboard);
        intent.putExtra("ARG_SHOW_ONLY_COMMENTS", false);
        getContext().startActivity(intent);
    }

    @Override
    public void setupMenu() {
        // Called first so the choices below override what the parent left on these two items.
        super.setupMenu();
        // Delete and edit are available only to the post owner
        Menu menu = moreMenu.getMenu();
        MenuItem deleteItem = menu.findItem(R.id.delete_post);
        MenuItem editItem = menu.findItem(R.id.edit_post);
        if (UserPrefs.isCurrentUserId(opUserId)) {
            deleteItem.setVisible(true);
            editItem.setVisible(true);
        } else {
            deleteItem.setVisible(false);
            editItem.setVisible(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The parent sees every click first; the popup opens only for the status container, whose
        // listener is set in the same admin branch that creates statusPopup.
        super.onClick(view);

        if(view.getId() == R.id.complaints_status_container) {
            statusPopup.show();
        }
    }

    /**
     * Off writes a fixed notice into the assistance text and, when present, the comment field; on
     * relies on updateCommentHint to restore the normal hint.
     */
    public final void setCommentsDisabled(boolean isDisabled) {
        if(isDisabled) {
            setDisableNewComment(true);
            txtCommentAssistence.setText("Comments have been turned off");
            if(commentEditText != null) {
                commentEditText.setText("Comments have been turned off");
            }
        } else {
            setDisableNewComment(false);
            updateCommentHint();
        }
    }

    public final void updateComplaintStatus(final String status) {
        if(status.equals(getContext().getString(R.string.complaint_status_open))) {
            setComplaintStatus(getContext().getString(R.string.complaint_status_open));
            FenrozaApp.showShortToast(getContext(), "Complaint marked open");
        } else if(status.equals(getContext().getString(R.string.complaint_status_assigned))) {
            setComplaintStatus(getContext().getString(R.string.complaint_status_assigned));
            FenrozaApp.showShortToast(getContext(), "Complaint marked assigned");
        } else {
            setComplaintStatus(getContext().getString(R.string.complaint_status_closed));
            FenrozaApp.showShortToast(getContext(), "Complaint marked closed");
        }

        // Open or assigned re-enables comments here; closed repeats the disable already done in
        // setComplaintStatus.
        setCommentsDisabled(status.equals(getContext().getString(R.string.complaint_status_closed)));

        JsonObject postObj = rawPost.getAsJsonObject("post");
        // The cached post gets the code that bindPost reads for open and assigned; any other label
        // is kept as is and still reads as closed.
        String openLabel = getContext().getString(R.string.complaint_status_open);
        String assignedLabel = getContext().getString(R.string.complaint_status_assigned);
        String cachedStatus = status.equals(openLabel) ? "OPEN" : status.equals(assignedLabel) ? "ASSIGNED" : status;
        JsonPrimitive statusValue = new JsonPrimitive(cachedStatus);
        postObj.add("complaint_status", statusValue);

        // The badge and cache change before the request is sent, so the card shows the new status
        // at once. The request carries status as received, while the cache holds the mapped code.
        ServiceManager.api.updateComplaintStatus(postId, status).enqueue(new ComplaintStatusCallback(this));
    }

    public class ComplaintStatusAdapter extends BaseAdapter {

        public final String[] items;

        public ComplaintStatusAdapter(String[] items, ComplaintStatusCallback callback) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // simple_list_item_1's root is a TextView, which is why the cast below works for
                // new and recycled rows.
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setTextColor(getResources().getColor(R.color.textColorPrimary));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setText(items[position]);

            return convertView;
        }
    }
}
