/*
 * Fills the four view fields every admin form shares on CreateAdminPostFragment from the given
 * view tree.
 */
package com.fenroza.app.features.posts.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ff21.community.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views every admin form has: title, description, picture and its remove button.
 */
public class CreateAdminPostFragment_ViewBinding implements Unbinder {

  /**
   * Lookup and cast are separate steps, so a missing id and a view of the wrong class each throw
   * with the field's name.
   */
  public CreateAdminPostFragment_ViewBinding(CreateAdminPostFragment target, View source) {
    target.editTextTitle = Utils.castView(Utils.findRequiredView(source, R.id.edittext_post_title, "field 'editTextTitle'"), R.id.edittext_post_title, "field 'editTextTitle'", EditText.class);
    target.editTextDescription = Utils.castView(Utils.findRequiredView(source, R.id.edittext_post_description, "field 'editTextDescription'"), R.id.edittext_post_description, "field 'editTextDescription'", EditText.class);
    target.imageViewUploadImage = Utils.castView(Utils.findRequiredView(source, R.id.imageview_upload_image, "field 'imageViewUploadImage'"), R.id.imageview_upload_image, "field 'imageViewUploadImage'", ImageView.class);
    // removeUploadedPic is typed as a plain View, so it needs no cast.
    target.removeUploadedPic = Utils.findRequiredView(source, R.id.remove_uploaded_pic, "field 'removeUploadedPic'");
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
