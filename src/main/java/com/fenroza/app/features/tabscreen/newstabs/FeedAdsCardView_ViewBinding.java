/*
 * Sets FeedAdsCardView.adImageView from the view at iv_ad_image under source. It throws
 * IllegalStateException if that view is missing or not an ImageView, and unbind leaves the field
 * set.
 */
package com.fenroza.app.features.tabscreen.newstabs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class FeedAdsCardView_ViewBinding implements Unbinder {
  public FeedAdsCardView_ViewBinding(FeedAdsCardView target, View source) {
    target.adImageView = Utils.castView(Utils.findRequiredView(source, R.id.iv_ad_image, "field 'adImageView'"), R.id.iv_ad_image, "field 'adImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
