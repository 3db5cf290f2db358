/*
 * Binds SinglePlayerActivity's PlayerView and delete-post ImageView by id under source. Both
 * lookups are required, so the activity layout must contain both views even when the delete button
 * stays hidden, and unbind leaves both fields set.
 */
package com.fenroza.app.features.toro;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.google.android.exoplayer2.ui.PlayerView;

import butterknife.internal.Utils;

public class SinglePlayerActivity_ViewBinding implements Unbinder {
  public SinglePlayerActivity_ViewBinding(SinglePlayerActivity target, View source) {
    target.playerView = Utils.castView(Utils.findRequiredView(source, R.id.player_view, "field 'playerView'"), R.id.player_view, "field 'playerView'", PlayerView.class);
    target.deletePost = Utils.castView(Utils.findRequiredView(source, R.id.delete_post, "field 'deletePost'"), R.id.delete_post, "field 'deletePost'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
