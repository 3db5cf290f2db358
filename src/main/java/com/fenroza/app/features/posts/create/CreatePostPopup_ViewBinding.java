/*
 * Binds the single meetupText TextView of a CreatePostPopup from the root view, throwing if the id
 * is missing or is not a TextView; unbind releases nothing.
 */
package com.fenroza.app.features.posts.create;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class CreatePostPopup_ViewBinding implements Unbinder {

  public CreatePostPopup_ViewBinding(CreatePostPopup target, View source) {
    target.meetupText = Utils.castView(Utils.findRequiredView(source, R.id.meetupText, "field 'meetupText'"), R.id.meetupText, "field 'meetupText'", TextView.class);

  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
