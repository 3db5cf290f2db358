/*
 * Fills the image and GIF upload button fields of the post-detail activity from the source view,
 * looking each up by id and throwing an exception that names the field if it is absent or not an
 * ImageView.
 */
package com.fenroza.app.features.posts.details;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class PostDetailActivity_ViewBinding implements Unbinder {
  public PostDetailActivity_ViewBinding(PostDetailActivity target, View source) {
    target.imageUpload = Utils.castView(Utils.findRequiredView(source, R.id.image_upload_button, "field 'imageUpload'"), R.id.image_upload_button, "field 'imageUpload'", ImageView.class);
    target.gifUpload = Utils.castView(Utils.findRequiredView(source, R.id.gif_upload_button, "field 'gifUpload'"), R.id.gif_upload_button, "field 'gifUpload'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
