/*
 * Links one news article to its previous and next articles and to at most SHOWN_RELATED related
 * ones. setPosts fills every link from post JSON, which must carry a "title" and, for the default
 * action, an "id". Each tap hands the tapped post to the listener field. That field is read when
 * the tap happens, so a listener set after setPosts still applies to rows already shown.
 */
package com.fenroza.app.custom.widgets.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.NewsDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Links from a news article to the previous and next articles and to related news. */
public class NewsDetailsNavigationCard extends LinearLayout {

    /** What a tap on a linked article does; by default it opens that article. */
    public interface NavigationActionListener {
        default void onNewsSelected(Context context, JsonObject post) {
            // getAsString gives the id as text whether the JSON holds it as a number or a string.
            NewsDetailsActivity.launch(context, post.get("id").getAsString());
        }
    }

    /** The most related articles listed. */
    public static final int SHOWN_RELATED = 3;

    /**
     * Starts as an implementation that only uses the default method, so taps open the article even
     * when no listener is set.
     */
    public NavigationActionListener listener = new NavigationActionListener() {
    };
    public TextView previousView, nextView;
    public LinearLayout relatedContainer;
    public View relatedTitle;

    public NewsDetailsNavigationCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_news_navigation, this);
        previousView = findViewById(R.id.news_previous);
        nextView = findViewById(R.id.news_next);
        relatedContainer = findViewById(R.id.news_related_list);
        relatedTitle = findViewById(R.id.news_related_title);
    }

    public void setActionListner(NavigationActionListener listener) {
        this.listener = listener;
    }

    /**
     * label is a format string that takes the title as its argument. A null post hides its view,
     * so a missing neighbour leaves no empty row.
     */
    private void link(TextView view, final JsonObject post, int label) {
        if (post == null) {
            view.setVisibility(GONE);
            return;
        }
        view.setVisibility(VISIBLE);
        view.setText(getContext().getString(label, post.get("title").getAsString()));
        view.setOnClickListener(v -> listener.onNewsSelected(getContext(), post));
    }

    /** Shows the links; returns whether there is any. */
    public boolean setPosts(JsonObject previous, JsonObject next, JsonArray related) {
        link(previousView, previous, R.string.news_previous);
        link(nextView, next, R.string.news_next);
        // Cleared first, so calling setPosts again replaces the related rows instead of adding to
        // them.
        relatedContainer.removeAllViews();
        int shown = 0;
        if (related != null) {
            for (JsonElement element : related) {
                // Stops at the limit. For example, five related posts give three rows, and shown
                // ends at 3.
                if (shown == SHOWN_RELATED) {
                    break;
                }
                final JsonObject post = element.getAsJsonObject();
                TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_news_related_row, relatedContainer, false);
                row.setText(post.get("title").getAsString());
                row.setOnClickListener(v -> listener.onNewsSelected(getContext(), post));
                relatedContainer.addView(row);
                shown++;
            }
        }
        relatedTitle.setVisibility(shown > 0 ? VISIBLE : GONE);
        // Returns false only when both neighbours are null and no related row was added, such as
        // with a null or empty related array.
        return previous != null || next != null || shown > 0;
    }
}
