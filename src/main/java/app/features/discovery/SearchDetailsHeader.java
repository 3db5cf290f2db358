package app.features.discovery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/**
 * The line above the people list that says what is shown ("Showing results for 'Sam'"), as HTML.
 * A tap on it is passed to the screen.
 */
public abstract class SearchDetailsHeader extends LinearLayout implements View.OnClickListener {
    public final DiscoverPeopleActivity activity;
    public final TextView detailsText;

    public SearchDetailsHeader(DiscoverPeopleActivity activity) {
        super(activity);
        this.activity = activity;
        inflate(activity, R.layout.view_search_details_header, this);
        detailsText = findViewById(R.id.search_details_text);
        setOnClickListener(this);
    }

    public abstract void onDetailsTapped();

    public void setSearchDetailsText(String html) {
        detailsText.setText(AppUtils.htmlToSpanned(html));
    }

    @Override
    public void onClick(View v) {
        onDetailsTapped();
    }
}
