/*
 * Wires the list header's submit-news row to its field: the constructor finds the required view by
 * id under source, casts it to ThemeLinearLayout and stores it on the target, and unbind leaves it
 * set.
 */
package com.fenroza.app.features.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;

public class CitizenJournalismListHeader_ViewBinding implements Unbinder {
    public CitizenJournalismListHeader_ViewBinding(CitizenJournalismListHeader target, View source) {
        target.llSubmitNews = Utils.castView(Utils.findRequiredView(source, R.id.ll_submit_news, "field 'llSubmitNews'"), R.id.ll_submit_news, "field 'llSubmitNews'", ThemeLinearLayout.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
