package app.search;

import android.widget.ImageView;
import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.features.search.SearchActivity;

/**
 * The search header's menu closed: its icon shows unpressed again.
 */
public class SearchMenuDismissListener implements PopupMenu.OnDismissListener {
    private final SearchActivity activity;
    private final ImageView menuIcon;

    public SearchMenuDismissListener(SearchActivity activity, ImageView menuIcon) {
        this.activity = activity;
        this.menuIcon = menuIcon;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        menuIcon.setImageResource(R.drawable.header_menu);
    }
}
