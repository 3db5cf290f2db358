package com.fenroza.app.features.meetups;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ff21.community.R;

import n.b.a;

public class AskRecomendationActivity_ViewBinding implements Unbinder {
  public AskRecomendationActivity_ViewBinding(AskRecomendationActivity target, View source) {
    target.lytPostVisiblityFilter = a.a(a.b(source, R.id.lyt_post_visibility_filter, "field 'lytPostVisiblityFilter'"), R.id.lyt_post_visibility_filter, "field 'lytPostVisiblityFilter'", LinearLayout.class);
  }
}
