/*
 * Used by ButterKnife.bind in AskRecomendationActivity.onCreate to assign the visibility-filter
 * row, found by id in the given view. Utils.findRequiredView throws when the id is absent, and
 * castView checks the LinearLayout type.
 */
package com.fenroza.app.features.meetups;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class AskRecomendationActivity_ViewBinding implements Unbinder {
  public AskRecomendationActivity_ViewBinding(AskRecomendationActivity target, View source) {
    target.lytPostVisiblityFilter = Utils.castView(Utils.findRequiredView(source, R.id.lyt_post_visibility_filter, "field 'lytPostVisiblityFilter'"), R.id.lyt_post_visibility_filter, "field 'lytPostVisiblityFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
