/*
 * Binds the complaint detail screen's image-upload, GIF-upload and send buttons from the given
 * root view onto the activity's fields, casting each one to ImageView.
 */
package com.fenroza.app.features.complaints.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class ComplaintDetailActivity_ViewBinding implements Unbinder {
  public ComplaintDetailActivity_ViewBinding(ComplaintDetailActivity target, View source) {
    // Each lookup throws if the id is missing under source or the view found is not an ImageView,
    // and the message names the field.
    target.imageUpload = Utils.castView(Utils.findRequiredView(source, R.id.image_upload_button, "field 'imageUpload'"), R.id.image_upload_button, "field 'imageUpload'", ImageView.class);
    target.gifUpload = Utils.castView(Utils.findRequiredView(source, R.id.gif_upload_button, "field 'gifUpload'"), R.id.gif_upload_button, "field 'gifUpload'", ImageView.class);
    target.sendButton = Utils.castView(Utils.findRequiredView(source, R.id.comment_action_send, "field 'sendButton'"), R.id.comment_action_send, "field 'sendButton'", ImageView.class);
  }

  /**
   * Unbinding does nothing, so all three fields keep their view references after this call.
   */
  @Override
  public void unbind() {

  }
}
