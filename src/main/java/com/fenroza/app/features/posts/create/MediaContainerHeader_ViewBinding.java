/*
 * Binds rootLayout for a MediaContainerHeader by id, throwing if the id is missing or is not a
 * ConstraintLayout; unbind has nothing to release.
 */
package com.fenroza.app.features.posts.create;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class MediaContainerHeader_ViewBinding implements Unbinder {

  public MediaContainerHeader_ViewBinding(MediaContainerHeader target, View source) {
    target.rootLayout = Utils.castView(Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
