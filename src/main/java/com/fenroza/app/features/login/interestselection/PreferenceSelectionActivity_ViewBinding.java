/*
 * Looks up each view the activity uses in the given root view and assigns it to the matching
 * public field of the activity. Each lookup pairs a layout id with a field name and an expected
 * view type. The constructor does all the work, so every field is set once it returns.
 */
package com.fenroza.app.features.login.interestselection;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.woxthebox.draglistview.DragListView;

import java.util.Objects;

import butterknife.internal.Utils;

public class PreferenceSelectionActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredView throws when an id is missing from the layout, and castView throws when the
     * found view has another type. A layout change that drops or retypes one of these ids
     * therefore fails here, while the activity is being created.
     */
    public PreferenceSelectionActivity_ViewBinding(PreferenceSelectionActivity activity, View view) {
        CoordinatorLayout rootView = Utils.castView(Utils.findRequiredView(view, R.id.list_view_root, "field 'rootView'"), R.id.list_view_root, "field 'rootView'", CoordinatorLayout.class);
        // This check runs after the root lookup, so a missing root view is reported before a null
        // activity.
        Objects.requireNonNull(activity);
        activity.interestRecycler = Utils.castView(Utils.findRequiredView(view, R.id.interest_list, "field 'interestRecycler'"), R.id.interest_list, "field 'interestRecycler'", RecyclerView.class);
        activity.selectedInterestList = Utils.castView(Utils.findRequiredView(view, R.id.selected_interest_list, "field 'selectedInterestList'"), R.id.selected_interest_list, "field 'selectedInterestList'", DragListView.class);
        activity.loaderIcon = Utils.castView(Utils.findRequiredView(view, R.id.fenroza_loader_view, "field 'loaderIcon'"), R.id.fenroza_loader_view, "field 'loaderIcon'", FenrozaLoaderView.class);
        activity.lytNexContainer = Utils.castView(Utils.findRequiredView(view, R.id.linearlayout_whom_to_meet_next_container, "field 'lytNexContainer'"), R.id.linearlayout_whom_to_meet_next_container, "field 'lytNexContainer'", FrameLayout.class);
        activity.txtTitleWhomToMeet = Utils.castView(Utils.findRequiredView(view, R.id.txt_title_whom_to_meet, "field 'txtTitleWhomToMeet'"), R.id.txt_title_whom_to_meet, "field 'txtTitleWhomToMeet'", ThemeTextView.class);
        activity.lytNextButton = Utils.castView(Utils.findRequiredView(view, R.id.linearlayout_whom_to_meet_next, "field 'lytNextButton'"), R.id.linearlayout_whom_to_meet_next, "field 'lytNextButton'", ThemeLinearLayout.class);
        activity.txtNextButton = Utils.castView(Utils.findRequiredView(view, R.id.textview_whom_to_meet_next, "field 'txtNextButton'"), R.id.textview_whom_to_meet_next, "field 'txtNextButton'", ThemeTextView.class);
        activity.imgNextAction = Utils.castView(Utils.findRequiredView(view, R.id.imageview_next_icon, "field 'imgNextAction'"), R.id.imageview_next_icon, "field 'imgNextAction'", ThemeImageView.class);
        activity.fenrozaNextLoader = Utils.castView(Utils.findRequiredView(view, R.id.fenroza_next_loader, "field 'fenrozaNextLoader'"), R.id.fenroza_next_loader, "field 'fenrozaNextLoader'", FenrozaLoaderView.class);
        activity.ivBackButton = Utils.castView(Utils.findRequiredView(view, R.id.iv_back_button, "field 'ivBackButton'"), R.id.iv_back_button, "field 'ivBackButton'", ThemeImageView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
