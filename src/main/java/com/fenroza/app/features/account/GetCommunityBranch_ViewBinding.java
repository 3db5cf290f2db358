/*
 * Assigns GetCommunityBranch's four @BindView fields by finding each id in the source view and
 * casting it to the field's type.
 */
package com.fenroza.app.features.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class GetCommunityBranch_ViewBinding implements Unbinder {

    /**
     * findRequiredView throws when an id is missing from the source, and castView throws when the
     * view has the wrong type, so binding fails on the first bad view.
     */
    public GetCommunityBranch_ViewBinding(GetCommunityBranch target, View source) {
        target.dropDown = Utils.castView(Utils.findRequiredView(source, R.id.drop_down, "field 'dropDown'"), R.id.drop_down, "field 'dropDown'", ImageView.class);
        target.workspaceNameSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.branch_suggestion_container, "field 'workspaceNameSuggestionContainer'"), R.id.branch_suggestion_container, "field 'workspaceNameSuggestionContainer'", FrameLayout.class);
        target.branchList = Utils.castView(Utils.findRequiredView(source, R.id.branch_list, "field 'branchList'"), R.id.branch_list, "field 'branchList'", ListView.class);
        target.workspaceNameLoader = Utils.castView(Utils.findRequiredView(source, R.id.branch_loader, "field 'workspaceNameLoader'"), R.id.branch_loader, "field 'workspaceNameLoader'", FenrozaLoaderView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }

}
