/*
 * Binds a JSON array of complaint feed items to ComplaintFeedCardView rows in a RecyclerView. The
 * detailed flag picks one of two item shapes for every row. In the first, each element is a flat
 * complaint record with status, categories, type, uuid and updated or created time. In the second,
 * each element wraps a "post" object with topic, timestamp, status and sub-interest. Cards are
 * built in onCreateViewHolder with the same flag, so it has to be set before rows are created and
 * then kept constant. The array elements also act as CacheManager keys.
 */
package app.complaints.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedItemSource;
import app.prefs.AppUtils;
import app.ui.list.BaseRecyclerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.GsonBuilder;

import com.ff21.community.R;
import com.fenroza.app.features.complaints.cardview.ComplaintFeedCardView;

import im.ene.toro.CacheManager;
import im.ene.toro.widget.Container;

import java.util.Objects;

public class ComplaintFeedAdapter extends BaseRecyclerAdapter implements CacheManager {
    /**
     * Context used to construct every card, taken from the constructor rather than from the parent
     * view.
     */
    public Context context;
    /**
     * Backing list, held by reference. Every element must be a JsonObject in the shape that
     * detailed selects, and item count and cache keys read it directly.
     */
    public JsonArray feedItems;
    public LayoutInflater inflater;
    /**
     * Chooses the binding shape and is passed to each new card. It defaults to false and is set
     * from outside.
     */
    public boolean detailed;

    public ComplaintFeedAdapter(Context context, JsonArray hots, Container container,
                            FeedItemSource feedLoadedCallback) {
        super();
        this.context = context;
        // Stores the caller's array itself, so later changes to it show up here.
        this.feedItems = hots;
        new GsonBuilder().create();
    }


    @Override
    public Object getKeyForOrder(int position) {
        // Returns the JSON element at the position as its cache key, or null past the end; with 5
        // items, position 5 gives null.
        if (feedItems.size() > position)
            return feedItems.get(position);
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
        // A non-object element fails here with a ClassCastException.
        JsonObject data = (JsonObject) feedItems.get(listPosition);
        ComplaintFeedCardView hot = (ComplaintFeedCardView) viewHolder.itemView;
        if(detailed) {
            // Detailed shape: the item itself is the complaint record and becomes the card's
            // postData.
            hot.postData = data;

            // "status" must be a primitive. Its raw string goes straight to updateStatus, unlike
            // the feed branch, which maps it to a resource string.
            hot.updateStatus(hot.postData.getAsJsonPrimitive("status").getAsString());

            // category_name is shown only if it is present, not JSON null and a primitive. Every
            // other case clears the text so that a reused row shows no earlier value.
            if (hot.postData.has("category_name")) {
                Objects.requireNonNull(hot.postData.get("category_name"));
                if (!(hot.postData.get("category_name") instanceof JsonNull)) {
                    Objects.requireNonNull(hot.postData.get("category_name"));
                    if (hot.postData.get("category_name") instanceof JsonPrimitive) {
                        String categoryText = hot.postData.get("category_name").getAsString();
                        hot.postTopic.setText(categoryText);
                    } else {
                        hot.postTopic.setText("");
                    }
                } else {
                    hot.postTopic.setText("");
                }
            } else {
                hot.postTopic.setText("");
            }
            // A present sub_category_name must not be JSON null, since getAsString is called on it
            // directly. A missing or empty value hides the sub-topic view.
            if (hot.postData.has("sub_category_name") && !TextUtils.isEmpty(hot.postData.get("sub_category_name").getAsString())) {
                String subCategoryText = hot.postData.get("sub_category_name").getAsString();
                hot.postSubTopic.setVisibility(View.VISIBLE);
                hot.postSubTopic.setText(subCategoryText);
            } else {
                hot.postSubTopic.setVisibility(View.GONE);
            }

            // A non-empty complaint_type shows both the type text and its dot view; a missing or
            // empty one hides both.
            if (hot.postData.has("complaint_type")) {
                String complaintType = hot.postData.get("complaint_type").getAsString();
                if (!TextUtils.isEmpty(complaintType)) {
                    hot.ticketTypeDot.setVisibility(View.VISIBLE);
                    hot.tvComplaintType.setVisibility(View.VISIBLE);
                    hot.tvComplaintType.setText(complaintType);
                } else {
                    hot.ticketTypeDot.setVisibility(View.GONE);
                    hot.tvComplaintType.setVisibility(View.GONE);
                }
            } else {
                hot.ticketTypeDot.setVisibility(View.GONE);
                hot.tvComplaintType.setVisibility(View.GONE);
            }

            // complaint_uuid must be present and is shown as the ticket number.
            hot.textViewTicketNumber.setText(hot.postData.get("complaint_uuid").getAsString());

            hot.updatePostText();

            // updated_at must be present. When it is empty, created_at is used and the label
            // switches to "created": with updated_at "" and a set created_at, the time comes from
            // created_at.
            String timestamp = hot.postData.get("updated_at").getAsString();
            if(TextUtils.isEmpty(timestamp)) {
                timestamp = hot.postData.get("created_at").getAsString();
                hot.timestampTitleText.setText(hot.getResources().getString(R.string.ticket_created));
            } else {
                hot.timestampTitleText.setText(hot.getResources().getString(R.string.ticket_updated));
            }

            // If the chosen timestamp is empty, or timeAgo returns empty, the second dot, the
            // label and the time are hidden together; otherwise all three are shown.
            if (TextUtils.isEmpty(timestamp)) {
                hot.ticketTypeDot2.setVisibility(View.GONE);
                hot.timestampText.setVisibility(View.GONE);
                hot.timestampTitleText.setVisibility(View.GONE);
            } else {
                String timeAgo = AppUtils.timeAgo(timestamp);

                if (TextUtils.isEmpty(timeAgo)) {
                    hot.ticketTypeDot2.setVisibility(View.GONE);
                    hot.timestampText.setVisibility(View.GONE);
                    hot.timestampTitleText.setVisibility(View.GONE);
                } else {
                    hot.ticketTypeDot2.setVisibility(View.VISIBLE);
                    hot.timestampTitleText.setVisibility(View.VISIBLE);
                    hot.timestampText.setVisibility(View.VISIBLE);
                    hot.timestampText.setText(timeAgo);
                }
            }
        } else {
            // Feed shape: the complaint sits under "post", which must exist and becomes the card's
            // postData.
            JsonObject postData = data.getAsJsonObject("post");
            hot.postData = postData;

            JsonObject commentData = null;

            if (postData.has("is_top_post")) {
                postData.get("is_top_post").getAsBoolean();
            }

            if (data.has("comment") && data.get("comment") instanceof JsonObject) {
                commentData = data.getAsJsonObject("comment");
            }

            String reasonMessage = null;

            if (data.has("reason_message_urlized") && !data.getAsJsonPrimitive("reason_message_urlized").getAsString().equals("")) {
                reasonMessage = data.getAsJsonPrimitive("reason_message_urlized").getAsString();
            }

            hot.postData.getAsJsonPrimitive("is_video").getAsBoolean();

            hot.postId = hot.postData.getAsJsonPrimitive("id").getAsString();

            String postType = hot.postData.getAsJsonPrimitive("type").getAsString();

            hot.updatePostText();

            String topic = "";

            // people_to_meet must be an array. With exactly one entry the topic is that entry's
            // name; otherwise it is topic.topic.
            JsonArray ptlist = hot.postData.getAsJsonArray("people_to_meet");
            if (ptlist.size() == 1) {
                JsonObject expert = ptlist.get(0).getAsJsonObject();
                topic = expert.getAsJsonPrimitive("name").getAsString();
            } else {
                topic = hot.postData.getAsJsonObject("topic").getAsJsonPrimitive("topic").getAsString();
            }

            // This text is replaced further down by the sub_interest name, which is what stays on
            // the card.
            hot.postTopic.setText(topic);

            // "timestamp" must be present. The show and hide rules match the detailed branch, but
            // the label text is left unchanged.
            String timeAgoTxt = AppUtils.timeAgo(hot.postData.getAsJsonPrimitive("timestamp").getAsString());

            if (TextUtils.isEmpty(timeAgoTxt)) {
                hot.ticketTypeDot2.setVisibility(View.GONE);
                hot.timestampText.setVisibility(View.GONE);
                hot.timestampTitleText.setVisibility(View.GONE);
            } else {
                hot.timestampText.setText(timeAgoTxt);
                hot.timestampText.setText(timeAgoTxt);

                hot.ticketTypeDot2.setVisibility(View.VISIBLE);
                hot.timestampText.setVisibility(View.VISIBLE);
                hot.timestampTitleText.setVisibility(View.VISIBLE);
            }


            // Feed cards never show the complaint type.
            hot.ticketTypeDot.setVisibility(View.GONE);
            hot.tvComplaintType.setVisibility(View.GONE);

            // Only cards whose feedType is 3 fill the author view, and only if the layout contains
            // it. A blank author hides the view; otherwise it reads "by " plus the author.
            if (3 == hot.feedType) {
                String bookAuthor = hot.postData.getAsJsonPrimitive("book_author").getAsString();
                if (hot.findViewById(R.id.feed_post_book_author) != null) {
                    TextView textViewBookAuthor = (TextView) hot.findViewById(R.id.feed_post_book_author);
                    if (bookAuthor.trim().length() > 0) {
                        bookAuthor = "by " + bookAuthor;
                        textViewBookAuthor.setText(bookAuthor);
                        textViewBookAuthor.setVisibility(View.VISIBLE);
                    } else {
                        textViewBookAuthor.setVisibility(View.GONE);
                    }
                }
            }
            JsonObject feedDetails = data.getAsJsonObject("post");
            // complaint_status is compared case-insensitively. OPEN and ASSIGNED map to their
            // strings, and any other value, such as "resolved", shows the closed status.
            String status = feedDetails.getAsJsonPrimitive("complaint_status").getAsString();
            if (status.equalsIgnoreCase("OPEN")) {
                hot.updateStatus(hot.getContext().getString(R.string.complaint_status_open));
            } else if (status.equalsIgnoreCase("ASSIGNED")) {
                hot.updateStatus(hot.getContext().getString(R.string.complaint_status_assigned));
            } else hot.updateStatus(hot.getContext().getString(R.string.complaint_status_closed));

            // toString gives the JSON form of the id, so a numeric 42 shows as 42 but a string id
            // "abc" shows with its quotes.
            hot.textViewTicketNumber.setText(hot.postData.get("id").toString());
            // sub_interest and its name must be present.
            JsonObject subInterest = feedDetails.getAsJsonObject("sub_interest");
            String name = subInterest.getAsJsonPrimitive("name").getAsString();
            hot.postTopic.setText(name);

            // The sub-topic is always hidden in the feed shape.
            hot.postSubTopic.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is rebuilt only when the parent's context differs from the cached one.
        if (inflater == null || inflater.getContext() != parent.getContext())
            inflater = LayoutInflater.from(parent.getContext());

        // Each card takes the current detailed value at creation, so changing detailed later does
        // not alter cards already built.
        View v = new ComplaintFeedCardView(context, 2, false,detailed);
        // The card is created without a parent, so it is given explicit full-width, wrap-content
        // layout params.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ComplaintFeedViewHolder(v);
    }

    /**
     * The holder only keeps the view; binding reads viewHolder.itemView and casts it to the card
     * type.
     */
    public static class ComplaintFeedViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ComplaintFeedViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
