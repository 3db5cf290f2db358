/*
 * Binds a moderation card's delete, ignore and blacklist controls and its reason text by resource
 * id, casting each found view to the field's widget type.
 */
package com.fenroza.app.features.admincontrol.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class ModerationControlCardView_ViewBinding implements Unbinder {
  public ModerationControlCardView_ViewBinding(ModerationControlCardView target, View source) {
    // Butter Knife's findRequiredView throws when the id is absent from source, and castView
    // throws when the view has another class; the quoted field name goes into that error message.
    target.btnDeletePost = Utils.castView(Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDeletePost'"), R.id.btn_delete, "field 'btnDeletePost'", LinearLayout.class);
    target.btnIgnorePost = Utils.castView(Utils.findRequiredView(source, R.id.btn_ignore, "field 'btnIgnorePost'"), R.id.btn_ignore, "field 'btnIgnorePost'", LinearLayout.class);
    target.btnBlackListUser = Utils.castView(Utils.findRequiredView(source, R.id.btn_blacklist_user, "field 'btnBlackListUser'"), R.id.btn_blacklist_user, "field 'btnBlackListUser'", ImageView.class);
    target.tvModerationReason = Utils.castView(Utils.findRequiredView(source, R.id.moderation_reason, "field 'tvModerationReason'"), R.id.moderation_reason, "field 'tvModerationReason'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
