/*
 * Binds the community-info screen's views into a CollectCommunityInfoActivity: the Next button,
 * the name and type inputs, the type drop-down arrow, the type suggestion container with its
 * loader and list, and a skip label. Every lookup is required and type-checked, so a missing id or
 * a wrong view class fails at bind time.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public final class CollectCommunityInfoActivity_ViewBinding implements Unbinder {

    /**
     * Only the community-type input has suggestion views; the name input has none of its own here.
     */
    public CollectCommunityInfoActivity_ViewBinding(final CollectCommunityInfoActivity target, View source) {
        target.nextAction = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'nextAction'"), R.id.linearlayout_next_action, "field 'nextAction'", LinearLayoutCompat.class);
        // The root ConstraintLayout is looked up and cast, but the result is not stored in any
        // field. The line still makes binding fail if the layout has no ConstraintLayout with that
        // id.
        Utils.castView(Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'"), R.id.root_layout, "field 'rootView'", ConstraintLayout.class);
        target.editTextCommunityName = Utils.castView(Utils.findRequiredView(source, R.id.edtxt_community_name, "field 'editTextCommunityName'"), R.id.edtxt_community_name, "field 'editTextCommunityName'", EditText.class);
        target.editTextCommunityType = Utils.castView(Utils.findRequiredView(source, R.id.edtxt_community_type, "field 'editTextCommunityType'"), R.id.edtxt_community_type, "field 'editTextCommunityType'", EditText.class);
        target.dropDown = Utils.castView(Utils.findRequiredView(source, R.id.drop_down, "field 'dropDown'"), R.id.drop_down, "field 'dropDown'", ImageView.class);
        target.communityTypeSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_community_type_suggestion_container, "field 'communityTypeSuggestionContainer'"), R.id.fl_community_type_suggestion_container, "field 'communityTypeSuggestionContainer'", FrameLayout.class);
        target.communityTypeLoader = Utils.castView(Utils.findRequiredView(source, R.id.community_type_loader, "field 'communityTypeLoader'"), R.id.community_type_loader, "field 'communityTypeLoader'", FenrozaLoaderView.class);
        target.communityTypeSuggestionList = Utils.castView(Utils.findRequiredView(source, R.id.listview_community_type_suggestions, "field 'communityTypeSuggestionList'"), R.id.listview_community_type_suggestions, "field 'communityTypeSuggestionList'", ListView.class);
        // Bound as a TextView; castView accepts any subclass, so a Button, which extends TextView,
        // would also pass under this id.
        target.skipButton = Utils.castView(Utils.findRequiredView(source, R.id.tv_skip, "field 'skipButton'"), R.id.tv_skip, "field 'skipButton'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
