/*
 * Assigns NotificationListActivity's header views and its notification prompt by resource id from
 * source. Butter Knife's required lookups make a missing id or a wrong view class throw while the
 * binding is built. The prompt is cast to NotificationPopupView, so the layout must declare that
 * custom class under R.id.notification_prompt_view.
 */
package com.fenroza.app.features.notifications;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class NotificationListActivity_ViewBinding implements Unbinder {
  public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
    target.headerAction = Utils.castView(Utils.findRequiredView(source, R.id.header_action, "field 'headerAction'"), R.id.header_action, "field 'headerAction'", ImageView.class);
    // The id is spelled header_action_lable, while the field is headerActionLabel. The id must
    // keep matching the layout as written.
    target.headerActionLabel = Utils.castView(Utils.findRequiredView(source, R.id.header_action_lable, "field 'headerActionLabel'"), R.id.header_action_lable, "field 'headerActionLabel'", TextView.class);
    target.headerActionContainer = Utils.castView(Utils.findRequiredView(source, R.id.header_action_container, "field 'headerActionContainer'"), R.id.header_action_container, "field 'headerActionContainer'", FrameLayout.class);
    target.headerBack = Utils.castView(Utils.findRequiredView(source, R.id.header_back_button, "field 'headerBack'"), R.id.header_back_button, "field 'headerBack'", ImageView.class);
    target.headerTitle = Utils.castView(Utils.findRequiredView(source, R.id.header_back_title, "field 'headerTitle'"), R.id.header_back_title, "field 'headerTitle'", TextView.class);
    target.notificationPopupView = Utils.castView(Utils.findRequiredView(source, R.id.notification_prompt_view, "field 'notificationPopupView'"), R.id.notification_prompt_view, "field 'notificationPopupView'", NotificationPopupView.class);
  }

  /**
   * The binding keeps no references of its own, so unbind has nothing to release.
   */
  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
