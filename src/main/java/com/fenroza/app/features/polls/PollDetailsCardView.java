/*
 * Displays one poll and lets the user vote. bind copies the poll id, question, options, vote total
 * and comment count into the views. showOptions rebuilds the option rows, and vote calls it again
 * with the counts the server returns. vote sends the pollId that bind stored, so bind must run
 * before an option is tapped.
 */
package com.fenroza.app.features.polls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.interceptor.ApiCallback;

import com.app.core.model.Poll;
import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * The poll at the top of its detail screen: the question, one row per option (with its votes once
 * the user has voted), the vote and comment counts, and "show more comments", which calls
 * {@link #onLoadMore()}. Tapping an option votes for it on the server.
 */
public class PollDetailsCardView extends LinearLayout {

    public TextView questionView, votesView, commentsView, loadMoreView;
    public LinearLayout optionsLayout;
    public String pollId;

    public PollDetailsCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.card_poll_details, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        questionView = findViewById(R.id.poll_detail_question);
        optionsLayout = findViewById(R.id.poll_detail_options);
        votesView = findViewById(R.id.poll_detail_votes);
        commentsView = findViewById(R.id.poll_detail_comments);
        loadMoreView = findViewById(R.id.poll_detail_load_more);
        // Delegates to onLoadMore, so the click can be handled by overriding that method.
        loadMoreView.setOnClickListener(v -> onLoadMore());
    }

    /** Asks for more comments; the screen says how. */
    public void onLoadMore() {
    }

    public void bind(Poll poll) {
        pollId = poll.getId();
        questionView.setText(poll.getQuestion());
        showOptions(poll.getOptions(), poll.getTotalVotes(), poll.isVoted(), poll.getVotedOption());
        setCommentCount(poll.getNumberOfComments());
    }

    public void setLoadMoreVisible(boolean visible) {
        loadMoreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCommentCount(int count) {
        commentsView.setText(getResources().getString(R.string.poll_comments_count, count));
    }

    public void showOptions(JsonArray options, int totalVotes, boolean voted, String votedOption) {
        votesView.setText(getResources().getString(R.string.poll_votes, totalVotes));
        // Old rows are removed first, so each call replaces the options instead of adding to them.
        optionsLayout.removeAllViews();
        for (JsonElement element : options) {
            JsonObject option = element.getAsJsonObject();
            // Every option needs an "id"; it is captured for that row's click.
            final String optionId = option.get("id").getAsString();
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_match_poll_option, optionsLayout, false);
            String text = option.has("option") ? option.get("option").getAsString() : "";
            if (voted) {
                // Counts appear only after the user has voted, for example "Yes  (12)"; a missing
                // "votes" shows 0.
                text += "  (" + (option.has("votes") ? option.get("votes").getAsInt() : 0) + ")";
                // Marks the row the user voted for as selected, so its drawable state can differ
                // from the other rows.
                row.setSelected(optionId.equals(votedOption));
            }
            row.setText(text);
            // Every row stays clickable whether or not the user has voted, and each tap sends a
            // vote for that option.
            row.setOnClickListener(v -> vote(optionId));
            optionsLayout.addView(row);
        }
    }

    /** Votes for the option; the poll comes back with its new counts. */
    public void vote(String optionId) {
        ServiceManager.api.votePoll(pollId, optionId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // A failed answer, or one without "data", leaves the rows as they are.
                if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
                    return;
                }
                JsonObject poll = body.getAsJsonObject().getAsJsonObject("data");
                // Redraws from the returned poll's options, total_votes, is_voted and
                // voted_option, so the counts shown come from the server and not from local
                // arithmetic.
                showOptions(poll.getAsJsonArray("options"), poll.get("total_votes").getAsInt(),
                        poll.get("is_voted").getAsBoolean(), poll.get("voted_option").getAsString());
            }
        });
    }
}
