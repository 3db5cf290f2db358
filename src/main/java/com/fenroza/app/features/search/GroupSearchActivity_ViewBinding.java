/*
 * Assigns the seven views of the group search screen to the activity's fields. Each view is found
 * by id in `source` and cast to the field's type, and ButterKnife's helpers throw if an id is
 * missing or the type is wrong. The ids match the activity's `@BindView` annotations.
 */
package com.fenroza.app.features.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ClearFocusEditText;
import com.fenroza.app.custom.widgets.PulsarLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import butterknife.internal.Utils;

public class GroupSearchActivity_ViewBinding implements Unbinder {
    /**
     * Assignments run in order, so a failure partway through leaves only the earlier fields set.
     */
    public GroupSearchActivity_ViewBinding(GroupSearchActivity target, View source) {
        target.editTextSearch = Utils.castView(Utils.findRequiredView(source, R.id.et_search, "field 'editTextSearch'"), R.id.et_search, "field 'editTextSearch'", ClearFocusEditText.class);
        target.recyclerViewGroups = Utils.castView(Utils.findRequiredView(source, R.id.recyclerview_groups, "field 'recyclerViewGroups'"), R.id.recyclerview_groups, "field 'recyclerViewGroups'", RecyclerView.class);
        target.loadingPage = Utils.castView(Utils.findRequiredView(source, R.id.loading_page, "field 'loadingPage'"), R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        target.pulsarLayout = Utils.castView(Utils.findRequiredView(source, R.id.pulsar_layout_no_result, "field 'pulsarLayout'"), R.id.pulsar_layout_no_result, "field 'pulsarLayout'", PulsarLayout.class);
        target.imageViewClearSearch = Utils.castView(Utils.findRequiredView(source, R.id.imageview_clear_search, "field 'imageViewClearSearch'"), R.id.imageview_clear_search, "field 'imageViewClearSearch'", ImageView.class);
        target.imageViewBack = Utils.castView(Utils.findRequiredView(source, R.id.header_back_button, "field 'imageViewBack'"), R.id.header_back_button, "field 'imageViewBack'", ImageView.class);
        target.headerTitle = Utils.castView(Utils.findRequiredView(source, R.id.textview_header_title, "field 'headerTitle'"), R.id.textview_header_title, "field 'headerTitle'", TextView.class);
    }

    /**
     * Holds nothing to release, so the activity's fields keep their views after this call.
     */
    public void unbind() {
    }
}
