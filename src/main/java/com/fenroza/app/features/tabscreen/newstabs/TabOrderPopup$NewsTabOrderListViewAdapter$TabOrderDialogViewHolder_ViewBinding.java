/*
 * Binds the title TextView of a row holder in the tab order popup's list adapter. The lookup is
 * required, so a row layout without tab_header, or with another view type at that id, makes
 * construction throw.
 */
package com.fenroza.app.features.tabscreen.newstabs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder_ViewBinding implements Unbinder {
  public TabOrderPopup$NewsTabOrderListViewAdapter$TabOrderDialogViewHolder_ViewBinding(TabOrderPopup.NewsTabOrderListViewAdapter.TabOrderDialogViewHolder target,
      View source) {
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.tab_header, "field 'title'"), R.id.tab_header, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
