/*
 * Builds one poll card as a LinearLayout that inflates the card layout and keeps the poll as JSON
 * in pollData. Inner OpinionView rows each wrap one option object. Each row reads the card's
 * shared pollData (total_votes, is_voted, voted_option) to draw a percentage bar and a selected or
 * unselected radio. clearVote rewrites that shared JSON so later updateProgress calls see no vote.
 */
package com.fenroza.app.features.polls;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.view.polls.OptionClickListener;
import app.view.polls.PollsAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ff21.community.R;

public class PollsCardView extends LinearLayout {

    public int pollPosition;
    public Context context;
    public TextView questionView, topicView, optionCountView ;

    public ImageView questionImage;
    public ImageView overlayImage;
    public LinearLayout opinionsLayout;
    public View opinionCountView;

    /**
     * Shared by every OpinionView of this card; the constructor leaves it unset, so it must be
     * filled before any row is built.
     */
    public JsonObject pollData;
    public JsonArray options;

    public PollsAdapter.OptionListener optionListener;

    /**
     * Edits only the JSON and redraws nothing. total_votes is lowered without checking is_voted,
     * so 10 becomes 9 whether or not a vote was recorded.
     */
    public static void clearVote(PollsCardView view) {
        Long totalVotes = view.pollData.get("total_votes").getAsLong();
        totalVotes--;
        view.pollData.addProperty("voted_option", -1);
        view.pollData.addProperty("is_voted", false);
        view.pollData.addProperty("total_votes", totalVotes);
    }

    /**
     * A non-static inner class, so each row can reach the outer card's context and pollData.
     */
    public class OpinionView extends LinearLayout {
        public ImageView radioNormal, radioSelected;
        public TextView optionText;
        public ProgressBar progressBar;
        public LinearLayout optionLayout;
        public JsonObject option;
        public boolean animate;

        public OpinionView(Context context, final JsonObject option, boolean animateBar) {
            super(context);

            this.option = option;
            this.animate = animateBar;
            // Inflates into this row itself and then gives the inflated root full width and
            // wrapped height.
            View layout = LayoutInflater.from(PollsCardView.this.context).inflate(R.layout.cardview_questions_opinion, this);
            layout.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            ));

            this.radioSelected = (ImageView) layout.findViewById(R.id.opinion_radio_selected);
            this.radioNormal = (ImageView) layout.findViewById(R.id.opinion_radio_normal);
            this.optionText = (TextView) layout.findViewById(R.id.opinion_textview);
            this.progressBar = (ProgressBar) layout.findViewById(R.id.opinion_progressbar);
            this.optionLayout = (LinearLayout) layout.findViewById(R.id.opinion_layout);

            String optionString = option.get("option").getAsString();
            this.optionText.setText(optionString);

            // Runs only after the views are looked up above, because it writes to them.
            updateProgress();

            Long optionId = option.get("id").getAsLong();

            // The option id is stored as a Long tag on the clickable layout, and the click
            // listener is given the whole row.
            this.optionLayout.setTag(optionId);
            this.optionLayout.setOnClickListener(new OptionClickListener(this));
        }

        /**
         * Works out the option's integer share of total_votes, picks the radio and bar drawable by
         * matching voted_option to this option's id, and shows the bar only after a vote.
         */
        public final void updateProgress() {
            int id = this.option.get("id").getAsInt();
            Long votes = this.option.get("votes").getAsLong();
            Long totalVotes = PollsCardView.this.pollData.get("total_votes").getAsLong();
            int totalVotesPerOption = 0;
            if (totalVotes != 0) {
                // Integer division truncates: 3 votes out of 7 gives 300 / 7 = 42. A total of 0
                // leaves the share at 0 and avoids dividing by zero.
                totalVotesPerOption = (int) ((votes * 100) / totalVotes);
            }

            boolean isVoted = PollsCardView.this.pollData.get("is_voted").getAsBoolean();
            Long votedOption = 0L;

            if (isVoted) {
                votedOption = PollsCardView.this.pollData.get("voted_option").getAsLong();
            }
            this.progressBar.setProgress(totalVotesPerOption);

            progressBar.setBackgroundColor(PollsCardView.this.context.getResources().getColor(R.color.progressbar_bg));

            // The Long is unboxed, so this compares the two ids as numbers.
            if (votedOption == id) {
                this.radioSelected.setVisibility(VISIBLE);
                this.radioNormal.setVisibility(GONE);
                progressBar.setProgressDrawable(PollsCardView.this.context.getResources().getDrawable(R.drawable.customprogressbar_answered));
            } else {
                this.radioSelected.setVisibility(GONE);
                this.radioNormal.setVisibility(VISIBLE);
                progressBar.setProgressDrawable(PollsCardView.this.context.getResources().getDrawable(R.drawable.customprogressbar));
            }

            if (isVoted) {
                this.progressBar.setVisibility(VISIBLE);
                // When animate is set, the bar runs from 0 up to the share, even though
                // setProgress already placed it there.
                if (this.animate) {
                    ObjectAnimator animation =
                            ObjectAnimator.ofInt(
                                    this.progressBar,
                                    "progress",
                                    new int[] { 0, totalVotesPerOption } );
                    // Lasts twice the percentage in milliseconds, with a floor of 75: 42% gives 84
                    // ms, 10% gives 75 ms and 100% gives 200 ms.
                    animation.setDuration(Math.max(75, totalVotesPerOption * 2));
                    animation.setInterpolator(new LinearInterpolator());
                    animation.start();
                }
            } else {
                // INVISIBLE rather than GONE, so the row keeps its height before a vote.
                this.progressBar.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Inflates the card layout into this view and looks up its child views. The poll data fields
     * are left for the caller to set.
     */
    public PollsCardView(Context context) {
        super(context);

        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View v = layoutInflater.inflate(R.layout.cardview_polls_layout, this);

        questionView = (TextView) v.findViewById(R.id.question);
        topicView = (TextView) v.findViewById(R.id.questionTopic);
        optionCountView = (TextView) v.findViewById(R.id.optionCount);
        questionImage = (ImageView) v.findViewById(R.id.question_image);
        overlayImage = (ImageView) v.findViewById(R.id.question_overlayimage);
        opinionsLayout = (LinearLayout) v.findViewById(R.id.opinions_layout);
        opinionCountView = v.findViewById(R.id.opinion_count_view);
    }

}
