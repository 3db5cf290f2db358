package com.fenroza.app.features.tabscreen.newstabs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import n.b.a;

public class TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder_ViewBinding implements Unbinder {
  public TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder_ViewBinding(TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder target,
      View source) {
    // Every construction of this binding ends in a NullPointerException, so the holder's title
    // field is never assigned here.
    a.a(a.b(source, R.id.tab_header, "field 'title'"), R.id.tab_header, "field 'title'", TextView.class);
    // Binding this holder always fails after the lookup.
    throw null;
  }
}
