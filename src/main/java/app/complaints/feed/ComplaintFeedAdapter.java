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
import app.ui.adapter.BaseRecyclerAdapter;
import c.q.d.JsonArray;
import c.q.d.JsonNull;
import c.q.d.JsonObject;
import c.q.d.JsonPrimitive;
import c.q.d.l;

import com.ff21.community.R;
import com.fenroza.app.features.complaints.cardview.ComplaintFeedCardView;

import im.ene.toro.widget.Container;

import java.util.Objects;

/**
 * Adapter for complaint cards with two modes. When detailed is true, each entry is the complaint
 * itself. Otherwise each entry wraps the complaint under "post". Set detailed before the first
 * views are created: cards take the value at creation, but binding reads it every time.
 */
public class ComplaintFeedAdapter extends BaseRecyclerAdapter implements q.a.a.a {
    public Context context;
    public JsonArray feedItems;
    public LayoutInflater inflater;
    public boolean detailed;

    /**
     * hots is kept by reference, not copied, so later changes to it show up in getItemCount and
     * binding. The container and callback are not stored.
     */
    public ComplaintFeedAdapter(Context context, JsonArray hots, Container container,
                            FeedItemSource feedLoadedCallback) {
        super();
        this.context = context;
        this.feedItems = hots;
        new l().a();
    }


    /**
     * Returns null for positions at or past the end instead of throwing.
     */
    @Override
    public Object a(int position) {
        if (feedItems.size() > position)
            return feedItems.a.get(position);
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
        // Every entry must be a JSON object and every item view a ComplaintFeedCardView, or these
        // casts throw.
        JsonObject data = (JsonObject) feedItems.a.get(listPosition);
        ComplaintFeedCardView hot = (ComplaintFeedCardView) viewHolder.itemView;
        if(detailed) {
            hot.postData = data;

            // In this mode the raw "status" value is passed as is. The other mode maps it to a
            // localized label.
            hot.updateStatus(hot.postData.z("status").i());

            // The topic is set only when category_name is present, not JSON null, and a primitive.
            // Every other case clears it so a recycled card never keeps the previous complaint's
            // topic.
            if (hot.postData.A("category_name")) {
                Objects.requireNonNull(hot.postData.p("category_name"));
                if (!(hot.postData.p("category_name") instanceof JsonNull)) {
                    Objects.requireNonNull(hot.postData.p("category_name"));
                    if (hot.postData.p("category_name") instanceof JsonPrimitive) {
                        String categoryText = hot.postData.p("category_name").i();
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
            // The sub-topic row is shown only for non-empty text and hidden otherwise.
            if (hot.postData.A("sub_category_name") && !TextUtils.isEmpty(hot.postData.p("sub_category_name").i())) {
                String subCategoryText = hot.postData.p("sub_category_name").i();
                hot.postSubTopic.setVisibility(View.VISIBLE);
                hot.postSubTopic.setText(subCategoryText);
            } else {
                hot.postSubTopic.setVisibility(View.GONE);
            }

            // The complaint type and its separator dot are always shown or hidden together.
            if (hot.postData.A("complaint_type")) {
                String complaintType = hot.postData.p("complaint_type").i();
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

            // This mode shows complaint_uuid as the ticket number. The other mode shows "id".
            hot.textViewTicketNumber.setText(hot.postData.p("complaint_uuid").i());

            hot.updatePostText();

            // updated_at is preferred and paired with the "updated" label. If it is empty,
            // created_at is used with the "created" label.
            String timestamp;
            timestamp = hot.postData.p("updated_at").i();
            if(TextUtils.isEmpty(timestamp)) {
                timestamp = hot.postData.p("created_at").i();
                hot.timestampTitleText.setText(hot.getResources().getString(R.string.ticket_created));
            } else {
                hot.timestampTitleText.setText(hot.getResources().getString(R.string.ticket_updated));
            }

            // With neither timestamp, the whole time row is hidden, including the second dot.
            if (TextUtils.isEmpty(timestamp)) {
                hot.ticketTypeDot2.setVisibility(View.GONE);
                hot.timestampText.setVisibility(View.GONE);
                hot.timestampTitleText.setVisibility(View.GONE);
            } else {
                String timeAgo = AppUtils.timeAgo(timestamp);

                if (TextUtils.isEmpty(timeAgo)) {
                    hot.ticketTypeDot2.setVisibility(View.VISIBLE);
                    hot.timestampText.setVisibility(View.GONE);
                    hot.timestampTitleText.setVisibility(View.GONE);
                } else {
                    hot.timestampTitleText.setVisibility(View.VISIBLE);
                    hot.timestampText.setVisibility(View.VISIBLE);
                    hot.timestampText.setText(timeAgo);
                }
            }
        } else {
            // Feed mode: the complaint sits under "post", next to an optional "comment" and reason
            // message.
            JsonObject postData = data.y("post");
            hot.postData = postData;

            JsonObject commentData = null;

            if (postData.A("is_top_post")) {
                postData.p("is_top_post").a();
            }

            // comment is taken only when it is a JSON object. Null or primitive values are
            // ignored.
            if (data.A("comment") && data.p("comment") instanceof JsonObject) {
                commentData = data.y("comment");
            }

            String reasonMessage = null;

            if (data.A("reason_message_urlized") && !data.z("reason_message_urlized").i().equals("")) {
                reasonMessage = data.z("reason_message_urlized").i();
            }

            hot.postData.z("is_video").a();

            hot.postId = hot.postData.z("id").i();

            String postType = hot.postData.z("type").i();

            hot.updatePostText();

            String topic = "";

            // With exactly one person to meet, that person's name becomes the topic; otherwise
            // topic.topic is used. Either way, sub_interest.name below replaces it.
            JsonArray ptlist = hot.postData.q("people_to_meet");
            if (ptlist.size() == 1) {
                JsonObject expert = ptlist.l(0).g();
                topic = expert.z("name").i();
            } else {
                topic = hot.postData.y("topic").z("topic").i();
            }

            hot.postTopic.setText(topic);

            String timeAgoTxt = AppUtils.timeAgo(hot.postData.z("timestamp").i());

            if (TextUtils.isEmpty(timeAgoTxt)) {
                hot.timestampText.setVisibility(View.GONE);
                hot.timestampTitleText.setVisibility(View.GONE);
            } else {
                hot.timestampText.setText(timeAgoTxt);
                hot.timestampText.setText(timeAgoTxt);

                hot.timestampText.setVisibility(View.VISIBLE);
                hot.timestampTitleText.setVisibility(View.VISIBLE);
            }


            // Complaint type is never shown in this mode, so both views are hidden on every bind.
            hot.ticketTypeDot.setVisibility(View.GONE);
            hot.tvComplaintType.setVisibility(View.GONE);

            // Only feed type 3 has an author row, and some layouts lack the view, hence the null
            // check. A blank author hides the row; "X" becomes "by X".
            if (3 == hot.feedType) {
                String bookAuthor = hot.postData.z("book_author").i();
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
            JsonObject feedDetails = data.y("post");
            // Matching ignores case: OPEN and ASSIGNED map to their labels. Any other value,
            // including empty, shows as closed.
            String status = feedDetails.z("complaint_status").i();
            if (status.equalsIgnoreCase("OPEN")) {
                hot.updateStatus(hot.getContext().getString(R.string.complaint_status_open));
            } else if (status.equalsIgnoreCase("ASSIGNED")) {
                hot.updateStatus(hot.getContext().getString(R.string.complaint_status_assigned));
            } else hot.updateStatus(hot.getContext().getString(R.string.complaint_status_closed));

            hot.textViewTicketNumber.setText(hot.postData.p("id").toString());
            JsonObject subInterest = feedDetails.y("sub_interest");
            String name = subInterest.z("name").i();
            hot.postTopic.setText(name);

            // The sub-topic is always hidden in this mode.
            hot.postSubTopic.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null || inflater.getContext() != parent.getContext())
            inflater = LayoutInflater.from(parent.getContext());

        // The card is built with the adapter's context and the current detailed value, which it
        // keeps when recycled.
        View v = new ComplaintFeedCardView(context, 2, false,detailed);
        // Cards fill the parent's width and wrap their content height.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ComplaintFeedViewHolder(v);
    }

    public static class ComplaintFeedViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ComplaintFeedViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
