/*
 * Maps each adapter position to a header view, a poll, the end card or a footer view, and binds
 * each poll into a reusable PollsCardView. The header and footer views are counted here and their
 * list index is encoded in the view type. Every card shares one option listener, which routes a
 * tap into vote. Vote changes the bound poll object in items before the request is sent, and the
 * server's answer then confirms the vote, removes the poll or takes the vote back.
 */
package app.view.polls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.ui.list.BaseRecyclerAdapter;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.polls.PollsCardView;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The polls list: header views, one PollsCardView per poll of items (a {"type": "POLLS_END"}
 * item shows the end-of-list card), then footer views. A vote is shown at once and sent to the
 * server; the listener hears of each vote, and of a poll the server no longer has, which leaves
 * the list.
 */
public class PollsAdapter extends BaseRecyclerAdapter {

    /** What the screen hears from the list. */
    public interface PollListener {
        /** The user voted in the poll. */
        void onPollSelected(Long id);

        /** The poll is gone from the server and was taken off the list. */
        void onPollRemoved(Long id);
    }

    /** What a poll card calls when the user picks one of its options. */
    public interface OptionListener {
        void onOptionSelected(PollsCardView card, PollsCardView.OpinionView option);
    }

    /**
     * Header and footer types carry their list index on top of these bases, so onCreateViewHolder
     * can find the view again; for example, the second header is type 1001.
     */
    private static final int TYPE_POLL = 0;
    private static final int TYPE_END = 1;
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    public final Context context;
    /**
     * Each element is a JSON object, either a poll or the end marker; the screen may swap in a new
     * array and call notifyDataSetChanged.
     */
    public JsonArray items;
    public final PollListener listener;
    /**
     * The counts and positions here are computed from these lists; adding a view that is already
     * present is skipped, so it is counted once.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    private final OptionListener optionListener = new OptionListener() {
        @Override
        public void onOptionSelected(PollsCardView card, PollsCardView.OpinionView option) {
            vote(card, option);
        }
    };

    public PollsAdapter(Context context, JsonArray items, PollListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void addHeader(View view) {
        if (!headerViews.contains(view)) headerViews.add(view);
        super.addHeader(view);
    }

    @Override
    public void removeHeader(View view) {
        headerViews.remove(view);
        super.removeHeader(view);
    }

    @Override
    public void addFooter(View view) {
        if (!footerViews.contains(view)) footerViews.add(view);
        super.addFooter(view);
    }

    @Override
    public void removeFooter(View view) {
        footerViews.remove(view);
        super.removeFooter(view);
    }

    @Override
    public int getItemCount() {
        // For example, 1 header, 10 polls and 1 footer give 12 rows.
        return headerViews.size() + items.size() + footerViews.size();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers and 10 polls, position 1 gives 1001; position 12 gives index 10, which is
        // past the polls, so it gets type 2000 for the first footer.
        if (position < headerViews.size()) return TYPE_HEADER + position;
        int index = position - headerViews.size();
        if (index >= items.size()) return TYPE_FOOTER + index - items.size();
        JsonObject item = items.get(index).getAsJsonObject();
        return item.has("type") && "POLLS_END".equals(item.get("type").getAsString()) ? TYPE_END : TYPE_POLL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // This checks the largest base first because footer types are also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            view = footerViews.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            view = headerViews.get(viewType - TYPE_HEADER);
        } else if (viewType == TYPE_END) {
            view = LayoutInflater.from(context).inflate(R.layout.polls_list_end, parent, false);
        } else {
            view = new PollsCardView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A header or footer view is reused across holders, so it is first detached from any
        // earlier parent; Android refuses to add a view that still has a parent.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers, footers and the end card have no poll data to bind.
        if (!(holder.itemView instanceof PollsCardView)) return;
        PollsCardView card = (PollsCardView) holder.itemView;
        JsonObject poll = items.get(position - headerViews.size()).getAsJsonObject();
        // The card keeps the very object from items, so the changes vote makes to it also show in
        // the list's data.
        card.pollPosition = position - headerViews.size();
        card.pollData = poll;
        card.options = poll.getAsJsonArray("options");
        card.optionListener = optionListener;
        card.questionView.setText(poll.get("question").getAsString());
        card.topicView.setText(poll.has("topic") ? poll.get("topic").getAsString() : "");
        card.optionCountView.setText(card.options.size() + " options");
        // An image counts only when the key is present and not empty; without one, the image and
        // its overlay are hidden, so a recycled card does not show the previous poll's picture.
        boolean hasImage = poll.has("image") && !poll.get("image").getAsString().isEmpty();
        card.questionImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        card.overlayImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) AppUtils.loadImage(card.questionImage, poll.get("image").getAsString());
        // The option rows are rebuilt on every bind because a recycled card may still hold another
        // poll's rows.
        card.opinionsLayout.removeAllViews();
        for (JsonElement option : card.options) {
            card.opinionsLayout.addView(card.new OpinionView(context, option.getAsJsonObject(), false));
        }
        // The vote count line shows only after the user has voted; every poll needs "is_voted".
        card.opinionCountView.setVisibility(poll.get("is_voted").getAsBoolean() ? View.VISIBLE : View.GONE);
    }

    /** Counts the vote on the card at once, then sends it; a refused vote is taken back. */
    public void vote(final PollsCardView card, final PollsCardView.OpinionView option) {
        final JsonObject poll = card.pollData;
        // A second tap, even while the first vote is still being sent, does nothing, because
        // is_voted is already true.
        if (poll.get("is_voted").getAsBoolean()) return;
        // This counts the vote before the server answers: for example, total_votes 9 and option
        // votes 3 become 10 and 4 at once.
        poll.addProperty("is_voted", true);
        poll.addProperty("voted_option", option.option.get("id").getAsLong());
        poll.addProperty("total_votes", poll.get("total_votes").getAsLong() + 1);
        option.option.addProperty("votes", option.option.get("votes").getAsLong() + 1);
        showVotes(card, true);
        final Long pollId = poll.get("id").getAsLong();
        ServiceManager.api.votePoll(poll.get("id").getAsString(), option.option.get("id").getAsString()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    listener.onPollSelected(pollId);
                } else if (response.code() == 404) {
                    int index = indexOf(poll);
                    if (index >= 0) {
                        items.remove(index);
                        notifyDataSetChanged();
                    }
                    listener.onPollRemoved(pollId);
                } else {
                    // Any other refusal undoes the vote counted on the card.
                    takeBack(card, option);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                takeBack(card, option);
            }
        });
    }

    /**
     * This clears the card's vote, lowers the option's count by one, redraws the rows without
     * animation and tells the user.
     */
    private void takeBack(PollsCardView card, PollsCardView.OpinionView option) {
        PollsCardView.clearVote(card);
        option.option.addProperty("votes", option.option.get("votes").getAsLong() - 1);
        showVotes(card, false);
        FenrozaApp.showToast(context, "Could not send your vote");
    }

    /**
     * Each option row redraws its progress from the poll's counts; animate is true only for a
     * fresh vote.
     */
    private static void showVotes(PollsCardView card, boolean animate) {
        for (int i = 0; i < card.opinionsLayout.getChildCount(); i++) {
            PollsCardView.OpinionView row = (PollsCardView.OpinionView) card.opinionsLayout.getChildAt(i);
            row.animate = animate;
            row.updateProgress();
        }
        card.opinionCountView.setVisibility(card.pollData.get("is_voted").getAsBoolean() ? View.VISIBLE : View.GONE);
    }

    /**
     * This compares identity, not equals, so only the object bound to the card matches.
     */
    private int indexOf(JsonObject poll) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == poll) return i;
        }
        return -1;
    }
}
