package com.fenroza.app.features.admincontrol.contentmoderation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ScrollableTabLayout;

import n.b.a;

public class ModerationActivity_ViewBinding implements Unbinder {
  public ModerationActivity_ViewBinding(ModerationActivity target, View source) {
    target.viewPager = a.a(a.b(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.scrollableTabLayout = a.a(a.b(source, R.id.scrollable_tab_layout, "field 'scrollableTabLayout'"), R.id.scrollable_tab_layout, "field 'scrollableTabLayout'", ScrollableTabLayout.class);
    target.headerText = a.a(a.b(source, R.id.header_text, "field 'headerText'"), R.id.header_text, "field 'headerText'", TextView.class);
    target.backButton = a.a(a.b(source, R.id.header_back_button, "field 'backButton'"), R.id.header_back_button, "field 'backButton'", ImageView.class);
  }
}
