package com.fenroza.app.features.peoplediscovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ClearFocusEditText;

/**
 * Binds the search box, its close icon and the suggestion list of discover_people_tab. Each
 * lookup throws if its id is missing or the view has a different type.
 */
public class DiscoverPeopleActivity_ViewBinding implements Unbinder {

    public DiscoverPeopleActivity_ViewBinding(DiscoverPeopleActivity target, View source) {
        target.clearFocusEditTextSearch = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'clearFocusEditTextSearch'", ClearFocusEditText.class);
        target.imageViewCloseAutoSuggestList = Utils.findRequiredViewAsType(source, R.id.imageview_close_auto_suggest_list, "field 'imageViewCloseAutoSuggestList'", ImageView.class);
        target.frameLayoutAutoSuggestContainer = Utils.findRequiredViewAsType(source, R.id.framelayout_auto_suggest_container, "field 'frameLayoutAutoSuggestContainer'", FrameLayout.class);
        target.listViewAutoSuggest = Utils.findRequiredViewAsType(source, R.id.auto_suggest_list, "field 'listViewAutoSuggest'", ListView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
