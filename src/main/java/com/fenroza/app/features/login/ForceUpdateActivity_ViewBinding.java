/*
 * Binds the four views of ForceUpdateActivity for ButterKnife. Each view is stored in its public
 * field, and a missing id in the layout throws.
 */
package com.fenroza.app.features.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class ForceUpdateActivity_ViewBinding implements Unbinder {

  /**
   * ForceUpdateActivity passes its decor view as source, so the ids are searched across the whole
   * window.
   */
  public ForceUpdateActivity_ViewBinding(ForceUpdateActivity target, View source) {
    target.updateNow = Utils.castView(Utils.findRequiredView(source, R.id.update_now_btn, "field 'updateNow'"), R.id.update_now_btn, "field 'updateNow'", Button.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.update_title, "field 'title'"), R.id.update_title, "field 'title'", TextView.class);
    target.message = Utils.castView(Utils.findRequiredView(source, R.id.update_msg, "field 'message'"), R.id.update_msg, "field 'message'", TextView.class);
    target.appIcon = Utils.castView(Utils.findRequiredView(source, R.id.app_icon, "field 'appIcon'"), R.id.app_icon, "field 'appIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
