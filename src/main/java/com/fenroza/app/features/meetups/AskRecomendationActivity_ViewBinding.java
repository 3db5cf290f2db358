package com.fenroza.app.features.meetups;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class AskRecomendationActivity_ViewBinding implements Unbinder {
  private AskRecomendationActivity target;

  public AskRecomendationActivity_ViewBinding(AskRecomendationActivity target, View source) {
    this.target = target;
    target.lytPostVisiblityFilter = Utils.castView(Utils.findRequiredView(source, R.id.lyt_post_visibility_filter, "field 'lytPostVisiblityFilter'"), R.id.lyt_post_visibility_filter, "field 'lytPostVisiblityFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AskRecomendationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.lytPostVisiblityFilter = null;
  }
}
