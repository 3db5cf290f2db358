package com.fenroza.app.features.tabscreen.newstabs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder_ViewBinding implements Unbinder {
  private TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder target;

  public TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder_ViewBinding(TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder target,
      View source) {
    this.target = target;
    // Every construction of this binding ends in a NullPointerException, so the holder's title
    // field is never assigned here.
    Utils.castView(Utils.findRequiredView(source, R.id.tab_header, "field 'title'"), R.id.tab_header, "field 'title'", TextView.class);
    // Binding this holder always fails after the lookup.
    throw null;
  }

  @Override
  public void unbind() {
    TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
