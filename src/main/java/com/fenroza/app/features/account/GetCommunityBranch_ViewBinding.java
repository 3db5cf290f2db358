package com.fenroza.app.features.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import n.b.a;

public class GetCommunityBranch_ViewBinding implements Unbinder {

    public GetCommunityBranch_ViewBinding(GetCommunityBranch target, View source) {
        target.dropDown = a.a(a.b(source, R.id.drop_down, "field 'dropDown'"), R.id.drop_down, "field 'dropDown'", ImageView.class);
        target.workspaceNameSuggestionContainer = a.a(a.b(source, R.id.branch_suggestion_container, "field 'workspaceNameSuggestionContainer'"), R.id.branch_suggestion_container, "field 'workspaceNameSuggestionContainer'", FrameLayout.class);
        target.branchList = a.a(a.b(source, R.id.branch_list, "field 'branchList'"), R.id.branch_list, "field 'branchList'", ListView.class);
        target.workspaceNameLoader = a.a(a.b(source, R.id.branch_loader, "field 'workspaceNameLoader'"), R.id.branch_loader, "field 'workspaceNameLoader'", FenrozaLoaderView.class);
    }

}
