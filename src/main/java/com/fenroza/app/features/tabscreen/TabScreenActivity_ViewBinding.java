/*
 * Assigns each of the activity's bound fields from the view with the matching id under source,
 * casting it to the field's declared type. A missing id makes findRequiredView throw, and a view
 * of the wrong type makes castView throw; the quoted field name appears in the message of either
 * exception.
 */
package com.fenroza.app.features.tabscreen;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.SmartTopBar;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;
import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;

/**
 * Fills the main screen's bound fields from activity_tab_screen when ButterKnife.bind is called on
 * its decor view.
 */
public class TabScreenActivity_ViewBinding implements Unbinder {

    public TabScreenActivity_ViewBinding(TabScreenActivity target, View source) {
        target.themeTextViewCreatePost = Utils.castView(Utils.findRequiredView(source, R.id.theme_text_view_create_post, "field 'themeTextViewCreatePost'"), R.id.theme_text_view_create_post, "field 'themeTextViewCreatePost'", ThemeTextView.class);
        target.viewCtaClickHandler = Utils.findRequiredView(source, R.id.view_cta_click_handler, "field 'viewCtaClickHandler'");
        target.infinityLoaderAnimation = Utils.castView(Utils.findRequiredView(source, R.id.infinity_loader_animation, "field 'infinityLoaderAnimation'"), R.id.infinity_loader_animation, "field 'infinityLoaderAnimation'", InfinityLoaderAnimation.class);
        // The header is this package's TabScreenHeaderBar, so the layout must declare that class
        // for header_bar.
        target.headerBar = Utils.castView(Utils.findRequiredView(source, R.id.header_bar, "field 'headerBar'"), R.id.header_bar, "field 'headerBar'", TabScreenHeaderBar.class);
        target.activitiesBottomSheet = Utils.castView(Utils.findRequiredView(source, R.id.activities_bottom_sheet, "field 'activitiesBottomSheet'"), R.id.activities_bottom_sheet, "field 'activitiesBottomSheet'", BottomSheetActivityPicker.class);
        target.smartTopBar = Utils.castView(Utils.findRequiredView(source, R.id.smart_top_bar, "field 'smartTopBar'"), R.id.smart_top_bar, "field 'smartTopBar'", SmartTopBar.class);
        target.flCtaContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_cta_container, "field 'flCtaContainer'"), R.id.fl_cta_container, "field 'flCtaContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
