package com.fenroza.app.features.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class ForceUpdateActivity_ViewBinding implements Unbinder {
  private ForceUpdateActivity target;

  public ForceUpdateActivity_ViewBinding(ForceUpdateActivity target, View source) {
    this.target = target;
    target.updateNow = Utils.castView(Utils.findRequiredView(source, R.id.update_now_btn, "field 'updateNow'"), R.id.update_now_btn, "field 'updateNow'", Button.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.update_title, "field 'title'"), R.id.update_title, "field 'title'", TextView.class);
    target.message = Utils.castView(Utils.findRequiredView(source, R.id.update_msg, "field 'message'"), R.id.update_msg, "field 'message'", TextView.class);
    target.appIcon = Utils.castView(Utils.findRequiredView(source, R.id.app_icon, "field 'appIcon'"), R.id.app_icon, "field 'appIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForceUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.updateNow = null;
    target.title = null;
    target.message = null;
    target.appIcon = null;
  }
}
