/*
 * Maps rows to an optional header view, the submissions in items and an optional footer view, and
 * binds each submission into a CitizenJournalismListItemCard. The header and the footer are single
 * views that are passed in and reused, so setting or removing one redraws the whole list. Binding
 * chooses which parts of a card show from the submission's status and from which fields are not
 * empty.
 */
package c.app.core.features.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.meetups.model.FeedPost;
import app.prefs.AppUtils;

import com.bumptech.glide.Glide;
import com.ff21.community.R;
import com.fenroza.app.features.account.CitizenJournalismListItemCard;
import com.fenroza.app.features.tabscreen.ListTabScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The rows of the citizen news card: an optional header, one card per submission in
 * {@link #items} ("title", "image", "duration", "created_at", "num_views", "status": SUBMITTED,
 * REJECTED or PUBLISHED) and an optional footer.
 */
public class CitizenNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One type each is enough because there is at most one header and one footer.
     */
    private static final int ROW_HEADER = 0;
    private static final int ROW_ITEM = 1;
    private static final int ROW_FOOTER = 2;

    public JsonArray items;
    private final Context context;
    private View header;
    private View footer;

    public CitizenNewsAdapter(Context context, JsonArray items) {
        this.context = context;
        this.items = items;
    }

    public void setHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void removeHeader(View header) {
        // Only the view that is currently set is removed; passing any other view leaves the
        // adapter unchanged.
        if (this.header == header) {
            this.header = null;
            notifyDataSetChanged();
        }
    }

    public void setFooter(View footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    public void removeFooter(View footer) {
        if (this.footer == footer) {
            this.footer = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 submissions with both a header and a footer make 5 rows.
        return items.size() + (header != null ? 1 : 0) + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return ROW_HEADER;
        }
        // With a header, a footer and 3 submissions, position 0 is the header, position 4 is the
        // footer and positions 1 to 3 are submissions.
        if (footer != null && position == getItemCount() - 1) {
            return ROW_FOOTER;
        }
        return ROW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header and footer views are reused, so each is detached from any earlier parent
        // before it is given RecyclerView layout params.
        View view = viewType == ROW_HEADER ? header : viewType == ROW_FOOTER ? footer : new CitizenJournalismListItemCard(context);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder.itemView instanceof CitizenJournalismListItemCard)) {
            return;
        }
        CitizenJournalismListItemCard card = (CitizenJournalismListItemCard) holder.itemView;
        // One is subtracted when a header sits at position 0, which turns the row into an index in
        // items.
        JsonObject news = items.get(position - (header != null ? 1 : 0)).getAsJsonObject();
        // The submission is also parsed into a FeedPost that stays on the card.
        card.presenter = card.analytics.fromJson(news, FeedPost.class);
        card.cardTitle = ListTabScreen.string(news, "title");
        card.cardSubtitle = ListTabScreen.string(news, "text");
        card.tvTitle.setText(card.cardTitle);
        String image = ListTabScreen.string(news, "image");
        // An empty image clears any picture Glide loaded for the card's previous row.
        if (!image.isEmpty()) {
            AppUtils.loadImage(card.rivNewsAlbumArt, image);
        } else {
            Glide.with(card.rivNewsAlbumArt).clear(card.rivNewsAlbumArt);
        }
        String duration = ListTabScreen.string(news, "duration");
        card.tvDuration.setText(duration);
        // The duration and the timestamp hide when empty, and the separator goes with the
        // timestamp.
        card.tvDuration.setVisibility(duration.isEmpty() ? View.GONE : View.VISIBLE);
        String createdAt = ListTabScreen.string(news, "created_at");
        card.tvTimeStamp.setText(createdAt.isEmpty() ? "" : AppUtils.timeAgo(createdAt));
        card.ivTimestampSeparator.setVisibility(createdAt.isEmpty() ? View.GONE : View.VISIBLE);

        String status = ListTabScreen.string(news, "status");
        // A missing status counts as published: the view count shows, and the status label and the
        // edit icon hide.
        boolean published = status.isEmpty() || "PUBLISHED".equals(status);
        card.newsViewsContainer.setVisibility(published ? View.VISIBLE : View.GONE);
        // num_views is shown as 0 when it is absent.
        card.textViewViewsCount.setText(String.valueOf(news.has("num_views") ? news.get("num_views").getAsInt() : 0));
        card.submissionStatusContainer.setVisibility(published ? View.GONE : View.VISIBLE);
        card.ivEditNews.setVisibility(published ? View.GONE : View.VISIBLE);
        // Any status other than REJECTED, including SUBMITTED, reads as in review and uses the
        // pending color.
        if (!published) {
            boolean rejected = "REJECTED".equals(status);
            card.tvSubmissionStatus.setText(rejected ? R.string.status_rejected : R.string.status_in_review);
            card.tvSubmissionStatus.setTextColor(ContextCompat.getColor(context, rejected ? R.color.status_rejected : R.color.status_pending));
        }
    }
}
