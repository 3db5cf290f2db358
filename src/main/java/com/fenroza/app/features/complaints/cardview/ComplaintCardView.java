/*
 * Shows a complaint post as a card and lets admins change its status and anyone post a reply. The
 * constructor inflates the layout, attaches click listeners that are handed the card itself, and,
 * for admins, builds the status chooser. bind copies the post's JSON into the views and ends with
 * refreshTitle, toggle, setStatus and refreshComments, which read the shared fields feedItem,
 * postData/data, postId and commentCount. changeStatus shows a new status at once through
 * setStatus and writes it into data, then puts back the previous status if the server refuses.
 * postComment is static and acts on the card it is given.
 */
package com.fenroza.app.features.complaints.cardview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.complaints.cardview.listeners.ArticleLinkClickListener;
import app.complaints.cardview.listeners.CommentPostCallback;
import app.complaints.cardview.listeners.ComplaintAttachmentClickListener;
import app.complaints.cardview.listeners.ComplaintCardToggleListener;
import app.complaints.cardview.listeners.ComplaintDialogListener;
import app.complaints.cardview.listeners.MediaClickListener;
import app.complaints.cardview.listeners.ReopenMenuItemListener;
import app.complaints.cardview.listeners.ReplySubmitClickListener;
import app.complaints.cardview.listeners.TextMarginAdjuster;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import butterknife.ButterKnife;
import retrofit2.Response;

/**
 * A complaint (ticket) as a card: ticket number, type, topic, status, who raised it and when, its
 * title and text (folded to a few lines), picture, attachment and article link, the latest reply
 * and a box to write one. Admins change the status from the status pill; the author can re-open a
 * closed complaint. Bound either from a feed item (bind) or, on the complaint screen, from the
 * complaint's own data, which that screen writes into the views.
 */
public class ComplaintCardView extends LinearLayout {

    /** Lines of text shown while the card is folded. */
    public static final int FOLDED_LINES = 3;

    public ImageView imgSendIcon;
    public ImageView writeCommentUserIV;
    public TextView txtCommentAssistence;
    public TextView numberOfComments;
    public KeyBoardSwitchButton emojiSwitch;
    public LinearLayout llEnablePricing;
    public TextView textViewForPrice;
    public TextView postTopic;
    public LinearLayout emergencyTag;
    public TextView textViewComplaintStatus;
    public LinearLayout linearLayoutComplaintHeader;
    public TextView textViewTicketNumber;
    public LinearLayout linearLayoutRootLayout;
    public LinearLayout commentEditTextContainer;
    public TextView complaintRisedBy;
    public TextView complaintRisedByTitle;
    public TextView postSubTopic;
    public TextView tvTicketType;
    public FrameLayout commentContainer;
    public ImageView separatorDot2;
    public ImageView separatorDot1;
    public ImageView separatorDot;
    public LinearLayout postContent;
    public TextView updatedTimeStampTitleTV;
    public TextView textViewComplaintUpdateTime;
    public LinearLayout dashedLineView;
    public RecyclerView imagesRecyclerView;

    public TextView titleText;
    public TextView bodyText;
    public View textContainer;
    public TextView toggleButton;
    public TextView createdTimeText;
    public TextView attachmentView;
    public TextView articleLinkView;
    public ImageView mediaImage;
    public View filesView;
    public EditText replyInput;

    /**
     * feedType is only stored; hide gives the content a white background; isThmComplaint chooses
     * the status endpoint and is passed on to the details screen.
     */
    public final int feedType;
    public final boolean hide;
    public final boolean isThmComplaint;
    /** Taps on the card's picture open the complaint instead of the picture. */
    public boolean isDetailed;
    /**
     * True while the body shows all its lines; every bind resets it to folded.
     */
    public boolean expanded;
    /** The feed item bound (the post, or {"post": post, "comment": latest reply}). */
    public JsonObject feedItem;
    /** The complaint post. */
    public JsonObject postData;
    /** The complaint's data as its screen keeps it; the same object as postData once bound. */
    public JsonObject data;
    /**
     * Read from the post's "id"; used for replies, status changes, the fallback ticket number and
     * the details screen.
     */
    public String postId;
    /**
     * null when the post has no attachment, never an empty string.
     */
    public String attachment;
    /**
     * Taken from "num_comments" at bind time, and raised by postComment before the server has
     * answered.
     */
    public int commentCount;
    /** The admins' status chooser. */
    public Dialog dialog;
    /**
     * The label currently shown; changeStatus keeps a copy so it can restore it after a refusal.
     */
    public String statusLabel;

    public ComplaintCardView(Context context, int feedType, boolean hide, boolean isThmComplaint) {
        super(context);
        this.feedType = feedType;
        this.hide = hide;
        this.isThmComplaint = isThmComplaint;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.cardview_complaint, this);
        ButterKnife.bind(this, this);
        linearLayoutRootLayout = findViewById(R.id.linearlayout_feed_post_layout);
        titleText = findViewById(R.id.complaint_title);
        bodyText = findViewById(R.id.complaint_text);
        textContainer = findViewById(R.id.complaint_text_container);
        toggleButton = findViewById(R.id.complaint_toggle);
        createdTimeText = findViewById(R.id.complaint_created_time);
        attachmentView = findViewById(R.id.complaint_attachment);
        articleLinkView = findViewById(R.id.complaint_article_link);
        mediaImage = findViewById(R.id.complaint_media_image);
        filesView = findViewById(R.id.complaint_files);
        replyInput = findViewById(R.id.complaint_reply_input);

        if (hide) {
            postContent.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        }
        // The pricing row is always hidden on this card.
        llEnablePricing.setVisibility(GONE);
        // Each listener receives the card itself and reads its fields at click time, so it stays
        // correct after the card is bound to another post.
        toggleButton.setOnClickListener(new ComplaintCardToggleListener(this));
        attachmentView.setOnClickListener(new ComplaintAttachmentClickListener(this));
        articleLinkView.setOnClickListener(new ArticleLinkClickListener(this));
        imgSendIcon.setOnClickListener(new ReplySubmitClickListener(this));
        AppUtils.loadImageDefault(writeCommentUserIV, UserPrefs.getProfilePicture());

        // Only admins get the chooser and the status-pill listener; non-admins' pill listener is
        // set by setStatus instead.
        if (UserPrefs.isAdmin()) {
            final String[] labels = getResources().getStringArray(R.array.complaint_status);
            // labels is captured so that the item index `which` maps back to its label, and that
            // label goes to changeStatus.
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.complaint_change_status)
                    .setItems(labels, (d, which) -> changeStatus(labels[which]))
                    .create();
            textViewComplaintStatus.setOnClickListener(new ComplaintDialogListener(this));
        }
    }

    /**
     * Returns "" for a null object, a missing key, a JSON null, or an object or array value; for
     * example {"id": 42} gives "42" and {"id": {}} gives "".
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : "";
    }

    /** Writes reply (trimmed, not empty) on the complaint; the card shows it once the server has it. */
    public static void postComment(ComplaintCardView card, String reply) {
        // Whitespace-only input, such as "   ", trims to empty and only shows a toast; nothing is
        // sent.
        String text = reply.trim();
        if (text.isEmpty()) {
            Toast.makeText(card.getContext(), R.string.complaint_reply_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The count goes up as soon as the request is queued, before the answer arrives.
        card.commentCount++;
        // The card is handed to CommentPostCallback, which receives the server's answer.
        ServiceManager.api.createPostComment(card.postId, text, "", "[]", UserPrefs.getCommunityId(), false, "COMMENTED_FROM_COMPLAINT")
                .enqueue(new CommentPostCallback(card));
        // The input is cleared right after queueing, without waiting for the answer.
        card.replyInput.setText("");
    }

    /** Binds a complaint post; direct false means item holds it under "post" with its latest reply under "comment". */
    public void bind(JsonObject item, boolean direct) {
        feedItem = item;
        // With direct false, item is shaped {"post": post, "comment": latest reply};
        // refreshComments later reads the "comment" part.
        postData = direct ? item : item.getAsJsonObject("post");
        // data and postData point to the same object, so status writes made by changeStatus go
        // into the bound post itself.
        data = postData;
        postId = text(postData, "id");
        // A missing "num_comments" counts as 0.
        commentCount = postData.has("num_comments") ? postData.get("num_comments").getAsInt() : 0;

        JsonArray categories = postData.getAsJsonArray("categories");
        // The topic is the first category's name; with no categories it is "".
        String topic = categories != null && categories.size() > 0 ? text(categories.get(0).getAsJsonObject(), "name") : "";
        postTopic.setText(topic);
        String subTopic = text(postData.getAsJsonObject("sub_interest"), "name");
        postSubTopic.setText(subTopic);
        postSubTopic.setVisibility(subTopic.isEmpty() ? GONE : VISIBLE);
        String ticket = text(postData, "complaint_uuid");
        // Without a "complaint_uuid", the number falls back to the post id; for example, id 57
        // shows "#57".
        textViewTicketNumber.setText(ticket.isEmpty() ? "#" + postId : ticket);
        String type = text(postData, "complaint_type");
        tvTicketType.setText(type);
        tvTicketType.setVisibility(type.isEmpty() ? GONE : VISIBLE);
        separatorDot.setVisibility(type.isEmpty() ? GONE : VISIBLE);
        String raisedBy = text(postData.getAsJsonObject("created_by"), "first_name");
        complaintRisedBy.setText(raisedBy);
        complaintRisedBy.setVisibility(raisedBy.isEmpty() ? GONE : VISIBLE);
        complaintRisedByTitle.setVisibility(raisedBy.isEmpty() ? GONE : VISIBLE);
        String created = AppUtils.formatShortTimeAgo(text(postData, "timestamp"));
        createdTimeText.setText(created);
        // The dot between the raiser and the creation time shows only when both are present.
        separatorDot1.setVisibility(created.isEmpty() || raisedBy.isEmpty() ? GONE : VISIBLE);
        String updated = AppUtils.formatShortTimeAgo(text(postData, "updated_at"));
        textViewComplaintUpdateTime.setText(updated);
        textViewComplaintUpdateTime.setVisibility(updated.isEmpty() ? GONE : VISIBLE);
        updatedTimeStampTitleTV.setVisibility(updated.isEmpty() ? GONE : VISIBLE);
        separatorDot2.setVisibility(updated.isEmpty() ? GONE : VISIBLE);
        // The emergency tag needs "is_emergency" to be present and true.
        emergencyTag.setVisibility(postData.has("is_emergency") && postData.get("is_emergency").getAsBoolean() ? VISIBLE : GONE);

        refreshTitle();
        // Newlines are turned into HTML breaks before the HTML is parsed, so the text's line
        // breaks survive in the TextView.
        String body = text(postData, "urlized_text").trim();
        bodyText.setText(AppUtils.htmlToSpanned(AppUtils.convertNewlinesToHtml(body)));
        bodyText.setVisibility(body.isEmpty() ? GONE : VISIBLE);
        expanded = true;
        // With forceFold true, toggle sets expanded to false whatever it was, so every bound card
        // starts folded; it runs after the body's visibility is set because the toggle button
        // follows that visibility.
        toggle(true);

        String image = text(postData, "image");
        String link = text(postData, "preview_link");
        // An empty image hides the view; the string is still passed to the loader.
        mediaImage.setVisibility(image.isEmpty() ? GONE : VISIBLE);
        AppUtils.loadImageDefault(mediaImage, image);
        // The listener is given both the image and the preview link.
        mediaImage.setOnClickListener(new MediaClickListener(this, image, link));
        articleLinkView.setVisibility(link.isEmpty() ? GONE : VISIBLE);
        attachment = text(postData, "attachment");
        // An empty string is turned into null, so the visibility check and the attachment listener
        // only need to test for null.
        if (attachment.isEmpty()) {
            attachment = null;
        }
        attachmentView.setVisibility(attachment == null ? GONE : VISIBLE);
        JsonArray files = postData.getAsJsonArray("files");
        // A missing or empty "files" array hides both the files view and the images list.
        setFilesVisible(files != null && files.size() > 0);

        // notify is false, so binding a card never shows the "marked as" toast.
        setStatus(text(postData, "complaint_status"), false);
        refreshComments();
    }

    /** The title (or subject) of the complaint; its spacing follows its line count once laid out. */
    public void refreshTitle() {
        // Reads data rather than postData, and falls back to "subject" when "title" is empty.
        String title = text(data, "title");
        if (title.isEmpty()) {
            title = text(data, "subject");
        }
        titleText.setText(title);
        titleText.setVisibility(title.isEmpty() ? GONE : VISIBLE);
        // Posted to run after layout, once the title's line count is known.
        titleText.post(new TextMarginAdjuster(this));
    }

    /** Folds the text (forceFold true) or switches between folded and whole. */
    public void toggle(boolean forceFold) {
        // forceFold true always gives false (folded); forceFold false flips the current state.
        expanded = !forceFold && !expanded;
        // Integer.MAX_VALUE lifts the limit; folded, the body shows FOLDED_LINES lines.
        bodyText.setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        toggleButton.setText(expanded ? R.string.complaint_show_less : R.string.complaint_show_more);
        // The button follows the body's visibility, not its length, so even a short visible body
        // shows it.
        toggleButton.setVisibility(bodyText.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void setFilesVisible(boolean visible) {
        filesView.setVisibility(visible ? VISIBLE : GONE);
        imagesRecyclerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The label of a status code or label: OPEN, ASSIGNED, anything else closed. */
    public String labelOf(String status) {
        String open = getContext().getString(R.string.complaint_status_open);
        String assigned = getContext().getString(R.string.complaint_status_assigned);
        // Matches a server code or a label, ignoring case, and treats null or empty as open;
        // "assigned" gives the assigned label, while "CLOSED" or any other value gives the closed
        // label.
        if ("OPEN".equalsIgnoreCase(status) || open.equalsIgnoreCase(status) || TextUtils.isEmpty(status)) {
            return open;
        } else if ("ASSIGNED".equalsIgnoreCase(status) || assigned.equalsIgnoreCase(status)) {
            return assigned;
        }
        return getContext().getString(R.string.complaint_status_closed);
    }

    /**
     * Shows the status (a server code or a label) in its colour; a closed complaint takes no
     * replies, and its author may re-open it. notify says the change out loud.
     */
    public void setStatus(String status, boolean notify) {
        // The label is derived again, so both a server code and a chooser label (as changeStatus
        // passes) work.
        statusLabel = labelOf(status);
        int color = R.color.open_complaint_status_bg;
        if (statusLabel.equals(getContext().getString(R.string.complaint_status_assigned))) {
            color = R.color.assigned_complaint_status_bg;
        } else if (statusLabel.equals(getContext().getString(R.string.complaint_status_closed))) {
            color = R.color.closed_complaint_status_bg;
        }
        textViewComplaintStatus.setText(statusLabel);
        // mutate() tints this pill's own copy of the background, so other views that share the
        // drawable keep their colour.
        textViewComplaintStatus.getBackground().mutate().setTint(ContextCompat.getColor(getContext(), color));
        boolean closed = color == R.color.closed_complaint_status_bg;
        // A closed complaint hides the reply box and switches the hint to say replies are off.
        commentEditTextContainer.setVisibility(closed ? GONE : VISIBLE);
        txtCommentAssistence.setText(closed ? R.string.comments_have_been_turned_off : R.string.complaint_reply_hint);
        // With data null, the author id is "" and the current-user check gets "".
        String authorId = text(data == null ? null : data.getAsJsonObject("created_by"), "id");
        // Admins keep the chooser listener from the constructor. For everyone else the listener is
        // set or cleared on every call, so a card rebound to another complaint does not keep the
        // re-open menu.
        if (!UserPrefs.isAdmin()) {
            if (closed && UserPrefs.isCurrentUser(authorId)) {
                textViewComplaintStatus.setOnClickListener(v -> {
                    PopupMenu menu = new PopupMenu(getContext(), textViewComplaintStatus);
                    menu.inflate(R.menu.menu_complaint_reopen);
                    menu.setOnMenuItemClickListener(new ReopenMenuItemListener(this));
                    menu.show();
                });
            } else {
                textViewComplaintStatus.setOnClickListener(null);
            }
        }
        if (notify) {
            Toast.makeText(getContext(), getContext().getString(R.string.complaint_marked, statusLabel), Toast.LENGTH_SHORT).show();
        }
    }

    /** Sets the status from its label, here at once and then on the server (a refusal puts the old one back). */
    public void changeStatus(String label) {
        // Both the shown label and the raw stored status are saved before anything changes, for
        // the rollback.
        final String previous = statusLabel;
        final String previousStatus = text(data, "complaint_status");
        setStatus(label, true);
        if (data != null) {
            // The label, not the server code, is stored until the answer arrives; a success
            // replaces it with the server's value.
            data.addProperty("complaint_status", label);
        }
        // A Thm ticket changes on the ticket module; a complaint post on the post.
        retrofit2.Call<JsonElement> call = isThmComplaint && data != null
                ? ServiceManager.api.updateThmComplaintStatus(text(data, "complaint_id"), label)
                : ServiceManager.api.updateComplaintStatus(postId, label);
        // Only onSuccess is overridden here.
        call.enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    if (data != null) {
                        data.addProperty("complaint_status", body.getAsJsonObject().get("complaint_status").getAsString());
                    }
                } else {
                    // On a refusal the raw status goes back into data and the old label is shown
                    // without a toast; for example, Open changed to Closed and refused shows Open
                    // again.
                    if (data != null) {
                        data.addProperty("complaint_status", previousStatus);
                    }
                    setStatus(previous, false);
                    Toast.makeText(getContext(), R.string.error_occured, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Shows the reply count and the latest reply (feedItem's "comment"), if any. */
    public void refreshComments() {
        // A count of zero shows blank rather than "0".
        numberOfComments.setText(commentCount == 0 ? "" : String.valueOf(commentCount));
        // Cleared first, so binding again does not stack reply rows.
        commentContainer.removeAllViews();
        // A missing, null or non-object "comment" hides the container.
        JsonObject comment = feedItem != null && feedItem.has("comment") && feedItem.get("comment").isJsonObject()
                ? feedItem.getAsJsonObject("comment") : null;
        if (comment == null) {
            commentContainer.setVisibility(GONE);
            return;
        }
        // Inflated unattached, then added once its fields are filled.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.view_news_comment_row, commentContainer, false);
        ((TextView) row.findViewById(R.id.news_comment_author)).setText(text(comment.getAsJsonObject("created_by"), "first_name"));
        ((TextView) row.findViewById(R.id.news_comment_text)).setText(AppUtils.htmlToSpanned(text(comment, "urlized_text")));
        ((TextView) row.findViewById(R.id.news_comment_time)).setText(AppUtils.formatShortTimeAgo(text(comment, "timestamp")));
        commentContainer.addView(row);
        commentContainer.setVisibility(VISIBLE);
    }

    /** Opens an attachment (a link to a file) where the device shows it. */
    public void openAttachment(Context context, String url) {
        AppUtils.handleDeepLink(context, url);
    }

    /** Opens this complaint's own screen. */
    public void openDetails() {
        Intent intent = new Intent();
        // The screen is opened by class name, without showing the keyboard, showing the whole
        // complaint rather than only its comments, and carrying the Thm flag.
        intent.setClassName(getContext(), "com.fenroza.app.features.complaints.activities.ComplaintDetailActivity");
        intent.putExtra("argPostId", postId);
        intent.putExtra("ARG_SHOW_KEYBOARD", false);
        intent.putExtra("ARG_SHOW_ONLY_COMMENTS", false);
        intent.putExtra("is_thm_complaint_details", isThmComplaint);
        getContext().startActivity(intent);
    }
}
