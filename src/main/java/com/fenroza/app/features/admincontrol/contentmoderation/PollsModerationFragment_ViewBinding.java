/*
 * Fills the poll moderation fragment's list container, loading page, swipe refresh layout and
 * empty-state text from the view inflated in onCreateView. Binding runs once per onCreateView, so
 * a recreated view replaces all four references.
 */
package com.fenroza.app.features.admincontrol.contentmoderation;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import im.ene.toro.widget.Container;

import butterknife.internal.Utils;

public class PollsModerationFragment_ViewBinding implements Unbinder {
  public PollsModerationFragment_ViewBinding(PollsModerationFragment target, View source) {
    // Each view is required, so these fields are non-null once binding succeeds; a missing id or
    // mismatched class throws instead, naming the field in the message.
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", Container.class);
    target.loadingPage = Utils.castView(Utils.findRequiredView(source, R.id.loading_page, "field 'loadingPage'"), R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.textViewEmpty = Utils.castView(Utils.findRequiredView(source, R.id.textview_empty, "field 'textViewEmpty'"), R.id.textview_empty, "field 'textViewEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
