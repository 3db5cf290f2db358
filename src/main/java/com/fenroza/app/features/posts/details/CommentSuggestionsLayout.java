/*
 * Shows a row of comment suggestion cards between two spacer views and reports taps on a card, or
 * on the close icon, to a listener. The caller assigns the suggestions list and then calls
 * refreshSuggestions to build the row; the constructor's own call adds nothing because the list is
 * still null at that point.
 */
package com.fenroza.app.features.posts.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.features.posts.details.CommentCloseListener;

import com.ff21.community.R;

import java.util.List;

public class CommentSuggestionsLayout extends LinearLayout {

    public View inflatedView;

    public LinearLayout suggestionsContainer;

    /**
     * Text of each card; while null, refreshSuggestions leaves the container untouched, so any
     * existing cards stay.
     */
    public List<String> suggestions;

    /**
     * Receives card taps; when null, taps are ignored.
     */
    public CommentSuggestionListener listener;

    public interface CommentSuggestionListener {
        void onSuggestionClick(String suggestion);

        void close();
    }

    public CommentSuggestionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.view_comment_suggestions, this);
        suggestionsContainer = (LinearLayout) inflatedView.findViewById(R.id.ll_comment_suggestions);
        ((ImageView) findViewById(R.id.close_icon)).setOnClickListener(new CommentCloseListener(this));
        refreshSuggestions();
    }

    /**
     * Clears the container first on every call, so calling it twice does not duplicate cards.
     */
    public void refreshSuggestions() {
        if (suggestions != null) {
            suggestionsContainer.removeAllViews();
            View spacer = LayoutInflater.from(getContext()).inflate(R.layout.view_fake_header, null);
            // Widths scale with screen density: at density 2.0 this leading spacer is 20 px and
            // the trailing one 16 px.
            spacer.setMinimumWidth((int) (10 * getResources().getDisplayMetrics().density));
            suggestionsContainer.addView(spacer);
            for (String suggestion : suggestions) {
                View cardView = LayoutInflater.from(getContext()).inflate(R.layout.cardview_comment_suggestion, null);
                TextView view = (TextView) cardView.findViewById(R.id.tv_comment_suggestion);
                view.setText(suggestion);
                // The tag carries the suggestion text, so the click handler reads the text from
                // the tapped view rather than from the loop variable.
                cardView.setTag(suggestion);
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // listener is read at tap time, so a listener set after the cards are
                        // built still receives taps.
                        if (listener != null)
                            listener.onSuggestionClick(view.getTag().toString());
                    }
                });
                suggestionsContainer.addView(cardView);
            }

            View spacer1 = LayoutInflater.from(getContext()).inflate(R.layout.view_fake_header, null);
            spacer1.setMinimumWidth((int) (8 * getResources().getDisplayMetrics().density));
            suggestionsContainer.addView(spacer1);
        }
    }

    public void setCommentSuggestionListener(CommentSuggestionListener listener) {
        this.listener = listener;
    }
}
