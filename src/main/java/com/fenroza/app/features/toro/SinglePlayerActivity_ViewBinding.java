package com.fenroza.app.features.toro;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.google.android.exoplayer2.ui.PlayerView;

import n.b.a;

public class SinglePlayerActivity_ViewBinding implements Unbinder {
  public SinglePlayerActivity_ViewBinding(SinglePlayerActivity target, View source) {
    target.playerView = a.a(a.b(source, R.id.player_view, "field 'playerView'"), R.id.player_view, "field 'playerView'", PlayerView.class);
    // deletePost is always bound, even though the activity shows it only when canDeletePost is
    // set.
    target.deletePost = a.a(a.b(source, R.id.delete_post, "field 'deletePost'"), R.id.delete_post, "field 'deletePost'", ImageView.class);
  }
}
