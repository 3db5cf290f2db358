package app.search;

import android.widget.ImageView;

import app.core.base.place.checkin.MenuDismissListener;

import com.fenroza.app.features.search.SearchActivity;

/**
 * The search header's menu closed: its icon shows unpressed again.
 */
public class SearchMenuDismissListener extends MenuDismissListener {

    public SearchMenuDismissListener(SearchActivity activity, ImageView menuIcon) {
        super(activity, menuIcon);
    }
}
