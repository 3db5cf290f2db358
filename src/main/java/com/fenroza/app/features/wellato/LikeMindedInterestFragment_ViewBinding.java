/*
 * Binding class for LikeMindedInterestFragment, reached through ButterKnife.bind in onViewCreated.
 * Its constructor finds the list, loading page and edit text in the fragment's view and assigns
 * them. findRequiredViewAsType throws if a view is missing or of another type, and unbind is
 * empty, so the fields are never cleared.
 */
package com.fenroza.app.features.wellato;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

public final class LikeMindedInterestFragment_ViewBinding implements Unbinder {

    public LikeMindedInterestFragment_ViewBinding(LikeMindedInterestFragment target, View source) {

        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ObservableRecyclerView.class);
        target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        target.editTV = Utils.findRequiredViewAsType(source, R.id.edit_textview, "field 'editTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
