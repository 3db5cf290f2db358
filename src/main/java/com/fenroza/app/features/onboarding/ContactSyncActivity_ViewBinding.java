/*
 * Binds ContactSyncActivity's continue button, skip text, header text and contact icon by id,
 * casting each one to its declared widget type. ButterKnife.bind on that activity calls this
 * constructor, and a missing id or a wrong type raises an exception naming the field.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class ContactSyncActivity_ViewBinding implements Unbinder {
  public ContactSyncActivity_ViewBinding(ContactSyncActivity target, View source) {
    target.btnContinue = Utils.castView(Utils.findRequiredView(source, R.id.tv_continue_bg, "field 'btnContinue'"), R.id.tv_continue_bg, "field 'btnContinue'", LinearLayoutCompat.class);
    target.tvSkip = Utils.castView(Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip'"), R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.headerTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_header, "field 'headerTv'"), R.id.tv_title_header, "field 'headerTv'", TextView.class);
    target.contactIcon = Utils.castView(Utils.findRequiredView(source, R.id.img_vw_contact_icon, "field 'contactIcon'"), R.id.img_vw_contact_icon, "field 'contactIcon'", ImageView.class);
  }

  /**
   * Returning without doing any work lets callers invoke unbind any number of times.
   */
  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
