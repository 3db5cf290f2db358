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
    private LikeMindedInterestFragment target;

    /**
     * Binds the list, loading page and edit text. Each lookup throws if the id is missing from the
     * fragment's view or is not of the declared type.
     */
    public LikeMindedInterestFragment_ViewBinding(LikeMindedInterestFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ObservableRecyclerView.class);
        target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        target.editTV = Utils.findRequiredViewAsType(source, R.id.edit_textview, "field 'editTV'", TextView.class);
    }

    /**
     * Clears the fragment's view fields. A second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        LikeMindedInterestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.listView = null;
        target.loadingPage = null;
        target.editTV = null;
    }
}
