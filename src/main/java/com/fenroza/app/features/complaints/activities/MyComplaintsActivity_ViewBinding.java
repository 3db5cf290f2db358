/*
 * Binds seven views of the complaints list screen from the given root onto the activity's fields:
 * header text, back button, create button, empty card, list container, loading page and swipe
 * layout.
 */
package com.fenroza.app.features.complaints.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.ene.toro.widget.Container;

public class MyComplaintsActivity_ViewBinding implements Unbinder {
  /**
   * Each field is found with findRequiredView and cast to its declared type. A missing id, or a
   * view of a different class, throws with the field's name in the message.
   */
  public MyComplaintsActivity_ViewBinding(MyComplaintsActivity target, View source) {
    target.headerText = Utils.castView(Utils.findRequiredView(source, R.id.header_text, "field 'headerText'"), R.id.header_text, "field 'headerText'", TextView.class);
    target.headerBackButton = Utils.castView(Utils.findRequiredView(source, R.id.header_back_button, "field 'headerBackButton'"), R.id.header_back_button, "field 'headerBackButton'", ImageView.class);
    target.floatingActionButton = Utils.castView(Utils.findRequiredView(source, R.id.fab_create_complaint, "field 'floatingActionButton'"), R.id.fab_create_complaint, "field 'floatingActionButton'", FloatingActionButton.class);
    target.emptyView = Utils.castView(Utils.findRequiredView(source, R.id.empty_card, "field 'emptyView'"), R.id.empty_card, "field 'emptyView'", LinearLayout.class);
    // The list is bound as a toro Container, so the view at this id in the layout must be that
    // class or a subclass of it.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recylerview_complaint, "field 'recyclerView'"), R.id.recylerview_complaint, "field 'recyclerView'", Container.class);
    target.loadingPage = Utils.castView(Utils.findRequiredView(source, R.id.loading_page, "field 'loadingPage'"), R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Nothing is released here, so the activity keeps its view references after unbinding.
   */
  @Override
  public void unbind() {

  }
}
