/*
 * Fills the view fields of a TabScreenHeaderBar from an already inflated view tree. Each field is
 * found by its resource id under source and cast to the declared widget type, all in one pass
 * inside the constructor. Creating this binder is the only step, and the header layout must
 * already exist under source. Every lookup is required, so ButterKnife throws
 * IllegalStateException naming the field when an id is missing or its view has another type.
 */
package com.fenroza.app.features.tabscreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;

import butterknife.internal.Utils;

public class TabScreenHeaderBar_ViewBinding implements Unbinder {
  /**
   * The constructor does all the binding: target receives references into source, so the views
   * stay owned by the view hierarchy and the binder keeps none of them.
   */
  public TabScreenHeaderBar_ViewBinding(TabScreenHeaderBar target, View source) {
    // settingsIcon and settingIcon are separate fields on different ids: the first is the
    // ImageView at account_setting_action and the second is the FrameLayout at account_setting.
    target.settingsIcon = Utils.castView(Utils.findRequiredView(source, R.id.account_setting_action, "field 'settingsIcon'"), R.id.account_setting_action, "field 'settingsIcon'", ImageView.class);
    target.settingIcon = Utils.castView(Utils.findRequiredView(source, R.id.account_setting, "field 'settingIcon'"), R.id.account_setting, "field 'settingIcon'", FrameLayout.class);
    target.createGroupButton = Utils.castView(Utils.findRequiredView(source, R.id.header_create_group, "field 'createGroupButton'"), R.id.header_create_group, "field 'createGroupButton'", FrameLayout.class);
    target.inviteButton = Utils.castView(Utils.findRequiredView(source, R.id.lyt_invite, "field 'inviteButton'"), R.id.lyt_invite, "field 'inviteButton'", LinearLayout.class);
    target.lytNotificationButton = Utils.castView(Utils.findRequiredView(source, R.id.notfication_icon, "field 'lytNotificationButton'"), R.id.notfication_icon, "field 'lytNotificationButton'", LinearLayout.class);
    target.feedSwitch = Utils.castView(Utils.findRequiredView(source, R.id.feed_switch, "field 'feedSwitch'"), R.id.feed_switch, "field 'feedSwitch'", LinearLayout.class);
    target.headerLocation = Utils.castView(Utils.findRequiredView(source, R.id.header_location, "field 'headerLocation'"), R.id.header_location, "field 'headerLocation'", TextView.class);
    target.notificationCount = Utils.castView(Utils.findRequiredView(source, R.id.notification_count_text, "field 'notificationCount'"), R.id.notification_count_text, "field 'notificationCount'", TextView.class);
    // This field is cast to ThemeLinearLayout, so the layout must declare that class or a subclass
    // at this id; a plain LinearLayout there would fail the cast.
    target.notificationCountLL = Utils.castView(Utils.findRequiredView(source, R.id.notification_count_ll, "field 'notificationCountLL'"), R.id.notification_count_ll, "field 'notificationCountLL'", ThemeLinearLayout.class);
    target.headerText = Utils.castView(Utils.findRequiredView(source, R.id.headerTitle, "field 'headerText'"), R.id.headerTitle, "field 'headerText'", TextView.class);
    // The view is looked up and checked, but not kept.
    Utils.castView(Utils.findRequiredView(source, R.id.create_group_icon, "field 'discoverImage'"), R.id.create_group_icon, "field 'discoverImage'", ImageView.class);
    target.inviteIcon = Utils.castView(Utils.findRequiredView(source, R.id.invite_icon, "field 'inviteIcon'"), R.id.invite_icon, "field 'inviteIcon'", ImageView.class);
    target.inviteText = Utils.castView(Utils.findRequiredView(source, R.id.invite_text, "field 'inviteText'"), R.id.invite_text, "field 'inviteText'", TextView.class);
    target.flThreeDotMenu = Utils.castView(Utils.findRequiredView(source, R.id.fl_three_dot_menu, "field 'flThreeDotMenu'"), R.id.fl_three_dot_menu, "field 'flThreeDotMenu'", FrameLayout.class);
    // Likewise flThreeDotMenuDot needs a ThemeFrameLayout at its id, while flThreeDotMenu above is
    // only checked as a FrameLayout.
    target.flThreeDotMenuDot = Utils.castView(Utils.findRequiredView(source, R.id.three_dot_menu_dot, "field 'flThreeDotMenuDot'"), R.id.three_dot_menu_dot, "field 'flThreeDotMenuDot'", ThemeFrameLayout.class);
    target.llLanguage = Utils.castView(Utils.findRequiredView(source, R.id.ll_language, "field 'llLanguage'"), R.id.ll_language, "field 'llLanguage'", FrameLayout.class);
    target.ivLanguage = Utils.castView(Utils.findRequiredView(source, R.id.iv_language, "field 'ivLanguage'"), R.id.iv_language, "field 'ivLanguage'", ImageView.class);
  }

  /**
   * Because every field stays set after unbind, target keeps its view references for as long as
   * target itself lives.
   */
  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
