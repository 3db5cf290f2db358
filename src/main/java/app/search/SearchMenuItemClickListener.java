package app.search;

import app.core.base.place.checkin.MenuItemClickListener;

import com.fenroza.app.features.search.SearchActivity;

/**
 * The search header's menu: invite friends, or send feedback (the same menu as the place screens').
 */
public class SearchMenuItemClickListener extends MenuItemClickListener {

    public SearchMenuItemClickListener(SearchActivity activity) {
        super(activity);
    }
}
