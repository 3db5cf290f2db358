/*
 * Fills the moderation screen's pager, tab strip, header title and back button from the given root
 * view, which the activity's ButterKnife.bind call passes as its window's decor view.
 */
package com.fenroza.app.features.admincontrol.contentmoderation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ScrollableTabLayout;

import butterknife.internal.Utils;

public class ModerationActivity_ViewBinding implements Unbinder {
  public ModerationActivity_ViewBinding(ModerationActivity target, View source) {
    // Each lookup is required: a layout without one of these four ids, or with a different view
    // type there, fails at bind time rather than leaving a null field.
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.scrollableTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.scrollable_tab_layout, "field 'scrollableTabLayout'"), R.id.scrollable_tab_layout, "field 'scrollableTabLayout'", ScrollableTabLayout.class);
    target.headerText = Utils.castView(Utils.findRequiredView(source, R.id.header_text, "field 'headerText'"), R.id.header_text, "field 'headerText'", TextView.class);
    target.backButton = Utils.castView(Utils.findRequiredView(source, R.id.header_back_button, "field 'backButton'"), R.id.header_back_button, "field 'backButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
