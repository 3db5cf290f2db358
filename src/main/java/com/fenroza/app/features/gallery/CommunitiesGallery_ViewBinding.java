/*
 * Fills the six view fields of CommunitiesGallery from a source view. Each field is looked up by
 * its layout id with findRequiredView and cast to the field's declared type with castView, and the
 * quoted field name is passed to both calls.
 */
package com.fenroza.app.features.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class CommunitiesGallery_ViewBinding implements Unbinder {
  public CommunitiesGallery_ViewBinding(CommunitiesGallery target, View source) {
    target.loaderView = Utils.castView(Utils.findRequiredView(source, R.id.loading_page, "field 'loaderView'"), R.id.loading_page, "field 'loaderView'", LoadingPage.class);
    target.newPostCount = Utils.castView(Utils.findRequiredView(source, R.id.new_post_count, "field 'newPostCount'"), R.id.new_post_count, "field 'newPostCount'", TextView.class);
    target.backButton = Utils.castView(Utils.findRequiredView(source, R.id.header_back_button, "field 'backButton'"), R.id.header_back_button, "field 'backButton'", ImageView.class);
    target.headerTitle = Utils.castView(Utils.findRequiredView(source, R.id.header_back_title, "field 'headerTitle'"), R.id.header_back_title, "field 'headerTitle'", TextView.class);
    target.galleryRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.gallery_recycler_view, "field 'galleryRecyclerView'"), R.id.gallery_recycler_view, "field 'galleryRecyclerView'", RecyclerView.class);
    target.fabAddGallaryPic = Utils.castView(Utils.findRequiredView(source, R.id.fab_AddGallaryPic, "field 'fabAddGallaryPic'"), R.id.fab_AddGallaryPic, "field 'fabAddGallaryPic'", FloatingActionButton.class);
  }

  /**
   * Leaves the target's fields pointing at the views bound in the constructor.
   */
  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
