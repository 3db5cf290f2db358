/*
 * Backs the onboarding question list with one RecyclerView adapter. Positions below headers.size()
 * show header views, and the rest index into items, offset by that count. Poll rows are rebuilt
 * from the JSON on every bind. A vote goes through ServiceManager.api.votePoll, and its callback
 * replaces the item's "poll" object with the server's and redraws, so items holds both the rows
 * and their vote state.
 */
package app.shared.core.features.polls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The onboarding polls, after the header views. Each item is {"poll": {id, question, options:
 * [{id, option, votes}], total_votes, is_voted, voted_option}}. Tapping an option of a poll not yet
 * answered votes for it: the poll then shows each option's share and the listener is told.
 */
public class PollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told when a poll is tapped and when the user's vote on a poll is saved. */
    public interface PollListener {
        /**
         * The id is parsed with Long.valueOf from the poll's "id" string, so a non-numeric id
         * throws when the row is tapped.
         */
        void onPollClicked(Long row_id);

        /**
         * Called once a vote's answer has replaced the poll, after the redraw has been requested.
         */
        void onPollAnswered(Long row_id);
    }

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_POLL = 2;

    private final Context context;
    private final PollListener listener;
    /**
     * Header views can only be added, never removed, and each one is moved into its row's frame at
     * bind time.
     */
    private final List<View> headers = new ArrayList<>();
    /**
     * Public and mutable: OnboardingPollsCallback appends to it and then notifies the adapter
     * itself.
     */
    public JsonArray items;

    public PollAdapter(Context context, JsonArray items, PollListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Each new header goes after the earlier ones, so every poll's position moves down by one.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers and 3 polls give 5 rows, with the polls at positions 2 to 4.
        return headers.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? TYPE_HEADER : TYPE_POLL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header rows start as an empty frame, and the header is put in at bind time, because
            // a frame holder can be reused for another header.
            FrameHolder holder = new FrameHolder(new android.widget.FrameLayout(context));
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }
        return new PollHolder(LayoutInflater.from(context).inflate(R.layout.item_onboarding_poll, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FrameHolder) {
            ViewGroup frame = (ViewGroup) holder.itemView;
            View header = headers.get(position);
            // The header is moved only when it sits elsewhere. It must leave its old parent before
            // addView, and the frame is emptied so it holds just one header.
            if (header.getParent() != frame) {
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                frame.removeAllViews();
                frame.addView(header);
            }
            return;
        }
        ((PollHolder) holder).bind(items.get(position - headers.size()).getAsJsonObject());
    }

    private static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(View itemView) {
            super(itemView);
        }
    }

    private class PollHolder extends RecyclerView.ViewHolder {
        private final TextView question;
        private final LinearLayout options;

        PollHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.poll_question);
            options = itemView.findViewById(R.id.poll_options);
        }

        void bind(final JsonObject item) {
            final JsonObject poll = item.getAsJsonObject("poll");
            final String pollId = poll.get("id").getAsString();
            question.setText(poll.get("question").getAsString());
            // A tap anywhere on the row reports the poll, whether it has been answered or not.
            itemView.setOnClickListener(v -> listener.onPollClicked(Long.valueOf(pollId)));
            // Holders are recycled, so the previous poll's option views are dropped. The option
            // views are freshly inflated, so activated state and listeners never carry over.
            options.removeAllViews();
            boolean voted = poll.get("is_voted").getAsBoolean();
            long total = poll.get("total_votes").getAsLong();
            for (JsonElement element : poll.getAsJsonArray("options")) {
                final JsonObject option = element.getAsJsonObject();
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_onboarding_poll_option, options, false);
                String text = option.get("option").getAsString();
                if (voted) {
                    long votes = option.get("votes").getAsLong();
                    // The share is rounded down: 1 vote of 3 shows 33%. A total of 0 shows 0%
                    // instead of dividing by zero.
                    text += "  " + (total == 0 ? 0 : votes * 100 / total) + "%";
                    view.setActivated(option.get("id").getAsString().equals(poll.get("voted_option").getAsString()));
                } else {
                    // Only unanswered polls get option listeners; once a poll is answered its
                    // options cannot be tapped.
                    view.setOnClickListener(v -> vote(item, pollId, option.get("id").getAsString()));
                }
                view.setText(text);
                options.addView(view);
            }
        }
    }

    /** Sends the vote; the server's poll (with the new counts) replaces the item and is shown. */
    private void vote(final JsonObject item, final String pollId, String optionId) {
        // No failure override is given, so a transport error is left to ApiCallback's own
        // handling, with no toast here.
        ServiceManager.api.votePoll(pollId, optionId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
                    Toast.makeText(context, R.string.poll_vote_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the item as it is now, not as it was at tap time. Once an earlier answer
                // has replaced "poll" with one marked voted, later answers for that item are
                // dropped and the listener hears only once.
                if (item.getAsJsonObject("poll").get("is_voted").getAsBoolean()) {
                    return;
                }
                // add replaces the "poll" member of the same object that items holds, so the next
                // bind shows the server's counts and vote.
                item.add("poll", body.getAsJsonObject().get("data"));
                notifyDataSetChanged();
                listener.onPollAnswered(Long.valueOf(pollId));
            }
        });
    }
}
