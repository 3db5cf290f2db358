/*
 * Shows a JSON array of polls in a RecyclerView and picks one of two layouts per item. An item
 * whose type is "POLLS_END" gets the end layout and is left unbound; any other item is bound as a
 * poll card. Binding rebuilds the card's option buttons every time. Once the poll is voted, the
 * buttons carry vote counts and a selected state, and the skip button hides. A tap on an option
 * calls vote, which merges the server's returned poll into the same JsonObject, redraws the list
 * and tells the ActionListener.
 */
package com.app.core.features.polls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.interceptor.ApiCallback;
import app.ui.list.BaseRecyclerAdapter;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * Another user's polls in a topic, one card each: the question and an answer button per option,
 * plus a skip button. Tapping an option votes on the server and reports the poll as answered. A
 * "POLLS_END" item shows that no polls are left.
 */
public class MatchAdapter extends BaseRecyclerAdapter {

    /** What the screen hears about each poll. */
    public interface ActionListener {
        /**
         * Called after a vote succeeds on the server, with the poll's id.
         */
        void onAnswered(Long id);

        /**
         * Called when the skip button is tapped; the adapter itself does not remove the poll.
         */
        void onSkipped(Long id);
    }

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_POLL = 0, TYPE_END = 1;

    public final Context context;
    /**
     * Held by reference: vote updates the poll objects inside it in place, and the item count
     * follows its size.
     */
    public final JsonArray polls;
    public final ActionListener listener;

    public MatchAdapter(Context context, JsonArray polls, ActionListener listener) {
        this.context = context;
        this.polls = polls;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return polls.size();
    }

    @Override
    public int getItemViewType(int position) {
        JsonObject item = polls.get(position).getAsJsonObject();
        // An item without a type field counts as a poll, so only an explicit "POLLS_END" marker
        // selects the end layout.
        return item.has("type") && "POLLS_END".equals(item.get("type").getAsString()) ? TYPE_END : TYPE_POLL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_END ? R.layout.item_match_polls_end : R.layout.item_match_poll;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // An anonymous holder is enough, since binding looks up views with findViewById on
        // itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_END) {
            // The end card is static, so there is nothing to bind.
            return;
        }
        final JsonObject poll = polls.get(position).getAsJsonObject();
        // Read once and captured by the click lambdas below, together with this poll object.
        final long id = poll.get("id").getAsLong();
        View card = holder.itemView;
        ((TextView) card.findViewById(R.id.match_poll_question)).setText(poll.get("question").getAsString());
        LinearLayout options = card.findViewById(R.id.match_poll_options);
        // Options are inflated on every bind; clearing first keeps a recycled card from stacking
        // the previous poll's buttons.
        options.removeAllViews();
        // A missing is_voted means not voted, which gives plain option texts and a visible skip
        // button.
        boolean voted = poll.has("is_voted") && poll.get("is_voted").getAsBoolean();
        for (JsonElement element : poll.getAsJsonArray("options")) {
            final JsonObject option = element.getAsJsonObject();
            TextView answer = (TextView) LayoutInflater.from(context).inflate(R.layout.item_match_poll_option, options, false);
            String text = option.has("option") ? option.get("option").getAsString() : "";
            if (voted) {
                // For example, option "Yes" with 12 votes shows as "Yes  (12)"; a missing votes
                // field shows 0.
                text += "  (" + (option.has("votes") ? option.get("votes").getAsInt() : 0) + ")";
                // The option whose id equals voted_option is marked selected, with the two
                // compared as strings.
                answer.setSelected(option.get("id").getAsString().equals(poll.get("voted_option").getAsString()));
            }
            answer.setText(text);
            // The listener is set on voted and unvoted cards alike.
            answer.setOnClickListener(v -> vote(poll, option.get("id").getAsString(), id));
            options.addView(answer);
        }
        // Skip appears only until the poll is voted.
        card.findViewById(R.id.match_poll_skip).setVisibility(voted ? View.GONE : View.VISIBLE);
        card.findViewById(R.id.match_poll_skip).setOnClickListener(v -> listener.onSkipped(id));
    }

    /** Votes for the option; the poll comes back with its counts and replaces the card's data. */
    public void vote(final JsonObject poll, String optionId, final long id) {
        // Only onSuccess is overridden here, so a failed call changes neither the card nor the
        // listener.
        ServiceManager.api.votePoll(String.valueOf(id), optionId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) {
                    return;
                }
                JsonObject answer = body.getAsJsonObject();
                // The updated poll is read from data, else from poll. If neither is a JSON object,
                // no fields change, but the list still redraws and onAnswered still fires.
                JsonElement updated = answer.has("data") ? answer.get("data") : answer.get("poll");
                if (updated != null && updated.isJsonObject()) {
                    // Each returned key overwrites the stored one, such as is_voted or options if
                    // present, so the next bind shows the new state; keys the reply lacks keep
                    // their old values.
                    for (String key : updated.getAsJsonObject().keySet()) {
                        poll.add(key, updated.getAsJsonObject().get(key));
                    }
                }
                // The whole list redraws, since the poll's position is not tracked here.
                notifyDataSetChanged();
                listener.onAnswered(id);
            }
        });
    }
}
