/*
 * Binds the three views of a MultiMediaItemCard by id: the image as a RoundedCornerImageView and
 * the play and close icons as ImageViews. A missing id or a wrong view class throws during
 * binding, so layout changes must keep these ids and types. unbind does nothing.
 */
package com.fenroza.app.features.posts.create;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.RoundedCornerImageView;

import butterknife.internal.Utils;

public class MultiMediaItemCard_ViewBinding implements Unbinder {

  public MultiMediaItemCard_ViewBinding(MultiMediaItemCard target, View source) {
    target.postImageView = Utils.castView(Utils.findRequiredView(source, R.id.iv_post_media, "field 'postImageView'"), R.id.iv_post_media, "field 'postImageView'", RoundedCornerImageView.class);
    target.playIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_play_icon, "field 'playIcon'"), R.id.iv_play_icon, "field 'playIcon'", ImageView.class);
    target.closeIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_close_media, "field 'closeIcon'"), R.id.iv_close_media, "field 'closeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
