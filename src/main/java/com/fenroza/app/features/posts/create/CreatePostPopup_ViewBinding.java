package com.fenroza.app.features.posts.create;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

/**
 * Binds meetupText as a required TextView. unbind() clears the field.
 */
public class CreatePostPopup_ViewBinding implements Unbinder {
  private CreatePostPopup target;

  public CreatePostPopup_ViewBinding(CreatePostPopup target, View source) {
    this.target = target;
    target.meetupText = Utils.castView(Utils.findRequiredView(source, R.id.meetupText, "field 'meetupText'"), R.id.meetupText, "field 'meetupText'", TextView.class);

  }

  @Override
  public void unbind() {
    CreatePostPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.meetupText = null;
  }
}
